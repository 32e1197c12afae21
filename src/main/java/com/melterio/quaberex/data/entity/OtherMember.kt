/*
 * Holds one member's profile fields as nullable values, mostly strings, and derives two other
 * views of them: a display age range and a FriendMember built from a subset of the fields.
 */
package com.melterio.quaberex.data.entity

import app.quaberex.util.AppUtils

data class OtherMember(
        val mem_name: String?,
        val mem_nickname: String?,
        val mem_phone: String?,
        val score: String?,
        val age_range: String?,
        val visit: String?,
        val locations: List<Int>?,
        val reg_date: String?,
        val public: Boolean,
        val book_count: Int? = null,
        val profile_image: String? = null,
        val profile_image_thumbnail: String? = null,
        val mem_id: String? = null,
        val statement: String? = null,
        val followed: Boolean? = null,
        val score_public: Boolean? = null,
        val blocked_by_me: Boolean? = null,
        val blocked_by_other: Boolean? = null,
        val following_me: Boolean? = null,
) {
    /**
     * Recomputed through AppUtils.convertAgeRange on every read, not cached.
     */
    val ageRange : String get(){
        return AppUtils.convertAgeRange(age_range)
    }

    /**
     * A missing mem_id becomes an empty string. The score string is parsed to an Int, so "12"
     * gives 12, while "4.5" or "abc" give null. The arguments are positional, so their order must
     * follow FriendMember's constructor.
     */
    fun toFriendMember(): FriendMember {
        return FriendMember(
                mem_id ?: "",
                mem_nickname,
                mem_phone,
                mem_name,
                profile_image,
                profile_image_thumbnail,
                if (score != null) score.toIntOrNull() else null,
                book_count
        )
    }
}
