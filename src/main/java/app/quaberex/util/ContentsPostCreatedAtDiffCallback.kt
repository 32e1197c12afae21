/*
 * Lets a list differ match ContentsPost items by idx and rebind a row only when its title, link or
 * createdAt changed.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil
import com.melterio.quaberex.data.entity.ContentsPost

class ContentsPostCreatedAtDiffCallback: DiffUtil.ItemCallback<ContentsPost>() {
    override fun areItemsTheSame(oldItem: ContentsPost, newItem: ContentsPost): Boolean {
        return oldItem.idx == newItem.idx
    }

    /**
     * Changes to any other field leave the bound row untouched.
     */
    override fun areContentsTheSame(oldItem: ContentsPost, newItem: ContentsPost): Boolean {
        return  oldItem.idx         == newItem.idx          &&
                oldItem.title       == newItem.title        &&
                oldItem.link        == newItem.link         &&
                oldItem.createdAt   == newItem.createdAt
    }

}
