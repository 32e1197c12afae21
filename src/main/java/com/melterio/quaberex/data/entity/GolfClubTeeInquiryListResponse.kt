/*
 * Wraps a message string and one GolfClubTeeInquiryListData page, both nullable.
 */
package com.melterio.quaberex.data.entity

data class GolfClubTeeInquiryListResponse(
    val message: String? = null,
    val data: GolfClubTeeInquiryListData? = null
)
