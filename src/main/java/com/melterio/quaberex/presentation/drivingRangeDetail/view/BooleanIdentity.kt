/*
 * Passes a Boolean through unchanged as a reusable function object.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.view

internal object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean): Boolean = p1
}
