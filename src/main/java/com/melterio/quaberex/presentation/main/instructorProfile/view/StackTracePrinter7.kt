package com.melterio.quaberex.presentation.main.instructorProfile.view

/**
 * File-private lambda writing the throwable's stack trace to standard error.
 */
private val STACK_TRACE_PRINTER_7 = { obj: Throwable -> obj.printStackTrace() }
