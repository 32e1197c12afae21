package com.melterio.quaberex.presentation.main.instructorProfile.view

/**
 * File-private lambda; prints the throwable's stack trace to standard error, returns Unit.
 */
private val STACK_TRACE_PRINTER_1 = { obj: Throwable -> obj.printStackTrace() }
