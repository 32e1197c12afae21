/*
 * Diffs ScoreItem rows for a RecyclerView. Both callbacks compare idx, score, roundMembers and
 * scoreData, so any change in score data makes DiffUtil treat the row as a different item rather
 * than an updated one.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.ScoreItem

class ScoreItemDiffCallback : DiffUtil.ItemCallback<ScoreItem>() {
    override fun areItemsTheSame(oldItem: ScoreItem, newItem: ScoreItem): Boolean =
        oldItem.idx == newItem.idx
                && oldItem.score == newItem.score
                && oldItem.roundMembers == newItem.roundMembers
                && oldItem.score == newItem.score
                && oldItem.scoreData == newItem.scoreData

    override fun areContentsTheSame(oldItem: ScoreItem, newItem: ScoreItem): Boolean =
        oldItem.idx == newItem.idx
                && oldItem.score == newItem.score
                && oldItem.roundMembers == newItem.roundMembers
                && oldItem.score == newItem.score
                && oldItem.scoreData == newItem.scoreData
}
