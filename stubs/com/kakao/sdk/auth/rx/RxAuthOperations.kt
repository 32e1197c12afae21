// Stand-in for the Kakao SDK v2 rx API (not served): the retry operator for calls that need
// more consent. This stand-in asks for no consent, so every error passes through unchanged.
package com.kakao.sdk.auth.rx

import android.content.Context
import io.reactivex.Flowable
import org.reactivestreams.Publisher

class RxAuthOperations {
    fun incrementalAuthorizationRequired(context: Context): (Flowable<Throwable>) -> Publisher<Any> =
        { errors -> errors.flatMap { Flowable.error<Any>(it) } }

    companion object {
        @JvmStatic
        val instance: RxAuthOperations by lazy { RxAuthOperations() }
    }
}
