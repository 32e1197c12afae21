/*
 * Singleton predicate that is true when text remains after trimming whitespace: "  " gives false,
 * " a " gives true.
 */
package com.melterio.quaberex.presentation.inquiryDetail.view

private object NonBlankCharSequenceFilter : (CharSequence) -> Boolean {
        override fun invoke(it: CharSequence): Boolean {
            return it.trim().isNotEmpty()
        }
    }
