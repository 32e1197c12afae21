/*
 * Handles the server reply to a file message send. A Success holding a PayloadCommand is built
 * into a FileMessage. That message refreshes the current user and, for group or feed channels, the
 * channel and its cache through GroupChannelUpdateAction, with ChannelChangedBroadcast sent when
 * that reports a change. The message is then marked SUCCEEDED and handed to the handler. Three
 * cases go to messageSender.markSendFailed with channelForFailure and the original message: a
 * reply that is not a payload, a SendbirdException while building, and a Failure result.
 */
package app.message

import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.MessageFactory
import app.channel.BaseChannel
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel.eitherGroupOrFeed
import app.channel2.ChannelEventHandler
import app.util.ApiResult
import app.util.TokenOrTimestamp
import chat.handler.MessageListHandler
import command.SendMessageCommand
import command.PayloadCommand

import app.connection.ResponseHandler
import error.MalformedDataException
import error.SendbirdException
import logging.Logger

internal class CopyFileMessageResultHandler(
    private val command: SendMessageCommand,
    private val channelEventHandler: ChannelEventHandler,
    private val channel: BaseChannel,
    private val handler: MessageListHandler?,
    private val messageSender: MessageSender,
    private val channelForFailure: BaseChannel,
    private val message: FileMessage
) : ResponseHandler {

    /**
     * A result that is neither Success nor Failure produces no callback.
     */
    override fun onResult(result: ApiResult<*>) {
        if (result is ApiResult.Success<*>) {
            // The success value is untyped, so anything but a PayloadCommand counts as a malformed
            // reply.
            if (result.value !is PayloadCommand) {
                val e = MalformedDataException(
                    "Failed to parse response in sendMessage(). " +
                            "sendCommand=${command.payload}, received=${result.value}"
                )
                Logger.w(e.message)

                // The exception is wrapped as a Failure, so the markSendFailed branch is the one
                // that runs; the handler rides on the left side of TokenOrTimestamp.
                when (val fallbackResult: ApiResult<FileMessage> = ApiResult.Failure(e)) {
                    is ApiResult.Success<FileMessage> -> {
                        fallbackResult.value.sendingStatus = SendingStatus.SUCCEEDED
                        handler?.onResult(fallbackResult.value, null)
                    }
                    is ApiResult.Failure<FileMessage> -> messageSender.markSendFailed(
                        channelForFailure,
                        message,
                        fallbackResult.e,
                        TokenOrTimestamp.Left(handler)
                    )
                }
                // Returning here keeps the cast and the message building below from running on a
                // non-payload value.
                return
            }

            try {
                val value = result.value as PayloadCommand
                Logger.dev("handleNewMessageSent(command: $value, channel: ${channel.summarizedToString()})")
                val baseMessage = MessageFactory.createMessage(channelEventHandler.context, channelEventHandler, value)

                // This handler finishes file sends, so any other built type is thrown as
                // malformed.
                if (baseMessage !is FileMessage) {
                    val e = MalformedDataException(
                        "Failed to create BaseMessage in handleNewMessageResponse() " +
                                "with command [${value.payload}]"
                    )
                    Logger.w(e.message)
                    throw e
                }

                val currentUser = channelEventHandler.context.currentUser
                // The sender's data is copied onto the current user only when the message is that
                // user's own; a null sender or null user skips the copy.
                if (BaseMessage.belongsTo(baseMessage, currentUser)) {
                    baseMessage._sender?.let { currentUser?.updateProperties(it) }
                }

                // Other channel types get no member, last-message or cache update and no
                // broadcast.
                if (channel is GroupChannel || channel is FeedChannel) {
                    val updated = channel.eitherGroupOrFeed(
                        GroupChannelUpdateAction(baseMessage, channelEventHandler, channel)
                    )

                    // A false or null result sends no broadcast.
                    if (updated == true) {
                        channelEventHandler.broadcast { ChannelChangedBroadcast(channel)(it) }
                    }
                }

                // Status is set before the callback so the handler sees SUCCEEDED.
                baseMessage.sendingStatus = SendingStatus.SUCCEEDED
                handler?.onResult(baseMessage, null)
            } catch (e: SendbirdException) {
                // A SendbirdException from building or updating is reported the same way as the
                // malformed reply above.
                when (val fallbackResult: ApiResult<FileMessage> = ApiResult.Failure(e)) {
                    is ApiResult.Success<FileMessage> -> {
                        fallbackResult.value.sendingStatus = SendingStatus.SUCCEEDED
                        handler?.onResult(
                            fallbackResult.value, null
                        )
                    }
                    is ApiResult.Failure<FileMessage> -> {
                        messageSender.markSendFailed(
                            channelForFailure,
                            message,
                            fallbackResult.e,
                            TokenOrTimestamp.Left(handler)
                        )
                    }
                }
            }
        } else if (result is ApiResult.Failure) {
            // A failed request is reported with its own exception.
            messageSender.markSendFailed(
                channelForFailure,
                message,
                result.e,
                TokenOrTimestamp.Left(handler)
            )
        }
    }
}
