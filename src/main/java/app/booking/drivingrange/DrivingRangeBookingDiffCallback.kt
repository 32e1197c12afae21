/*
 * Tells a ListAdapter how to diff lists of DrivingRangeBookingBox: items are matched by boxId and
 * then compared field by field to decide whether a row must be rebound.
 */
package app.booking.drivingrange

import androidx.recyclerview.widget.DiffUtil
import com.melterio.quaberex.data.entity.DrivingRangeBookingBox

class DrivingRangeBookingDiffCallback: DiffUtil.ItemCallback<DrivingRangeBookingBox>() {
    /**
     * Rows with the same boxId count as one item, so an edit to any other field animates as an
     * in-place change rather than a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: DrivingRangeBookingBox, newItem: DrivingRangeBookingBox): Boolean {
        return oldItem.boxId == newItem.boxId
    }

    /**
     * Fields are compared one by one instead of through equals, so a change confined to a field
     * not listed here will not rebind the row; two boxes that differ only in machine do rebind.
     */
    override fun areContentsTheSame(oldItem: DrivingRangeBookingBox, newItem: DrivingRangeBookingBox): Boolean =
        oldItem.bookDate == newItem.bookDate &&
            oldItem.bookTime == newItem.bookTime &&
            oldItem.bookEndTime == newItem.bookEndTime &&
            oldItem.useTime == newItem.useTime &&
            oldItem.boxName == newItem.boxName &&
            oldItem.boxId == newItem.boxId &&
            oldItem.boxPrice == newItem.boxPrice &&
            oldItem.timeQty == newItem.timeQty &&
            oldItem.boxType == newItem.boxType &&
            oldItem.boxDesc == newItem.boxDesc &&
            oldItem.startDatetime == newItem.startDatetime &&
            oldItem.endDatetime == newItem.endDatetime &&
            oldItem.showSelectTitleText == newItem.showSelectTitleText &&
            oldItem.showBottomLine == newItem.showBottomLine &&
            oldItem.machine == newItem.machine
}
