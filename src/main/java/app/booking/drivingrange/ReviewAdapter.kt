/*
 * Shows a list of reviews in a RecyclerView: an optional summary header on top, full review cards,
 * and reduced cards for reviews whose use flag is false. getItemViewType picks the card type for
 * each position, onCreateViewHolder inflates the matching binding, and onBindViewHolder fills the
 * views from the Review at that position. The header draws on adapter fields that only
 * setHeaderValue changes, and that call rebinds position 0. User actions on a card go out through
 * the constructor callbacks, and only the like toggle also changes the card's views on the spot.
 */
package app.booking.drivingrange

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.BlindReviewBinding
import app.binding.ItemReviewBinding
import app.binding.ReviewInfoBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ItemDiffCallback
import app.quaberex.util.ReviewDiffCallback
import app.quaberex.util.toQuaberexTime
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Review
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import com.bumptech.glide.request.RequestOptions
import ui.adapter2.MediaPreviewAdapter
import ui.adapter2.TagAdapter

/**
 * The review list comes from submitList and is compared by ReviewDiffCallback. When hasHeader is
 * true, position 0 always shows the header, so the list item at index 0 is never drawn as a
 * review. The write button calls postCreateCallback, the more icon gets the whole Review, and the
 * comment and top areas pass the review's idx to postOpenCallback.
 */
