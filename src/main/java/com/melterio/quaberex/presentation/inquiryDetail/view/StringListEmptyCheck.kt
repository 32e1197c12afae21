/*
 * Singleton predicate that is true only for a string list with no elements.
 */
package com.melterio.quaberex.presentation.inquiryDetail.view

private object StringListEmptyCheck : (List<String>) -> Boolean {
        override fun invoke(it: List<String>): Boolean {
            return it.isEmpty()
        }
    }
