package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * Delegates invoke to printStackTrace, so the given throwable's trace goes to standard error.
 */
private object StackTracePrinter2 : (Throwable) -> Unit by Throwable::printStackTrace
