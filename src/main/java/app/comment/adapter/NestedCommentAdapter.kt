/*
 * Shows the replies under one comment using a ListAdapter, which diffs lists given to submitList
 * with NestedCommentDiffCallback. Each bind fills the row's views first and then calls setItem, so
 * the holder's click handler reads the current reply and callbacks. A reply tap reports the
 * adapter's viewType value together with the reply author's id and nickname, and a delete tap
 * reports the reply's own id. Deleted and hidden replies get grey placeholder text with both
 * actions hidden, as in the top-level list.
 */
package app.comment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.NestedCommentItemBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.NestedCommentDiffCallback
import com.bumptech.glide.Glide
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.NestedComment
import com.melterio.quaberex.view.MentionableTextView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * viewType is not used to pick a layout. It is only forwarded as the first argument of
 * nestedCommentCallBack, and CommentAdapter passes the parent comment's id here.
 */
class NestedCommentAdapter(
    private val viewType: Int,
    private val deleteCallBack: (Int) -> Unit,
    private val nestedCommentCallBack: InquiryCallback
) :
    ListAdapter<NestedComment, NestedCommentAdapter.NestedCommentViewHolder>(
        NestedCommentDiffCallback()
    ) {

    /**
     * Keeps its own copies of the bound reply and callbacks, refreshed by setItem on each bind,
     * because a holder outlives any one item.
     */
    inner class NestedCommentViewHolder(binding: NestedCommentItemBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ), View.OnClickListener {
        // 프로필 이미지
        val profileImageView: CircleImageView = binding.profileImageView

        // 닉네임
        val userNameTextView: TextView = binding.userNameTextView

        // 메시지
        val commentTextView: MentionableTextView = binding.commentTextView

        // 시간
        val timeStampTextView: TextView = binding.timeStampTextView

        // 대댓글
        val nestedCommentTextView: TextView = binding.nestedCommentTextView

        // 삭제
        val deleteTextView: TextView = binding.deleteTextView

        private var viewType: Int = 0
        private var comment: NestedComment? = null
        private var deleteCallBack: ((Int) -> Unit)? = null
        private var nestedCommentCallBack: InquiryCallback? = null

        /**
         * Only the reply and delete buttons are registered, so tapping a reply's avatar does
         * nothing.
         */
        init {
            nestedCommentTextView.setOnClickListener(this)
            deleteTextView.setOnClickListener(this)
        }

        /**
         * Called as the last step of onBindViewHolder. Before that first call, both callbacks are
         * null and taps do nothing.
         */
        fun setItem(
            viewType: Int,
            comment: NestedComment,
            deleteCallBack: (Int) -> Unit,
            nestedCommentCallBack: InquiryCallback
        ) {
            this.viewType = viewType
            this.comment = comment
            this.deleteCallBack = deleteCallBack
            this.nestedCommentCallBack = nestedCommentCallBack
        }

        override fun onClick(data: View?) {
            when (data?.id) {
                R.id.nestedCommentTextView -> {
                    // A null user id or nickname is sent as an empty string.
                    nestedCommentCallBack?.invoke(
                        viewType,
                        comment!!.userid.orEmpty(),
                        comment!!.nickname.orEmpty()
                    )
                }

                R.id.deleteTextView -> {
                    // The delete callback runs only when it is set and the bound reply has a
                    // non-null id.
                    deleteCallBack?.let {
                        comment?.id?.let { id ->
                            deleteCallBack?.invoke(id)
                        }
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: NestedCommentViewHolder, position: Int) {
        val comment = getItem(position)

        // Falls back to AppUtils.getQuaberexLogoIdByUserId when there is no thumbnail. A null
        // userid is passed as an empty string.
        Glide.with(holder.itemView.context)
            .load(
                comment.author_thumbnail
                    ?: AppUtils.getQuaberexLogoIdByUserId(
                        holder.itemView.context,
                        comment.userid.orEmpty()
                    )
            )
            .into(holder.profileImageView)

        holder.userNameTextView.text = comment.nickname.orEmpty()

        val resources = holder.itemView.context.resources

        // Only true counts as deleted. A null or false flag falls through to the else branch,
        // which then checks is_blind.
        when (comment.is_deleted) {
            true -> {
                holder.commentTextView.text = "삭제된 댓글입니다."
                holder.commentTextView.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.colord2d3d6,
                        null
                    )
                )
                holder.nestedCommentTextView.visibility = View.GONE
                holder.deleteTextView.visibility = View.GONE
            }

            else -> {
                if (comment.is_blind == true) {
                    holder.commentTextView.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.colord2d3d6,
                            null
                        )
                    )
                    holder.commentTextView.text = "가림처리된 댓글입니다."
                    holder.nestedCommentTextView.visibility = View.GONE
                    holder.deleteTextView.visibility = View.GONE
                } else {
                    // This branch resets the colour and visibilities, since a recycled row may
                    // have shown a deleted or hidden reply.
                    holder.commentTextView.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.color42484c,
                            null
                        )
                    )
                    holder.commentTextView.text = comment.content
                    holder.nestedCommentTextView.visibility = View.VISIBLE
                    holder.deleteTextView.visibility =
                        if (comment.userid == AgmGlobal.getKakaoId(holder.itemView.context)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
            }
        }

        // clearMention is called when either the mention nickname or the mention id is null or
        // empty. When both are present, the view is left unchanged here.
        if (comment.mention_nickname.isNullOrEmpty() || comment.mentionid.isNullOrEmpty()) {
            holder.commentTextView.clearMention()
        }


        // A null reg_date gives an empty timestamp instead of calling the formatter.
        holder.timeStampTextView.text =
            comment.reg_date?.let { AppUtils.changeTimeToQuaberexTime(it) }.orEmpty()

        // Runs after the views are filled, so a tap on this row acts on the reply bound at this
        // position.
        holder.setItem(
            this.viewType,
            comment,
            this.deleteCallBack,
            this.nestedCommentCallBack
        )

    }

    /**
     * The viewType parameter here is RecyclerView's and is ignored. The holder gets the adapter's
     * viewType through setItem.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NestedCommentViewHolder {
        val binding: NestedCommentItemBinding = NestedCommentItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return NestedCommentViewHolder(binding)
    }
}
