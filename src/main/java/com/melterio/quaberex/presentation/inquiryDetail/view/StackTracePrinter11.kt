package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * Prints the trace on standard error; the error is not rethrown or passed on.
 */
private object StackTracePrinter11 : (Throwable) -> Unit by Throwable::printStackTrace
