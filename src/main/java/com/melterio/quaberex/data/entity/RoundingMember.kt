package com.melterio.quaberex.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 라운딩 멤버 데이터
 */
@Parcelize
data class RoundingMember(
    /** 회원 idx */
    val mem_id: String,
    /** 회원 닉네임 */
    val mem_nickname: String? = null,
    /** 회원 전화번호 */
    val mem_phone: String? = null,
    /** 회원 이름 */
    val mem_name: String? = null,
    /** 회원 프로필 사진 */
    val profile_image: String? = null,
    /** 회원 프로필 사진 (썸네일) */
    val profile_image_thumbnail: String? = null,
    /** 회원 매너점수 */
    val score: String? = null,
    /** 회원 예약 */
    val activation: RoundingMemberActivation? = null,
    /** 회원 한줄소개 */
    val statement: String? = null,
    /** 회원 나이대 */
    val age_range: String? = null,
    /** 회원 매너점수 공개 여부 */
    val score_public: Boolean? = null
) : Parcelable {

    /**
     * A null or non-numeric score becomes 0, e.g. "85" gives 85, "8.5" gives 0; booking count
     * stays null without activation.
     */
    fun toFriendMember(): FriendMember {
        // Arguments are positional, so their order must match FriendMember's constructor
        // parameters.
        return FriendMember(
            mem_id,
            mem_nickname,
            mem_phone,
            mem_name,
            profile_image,
            profile_image_thumbnail,
            score?.toIntOrNull() ?: 0,
            activation?.booking_count,
            statement,
            age_range,
            score_public
        )
    }
}
