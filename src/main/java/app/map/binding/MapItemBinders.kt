/*
 * Two extension functions on the map fragment's binding fill the card shown over the map for one
 * selected item: one for a lesson or driving-range entry, one for a shop. Each reads the entity's
 * fields and writes text, thumbnail and visibility into its own included item layout, with the
 * thumbnail loaded by Glide, center-cropped and clipped to the view's outline. No state is kept
 * between calls. Each call rewrites the views it sets, so the same card can be bound again for
 * another item.
 */
package app.map.binding

import android.text.style.AbsoluteSizeSpan
import android.view.View
import app.binding.MapFragmentBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.PriceFormatter
import app.quaberex.util.SpanRatio
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.Shop
import com.bumptech.glide.request.RequestOptions

/**
 * The image URL is loaded as given, without the CDN prefix that bindShop adds. A null name, type
 * or machine falls back to empty text instead of the literal "null".
 */
fun MapFragmentBinding.bindLessonDrivingRange(lessonDrivingRange: LessonDrivingRange) {
    itemLessonDrivingRangeOnMap.shopNameTextView.text = lessonDrivingRange.shop_name ?: ""
    Glide.with(root.context)
            .load(lessonDrivingRange.shop_image_title)
            .apply(RequestOptions().centerCrop())
            .into(itemLessonDrivingRangeOnMap.shopImageView)
    itemLessonDrivingRangeOnMap.shopImageView.clipToOutline = true
    itemLessonDrivingRangeOnMap.immediateBookImageView.visibility =
            if (lessonDrivingRange.immediate_bookable == true) View.VISIBLE else View.GONE
    // The score block is shown only when there are reviews. For example, reviewcnt 12 and point
    // 4.5 give "4.5" and "(12)".
    if (lessonDrivingRange.reviewcnt != 0) {
        itemLessonDrivingRangeOnMap.scoreContainer.visibility = View.VISIBLE
        itemLessonDrivingRangeOnMap.shopPointTextView.text = lessonDrivingRange.point.toString()
        itemLessonDrivingRangeOnMap.reviewCountTextView.text =
                "(${lessonDrivingRange.reviewcnt})"
    } else {
        itemLessonDrivingRangeOnMap.scoreContainer.visibility = View.GONE
    }
    // The two parts are joined by a space and trimmed, so dr_type null and shop_machine "X" gives
    // "X", and both null gives empty text.
    itemLessonDrivingRangeOnMap.simulatorTextView.text =
            "${lessonDrivingRange.dr_type ?: ""} ${lessonDrivingRange.shop_machine ?: ""}".trim()
    if (lessonDrivingRange.immediate_bookable == true) {
        itemLessonDrivingRangeOnMap.immediateBookImageView.visibility = View.VISIBLE
    } else {
        itemLessonDrivingRangeOnMap.immediateBookImageView.visibility = View.GONE
    }

    // 강습
    itemLessonDrivingRangeOnMap.lessonTextView.visibility =
            if (lessonDrivingRange.has_lesson_price == true) View.VISIBLE else View.GONE

    // 크레딧계산기
    val onceCredit = lessonDrivingRange.prices?.once_period_cheapest_credit
    // These three visibilities are fixed and do not depend on the item: subscription text shown,
    // price text and credit calculator hidden.
    itemLessonDrivingRangeOnMap.subscribeTextView.visibility = View.VISIBLE
    itemLessonDrivingRangeOnMap.priceTextView.visibility = View.GONE
    itemLessonDrivingRangeOnMap.creditCalculatorContainer.visibility = View.GONE
}

/**
 * The thumbnail is loaded only when shop_image_title is non-empty, prefixed with the CDN base URL.
 * Otherwise the image view keeps whatever it showed before.
 */
