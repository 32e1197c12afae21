package com.melterio.quaberex.presentation.main.instructorProfile.view

/**
 * File-private, so other files cannot reach this lambda; output goes to standard error.
 */
private val STACK_TRACE_PRINTER_3 = { obj: Throwable -> obj.printStackTrace() }
