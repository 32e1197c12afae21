/*
 * Lets a RecyclerView list differ match reviews by idx and rebind a matched row only when one of
 * its shown fields changes.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.Review

class ReviewDiffCallback : DiffUtil.ItemCallback<Review>() {
    override fun areItemsTheSame(oldItem: Review, newItem: Review): Boolean {
        return oldItem.idx == newItem.idx

    }

    override fun areContentsTheSame(oldItem: Review, newItem: Review): Boolean {
        // Like and comment counts and is_liked are included, so toggling a like rebinds the row in
        // place instead of moving it, while fields not listed here never trigger a rebind.
        return (oldItem.idx == newItem.idx
                && oldItem.content == newItem.content
                && oldItem.reg_date == newItem.reg_date
                && oldItem.isHeader == newItem.isHeader
                && oldItem.use == newItem.use
                && oldItem.shop_name == newItem.shop_name
                && oldItem.score == newItem.score
                && oldItem.category == newItem.category
                && oldItem.sub_category == newItem.sub_category
                && oldItem.nickname == newItem.nickname
                && oldItem.like_count == newItem.like_count
                && oldItem.comment_count == newItem.comment_count
                && oldItem.is_liked == newItem.is_liked
                )
    }
}
