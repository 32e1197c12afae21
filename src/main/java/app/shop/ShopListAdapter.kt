/*
 * Shows a list of Shop rows in a RecyclerView and reports which shop the user taps. setItem
 * replaces the whole backing list and triggers a full redraw. onBindViewHolder then fills each
 * recycled holder with the shop's image, name, address line and distance, and hands the holder
 * that shop's id and name plus the constructor's callback. A tap on a row's container calls that
 * callback with the values from that holder's latest bind.
 */
package app.shop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemShopOnAddScoreSelectLocationBinding
import app.quaberex.util.IntentExtras
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Shop
import com.bumptech.glide.request.RequestOptions

class ShopListAdapter(
    private val context: Context,
    private val callBackFun: (shopId: String?, shopName: String) -> Unit
) : RecyclerView.Adapter<ShopListAdapter.ShopViewHolder>() {
    /**
     * Only setItem changes this list; getItemCount and onBindViewHolder both read it, so positions
     * match its indexes.
     */
    private val shopList = mutableListOf<Shop>()

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        val shop = shopList[position]

        // The image URL is CDN_URL with shop_image_title appended as is, loaded center-cropped
        // into the recycled view.
        Glide.with(context)
            .load(IntentExtras.CDN_URL + shop.shop_image_title)
            .apply(RequestOptions().centerCrop())
            .into(holder.shopImageView)
        // Clips the drawn image to the view's outline shape.
        holder.shopImageView.clipToOutline = true

        holder.shopNameTextView.text = shop.shop_name
        // Falls back to shop_addr1 when the description is null or empty, e.g. desc "" and addr1
        // "Main St" shows "Main St".
        holder.addressTextView.text = if (shop.shop_desc.isNullOrEmpty()) {
            shop.shop_addr1
        } else shop.shop_desc
        // Distance is shown unrounded here, with a km suffix.
        holder.distanceTextView.text = "${shop.distance}km"

        holder.setShopIdAndCallBack(
            shopId = shop.shop_id,
            shopName = shop.shop_name,
            callBack = callBackFun,
            shopDesc = if (shop.shop_desc.isNullOrEmpty()) {
                // Unlike the text above, this also falls back to shop_addr_short when shop_addr1
                // is null.
                shop.shop_addr1 ?: shop.shop_addr_short
            } else shop.shop_desc
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShopViewHolder {
        val binding = ItemShopOnAddScoreSelectLocationBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ShopViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return shopList.size
    }


    /**
     * Copies the elements into shopList, so later changes to the caller's list do not reach the
     * adapter until setItem runs again.
     */
    fun setItem(itemList: List<Shop>) {
        shopList.run {
            shopList.clear()
            shopList.addAll(itemList)
            notifyDataSetChanged()
        }
    }


    inner class ShopViewHolder(
        binding: ItemShopOnAddScoreSelectLocationBinding
    ) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        val shopImageView = binding.shopImageView
        val shopNameTextView = binding.shopNameTextView
        val distanceTextView = binding.distanceTextView
        val addressTextView = binding.addressTextView
        val container = binding.container

        private var shopId: String? = null
        private var shopName: String? = null
        private var shopDesc: String? = null
        private var callBack: ((shopId: String?, shopName: String) -> Unit)? = null

        init {
            // Registered once per holder; each bind only swaps the stored values the listener
            // reads.
            container.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.container -> {
                    // A row with a null shopName ignores taps, since the callback needs a non-null
                    // name.
                    shopName?.let { name ->
                        callBack?.invoke(shopId, name)
                    }
                }
            }
        }

        fun setShopIdAndCallBack(
            shopId: String?,
            shopName: String?,
            shopDesc: String?,
            callBack: (shopId: String?, shopName: String) -> Unit
        ) {
            this.shopId = shopId
            this.shopName = shopName
            this.shopDesc = shopDesc
            this.callBack = callBack
        }
    }


}
