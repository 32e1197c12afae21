package com.melterio.quaberex

import java.io.IOException
import java.net.SocketException

import io.reactivex.exceptions.UndeliverableException

/**
 * Sink for Rx errors no subscriber handles; those not dropped below go to the thread's uncaught handler.
 */
internal object RxErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {

        when (e) {
            is UndeliverableException -> {
                return
            }

        }
        if (e is SocketException) {
            return
        }

        if (e is IOException) {
            return
        }

        if (e is IllegalStateException) {
            return
        }

        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler?.uncaughtException(thread, e)
    }
}
