package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * Invoking this prints the throwable's stack trace to standard error and returns nothing.
 */
private object StackTracePrinter1 : (Throwable) -> Unit by Throwable::printStackTrace
