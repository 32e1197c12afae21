/*
 * Holds a page of GolfClubTeeInquiry items with nexIdx and a hasNext flag.
 */
package com.melterio.quaberex.data.entity

data class GolfClubTeeInquiryListData(
    val nexIdx: Int? = null,
    val hasNext: Boolean? = null,
    val items: List<GolfClubTeeInquiry>? = null
)
