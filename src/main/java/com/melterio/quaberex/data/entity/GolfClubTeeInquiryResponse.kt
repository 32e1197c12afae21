/*
 * Wraps a message string and a single nullable GolfClubTeeInquiry.
 */
package com.melterio.quaberex.data.entity

data class GolfClubTeeInquiryResponse(
    val message: String? = null,
    val data: GolfClubTeeInquiry? = null
)
