/*
 * Expands a starting hour into the list of hours from it up to 24.
 */
package com.melterio.quaberex.presentation.main.map.viewModel

import kotlin.jvm.functions.Function1

object HourRangeBuilder : Function1<Int, List<Int>> {
    override fun invoke(it: Int): List<Int> {
        // Both ends are inclusive: 22 gives [22, 23, 24], and any start above 24 gives an empty
        // list.
        return (it..24).toList()
    }
}
