/*
 * Turns the raw response to an update-message request into a UserMessage result for an optional
 * callback. A successful ReceivedUpdateMessageCommand is passed with the channel to the channel
 * event handler, failures are forwarded, and any other result becomes a logged
 * MalformedDataException. Each branch ends in exactly one callback invocation that carries a
 * (message, error) pair.
 */
package app.message

import app.channel.BaseChannel
import command.BaseMessageUpdateRequest
import command.ReceivedUpdateMessageCommand
import com.sendbird.android.message.UserMessage
import app.connection.ResponseHandler
import error.MalformedDataException
import error.SendbirdException
import chat.handler.UserMessageCallback
import logging.Logger
import app.channel2.ChannelEventHandler
import app.util.ApiResult

internal class UpdateMessageCallback(
    private val updateCommand: BaseMessageUpdateRequest,
    private val channelEventHandler: ChannelEventHandler,
    private val channel: BaseChannel,
    private val callback: UserMessageCallback?,
) : ResponseHandler {
    override fun onResult(result: ApiResult<*>) {
        // If the result is a Success whose value is not a ReceivedUpdateMessageCommand, it reaches
        // the malformed branch below, because it is not a Failure either.
        val message = (result as? ApiResult.Success)?.value
        if (message is ReceivedUpdateMessageCommand) {
            try {
                val updatedMessage = channelEventHandler.handleUpdateMessageResponse<UserMessage>(
                    message,
                    channel
                )
                val returnResult = ApiResult.Success(updatedMessage)
                callback?.onResult(returnResult.getOrNull(), returnResult.exceptionOrNull())
            } catch (e: SendbirdException) {
                val returnResult = ApiResult.Failure<UserMessage>(e)
                callback?.onResult(returnResult.getOrNull(), returnResult.exceptionOrNull())
            }
        } else if (result is ApiResult.Failure) {
            // The as? cast yields null when the failure carries no UserMessage.
            callback?.onResult(result.getOrNull() as? UserMessage, result.exceptionOrNull())
        } else {
            // The error text includes the request payload and the received value, so the mismatch
            // can be diagnosed from the log.
            val e = MalformedDataException(
                "Failed to parse response in updateMessage(). " +
                    "updateCommand=${updateCommand.payload}, " +
                    "received=${result.getOrNull()}"
            ).also {
                Logger.w(it.message)
            }
            val returnResult = ApiResult.Failure<UserMessage>(e)
            callback?.onResult(returnResult.getOrNull(), returnResult.exceptionOrNull())
        }
    }
}
