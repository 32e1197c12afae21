package com.melterio.quaberex.presentation.main.instructorProfile.view

/**
 * Visible only in this file; each invocation writes one trace to standard error.
 */
private val STACK_TRACE_PRINTER_12 = { obj: Throwable -> obj.printStackTrace() }
