package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * The given throwable's trace is printed on standard error, and execution continues afterwards.
 */
private object StackTracePrinter14 : (Throwable) -> Unit by Throwable::printStackTrace
