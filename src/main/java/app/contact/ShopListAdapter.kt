/*
 * Lists shops, drawing mock entries as skeleton placeholders and real shops as rows. Each real row
 * shows an image, a name, machine types with a short address, and an optional coupon label.
 * getItemViewType returns 0 for mocks and 1 for real shops, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills only ShopViewHolder, so skeleton rows get no data. A tap
 * on a bound shop row passes its shop_id to the constructor callback.
 */
package app.contact

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.BookingSuccessRateShopBinding
import app.binding.ItemShopSmallSkeletonBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ShopDiffCallback
import app.quaberex.util.IntentExtras as UrlConstants
import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.Shop
import com.bumptech.glide.request.RequestOptions

class ShopListAdapter(
    private val callBack: ((String) -> Unit)
) : ListAdapter<Shop, RecyclerView.ViewHolder>(ShopDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // The itemCount check makes positions past the end return 0 without calling getItem.
        return if (itemCount > position && !getItem(position).isMock) {
            1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SkeletonViewHolder) {
        } else if (holder is ShopViewHolder) {
            val item = getItem(position)
            // Keeps the second and third space-separated words of the short address, so "A B C D"
            // gives "B C". With fewer than three words the whole text is kept, and a null address
            // gives "".
            val roadAddress = item.shop_addr_short?.split(" ")?.let {
                if(it.size >= 3) {
                    it.subList(1, 3).reduce { acc, s -> "$acc $s" }
                } else {
                    item.shop_addr_short
                }
            } ?: ""

            // Cleared first so a recycled holder does not keep another shop's text when
            // shop_machine is null or yields no types.
            holder.brandAndAddressTextView.text = ""
            item.shop_machine?.let {
                // Trailing empty entries are dropped, so "X,Y," gives two types. An empty string
                // gives no types, and the text stays empty.
                val shopTypes = it.split(",").dropLastWhile { it.isEmpty() }
                    .map {
                        // Each comma-separated code is mapped to a display name by
                        // AppUtils.getShopType.
                        AppUtils.getShopType(it)
                    }

                if (shopTypes.isNotEmpty()) {
                    // For example, types "T1" and "T2" with roadAddress "B C" give "T1 T2 | B C".
                    holder.brandAndAddressTextView.text = shopTypes.reduce { acc, s -> "$acc $s" } + " | " + roadAddress
                }
            }

            holder.shopNameTextView.text = item.shop_name
            // The image URL is the CDN_URL prefix followed by shop_image_title.
            Glide.with(holder.itemView.context)
                .load(UrlConstants.CDN_URL + item.shop_image_title)
                .apply(RequestOptions().centerCrop())
                .into(holder.shopImageView)
            holder.shopImageView.clipToOutline = true

            // A null marker_infos or amount becomes the text "null", but the visibility rule below
            // hides the label in both cases.
            holder.discountCouponTextView.text = item.marker_infos?.discount_coupon_amount.toString()
            // Visible only when discount_coupon is "Y" and the amount is non-null and non-empty.
            // Otherwise the label is GONE and takes no space.
            holder.discountCouponTextView.visibility = if(item.marker_infos?.discount_coupon == "Y") {
                when(item.marker_infos?.discount_coupon_amount?.isNotEmpty()) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
            } else {
                View.GONE
            }
            holder.setShopInfo(item.shop_id, callBack)
        }
    }

    /**
     * Holds only the placeholder group. onBindViewHolder leaves it unchanged.
     */
    inner class SkeletonViewHolder(
        binding: ItemShopSmallSkeletonBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val skeltonGroup = binding.skeltonGroup
    }

    inner class ShopViewHolder(
        binding: BookingSuccessRateShopBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val shopImageView = binding.shopImageView
        val brandAndAddressTextView = binding.brandAndAddressTextView
        val shopNameTextView = binding.shopNameTextView
        val container = binding.container
        val discountCouponTextView = binding.discountCouponTextView

        /**
         * shopId and callBack come from setShopInfo on each bind.
         */
        private var shopId: String = ""
        private lateinit var callBack: ((String) -> Unit)

        init {
            container.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // The shop id is reported only when the clicked view and its context are non-null.
            v?.let { view ->
                view.context?.let {
                    // Clicks before setShopInfo are ignored
                    if (::callBack.isInitialized) {
                        callBack.invoke(shopId)
                    }
                }
            }
        }

        fun setShopInfo(shopId: String, callBack: ((String) -> Unit)) {
            this.shopId = shopId
            this.callBack = callBack
        }
    }



    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType 0 builds a skeleton holder, and any other value builds a ShopViewHolder.
        return if (viewType == 0) {
            SkeletonViewHolder(
                ItemShopSmallSkeletonBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            ShopViewHolder(
                BookingSuccessRateShopBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

}
