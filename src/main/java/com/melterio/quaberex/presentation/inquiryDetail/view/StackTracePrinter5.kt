package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * Prints the stack trace of the given throwable to standard error and swallows it.
 */
private object StackTracePrinter5 : (Throwable) -> Unit by Throwable::printStackTrace
