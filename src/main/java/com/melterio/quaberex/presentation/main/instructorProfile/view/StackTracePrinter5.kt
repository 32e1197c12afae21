package com.melterio.quaberex.presentation.main.instructorProfile.view

/**
 * Private to this file; each call writes the full trace to standard error.
 */
private val STACK_TRACE_PRINTER_5 = { obj: Throwable -> obj.printStackTrace() }
