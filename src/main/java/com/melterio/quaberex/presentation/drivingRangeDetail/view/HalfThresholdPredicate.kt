/*
 * Tests whether a float is greater than one half, so exactly 0.5 gives false.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.view

internal object HalfThresholdPredicate : kotlin.jvm.functions.Function1<Float, Boolean> {
    override fun invoke(p1: Float): Boolean {
        return p1 > 0.5
    }
}
