package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * Delegates to printStackTrace, so the trace appears on standard error and is swallowed.
 */
private object StackTracePrinter19 : (Throwable) -> Unit by Throwable::printStackTrace
