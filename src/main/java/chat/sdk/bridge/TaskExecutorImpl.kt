/*
 * Adapts the TaskExecutor object to TaskExecutorContract instances; both overloads pass the task
 * through and return its Future unchanged.
 */
package chat.sdk.bridge

import app.task.MainThreadTask
import app.task.SafeCallableTask
import app.task.TaskExecutor
import java.util.concurrent.Future

class TaskExecutorImpl : TaskExecutorContract {
    override fun <T> addTask(task: SafeCallableTask): Future<T> {
        return TaskExecutor.addTask(task)
    }

    override fun <T> addTask(task: MainThreadTask): Future<T> {
        return TaskExecutor.addTask(task)
    }
}
