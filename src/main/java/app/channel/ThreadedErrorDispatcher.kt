/*
 * Holds a nullable error and, when invoked, forwards it to a file-send result callback's
 * single-argument onResult.
 */
package app.channel

import chat.handler.FileSendResultCallback
import error.SendbirdException

internal class ThreadedErrorDispatcher(private val e: SendbirdException?) : (FileSendResultCallback) -> Unit {
    override fun invoke(it: FileSendResultCallback) {
        it.onResult(e)
    }
}