class ReviewAdapter constructor(
    private val hasHeader: Boolean,
    private val postCreateCallback: () -> Unit,
    private val moreCallback: (Review) -> Unit,
    private val postOpenCallback: (Int) -> Unit,
    private val likeCallback: (Int) -> Unit,
    private val memberCallback: (String) -> Unit
) : ListAdapter<Review, RecyclerView.ViewHolder>(ReviewDiffCallback()) {
    /**
     * 1. 리뷰 처리
     * 2. 초기에 헤더 처리
     * 3. 공개 처리
     *
     */

    private var headerViewType = 0
    /**
     * These three values are compared in onCreateViewHolder. Any value other than the review and
     * simple types falls through to the header layout.
     */
    private var reviewViewType = 1
    private var simpleViewType = 2

    /**
     * Header state starts at 0.0 and empty values, which keeps the header container hidden until
     * setHeaderValue supplies a score or count text.
     */
    private var averageScore = 0.0
    private var reviewCountText = ""
    /**
     * tagList gives the rows of the header's tag list, and tagMap is handed whole to each new
     * TagAdapter.
     */
    private var tagList: List<String> = emptyList()
    private var tagMap = LinkedHashMap<String, Int>()

    override fun getItemViewType(position: Int): Int {
        // Header positions never call getItem. Every other position picks the full card when the
        // review's use flag is true and the reduced card when it is false.
        return if (hasHeader && position == 0) {
            headerViewType
        } else {
            /* 비공개 */
            if(getItem(position).use) {
                reviewViewType
            } else {
                simpleViewType
            }
        }
    }


    /**
     * Only the write button gets a listener here, and it is set once in init. The other views are
     * filled on each bind.
     */
    inner class ReviewHeaderViewHolder(binding: ReviewInfoBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val reviewInfoCountTextView = binding.reviewInfoCountTextView
        val reviewInfoScoreTextView = binding.reviewInfoScoreTextView
        val reviewRatingBar = binding.reviewRatingBar
        val tagRecyclerView = binding.tagRecyclerView
        val reviewWriteButton = binding.reviewWriteButton
        val reviewPointNotiTextView = binding.reviewPointNotiTextView
        val headerContainer = binding.headerContainer

        init {
            reviewWriteButton.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            if (view != null) {
                when(view.id) {
                    R.id.reviewWriteButton -> {
                        postCreateCallback.invoke()
                    }
                }
            }
        }
    }

    inner class ReviewItemViewHolder(binding: ItemReviewBinding) : RecyclerView.ViewHolder(binding.root) {
        val reviewTypeTextView = binding.reviewTypeTextView

        val userNameTextView = binding.userNameTextView
        val userProfileImageView = binding.userProfileImageView
        val reviewTextView = binding.reviewTextView
        val timeStampTextView = binding.timeStampTextView
        val likeImageView = binding.likeImageView
        val likeCountTextView = binding.likeCountTextView
        val likeContainer = binding.likeContainer
        val commentTextView = binding.commentTextView

        val commentContainer = binding.commentContainer
        val moreImageView = binding.moreImageView
        val edittedTextView = binding.edittedTextView
        val topLineOfBottomDivider = binding.topLineOfBottomDivider
        val userProfileBackground = binding.userProfileBackground
        val scoreTextView = binding.scoreTextView
        val fullScoreTextView = binding.fullScoreTextView
        val starImageView = binding.starImageView
        val reviewPhotoView = binding.reviewPhotoView
        val shopReviewTopContainer = binding.shopReviewTopContainer
        val tagView = binding.tagView
        val bookCountTextView = binding.bookCountTextView

        val shopInfoContainer = binding.shopInfoContainer
        val shopNameTextView = binding.shopNameTextView

        val ownerCommentContainer = binding.ownerCommentContainer
        val ownerCommentTextView = binding.ownerCommentTextView
        val ownerCommentDateTextView = binding.ownerCommentDateTextView
    }

    inner class ReviewSimpleViewHolder(binding: BlindReviewBinding) : RecyclerView.ViewHolder(binding.root) {
        val userProfileImageView = binding.userProfileImageView
        val userNameTextView = binding.userNameTextView
        val timeStampTextView = binding.timeStampTextView
        val topLineOfBottomDivider = binding.topLineOfBottomDivider
    }

    /**
     * Null arguments leave the current value in place, and so do empty ones for the text, list and
     * map. A call therefore can't reset a field back to empty, except the score, which can be set
     * to 0.0. notifyItemChanged(0) rebinds position 0 even when hasHeader is false, and in that
     * case the first review is redrawn.
     */
    fun setHeaderValue(d: Double? = null, m: String?= null, n: List<String>? = null, o: LinkedHashMap<String, Int>? = null) {
        d?.let { averageScore = it }
        if(!m.isNullOrEmpty()) reviewCountText = m
        n?.let { if(it.isNotEmpty()) { tagList = it } }
        o?.let { if(it.isNotEmpty()) { tagMap = it } }
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if(viewType == reviewViewType) {
            val binding = ItemReviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ReviewItemViewHolder(binding)
        } else if(viewType == simpleViewType) {
            val binding = BlindReviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ReviewSimpleViewHolder(binding)
        } else {
            val binding = ReviewInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ReviewHeaderViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ReviewHeaderViewHolder) {
            // The header stays hidden only while both the score is 0.0 and the count text is
            // empty. A score alone or a count text alone makes it visible.
            holder.headerContainer.visibility = if(averageScore == 0.0 && reviewCountText.isEmpty()) View.GONE else View.VISIBLE
            holder.reviewInfoScoreTextView.text = averageScore.toString()
            holder.reviewInfoCountTextView.text = reviewCountText
            // The bar gets half the score, so an average of 8.0 shows 4.0 on the bar.
            holder.reviewRatingBar.rating = (averageScore/2).toFloat()
            val tagLayoutManager = LinearLayoutManager(holder.itemView.context)
            holder.tagRecyclerView.layoutManager = tagLayoutManager
            // A new layout manager and TagAdapter are built on every header bind, so a recycled
            // header always shows the current tagList and tagMap.
            val tagAdapter = TagAdapter(ItemDiffCallback(), tagMap)
            tagAdapter.submitList(tagList)
            holder.tagRecyclerView.adapter = tagAdapter
            holder.reviewPointNotiTextView.visibility = View.GONE
        } else if(holder is ReviewItemViewHolder) {
            val data = getItem(position)
            val context = holder.itemView.context
            holder.userNameTextView.text = data.nickname
            if(data.content.isNullOrEmpty()) {
                holder.reviewTextView.visibility = View.GONE
            } else {
                holder.reviewTextView.visibility = View.VISIBLE
                holder.reviewTextView.text = data.content
            }
            holder.timeStampTextView.text = AppUtils.changeTimeToQuaberexTime(data.reg_date)
            holder.likeImageView.isSelected = data.is_liked
            /* 밑에 수 처리 */
            holder.likeCountTextView.text = (if (data.like_count == 0) "좋아요" else data.like_count).toString()

            // Holders are reused, so labels from the last bound review must be cleared before new
            // ones are added.
            holder.tagView.removeAllViews()

            // Tags with empty names are dropped. If the list is non-empty but every name is empty,
            // tagLabels is an empty list and not null, so the tag view is still shown, with no
            // labels in it.
            val tagLabels = data.review_evaluation_tag
                .takeIf { !it.isNullOrEmpty() }
                ?.filter { !it.name.isNullOrEmpty() }
                ?.map {
                    AppUtils.buildLabel(context, "#${it.name}")
                }
            if(tagLabels != null) {
                for(label in tagLabels) holder.tagView.addView(label)

                holder.tagView.visibility = View.VISIBLE
            } else {
                holder.tagView.visibility = View.GONE
            }

            // A null, zero or negative comment count shows the fixed label and no number.
            holder.commentTextView.text = data.comment_count.takeIf { it != null && it > 0 }?.toString() ?: "댓글"

            /* 사장님 댓글 */
            val owner_comment = data.owner_comment
            if(owner_comment == null) {
                holder.ownerCommentContainer.visibility = View.GONE
            } else {
                holder.ownerCommentTextView.text = owner_comment.comment.orEmpty()
                holder.ownerCommentDateTextView.text = owner_comment.reg_date?.toQuaberexTime() ?: ""
                holder.ownerCommentContainer.visibility = View.VISIBLE
            }

            // With no author thumbnail, Glide loads the logo resource id that AppUtils derives
            // from the user id.
            Glide.with(context).load(data.author_thumbnail ?: AppUtils.getQuaberexLogoIdByUserId(context, data.userid)).apply(RequestOptions.centerCropTransform()).into(holder.userProfileImageView)

            // Only the card at the last position hides its divider.
            if(position == itemCount-1) {
                holder.topLineOfBottomDivider.visibility = View.GONE
            } else {
                holder.topLineOfBottomDivider.visibility = View.VISIBLE
            }


            /* 스코어 */
            if(data.sub_category == "RS") {
                holder.reviewTypeTextView.text = "스코어 자랑"
                holder.reviewTypeTextView.visibility = View.VISIBLE
            } else {
                holder.reviewTypeTextView.visibility = View.GONE
            }

            // RS reviews hide the score widgets and instead set the review text with the number in
            // the content highlighted.
            if(data.sub_category == "RS") {
                holder.scoreTextView.visibility = View.GONE
                holder.fullScoreTextView.visibility = View.GONE
                holder.starImageView.visibility = View.GONE

                data.content.takeUnless { it.isNullOrEmpty() }?.let {
                    // Highlight the digits of the content (the score) in the review text
                    val pureContent = it.replace("[^0-9]".toRegex(), "")
                    // All digits in the content are joined and then searched for as one run. For
                    // "8 then 5", pureContent is "85", which doesn't occur in the text, so the let
                    // block returns and the plain text set earlier stays.
                    val spanPosition: Int = pureContent.takeUnless { ss -> ss.isNullOrEmpty() }?.let { ss -> it.indexOf(ss, 0, true) }?.takeIf { idx -> idx >= 0 } ?: return@let
                    // The end is capped at the text length. For "Score 85" the digits start at 6,
                    // 2+6+1 gives 9, and the cap makes it 8, so the span covers exactly "85".
                    val spanEnd = minOf(pureContent.length + spanPosition + 1, it.length)
                    val spannableString = SpannableStringBuilder(it)
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#415fce")),
                        spanPosition, spanEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    spannableString.setSpan(
                        CalligraphyTypefaceSpan(AppUtils.getPretendardBold(context)),
                        spanPosition,
                        spanEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // Clearing the text first and then appending the span builder replaces the
                    // plain content set above with the styled copy.
                    holder.reviewTextView.text = ""
                    holder.reviewTextView.append(spannableString)
                }

            } else if(data.certification || data.category == "D") {
                holder.scoreTextView.visibility = View.VISIBLE
                holder.fullScoreTextView.visibility = View.VISIBLE
                holder.starImageView.visibility = View.VISIBLE
            } else {
                holder.scoreTextView.visibility = View.GONE
                holder.fullScoreTextView.visibility = View.GONE
                holder.starImageView.visibility = View.GONE
            }

            // The point is cut to a whole number, so 4.5 shows "4". A null point gives empty text,
            // which is set even when the score widgets are hidden.
            holder.scoreTextView.text = data.point?.toInt()?.toString().orEmpty()

            // The edited marker is shown whenever upd_date has any text.
            holder.edittedTextView.visibility = if(data.upd_date.isNullOrEmpty().not()) View.VISIBLE else View.GONE


            /* 사진 처리 */
            if(data.postimage_set.takeUnless { it.isNullOrEmpty() }?.isNotEmpty() == true) {
                holder.reviewPhotoView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                val photoAdapter = MediaPreviewAdapter(data.postimage_set.orEmpty().map { it.toRemotePostMediaItem() })
                holder.reviewPhotoView.adapter = photoAdapter
                holder.reviewPhotoView.visibility = View.VISIBLE
            } else {
                holder.reviewPhotoView.visibility = View.GONE
            }

            // A null or zero booking count hides the label. Any other value is shown with the
            // fixed suffix.
            data.user_book_count.takeIf { it != null && it != 0 }?.let {
                holder.bookCountTextView.text = "${it}번 예약"
                holder.bookCountTextView.visibility = View.VISIBLE
            } ?: run { holder.bookCountTextView.visibility = View.GONE }

            // The shop block is never shown in this adapter.
            holder.shopInfoContainer.visibility = View.GONE

            // Listeners are set again on every bind so that they capture the review now bound to
            // the holder, not one from an earlier bind.
            holder.commentContainer.setOnClickListener {
                postOpenCallback.invoke(data.idx)
            }

            holder.moreImageView.setOnClickListener {
                moreCallback.invoke(data)
            }

            holder.likeContainer.setOnClickListener {
                // The callback fires first, and then the heart and count are changed here without
                // touching the Review. A later rebind shows is_liked and like_count from the data
                // again.
                likeCallback.invoke(data.idx)
                holder.likeImageView.isSelected = !holder.likeImageView.isSelected
                holder.likeCountTextView.apply {
                    when {
                        holder.likeImageView.isSelected -> {
                            // On liking, the label means zero and becomes "1". Otherwise the shown
                            // number goes up by one, so "3" becomes "4".
                            if(text.toString() == "좋아요") {
                                text = "1"
                            } else {
                                text = (text.toString().toInt() + 1).toString()
                            }
                        }
                        else -> {
                            // On unliking, "1" goes back to the label and any other number goes
                            // down by one. This relies on the text being either the label or a
                            // number.
                            if(text.toString() == "1") {
                                text = "좋아요"
                            } else {
                                text = (text.toString().toInt() - 1).toString()
                            }
                        }
                    }
                }

            }

            holder.userProfileBackground.setOnClickListener {
                // A null user id is passed on as an empty string.
                memberCallback.invoke(data.userid.orEmpty())
            }
            holder.shopReviewTopContainer.setOnClickListener {
                postOpenCallback.invoke(data.idx)
            }
        } else if(holder is ReviewSimpleViewHolder) {
            val data = getItem(position)
            val context = holder.itemView.context
            Glide.with(context).load(data.author_thumbnail ?: AppUtils.getQuaberexLogoIdByUserId(context, data.userid)).apply(RequestOptions.centerCropTransform()).into(holder.userProfileImageView)

            holder.userNameTextView.text = data.nickname
            holder.timeStampTextView.text = AppUtils.changeTimeToQuaberexTime(data.reg_date)
            // Unlike full cards, this card hides its divider at position 0, not at the last
            // position.
            if(position == 0) {
                holder.topLineOfBottomDivider.visibility = View.GONE
            } else {
                holder.topLineOfBottomDivider.visibility = View.VISIBLE
            }
        }
    }
}
