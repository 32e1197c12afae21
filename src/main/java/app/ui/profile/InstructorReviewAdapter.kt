/*
 * Renders an instructor's reviews in a RecyclerView, where each Review item becomes one of three
 * rows: a header with score, count text and tags; a full review with photos, tags and the first
 * live comment; or a blinded row with only avatar and nickname. getItemViewType picks the row from
 * the item's isHeader and use flags and from viewer state given through setMyInstructorId.
 * onCreateViewHolder then inflates the matching binding. Header data is not taken from the list
 * item but from adapter fields filled by setHeaderValue. Each holder attaches its click listeners
 * once and forwards clicks to the constructor callbacks, which onBindViewHolder hands it.
 */
package app.ui.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.InstructorBlindReviewBinding
import app.binding.ItemInstructorReviewBinding
import app.binding.ReviewInfoBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ItemDiffCallback
import app.quaberex.util.InstructorReviewDiffCallback
import com.bumptech.glide.Glide
import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView
import com.nex3z.flowlayout.FlowLayout
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Review
import de.hdodenhof.circleimageview.CircleImageView
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import ui.adapter2.MediaPreviewAdapter
import ui.adapter2.TagAdapter

/**
 * The four callbacks carry clicks out of the adapter: the header write button calls
 * createReviewCallBack, and a review row calls createCommentCallBack with the review's idx or one
 * of the two more callbacks with the whole Review.
 */
