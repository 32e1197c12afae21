/*
 * Maps a flag to a float: true gives zero, and false gives the constructor's int as a float.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.view

internal class ToggleScoreMapper(c: Int) : kotlin.jvm.functions.Function1<Boolean, Float> {
    private val c = c
    override fun invoke(p1: Boolean): Float {
        return if (p1) {
            0F
        } else {
            this.c.toFloat()
        }
    }
}
