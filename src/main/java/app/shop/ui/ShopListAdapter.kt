/*
 * Shows a list of shops as tappable cards, each with an image, a name, an ad badge and a line
 * joining the shop's machine types with its short address. setItem replaces the whole list and
 * redraws it. Each bind stores the shop id and ad type on the holder, and the holder's click
 * listener reads them to open ShopDetailActivity for that shop.
 */
package app.shop.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemShopSmallSimilarBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity

class ShopListAdapter : RecyclerView.Adapter<ShopListAdapter.Companion.ShopViewHolder>() {

    private val shopList: MutableList<Shop> = arrayListOf()

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        val shopInfo = shopList[position]
        // Ad shops carry the ad type "shop_detail_recommend" and others an empty string. It is
        // stored here so onClick can pass it on.
        holder.setShopId(shopInfo.shop_id, if (shopInfo.isAd) "shop_detail_recommend" else "")
        // The image URL is the CDN_URL prefix joined directly to the shop's image title.
        Glide.with(holder.itemView.context)
            .load(IntentExtras.CDN_URL + shopInfo.shop_image_title)
            .apply(RequestOptions().centerCrop())
            .into(holder.shopImageView)
        holder.shopNameTextView.text = shopInfo.shop_name.toString()
        holder.shopAdsImageView.visibility = if (shopInfo.isAd) View.VISIBLE else View.GONE
        val shopMachineString = shopInfo.shop_machine
        // The text is cleared first, so a recycled holder shows nothing when a shop has no
        // machines.
        holder.simulatorTextView.text = ""
        if (!shopMachineString.isNullOrEmpty()) {
            // For example, "a,b," splits to ["a","b",""]. dropLastWhile removes the trailing empty
            // piece, leaving ["a","b"], and each piece is then mapped through
            // AppUtils.getShopType.
            val shopMachine = Regex(",").split(shopMachineString)
            val shopMachineList =
                shopMachine.dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                    .map {
                        AppUtils.getShopType(it)
                    }
            // reduce throws on an empty list, so this check is needed. The address is shown only
            // when at least one type exists.
            if (shopMachineList.isNotEmpty()) {
                // Types X and Y with address Z give "X|Y|Z": reduce joins the types with "|", then
                // "|" and the short address are appended.
                holder.simulatorTextView.text =
                    shopMachineList.reduce { acc, s ->
                        "$acc|$s"
                    } + "|" + shopInfo.shop_addr_short
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        val binding = ItemShopSmallSimilarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShopViewHolder(
            binding
        )
    }

    override fun getItemCount(): Int {
        return shopList.size
    }


    fun setItem(newShopList: List<Shop>) {
        shopList.clear()
        shopList.addAll(newShopList)
        notifyDataSetChanged()
    }

    companion object {
        /**
         * The holder lives in the companion and keeps no reference to the adapter. It registers
         * itself as the click listener for the whole card.
         */
        class ShopViewHolder(binding: ItemShopSmallSimilarBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
            private var shopId = ""
            private var adType = ""
            val shopImageView: ImageView = binding.shopImageView
            val shopNameTextView: TextView = binding.shopNameTextView
            val simulatorTextView: TextView = binding.simulatorTextView
            val shopAdsImageView: ImageView = binding.shopAdsImageView

            init {
                binding.root.setOnClickListener(this)
            }

            /**
             * The shop id and ad type used here are whatever the last setShopId call stored. The
             * detail screen is opened with a fixed label string.
             */
            override fun onClick(v: View?) {
                Log.d("SHOP_DEBUG", shopId)
                v?.context?.apply {
                    ShopDetailActivity.startActivity(this, shopId, "이런 매장은 어때요?(상세)", ad_type = adType)
                }
                v?.context?.apply {
                    Bundle().putString("SHOP_ID", shopId)
                }
            }

            /**
             * This is called on every bind, so a recycled holder opens the shop now at its
             * position.
             */
            fun setShopId(id: String, adType: String) {
                this.shopId = id
                this.adType = adType
            }
        }
    }
}
