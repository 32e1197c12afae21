/*
 * Shows Option rows, each an icon resource and a title, in a plain RecyclerView.Adapter. The
 * adapter keeps its own list, which setItem replaces as a whole and then redraws.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.OptionItemBinding
import app.ui.list.OptionAdapter.Companion.OptionViewHolder
import com.melterio.quaberex.data.entity.Option

class OptionAdapter() : RecyclerView.Adapter<OptionViewHolder>() {

    /**
     * The adapter's own copy, so later changes to the caller's list don't show until setItem is
     * called again.
     */
    private val items = ArrayList<Option>()

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = items[position]
        holder.optionIconImageView.setImageResource(item.imageResource)
        holder.optionTitleTextView.text = item.optionText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val binding =
            OptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OptionViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Clearing before adding means the new list replaces the old one rather than appending to it.
     * An empty list empties the display. notifyDataSetChanged rebinds every visible row.
     */
    fun setItem(itemList: List<Option>) {
        items.clear()
        items.addAll(itemList)
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Declared inside the companion object, this holder is not inner and keeps no reference to
         * an adapter instance.
         */
        class OptionViewHolder(binding: OptionItemBinding) : RecyclerView.ViewHolder(binding.root) {
            val optionIconImageView: ImageView = binding.optionIconImageView
            val optionTitleTextView: TextView = binding.optionTitleTextView
        }
    }
}
