/*
 * Tells DiffUtil how to compare OtherMember list entries, with mem_id as the identity key.
 */
package com.melterio.quaberex.data.entity

import androidx.recyclerview.widget.DiffUtil

class OtherMemberDiffCallBack : DiffUtil.ItemCallback<OtherMember>() {

    override fun areItemsTheSame(oldItem: OtherMember, newItem: OtherMember): Boolean {
        // Two entries with null mem_id compare equal.
        return oldItem.mem_id == newItem.mem_id
    }

    /**
     * Edits to any other field, such as nickname or followed, do not count as a content change.
     */
    override fun areContentsTheSame(oldItem: OtherMember, newItem: OtherMember): Boolean {
        return oldItem.mem_id == newItem.mem_id && oldItem.mem_name == newItem.mem_name && oldItem.blocked_by_me == newItem.blocked_by_me
    }

}
