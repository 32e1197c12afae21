package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * Handling is limited to printing the throwable's trace on standard error, then returning.
 */
private object StackTracePrinter7 : (Throwable) -> Unit by Throwable::printStackTrace
