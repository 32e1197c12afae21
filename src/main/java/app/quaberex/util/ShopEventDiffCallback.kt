/*
 * Diffs shop event rows keyed on idx; a matched row is rebound only when its title or content
 * changes, and other fields are ignored.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.ShopEvent

class ShopEventDiffCallback: DiffUtil.ItemCallback<ShopEvent>() {

    override fun areItemsTheSame(oldItem: ShopEvent, newItem: ShopEvent): Boolean {
        return (
            oldItem.idx == newItem.idx
            )
    }

    override fun areContentsTheSame(oldItem: ShopEvent, newItem: ShopEvent): Boolean {

        return (

                    oldItem.idx == newItem.idx &&
                    oldItem.title == newItem.title &&
                    oldItem.content == newItem.content
            )

    }

}
