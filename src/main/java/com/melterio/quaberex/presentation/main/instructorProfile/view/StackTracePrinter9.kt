package com.melterio.quaberex.presentation.main.instructorProfile.view

/**
 * Visible only here; writes the given throwable's stack trace to standard error.
 */
private val STACK_TRACE_PRINTER_9 = { obj: Throwable -> obj.printStackTrace() }
