/*
 * Lets DiffUtil match ChatMember items by memId and compare their content by memId, name and
 * nickName.
 */
package com.melterio.quaberex.data.entity

import androidx.recyclerview.widget.DiffUtil

class ChatMemberDiffCallBack : DiffUtil.ItemCallback<ChatMember>() {
    override fun areItemsTheSame(oldItem: ChatMember, newItem: ChatMember): Boolean {
        return oldItem.memId == newItem.memId
    }

    override fun areContentsTheSame(oldItem: ChatMember, newItem: ChatMember): Boolean {
        // Changes in other fields, such as profile images, count as unchanged content.
        return oldItem.memId == newItem.memId &&
               oldItem.name == newItem.name &&
               oldItem.nickName == newItem.nickName
    }
}
