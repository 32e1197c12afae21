/*
 * Lets a RecyclerView diff decide which contact entries are the same: both must be the same member
 * kind with an equal non-empty key, so mixed kinds never match.
 */
package com.melterio.quaberex.presentation.book.bookDetail.view

import androidx.recyclerview.widget.DiffUtil
import com.melterio.quaberex.data.entity.ContactItem
import com.melterio.quaberex.data.entity.ContactRoundingMember
import com.melterio.quaberex.data.entity.KakaoRoundingMember

class ContactItemDiffCallback : DiffUtil.ItemCallback<ContactItem>() {
    override fun areItemsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean {
        val old = oldItem.let {
                    if (it is ContactRoundingMember && newItem is ContactRoundingMember) {
                        // An empty phone never matches, not even another empty phone.
                        !it.phone.isNullOrEmpty() && it.phone == newItem.phone
                    } else null
                } ?: false
        return old
                || oldItem.let {
                    if (it is KakaoRoundingMember && newItem is KakaoRoundingMember) {
                        !it.id.isNullOrEmpty() && it.id == newItem.id
                    } else null
                } == true
    }

    /**
     * Contents are compared by key alone, so a matched entry whose other fields changed is not
     * reported as changed.
     */
    override fun areContentsTheSame(oldItem: ContactItem, newItem: ContactItem) =
            areItemsTheSame(oldItem, newItem)
}
