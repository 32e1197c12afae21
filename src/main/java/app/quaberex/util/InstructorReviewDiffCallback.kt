/*
 * Tells RecyclerView's DiffUtil how two review lists differ: a review keeps its identity through
 * idx, and its row is rebound when its content, comments, evaluation tags, post images or point
 * change.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.Review

class InstructorReviewDiffCallback : DiffUtil.ItemCallback<Review>() {

    /**
     * Only idx decides identity, so an edited review with the same idx shows as a change rather
     * than a removal and an insertion.
     */
    override fun areItemsTheSame(oldItem: Review, newItem: Review): Boolean {
        return (
                oldItem.idx == newItem.idx
                )
    }

    /**
     * Size checks come before the list equality checks. review_evaluation_tag may be null; two
     * nulls compare equal.
     */
    override fun areContentsTheSame(oldItem: Review, newItem: Review): Boolean {

        // DiffUtil asks for contents only after areItemsTheSame held, so the idx check here always
        // passes in that flow.
        return (
                oldItem.idx == newItem.idx &&
                oldItem.content == newItem.content &&
                oldItem.comment_set.size == newItem.comment_set.size &&
                oldItem.comment_set == newItem.comment_set &&
                    oldItem.review_evaluation_tag?.size == newItem.review_evaluation_tag?.size &&
                oldItem.review_evaluation_tag == newItem.review_evaluation_tag &&
                oldItem.postimage_set == newItem.postimage_set &&
                oldItem.postimage_set.size == newItem.postimage_set.size &&
                oldItem.point == newItem.point

            )
    }

}
