/*
 * Turns a whole percentage into a fraction capped at 1.0, so 150 gives 1.0 and 50 gives 0.5.
 */
package com.melterio.quaberex.presentation.member.view

internal object PercentToFraction : (Int) -> Float {
    override fun invoke(percent: Int): Float {
        val alpha = percent / 100.0f
        // Only the upper bound is clamped: -20 yields -0.2.
        return if (alpha >= 1.0f) 1.0f else alpha
    }
}
