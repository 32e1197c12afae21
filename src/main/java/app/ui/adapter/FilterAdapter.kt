/*
 * Renders TransferFilter options as rows with their display text, and marks the selected one with
 * a visible image and an accent text colour. A tap only passes the tapped filter to the callback.
 * The selection is set separately through setSelcted, which rebinds all rows.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemGolfClubJoinFilterBinding
import app.quaberex.util.TransferFilter
import app.quaberex.util.TransferFilterDiffCallback
import com.melterio.quaberex.R

class FilterAdapter(private val callBack: (TransferFilter) -> Unit) : ListAdapter<TransferFilter, FilterAdapter.FilterViewHolder>(TransferFilterDiffCallback()) {

    /**
     * Null until setSelcted is called, so no row is marked before then.
     */
    private var selectedItem: TransferFilter? = null
    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val item = getItem(position)
        holder.filterTextView.text = item.displayText
        // This is a reference identity check. A row is marked only when setSelcted received this
        // same instance, not an equal copy from a newly submitted list.
        if (selectedItem === item) {
            holder.selectedImageView.visibility = View.VISIBLE
            holder.filterTextView.setTextColor(
                ResourcesCompat.getColor(holder.itemView.resources, R.color.color415fce, null)
            )
        } else {
            // GONE rather than INVISIBLE, so unselected rows do not reserve the image's space.
            holder.selectedImageView.visibility = View.GONE
            holder.filterTextView.setTextColor(
                ResourcesCompat.getColor(holder.itemView.resources, R.color.color0f0f0f, null)
            )
        }
        holder.container.setOnClickListener(invokeCallback(item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val binding = ItemGolfClubJoinFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterViewHolder(binding)
    }

    private fun invokeCallback(filter: TransferFilter) = View.OnClickListener {
        callBack.invoke(filter)
    }

    inner class FilterViewHolder(binding: ItemGolfClubJoinFilterBinding) : RecyclerView.ViewHolder(binding.root) {
        val container = binding.container
        val filterTextView = binding.filterTextView
        val selectedImageView = binding.selectedImageView
    }

    fun setSelcted(selected: TransferFilter) {
        selectedItem = selected
        // Rebinds every row so the previously marked row is cleared and the new one is styled.
        notifyDataSetChanged()
    }
}
