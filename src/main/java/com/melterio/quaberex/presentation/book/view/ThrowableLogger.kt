/*
 * Prints a throwable's stack trace; error handler for the working-time logging subscription.
 */
package com.melterio.quaberex.presentation.book.view

internal val ThrowableLogger: (Throwable) -> Unit = Throwable::printStackTrace
