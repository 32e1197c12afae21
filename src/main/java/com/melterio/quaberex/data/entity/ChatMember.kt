/*
 * Holds one chat participant, every field nullable and defaulting to null, and converts it to a
 * Member.
 */
package com.melterio.quaberex.data.entity

data class ChatMember(
    val idx: Int? = null,
    val memId: String? = null,
    val nickName: String? = null,
    val name: String? = null,
    val profileImage: String? = null,
    val profileImageThumbnail: String? = null,
    val score: String? = null,
    val activation: String? = null,
    val ageRange: String? = null,
    val scorePublic: Boolean? = null
) {
    fun toMember(): Member {
        // A null memId or nickName becomes an empty string; name and the named fields pass
        // through, nulls included.
        return Member(
            this.name,
            this.memId ?: "",
            this.nickName ?: "",
            null,
            "",
            score = this.score,
            profile_image = this.profileImage,
            profile_image_thumbnail = this.profileImageThumbnail,
            age_range = this.ageRange,
            score_public = this.scorePublic
        )
    }
}
