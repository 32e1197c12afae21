package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * Each call writes the passed throwable's stack trace to standard error and returns.
 */
private object StackTracePrinter18 : (Throwable) -> Unit by Throwable::printStackTrace
