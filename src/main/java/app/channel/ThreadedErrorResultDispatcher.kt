/*
 * Stores a nullable error and passes it to a file-send callback's one-argument onResult when
 * invoked.
 */
package app.channel

import chat.handler.FileSendCallback
import error.SendbirdException

internal class ThreadedErrorResultDispatcher(private val e: SendbirdException?) : (FileSendCallback) -> Unit {
    override fun invoke(it: FileSendCallback) {
        it.onResult(e)
    }
}
