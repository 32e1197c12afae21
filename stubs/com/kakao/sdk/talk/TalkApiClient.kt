// Stand-in for the Kakao SDK v2 (not served): KakaoTalk social calls for the test user of
// UserApiClient, who has no KakaoTalk friends.
package com.kakao.sdk.talk

import com.kakao.sdk.talk.model.Friend
import com.kakao.sdk.talk.model.Friends
import com.kakao.sdk.user.UserApiClient

class TalkApiClient {
    fun friends(): Friends<Friend> {
        checkNotNull(UserApiClient.instance.token) { "not logged in" }
        return Friends(0, emptyList())
    }

    companion object {
        @JvmStatic
        val instance: TalkApiClient by lazy { TalkApiClient() }
    }
}
