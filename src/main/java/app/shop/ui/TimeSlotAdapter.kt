package app.shop.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemHorizontalTimeBinding

import app.quaberex.util.ConvertUtils

import com.melterio.quaberex.data.entity.TimeSlot
import com.melterio.quaberex.data.entity.TimeSlotDiffCallBack

import app.quaberex.util.hour
import app.quaberex.util.minute

/**
 * Labels the time axis. Widths use the same 1dp-per-50-seconds scale as ImmediateBookAdapter, so
 * both lists measure time alike.
 */
class TimeSlotAdapter : ListAdapter<TimeSlot, TimeSlotAdapter.TimeSlotViewHolder>(TimeSlotDiffCallBack()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder {
        val binding = ItemHorizontalTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return TimeSlotViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        val item = getItem(position)
        val layoutParams = holder.container.layoutParams

        // Hide the label on the first slot when it starts on the hour, and on the last slot
        holder.timeTextView.visibility = if (position == 0 && item.startTime.minute().toInt() == 0) {
            View.GONE
        } else if (position == itemCount - 1) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Slot width scales with its duration: 1dp per 50 seconds
        layoutParams.width = ConvertUtils.dpToPx(holder.itemView.context, ((item.endTime.time - item.startTime.time) / 50000f)).toInt()
        holder.container.layoutParams = layoutParams

        // The label shows the slot's end hour on Korea's clock, as the cells. For example, a 13:00–14:00 slot reads "14시".
        holder.timeTextView.text = item.endTime.hour() + "시"
    }

    inner class TimeSlotViewHolder(binding: ItemHorizontalTimeBinding) : RecyclerView.ViewHolder(binding.root) {
        val container = binding.container
        val timeTextView = binding.timeTextView
    }
}
