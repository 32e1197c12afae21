/*
 * Matches only the exact string "all"; the comparison is case-sensitive.
 */
package com.melterio.quaberex.presentation.chat.view

internal object IsPushAll : Function1<String, Boolean> {
    override fun invoke(it: String): Boolean = it == "all"
}
