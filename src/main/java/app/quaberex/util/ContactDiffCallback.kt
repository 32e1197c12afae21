/*
 * Tells a RecyclerView diff which rows of a contact list holding four row types are the same row
 * and whether they changed. Rows of different classes never match. Contact and RecentContact rows
 * match on phone, KakaoContact rows on id, and any two FriendsListTop rows always match. Both
 * methods run the same checks, so a matched pair always counts as unchanged and is not rebound.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.Contact
import com.melterio.quaberex.data.entity.ContactItem
import com.melterio.quaberex.data.entity.FriendsListTop
import com.melterio.quaberex.data.entity.KakaoContact
import com.melterio.quaberex.data.entity.RecentContact

class ContactDiffCallback : DiffUtil.ItemCallback<ContactItem>(){

    override fun areItemsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean {
        // Runtime class names are compared first, so a Contact and a RecentContact with the same
        // phone never count as one row.
        if(oldItem::class.java.name != newItem::class.java.name) return false

        if(oldItem is Contact && newItem is Contact){
            // A null or empty phone never matches, even against another empty one, so such rows
            // are handled as a remove plus an insert.
            if (!oldItem.phone.isNullOrEmpty() && oldItem.phone == newItem.phone) return true
        }

        if(oldItem is KakaoContact && newItem is KakaoContact){
            if (!oldItem.id.isNullOrEmpty() && oldItem.id == newItem.id) return true
        }

        if(oldItem is RecentContact && newItem is RecentContact){
            if (!oldItem.phone.isNullOrEmpty() && oldItem.phone == newItem.phone) return true
        }

        if(oldItem is FriendsListTop && newItem is FriendsListTop){
            return true
        }

        return false

    }

    override fun areContentsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean {
        if(oldItem::class.java.name != newItem::class.java.name) return false

        if(oldItem is Contact && newItem is Contact){
            if (!oldItem.phone.isNullOrEmpty() && oldItem.phone == newItem.phone) return true
        }

        if(oldItem is KakaoContact && newItem is KakaoContact){
            if (!oldItem.id.isNullOrEmpty() && oldItem.id == newItem.id) return true
        }

        if(oldItem is RecentContact && newItem is RecentContact){
            if (!oldItem.phone.isNullOrEmpty() && oldItem.phone == newItem.phone) return true
        }

        if(oldItem is FriendsListTop && newItem is FriendsListTop){
            return true
        }

        return false
    }
}
