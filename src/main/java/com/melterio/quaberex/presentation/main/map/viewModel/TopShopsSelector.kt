/*
 * Keeps at most the first four shops in list order, and a shorter list is returned whole.
 */
package com.melterio.quaberex.presentation.main.map.viewModel

import com.melterio.quaberex.data.entity.Shop
import kotlin.jvm.functions.Function1

object TopShopsSelector : Function1<List<Shop>, List<Shop>> {
    override fun invoke(it: List<Shop>): List<Shop> {
        return it.take(4)
    }
}
