/*
 * Adapts an invited-user record to UserProfile, picking fallbacks for the profile URL and display
 * name, and can be built from a ChatMemberItem.
 */
package com.melterio.quaberex.data.entity

import listener.UserProfile
import app.member2.ChatMemberItem

data class InviteUserInfo(
    val memId: String = "",
    val memNickname: String? = null,
    val memPhone: String? = null,
    val memName: String? = null,
    val profileImage: String? = null,
    val profileImageThumbnail: String? = null,
    val score: Int? = null,
    val bookCount: Int? = null,
) : UserProfile {
    override fun getUserId(): String = memId
    /**
     * A non-empty profileImage wins; a null or empty one falls back to profileImageThumbnail,
     * which is returned even if empty, and only a null thumbnail yields "".
     */
    override fun getProfileUrl(): String =
        profileImage?.takeIf { it.isNotEmpty() } ?: profileImageThumbnail ?: ""
    /**
     * memName takes priority, so profiles built by fromMember, which leave memName null, show the
     * member's nickname.
     */
    override fun getNickname(): String = memName ?: memNickname ?: ""

    companion object {
        /** 채팅 멤버 정보를 초대 회원 정보로 변환 (프로필 URL 은 원본/썸네일 양쪽에 사용) */
        fun fromMember(member: ChatMemberItem): InviteUserInfo = InviteUserInfo(
            memId = member.userId,
            memNickname = member.nickname,
            profileImage = member.profileUrl,
            profileImageThumbnail = member.profileUrl,
        )
    }
}
