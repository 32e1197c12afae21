package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * Invoke prints the stack trace to standard error; the throwable is not kept.
 */
private object StackTracePrinter15 : (Throwable) -> Unit by Throwable::printStackTrace
