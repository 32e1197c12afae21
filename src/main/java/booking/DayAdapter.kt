package booking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDayBinding

/**
 * The days of the time selector: one row per day, its weekday above its day number. A tap reports
 * the day number; the highlight moves when the caller passes the day back to setSelectedDate.
 */
class DayAdapter(private val onClickCallBack: (Int) -> Unit = {}) : RecyclerView.Adapter<DayAdapter.DayViewHolder>() {

    private var dayOfWeeks: List<String> = emptyList()
    private var days: List<Int> = emptyList()
    private var selectedDate = -1

    /** The weekday names and day numbers, index-aligned. */
    fun setItems(dayOfWeeks: List<String>, days: List<Int>) {
        this.dayOfWeeks = dayOfWeeks
        this.days = days
        notifyDataSetChanged()
    }

    fun setGolfClubItems(dayOfWeeks: List<String>, days: List<Int>) = setItems(dayOfWeeks, days)

    fun setSelectedDate(day: Int) {
        selectedDate = day
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = minOf(dayOfWeeks.size, days.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder =
        DayViewHolder(ItemDayBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val day = days[position]
        val text = "${dayOfWeeks[position]}\n$day"
        holder.dayTextView.text = text
        holder.selectedDayTextView.text = text
        val selected = day == selectedDate
        holder.selectedImageView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        holder.selectedDayTextView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        holder.dayTextView.visibility = if (selected) View.INVISIBLE else View.VISIBLE
        holder.itemView.setOnClickListener { onClickCallBack(day) }
    }

    inner class DayViewHolder(binding: ItemDayBinding) : RecyclerView.ViewHolder(binding.root) {
        val dayTextView = binding.dayTextView
        val selectedDayTextView = binding.selectedDayTextView
        val selectedImageView = binding.selectedImageView
    }
}
