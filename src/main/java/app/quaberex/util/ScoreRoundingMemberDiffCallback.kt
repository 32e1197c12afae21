/*
 * Diffs ScoreRoundingMember rows for a RecyclerView. idx identifies a row, and a changed name or
 * nickname makes DiffUtil rebind it in place.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.ScoreRoundingMember

class ScoreRoundingMemberDiffCallback : DiffUtil.ItemCallback<ScoreRoundingMember>() {
    override fun areItemsTheSame(
        oldItem: ScoreRoundingMember,
        newItem: ScoreRoundingMember
    ): Boolean = oldItem.idx == newItem.idx

    override fun areContentsTheSame(
        oldItem: ScoreRoundingMember,
        newItem: ScoreRoundingMember
    ): Boolean = oldItem.idx == newItem.idx
            && oldItem.name == newItem.name
            && oldItem.nickname == newItem.nickname

}
