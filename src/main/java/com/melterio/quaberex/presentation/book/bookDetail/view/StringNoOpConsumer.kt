/*
 * Takes a string and does nothing with it; the call has no effect.
 */
package com.melterio.quaberex.presentation.book.bookDetail.view

internal object StringNoOpConsumer : (String) -> Unit {
    override operator fun invoke(value: String) {
    }
}
