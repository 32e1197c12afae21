/*
 * Shows driving-range shops as cards, diffed by LessonDrivingRangeDiffCallback. Each bind loads
 * the shop image center-cropped with Glide, builds an info line from the machine value and a
 * shortened address, and sends a tap on the card container to callBack with that card's item.
 */
package app.booking.drivingrange

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.DrivingRangeCardBinding
import app.quaberex.util.LessonDrivingRangeDiffCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions.centerCropTransform
import com.melterio.quaberex.data.entity.LessonDrivingRange

class LessonDrivingRangeAdapter(
    private val callBack: (LessonDrivingRange) -> Unit
) : ListAdapter<LessonDrivingRange, LessonDrivingRangeAdapter.ShopViewHolder>(
    LessonDrivingRangeDiffCallback()) {

    inner class ShopViewHolder(binding: DrivingRangeCardBinding) : RecyclerView.ViewHolder(binding.root) {
        val container: ConstraintLayout = binding.container
        val shopImageView: ImageView = binding.shopImageView
        val shopNameTextView: TextView = binding.shopNameTextView
        val shopInfoTextView: TextView = binding.shopInfoTextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        return ShopViewHolder(DrivingRangeCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false))
    }

    private fun onShopClicked(range: LessonDrivingRange, view: View) {
        callBack(range)
    }

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        val drivingRange = getItem(position)
        Glide.with(holder.itemView.context)
            .load(drivingRange.shop_image_title)
            .apply(centerCropTransform())
            .into(holder.shopImageView)

        // The short address is split on single spaces. With three or more parts, only the second
        // and third are kept, so "A B C D" shows as "B C". With fewer parts the whole string is
        // shown, and a null address shows as empty.
        val addressParts = drivingRange.shop_addr_short?.split(" ") ?: listOf()
        val address = if (addressParts.size >= 3) {
            addressParts.subList(1, 3).reduce { acc, s -> "$acc $s" }
        } else {
            drivingRange.shop_addr_short ?: ""
        }

        holder.shopNameTextView.text = drivingRange.shop_name
        holder.shopInfoTextView.text = "${drivingRange.shop_machine} | $address"

        // Re-set on each bind so a recycled holder reports the item currently bound to it,
        // captured in drivingRange.
        holder.container.setOnClickListener { view ->
            onShopClicked(drivingRange, view)
        }
    }
}
