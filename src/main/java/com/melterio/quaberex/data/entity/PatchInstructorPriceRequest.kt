/*
 * Carries a required fee-inclusion flag, an optional priceDesc, and a required list of price
 * entries.
 */
package com.melterio.quaberex.data.entity

data class PatchInstructorPriceRequest(
    val isAcademyFeeIncluded: Boolean,
    val priceDesc: String? = null,
    val prices: List<PatchInstructorPriceRequestData>
)
