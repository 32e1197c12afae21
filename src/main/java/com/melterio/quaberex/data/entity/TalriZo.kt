/*
 * Holds a shop listing with distance and rating, and turns it into a Shop that nests both coupon
 * fields into one ShopMarkerInfo.
 */
package com.melterio.quaberex.data.entity

/**
 * The rating is kept private so callers read it through point, which rounds it.
 */
data class TalriZo(
    val id: Long = 0,
    val shop_id: String,
    val shop_name: String,
    val shop_addr_short: String? = null,
    val shop_machine: String,
    val shop_image_title: String? = null,
    val distance: Double,
    val category: String? = null,
    val reviewcnt: Int? = null,
    private val pointValue: Double = 0.0,
    val marker_infos_discount_coupon: String? = null,
    val marker_infos_discount_coupon_amount: String? = null
) {
    // Rating rounded to one decimal place
    val point: Double get() = Math.round(pointValue * 10) / 10.0

    /**
     * Uses the default locale, so 2.36 shows as "2.4" or "2,4".
     */
    val distanceByString
        get() = "%.1f".format(distance)

    /**
     * Passes the raw pointValue rather than the rounded point, and turns a null reviewcnt into 0;
     * id and distance are dropped.
     */
    fun toShop() = Shop(
        shop_id = shop_id,
        shop_name = shop_name,
        shop_machine = shop_machine,
        shop_image_title = shop_image_title,
        category = category,
        pointValue = pointValue,
        reviewcnt = reviewcnt ?: 0,
        shop_addr_short = shop_addr_short,
        marker_infos = ShopMarkerInfo(
            discount_coupon = marker_infos_discount_coupon,
            discount_coupon_amount = marker_infos_discount_coupon_amount
        )
    )
}
