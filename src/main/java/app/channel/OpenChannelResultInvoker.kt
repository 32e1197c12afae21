package app.channel

import chat.handler.ChannelCallback2
import error.SendbirdException

/**
 * Hands a stored channel and error pair to a callback.
 */
internal class OpenChannelResultInvoker(private val channel: OpenChannel?, private val e: SendbirdException?) : (ChannelCallback2) -> Unit {
    override fun invoke(it: ChannelCallback2) {
        it.onResult(channel, e)
    }
}
