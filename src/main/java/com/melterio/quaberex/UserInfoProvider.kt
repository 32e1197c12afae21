/*
 * Answers the chat UI's profile requests from stored member preferences, read fresh on each call;
 * the nickname request returns the stored name.
 */
package com.melterio.quaberex

import listener.UserProfile

class UserInfoProvider(private val app : AgmGlobal) : UserProfile {
    override fun getNickname(): String {
        return AgmGlobal.getName(app)
    }

    override fun getProfileUrl(): String {
        return AgmGlobal.getProfileImage(app)
    }

    override fun getUserId(): String {
        return AgmGlobal.getKakaoId(app)
    }
}
