/*
 * Stores a channel, a created flag and an error, and passes all three to the CreateCallback it is
 * invoked with.
 */
package app.channel

import chat.handler.CreateCallback
import error.SendbirdException

internal class CreateResultInvoker(
    private val channel: GroupChannel?,
    private val created: Boolean,
    private val e: SendbirdException?
) : (CreateCallback) -> Unit {
    override fun invoke(h: CreateCallback) = h.onResult(channel, created, e)
}
