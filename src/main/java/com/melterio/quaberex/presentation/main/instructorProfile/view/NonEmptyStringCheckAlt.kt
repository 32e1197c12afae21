package com.melterio.quaberex.presentation.main.instructorProfile.view

internal object NonEmptyStringCheckAlt : (String) -> Boolean {
    override fun invoke(text: String): Boolean {
        // True for any string with a character, whitespace-only strings included.
        return !text.isEmpty()
    }
}
