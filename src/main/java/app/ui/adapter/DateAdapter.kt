/*
 * Renders a list of date strings as rows that show the day of month and the day of week, and
 * highlights the row equal to the selected date. The rows come from ListAdapter submissions, which
 * ItemDiffCallback diffs. The selection is held outside that list and changes only through
 * setSelectedDate, which stores the value and rebinds every row.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.GolfClubDateItemBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ItemDiffCallback
import app.quaberex.util.dayOfMonth
import app.quaberex.util.dayOfWeek
import app.quaberex.util.toQuaberexDate
import com.melterio.quaberex.R

class DateAdapter(private val dateCallBack: (date: String) -> Unit) :
    ListAdapter<String, DateAdapter.DateViewHolder>(ItemDiffCallback()) {

    /**
     * Compared with each item by string equality in onBindViewHolder, and changed only by
     * setSelectedDate.
     */
    private var selectedDate = ""

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        val item = getItem(position)
        holder.dateTextView.text = item.toQuaberexDate().dayOfMonth().toString()
        holder.dayOfWeekTextView.text = item.toQuaberexDate().dayOfWeek().toString()
        // Both branches set the visibility, colour and typeface of every styled view, because a
        // recycled holder would otherwise keep the styling of the row it last showed.
        if (item == selectedDate) {
            holder.selectedBackground.visibility = View.VISIBLE
            holder.dateTextView.setTextColor(holder.itemView.context.getColor(R.color.color415fce))
            holder.dateTextView.typeface = AppUtils.getSpoqaBoldTypeFace(holder.itemView.context)

            holder.dayOfWeekTextView.setTextColor(holder.itemView.context.getColor(R.color.color415fce))
            holder.dayOfWeekTextView.typeface = AppUtils.getSpoqaBoldTypeFace(holder.itemView.context)
        } else {
            holder.selectedBackground.visibility = View.INVISIBLE
            holder.dateTextView.setTextColor(holder.itemView.context.getColor(R.color.color80878c))
            holder.dateTextView.typeface = AppUtils.getSpoqaRegularTypeFace(holder.itemView.context)

            holder.dayOfWeekTextView.setTextColor(holder.itemView.context.getColor(R.color.color80878c))
            holder.dayOfWeekTextView.typeface = AppUtils.getSpoqaRegularTypeFace(holder.itemView.context)
        }
        // A tap does not mark the row itself. The callback receives the date string, and the owner
        // decides whether to call setSelectedDate.
        holder.container.setOnClickListener(invokeCallback(item))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val binding = GolfClubDateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DateViewHolder(binding)
    }

    private fun invokeCallback(date: String) = View.OnClickListener {
        dateCallBack.invoke(date)
    }

    inner class DateViewHolder(binding: GolfClubDateItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val container = binding.container
        val dateTextView = binding.dateTextView
        val selectedBackground = binding.selectedBackground
        val dayOfWeekTextView = binding.dayOfWeekTextView
    }

    fun setSelectedDate(date: String) {
        selectedDate = date
        // A full rebind is needed because the selection lives outside the list, so the diff
        // callback sees no change when only the selection moves.
        notifyDataSetChanged()
    }
}
