// Stand-in for the Kakao SDK v2 (not served): a page of KakaoTalk friends.
package com.kakao.sdk.talk.model

data class Friends<T>(val totalCount: Int, val elements: List<T>?)

data class Friend(val id: Long?, val uuid: String, val profileNickname: String?)
