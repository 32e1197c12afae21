package com.melterio.quaberex.presentation.main.instructorProfile.view

/**
 * Visible only in this file; prints the stack trace, then returns Unit.
 */
private val STACK_TRACE_PRINTER_6 = { obj: Throwable -> obj.printStackTrace() }
