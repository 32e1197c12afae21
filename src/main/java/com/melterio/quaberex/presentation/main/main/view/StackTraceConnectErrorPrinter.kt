package com.melterio.quaberex.presentation.main.main.view

/**
 * Connect errors are only printed; no reconnect or report happens here.
 */
object StackTraceConnectErrorPrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }}
