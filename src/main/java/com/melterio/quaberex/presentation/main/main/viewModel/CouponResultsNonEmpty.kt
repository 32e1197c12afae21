/*
 * Function object that returns true only when a coupon response carries at least one result.
 */
package com.melterio.quaberex.presentation.main.main.viewModel

import com.melterio.quaberex.data.entity.CouponListResponse

internal object CouponResultsNonEmpty : (CouponListResponse) -> Boolean {
    override fun invoke(itItem: CouponListResponse): Boolean = !itItem.results.isEmpty()
}
