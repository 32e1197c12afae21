package com.melterio.quaberex.presentation.main.instructorProfile.view

/**
 * Private to this file; output goes to standard error, not a logger.
 */
private val STACK_TRACE_PRINTER_8 = { obj: Throwable -> obj.printStackTrace() }
