/*
 * Declares a sealed main-thread dispatcher that can also schedule delayed resumption; subclasses
 * must provide both.
 */
package app.dispatch

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
sealed class ImmediateAwareDispatcher : MainCoroutineDispatcher(), Delay {
    /**
     * Narrowed so the immediate variant keeps this type.
     */
    abstract override val immediate: ImmediateAwareDispatcher

    abstract override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>)
}
