/*
 * Queues submitted tasks and hands them to the underlying executor one at a time. Each task, once
 * finished, schedules the next one from the queue, so tasks never overlap even on a multi-threaded
 * executor.
 */
package db.autoclose

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs submitted tasks one after another, in submission order, on the given executor.
 */
internal class SerialExecutor(private val executor: Executor) :
    Executor {
    private val tasks = ArrayDeque<Runnable>()

    private var activeRunnable: Runnable? = null
    private val lock = Any()

    private fun runAndScheduleNext(command: Runnable) {
        try {
            command.run()
        } finally {
            scheduleNext()
        }
    }

    override fun execute(command: Runnable) {
        synchronized(lock) {
            // The wrapper's finally block schedules the next task even if this command throws.
            tasks.offer { runAndScheduleNext(command) }
            // Start the chain only when nothing is running; otherwise the running task picks this
            // one up when it finishes.
            if (activeRunnable == null) {
                scheduleNext()
            }
        }
    }

    fun scheduleNext() {
        synchronized(lock) {
            // Polling an empty queue sets activeRunnable to null, which lets the next execute call
            // restart the chain.
            activeRunnable = tasks.poll()
            activeRunnable?.let {
                executor.execute(it)
            }
        }
    }
}
