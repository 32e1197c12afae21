/*
 * Feeds a RecyclerView with Review rows, optionally preceded by a summary header row and a
 * photo-review row. getItemViewType picks the row kind from the position and the review's use
 * flag. onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it in. Header
 * values, classifications and photo reviews are kept in adapter fields that the set* methods
 * change, and each of those methods then asks the RecyclerView to rebind. The inner view holders
 * handle clicks and pass them to the callbacks given to the constructor.
 */
package ui.adapter2

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.quaberex.util.AppUtils
import app.quaberex.util.toQuaberexTime

import com.bumptech.glide.Glide
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.PhotoReview
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity

import app.binding.BlindReviewBinding
import app.binding.ItemReviewBinding
import app.binding.PhotoReviewContainerBinding
import app.binding.ReviewInfoBinding

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan

import com.bumptech.glide.request.RequestOptions

/**
 * hasHeader reserves adapter position 0 for the summary row. showShopName lets full review rows
 * show a tappable shop name when the review carries one.
 */
class ReviewAdapter(
	diffCallBack: DiffUtil.ItemCallback<Review>,
	private val moreCallBack: (Review) -> Unit,
	private val postOpenCallBack: (Int) -> Unit,
	private val likeCallBack: (Int) -> Unit,
	private val memberCallBack: (String) -> Unit,
	private val postCreateCallBack: () -> Unit,
	private val hasHeader: Boolean = true,
	private val showShopName: Boolean = false,
	private val classificationCallBack: (String) -> Unit = {},
	private val photoReviewCallBack: (PhotoReview) -> Unit = {},
	private val allPhotoReviewCallBack: (Unit) -> Unit = {}
) : ListAdapter<Review, RecyclerView.ViewHolder>(diffCallBack) {

	// Zero is the header type, and it is also the fallback branch in onCreateViewHolder, so any
	// unknown type inflates a header.
	private var headerViewType = 0
	// Zero here, together with an empty reviewCountText, hides the header container entirely.
	private var headerScore = 0.0
	private var reviewCountText = ""
	private var tagList = listOf<String>()
	// A linked map keeps tag counts in insertion order; it is handed to each new TagAdapter built
	// while binding the header.
	private var tagCounts = linkedMapOf<String, Int>()

	// When true and hasHeader is set, adapter position 1 becomes the photo-review row instead of a
	// review.
	private var needPhotoReview = false
	private val reviewItemType = 1
	private val simpleItemType = 2
	private val photoReviewItemType = 3

	// These two child adapters are created once and reattached on every bind of the photo-review
	// row, so their lists survive rebinding.
	private val classificationAdapter = ClassificationAdapter(classificationCallBack)
	private val photoReviewAdapter = PhotoReviewAdapter(photoReviewCallBack)
	// Mirrors the last list passed to setClassificationList, so the photo-review row can hide
	// itself when the list is empty.
	private val classifications = mutableListOf<String>()
	private val tagDiffCallback = TagDiffCallback()

	// getItem is called with the raw adapter position, so the submitted list's first entry (and
	// its second, when the photo row is shown) sits behind the header rows and is never bound as a
	// review.
	override fun getItemViewType(position: Int): Int {
		return if (hasHeader && position == 0) headerViewType
		else if (hasHeader.and(needPhotoReview && position == 1)) photoReviewItemType
		else {
			// A review with use set to true gets the full layout; any other review gets the
			// reduced blind layout.
			val review = getItem(position)
			val viewType =
				if (review.use) reviewItemType else simpleItemType
			viewType
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is HeaderViewHolder) {
			val binding = holder.headerContainer
			// The header is hidden only when both the score is exactly 0.0 and no count text has
			// been set.
			binding.visibility =
				if ((headerScore == 0.0).and(reviewCountText.isEmpty())) View.GONE else View.VISIBLE
			holder.reviewInfoScoreTextView.text = "${headerScore}"
			holder.reviewInfoCountTextView.text = reviewCountText
			// The score is halved for the rating bar; a score of 8.0 shows 4 stars.
			holder.reviewRatingBar.rating = (headerScore / 2).toFloat()
			holder.tagRecyclerView.layoutManager = LinearLayoutManager(holder.itemView.context)
			// A new TagAdapter and layout manager are created on every header bind, so changes to
			// tagList or tagCounts show up after notifyItemChanged(0).
			val adapter = TagAdapter(tagDiffCallback, tagCounts)
			adapter.submitList(tagList)
			holder.tagRecyclerView.adapter = adapter

			val str = "\uB9E4\uC7A5 \uD6C4\uAE30 \uC791\uC131\uD558\uACE0 \uCD5C\uB300 200\uD3EC\uC778\uD2B8 \uBC1B\uC73C\uC138\uC694!"
			var ssb = SpannableStringBuilder(str)

			// The styled run starts where this substring is found, compared without case, and
			// covers 9 characters. It is only applied when the match is not at index 0.
			val startIndex = str.indexOf("\uCD5C\uB300", 0, true)
			if (startIndex > 0) {
				ssb.setSpan(
					AppUtils.getPretendardSemiBoldSpan(holder.itemView.context),
					startIndex,
					startIndex + 9,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				)
				val color = Color.parseColor("#415fce")
				ssb.setSpan(
					ForegroundColorSpan(color),
					startIndex,
					startIndex + 9,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				)
			}

			// The write-review callback is stored on the holder, because its click listener was
			// already set up when the holder was created.
			holder.setCallBack(postCreateCallBack)
			// Clearing and then appending makes the TextView take the spanned builder, which keeps
			// its spans.
			holder.reviewPointNotiTextView.text = ""
			holder.reviewPointNotiTextView.append(ssb)

		} else if (holder is ReviewViewHolder) {
			val review = getItem(position)
			val binding = holder
			binding.userNameTextView.text = review.nickname

			val content = review.content

			// Empty or null content hides the text view, so the score highlighting further down
			// only affects reviews that have text.
			if (!content.isNullOrEmpty()) {
				binding.reviewTextView.visibility = View.VISIBLE
				binding.reviewTextView.text = content
			} else {
				binding.reviewTextView.visibility = View.GONE
			}

			binding.timeStampTextView.text = AppUtils.changeTimeToQuaberexTime(review.reg_date)
			binding.likeImageView.isSelected = review.is_liked
			// A count of 0 shows a text label instead of a number, and the like toggle in
			// ReviewViewHolder.onClick reads that label back.
			binding.likeCountTextView.text =
				if (review.like_count == 0) "좋아요" else "${review.like_count}"

			// Recycled holders still carry labels from the previous review, so they are removed
			// before new ones are added.
			binding.tagView.removeAllViews()
			val tags = review.review_evaluation_tag

			// The tag area becomes visible whenever the list is non-empty, even if every entry is
			// then dropped for having an empty name.
			if (!tags.isNullOrEmpty()) {
				tags
					.filterNot {
						it.name.isNullOrEmpty()
					}
					.map {
						AppUtils.buildLabel(holder.itemView.context, "#${it.name}")
					}
					.forEach {
						binding.tagView.addView(it)
					}
				binding.tagView.visibility = View.VISIBLE
			} else {
				binding.tagView.visibility = View.GONE
			}

			if (review.owner_comment == null) {
				binding.ownerCommentContainer.visibility = View.GONE
			} else {
				binding.ownerCommentTextView.text = review.owner_comment?.comment ?: ""
				binding.ownerCommentDateTextView.text =
					review.owner_comment?.reg_date?.toQuaberexTime() ?: ""
				binding.ownerCommentContainer.visibility = View.VISIBLE
			}
			binding.commentTextView.text = if ((review.comment_count ?: 0) > 0) {
				"${review.comment_count}"
			} else {
				"댓글"
			}

			// A null author_thumbnail falls back to a per-user logo that AppUtils picks from the
			// user id.
			val url = review.author_thumbnail ?: AppUtils.getQuaberexLogoIdByUserId(
				holder.itemView.context,
				review.userid
			)
			Glide.with(holder.itemView.context).load(url)
				.apply(RequestOptions.centerCropTransform()).into(binding.userProfileImageView)

			// Only the last adapter position hides its divider, so appending items changes which
			// row shows it.
			if (position == itemCount - 1) {
				binding.topLineOfBottomDivider.visibility = View.GONE
			} else {
				binding.topLineOfBottomDivider.visibility = View.VISIBLE
			}

			// Reviews in the "RS" sub-category get a type label and, below, a highlighted score in
			// place of the star score.
			if (review.sub_category == "RS") {
				binding.reviewTypeTextView.text = "스코어 자랑"
				binding.reviewTypeTextView.visibility = View.VISIBLE
			} else {
				binding.reviewTypeTextView.visibility = View.GONE
			}

			if (review.sub_category == "RS") {
				binding.scoreTextView.visibility = View.GONE
				binding.fullScoreTextView.visibility = View.GONE
				binding.starImageView.visibility = View.GONE

				content?.let {
					if (it.isEmpty()) return@let
					val str = it.toString()
					val count = str.replace("[^0-9]".toRegex(), "")
					if (count.isEmpty()) return@let
					val index = it.indexOf(count, 0, true)
					// The digits are not one contiguous run, so there is nothing to highlight
					if (index < 0) return@let
					val ssb = SpannableStringBuilder(it)
					// Highlight the score and the character after it, if there is one
					val spanEnd = minOf(index + count.length + 1, ssb.length)
					val color = Color.parseColor("#415fce")
					ssb.setSpan(
						ForegroundColorSpan(color),
						index,
						spanEnd,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					)
					ssb.setSpan(
						CalligraphyTypefaceSpan(AppUtils.getPretendardBold(holder.itemView.context)),
						index,
						spanEnd,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					)
					// This replaces the plain content set earlier in this bind with the spanned
					// version.
					binding.reviewTextView.text = ""
					binding.reviewTextView.append(ssb)
				}
			} else if (review.certification.not()) {
				binding.scoreTextView.visibility = View.GONE
				binding.fullScoreTextView.visibility = View.GONE
				binding.starImageView.visibility = View.GONE
			} else {
				binding.scoreTextView.visibility = View.VISIBLE
				binding.fullScoreTextView.visibility = View.VISIBLE
				binding.starImageView.visibility = View.VISIBLE
			}

			// The point is truncated, not rounded: 4.7 shows as "4", and a null point shows an
			// empty string.
			binding.scoreTextView.text = review.point?.toInt()?.toString().orEmpty()

			binding.edittedTextView.isVisible = review.upd_date.isNullOrEmpty().not()

			// A fresh horizontal layout manager and MediaPreviewAdapter are built for each bind,
			// based on the review's images.
			if (!review.postimage_set.isNullOrEmpty()) {
				binding.reviewPhotoView.layoutManager =
					LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
				binding.reviewPhotoView.adapter = MediaPreviewAdapter(review.postimage_set.map {
					it.toRemotePostMediaItem()
				})
				binding.reviewPhotoView.visibility = View.VISIBLE
			} else {
				binding.reviewPhotoView.visibility = View.GONE
			}
			// The booking count shows only when it is present and non-zero.
			if (review.user_book_count != null) {
				if (review.user_book_count != 0) {
					binding.bookCountTextView.text = "${review.user_book_count}번 예약"
					binding.bookCountTextView.visibility = View.VISIBLE
				} else {
					binding.bookCountTextView.visibility = View.GONE
				}
			} else {
				binding.bookCountTextView.visibility = View.GONE
			}

			val shopName = review.shop_name
			if (showShopName.and(shopName.isNullOrEmpty().not())) {
				binding.shopNameTextView.text = shopName
				binding.shopInfoContainer.visibility = View.VISIBLE
			} else {
				binding.shopInfoContainer.visibility = View.GONE
			}

			// The review's idx is stored as the holder's position, so the open and like callbacks
			// receive the review idx, not the adapter position.
			binding.setShop(
				review,
				review.idx,
				review.userid,
				review.sub_category == "RS",
				moreCallBack,
				postOpenCallBack,
				likeCallBack,
				memberCallBack
			)
		} else if (holder is SimpleReviewViewHolder) {
			val review = getItem(position)
			val binding = holder
			val url = review.author_thumbnail
				?: AppUtils.getQuaberexLogoIdByUserId(holder.itemView.context, review.userid)
			Glide.with(holder.itemView.context).load(url)
				.apply(RequestOptions.centerCropTransform()).into(binding.userProfileImageView)
			binding.userNameTextView.text = review.nickname
			binding.timeStampTextView.text = AppUtils.changeTimeToQuaberexTime(review.reg_date)
			// Unlike full review rows, blind rows hide the divider at adapter position 0. With
			// hasHeader set, that position is always the header.
			if (position == 0) {
				binding.topLineOfBottomDivider.visibility = View.GONE
			} else {
				binding.topLineOfBottomDivider.visibility = View.VISIBLE
			}
		} else if (holder is PhotoReviewViewHolder) {
			// The photo-review block is hidden until setClassificationList has supplied at least
			// one classification.
			holder.container.visibility = if (classifications.size > 0) View.VISIBLE else View.GONE
			holder.photoReviewClassificationRecyclerView.layoutManager =
				LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
			holder.photoReviewClassificationRecyclerView.adapter = classificationAdapter

			holder.photoReviewRecyclerView.layoutManager =
				GridLayoutManager(holder.itemView.context, 3)
			holder.photoReviewRecyclerView.adapter = photoReviewAdapter
		}
	}

	// The view type returned by getItemViewType picks the binding; anything other than the review,
	// blind or photo types becomes a header.
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val binding = if (viewType == reviewItemType) {
			val binding = ItemReviewBinding.inflate(inflater, parent, false)
			ReviewViewHolder(binding)
		} else if (viewType == simpleItemType) {
			val binding = BlindReviewBinding.inflate(inflater, parent, false)
			SimpleReviewViewHolder(binding)
		} else if (viewType == photoReviewItemType) {
			val binding = PhotoReviewContainerBinding.inflate(inflater, parent, false)
			PhotoReviewViewHolder(binding)
		} else {
			val binding = ReviewInfoBinding.inflate(inflater, parent, false)
			HeaderViewHolder(binding)
		}
		return binding
	}

	// The new list goes to the shared photo-review adapter; the full rebind then reattaches that
	// adapter in the photo row.
	fun setClassficationReviewList(classficationReviewList: List<PhotoReview>) {
		photoReviewAdapter.submitList(classficationReviewList)
		notifyDataSetChanged()
	}

	// The local copy is refreshed before the rebind, because the visibility check in
	// onBindViewHolder reads classifications.
	fun setClassificationList(classificationList: List<String>) {
		classifications.clear()
		classifications.addAll(classificationList)
		classificationAdapter.submitList(classificationList)
		notifyDataSetChanged()
	}

	// Only non-null, non-empty arguments overwrite stored values, so this method cannot clear a
	// value already set. A call with just a score keeps the old count text and tags.
	fun setHeaderValue(
		score: Double? = null,
		reviewCount: String? = null,
		tagList: List<String>? = null,
		tagCounts: LinkedHashMap<String, Int>? = null
	) {
		if (score != null) {
			headerScore = score
		}
		if (reviewCount.isNullOrEmpty().not()) {
			reviewCountText = reviewCount ?: ""
		}
		if (tagList.isNullOrEmpty().not()) {
			this.tagList = tagList ?: listOf()
		}
		if (tagCounts.isNullOrEmpty().not()) {
			this.tagCounts = tagCounts ?: linkedMapOf()
		}
		// Only position 0 is refreshed, since that is where the header sits when hasHeader is set.
		notifyItemChanged(0)
	}

	// Turning this flag on or off shifts which adapter positions map to reviews, so the whole list
	// is rebound.
	fun setNeedPhotoReview(needPhotoReview: Boolean) {
		this.needPhotoReview = needPhotoReview
		notifyDataSetChanged()
	}

	// The selection lives in ClassificationAdapter; the full rebind refreshes the photo row, which
	// holds that adapter.
	fun setSelectedClassification(classification: String) {
		classificationAdapter.setSelectedClassification(classification)
		notifyDataSetChanged()
	}

	inner class HeaderViewHolder(binding: ReviewInfoBinding) : RecyclerView.ViewHolder(binding.root),
		View.OnClickListener {
		val reviewInfoCountTextView = binding.reviewInfoCountTextView
		val reviewInfoScoreTextView = binding.reviewInfoScoreTextView
		val reviewRatingBar = binding.reviewRatingBar
		val tagRecyclerView = binding.tagRecyclerView
		val reviewWriteButton = binding.reviewWriteButton
		val reviewPointNotiTextView = binding.reviewPointNotiTextView
		val headerContainer = binding.headerContainer

		/**
		 * Null until onBindViewHolder calls setCallBack, so taps before the first bind do nothing.
		 */
		private var postCreateCallBack: (() -> Unit)? = null


		init {
			reviewWriteButton.setOnClickListener(this)
		}

		/**
		 * Clicks are sent on by view id, and only the write-review button is registered.
		 */
		override fun onClick(view: View?) {
			when (view?.id) {
				R.id.reviewWriteButton -> {
					postCreateCallBack?.invoke()
				}
			}
		}

		fun setCallBack(postCreateCallBack: () -> Unit) {
			this.postCreateCallBack = postCreateCallBack
		}

	}

	inner class ReviewViewHolder(binding: ItemReviewBinding) : RecyclerView.ViewHolder(binding.root),
		View.OnClickListener {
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

		/**
		 * These fields are filled by setShop on each bind and read later by onClick, so a tap
		 * always acts on the review most recently bound to this holder.
		 */
		private var isRsReview = false
		private var moreCallBack: ((Review) -> Unit)? = null
		private var postOpenCallBack: ((Int) -> Unit)? = null
		private var likeCallBack: ((Int) -> Unit)? = null
		private var memberCallBack: ((String) -> Unit)? = null
		private var review: Review? = null
		private var position: Int? = null
		private var userId: String? = null

		/**
		 * The listeners are attached once per holder; the review and callbacks they act on change
		 * through setShop.
		 */
		init {
			shopReviewTopContainer.setOnClickListener(this)
			userProfileBackground.setOnClickListener(this)
			likeContainer.setOnClickListener(this)
			commentContainer.setOnClickListener(this)
			moreImageView.setOnClickListener(this)
			shopInfoContainer.setOnClickListener(this)
		}

		override fun onClick(view: View?) {
			when (view?.id) {
				R.id.commentContainer -> {
					// Both the comment area and the top container open the post with the stored
					// idx, or 0 if setShop has not run.
					postOpenCallBack?.invoke(position ?: 0)
				}
				R.id.moreImageView -> {
					review?.let {
						moreCallBack?.invoke(it)
					}
				}
				R.id.likeContainer -> {
					// This is true when the stored id is null or empty, which sends the user to
					// login without calling the like callback.
					if (AgmGlobal.getKakaoId(view.context)?.isEmpty() != false) {
						AppUtils.checkLoginAndStartLoginActivity(view.context)
						return
					}

					likeCallBack?.invoke(position ?: 0)
					// The icon and count are flipped locally right after the callback; the Review
					// object's is_liked and like_count are not changed here, so a later rebind
					// shows the stored values.
					likeImageView.isSelected = !likeImageView.isSelected

					if (likeImageView.isSelected) {
						// The label stands for zero, so liking moves it to "1" and unliking from
						// "1" moves it back to the label. Any other number is parsed and changed
						// by one, for example "5" becomes "6".
						if (likeCountTextView.text.toString() == "좋아요") {
							likeCountTextView.text = "1"
						} else {
							likeCountTextView.text = "${(likeCountTextView.text.toString().toInt()) + 1}"
						}
					} else {
						if (likeCountTextView.text.toString() == "1") {
							likeCountTextView.text = "좋아요"
						} else {
							likeCountTextView.text = "${(likeCountTextView.text.toString().toInt()) - 1}"
						}
					}
				}
				R.id.userProfileBackground -> {
					memberCallBack?.invoke(userId ?: "")
				}
				R.id.shopReviewTopContainer -> {
					postOpenCallBack?.invoke(position ?: 0)
				}
				R.id.shopInfoContainer -> {
					review?.let {
						// The non-local return leaves onClick without opening anything when the
						// review has no shop_id.
						val shopId = it.shop_id ?: return
						ShopDetailActivity.startActivity(view.context, shopId)
					}
				}
			}
		}

		/**
		 * The adapter calls this on every bind, so the holder's stored review, id and callbacks
		 * always match the row being shown.
		 */
		fun setShop(
			review: Review,
			position: Int,
			userId: String?,
			isRsReview: Boolean,
			moreCallBack: (Review) -> Unit,
			postOpenCallBack: (Int) -> Unit,
			likeCallBack: (Int) -> Unit,
			memberCallBack: (String) -> Unit
		) {
			this.review = review
			this.position = position
			this.userId = userId
			this.isRsReview = isRsReview
			this.moreCallBack = moreCallBack
			this.postOpenCallBack = postOpenCallBack
			this.likeCallBack = likeCallBack
			this.memberCallBack = memberCallBack
		}
	}

	inner class PhotoReviewViewHolder(binding: PhotoReviewContainerBinding) : RecyclerView.ViewHolder(binding.root),
		View.OnClickListener {
		val container = binding.container
		val photoReviewClassificationRecyclerView = binding.photoReviewClassificationRecyclerView
		val photoReviewRecyclerView = binding.photoReviewRecyclerView
		val allPhotoReviewButton = binding.allPhotoReviewButton
		
		init {
			allPhotoReviewButton.setOnClickListener(this)
		}

		override fun onClick(view: View?) {
			when (view?.id) {
				R.id.allPhotoReviewButton -> {
					// The all-photos callback takes a Unit argument, so it is invoked with Unit.
					allPhotoReviewCallBack.invoke(Unit)
				}
			}
		}

	}

	// Holds only the avatar, name, time and divider views that the blind layout binds; it
	// registers no click listeners.
	inner class SimpleReviewViewHolder(binding: BlindReviewBinding) : RecyclerView.ViewHolder(binding.root) {
		val userProfileImageView = binding.userProfileImageView
		val userNameTextView = binding.userNameTextView
		val timeStampTextView = binding.timeStampTextView
		val topLineOfBottomDivider = binding.topLineOfBottomDivider
	}

}
