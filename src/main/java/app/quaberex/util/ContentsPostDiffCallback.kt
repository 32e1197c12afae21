/*
 * Diffs content posts with idx as row identity; a matched row is rebound only when its link, title
 * or thumbnail differs.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.ContentsPost

class ContentsPostDiffCallback: DiffUtil.ItemCallback<ContentsPost>() {

    override fun areItemsTheSame(oldItem: ContentsPost, newItem: ContentsPost): Boolean {
        return (
                oldItem.idx == newItem.idx
                )
    }
    override fun areContentsTheSame(oldItem: ContentsPost, newItem: ContentsPost): Boolean {

        // Fields other than these are ignored, so a change in only those fields leaves the old row
        // on screen.
        return (
                oldItem.idx == newItem.idx &&
                        oldItem.link == newItem.link &&
                        oldItem.title == newItem.title &&
                        oldItem.thumbnail == newItem.thumbnail
                )

    }

}
