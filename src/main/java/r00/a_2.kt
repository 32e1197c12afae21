/*
 * Registers a select clause that completes after a delay of a. If a is zero or less, the clause is
 * selected at once during registration. Otherwise a timeout is scheduled on the select's own
 * context.
 */
package r00

import j00.v0_2
import kotlin.coroutines.CoroutineContext

internal class a_2(
    private val a: Long
) {
    val selectClause: d_2
        get() = e_2(
            this,
            a_2::register as Function3<Any, SelectInstance<*>, Any?, Unit>
        )

    internal fun register(select: SelectInstance<*>, nullOrReceiverMustBeAnnotated: Any?) {
        if (a <= 0L) {
            select.selectInRegistrationPhase(Unit)
            return
        }
        val timeoutAction = Runnable {
            select.trySelect(this, Unit)
        }
        val selectImplementation = select as SelectImplementation<*>
        val context: CoroutineContext = selectImplementation.context
        val deferred = v0_2.getDelay(context).invokeOnTimeout(a, timeoutAction, context)
        // Links the scheduled timeout's handle to the select, so the handle is disposed once the
        // select completes.
        select.disposeOnCompletion(deferred)
    }
}
