/*
 * Turns a (channel, error) result into a delivery to the stored ChannelCallback: each call wraps
 * the pair in a ChannelResultInvoker and passes it to ThreadUtils.runOnThreadOption along with
 * that callback.
 */
package app.channel

import app.util.ThreadUtils
import chat.handler.ChannelCallback
import error.ChatException

internal class ChannelResultDispatcher(private val callback: ChannelCallback) : (GroupChannel?, ChatException?) -> Unit {
    class ChannelResultInvoker(
        private val channel: GroupChannel?,
        private val e: ChatException?
    ) : (ChannelCallback) -> Unit {
        override fun invoke(it: ChannelCallback) {
            it.onResult(channel, e)
        }
    }

    override fun invoke(channel: GroupChannel?, e: ChatException?) {
        ThreadUtils.runOnThreadOption(callback, ChannelResultInvoker(channel, e))
    }
}
