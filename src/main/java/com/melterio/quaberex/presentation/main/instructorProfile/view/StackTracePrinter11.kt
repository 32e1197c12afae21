package com.melterio.quaberex.presentation.main.instructorProfile.view

/**
 * Private to this file; prints the throwable's stack trace to standard error.
 */
private val STACK_TRACE_PRINTER_11 = { obj: Throwable -> obj.printStackTrace() }
