// Stand-in for the Kakao SDK v2 (not served): sign-in for a test user. The user's id and nickname
// come from a setting: the system properties "kakao.test.user.id" / "kakao.test.user.nickname", or
// else the SharedPreferences file "kakao_test_user" (keys "user_id", "nickname"). Without a
// setting, login fails as a cancelled login does. The token only names the test user; no key is
// made and nothing reaches Kakao.
package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.model.Account
import com.kakao.sdk.user.model.Profile
import com.kakao.sdk.user.model.User

class UserApiClient {
    /** The token of the current login, null when signed out. */
    var token: OAuthToken? = null
        private set

    fun isKakaoTalkLoginAvailable(context: Context): Boolean =
        runCatching { context.packageManager.getPackageInfo(KAKAO_TALK, 0) }.isSuccess

    /** The test user that the setting names, or null when none is set. */
    private fun testUser(context: Context?): User? {
        val prefs = context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val id = (System.getProperty("kakao.test.user.id") ?: prefs?.getString("user_id", null))
            ?.toLongOrNull() ?: return null
        val nickname = System.getProperty("kakao.test.user.nickname") ?: prefs?.getString("nickname", null)
        return User(id, Account(Profile(nickname)))
    }

    fun login(context: Context): OAuthToken {
        val user = testUser(context) ?: throw ClientError(ClientErrorCause.Cancelled, "login cancelled: no Kakao test user is set")
        return OAuthToken("test-user-${user.id}").also { token = it }
    }

    fun me(): User {
        checkNotNull(token) { "not logged in" }
        return testUser(runCatching { KakaoSdk.applicationContext }.getOrNull())
            ?: throw IllegalStateException("no Kakao test user is set")
    }

    fun logout() {
        token = null
    }

    companion object {
        const val KAKAO_TALK = "com.kakao.talk"
        private const val PREFS = "kakao_test_user"

        @JvmStatic
        val instance: UserApiClient by lazy { UserApiClient() }
    }
}
