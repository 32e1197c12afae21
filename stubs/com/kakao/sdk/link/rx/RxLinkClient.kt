// Stand-in for the Kakao SDK v2 rx API (not served): RxJava 2 form of LinkClient (sharing fails;
// nothing is started).
package com.kakao.sdk.link.rx

import android.content.Context
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.link.model.LinkResult
import com.kakao.sdk.template.model.DefaultTemplate
import io.reactivex.Single

class RxLinkClient internal constructor(private val client: LinkClient) {
    @JvmOverloads
    fun defaultTemplate(context: Context, template: DefaultTemplate, serverCallbackArgs: Map<String, String>? = null): Single<LinkResult> =
        Single.fromCallable { client.defaultTemplate(context, template, serverCallbackArgs) }
}

val LinkClient.Companion.rx: RxLinkClient by lazy { RxLinkClient(LinkClient.instance) }
