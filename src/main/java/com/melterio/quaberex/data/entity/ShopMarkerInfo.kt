/*
 * Holds six optional string flags plus a coupon amount kept as a string, each defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class ShopMarkerInfo(
    val new_partner: String? = null,
    val immediate_bookable: String? = null,
    val partner_green_highlight: String? = null,
    val discount_coupon: String? = null,
    val list_ad: String? = null,
    val marker_ad: String? = null,
    val discount_coupon_amount: String? = null
)
