/*
 * Returns its Boolean argument unchanged, usable as a function value.
 */
package com.melterio.quaberex.presentation.book.bookDetail.viewModel

internal object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return value
    }
}
