/*
 * Shows Shop rows in a RecyclerView, with ListAdapter using ShopPriceDiffCallback to diff
 * submitted lists. Each bind loads the shop image and coupon icon with Glide. It also formats the
 * address with distance, the price, the sale rate and the machine types into the holder's views,
 * then stores the shop and callback on the holder. A tap on the holder's fakeView calls
 * shopDetailCallBack with the stored shop.
 */
package ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemChatShopBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.ShopPriceDiffCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Shop

class ShopAdapter(private val shopDetailCallBack: (shop: Shop) -> Unit) :
    ListAdapter<Shop, ShopAdapter.ShopViewHolder>(
        ShopPriceDiffCallback()
    ) {
    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        // Only the first row hides paddingView, so the spacing appears between rows but not above
        // the first one.
        holder.paddingView.visibility = if (position == 0) View.GONE else View.VISIBLE

        val shop = getItem(position)

        // Clips drawing to the view's outline, which lets an outline shape from its background
        // bound the content.
        holder.itemView.clipToOutline = true

        Glide
            .with(holder.itemView.context)
            .load(IntentExtras.CDN_URL + shop.shop_image_title)
            .apply(
                RequestOptions()
                    .centerCrop()
            )
            .override(200, 200)
            .into(holder.shopImageView)

        holder.shopImageView.clipToOutline = true

        holder.shopNameTextView.text = shop.shop_name

        // postFix stays empty when distance cannot be parsed as a Double, so only the address is
        // shown.
        var postFix = ""
        try {
            val num = shop.distance.toDouble()
            // Distances of 1 or more keep the original string, so "2.5" becomes ", 2.5km". Smaller
            // values are converted to whole metres, truncated: "0.3456" becomes 345, giving ",
            // 345m".
            if (num >= 1) {
                postFix = ", ${shop.distance}km"
            } else {
                val meter = (num * 1000).toInt()
                postFix = ", ${meter}m"
            }
        } catch (e: NumberFormatException) {
        }
        // The short address is split on single spaces. With three or more tokens, only tokens 1
        // and 2 are kept, so "A B C D" becomes "B C". With fewer tokens, the whole short address
        // is shown.
        val addressShortList = shop.shop_addr_short?.split(" ") ?: listOf()
        val address = if (addressShortList.size >= 3) {
            addressShortList.subList(1, 3).reduce { acc, s -> "$acc $s" }
        } else {
            shop.shop_addr_short ?: ""
        }
        holder.addressAndDistanceTextView.text = "${address}$postFix"

        // Only the exact string "0" hides the badge. Any other value, including an empty string,
        // is shown with a "%" after it.
        if (shop.saleRate == "0") {
            holder.salePercentTextView.visibility = View.GONE
        } else {
            holder.salePercentTextView.text = "${shop.saleRate}%"
            holder.salePercentTextView.visibility = View.VISIBLE
        }

        // The two IntentExtras marker strings are shown as they are. Any other price is parsed as
        // Int and grouped, so "15000" becomes "15,000원".
        if (shop.price == IntentExtras.NO_PRICE_TEXT || shop.price == IntentExtras.NO_PARTNER_TEXT) {
            holder.priceTextView.text = shop.price
        } else {
            holder.priceTextView.text = "${String.format("%,d", shop.price.toInt())}원"
        }

        if (shop.saleRate == "0") {
            holder.salePercentTextView.visibility = View.GONE
        } else {
            holder.salePercentTextView.text = "${shop.saleRate}%"
            holder.salePercentTextView.visibility = View.VISIBLE
        }

        holder.certificationImageView.visibility =
            if (shop.certification) View.VISIBLE else View.GONE

        // The string is split on commas, and only trailing empty entries are dropped, so "a,b,"
        // gives [a, b]. Each entry is mapped through AppUtils.getShopType and joined with " | ".
        val shopTypeList = shop.shop_machine?.split(",")?.dropLastWhile { it.isEmpty() }?.map {
            AppUtils.getShopType(it)
        }
        // The text is cleared first so a recycled holder keeps no old text. The isNotEmpty guard
        // is needed because reduce throws on an empty list, for example when shop_machine is "".
        holder.simulatorTextView.text = ""
        if (shopTypeList != null && shopTypeList.isNotEmpty()) {
            holder.simulatorTextView.text = shopTypeList.reduce { acc, s -> "$acc | $s" }
        }

        Glide
            .with(holder.itemView.context)
            .load(shop.couponIcon)
            .into(holder.saleImageView)
        // The icon is loaded in every case, and this line hides it when the shop has no coupon.
        holder.saleImageView.visibility = if (!shop.has_coupon) View.GONE else View.VISIBLE
        // This adapter always hides the immediate-book icon.
        holder.immediateBookImageView.visibility = View.GONE
        holder.setShop(shop, shopDetailCallBack)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        val binding = ItemChatShopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShopViewHolder(binding)
    }

    inner class ShopViewHolder(binding: ItemChatShopBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        val container = binding.container
        val paddingView = binding.paddingView
        val shopImageView = binding.shopImageView
        val certificationImageView = binding.certificationContainer
        val shopNameTextView = binding.shopNameTextView
        val addressAndDistanceTextView = binding.addressAndDistanceTextView
        val priceTextView = binding.priceTextView
        val salePercentTextView = binding.salePercentTextView
        val simulatorTextView = binding.simulatorTextView
        val immediateBookImageView = binding.immediateBookImageView
        val saleImageView = binding.saleImageView
        val fakeView = binding.fakeView

        /**
         * These are lateinit and set in setShop, and onClick checks isInitialized so a tap before
         * the first bind does nothing.
         */
        lateinit var shop: Shop
        lateinit var shopDetailCallBack: (shop: Shop) -> Unit

        init {
            // Clicks are taken only from fakeView, not container, and onClick matches
            // R.id.fakeView.
            fakeView.setOnClickListener(this)
        }

        fun setShop(shop: Shop, shopDetailCallBack: (shop: Shop) -> Unit) {
            this.shop = shop
            this.shopDetailCallBack = shopDetailCallBack
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.fakeView -> {
                    if (::shopDetailCallBack.isInitialized && ::shop.isInitialized) {
                        shopDetailCallBack.invoke(shop)
                    }
                }
            }
        }

    }
}
