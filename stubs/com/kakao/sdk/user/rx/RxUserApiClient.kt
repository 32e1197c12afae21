// Stand-in for the Kakao SDK v2 rx API (not served): RxJava 2 form of UserApiClient's test-user
// sign-in (see UserApiClient). KakaoTalk login fails when KakaoTalk is not installed.
package com.kakao.sdk.user.rx

import android.content.Context
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.model.User
import io.reactivex.Completable
import io.reactivex.Single

class RxUserApiClient internal constructor(private val client: UserApiClient) {

    fun loginWithKakaoTalk(context: Context): Single<OAuthToken> = Single.fromCallable {
        check(client.isKakaoTalkLoginAvailable(context)) { "KakaoTalk is not installed" }
        client.login(context)
    }

    fun loginWithKakaoAccount(context: Context): Single<OAuthToken> = Single.fromCallable { client.login(context) }

    fun me(): Single<User> = Single.fromCallable { client.me() }

    fun logout(): Completable = Completable.fromAction { client.logout() }
}

val UserApiClient.Companion.rx: RxUserApiClient by lazy { RxUserApiClient(UserApiClient.instance) }
