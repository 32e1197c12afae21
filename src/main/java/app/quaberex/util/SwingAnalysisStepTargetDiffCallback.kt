/*
 * Compares SwingAnalysisStepTarget rows for RecyclerView's DiffUtil by title, target, content and
 * header flag.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil
import com.melterio.quaberex.data.entity.SwingAnalysisStepTarget

class SwingAnalysisStepTargetDiffCallback : DiffUtil.ItemCallback<SwingAnalysisStepTarget>() {
    /**
     * Identity is the full field set, so editing any field shows up as a removal plus an
     * insertion, not a content change.
     */
    override fun areItemsTheSame(
            oldItem: SwingAnalysisStepTarget,
            newItem: SwingAnalysisStepTarget
    ): Boolean {
        return oldItem.title == newItem.title &&
                oldItem.target == newItem.target &&
                oldItem.content == newItem.content &&
                oldItem.isHeader == newItem.isHeader
    }

    /**
     * Reached only when areItemsTheSame is true, so it then returns true.
     */
    override fun areContentsTheSame(
            oldItem: SwingAnalysisStepTarget,
            newItem: SwingAnalysisStepTarget
    ): Boolean {
        return oldItem.title == newItem.title &&
                oldItem.target == newItem.target &&
                oldItem.content == newItem.content &&
                oldItem.isHeader == newItem.isHeader
    }

}
