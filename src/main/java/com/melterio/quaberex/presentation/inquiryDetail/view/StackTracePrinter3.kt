package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * Calling this prints the passed throwable's stack trace to standard error, nothing else.
 */
private object StackTracePrinter3 : (Throwable) -> Unit by Throwable::printStackTrace
