/*
 * Holds one page of Inquiry results with a count and an optional next value.
 */
package com.melterio.quaberex.data.entity

data class InquiryResponse(
    val count: Int,
    val next: String?,
    val results: List<Inquiry>
)
