/*
 * Accepts a nullable string set and ignores it, acting as a no-op callback.
 */
package com.melterio.quaberex.presentation.main.viewModel

internal object EmptyStringSetConsumer : Function1<Set<String>?, Unit> {
    override fun invoke(p1: Set<String>?) {
    }
}
