// Stand-in for the Kakao SDK v2 (not served): init keeps the context and the app key as given;
// nothing is checked against Kakao and no key is made.
package com.kakao.sdk.common

import android.content.Context

object KakaoSdk {
    lateinit var applicationContext: Context
        private set
    var appKey: String = ""
        private set

    @JvmStatic
    @JvmOverloads
    fun init(context: Context, appKey: String, customScheme: String? = null, loggingEnabled: Boolean = false) {
        applicationContext = context.applicationContext ?: context
        this.appKey = appKey
    }
}
