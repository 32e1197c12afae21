/*
 * Diffs a mixed RecyclerView list of Join posts and JoinBanner entries. Items of different
 * subtypes are never the same item, so switching a slot between post and banner is a remove plus
 * an insert. Within a subtype, id gives identity and a few display fields decide whether to
 * rebind.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.Join
import com.melterio.quaberex.data.entity.JoinBanner
import com.melterio.quaberex.data.entity.JoinItem

class JoinItemDiffCallback : DiffUtil.ItemCallback<JoinItem>() {
    override fun areItemsTheSame(oldItem: JoinItem, newItem: JoinItem): Boolean {
        return if (oldItem is Join && newItem is Join) {
            oldItem.id == newItem.id
        } else {
            oldItem is JoinBanner && newItem is JoinBanner && oldItem.id == newItem.id
        }
    }

    override fun areContentsTheSame(oldItem: JoinItem, newItem: JoinItem): Boolean {
        // Only the listed fields of the post and its user are compared, so a change in any other
        // Join field does not cause a rebind.
        return if (oldItem is Join && newItem is Join) {
            oldItem.location_name == newItem.location_name
                    && oldItem.id == newItem.id
                    && oldItem.upd_date == newItem.upd_date
                    && oldItem.title == newItem.title
                    && oldItem.content == newItem.content
                    && oldItem.upd_date == newItem.upd_date
                    && oldItem.rounding_members == newItem.rounding_members
                    && oldItem.user?.ageRange == newItem.user?.ageRange
                    && oldItem.user?.score == newItem.user?.score
                    && oldItem.user?.mem_name == newItem.user?.mem_name
                    && oldItem.user?.mem_nickname == newItem.user?.mem_nickname
        } else if (oldItem is JoinBanner && newItem is JoinBanner) {
            oldItem.id == newItem.id
                    && oldItem.link == newItem.link
                    && oldItem.name == newItem.name
        } else {
            // DiffUtil never reaches this branch for mixed subtypes, because areItemsTheSame has
            // already rejected them.
            false
        }
    }
}
