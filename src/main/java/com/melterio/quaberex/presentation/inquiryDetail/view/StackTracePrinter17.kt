package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * Printing to standard error is the only handling; the caller gets Unit back.
 */
private object StackTracePrinter17 : (Throwable) -> Unit by Throwable::printStackTrace
