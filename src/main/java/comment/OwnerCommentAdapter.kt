/*
 * Shows the shop owner's comments as rows. setItem replaces the whole list and redraws every row.
 * Each bind fills one row from the comment at its position: the nickname, the content, reg_date
 * passed through AppUtils.changeTimeToQuaberexTime, and a picture that Glide loads into the row's
 * image view.
 */
package comment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemReviewOwnerCommentBinding
import app.quaberex.util.AppUtils

import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.Comment

/**
 * The shop owner's answers under a review: writer, text, time and the owner's picture.
 */
class OwnerCommentAdapter : RecyclerView.Adapter<OwnerCommentAdapter.OwnerCommentViewHolder>() {

    /**
     * The adapter owns this list. setItem copies the caller's items into it, so later changes to
     * the caller's list show only after the next setItem.
     */
    private val comments = ArrayList<Comment>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItem(itemList: List<Comment>) {
        // Clearing before addAll makes setItem a replacement, not an append; an empty itemList
        // leaves no rows.
        comments.clear()
        comments.addAll(itemList)
        // There is no diffing here, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = comments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OwnerCommentViewHolder =
        OwnerCommentViewHolder(ItemReviewOwnerCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: OwnerCommentViewHolder, position: Int) {
        val comment = comments[position]
        holder.binding.commentWriterTextView.text = comment.nickname
        holder.binding.commentTextView.text = comment.content
        holder.binding.timeTextView.text = AppUtils.changeTimeToQuaberexTime(comment.reg_date)
        // When author_thumbnail is null, Glide loads the value AppUtils.getQuaberexLogoIdByUserId
        // gives for the writer's userid instead.
        Glide.with(holder.itemView.context)
            .load(comment.author_thumbnail ?: AppUtils.getQuaberexLogoIdByUserId(holder.itemView.context, comment.userid))
            .into(holder.binding.ownerProfileImageView)
    }

    class OwnerCommentViewHolder(val binding: ItemReviewOwnerCommentBinding) : RecyclerView.ViewHolder(binding.root)
}
