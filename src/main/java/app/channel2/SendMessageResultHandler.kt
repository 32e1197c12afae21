/*
 * Handles the server reply to a sent message and reports the outcome through the callback,
 * together with a flag for whether the reply came from the fallback API. A successful reply
 * carrying a received command is turned into a message, used to refresh the current user, merged
 * into a group or feed channel, and passed on. Any other successful value becomes a malformed-data
 * failure with the flag set to false. Failures pass through unchanged with their own fallback
 * flag.
 */
package app.channel2

import app.channel.BaseChannel
import app.channel.ChannelDispatch
import app.channel.FeedChannel
import app.channel.GroupChannel
import command.PayloadCommand
import command.ReceiveSBCommand
import command.SendMessageCommand
import app.connection.ResponseHandler
import app.util.ApiResult
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.MessageFactory
import error.MalformedDataException
import error.SendbirdException
import logging.Logger

internal class SendMessageResultHandler(
    private val command: SendMessageCommand,
    private val callback: (ApiResult<*>, Boolean) -> Unit,
    private val host: ChannelEventHandler,
    private val channel: BaseChannel
) : ResponseHandler {
    override fun onResult(result: ApiResult<*>) {
        if (result is ApiResult.Success<*>) {
            // Only a received command can be turned into a message; library exceptions thrown
            // while building or merging it are caught below and become a failure callback instead
            // of escaping.
            if (result.value is ReceiveSBCommand) {
                try {
                    val command = result.value as ReceiveSBCommand
                    Logger.dev("handleNewMessageSent(command: $command, channel: ${channel.summarizedToString()})")
                    val message = MessageFactory.createMessage(host.context, host, command) as? BaseMessage
                        ?: throw MalformedDataException("Failed to create BaseMessage in handleNewMessageResponse() with command [${command.payload}]").also {
                            Logger.warn(it.message)
                        }
                    val currentUser = host.context.currentUser
                    // The sender's data refreshes the current user only when the message belongs
                    // to that user and both the sender and the current user are non-null.
                    if (BaseMessage.belongsTo(message, currentUser) && message._sender != null && currentUser != null) {
                        currentUser.updateProperties(message._sender!!)
                    }
                    if (channel is GroupChannel || channel is FeedChannel) {
                        // Other channel kinds skip the cache merge; listeners hear of a channel
                        // change only when the message became the channel's last message.
                        val updated = ChannelDispatch.eitherGroupOrFeed(channel, MessageUpsertAction(message, host, channel)) as? Boolean
                        if (updated == true) {
                            host.broadcast(block = ChannelChangedBroadcast(channel))
                        }
                    }
                    callback(ApiResult.Success(message), (result.value as PayloadCommand).fromFallbackApi)
                } catch (e: SendbirdException) {
                    callback(ApiResult.Failure<Nothing>(e), (result.value as PayloadCommand).fromFallbackApi)
                }
            } else {
                MalformedDataException("Failed to parse response in sendMessage(). sendCommand=${command.payload}, received=${result.value}")
                    .also {
                        Logger.warn(it.message)
                    }
                    .also { callback(ApiResult.Failure<Nothing>(it), false) }
            }
        } else if (result is ApiResult.Failure<*>) {
            result.e
            callback(result, result.fromFallbackApi)
        }
    }
}
