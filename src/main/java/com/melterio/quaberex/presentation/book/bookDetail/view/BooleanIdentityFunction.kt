/*
 * Passes a Boolean through unchanged, for use as a predicate.
 */
package com.melterio.quaberex.presentation.book.bookDetail.view

internal object BooleanIdentityFunction : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean) = p1
}