class InstructorReviewAdapter(
    private val createCommentCallBack: (reviewId : Int) -> Unit,
    private val moreReviewCallBack: (review: Review) -> Unit,
    private val moreCommentCallBack: (review: Review) -> Unit,
    private val createReviewCallBack: (Unit) -> Unit
) : ListAdapter<Review, InstructorReviewAdapter.BaseViewHolder>(InstructorReviewDiffCallback()) {


    /**
     * Header state read on every header bind; with the defaults of 0.0 and an empty string, a
     * header bound before setHeaderValue is hidden by the visibility check in onBindViewHolder.
     */
    private var headerScore: Double = 0.0
    private var headerCountText: String = ""
    private var headerTags = listOf<String>()
    /**
     * Tag-to-count map given to TagAdapter together with headerTags; being a LinkedHashMap, it
     * keeps insertion order.
     */
    private var headerTagCounts = LinkedHashMap<String, Int>()

    /**
     * Viewer state from setMyInstructorId. A nonzero instructorId shows the comment create and
     * comment more buttons and hides the review more button; the value stays 0 until
     * setMyInstructorId passes another.
     */
    private var instructorId: Int = 0
    private var instructorName: String = ""
    private var myInstructorLevel: Int = 0
    /**
     * Used only in the blind decision; the review more button compares against
     * AgmGlobal.getKakaoId instead.
     */
    private var userId: String = ""

    /**
     * Codes returned by getItemViewType and switched on in onCreateViewHolder, where any value
     * other than the header and review codes falls to the blind holder.
     */
    companion object {
        val VIEW_TYPE_BLIND = 0
        val VIEW_TYPE_REVIEW = 1
        val VIEW_TYPE_INSTRUCTOR_REVIEW_HEADER = 2
    }

    /**
     * Shared parent so a single ListAdapter type can hold all three holders; onBindViewHolder
     * dispatches on the concrete subclass.
     */
    open inner class BaseViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root){

    }

    /**
     * Header row holder; it keeps the write button's callback between binds because the listener
     * is attached only once, in init.
     */
    inner class InstructorReviewHeaderHolder(binding: ReviewInfoBinding) : BaseViewHolder(binding), View.OnClickListener {

        val reviewInfoCountTextView: TextView = binding.reviewInfoCountTextView
        val reviewInfoScoreTextView: TextView = binding.reviewInfoScoreTextView
        val reviewRatingBar: MaterialRatingBar = binding.reviewRatingBar
        val tagRecyclerView: RecyclerView = binding.tagRecyclerView
        val reviewWriteButton: TextView = binding.reviewWriteButton
        val reviewPointNotiTextView: TextView = binding.reviewPointNotiTextView
        val headerContainer: ConstraintLayout = binding.headerContainer

        /**
         * Null until the first bind, so a click before then is dropped by the safe call.
         */
        private var postCreateCallBack: ((Unit) -> Unit)? = null

        init {
            reviewWriteButton.setOnClickListener(this)
        }
        override fun onClick(v: View?) {
            when(v?.id){
                R.id.reviewWriteButton -> {
                    postCreateCallBack?.invoke(Unit)
                }
            }
        }

        /**
         * Called on every header bind with the adapter's createReviewCallBack.
         */
        fun setCallBack(
            postCreateCallBack: (Unit) -> Unit
        )
        {
            this.postCreateCallBack = postCreateCallBack
        }
    }

    /**
     * Full review row holder. Listeners are set once at creation, while the callbacks and the
     * Review are replaced on every bind, so a recycled holder reports the review it currently
     * shows.
     */
    inner class ReviewHolder(binding: ItemInstructorReviewBinding) : BaseViewHolder(binding), View.OnClickListener{

        val profileImageView : CircleImageView = binding.profileImageView
        val userNameTextView: TextView = binding.userNameTextView
        val reviewTextView: TextView = binding.reviewTextView
        val reviewPhotoView: OrientationAwareRecyclerView = binding.reviewPhotoView
        val timeStampTextView: TextView = binding.timeStampTextView
        val tagView: FlowLayout = binding.tagView
        val commentContainer: ConstraintLayout = binding.commentContainer
        val commentTextView: TextView = binding.commentTextView
        val commentInstructorNameTextView: TextView = binding.commentInstructorNameTextView
        val commentTimeTextView : TextView = binding.timeTextView
        val commentCreateButton : TextView = binding.commentCreateButton
        val moreReviewImageView: ImageView = binding.moreReviewImageView
        val moreCommentImageView: ImageView = binding.moreCommentImageView
        val scoreTextView: TextView = binding.scoreTextView
        val bottomDivider: FrameLayout = binding.bottomDivider


        /**
         * lateinit because these are only known at bind; onClick checks isInitialized, so a click
         * before the first bind does nothing instead of throwing.
         */
        private lateinit var createCommentCallBack: (reviewId: Int) -> Unit
        private lateinit var moreReviewCallBack: (Review) -> Unit
        private lateinit var moreCommentCallBack: (Review) -> Unit

        private lateinit var review: Review

        init {
            commentCreateButton.setOnClickListener(this)
            moreReviewImageView.setOnClickListener(this)
            moreCommentImageView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when(v?.id){
                R.id.commentCreateButton -> {
                    if(::createCommentCallBack.isInitialized && ::review.isInitialized){
                        // Only the review id is passed here, while the two more buttons pass the
                        // whole Review.
                        createCommentCallBack.invoke(review.idx)
                    }
                }
                R.id.moreReviewImageView -> {
                    if(::moreReviewCallBack.isInitialized && ::review.isInitialized){
                        moreReviewCallBack.invoke(review)
                    }
                }
                R.id.moreCommentImageView -> {
                    if(::moreCommentCallBack.isInitialized && ::review.isInitialized){
                        moreCommentCallBack.invoke(review)
                    }
                }
            }
        }


        /**
         * Called at the end of every bind; without it a recycled holder would send clicks for the
         * previous item.
         */
        fun setReviewCallBack(
            createCommentCallBack: (reviewId: Int) -> Unit,
            moreReviewCallBack: (Review) -> Unit,
            moreCommentCallBack: (Review) -> Unit,
            review: Review
        ){
            this.createCommentCallBack = createCommentCallBack
            this.moreReviewCallBack = moreReviewCallBack
            this.moreCommentCallBack = moreCommentCallBack
            this.review = review
        }
    }

    /**
     * Blinded row: avatar, nickname and divider only, with no click handling.
     */
    inner class BlindReviewHolder(binding: InstructorBlindReviewBinding) : BaseViewHolder(binding){
        val blindProfileImageView: CircleImageView = binding.blindProfileImageView
        val blindUserNameTextView: TextView = binding.blindUserNameTextView
        val blindBottomDivider: FrameLayout = binding.blindBottomDivider
    }

    /**
     * Conditional views are set in both branches because holders are recycled and would otherwise
     * keep the previous row's visibility and content.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when(holder){
            is InstructorReviewHeaderHolder -> {
                // The header is hidden only when there is neither a score nor a count text
                holder.headerContainer.isVisible = !(headerScore == 0.0 && (headerCountText == null || headerCountText.isEmpty()))
                // The text shows the raw score, while the rating bar gets half of it; e.g. 9.0
                // shows "9.0" and sets a rating of 4.5.
                holder.reviewInfoScoreTextView.text = headerScore.toString()
                holder.reviewInfoCountTextView.text = headerCountText
                holder.reviewRatingBar.rating = (headerScore/2).toFloat()
                // A new layout manager and TagAdapter are made on each header bind, so the list
                // reflects the latest headerTags and headerTagCounts.
                holder.tagRecyclerView.layoutManager = LinearLayoutManager(holder.itemView.context)
                holder.tagRecyclerView.adapter = TagAdapter(ItemDiffCallback(), headerTagCounts).apply {
                    submitList(headerTags)
                }
                holder.setCallBack(createReviewCallBack)
                // The second string, a substring of the first, is passed together with a color
                // span and a bold font span.
                holder.reviewPointNotiTextView.setText(
                    AppUtils.setSpanText(
                        "후기 작성하고 최대 1,000포인트 받으세요!",
                        "최대 1,000포인트",
                        arrayOf(AppUtils.getColorSpan(holder.itemView.context,R.color.color415fce)),
                        AppUtils.getPretendardBoldSpan(holder.itemView.context)
                    )
                )
            }
            is ReviewHolder -> {
                // The last row hides its divider with isInvisible, which keeps its space so the
                // row height stays the same; e.g. with 10 items, only position 9 hides it.
                holder.bottomDivider.isInvisible = itemCount - 1 == position

                val item = getItem(position)

                Glide.with(holder.itemView.context).load(item.author_thumbnail).into(holder.profileImageView)
                holder.userNameTextView.text = item.nickname
                // A null point shows as 0.
                holder.scoreTextView.text = (item.point ?: 0).toString()

                // Whitespace-only content counts as empty and hides the view, but non-empty
                // content is shown untrimmed.
                if(item.content.trim().isNotEmpty()) {
                    holder.reviewTextView.text = item.content
                    holder.reviewTextView.isVisible = true
                }
                else{
                    holder.reviewTextView.isVisible = false
                }
                holder.timeStampTextView.text = AppUtils.changeTimeToQuaberexTime(item.reg_date)

                // Photos get a horizontal list and a new MediaPreviewAdapter on each bind; a null
                // or empty postimage_set hides the list.
                if(!item.postimage_set.isNullOrEmpty()){
                    holder.reviewPhotoView.apply{
                        layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
                    }

                    holder.reviewPhotoView.adapter = MediaPreviewAdapter(item.postimage_set.map { it.toRemotePostMediaItem() })
                    holder.reviewPhotoView.isVisible = true
                }
                else{
                    holder.reviewPhotoView.isVisible = false
                }

                // Labels are cleared first, or FlowLayout children would pile up across recycled
                // binds. Tags with null or empty names are dropped, so a list made only of those
                // leaves the view visible but empty.
                holder.tagView.removeAllViews()
                if(!item.review_evaluation_tag.isNullOrEmpty()){
                    item.review_evaluation_tag.filter { !it.name.isNullOrEmpty() }.map {
                        AppUtils.buildLabel(holder.itemView.context, "#"+it.name)
                    }.forEach {
                        holder.tagView.addView(it)
                    }
                    holder.tagView.isVisible = true
                }
                else{
                    holder.tagView.isVisible = false
                }

                // Only entries whose is_deleted equals false remain, and only the first of them is
                // displayed, labeled with instructorName.
                val commentSet = item.comment_set.filter { it.is_deleted == false }
                if(  commentSet.isNotEmpty()){
                    commentSet.getOrNull(0)?.let {
                        holder.commentInstructorNameTextView.text = instructorName + " 프로"
                        holder.commentTimeTextView.text = AppUtils.changeTimeToQuaberexTime(it.reg_date)
                        holder.commentTextView.text = it.content
                        holder.commentContainer.isVisible = true
                    }
                }
                else{
                    holder.commentContainer.isVisible = false
                }
                // With a nonzero instructorId, the more button shows when a live comment exists
                // and the create button shows when none does, so at most one of them is visible;
                // with instructorId 0 both are hidden.
                holder.moreCommentImageView.isVisible = instructorId != 0 && commentSet.isNotEmpty()

                holder.commentCreateButton.isVisible = instructorId != 0 && commentSet.isEmpty()

                // With instructorId 0, the more button shows only on the viewer's own review,
                // matched against AgmGlobal.getKakaoId.
                holder.moreReviewImageView.isVisible = if(instructorId != 0 ) false else item.userid == AgmGlobal.getKakaoId(holder.itemView.context)

                holder.setReviewCallBack(createCommentCallBack, moreReviewCallBack, moreCommentCallBack, item)
            }
            is BlindReviewHolder -> {
                // Blinded rows follow the same last-row divider rule as full reviews.
                holder.blindBottomDivider.isInvisible = itemCount-1 == position
                val item = getItem(position)
                Glide.with(holder.itemView.context).load(item.author_thumbnail).into(holder.blindProfileImageView)
                holder.blindUserNameTextView.text = item.nickname

            }
        }
    }

    /**
     * Each binding is inflated with attachToRoot false, since RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when(viewType){
            VIEW_TYPE_INSTRUCTOR_REVIEW_HEADER -> {
                return InstructorReviewHeaderHolder(ReviewInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            VIEW_TYPE_REVIEW -> {
                return ReviewHolder(ItemInstructorReviewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            else -> {
                return BlindReviewHolder(InstructorBlindReviewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    // A review is blinded unless it is in use, the viewer's level matches, or it is the viewer's own review
    override fun getItemViewType(position: Int): Int {
        // The header check comes first, so a header item gets the header type whatever its other
        // flags are; comparing with true treats a null isHeader as not a header.
        return if(getItem(position).isHeader == true) VIEW_TYPE_INSTRUCTOR_REVIEW_HEADER
                else if(getItem(position).use || instructorId == myInstructorLevel || getItem(position).userid == userId) VIEW_TYPE_REVIEW
                else VIEW_TYPE_BLIND
    }

    /**
     * Applies only arguments that are non-null and, for the string and collections, non-empty;
     * e.g. setHeaderValue(score = 8.0) changes the score and keeps the earlier count text and
     * tags, and an empty list never clears tags set before.
     */
    fun setHeaderValue(
        score: Double? = null,
        countText: String? = null,
        myTags: List<String>? = null,
        tagCounts: LinkedHashMap<String, Int>? = null
    ){
        score?.also { this.headerScore = it }
        countText?.let {if(it.isNotEmpty()){this.headerCountText = it }}
        myTags?.let {if(it.isNotEmpty()) { this.headerTags = it}}
        tagCounts?.let{if(it.isNotEmpty()) { this.headerTagCounts = it }}
        // Rebinds only position 0, which relies on the header item being first in the list.
        notifyItemChanged(0)
    }
    /**
     * Stores viewer identity and rebinds every row, since the view type and button visibility of
     * each row depend on these values.
     */
    fun setMyInstructorId(instructorId: Int, instructorName: String, myInstructorLevel: Int, userId:String){
        this.instructorId = instructorId
        this.instructorName = instructorName
        this.myInstructorLevel = myInstructorLevel
        this.userId = userId

        notifyDataSetChanged()
    }

}
