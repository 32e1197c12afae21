/*
 * Binds Instructor items to horizontal cards inside a ListAdapter that diffs items with
 * InstructorDiffCallback. Items arrive through submitList, and onBindViewHolder reads them with
 * getItem. Each bind fills the image, the title, the rating row, the price row and the address. It
 * also wires a card tap to the constructor callback, passing the instructor id and the list_ads
 * flag. The view holder only caches view references from the binding.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemInstructorHorizontalBinding
import app.quaberex.util.InstructorDiffCallback
import app.ui.list.InstructorAdapter.InstructorViewHolder
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Instructor
import com.bumptech.glide.request.RequestOptions

class InstructorAdapter(
    private val instructorCallBack: (shopId: Int, adShop: Boolean) -> Unit
) : ListAdapter<Instructor, InstructorViewHolder>(InstructorDiffCallback()) {

    override fun onBindViewHolder(holder: InstructorViewHolder, position: Int) {
        val item = getItem(position)

        // SET THE PROFILE IMAGE
        val hasProfileImg = item.profile_thumbnail_middle
        val academyInfo = item.academyinfo_set

        // The academy branch runs when the profile thumbnail is missing, empty or contains
        // "default", and also whenever academy info exists. An academy therefore never shows the
        // profile image. For example, profile "a.jpg" with academy info but no academy thumbnail
        // shows the placeholder.
        if (
            hasProfileImg.isNullOrEmpty() ||
            hasProfileImg.contains("default") ||
            academyInfo != null
        ) {
            // Check Academy Image if Yes => Render it
            // Check Academy Image if No => Render placeholder image
            if (academyInfo?.academy_image_thumbnail != null) {
                Glide.with(holder.itemView.context)
                    .load(item.academyinfo_set?.academy_image_thumbnail)
                    .apply(RequestOptions().centerCrop())
                    .into(holder.instructorImageView)
            } else {
                // This placeholder also covers an instructor with no academy whose profile image
                // is missing or a default one.
                Glide.with(holder.itemView.context)
                    .load(R.drawable.academy_placeholder)
                    .apply(RequestOptions().centerCrop())
                    .into(holder.instructorImageView)
            }
        } else {
            Glide.with(holder.itemView.context)
                .load(hasProfileImg)
                .apply(RequestOptions().centerCrop())
                .into(holder.instructorImageView)
        }
        // Clipping keeps the image inside the view's outline shape.
        holder.instructorImageView.clipToOutline = true

        // SET THE TITLE
        holder.instructorNameTextView.text =
            if ( academyInfo == null ) {
                item.name
            } else {
                academyInfo.name
            }

        // SET THE POINT
        val avgPoint = item.avg_point
        val reviewCount = item.review_count

        // The rating appears only for an average of at least 8.0 with one or more reviews. For
        // example, 8.5 with 3 reviews shows "8.5" and "(3)", while 7.9, or 0 reviews, hides the
        // star, point and count. Both branches set visibility because recycled holders keep the
        // previous item's state.
        if(avgPoint != null && avgPoint >= 8.0 && reviewCount != null && reviewCount > 0) {
            holder.pointTextView.text = avgPoint.toString()
            holder.reviewCountTextView.text = "($reviewCount)"
            holder.starImageView.visibility = View.VISIBLE
            holder.pointTextView.visibility = View.VISIBLE
            holder.reviewCountTextView.visibility = View.VISIBLE
        } else {
            holder.starImageView.visibility = View.GONE
            holder.pointTextView.visibility = View.GONE
            holder.reviewCountTextView.visibility = View.GONE
        }

        // SET THE PRICE
        val price = item.prices?.price
        val onceTime = item.prices?.once_time
        val lessonCount = item.prices?.lesson_count
        val discountPrice = item.prices?.discount_price

        // The price row needs prices, price, once_time and lesson_count. A missing discount_price
        // only skips the discount branch.
        if (item.prices == null || price == null || onceTime == null || lessonCount == null) {
            holder.priceContainer.visibility = View.GONE
        } else {
            when {
                // A discount is used only when it is strictly below the regular price. For
                // example, price 50000 with discount 40000 and once_time 60 shows "40,000원" and
                // "/60분", without the lesson count. A discount of 0 shows the free-trial text.
                discountPrice != null && discountPrice < price -> {
                    holder.priceTextView.text = if (discountPrice != 0) {
                        // "%,d" inserts grouping separators according to the default locale.
                        String.format("%,d", discountPrice) + "원"
                    } else {
                        "무료 체험"
                    }
                    holder.timeTextView.text = "/${onceTime}분"
                    holder.priceContainer.visibility = View.VISIBLE
                }
                else -> {
                    // For example, price 120000, lesson_count 4 and once_time 50 give "120,000원"
                    // and "4회 / 50분". A price of 0 shows the free-trial text.
                    holder.priceTextView.text = if (price != 0) {
                        String.format("%,d", price) + "원"
                    } else {
                        "무료 체험"
                    }
                    holder.timeTextView.text = "${lessonCount}회 / ${onceTime}분"
                    holder.priceContainer.visibility = View.VISIBLE
                }
            }
        }

        // SET THE ADDRESS
        holder.addressTextView.text = item.displayLocation

        // The listener is replaced on each bind, so a recycled holder reports the item it
        // currently shows.
        holder.container.setOnClickListener { onInstructorClick(item, holder.container) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructorViewHolder {
        val binding =
            ItemInstructorHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InstructorViewHolder(binding)
    }

    /**
     * A null id produces no callback. The id is passed through toInt, and a null list_ads is sent
     * as false.
     */
    private fun onInstructorClick(item: Instructor, container: ConstraintLayout) {
        item.id?.let {
            instructorCallBack(it.toInt(), item.list_ads ?: false)
        }
    }

    /**
     * References are taken from the binding once and reused across binds.
     */
    inner class InstructorViewHolder(binding: ItemInstructorHorizontalBinding) : RecyclerView.ViewHolder(binding.root) {
        val container: ConstraintLayout = binding.container
        val instructorNameTextView: TextView = binding.instructorNameTextView
        val instructorImageView: ImageView = binding.profileImageView
        val priceContainer: LinearLayout = binding.priceContainer
        val priceTextView: TextView = binding.priceTextView
        val starImageView: ImageView = binding.starImageView
        val pointTextView: TextView = binding.pointTextView
        val reviewCountTextView: TextView = binding.reviewCountTextView
        val timeTextView: TextView = binding.timeTextView
        val addressTextView: TextView = binding.addressTextView
    }
}
