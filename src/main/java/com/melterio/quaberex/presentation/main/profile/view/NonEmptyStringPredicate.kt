/*
 * Holds a predicate that is true only for non-empty strings.
 */
package com.melterio.quaberex.presentation.main.profile.view

private val NonEmptyStringPredicate = { text: String ->
    text.isNotEmpty()
}
