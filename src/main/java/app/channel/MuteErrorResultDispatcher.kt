/*
 * Sends a mute handler the stored error with false, a null description and -1 for every time
 * field.
 */
package app.channel

import chat.handler.MuteResultHandler
import error.SendbirdException

internal class MuteErrorResultDispatcher(private val e: SendbirdException?) : (MuteResultHandler) -> Unit {
    override fun invoke(it: MuteResultHandler) {
        it.onResult(false, null, -1L, -1L, -1L, e)
    }
}
