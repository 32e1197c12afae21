/*
 * Creates threads with the default factory and names each one prefix-N, where N counts from 0 per
 * instance, as in "io-0" and "io-1". The atomic counter keeps N unique under concurrent calls.
 */
package threading

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(private val prefix: String) : ThreadFactory {
    private val delegate = Executors.defaultThreadFactory()
    private val counter = AtomicInteger(0)

    override fun newThread(r: Runnable): Thread {
        val t = delegate.newThread(r)
        t.name = "$prefix-${counter.getAndIncrement()}"
        return t
    }
}
