package booking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemTimeBinding

/**
 * The hours of the time selector, shown as "18:00". A tap reports the row's position; the
 * highlight moves when the caller passes the hour back to setSelectedItem.
 */
class TimeAdapter(private val onClickCallBack: (Int) -> Unit = {}) : RecyclerView.Adapter<TimeAdapter.TimeViewHolder>() {

    private var items: List<Int> = emptyList()
    private var selectedItem: Int? = null

    /** Position of the selected hour in the list, 0 when it is not in it. */
    val selectedItemPosition: Int
        get() = items.indexOf(selectedItem).coerceAtLeast(0)

    fun setItem(items: List<Int>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setSelectedItem(item: Int) {
        selectedItem = item
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder =
        TimeViewHolder(ItemTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        val hour = items[position]
        holder.timeTextView.text = "$hour:00"
        holder.selectedTimeTextView.text = "$hour:00"
        val selected = hour == selectedItem
        holder.selectedImageView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        holder.selectedTimeTextView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        holder.timeTextView.visibility = if (selected) View.INVISIBLE else View.VISIBLE
        holder.itemView.setOnClickListener { onClickCallBack(holder.bindingAdapterPosition) }
    }

    inner class TimeViewHolder(binding: ItemTimeBinding) : RecyclerView.ViewHolder(binding.root) {
        val timeTextView = binding.timeTextView
        val selectedTimeTextView = binding.selectedTimeTextView
        val selectedImageView = binding.selectedImageView
    }
}
