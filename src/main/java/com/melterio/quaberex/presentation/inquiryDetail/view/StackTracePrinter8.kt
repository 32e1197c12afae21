package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * Passes each received throwable to printStackTrace; standard error is its only output.
 */
private object StackTracePrinter8 : (Throwable) -> Unit by Throwable::printStackTrace
