// Stand-in for the Kakao SDK v2 rx API (not served): RxJava 2 form of TalkApiClient.
package com.kakao.sdk.talk.rx

import com.kakao.sdk.talk.TalkApiClient
import com.kakao.sdk.talk.model.Friend
import com.kakao.sdk.talk.model.Friends
import io.reactivex.Single

class RxTalkApiClient internal constructor(private val client: TalkApiClient) {
    fun friends(): Single<Friends<Friend>> = Single.fromCallable { client.friends() }
}

val TalkApiClient.Companion.rx: RxTalkApiClient by lazy { RxTalkApiClient(TalkApiClient.instance) }
