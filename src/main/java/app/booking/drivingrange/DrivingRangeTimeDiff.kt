/*
 * Tells ListAdapter when two time slots match. Both checks compare bookTime and timeQty, so a slot
 * whose quantity changes is handled as a removal plus an insertion rather than an in-place update.
 */
package app.booking.drivingrange

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.DrivingRangeTime

class DrivingRangeTimeDiff : DiffUtil.ItemCallback<DrivingRangeTime>() {
    override fun areItemsTheSame(oldItem: DrivingRangeTime, newItem: DrivingRangeTime): Boolean {
        return oldItem.bookTime == newItem.bookTime && oldItem.timeQty == newItem.timeQty
    }

    override fun areContentsTheSame(oldItem: DrivingRangeTime, newItem: DrivingRangeTime): Boolean {
        return oldItem.bookTime == newItem.bookTime && oldItem.timeQty == newItem.timeQty
    }
}
