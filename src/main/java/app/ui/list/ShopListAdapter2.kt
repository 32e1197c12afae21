package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ShopSimpleItemBinding
import app.binding.ShopSimpleSkeletonBinding
import app.quaberex.util.ConvertUtils
import app.quaberex.util.ShopDiffCallback2
import com.melterio.quaberex.data.entity.Shop

/**
 * Same layout as ShopAdapter. Shop rows and isMock skeletons share one list, with shop_id going to
 * bookCallBack and the full Shop going to shopCallBack.
 */
class ShopListAdapter2(
    private val bookCallBack: (String) -> Unit,
    private val shopCallBack: (Shop) -> Unit
) : ListAdapter<Shop, RecyclerView.ViewHolder>(ShopDiffCallback2()) {

    companion object {
        val VIEW_TYPE_SHOP = 1
        val VIEW_TYPE_MOCK = 2
    }

    /**
     * Every view type other than VIEW_TYPE_SHOP is inflated as a skeleton in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isMock) VIEW_TYPE_MOCK else VIEW_TYPE_SHOP
    }

    inner class ShopListViewHolder(binding: ShopSimpleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val simulatorTextView = binding.simulatorTextView
        val shopNameTextView = binding.shopNameTextView
        val shopDiscountCouponBadgeTextView = binding.shopDiscountCouponBadgeTextView
        val bookButton = binding.bookButton

        val container = binding.container
    }

    inner class MockShopListViewHolder(binding: ShopSimpleSkeletonBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * Skeleton holders have nothing to bind.
         */
        when (holder) {
            is ShopListViewHolder -> {
                val currentShop = getItem(position)
                holder.shopNameTextView.text = currentShop.shop_name

                holder.simulatorTextView.text = ""
                // Skipped when shop_machine is null or empty.
                currentShop.shop_machine?.takeIf { it.isNotEmpty() }?.let {
                    // dropLastWhile removes only trailing empties, so "A,B," becomes [A, B] while
                    // "A,,B" keeps its middle "".
                    val simulatorNameList = it.split(",".toRegex()).dropLastWhile { shopMachine -> shopMachine.isEmpty() }
                    val simulatorList = ArrayList<String>()
                    simulatorNameList.forEach { name ->
                        simulatorList.add(ConvertUtils.getShopShortType(name))
                    }
                    // Guards reduce, which throws on an empty list, as happens when shop_machine
                    // is only commas.
                    if (simulatorList.isNotEmpty()) {
                        holder.simulatorTextView.text = simulatorList.reduce { acc, s -> "$acc, $s" }
                    }
                }

                // A null marker_infos or amount yields the text "null". The visibility check below
                // hides the badge in that case.
                holder.shopDiscountCouponBadgeTextView.text = currentShop.marker_infos?.discount_coupon_amount.toString()
                holder.shopDiscountCouponBadgeTextView.visibility = if (
                    currentShop.marker_infos?.discount_coupon == "Y"
                    && currentShop.marker_infos?.discount_coupon_amount.isNullOrEmpty().not()
                ) View.VISIBLE else View.GONE

                // "DR-" categories route the button to shopCallBack. Other shops route it to
                // bookCallBack with shop_id. Row taps always go to shopCallBack, and rebinding
                // replaces the listeners for recycled rows.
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

        return if (viewType == VIEW_TYPE_SHOP) {
            val binding = ShopSimpleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ShopListViewHolder(binding)
        } else {
            val binding = ShopSimpleSkeletonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            MockShopListViewHolder(binding)
        }
    }

}
