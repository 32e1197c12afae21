/*
 * Passes the running flag through unchanged, for use as a predicate.
 */
package com.melterio.quaberex.presentation.main.map.view

object ProgressShowFilter : Function1<Boolean, Boolean> {
    override fun invoke(isRunning: Boolean): Boolean {
        return isRunning
    }
}
