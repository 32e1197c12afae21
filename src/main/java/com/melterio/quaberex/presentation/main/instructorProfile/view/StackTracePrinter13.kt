package com.melterio.quaberex.presentation.main.instructorProfile.view

/**
 * File-private lambda; output goes to standard error and nothing is returned.
 */
private val STACK_TRACE_PRINTER_13 = { obj: Throwable -> obj.printStackTrace() }
