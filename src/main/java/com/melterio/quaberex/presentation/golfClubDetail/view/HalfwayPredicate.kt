/*
 * Returns true for any float strictly greater than one half.
 */
package com.melterio.quaberex.presentation.golfClubDetail.view

import kotlin.jvm.internal.Lambda

internal object HalfwayPredicate : Lambda<Boolean>(1), Function1<Float, Boolean> {
    override fun invoke(it: Float): Boolean {
        // Exactly 0.5 gives false.
        return it > 0.5
    }
}
