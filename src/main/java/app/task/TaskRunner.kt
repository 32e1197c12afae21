package app.task

import app.util.ExecutorFactory

/** Runs a blocking piece of SDK work off the caller's thread. */
internal object TaskRunner {
    private val executor = ExecutorFactory.newCachedThreadPool("TaskRunner")

    fun thread(block: () -> Unit) {
        executor.execute(block)
    }
}
