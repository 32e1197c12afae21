/*
 * Matches swing analyses across list updates by idx and rebinds a kept row when its image, status,
 * club type, direction, pose, summary or creation time changes.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.SwingAnalysis

class SwingAnalysisDiffCallback : DiffUtil.ItemCallback<SwingAnalysis>() {
    override fun areItemsTheSame(oldItem: SwingAnalysis, newItem: SwingAnalysis): Boolean {
        return oldItem.idx == newItem.idx

    }

    override fun areContentsTheSame(oldItem: SwingAnalysis, newItem: SwingAnalysis): Boolean {
        // Because analysisStatus is compared, a status change on the same idx redraws that row in
        // place rather than replacing it.
        return (oldItem.idx == newItem.idx
                && oldItem.analysisImageUrl == newItem.analysisImageUrl
                && oldItem.analysisStatus == newItem.analysisStatus
                && oldItem.golfClubsType == newItem.golfClubsType
                && oldItem.direction == newItem.direction
                && oldItem.pose == newItem.pose
                && oldItem.swingResultSummary == newItem.swingResultSummary
                && oldItem.createdAt == newItem.createdAt

                )
    }
}
