/*
 * Binds discount coupons into list rows. Each row takes its title, price, expiry, a minimum-price
 * condition, a shop or lesson link and due tags from the coupon's discount_coupon_type, then marks
 * its views selected by validity. ListAdapter diffs submitted lists with
 * DiscountCouponDiffCallback. The view holder caches the binding's views and sends moreButton taps
 * to moreCallBack. Link taps start ShopDetailActivity or InstructorDetailActivity.
 */
package app.coupon

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.DiscountCouponItemBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.DiscountCouponDiffCallback
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.DiscountCoupon
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

/**
 * moreCallBack is only ever invoked with Unit, so it receives no coupon or position and cannot
 * tell which row's button was tapped.
 */
class DiscountCouponAdapter(private val moreCallBack: (Unit) -> Unit) :
    ListAdapter<DiscountCoupon, DiscountCouponAdapter.DiscountCouponViewHolder>(DiscountCouponDiffCallback()) {

    companion object {
        private fun openShopDetail(
            discountCoupon: DiscountCoupon,
            holder: DiscountCouponViewHolder,
            v: View
        ) {
            // A null coupon type or shop_id makes this a no-op; otherwise the id and the constant
            // "discount_coupon_list" go to ShopDetailActivity.startActivity.
            discountCoupon.discount_coupon_type?.shop_id?.let { shopId ->
                ShopDetailActivity.startActivity(
                    holder.itemView.context,
                    shopId,
                    "discount_coupon_list"
                )
            }
        }

        private fun openInstructorDetail(
            discountCoupon: DiscountCoupon,
            holder: DiscountCouponViewHolder,
            v: View
        ) {
            // The non-null assertion relies on the caller: this is only reached from the listener
            // set in the branch that first checks instructor_id != null.
            val instructorId = discountCoupon.discount_coupon_type?.instructor_id!!
            InstructorDetailActivity.startActivity(
                holder.itemView.context,
                instructorId,
                "",
                "",
                "discount_coupon_list"
            )
        }
    }

    override fun onBindViewHolder(holder: DiscountCouponViewHolder, position: Int) {
        val discountCoupon = getItem(position)
        holder.discountCouponTitleTextView.text = discountCoupon.discount_coupon_type?.name ?: ""

        // The amount goes through toInt and is grouped for the Korean locale, e.g. 3000 becomes
        // "3,000원".
        discountCoupon.discount_coupon_type?.discount_price?.toInt()?.let {
            holder.priceTextView.text = NumberFormat.getInstance(Locale.KOREA).format(it) + "원"
        }

        discountCoupon.discount_coupon_type?.discount_rate?.toDouble()?.let {
            holder.priceTextView.text = "$it% 할인"
        }
        // Comparing with true treats a null used flag as unused; unused coupons show exp_date
        // followed by " 까지", or an empty string when exp_date is null.
        if (discountCoupon.used == true) {
            holder.dueDateTextView.text = "사용 완료"
        } else {
            holder.dueDateTextView.text = discountCoupon.exp_date?.let { "$it 까지" } ?: ""
        }

        // The condition appears only for unused coupons with a minimum_price, e.g. 10000 gives
        // "10,000원 이상 결제시"; otherwise the view is set GONE.
        if (
            discountCoupon.discount_coupon_type?.minimum_price != null &&
            discountCoupon.used != true
        ) {
            holder.conditionTextView.text =
                NumberFormat.getInstance(Locale.KOREA)
                    .format(discountCoupon.discount_coupon_type?.minimum_price) + "원 이상 결제시"
            holder.conditionTextView.visibility = VISIBLE
        } else {
            holder.conditionTextView.visibility = GONE
        }

        // A non-empty shop_id takes priority over instructor_id, and an empty shop_id falls
        // through to the instructor check; listeners are reassigned on each bind so a recycled
        // holder opens its current coupon.
        val shopId = discountCoupon.discount_coupon_type?.shop_id
        if (!shopId.isNullOrEmpty()) {
            holder.shopContainer.visibility = VISIBLE
            holder.shopTextView.text = "매장 보기"

            holder.shopContainer.setOnClickListener {
                openShopDetail(discountCoupon, holder, it)
            }
        } else {
            if (discountCoupon.discount_coupon_type?.instructor_id != null) {
                holder.shopContainer.visibility = VISIBLE
                holder.shopTextView.text = "레슨 보기"

                holder.shopContainer.setOnClickListener {
                    openInstructorDetail(discountCoupon, holder, it)
                }
            } else {
                holder.shopContainer.visibility = GONE
            }
        }

        // Unlike the checks above, validity needs used to be exactly false, so null counts as
        // invalid; the current time must also be before the date AppUtils.convertDayToDate derives
        // from exp_date.
        val valid = (discountCoupon.used == false && Date().before(AppUtils.convertDayToDate(discountCoupon.exp_date)))
        holder.discountCouponImageView.isSelected = valid
        holder.discountCouponTitleTextView.isSelected = valid
        holder.priceTextView.isSelected = valid
        holder.dueDateTextView.isSelected = valid
        holder.conditionTextView.isSelected = valid

        // Shown when the type is first-booked or has a non-empty due_day or due_time; a null type
        // hides it.
        holder.dueTagContainer.visibility = (
                discountCoupon.discount_coupon_type?.is_first_booked == true ||
                !discountCoupon.discount_coupon_type?.due_day.isNullOrEmpty() ||
                !discountCoupon.discount_coupon_type?.due_time.isNullOrEmpty()
                ).run { if (this) VISIBLE else GONE }

        holder.dueDayTextView.text = discountCoupon.discount_coupon_type?.due_day ?: ""
        holder.dueTimeTextView.text = discountCoupon.discount_coupon_type?.due_time ?: ""

        holder.fisrtBookTextView.visibility =
            if (discountCoupon.discount_coupon_type?.is_first_booked == true) VISIBLE else GONE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DiscountCouponViewHolder {
        val binding =
            DiscountCouponItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return DiscountCouponViewHolder(binding)
    }

    inner class DiscountCouponViewHolder(binding: DiscountCouponItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val discountCouponTitleTextView: TextView = binding.discountCouponTitleTextView
        val priceTextView: TextView = binding.priceTextView
        val dueDateTextView: TextView = binding.dueDateTextView
        val conditionTextView: TextView = binding.conditionTextView
        val discountCouponImageView: ImageView = binding.discountCouponImageView
        val shopContainer: ConstraintLayout = binding.shopContainer
        val shopTextView: TextView = binding.shopTextView
        val moreButton: ImageView = binding.moreButton
        val dueTagContainer: LinearLayout = binding.dueTagContainer
        val dueDayTextView: TextView = binding.dueDayTextView
        val dueTimeTextView: TextView = binding.dueTimeTextView
        val fisrtBookTextView: TextView = binding.fisrtBookTextView

        /**
         * The listener is registered once in init, and the id check means only moreButton taps
         * reach moreCallBack.
         */
        override fun onClick(v: View?) {
            if (v?.id == R.id.moreButton) {
                moreCallBack(Unit)
            }
        }

        init {
            moreButton.setOnClickListener(this)
        }
    }
}
