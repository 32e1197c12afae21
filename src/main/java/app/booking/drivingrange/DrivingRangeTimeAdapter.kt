/*
 * Lists bookable driving-range time slots and lets the user pick one. Slots with timeQty 0 are
 * drawn greyed out, the slot matching selectedTime is highlighted, and the rest get the normal
 * outline. Taps on slots with a positive timeQty go to the timeClick callback. setSelectedTime
 * stores the chosen slot and redraws every row so the highlight moves.
 */
package app.booking.drivingrange

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.DrivingRangeTime

import app.binding.ItemDrivingRangeTimeBinding

class DrivingRangeTimeAdapter(private val timeClick: (DrivingRangeTime) -> Unit) : ListAdapter<DrivingRangeTime, DrivingRangeTimeAdapter.TimeViewHolder>(DrivingRangeTimeDiff()) {

    /**
     * The highlighted slot is matched by bookTime and timeQty rather than by reference; null means
     * no slot is highlighted.
     */
    private var selectedTime: DrivingRangeTime? = null

    inner class TimeViewHolder(binding: ItemDrivingRangeTimeBinding) : RecyclerView.ViewHolder(binding.root) {
        val container: ConstraintLayout = binding.container
        val drivingRangeTimeTextView: TextView = binding.drivingRangeTimeTextView
    }

    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        val item = getItem(position)
        holder.drivingRangeTimeTextView.text = item.bookTime

        // Only a timeQty of exactly 0 is greyed out. A null timeQty falls through to the
        // selectable styles below, yet handleTimeClick treats null as 0 and ignores the tap.
        if (item.timeQty == 0) {
            holder.drivingRangeTimeTextView.setBackgroundResource(R.drawable.background_4dp_rounded_eaebef_stroke_d9dfed)
            holder.drivingRangeTimeTextView.setTextColor(holder.itemView.context.getColor(R.color.colord9dfed))
            holder.drivingRangeTimeTextView.setTextColor(holder.itemView.context.getColor(R.color.color9fa6aa))
        } else {
            if (selectedTime != null && item.bookTime == selectedTime?.bookTime && item.timeQty == selectedTime?.timeQty) {
                holder.drivingRangeTimeTextView.setBackgroundResource(R.drawable.background_4dp_rounded_415fce)
                holder.drivingRangeTimeTextView.setTextColor(holder.itemView.context.getColor(R.color.white))
            } else {
                holder.drivingRangeTimeTextView.setBackgroundResource(R.drawable.background_4dp_rounded_stroke_d9dfed_1dp)
                holder.drivingRangeTimeTextView.setTextColor(holder.itemView.context.getColor(R.color.color42484c))
            }
        }

        // A new listener is set on each bind, so it captures the item now at this position rather
        // than one from a recycled row.
        holder.drivingRangeTimeTextView.setOnClickListener { view ->
            handleTimeClick(item, this, view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder {
        val binding = ItemDrivingRangeTimeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TimeViewHolder(binding)
    }

    fun setSelectedTime(time: DrivingRangeTime?) {
        this.selectedTime = time
        // Rebinds all rows, since both the previously selected row and the newly selected row need
        // restyling.
        notifyDataSetChanged()
    }

    private fun handleTimeClick(time: DrivingRangeTime, adapter: DrivingRangeTimeAdapter, view: View) {
        val timeQty = time.timeQty ?: 0

        // Zero, negative and null quantities end here, so timeClick is never called for them.
        if (timeQty <= 0) {
            return
        }
        adapter.timeClick(time)
    }
}
