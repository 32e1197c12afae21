package com.melterio.quaberex.presentation.golfClubDetail.view

import kotlin.jvm.internal.Lambda

internal object ScrollFractionMapper : Lambda<Float>(1), Function1<Int, Float> {
    // Scroll offset as a fraction of 450, capped at 1
    override fun invoke(it: Int): Float {
        // For example, 225 gives 0.5 and 900 gives 1; negative offsets stay negative.
        val f = it / 450.0F
        return if (f >= 1.0F) 1.0F else f
    }
}
