/*
 * Singleton function delegating to Throwable.printStackTrace, which prints the throwable's stack
 * trace to standard error.
 */
package com.melterio.quaberex.presentation.inquiryDetail.view

private object StackTracePrinter : (Throwable) -> Unit by Throwable::printStackTrace
