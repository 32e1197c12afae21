/*
 * Predicate that accepts a string only when it has characters.
 */
package com.melterio.quaberex.presentation.main.profile.view

internal object NonEmptyStringCheck : (String) -> Boolean {
    override fun invoke(value: String): Boolean = value.isNotEmpty()
}
