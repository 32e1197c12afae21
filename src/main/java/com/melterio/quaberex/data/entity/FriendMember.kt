/*
 * Mutable friend record that copies its fields into `InviteUserInfo` or `Member`. `memId` defaults
 * to an empty string, and the other fields default to null.
 */
package com.melterio.quaberex.data.entity

class FriendMember(
    var memId: String = "",
    var memNickname: String? = null,
    var memPhone: String? = null,
    var memName: String? = null,
    var profileImage: String? = null,
    var profileImageThumbnail: String? = null,
    var score: Int? = null,
    var bookCount: Int? = null,
    var statement: String? = null,
    var age_range: String? = null,
    var score_public: Boolean? = null
) {
    /**
     * Copies the eight identity, image and count fields by name. `statement`, `age_range` and
     * `score_public` are not passed on.
     */
    fun toInviteUserInfo(): InviteUserInfo {
        return InviteUserInfo(
            memId = memId,
            memNickname = memNickname,
            memPhone = memPhone,
            memName = memName,
            profileImage = profileImage,
            profileImageThumbnail = profileImageThumbnail,
            score = score,
            bookCount = bookCount,
        )
    }

    /**
     * Maps camelCase fields onto `Member`'s snake_case parameters. `score` becomes text, so 85
     * gives "85", and a null score stays null because of the safe call.
     */
    fun toMember(): Member {
        return Member(
            mem_name = memName,
            mem_id = memId,
            mem_nickname = memNickname,
            mem_phone = memPhone,
            score = score?.toString(),
            book_count = bookCount,
            profile_image = profileImage,
            profile_image_thumbnail = profileImageThumbnail,
        )
    }
}
