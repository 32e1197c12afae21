package com.melterio.quaberex.presentation.main.instructorProfile.view

/**
 * Visible only in this file; writes the stack trace to standard error.
 */
private val STACK_TRACE_PRINTER_2 = { obj: Throwable -> obj.printStackTrace() }
