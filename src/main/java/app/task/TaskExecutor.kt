/*
 * Submits either task type's callable to one shared cached thread pool, which reuses idle threads
 * and creates more as needed.
 */
package app.task

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

object TaskExecutor {

    private val executor: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    fun <T> addTask(task: SafeCallableTask): Future<T> {
        // The cast is unchecked, so T is never verified against the value call() actually returns.
        return executor.submit(task.callable) as Future<T>
    }

    @JvmStatic
    fun <T> addTask(task: MainThreadTask): Future<T> {
        return executor.submit(task.callable) as Future<T>
    }

}
