package com.melterio.quaberex.data.entity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class PaymentDetail(
        val id: Int,
        val reg_date: String? = null,
        val pay_type: String? = null,
        val amount: Int? = null,
        val original_point: Int? = null,
        val real_amount: Int? = null,
        val coupon_set: List<Coupon>? = emptyList(),
        val is_credit: Boolean? = null,
        val shop: PaymentShop? = null,
        val book: PaymentBook? = null,
        val instructor: PaymentInstructor? = null,
        val refundable: Boolean? = null,
        val exp_datetime: String? = null,
        val result: String? = null,
        val fail_reason: String? = null,
        val pay_info: List<PaymentInfo>? = null,
        val refunded_amount: Int? = null,
        val discount_by_coupon: Int? = null,
        val discount_by_e_coupon: Int? = null,
        val cancelable_time: Int? = null
) {
    /**
     * True only while the current time is strictly before exp_datetime; an equal instant counts as
     * expired.
     */
    fun isBeforeExpDateTime(): Boolean {
        // A null or empty expiry yields false. Other text is read on Korea's clock, as the server
        // writes it, and text not matching the pattern throws ParseException.
        return if (exp_datetime.isNullOrEmpty()) false
        else
            Date().before(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREAN).apply { timeZone = TimeZone.getTimeZone("Asia/Seoul") }.parse(exp_datetime))
    }
}
