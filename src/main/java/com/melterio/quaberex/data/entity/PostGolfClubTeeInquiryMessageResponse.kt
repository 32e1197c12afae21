/*
 * Carries only an optional response message, which is null unless supplied.
 */
package com.melterio.quaberex.data.entity

data class PostGolfClubTeeInquiryMessageResponse(
    val message: String? = null
)
