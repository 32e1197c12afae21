/*
 * Tells RecyclerView's DiffUtil how to compare InstructorScoreDetail rows.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil
import com.melterio.quaberex.data.entity.InstructorScoreDetail

class InstructorScoreDetailDiffCallback : DiffUtil.ItemCallback<InstructorScoreDetail>() {

    /**
     * Identity here is all six fields, so a change to any of them makes DiffUtil treat the row as
     * removed and reinserted rather than updated in place.
     */
    override fun areItemsTheSame(
            oldItem: InstructorScoreDetail,
            newItem: InstructorScoreDetail
    ): Boolean {
        return oldItem.title == newItem.title &&
                oldItem.score == newItem.score &&
                oldItem.value == newItem.value &&
                oldItem.description == newItem.description &&
                oldItem.isNew == newItem.isNew &&
                oldItem.isImportant == newItem.isImportant
    }

    /**
     * DiffUtil asks this only for pairs where areItemsTheSame returned true, and the checks are
     * identical, so for those pairs it returns true.
     */
    override fun areContentsTheSame(
            oldItem: InstructorScoreDetail,
            newItem: InstructorScoreDetail
    ): Boolean {
        return oldItem.title == newItem.title &&
                oldItem.score == newItem.score &&
                oldItem.value == newItem.value &&
                oldItem.description == newItem.description &&
                oldItem.isNew == newItem.isNew &&
                oldItem.isImportant == newItem.isImportant
    }

}
