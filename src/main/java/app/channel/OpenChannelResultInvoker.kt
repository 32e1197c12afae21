/*
 * Wraps an optional OpenChannel and an optional error, and passes both to an OpenChannelCallback's
 * onResult when invoked.
 */
package app.channel

import chat.handler.OpenChannelCallback
import error.SendbirdException

internal class OpenChannelResultInvoker(private val channel: OpenChannel?, private val e: SendbirdException?) : (OpenChannelCallback) -> Unit {
    override fun invoke(it: OpenChannelCallback) {
        it.onResult(channel, e)
    }
}
