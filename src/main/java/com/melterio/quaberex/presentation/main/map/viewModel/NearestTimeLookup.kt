/*
 * Passes a time string to TimeUtils.getPrevNearestTime and returns its nullable Int result
 * unchanged.
 */
package com.melterio.quaberex.presentation.main.map.viewModel

import util.TimeUtils
import kotlin.jvm.functions.Function1

object NearestTimeLookup : Function1<String, Int?> {
    override fun invoke(it: String): Int? {
        return TimeUtils.getPrevNearestTime(it)
    }
}
