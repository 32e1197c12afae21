package com.melterio.quaberex.presentation.couponList.view

import com.melterio.quaberex.data.entity.PaymentDetail

// True when the payment still has an unused, active coupon and is not yet expired
internal object HasUsableCoupon : (PaymentDetail) -> Boolean {
    override fun invoke(payment: PaymentDetail): Boolean {
        val coupon_set = payment.coupon_set
        // A null coupon set counts as having no usable coupon.
        if (coupon_set == null) {
            return false
        }
        // Expiry is per payment, so an expired payment gives false for every coupon.
        val couponList = coupon_set.filter { coupon -> (!coupon.used && coupon.active && payment.isBeforeExpDateTime()) }
        return (couponList.size > 0)
    }
}
