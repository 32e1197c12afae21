package com.melterio.quaberex.presentation.inquiryDetail.view

/**
 * Internal singleton copying a string list into a new, separate mutable list.
 */
internal object MutableStringListCopier : (List<String>) -> MutableList<String> {
    override fun invoke(it: List<String>): MutableList<String> {
        return it.toMutableList()
    }
}
