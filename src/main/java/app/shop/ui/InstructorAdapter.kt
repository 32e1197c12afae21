/*
 * Renders instructor or academy cards in a RecyclerView, and ListAdapter diffs the list with the
 * item callback the caller passes in. Each bind picks the image, name, rating, price, like count
 * and badge from the Instructor fields. Visibilities are reset in both branches so recycled
 * holders carry nothing over. A click travels from the holder's container to the constructor
 * callback, which receives the value that setInstructorId stored during the latest bind.
 */
package app.shop.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.InstructorItemBinding

import app.quaberex.util.PriceFormatter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.R

class InstructorAdapter(diffCallback: DiffUtil.ItemCallback<Instructor>,
                        private val instructorCallBack: ((position: Int) -> Unit)) : ListAdapter<Instructor, InstructorAdapter.InstructorViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: InstructorViewHolder, position: Int) {
        val instructorItem = getItem(position)
        // The profile thumbnail is used only for entries without academy info whose URL is
        // non-empty and does not contain "default". Otherwise the academy thumbnail is tried, then
        // the placeholder drawable.
        if (!instructorItem.profile_thumbnail_middle.isNullOrEmpty() && !instructorItem.profile_thumbnail_middle.contains("default") && instructorItem.academyinfo_set == null) {
            Glide.with(holder.itemView.context).load(instructorItem.profile_thumbnail_middle).apply(RequestOptions.centerCropTransform()).into(holder.instructorImageView)
        } else if (instructorItem.academyinfo_set?.academy_image_thumbnail != null) {
            Glide.with(holder.itemView.context).load(instructorItem.academyinfo_set?.academy_image_thumbnail).apply(RequestOptions.centerCropTransform()).into(holder.instructorImageView)
        } else {
            // fallback image resource
            Glide.with(holder.itemView.context).load(R.drawable.img_instructor_placeholder).apply(RequestOptions.centerCropTransform()).into(holder.instructorImageView)
        }
        holder.instructorImageView.clipToOutline = true
        // Academy entries show the academy's name in place of the instructor's name.
        holder.instructorNameTextView.text = if (instructorItem.academyinfo_set == null) instructorItem.name else instructorItem.academyinfo_set?.name
        // The stored value is the item's id, or -1 when the id is null, so a click reports that id
        // rather than the adapter position.
        holder.setInstructorId(instructorItem.id ?: -1, instructorCallBack)
        holder.instructorCategoryTextView.text = instructorItem.displayCategory
        // The row is hidden first and made visible again only by the rating branch below, so cards
        // without a high rating have no bottom row.
        holder.bottomContainer.visibility = View.GONE
        // Only ratings of 8.0 or more are shown. For example, 8.5 shows the star and point, while
        // 7.9 or null hides both.
        if (instructorItem.avg_point != null && instructorItem.avg_point >= 8.0) {
            holder.pointTextView.text = instructorItem.avg_point.toString()
            holder.starImageView.visibility = View.VISIBLE
            holder.pointTextView.visibility = View.VISIBLE
            holder.bottomContainer.visibility = View.VISIBLE
        } else {
            holder.starImageView.visibility = View.GONE
            holder.pointTextView.visibility = View.GONE
        }
        // The run block ends in an if statement, so its result is Unit and never null. The elvis
        // branch therefore runs only when prices itself is null.
        instructorItem.prices?.run {
            // Price, once_time and lesson_count must all be present, or the price block is hidden.
            if (price != null && once_time != null && lesson_count != null) {
                // A discount counts only when it is present and lower than the price. For example,
                // price 50000 with discount 40000 shows 40,000원 plus the original price, while a
                // discount of 60000 is ignored and 50,000원 is shown.
                if (this.discount_price == null || this.discount_price >= price) {
                    // A zero price shows the free-trial label instead of 0원; a discount of 0 does
                    // the same in the other branch.
                    if (price == 0) {
                        holder.priceTextView.text = "무료 체험"
                    } else {
                        // %,d groups thousands using the default locale, for example 50000 becomes
                        // 50,000.
                        holder.priceTextView.text = "${String.format("%,d", price)}원"
                    }
                    // For example, lesson_count 4 and once_time 60 give "4회 / 60분".
                    holder.lessonCountAndTimeTextView.text = "${lesson_count}회 / ${once_time}분"
                    holder.priceContainer.visibility = View.VISIBLE
                    holder.likeAndPriceContainer.visibility = View.VISIBLE
                    // Hidden here so a recycled holder does not keep an original price from an
                    // earlier discounted item.
                    holder.originalPriceContainer.visibility = View.GONE
                } else {
                    if (this.discount_price == 0) {
                        holder.priceTextView.text = "무료 체험"
                    } else {
                        holder.priceTextView.text = "${String.format("%,d", discount_price)}원"
                    }

                    holder.lessonCountAndTimeTextView.text = "${lesson_count}회 / ${once_time}분"
                    holder.priceContainer.visibility = View.VISIBLE
                    holder.likeAndPriceContainer.visibility = View.VISIBLE
                    holder.originalPriceTextView.text = "${PriceFormatter.priceFormat(price)}원"
                    holder.originalPriceContainer.visibility = View.VISIBLE
                }

            } else {
                holder.priceContainer.visibility = View.GONE
            }
        } ?: run {
            holder.priceContainer.visibility = View.GONE
        }

        // A null or zero like count hides both the icon and the number.
        if (instructorItem.likes_count != null && instructorItem.likes_count > 0) {
            holder.likeCountTextView.text = instructorItem.likes_count.toString()
            holder.likeCountTextView.visibility = View.VISIBLE
            holder.likeCountImageView.visibility = View.VISIBLE
        } else {
            holder.likeCountTextView.visibility = View.GONE
            holder.likeCountImageView.visibility = View.GONE
        }
        holder.divider.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        holder.locationTextView.text = instructorItem.displayLocation
        // The badge shows only when payable is exactly true; null counts as false.
        holder.payableImageView.visibility = if (instructorItem.payable != true) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructorViewHolder {
        return InstructorViewHolder(InstructorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * The click listener is attached once in init and reads its fields only when clicked, so each
     * bind just swaps the stored value and callback.
     */
    inner class InstructorViewHolder(binding: InstructorItemBinding) : RecyclerView.ViewHolder(binding.root) {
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
        val originalPriceContainer: ConstraintLayout = binding.originalPriceContainer
        val originalPriceTextView: TextView = binding.originalPriceTextView
        val divider: FrameLayout = binding.divider
        /**
         * Holds -1 until the first setInstructorId call, and also for items without an id.
         */
        private var position = -1
        private var clickCallback: ((truePosition: Int) -> Unit)? = null

        fun setInstructorId(position: Int, instructorCallBack: ((truePosition: Int) -> Unit)) {
            this.position = position
            clickCallback = instructorCallBack
        }

        init {
            // A click before any bind does nothing, because clickCallback is still null.
            container.setOnClickListener { holder ->
                clickCallback?.invoke(position)
            }
        }
    }

}
