/*
 * Turns a list of Instructor entities into RecyclerView rows, and ListAdapter uses
 * InstructorDiffCallback to work out what changed between lists. onCreateViewHolder inflates one
 * item binding per holder. onBindViewHolder fills that holder from the item at a position: it
 * loads the profile and team images with Glide and shows or hides the rating, review, price,
 * like-count, payable and badge sections. Each holder keeps the bound instructor id, the first
 * shop and the adapter's callback. A tap on the row container passes that id to the callback, but
 * only when the id is positive.
 */
package app.ui.profile

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.InstructorItemBinding
import com.bumptech.glide.request.RequestOptions
import app.quaberex.util.InstructorDiffCallback
import app.quaberex.util.PriceFormatter
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.InstructorShop
import kotlin.collections.getOrNull
import kotlin.text.contains

/**
 * callBack is handed to every holder on each bind, so it receives the id of whichever row was
 * tapped.
 */
class InstructorAdapter(private val callBack: (id: Int) -> Unit) :
    ListAdapter<Instructor, InstructorAdapter.InstructorViewHolder>(
        InstructorDiffCallback()
    ) {
    /**
     * Every field caches a view from the binding, so binding does not repeat view lookups.
     */
    inner class InstructorViewHolder(binding: InstructorItemBinding)
        : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val instructorNameTextView: TextView = binding.instructorNameTextView
        val instructorCategoryTextView: TextView = binding.instructorCategoryTextView
        val instructorImageView: ImageView = binding.instructorImageView
        val bottomContainer: LinearLayout = binding.bottomContainer
        val priceContainer: LinearLayout = binding.priceContainer
        val lessonCountAndTimeTextView: TextView = binding.lessonCountAndTimeTextView
        val priceTextView: TextView = binding.priceTextView
        val container: ConstraintLayout = binding.container
        val likeAndPriceContainer: ConstraintLayout = binding.likeAndPriceContainer
        val likeCountImageView: ImageView = binding.likeCountImageView
        val likeCountTextView: TextView = binding.likeCountTextView
        val starImageView: ImageView = binding.starImageView
        val pointTextView: TextView = binding.pointTextView
        val payableImageView: ImageView = binding.payableImageView
        val locationTextView: TextView = binding.locationTextView
        val divider: FrameLayout = binding.divider

        // original price UI 컴포넌트
        val originalPriceContainer: ConstraintLayout = binding.originalPriceContainer
        val originalPriceTextView: TextView = binding.originalPriceTextView

        // 소속 사업체 UI 컴포넌트
        val teamContainer: ConstraintLayout = binding.teamContainer
        val teamImageView: ImageView = binding.teamImageView

        // 대표 리뷰 UI 컴포넌트
        val representReviewTextView: TextView = binding.representReviewTextView
        val representReviewContainer: ConstraintLayout = binding.representReviewContainer

        /**
         * Stays -1 until the first bind, and onClick ignores any id that is not positive. Because
         * bind stores -1 when the instructor's id is null, taps on such rows do nothing.
         */
        private var instructorId: Int = -1
        /**
         * Holds the instructor's first shop, or an empty InstructorShop when the list is null or
         * empty.
         */
        private var instructorShop: InstructorShop? = null
        /**
         * Null until setInstructorId runs, so a tap before the first bind invokes nothing.
         */
        private var callBack: ((id: Int) -> Unit)? = null

        init {
            // The listener is set once for each holder; the data for each row comes from
            // setInstructorId on every bind.
            container.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.container -> {
                    // Only the row container is handled; clicks from any other view id fall
                    // through the when.
                    if (instructorId > 0) callBack?.invoke(instructorId)
                }
            }
        }

        /**
         * Must run on every bind, because a recycled holder would otherwise report the id of the
         * row it showed before.
         */
        fun setInstructorId(instructorId: Int, instructorShop: InstructorShop, callBack: (id: Int) -> Unit) {
            this.instructorId = instructorId
            this.instructorShop = instructorShop
            this.callBack = callBack
        }
    }

    override fun onBindViewHolder(holder: InstructorViewHolder, position: Int) {
        // The last row's divider is INVISIBLE, so it still takes space, and every other row's is
        // GONE. With itemCount 5, position 4 gets INVISIBLE and positions 0 to 3 get GONE.
        holder.divider.visibility = if (itemCount - 1 == position) View.INVISIBLE else View.GONE

        val instructor = getItem(position)
        // A null or empty URL, or one containing "default", falls back to the bundled drawable.
        // Loading into the same ImageView replaces the request left on a recycled holder.
        if (!instructor.profile_image1.isNullOrEmpty() && !instructor.profile_image1!!.contains("default")) {
            Glide.with(holder.itemView.context)
                .load(instructor.profile_image1)
                .apply(RequestOptions.centerCropTransform())
                .into(holder.instructorImageView)
        } else {
            Glide.with(holder.itemView.context)
                .load(R.drawable.trainer_profile_ex)
                .apply(RequestOptions.centerCropTransform())
                .into(holder.instructorImageView)
        }
        // Clips the image to the outline of its background shape.
        holder.instructorImageView.clipToOutline = true
        holder.instructorNameTextView.text = instructor.name

        // The id is converted with toInt, and a null id becomes -1.
        holder.setInstructorId(
            instructor.id?.toInt() ?: -1,
            if (!instructor.shop.isNullOrEmpty()) instructor.shop!![0] else InstructorShop(),
            callBack,
        )

        holder.instructorCategoryTextView.text = instructor.displayCategory

        // Hidden first and shown again only for a rating of 8.0 or more. For example, 8.5 shows
        // the star, the score and the container, while 7.9 or a null rating hides all of them.
        holder.bottomContainer.visibility = View.GONE
        instructor.avg_point?.let {
            if (it >= 8.0f) {
                holder.pointTextView.text = "${instructor.avg_point.toString()}"
                holder.starImageView.visibility = View.VISIBLE
                holder.pointTextView.visibility = View.VISIBLE
                holder.bottomContainer.visibility = View.VISIBLE
            } else {
                holder.starImageView.visibility = View.GONE
                holder.pointTextView.visibility = View.GONE
            }
        } ?: run {
            holder.starImageView.visibility = View.GONE
            holder.pointTextView.visibility = View.GONE
        }

        // 대표 리뷰 텍스트-볼드 설정
        val spannableText = instructor.getRepresentReviewTextWithBold(holder.itemView.context)
        // The review container is shown only when a bold-styled review text comes back non-null.
        spannableText?.let {
            holder.representReviewTextView.text = it
            holder.representReviewContainer.visibility = View.VISIBLE
        } ?: run {
            holder.representReviewContainer.visibility = View.GONE
        }

        // 가격 또는 프로모션 가격 설정
        if (instructor.prices?.price != null && instructor.prices!!.once_time != null && instructor.prices!!.lesson_count != null) {
            // This price section needs price, once_time and lesson_count all non-null; otherwise
            // only priceContainer is hidden. The discount branch runs only when discount_price is
            // below price. For example, price 50000 with discount 30000 shows "30,000원" and a
            // struck original of "50,000원".
            if (instructor.prices!!.discount_price != null && instructor.prices!!.discount_price!!.toInt() < instructor.prices!!.price!!.toInt()) {
                // 프로모션이 있을 경우 - 회차 / 할인 가격 / 원가 표시
                if (instructor.prices!!.discount_price != null && instructor.prices!!.discount_price!!.toInt() == 0) {
                    // A discount price of 0 shows a fixed label in place of an amount.
                    holder.priceTextView.text =
                        "무료 체험"
                } else {
                    // %,d inserts the locale's grouping separator, so 30000 becomes "30,000".
                    holder.priceTextView.text =
                        "${String.format("%,d", instructor.prices!!.discount_price)}원"
                }
                holder.lessonCountAndTimeTextView.text =
                    "${instructor.prices!!.lesson_count}회 / ${instructor.prices!!.once_time}분"
                holder.priceContainer.visibility = View.VISIBLE
                holder.likeAndPriceContainer.visibility = View.VISIBLE

                // original price (원가)
                var price = PriceFormatter.priceFormat(instructor.prices!!.price!!.toInt()) + "원"
                // This original price may still be hidden by the payable check further down.
                holder.originalPriceTextView.text = price
                holder.originalPriceContainer.visibility = View.VISIBLE
            } else {
                // 프로모션이 없을 경우 - 회차 / 가격 표시
                if (instructor.prices!!.price != null && instructor.prices!!.price!!.toInt() == 0) {
                    // Reached when there is no discount or the discount is not below price, so
                    // price itself is shown, or the fixed label when price is 0.
                    holder.priceTextView.text =
                        "무료 체험"
                } else {
                    holder.priceTextView.text =
                        "${String.format("%,d", instructor.prices!!.price)}원"
                }
                holder.lessonCountAndTimeTextView.text =
                    "${instructor.prices!!.lesson_count}회 / ${instructor.prices!!.once_time}분"
                holder.priceContainer.visibility = View.VISIBLE
                holder.likeAndPriceContainer.visibility = View.VISIBLE
                // original price (원가)
                holder.originalPriceContainer.visibility = View.GONE
            }
        } else {
            // likeAndPriceContainer keeps whatever visibility a recycled holder last had here.
            holder.priceContainer.visibility = View.GONE
        }

        // 찜 개수 설정
        if (instructor.likes_count != null && instructor.likes_count!!.toInt() > 0) {
            // The like count and its icon appear only when likes_count is above 0.
            holder.likeCountTextView.text = "${instructor.likes_count!!.toString()}"
            holder.likeCountTextView.visibility = View.VISIBLE
            holder.likeCountImageView.visibility = View.VISIBLE
        } else {
            holder.likeCountTextView.visibility = View.GONE
            holder.likeCountImageView.visibility = View.GONE
        }

        // 원가 표시 (결제 가능 + 할인 가격이 원가보다 낮을 때만)
        if (instructor.prices?.discount_price != null && instructor.payable == true) {
            // Runs after the price block and decides originalPriceContainer last. The original
            // price stays visible only when payable is true and price exceeds discount_price, with
            // a missing price or discount counted as 0. For example, payable false with 50000 and
            // 30000 hides the original price shown above. The payable icon below uses this same
            // condition.
            if ((instructor.prices?.price?.toInt()
                    ?: 0) > (instructor.prices?.discount_price?.toInt() ?: 0)
            ) {
                // original price (원가)
                holder.originalPriceTextView.text =
                    instructor.prices?.price?.let { PriceFormatter.priceFormat(it.toInt()) } + "원"
                holder.originalPriceContainer.visibility = View.VISIBLE
            } else {
                holder.originalPriceContainer.visibility = View.GONE
            }
        } else {
            holder.originalPriceContainer.visibility = View.GONE
        }

        // 강사 지역 설정
        holder.locationTextView.text = instructor.displayLocation
        // Writes each bound location to the debug log.
        Log.d("INSTRUCTOR_DEBUG", instructor.displayLocation)

        // 결제가능 여부 표시
        holder.payableImageView.visibility =
            if (instructor.prices?.discount_price != null && instructor.payable == true
                && (instructor.prices?.price?.toInt()
                    ?: 0) > (instructor.prices?.discount_price?.toInt() ?: 0)
            ) View.VISIBLE else View.GONE

        // 소속 사업체 배지 설정
        holder.teamContainer.visibility = View.GONE
        // teamContainer is hidden first and shown only when the first team has a non-null small
        // badge URL.
        instructor.instructorteam_set?.let { teamSet ->
            if (teamSet.isNotEmpty()) {
                teamSet.getOrNull(0)?.let { team ->
                    team.team_badge_small?.let { badgeUrl ->
                        // 소속 있을 때 배지 이미지 표시
                        Glide.with(holder.itemView.context)
                            .load(badgeUrl)
                            .into(holder.teamImageView)
                        holder.teamContainer.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructorViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = InstructorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InstructorViewHolder(binding)
    }
}
