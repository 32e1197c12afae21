/*
 * Reduces a TalriZo list to its size, so an empty list yields 0.
 */
package com.melterio.quaberex.presentation.main.viewModel

import com.melterio.quaberex.data.entity.TalriZo

internal object TalriZoCounter : Function1<List<TalriZo>, Int> {
    override fun invoke(p1: List<TalriZo>): Int {
        return p1.size
    }
}
