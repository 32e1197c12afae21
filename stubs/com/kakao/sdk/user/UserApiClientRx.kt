// Stand-in for the Kakao SDK v2 rx API (not served): the older import path of the same
// `UserApiClient.rx` (com.kakao.sdk.user.rx), forwarding to com.kakao.sdk.user.rx.rx.
package com.kakao.sdk.user

import com.kakao.sdk.user.rx.RxUserApiClient
import com.kakao.sdk.user.rx.rx as userRx

val UserApiClient.Companion.rx: RxUserApiClient get() = UserApiClient.userRx
