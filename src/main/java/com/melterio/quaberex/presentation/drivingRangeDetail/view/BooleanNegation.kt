/*
 * Inverts a Boolean as a single shared function object.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.view

internal object BooleanNegation : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean): Boolean = !p1
}
