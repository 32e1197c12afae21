package app.channel

import chat.handler.ChannelCallback2
import error.SendbirdException

/**
 * Callers in this package set either the channel or the error, never both.
 */
internal class FetchResultInvoker(private val channel: OpenChannel?, private val e: SendbirdException?) : (ChannelCallback2) -> Unit {
    override fun invoke(it: ChannelCallback2) {
        it.onResult(channel, e)
    }
}
