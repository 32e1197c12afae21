/*
 * Lists the book filters the UI offers. Each entry pairs an order key, a display label and an
 * event-type string with optional selected and unselected animated drawable ids.
 */
package app.quaberex.util

import androidx.annotation.DrawableRes

import com.melterio.quaberex.R

enum class BookFilterType(
    val order: String,
    val text: String,
    val eventTypeText: String,
    @DrawableRes val selectedIconRes: Int? = null,
    @DrawableRes val unselectedIconRes: Int? = null
){
    /**
     * FILTER_ETC keeps both icon ids at their null default, so code that draws filter icons must
     * handle a missing drawable.
     */
    FILTER_ETC("etc","기타","etc"),
    FILTER_IMMEDIATE("immediate","즉시확정","immediate", R.drawable.avd_instant_selected, R.drawable.avd_instant_unselected),
    FILTER_DISCOUNT_COUPON("shop_discount_coupon","쿠폰","marker", R.drawable.avd_coupon_selected, R.drawable.avd_coupon_unselected),
    FILTER_TIME_SALE("time_sale","타임세일","time_sale", R.drawable.avd_time_sale_selected, R.drawable.avd_time_sale_unselected),
    FILTER_PAYABLE("payable","선결제","has_coupon", R.drawable.avd_payable_selected, R.drawable.avd_payable_unselected),
    FILTER_LEFT_HAND("left_hand","좌타","left", R.drawable.avd_left_hand_selected, R.drawable.avd_left_hand_unselected),
    FILTER_OPEN("open","영업중","open", R.drawable.avd_open_selected, R.drawable.avd_open_unselected)
}
