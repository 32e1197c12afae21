/*
 * Lets DiffUtil compare Member items: identity is decided by mem_id alone, and content equality
 * also requires an equal mem_name.
 */
package com.melterio.quaberex.data.entity

import androidx.recyclerview.widget.DiffUtil

class MemberDiffCallBack : DiffUtil.ItemCallback<Member>() {
    override fun areItemsTheSame(oldItem: Member, newItem: Member) =
        oldItem.mem_id == newItem.mem_id

    /**
     * Other Member fields are ignored here, so a change only in them is not reported.
     */
    override fun areContentsTheSame(oldItem: Member, newItem: Member) =
        oldItem.mem_id == newItem.mem_id && oldItem.mem_name == newItem.mem_name
}
