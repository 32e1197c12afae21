/*
 * Matches discount coupons between two lists for a RecyclerView differ: idx decides whether two
 * entries are the same coupon, and only for such pairs do the used flag and coupon type fields
 * decide whether the row must be rebound.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.DiscountCoupon

class DiscountCouponDiffCallback : DiffUtil.ItemCallback<DiscountCoupon>() {
    override fun areItemsTheSame(oldItem: DiscountCoupon, newItem: DiscountCoupon): Boolean {
        return oldItem.idx == newItem.idx
    }

    override fun areContentsTheSame(oldItem: DiscountCoupon, newItem: DiscountCoupon): Boolean {
        // Coupon type fields are read with safe calls, so two coupons that both lack a type
        // compare equal on all of them, while a missing type against a present one differs and
        // forces a rebind.
        return (oldItem.idx == newItem.idx
                && oldItem.used == newItem.used
                && oldItem.discount_coupon_type?.name == newItem.discount_coupon_type?.name
                && oldItem.discount_coupon_type?.discount_price == newItem.discount_coupon_type?.discount_price
                && oldItem.discount_coupon_type?.discount_rate == newItem.discount_coupon_type?.discount_rate
                && oldItem.discount_coupon_type?.due_end == newItem.discount_coupon_type?.due_end
                && oldItem.discount_coupon_type?.due_day == newItem.discount_coupon_type?.due_day
                && oldItem.discount_coupon_type?.due_time == newItem.discount_coupon_type?.due_time
                && oldItem.discount_coupon_type?.is_first_booked == newItem.discount_coupon_type?.is_first_booked
                )
    }

}
