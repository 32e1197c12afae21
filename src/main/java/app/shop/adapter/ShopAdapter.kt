/*
 * Shows shops in a RecyclerView and opens a shop's detail screen when its row is tapped. Each row
 * shows the shop's CDN image, name, description or address, price and sale details. Callers append
 * shops through addItem, which redraws the whole list. onBindViewHolder copies each Shop into the
 * holder's cached views and stores the shop id. The holder's click handler later passes that id to
 * ShopDetailActivity.
 */
package app.shop.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CouponShopItemBinding
import app.quaberex.util.IntentExtras
import app.shop.adapter.ShopAdapter.Companion.ShopViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity

class ShopAdapter(private val context: Context) : RecyclerView.Adapter<ShopViewHolder>() {
    /**
     * Grows only through addItem; nothing here removes or replaces entries.
     */
    private var items = mutableListOf<Shop>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        val binding = CouponShopItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShopViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        val item = items[position]
        // The image path is appended to the CDN base URL, and loading is tied to the adapter's
        // context, not the row view.
        Glide
            .with(context)
            .load(IntentExtras.CDN_URL + item.shop_image_title)
            .apply(RequestOptions().centerCrop())
            .into(holder.shopImageView)

        holder.shopNameTextView.text = item.shop_name

        holder.addressTextView.text = if (item.shop_desc == null || item.shop_desc.isEmpty()
        ) {
            item.shop_addr1
        } else {
            item.shop_desc
        }
        // Only a rate of exactly "0" hides the badge; any other text, for example "15", is shown
        // as "15%".
        if (item.saleRate == "0") {
            holder.salePercentTextView.visibility = View.GONE
        } else {
            holder.salePercentTextView.text = item.saleRate + "%"
            holder.salePercentTextView.visibility = View.VISIBLE
        }

        // The two placeholder texts are shown as they are, with the won label hidden. Any other
        // price must parse as an Int: "12000" shows as 12,000, while a non-numeric value makes
        // toInt throw.
        if (item.price != IntentExtras.NO_PRICE_TEXT && item.price != IntentExtras.NO_PARTNER_TEXT) {
            holder.wonTextView.visibility = (View.VISIBLE)
            holder.priceTextView.text = (String.format("%,d", item.price.toInt()))
        } else {
            holder.wonTextView.visibility = (View.GONE)
            holder.priceTextView.text = (item.price)
        }

        if (item.saleRate == "0") {
            holder.salePercentTextView.visibility = View.GONE
        } else {
            holder.salePercentTextView.text = item.saleRate + "%"
            holder.salePercentTextView.visibility = View.VISIBLE
        }

        // The original price appears only when there is a sale, and original_price must then parse
        // as an Int, so "15000" becomes 15,000원.
        if (item.saleRate == "0")
            holder.originalPriceContainer.visibility = View.GONE
        else {
            holder.originalPriceTextView.text =
                String.format("%,d", item.original_price.toInt()) + "원"
            holder.originalPriceContainer.visibility = View.VISIBLE
        }

        holder.certificationImageView.visibility = if (item.certification) View.VISIBLE else View.GONE
        // Every bind overwrites the id, so a recycled holder opens the shop it currently shows.
        holder.setShopId(item.shop_id, item.shop_name)
    }

    override fun getItemCount() = items.size
    companion object {
        class ShopViewHolder(binding: CouponShopItemBinding): RecyclerView.ViewHolder(binding.root), View.OnClickListener {
            override fun onClick(view: View?) {
                // Uses the id stored by the most recent bind; the label passed along is a fixed
                // string, not the shop name.
                view?.let { it.context?.let {context ->
                    ShopDetailActivity.startActivity(context, shopId, "이용권 더보기")
                } }
            }
            private var shopId = ""
            private var shopName = ""
            val certificationImageView: ImageView = binding.certificationContainer
            val shopImageView: ImageView = binding.shopImageView
            val shopNameTextView: TextView = binding.shopNameTextView
            val addressTextView: TextView = binding.addressTextView
            val priceTextView: TextView = binding.priceTextView
            val wonTextView: TextView = binding.wonTextView
            val salePercentTextView: TextView = binding.salePercentTextView
            val originalPriceContainer: ConstraintLayout = binding.originalPriceContainer
            val originalPriceTextView: TextView = binding.originalPriceTextView
            /**
             * The holder registers itself once, at creation, as the click listener for the whole
             * row.
             */
            init {
                binding.root.setOnClickListener(this)
            }

            fun setShopId(shopId: String, shopName: String) {
                this.shopId = shopId
                this.shopName = shopName
            }
        }
    }

    /**
     * Appends to the existing items rather than replacing them, and the full change notification
     * rebinds every visible row.
     */
    fun addItem(itemList: List<Shop>) {
        items.addAll(itemList)
        notifyDataSetChanged()
    }
}
