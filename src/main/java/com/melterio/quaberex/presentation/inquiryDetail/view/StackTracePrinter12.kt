package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * Calling this writes the throwable's stack trace to standard error and returns Unit.
 */
private object StackTracePrinter12 : (Throwable) -> Unit by Throwable::printStackTrace
