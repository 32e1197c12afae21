/*
 * Lists Shop items in two layouts: entries flagged isMock get a skeleton row holding no data, and
 * all others get a full shop row. getItemViewType picks the type from isMock, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder fills only shop rows. A row tap always sends
 * the Shop to shopCallBack, while the button goes to shopCallBack or to bookCallBack with shop_id,
 * depending on the category prefix.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ShopSimpleItemBinding
import app.binding.ShopSimpleSkeletonBinding
import app.quaberex.util.ConvertUtils
import app.quaberex.util.ShopPriceDiffCallback
import com.melterio.quaberex.data.entity.Shop

class ShopAdapter(
    private val bookCallBack: (String) -> Unit,
    private val shopCallBack: (Shop) -> Unit
) : ListAdapter<Shop, RecyclerView.ViewHolder>(ShopPriceDiffCallback()) {

    companion object {
        val VIEW_TYPE_SHOP = 1
        val VIEW_TYPE_MOCK = 2
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isMock) VIEW_TYPE_MOCK else VIEW_TYPE_SHOP
    }

    inner class ShopViewHolder(binding: ShopSimpleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val simulatorTextView = binding.simulatorTextView
        val shopNameTextView = binding.shopNameTextView
        val shopDiscountCouponBadgeTextView = binding.shopDiscountCouponBadgeTextView
        val bookButton = binding.bookButton

        val container = binding.container
    }

    inner class MockShopViewHolder(binding: ShopSimpleSkeletonBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * There is no branch for MockShopViewHolder, so skeleton rows stay as inflated.
         */
        when (holder) {
            is ShopViewHolder -> {
                val currentShop = getItem(position)
                holder.shopNameTextView.text = currentShop.shop_name
                // This is cleared first so a recycled row never keeps the last shop's text when
                // shop_machine is null, empty or yields no names.
                holder.simulatorTextView.text = ""

                currentShop.shop_machine?.takeIf { it.isNotEmpty() }?.let {
                    // "A,B," splits into ["A","B",""], and dropLastWhile removes only trailing
                    // empty pieces, so "A,,B" keeps its empty middle entry.
                    val simulatorNameList = it.split(",".toRegex()).dropLastWhile { shopMachine -> shopMachine.isEmpty() }
                    val simulatorList = ArrayList<String>()
                    simulatorNameList.forEach { name ->
                        simulatorList.add(ConvertUtils.getShopShortType(name))
                    }
                    // This guard is needed because reduce throws on an empty list, for example
                    // when shop_machine is ",,". Two converted names X and Y join as "X, Y".
                    if (simulatorList.isNotEmpty()) {
                        holder.simulatorTextView.text = simulatorList.reduce { acc, s -> "$acc, $s" }
                    }
                }

                holder.shopDiscountCouponBadgeTextView.text = currentShop.marker_infos?.discount_coupon_amount.toString()
                // The badge shows only when discount_coupon is exactly "Y" and the amount is
                // non-empty. Otherwise it is GONE and takes no space.
                holder.shopDiscountCouponBadgeTextView.visibility = if (
                    currentShop.marker_infos?.discount_coupon == "Y"
                    && currentShop.marker_infos?.discount_coupon_amount.isNullOrEmpty().not()
                ) View.VISIBLE else View.GONE

                // Listeners are set again on every bind, so each recycled row captures its current
                // shop.
                if (currentShop.category?.startsWith("DR-") == true) {
                    holder.bookButton.text = "연습"
                    holder.bookButton.setOnClickListener {
                        shopCallBack(currentShop)
                    }

                    holder.container.setOnClickListener {
                        shopCallBack(currentShop)
                    }
                } else {
                    holder.bookButton.text = "예약"
                    holder.bookButton.setOnClickListener {
                        bookCallBack(currentShop.shop_id)
                    }

                    holder.container.setOnClickListener {
                        shopCallBack(currentShop)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Any viewType other than VIEW_TYPE_SHOP gets the skeleton holder.
        return if (viewType == VIEW_TYPE_SHOP) {
            val binding = ShopSimpleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ShopViewHolder(binding)
        } else {
            val binding = ShopSimpleSkeletonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            MockShopViewHolder(binding)
        }
    }

}
