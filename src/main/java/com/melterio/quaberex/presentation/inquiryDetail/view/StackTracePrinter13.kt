package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * Delegation to printStackTrace means the trace goes to standard error, nothing else.
 */
private object StackTracePrinter13 : (Throwable) -> Unit by Throwable::printStackTrace
