// Stand-in for the Kakao SDK v2 (not served): the signed-in user's profile.
package com.kakao.sdk.user.model

data class User(val id: Long?, val kakaoAccount: Account?)

data class Account(val profile: Profile?)

data class Profile(val nickname: String?)
