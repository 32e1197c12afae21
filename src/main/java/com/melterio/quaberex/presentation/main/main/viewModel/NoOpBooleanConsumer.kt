/*
 * Function object that takes a Boolean and discards it without any effect.
 */
package com.melterio.quaberex.presentation.main.main.viewModel

internal object NoOpBooleanConsumer : (Boolean) -> Unit {
    override fun invoke(booleanIt: Boolean) = Unit
}
