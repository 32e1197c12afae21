/*
 * Predicate that accepts every Uri, returning true whatever its value.
 */
package com.melterio.quaberex.presentation.setting.view

import android.net.Uri

/** @suppress */
internal object UriAlwaysTrue : (Uri) -> Boolean {
    override fun invoke(p1: Uri): Boolean {
        return true
    }
}
