/*
 * A coroutine for scoped builders that wraps the caller's continuation uCont. It marks itself as
 * scoped and reports uCont as its caller stack frame.
 */
package mivara

import kotlin.coroutines.intrinsics.intercepted
import coroutines.BaseCoroutine
import coroutines.recoverResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

@PublishedApi
internal open class ScopedContinuation(
    context: CoroutineContext,

    @JvmField
    val uCont: Continuation<Any?>
) : BaseCoroutine<Any?>(context, true, true), CoroutineStackFrame {

    final override val callerFrame: CoroutineStackFrame? get() = uCont as? CoroutineStackFrame
    final override fun getStackTraceElement(): StackTraceElement? = null // Not implemented

    final override fun isScopedCoroutine(): Boolean = true

    /**
     * Resumes the caller's continuation directly, with the final state converted by recoverResult.
     */
    override fun afterResume(state: Any?) {
        uCont.resumeWith(recoverResult(state, uCont))
    }

    /**
     * Same result, but it goes through uCont's interceptor and resumeCancellableWith instead of
     * resuming in place.
     */
    override fun afterCompletion(state: Any?) {
        uCont.intercepted().resumeCancellableWith(recoverResult(state, uCont))
    }
}
