package chat.sdk.bridge

import app.task.MainThreadTask
import app.task.SafeCallableTask
import java.util.concurrent.Future

/** Runs SDK tasks: a [SafeCallableTask] on a worker thread, a [MainThreadTask] with its main-thread part. */
interface TaskExecutorContract {
    fun <T> addTask(task: SafeCallableTask): Future<T>

    fun <T> addTask(task: MainThreadTask): Future<T>
}
