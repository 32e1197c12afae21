/*
 * Shows a list of Shop rows with an image, a name, a brand-and-address line, coupon and badge
 * markers and an ad marker, and opens ShopDetailActivity when a row is tapped. ListAdapter with
 * ShopDiffCallback tracks list changes. onBindViewHolder builds the display text from the item's
 * fields, then stores the shop id, the adapter's tag and an ad type in the holder through
 * setShopInfo. The holder's container click listener passes those stored values to
 * ShopDetailActivity.startActivity. They must be set on each bind so that a recycled row opens the
 * shop it now shows.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.BookingSuccessRateShopBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.ShopDiffCallback

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity

class ShopListAdapter(private val tag: String) : ListAdapter<Shop, ShopListAdapter.ShopViewHolder>(ShopDiffCallback()) {

    inner class ShopViewHolder(binding: BookingSuccessRateShopBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val shopImageView: ImageView = binding.shopImageView
        val brandAndAddressTextView: TextView = binding.brandAndAddressTextView
        val shopNameTextView: TextView = binding.shopNameTextView
        val container: ConstraintLayout = binding.container
        val shopAdsImageView = binding.shopAdsImageView
        val badgeContainer = binding.badgeContainer

        val pShopImageView: ImageView = binding.pShopImageView
        val discountCouponTextView: TextView = binding.discountCouponTextView
        private var shopId: String = ""
        private var tag: String = ""
        private var adType: String = ""

        init {
            container.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            v?.context?.let {
                ShopDetailActivity.startActivity(it, shopId, tag, ad_type = adType)
            }
        }

        fun setShopInfo(shopId: String, tag: String,adType:String) {
            this.shopId = shopId
            this.tag = tag
            this.adType=adType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        val binding = BookingSuccessRateShopBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ShopViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        val item = getItem(position)

        // Keeps the second and third space-separated words of shop_addr_short, so "A B C D" gives
        // "B C". With fewer than three words the whole string is used, and a null field leaves the
        // address empty.
        var address = ""
        item.shop_addr_short?.split(" ")?.let {
            if (it.size >= 3) {
                address = it.subList(1, 3).reduce { acc, s -> "$acc $s" }
            } else {
                address = item.shop_addr_short ?: ""
            }
        }

        holder.brandAndAddressTextView.text = address
        item.shop_machine?.let { type ->
            if (type.isNotEmpty()) {
                // Drop trailing empty entries left by the split
                val list = type.split(",").let {
                    // For "1,2,," the split gives [1, 2, "", ""] and the last non-empty index is
                    // 1, so only [1, 2] remain. A split with only empty entries gives index -1 and
                    // an empty list.
                    val lastNotEmptyIndex = it.indexOfLast { it.isNotEmpty() }
                    it.subList(0, lastNotEmptyIndex + 1)
                }

                val brandNames = list.map { AppUtils.getShopType(it) }
                // When no codes remain, the line keeps just the address set above. Otherwise it
                // reads like "name1, name2 | B C".
                if (brandNames.isNotEmpty()) {
                    holder.brandAndAddressTextView.text =
                        "${brandNames.reduce { acc, s -> "$acc, $s" }} | $address"
                }
            }
        }

        holder.shopNameTextView.text = item.shop_name

        Glide.with(holder.itemView.context)
            .load(IntentExtras.CDN_URL + item.shop_image_title)
            .apply(RequestOptions().centerCrop())
            .into(holder.shopImageView)
        holder.shopImageView.setClipToOutline(true)

        holder.pShopImageView.isVisible = item.has_coupon
        holder.discountCouponTextView.text = item.marker_infos?.discount_coupon_amount.toString()

        // The amount text is set even when the label is hidden. The label shows only when
        // discount_coupon is "Y" and the amount is neither null nor empty.
        holder.discountCouponTextView.isVisible =
            item.marker_infos?.discount_coupon == "Y" && !item.marker_infos?.discount_coupon_amount.isNullOrEmpty()

        if (item.immediate_bookable || item.has_coupon) {
            holder.badgeContainer.isVisible = true
        } else {
            holder.badgeContainer.isVisible = false
        }
        holder.shopAdsImageView.isVisible = item.isAd

        // Ads get the ad type "main_recommend_kcd" and other shops get an empty one, and
        // ShopDetailActivity receives that value on tap.
        holder.setShopInfo(item.shop_id, tag,if (item.isAd) "main_recommend_kcd" else "")

    }

}
