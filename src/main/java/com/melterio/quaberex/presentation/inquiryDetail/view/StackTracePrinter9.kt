package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * The throwable's stack trace is written to standard error; no value is returned.
 */
private object StackTracePrinter9 : (Throwable) -> Unit by Throwable::printStackTrace