fun MapFragmentBinding.bindShop(shop: Shop) {
    if (shop.shop_image_title.isNullOrEmpty().not()) {
        Glide.with(root.context)
                .load(IntentExtras.CDN_URL + shop.shop_image_title)
                .apply(RequestOptions().centerCrop())
                .into(itemShopOnMap.shopImageView)
    }
    itemShopOnMap.shopImageView.clipToOutline = true
    // The distance string is shown unchanged with "km" appended, for example "1.2" becomes
    // "1.2km".
    itemShopOnMap.distanceTextView.text = "${shop.distance}km"
    // When new_partner is "Y", " NEW" is appended to the name and that word gets a colour span, a
    // 13dp size span and a bold span through setSpanTextWithMap.
    if (shop.marker_infos?.new_partner == "Y") {
        root.context?.let { context ->
            itemShopOnMap.shopNameTextView.text = AppUtils.setSpanTextWithMap(
                    "${shop.shop_name} NEW",
                    mapOf("NEW"
                            to Pair(listOf(
                            AppUtils.getColorSpan(context, R.color.colorff5f6b),
                            AbsoluteSizeSpan(13, true)),
                            AppUtils.getBoldSpan(context))
                    ),
                    SpanRatio(0.1))
        }
    } else {
        itemShopOnMap.shopNameTextView.text = shop.shop_name
    }
    // The price is a string. The two marker texts are shown verbatim. Any other value is parsed
    // with toInt and grouped with separators, so "15000" becomes "15,000원", and a non-numeric
    // value throws NumberFormatException.
    if (shop.price == IntentExtras.NO_PRICE_TEXT || shop.price == IntentExtras.NO_PARTNER_TEXT) {
        itemShopOnMap.priceTextView.text = shop.price
    } else {
        itemShopOnMap.priceTextView.text = "${String.format("%,d", shop.price.toInt())}원"
    }

    // 정가
    if (shop.saleRate == "0") {
        // A saleRate of "0" hides both the struck original price and the sale badge. Any other
        // value, for example "20", shows "20%" beside the formatted original price.
        itemShopOnMap.originalPriceContainer.visibility = View.GONE
        itemShopOnMap.timeSaleTextView.visibility = View.GONE
    } else {
        itemShopOnMap.originalPriceTextView.text = "${PriceFormatter.priceFormat(shop.original_price)}원"
        itemShopOnMap.originalPriceContainer.visibility = View.VISIBLE
        itemShopOnMap.timeSaleTextView.text = "${shop.saleRate}%"
        itemShopOnMap.timeSaleTextView.visibility = View.VISIBLE
    }
    itemShopOnMap.simulatorTextView.text = shop.cardTypeMachineText
    itemShopOnMap.pShopImageView.visibility = if (shop.has_coupon) View.VISIBLE else View.GONE
    itemShopOnMap.immediateBookImageView.visibility = if (shop.immediate_bookable) View.VISIBLE else View.GONE
    // 할인쿠폰
    if (shop.marker_infos?.discount_coupon == "Y" && shop.marker_infos?.discount_coupon_amount.isNullOrEmpty().not()) {
        // The badge needs both the "Y" flag and a non-empty amount, and it shows the amount string
        // as given.
        itemShopOnMap.discountCouponTextView.visibility = View.VISIBLE
        itemShopOnMap.discountCouponTextView.text = shop.marker_infos?.discount_coupon_amount.toString()
    } else {
        itemShopOnMap.discountCouponTextView.visibility = View.GONE
    }
    if (shop.has_coupon.not()) {
        // The name gets two lines when the coupon icon above is hidden and one line when it is
        // shown, matching the pShopImageView visibility set earlier.
        itemShopOnMap.shopNameTextView.maxLines = 2
    } else {
        itemShopOnMap.shopNameTextView.maxLines = 1
    }
    if (shop.reviewcnt == 0) {
        // With no reviews, the star, point and divider are hidden together so no separator is left
        // dangling.
        itemShopOnMap.startImageView.visibility = View.GONE
        itemShopOnMap.shopPointTextView.visibility = View.GONE
        itemShopOnMap.dividerBetweenScoreAndMachine.visibility = View.GONE
    } else {
        itemShopOnMap.shopPointTextView.text = shop.point.toString()
        itemShopOnMap.startImageView.visibility = View.VISIBLE
        itemShopOnMap.shopPointTextView.visibility = View.VISIBLE
        itemShopOnMap.dividerBetweenScoreAndMachine.visibility = View.VISIBLE
    }

    // The listener is set on every bind, replacing any earlier one on the same container.
    itemShopOnMap.possibleTimeContainer.setOnClickListener {
        onPossibleTimeClicked(it)
    }
}

// Taps on the time container are consumed without any action.
private fun onPossibleTimeClicked(view: View) {
}
