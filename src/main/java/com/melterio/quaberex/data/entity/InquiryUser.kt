/*
 * Holds a user's profile fields, all nullable and defaulting to null, so any subset can be
 * supplied; location is a list of integers.
 */
package com.melterio.quaberex.data.entity

data class InquiryUser(
    val mem_name: String? = null,
    val mem_nickname: String? = null,
    val score: String? = null,
    val location: List<Int>? = null,
    val reg_date: String? = null,
    val public: Boolean? = null,
    val book_count: Int? = null,
    val profile_image: String? = null,
    val profile_image_thumbnail: String? = null,
    val mem_id: String? = null,
    val age_range: String? = null
)
