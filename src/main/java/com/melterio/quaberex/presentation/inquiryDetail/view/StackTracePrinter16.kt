package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * Standard error receives the throwable's stack trace; no other side effect happens here.
 */
private object StackTracePrinter16 : (Throwable) -> Unit by Throwable::printStackTrace
