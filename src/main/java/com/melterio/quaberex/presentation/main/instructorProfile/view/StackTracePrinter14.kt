package com.melterio.quaberex.presentation.main.instructorProfile.view

/**
 * Private to this file; prints the stack trace, then returns Unit.
 */
private val STACK_TRACE_PRINTER_14 = { obj: Throwable -> obj.printStackTrace() }
