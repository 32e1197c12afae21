/*
 * Holds one coupon's string-typed fields and derives an expiry Date from them, parsed afresh each
 * time expDate is read.
 */
package com.melterio.quaberex.data.entity

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class Coupon(
    val id: Int,
    val name: String,
    val user: Int,
    val reg_date: String,
    val exp_date: String?,
    val used_date: String?,
    val refund_date: String?,
    val used: Boolean,
    val active: Boolean,
    val issuer: String?,
    val shop_name: String,
    val shop_id: String?,
    val payment: Int?,
    val amount: Int? = null,
    val credit: Int? = null,
    val discount: Int? = null,
    val qr_url: String? = null
) {
    /**
     * Computed on every access, never stored; any parse failure yields the fallback below instead
     * of throwing.
     */
    val expDate: Date
        get() {
            return try {
                val dateFormat: DateFormat = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.KOREA
                )
                // Pins expiry to the day's last second; a null exp_date becomes the text null
                // 23:59:59, which fails to parse.
                val date = "$exp_date 23:59:59"
                // The day is Korea's, as AppUtils shows it, whatever the device's zone.
                dateFormat.timeZone = TimeZone.getTimeZone("Asia/Seoul")
                Date(dateFormat.parse(date).time)
            } catch (ex: Exception) {
                Date(Date().time + 889032704)
            }
        }
}
