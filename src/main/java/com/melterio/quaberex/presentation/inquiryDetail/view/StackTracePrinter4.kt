package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * The throwable is only printed to standard error; it is never rethrown here.
 */
private object StackTracePrinter4 : (Throwable) -> Unit by Throwable::printStackTrace
