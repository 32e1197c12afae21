/*
 * Holds one member's profile, counters and settings, with two derived display values and a mapping
 * to a chat member. age_range is private, so outside code reads it only through the converted
 * ageRange or through toChatMember.
 */
package com.melterio.quaberex.data.entity

import app.quaberex.util.AppUtils

/**
 * mem_id is the only non-null property; mem_nickname, mem_phone and score must be passed but may
 * be null, and every other field has a default.
 */
data class Member(
    val mem_name: String? = "",
    val mem_id: String,
    val mem_nickname: String?,
    val mem_email: String? = null,
    val mem_phone: String?,
    val mem_birth: String? = null,
    val score: String?,
    val visit: String? = null,
    val hand: String? = null,
    val locations: List<Int>? = null,
    val phone_certi_number: Int? = null,
    val fcm_token: String? = null,
    val public: Boolean? = true,
    val book_count: Int? = null,
    val post_count: Int? = null,
    val all_coupon_count: Int? = null,
    val unused_coupon_count: Int? = null,
    val discount_coupon_count: Int? = null,
    val e_coupon_amount: Int? = null,
    val profile_image: String?= null,
    val profile_image_thumbnail: String?= null,
    val unwritten_rounding_count: Int?= null,
    val point: Int?= null,
    val invitation_code: String?= null,
    val all_inquiry_count: Int?= null,
    val unread_inquiry_count: Int?= null,
    val reg_date: String?= null,
    val last_login_date: String?= null,
    val agreements_advertising_info: Boolean?= null,
    private val age_range: String?= null,
    val all_rounding_count: Int?= null,
    val invited_code: String?= null,
    val instructor_id: Int?= null,
    val activation: Activation?= null,
    val statement: String?= null,
    val score_public: Boolean?= null,
    val info: UserInfo?= null,
    val welcome_coupon_issue_time_limit: String?= null,
) {

    /**
     * The thumbnail wins when non-empty; otherwise the full image is used, and a null full image
     * gives "", so the result is never null.
     */
    val profileImage: String
        get() = if (profile_image_thumbnail.isNullOrEmpty()) profile_image ?:"" else profile_image_thumbnail

    /**
     * Passes the raw, possibly null age_range to AppUtils.convertAgeRange on every read.
     */
    val ageRange: String
        get() = AppUtils.convertAgeRange(age_range)

    /**
     * Copies the raw age_range and both image fields, not the derived profileImage or ageRange.
     */
    fun toChatMember() = ChatMember(
        nickName = mem_nickname,
        memId = mem_id,
        name = mem_name,
        profileImage = profile_image,
        profileImageThumbnail = profile_image_thumbnail,
        score = score,
        ageRange = age_range,
        scorePublic = score_public,
    )
}
