package com.melterio.quaberex.data.entity

import androidx.recyclerview.widget.DiffUtil

/**
 * A slot is the same slot when it starts and ends at the same times; its content also counts
 * isMyBook, which TimeSlot.equals leaves out.
 */
class TimeSlotDiffCallBack : DiffUtil.ItemCallback<TimeSlot>() {
    override fun areItemsTheSame(oldItem: TimeSlot, newItem: TimeSlot): Boolean =
        oldItem.startTime == newItem.startTime && oldItem.endTime == newItem.endTime

    override fun areContentsTheSame(oldItem: TimeSlot, newItem: TimeSlot): Boolean =
        oldItem == newItem && oldItem.isMyBook == newItem.isMyBook
}
