/*
 * Shows top-level comments in a RecyclerView, each with an avatar, nickname, text, timestamp and
 * an optional list of replies. The adapter keeps its own list, which additemList replaces as a
 * whole. onBindViewHolder fills a CommentViewHolder and hands it the comment and both callbacks,
 * so the holder itself handles taps on the avatar, the reply button and the delete button. Replies
 * are shown by building a new NestedCommentAdapter for each bound comment, created with that
 * comment's id and the same two callbacks. Deleted and hidden comments show grey placeholder text
 * and hide both actions.
 */
package app.comment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CommentBinding
import com.bumptech.glide.request.RequestOptions
import app.quaberex.util.AppUtils
import com.bumptech.glide.Glide
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Comment
import com.melterio.quaberex.presentation.member.view.MemberActivity
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Called with (comment id, author user id, author nickname) when the reply button is tapped. From
 * reply rows, the first value is the id the nested adapter was built with, not the reply's own id.
 */
typealias InquiryCallback = (Int, String, String) -> Unit

class CommentAdapter(
    private val deleteCallBack: (Int) -> Unit,
    private val nestedCommentCallBack: InquiryCallback,
) :
    RecyclerView.Adapter<CommentAdapter.Companion.BaseCommentViewHolder>() {

    companion object {
        val VIEW_TYPE_MY = 0
        val VIEW_TYPE_WRITER = 1

        abstract class BaseCommentViewHolder(binding: CommentBinding) :
            RecyclerView.ViewHolder(binding.root)

        /**
         * The click listener is registered once in init, and setUserId refreshes the holder's
         * state on every bind. A recycled holder therefore reports the comment it is showing now,
         * not the first one it showed.
         */
        class CommentViewHolder(binding: CommentBinding) : BaseCommentViewHolder(binding),
            View.OnClickListener {

            // 프로필 이미지
            val profileImageView: CircleImageView = binding.profileImageView

            // 닉네임
            val userNameTextView: TextView = binding.userNameTextView

            // 메시지
            val commentTextView: TextView = binding.commentTextView

            // 시간
            val timeStampTextView: TextView = binding.timeStampTextView

            // 대댓글
            val nestedCommentTextView: TextView = binding.nestedCommentTextView
            val deleteTextView: TextView = binding.deleteTextView

            // 대댓글 목록
            val nestedCommentRecyclerView: RecyclerView = binding.nestedCommentRecyclerView

            /**
             * An empty value turns off the profile tap. setUserId stores an empty string when the
             * comment has no user id.
             */
            private var userId: String = ""

            private var comment: Comment? = null
            private var deleteCallBack: ((Int) -> Unit)? = null
            private var nestedCommentCallBack: InquiryCallback? = null

            init {
                profileImageView.setOnClickListener(this@CommentViewHolder)
                nestedCommentTextView.setOnClickListener(this@CommentViewHolder)
                deleteTextView.setOnClickListener(this@CommentViewHolder)
            }

            /**
             * Must be called on every bind before the row can be clicked. Until then comment and
             * both callbacks are null, and onClick does nothing for delete or reply.
             */
            fun setUserId(
                id: String?,
                comment: Comment,
                deleteCallBack: (Int) -> Unit,
                nestedCommentCallBack: InquiryCallback
            ) {
                if (id == null) {
                    userId = ""
                } else {
                    userId = id
                }

                this.comment = comment
                this.deleteCallBack = deleteCallBack
                this.nestedCommentCallBack = nestedCommentCallBack
            }

            /**
             * Picks the action by the id of the tapped view. Taps on views that were not
             * registered in init fall through the when and do nothing.
             */
            override fun onClick(data: View?) {
                val tempComment = comment
                val id: Int? = data?.id
                when {
                    id == null -> Unit
                    id == R.id.profileImageView -> {
                        if (userId.isNotEmpty()) {
                            // data cannot be null here, because id was read from it and id is not
                            // null in this branch.
                            MemberActivity.startActivity(data!!.context, userId)
                        }
                    }

                    id == R.id.deleteTextView -> {
                        tempComment?.let {
                            // Sends the top-level comment's own id. If no comment has been bound
                            // yet, nothing is invoked.
                            deleteCallBack?.invoke(it.id)
                        }
                    }

                    id == R.id.nestedCommentTextView -> {
                        if (tempComment != null && nestedCommentCallBack != null) {
                            nestedCommentCallBack?.invoke(
                                tempComment.id,
                                tempComment.userid,
                                tempComment.nickname
                            )
                        }
                    }
                }
            }
        }

        class WriterCommentViewHolder(binding: CommentBinding) :
            BaseCommentViewHolder(binding){

            // 메시지
            val commentTextView: TextView = binding.commentTextView

            // 시간
            val timeStampTextView: TextView = binding.timeStampTextView
        }
    }


    /**
     * Backing list; adapter positions index into it directly.
     */
    private val comments = ArrayList<Comment>()

    override fun onBindViewHolder(holder: BaseCommentViewHolder, position: Int) {
        if (holder is CommentViewHolder) {
            val comment = comments[position]
            // The callbacks are passed again on every bind so the holder's onClick always has
            // them.
            holder.setUserId(comment.userid, comment, deleteCallBack, nestedCommentCallBack)
            holder.userNameTextView.text = comment.nickname

            val resource = holder.itemView.context.resources
            // Deleted is checked before hidden, so a comment flagged as both shows the deleted
            // text. Comparing with == true treats a null flag as false.
            when {
                comment.is_deleted == true -> {
                    holder.commentTextView.text = "삭제된 댓글입니다."
                    holder.commentTextView.setTextColor(
                        ResourcesCompat.getColor(
                            resource,
                            R.color.colord2d3d6,
                            null
                        )
                    )
                    holder.nestedCommentTextView.visibility = View.GONE
                    holder.deleteTextView.visibility = View.GONE
                }

                comment.is_blind == true -> {
                    holder.commentTextView.setTextColor(
                        ResourcesCompat.getColor(
                            resource,
                            R.color.colord2d3d6,
                            null
                        )
                    )
                    holder.commentTextView.text = "가림처리된 댓글입니다."
                    holder.nestedCommentTextView.visibility = View.GONE
                    holder.deleteTextView.visibility = View.GONE
                }

                else -> {
                    // Holders are reused, so this branch must reset the colour and both
                    // visibilities that a deleted or hidden row may have changed.
                    holder.commentTextView.setTextColor(
                        ResourcesCompat.getColor(
                            resource,
                            R.color.color42484c,
                            null
                        )
                    )
                    holder.commentTextView.text = comment.content
                    holder.nestedCommentTextView.visibility = View.VISIBLE
                    // Delete shows only when the comment's userid equals the id from
                    // AgmGlobal.getKakaoId for this context. A null userid matches only if that
                    // call also returns null.
                    holder.deleteTextView.visibility =
                        if (comment.userid == AgmGlobal.getKakaoId(holder.itemView.context)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
            }

            holder.timeStampTextView.text = AppUtils.changeTimeToQuaberexTime(comment.reg_date)

            // Glide is tied to the row's context, so loads stop with that context's lifecycle.
            val requestManager = Glide.with(holder.itemView.context);
            // Without a thumbnail, the image comes from AppUtils.getQuaberexLogoIdByUserId for
            // the author.
            val requestBuilder = requestManager.load(
                comment.author_thumbnail ?: AppUtils.getQuaberexLogoIdByUserId(
                    holder.itemView.context, comment.userid
                )
            ).apply(RequestOptions.centerCropTransform());
            requestBuilder.into(holder.profileImageView)

            val childrenComment = comment.children_comment
            // A null or empty reply list hides the nested RecyclerView. Otherwise it gets a fresh
            // layout manager and adapter on every bind, so no reply state carries over between
            // rows.
            if (childrenComment != null && childrenComment.size > 0) {
                holder.nestedCommentRecyclerView.layoutManager = LinearLayoutManager(
                    holder.itemView.context
                )
                // The parent comment's id goes in as the nested adapter's first argument. Reply
                // rows pass it back as the first value of nestedCommentCallBack, so replies to a
                // reply attach to this comment.
                val adapter = NestedCommentAdapter(
                    comment.id,
                    deleteCallBack,
                    nestedCommentCallBack
                )
                adapter.submitList(comment.children_comment)
                holder.nestedCommentRecyclerView.adapter = adapter
                holder.nestedCommentRecyclerView.visibility = View.VISIBLE
            } else {
                holder.nestedCommentRecyclerView.visibility = View.GONE
            }
        } else if(holder is WriterCommentViewHolder){
            val comment = comments[position]
            holder.timeStampTextView.text = AppUtils.changeTimeToQuaberexTime(comment.reg_date)
            holder.commentTextView.text = comment.content
        }
    }

    /**
     * Every view type gets a CommentViewHolder. The binding is inflated with attachToParent false
     * because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseCommentViewHolder {
        val binding: CommentBinding = CommentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return CommentViewHolder(binding)
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show until this is called again. notifyDataSetChanged rebinds every row, which also
     * rebuilds each nested reply adapter.
     */
    fun additemList(itemList: List<Comment>) {
        comments.clear()
        comments.addAll(itemList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_WRITER
    }

    private var postUserId: String = ""

    fun setPostUserId(userId: String?) {
        if (userId == null) {
            postUserId = ""
        } else {
            postUserId = userId
        }
    }
}
