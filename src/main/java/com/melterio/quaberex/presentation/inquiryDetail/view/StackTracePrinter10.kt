package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * Forwards the throwable to printStackTrace, which writes its trace to standard error.
 */
private object StackTracePrinter10 : (Throwable) -> Unit by Throwable::printStackTrace
