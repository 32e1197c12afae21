package com.melterio.quaberex.presentation.main.instructorProfile.view

/**
 * File-private; calling it only prints the stack trace and returns Unit.
 */
private val STACK_TRACE_PRINTER_10 = { obj: Throwable -> obj.printStackTrace() }
