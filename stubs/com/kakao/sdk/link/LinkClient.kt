// Stand-in for the Kakao SDK v2 (not served): Kakao sharing. No other app is started: sharing
// fails as it does on a device without KakaoTalk.
package com.kakao.sdk.link

import android.content.Context
import com.kakao.sdk.link.model.LinkResult
import com.kakao.sdk.template.model.DefaultTemplate

class LinkClient {
    fun defaultTemplate(context: Context, template: DefaultTemplate, serverCallbackArgs: Map<String, String>? = null): LinkResult =
        throw IllegalStateException("KakaoTalk is not installed; nothing was shared")

    companion object {
        @JvmStatic
        val instance: LinkClient by lazy { LinkClient() }
    }
}
