// Stand-in for the Kakao SDK v2 rx API (not served): the older import path of `LinkClient.rx`
// (com.kakao.sdk.link.rx), forwarding to com.kakao.sdk.link.rx.rx.
package com.kakao.sdk.link

import com.kakao.sdk.link.rx.RxLinkClient
import com.kakao.sdk.link.rx.rx as linkRx

val LinkClient.Companion.rx: RxLinkClient get() = LinkClient.linkRx
