package com.melterio.quaberex.presentation.main.instructorProfile.view

/**
 * Prints the given throwable's trace to standard error; nothing is returned.
 */
private val STACK_TRACE_PRINTER_4 = { obj: Throwable -> obj.printStackTrace() }
