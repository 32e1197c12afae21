/*
 * Holds an optional OpenChannel and an optional error and passes both to an OpenChannelCallback's
 * onResult.
 */
package app.channel

import chat.handler.OpenChannelCallback
import error.SendbirdException

internal class FetchResultInvoker(private val channel: OpenChannel?, private val e: SendbirdException?) : (OpenChannelCallback) -> Unit {
    override fun invoke(it: OpenChannelCallback) {
        it.onResult(channel, e)
    }
}
