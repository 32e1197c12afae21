/*
 * A RecyclerView adapter shows shops from a list it owns: setItems replaces the list, addItems
 * appends to it, and both redraw every row with notifyDataSetChanged. onBindViewHolder maps one
 * Shop onto a row's views and hands its id and name to the holder. The holder's click opens the
 * shop detail screen for that id.
 */
package app.shop.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.PriceFormatter
import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import ui.binding.ShopLikeItemBinding
import com.bumptech.glide.request.RequestOptions

/**
 * This context is used only for Glide loads. Rows are inflated with the parent's context.
 */
class ShopListAdapter(private val context: Context) : RecyclerView.Adapter<ShopListAdapter.ShopViewHolder>() {
    /**
     * The backing list. Adapter positions index straight into it, and getItemCount returns its
     * size.
     */
    private val shops = mutableListOf<Shop>()

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        val shop = shops[position]
        holder.itemView.clipToOutline = true
        // Glide is asked for a 200×200 pixel target, center-cropped, to keep decoded thumbnails
        // small.
        Glide.with(context)
                .load(IntentExtras.CDN_URL + shop.shop_image_title)
                .apply(RequestOptions().centerCrop())
                .override(200,200)
                .into(holder.shopImageView)
        holder.shopImageView.clipToOutline = true
        holder.shopNameTextView.text = shop.shop_name
        // The distance text stays empty when parsing fails. For example, "0.35" gives ", 350m",
        // "2.4" gives ", 2.4km" with the raw string kept, and "abc" shows no distance.
        var distanceText = ""
        try {
            val distance = shop.distance.toDouble()
            distanceText = if (distance >= 1) {
                ", ${shop.distance}km"
            } else {
                ", ${(distance * 1000).toInt()}m"
            }
        } catch (e: NumberFormatException) {
        }
        // A non-empty description takes the place of the first address line.
        holder.addressAndDistanceTextView.text = (if (shop.shop_desc.isNullOrEmpty()) shop.shop_addr1 else shop.shop_desc) + distanceText
        // 정가
        if (shop.saleRate == "0") {
            holder.originalPriceContainer.visibility = View.GONE
        } else {
            holder.originalPriceTextView.text = "${PriceFormatter.priceFormat(shop.original_price)}원"
            holder.originalPriceContainer.visibility = View.VISIBLE
        }
        // 현재가
        if (shop.price == IntentExtras.NO_PRICE_TEXT || shop.price == IntentExtras.NO_PARTNER_TEXT) {
            holder.priceTextView.text = shop.price
        } else {
            holder.priceTextView.text = "${String.format("%,d", shop.price.toInt())}원"
        }
        // The machines string is split on commas, trailing empty pieces are dropped, and each
        // piece is mapped through getShopType, then joined with " | ". So "a,b," gives two
        // entries, and "" gives none, which leaves the text empty.
        val shopMachines = shop.shop_machine?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.map { AppUtils.getShopType(it) }
        if (shopMachines != null && shopMachines.isNotEmpty()) {
            holder.simulatorTextView.text = shopMachines.reduce{ sum, i -> "$sum | $i" }
        } else {
            holder.simulatorTextView.text = ""
        }
        // Unlike the map card, the point and review count are shown even when there are no
        // reviews.
        holder.shopPointTextView.text = shop.point.toString()
        holder.reviewCountTextView.text = shop.reviewcnt.toString()
        holder.pShopImageView.visibility = if (shop.has_coupon) View.VISIBLE else View.GONE
        // The text is set even when hidden. A null amount yields "null" text, but the check below
        // then hides the badge.
        holder.discountCouponTextView.text = shop.marker_infos?.discount_coupon_amount.toString()
        holder.discountCouponTextView.visibility =
                if (shop.marker_infos?.discount_coupon == "Y" && shop.marker_infos?.discount_coupon_amount.isNullOrEmpty().not()) View.VISIBLE else View.GONE

        // The holder is updated on every bind, so a recycled row opens the shop it currently
        // shows.
        holder.setShopId(shop.shop_id, shop.shop_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        val binding = ShopLikeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShopViewHolder(binding)
    }

    fun addItems(items: List<Shop>) {
        shops.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return shops.size
    }

    fun setItems(items: List<Shop>) {
        shops.clear()
        shops.addAll(items)
        notifyDataSetChanged()
    }

    inner class ShopViewHolder(binding: ShopLikeItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        /**
         * The id stays empty until setShopId is called from onBindViewHolder.
         */
        private var shopId: String = ""
        private var shopName: String = ""
        val shopImageView = binding.shopImageView
        val shopNameTextView = binding.shopNameTextView
        val addressAndDistanceTextView = binding.addressAndDistanceTextView
        val priceTextView = binding.priceTextView
        val originalPriceContainer = binding.originalPriceContainer
        val originalPriceTextView = binding.originalPriceTextView
        val simulatorTextView = binding.simulatorTextView
        val immediateBookImageView = binding.immediateBookImageView
        val pShopImageView = binding.pShopImageView
        val discountCouponTextView = binding.discountCouponTextView
        val shopPointTextView = binding.shopPointTextView
        val reviewCountTextView = binding.reviewCountTextView

        init {
            binding.root.setOnClickListener(this)
        }

        /**
         * Opens ShopDetailActivity for the stored id, passing a fixed label string as the third
         * argument.
         */
        override fun onClick(v: View?) {
            if (v != null && v.context != null) {
                ShopDetailActivity.startActivity(v.context, shopId, "즐겨찾기")
            }
            if (v != null && v.context != null) {
                Bundle().putString("SHOP_ID", shopId)
            }
        }

        fun setShopId(shopId: String, shopName: String) {
            this.shopId = shopId
            this.shopName = shopName
        }
    }
}
