/*
 * Tells DiffUtil which rows show the same room and whether that room's displayed data changed, so
 * only changed rows get rebound.
 */
package com.melterio.quaberex.data.entity

import androidx.recyclerview.widget.DiffUtil

/**
 * Identity compares the old roomId with the new roomId.
 */
class ImmediateBookItemDiffCallBack : DiffUtil.ItemCallback<ImmediateBookItem>() {
    override fun areItemsTheSame(
        oldItem: ImmediateBookItem,
        newItem: ImmediateBookItem
    ): Boolean {
        return oldItem.roomId == newItem.roomId
    }

    override fun areContentsTheSame(
        oldItem: ImmediateBookItem,
        newItem: ImmediateBookItem
    ): Boolean {
        // List equality compares slots in order using their equals, so any changed, added or
        // reordered slot marks the row changed.
        return oldItem.roomId == newItem.roomId &&
                oldItem.timeSlotList == newItem.timeSlotList &&
                oldItem.isSlot == newItem.isSlot &&
                oldItem.roomName == newItem.roomName &&
                oldItem.roomMachine == newItem.roomMachine
    }
}
