/*
 * Accepts a nullable Boolean and discards it, doing nothing for any value.
 */
package com.melterio.quaberex.presentation.main.map.viewModel

import kotlin.jvm.functions.Function1

object BooleanConsumer : Function1<Boolean?, Unit> {
    override fun invoke(b: Boolean?) {}
}
