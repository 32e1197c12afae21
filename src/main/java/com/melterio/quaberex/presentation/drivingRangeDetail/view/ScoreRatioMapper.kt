/*
 * Divides an int by 450 and caps the result at 1, so 225 gives 0.5 and 900 gives 1.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.view

internal object ScoreRatioMapper : kotlin.jvm.functions.Function1<Int, Float> {
    override fun invoke(p1: Int): Float {
        val f = p1 / 450.0F
        return f.coerceAtMost(1.0F)  // === min(f, 1.0f)
    }
}
