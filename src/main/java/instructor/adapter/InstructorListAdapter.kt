/*
 * Renders a list of Instructor records as three row kinds: mock placeholder rows, title rows and
 * instructor cards. getItemViewType picks the kind for each item, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder fills the views of each kind. On every bind the card
 * holder stores the instructor id, first shop and ads flag through setInstructorId. Its click
 * listener, registered once when the holder is created, reads those stored values and passes them
 * to the callback given to the constructor. Because ListAdapter is used, row updates on a new list
 * are decided by InstructorDiffCallback.
 */
package instructor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView


import app.quaberex.util.InstructorDiffCallback
import app.quaberex.util.PriceFormatter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.InstructorShop

import app.binding.FakeInstructorItemBinding
import app.binding.InstructorItemBinding
import app.binding.ItemInstructorListTitleBinding

/**
 * The callback arguments, in order, are the instructor id (-1 when absent), the shop id and shop
 * name (empty strings when absent), and the ads flag.
 */
private typealias ImmediateBookCallBack = (Int, String, String, Boolean) -> Unit

class InstructorListAdapter(private val instructorCallBack: ImmediateBookCallBack) :
    ListAdapter<Instructor, RecyclerView.ViewHolder>(InstructorDiffCallback()) {

    companion object {
        /**
         * getItemViewType returns these constants and onCreateViewHolder switches on them.
         */
        val VIEW_TYPE_INSTRUTOR = 0
        val VIEW_TYPE_FAKE_INSTRUTOR = 1
        val VIEW_TYPE_TITLE = 2
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The mock check comes first, so an item flagged as both mock and title gets the
            // placeholder row. A null flag counts as false.
            getItem(position).isMock == true -> VIEW_TYPE_FAKE_INSTRUTOR
            getItem(position).isTitleHolder == true -> VIEW_TYPE_TITLE
            else -> VIEW_TYPE_INSTRUTOR
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is InstructorViewHolder -> {
                val instructor = getItem(position)

                val academyInfo = instructor.academyinfo_set

                //점수(빈 별)
                val instructorScoreTextView = holder.instructorScoreTextView
                // The score text is hidden on every bind, and nothing in this adapter shows it
                // again.
                instructorScoreTextView.visibility = View.GONE

                // Both branches set visibility explicitly because holders are recycled. A view
                // left untouched would keep the state of whatever item the holder showed before.
                if(instructor.list_ads == true){
                    holder.instructorAdsImageView.visibility = View.VISIBLE
                }else{
                    holder.instructorAdsImageView.visibility = View.GONE
                }

                val profile_size = instructor.profile_thumbnail_middle
                // Image precedence: the profile thumbnail is used only when it is non-empty, does
                // not contain "default" and the item has no academy info. Otherwise the academy
                // thumbnail is used, and failing that the bundled default drawable. For example,
                // an instructor with academy info and a real profile URL still shows the academy
                // image.
                if (!profile_size.isNullOrEmpty() && !profile_size.contains("default") && academyInfo == null){
                    Glide.with(holder.itemView.context)
                        .load(profile_size)
                        .apply(RequestOptions().centerCrop())
                        .into(holder.instructorImageView)
                }else if (academyInfo?.academy_image_thumbnail != null) {
                    Glide.with(holder.itemView.context)
                        .load(academyInfo.academy_image_thumbnail)
                        .apply(
                            RequestOptions().centerCrop()
                        )
                        .into(holder.instructorImageView)
                }else{
                    Glide.with(holder.itemView.context)
                        .load(R.drawable.acadamy_default)
                        .apply(RequestOptions().centerCrop())
                        .into(holder.instructorImageView)
                }
                // Clips the image to the outline of the view, so the loaded picture follows the
                // view's shape.
                holder.instructorImageView.clipToOutline = true

                // Whenever academy info exists, the academy name replaces the instructor name,
                // which matches the image choice above.
                val name = if (academyInfo == null) instructor.name else academyInfo.name
                holder.instructorNameTextView.text = name

                // A missing id becomes -1, an empty shop list becomes a blank InstructorShop, and
                // a null ads flag becomes false. The click callback therefore always receives
                // non-null values.
                val instructorId = instructor.id ?: -1
                holder.setInstructorId(instructorId, instructor.shop?.firstOrNull() ?: InstructorShop(), instructor.list_ads ?: false, instructorCallBack)

                var displayCategory = instructor.displayCategory
                holder.instructorCategoryTextView.text = displayCategory

                // The bottom container starts hidden and is shown only when the rating qualifies
                // below.
                holder.bottomContainer.visibility = View.GONE
                //평점
                val avgPoint = instructor.avg_point
                // The rating appears only when it is at least 8.0. A value of 8.0 shows "8.0",
                // while 7.9 or null hides both the star and the point text.
                if (avgPoint != null && avgPoint >= 8.0) {
                    val pointTextView = holder.pointTextView
                    pointTextView.text = "$avgPoint"

                    val starImageView = holder.starImageView
                    starImageView.visibility = View.VISIBLE

                    val beakImageView = holder.pointTextView
                    beakImageView.visibility = View.VISIBLE

                    holder.bottomContainer.visibility = View.VISIBLE

                } else {
                    val starImageView = holder.starImageView
                    starImageView.visibility = View.GONE

                    val beakImageView = holder.pointTextView
                    beakImageView.visibility = View.GONE

                }

                //강사의 대표 리뷰
                val instructorRepresentText = instructor.getRepresentReviewTextWithBold(holder.itemView.context)
                // A null representative review hides the whole review container.
                if (instructorRepresentText != null) {
                    holder.representReviewTextView.text = instructorRepresentText
                    holder.representReviewContainer.visibility = View.VISIBLE
                }else{
                    val representReviewContainer = holder.representReviewContainer
                    representReviewContainer.visibility = View.GONE
                }

                //가격
                val prices = instructor.prices
                val originalPrice = prices?.price

                // The price block needs the price, the session length and the lesson count. If any
                // one of them is null, the price container is hidden.
                if (prices == null || originalPrice == null || prices.once_time == null || prices.lesson_count == null){
                    holder.priceContainer.visibility = View.GONE
                } else{

                    val priceContainer = holder.priceContainer

                    val discountPrice = prices.discount_price
                    val priceText =
                        if (discountPrice != null && discountPrice < originalPrice) { //할인이 되었다면?
                            // A zero amount shows the free-trial label instead of "0원".
                            if (discountPrice != 0) {
                                // %,d inserts grouping separators according to the default locale.
                                String.format("%,d", discountPrice) + "원"
                            } else {
                                "무료 체험"
                            }

                        } else {
                            if (originalPrice != 0) {
                                String.format("%,d", originalPrice) + "원"
                            } else {
                                "무료 체험"
                            }
                        }

                    val priceTextView = holder.priceTextView
                    priceTextView.text = priceText

                    val pricesLessonCount = prices.lesson_count
                    val pricesOnceTime = prices.once_time

                    val lessonCountAndTimeTextView = holder.lessonCountAndTimeTextView
                    // With lesson_count 10 and once_time 50, this shows "10회 / 50분".
                    lessonCountAndTimeTextView.text = "${pricesLessonCount}회 / ${pricesOnceTime}분"

                    priceContainer.visibility = View.VISIBLE
                    holder.likeAndPriceContainer.visibility = View.VISIBLE

                    //할인 되었다면
                    if (discountPrice != null && discountPrice < originalPrice){

                        val priceTextView = holder.originalPriceTextView
                        priceTextView.text = PriceFormatter.priceFormat(originalPrice) + "원"

                        val priceContainer = holder.originalPriceContainer
                        priceContainer.visibility = View.VISIBLE
                    }else{
                        val priceContainer = holder.originalPriceContainer
                        priceContainer.visibility = View.GONE
                    }
                }


                // 좋아요 카운트
                val likesCount = instructor.likes_count

                // Likes are shown only for a positive count. A count of zero or null hides both
                // the number and the icon.
                if (likesCount != null && likesCount > 0){

                    holder.likeCountTextView.text = "$likesCount"
                    holder.likeCountTextView.visibility = View.VISIBLE
                    holder.likeCountImageView.visibility = View.VISIBLE
                }else{
                    holder.likeCountTextView.visibility = View.GONE
                    holder.likeCountImageView.visibility = View.GONE
                }

                //지역명
                holder.locationTextView.text = instructor.displayLocation

                //결제 가능, 할인가능
                holder.payableImageView.visibility =
                    if (prices?.discount_price != null) {
                        // The payable badge needs three things: a non-null discount, payable set
                        // to true, and a price greater than the discount.
                        if (instructor.payable == true){
                            // A null price counts as 0 here. A discount of 0 with no price
                            // therefore gives 0 > 0, and the badge stays hidden.
                            val originalAmount = prices.price ?: 0
                            val discountedAmount = prices.discount_price ?: 0
                            if (originalAmount > discountedAmount){
                                View.VISIBLE
                            }else{
                                View.GONE
                            }

                        }else{
                            View.GONE
                        }

                    } else {
                        View.GONE
                    }

                //골프단
                val teamContainer = holder.teamContainer
                // The team container is hidden first so a recycled row does not keep the previous
                // item's badge. It is shown again only when a badge URL is found.
                teamContainer.visibility = View.GONE

                // getOrNull(0) yields null for both a null list and an empty list. Only the first
                // team entry is considered.
                val teamInfo = instructor.instructorteam_set?.getOrNull(0)?.team_badge_small

                if (teamInfo != null) {
                    Glide.with(holder.itemView.context)
                        .load(teamInfo)
                        .into(holder.teamImageView)
                    teamContainer.visibility = View.VISIBLE
                }
            }
            is FakeInstructorViewHolder -> {

            }
            is TitleViewHolder -> {
                // A null title is shown as an empty string, so a recycled title row does not keep
                // old text.
                holder.titleTextView.text = getItem(position).title ?: ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Any view type not matched below falls through to the instructor card layout.
            VIEW_TYPE_TITLE -> {
                val binding = ItemInstructorListTitleBinding.inflate(inflater, parent, false)
                TitleViewHolder(binding)
            }
            VIEW_TYPE_FAKE_INSTRUTOR -> {
                val binding = FakeInstructorItemBinding.inflate(inflater, parent, false)
                FakeInstructorViewHolder(binding)
            }
            else -> {
                val binding = InstructorItemBinding.inflate(inflater, parent, false)
                InstructorViewHolder(binding)
            }
        }
    }

    inner class TitleViewHolder(binding: ItemInstructorListTitleBinding) : RecyclerView.ViewHolder(binding.root){
        val titleTextView = binding.titleTextView
    }

    /**
     * This holder exposes no views, and onBindViewHolder does nothing for it. The row shows its
     * layout exactly as inflated.
     */
    inner class FakeInstructorViewHolder(binding: FakeInstructorItemBinding) : RecyclerView.ViewHolder(binding.root)


    /**
     * Keeps references to the binding's views so onBindViewHolder does not look them up on every
     * bind. It also holds the per-item values that the click handler needs.
     */
    inner class InstructorViewHolder(binding: InstructorItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val instructorNameTextView = binding.instructorNameTextView
        val instructorCategoryTextView = binding.instructorCategoryTextView
        val instructorImageView = binding.instructorImageView
        val instructorAdsImageView = binding.instructorAdsImageView

        val bottomContainer = binding.bottomContainer
        val priceContainer = binding.priceContainer
        val lessonCountAndTimeTextView = binding.lessonCountAndTimeTextView
        val priceTextView = binding.priceTextView
        val container = binding.container
        val likeAndPriceContainer = binding.likeAndPriceContainer
        val likeCountImageView = binding.likeCountImageView
        val likeCountTextView = binding.likeCountTextView
        val starImageView = binding.starImageView
        val pointTextView = binding.pointTextView
        val payableImageView = binding.payableImageView
        val locationTextView = binding.locationTextView
        val originalPriceContainer = binding.originalPriceContainer
        val originalPriceTextView = binding.originalPriceTextView
        val teamContainer = binding.teamContainer
        val teamImageView = binding.teamImageView
        val instructorScoreTextView =binding.instructorScoreTextView
        val representReviewTextView = binding.representReviewTextView
        val representReviewContainer = binding.representReviewContainer

        /**
         * These fields stay null until the first setInstructorId call. After that they always hold
         * the values of the item most recently bound to this holder.
         */
        private var callBack: ImmediateBookCallBack? = null
        private var instructorShop:InstructorShop? = null
        private var listAds:Boolean? = null

        init {
            // The listener is registered once per holder. It reads the fields at click time, so it
            // reports the currently bound item without being re-registered on each bind.
            container.setOnClickListener {
                when (it) {
                    container -> {
                        // A click before the first bind does nothing, because no callback has been
                        // stored yet.
                        if (callBack == null) return@setOnClickListener

                        callBack?.invoke(
                            instructorId,
                            instructorShop?.shop_id ?: "",
                            instructorShop?.shop_name ?: "",
                            listAds ?: false
                        )
                    }
                }
            }
        }

        /**
         * This is declared after the init block, but the listener reads it only when a click
         * happens, which is after construction has finished.
         */
        private var instructorId = -1

        /**
         * Called from onBindViewHolder on every bind. It overwrites all four fields together, so
         * the next click reports the newly bound item.
         */
        fun setInstructorId(
            instructorId: Int,
            instructorShop: InstructorShop,
            listAds:Boolean,
            instructorCallBack: ImmediateBookCallBack
        ) {
            this.instructorId = instructorId
            this.instructorShop = instructorShop
            this.callBack = instructorCallBack
            this.listAds = listAds
        }
    }
}
