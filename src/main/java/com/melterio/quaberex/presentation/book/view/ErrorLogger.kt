/*
 * Prints a throwable's stack trace; error handler for the subscription that closes the screen.
 */
package com.melterio.quaberex.presentation.book.view

internal val ErrorLogger: (Throwable) -> Unit = Throwable::printStackTrace
