// Stand-in for the Kakao SDK v2 rx API (not served): the older import path of `TalkApiClient.rx`
// (com.kakao.sdk.talk.rx), forwarding to com.kakao.sdk.talk.rx.rx.
package com.kakao.sdk.talk

import com.kakao.sdk.talk.rx.RxTalkApiClient
import com.kakao.sdk.talk.rx.rx as talkRx

val TalkApiClient.Companion.rx: RxTalkApiClient get() = TalkApiClient.talkRx
