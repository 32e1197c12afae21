package com.melterio.quaberex.presentation.main.main.view

/**
 * Save errors are only printed; nothing is retried or passed on here.
 */
object StackTraceSaveErrorPrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }}
