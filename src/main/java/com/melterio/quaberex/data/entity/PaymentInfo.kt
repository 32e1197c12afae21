/*
 * One entry of a payment's info list, as four optional strings, each null by default.
 */
package com.melterio.quaberex.data.entity

data class PaymentInfo(
        val name: String? = null,
        val type: String? = null,
        val value: String? = null,
        val content: String? = null
)
