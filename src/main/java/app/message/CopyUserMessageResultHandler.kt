/*
 * Handles the server reply to a user message send. A Success whose value is a PayloadCommand is
 * built into a UserMessage with MessageFactory, and its sender refreshes the current user when the
 * message is that user's own. For group or feed channels, FileGroupChannelUpdateAction updates the
 * member, the last message and the cache, and FileChannelChangedBroadcast goes to channel handlers
 * when that action returns true. Three cases count as failures: a non-payload reply, a
 * SendbirdException while building or updating, and a Failure result. All three share one
 * reporting step through messageSender.handleFailedUserMessage and failedChannel.
 */
package app.message

import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.UserMessage
import com.sendbird.android.message.MessageFactory
import app.channel.BaseChannel
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel.eitherGroupOrFeed
import app.channel2.ChannelEventHandler
import app.util.ApiResult
import chat.handler.UserMessageCallback
import command.SendMessageCommand
import command.PayloadCommand

import app.connection.ResponseHandler
import error.MalformedDataException
import error.SendbirdException
import logging.Logger

/**
 * Finishes a UserMessage send. A built UserMessage reaches the handler as SUCCEEDED; every failure goes to
 * handleFailedUserMessage with a FAILED clone.
 */
internal class CopyUserMessageResultHandler(
    private val command: SendMessageCommand,
    private val channelEventHandler: ChannelEventHandler,
    private val channel: BaseChannel,
    private val handler: UserMessageCallback?,
    private val message: UserMessage,
    private val messageSender: MessageSender,
    private val failedChannel: BaseChannel
) : ResponseHandler {

    /**
     * A result that is neither Success nor Failure produces no callback.
     */
    override fun onResult(result: ApiResult<*>) {
        if (result is ApiResult.Success<*>) {
            // Any success value other than a PayloadCommand is treated as a malformed reply.
            if (result.value !is PayloadCommand) {
                val e = MalformedDataException(
                    "Failed to parse response in sendMessage(). " +
                            "sendCommand=${command.payload}, received=${result.value}"
                )
                Logger.w(e.message)

                // Built as a Failure, the fallback always takes the Failure branch below.
                when (val fallbackResult: ApiResult<UserMessage> = ApiResult.Failure(e)) {
                    is ApiResult.Success<UserMessage> -> {
                        fallbackResult.value.sendingStatus = SendingStatus.SUCCEEDED
                        handler?.onResult(fallbackResult.value, null)
                    }
                    is ApiResult.Failure<UserMessage> -> {
                        // The clone is marked FAILED with the exception's code and passed along
                        // with the original message. If the clone is not a UserMessage, null is passed
                        // instead.
                        val pendingMessage = BaseMessage.clone(message) as? UserMessage
                        pendingMessage?.sendingStatus = SendingStatus.FAILED
                        // The code comes from the SendbirdException, so the FAILED copy records
                        // why the send failed.
                        pendingMessage?._errorCode = fallbackResult.e.code
                        // The original message and the copy, which may be null, go to the sender
                        // together with the callback.
                        messageSender.handleFailedUserMessage(
                            failedChannel,
                            message,
                            pendingMessage,
                            fallbackResult.e,
                            handler
                        )
                    }
                }
                // Stops here so the payload cast below never runs on another type.
                return
            }

            try {
                val value = result.value as PayloadCommand
                Logger.dev("handleNewMessageSent(command: $value, channel: ${channel.summarizedToString()})")
                val baseMessage = MessageFactory.createMessage(channelEventHandler.context, channelEventHandler, value)

                // A UserMessageCallback takes a UserMessage, so any other built type is thrown as
                // malformed.
                if (baseMessage !is UserMessage) {
                    val e = MalformedDataException(
                        "Failed to create BaseMessage in handleNewMessageResponse() " +
                                "with command [${value.payload}]"
                    )
                    Logger.w(e.message)
                    throw e
                }

                val currentUser = channelEventHandler.context.currentUser
                // Only the current user's own message updates their properties from its sender; a
                // null sender or null user skips the update.
                if (BaseMessage.belongsTo(baseMessage, currentUser)) {
                    baseMessage._sender?.let { currentUser?.updateProperties(it) }
                }

                // Other channel types skip the update and the broadcast and go straight to the
                // callback.
                if (channel is GroupChannel || channel is FeedChannel) {
                    val updated = channel.eitherGroupOrFeed(
                        FileGroupChannelUpdateAction(baseMessage, channelEventHandler, channel)
                    )

                    // The value is compared with true, so a false or null result sends nothing.
                    if (updated == true) {
                        channelEventHandler.broadcast { FileChannelChangedBroadcast(channel)(it) }
                    }
                }

                // Set before onResult so the callback receives the message as SUCCEEDED.
                baseMessage.sendingStatus = SendingStatus.SUCCEEDED
                handler?.onResult(baseMessage, null)
            } catch (e: SendbirdException) {
                // A SendbirdException from building or updating takes the same failure route as
                // the malformed reply.
                when (val fallbackResult: ApiResult<UserMessage> = ApiResult.Failure(e)) {
                    is ApiResult.Success<UserMessage> -> {
                        fallbackResult.value.sendingStatus = SendingStatus.SUCCEEDED
                        handler?.onResult(fallbackResult.value, null)
                    }
                    is ApiResult.Failure<UserMessage> -> {
                        val pendingMessage = BaseMessage.clone(message) as? UserMessage
                        pendingMessage?.sendingStatus = SendingStatus.FAILED
                        pendingMessage?._errorCode = fallbackResult.e.code
                        messageSender.handleFailedUserMessage(
                            failedChannel,
                            message,
                            pendingMessage,
                            fallbackResult.e,
                            handler
                        )
                    }
                }
            }
        } else if (result is ApiResult.Failure) {
            // A Failure result is reported with its own exception, and its error code is set on
            // the copy.
            val pendingMessage = BaseMessage.clone(message) as? UserMessage
            pendingMessage?.sendingStatus = SendingStatus.FAILED
            pendingMessage?._errorCode = result.e.code
            messageSender.handleFailedUserMessage(
                failedChannel,
                message,
                pendingMessage,
                result.e,
                handler
            )
        }
    }
}
