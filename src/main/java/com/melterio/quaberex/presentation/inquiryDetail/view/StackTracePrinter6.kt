package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * Invoke forwards to printStackTrace, so output goes to standard error, not a logger.
 */
private object StackTracePrinter6 : (Throwable) -> Unit by Throwable::printStackTrace
