package app.message

import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.GroupChannel
import app.channelmanager.ChannelManager
import error.InvalidArgumentException
import error.OperationNotSupportedException
import error.SendbirdException
import logging.Logger
import app.util.ApiResult
import app.util.ExecutorFactory
import app.util.TokenOrTimestamp
import chat.handler.CompletionHandler
import chat.handler.FileMessageHandler
import chat.handler.FileSendCallback
import chat.handler.FileSendResultCallback
import chat.handler.MessageCallback
import chat.handler.MessageListHandler
import chat.handler.UserMessageCallback
import chat.main.ChatSession
import command.ReceivedUpdateMessageCommand
import com.sendbird.android.message.ChatMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.MessageFactory
import com.sendbird.android.message.MessageInfo
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.UserMessage
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import java.util.concurrent.ConcurrentHashMap

internal class MessageSender(
    private val context: ChatSession,
    private val channelManager: ChannelManager,
    messageAutoResender: AutoResender
) : MessageOperations {
    private val autoResender: AutoResender = messageAutoResender
    internal val uploadQueue = MessageSendQueue(context, channelManager)
    private val executor = ExecutorFactory.newSingleThreadExecutor("msm-m")
    internal val sendingMessages = ConcurrentHashMap<Any, Any>()

    override fun sendFileMessages(
        channel: BaseChannel,
        paramsList: List<FileMessageCreateParams>,
        callback: FileSendResultCallback?
    ): List<FileMessage> {
        // The 1..20 bound is checked on the raw list, before params without a file are dropped
        // below. An out-of-range list reports an error through the callback and returns no pending
        // messages.
        if (paramsList.isEmpty() || paramsList.size > 20) {
            val errorMessage = if (paramsList.isEmpty()) {
                "FileMessageCreateParams list should not be empty."
            } else {
                "Number of FileMessageCreateParams list cannot be greater than 20"
            }
            callback?.onResult(InvalidArgumentException(errorMessage).also { Logger.w(it.message) })
            return emptyList()
        }

        // Only params carrying a file are sent, so the returned list can be shorter than
        // paramsList.
        return sendFileMessagesInternal(
            channel,
            paramsList.filter { it.file != null },
            null,
            callback,
        )
    }

    override fun sendFileMessages(
        channel: BaseChannel,
        paramsList: List<FileMessageCreateParams>,
        callback: FileSendCallback?,
    ): List<FileMessage> {
        // Same 1..20 bound as the overload above. Here the list is passed on unfiltered.
        if (paramsList.isEmpty() || paramsList.size > 20) {
            val errorMessage = if (paramsList.isEmpty()) {
                "FileMessageCreateParams list should not be empty."
            } else {
                "Number of FileMessageCreateParams list cannot be greater than 20"
            }
            callback?.onResult(InvalidArgumentException(errorMessage).also { Logger.w(it.message) })
            return emptyList()
        }

        return sendFileMessagesInternal(
            channel,
            paramsList,
            callback,
            null,
        )
    }

    /**
     * Success reports a null error, so callers treat a null argument as success.
     */
    private fun notifyCompletion(handler: CompletionHandler?, response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> {
                handler?.onResult(null)
            }

            is ApiResult.Failure -> {
                handler?.onResult(response.exception)
            }
        }
    }

    /**
     * Checks run in order and the first failure is returned. Null means the copy may proceed.
     */
    private fun validateCopyArguments(
        channel: BaseChannel,
        targetChannel: BaseChannel?,
        message: ChatMessage?
    ): SendbirdException? {
        if (targetChannel == null) {
            Logger.w("Invalid arguments. targetChannel should not be null.")
            return InvalidArgumentException("targetChannel should not be null.")
        }

        if (message == null) {
            Logger.w("Invalid arguments. message should not be null.")
            return InvalidArgumentException("message should not be null.")
        }

        if (channel.url != message.channelUrl) {
            Logger.w("Invalid arguments. The message does not belong to this channel.")
            return InvalidArgumentException(
                "The message does not belong to this channel. message[${message.summarizedToString()}]"
            )
        }

        // Only messages the server has confirmed can be copied. Pending or failed ones are
        // rejected.
        if (message.sendingStatus != SendingStatus.SUCCEEDED) {
            Logger.w("Invalid arguments. Only succeeded message can be copied")
            return InvalidArgumentException(
                "Only succeeded message can be copied. message[${message.summarizedToString()}]"
            )
        }

        // A file message is not checked for a poll; only a user message carrying one is refused.
        if (message is UserMessage && message.poll != null) {
            Logger.w("Operation not supported. The message that contains a poll can't be copied")
            return OperationNotSupportedException(
                "The message that contains a poll can't be copied. message[${message.summarizedToString()}]"
            )
        }

        return null
    }

    /**
     * Returns the first reason the message can't be resent, or null when a resend is allowed.
     */
    private fun validateResendMessage(channel: BaseChannel, message: ChatMessage?): SendbirdException? {
        if (message == null) {
            Logger.w("Invalid arguments. Message should not be null.")
            return InvalidArgumentException("Message should not be null.")
        }

        // A positive messageId means the server already assigned an id, so the message was
        // delivered.
        if (message.messageId > 0) {
            Logger.w("Invalid arguments. Cannot resend a succeeded message.")
            return InvalidArgumentException("Cannot resend a succeeded message.")
        }

        if (message.scheduledInfo != null) {
            Logger.w("Invalid arguments. Cannot resend a scheduled message.")
            return InvalidArgumentException("Cannot resend a scheduled message.")
        }

        if (!message.isResendable()) {
            Logger.w("Invalid arguments. Cannot resend a failed message with status ${message.sendingStatus} and error code ${message.errorCode}")
            return InvalidArgumentException("Cannot resend a failed message with status ${message.sendingStatus} and error code ${message.errorCode}")
        }

        // The cached pending copy is looked up by requestId. If auto-resend already owns it, a
        // manual resend is refused.
        val pendingMessage = channelManager.channelCacheManager.getPendingMessage(channel.url, message.requestId)
        if (pendingMessage?.isAutoResendRegistered() == true) {
            Logger.w("Invalid arguments. Cannot resend an auto resend registered message.")
            return InvalidArgumentException("Cannot resend an auto resend registered message.")
        }

        if (channel.url != message.channelUrl) {
            Logger.w("Invalid arguments. The message does not belong to this channel.")
            return InvalidArgumentException("The message does not belong to this channel.")
        }
        return null
    }

    private fun onFileUploadResult(
        toChannel: BaseChannel,
        pendingMessage: FileMessage,
        handler: MessageListHandler?,
        response: ApiResult<*>
    ) {
        when (response) {
            is ApiResult.Success -> {
                val entity = response.value as JsonObject
                // The message is rebuilt from the server response for the target channel, not from
                // pendingMessage.
                val message = MessageFactory.createMessage(context, channelManager, entity, toChannel.url, toChannel.channelType) as FileMessage

                // The status is set before the upsert so the cached copy is stored as succeeded.
                message.sendingStatus = SendingStatus.SUCCEEDED
                // The handler runs only after the message is upserted.
                upsertThenRun(toChannel, message) {
                    handler?.onResult(message, null)
                }
            }

            is ApiResult.Failure -> {
                // On failure, the pending message is marked failed and the handler is passed as
                // the Left side.
                markSendFailed(toChannel, pendingMessage, response.exception, TokenOrTimestamp.Left(handler))
            }
        }
    }

    private fun applyMetaArrays(message: ChatMessage, callback: MessageCallback?, result: ApiResult<*>) {
        when (result) {
            is ApiResult.Success -> {
                val entity = (result.value as ReceivedUpdateMessageCommand).json
                val metaArrayEntity =
                    if (entity.has("metaarray")) {
                        try {
                            when (entity.get("metaarray")) {
                                is JsonPrimitive -> {
                                    // A primitive can't be read as an object, so this logs and
                                    // yields null.
                                    try {
                                        entity.get("metaarray").asJsonObject
                                    } catch (e: Exception) {
                                        if (entity.get("metaarray") !is JsonNull) {
                                            Logger.dev("Json parse expected : ${JsonObject::class.java.simpleName}, actual: ${entity.get("metaarray")}")
                                        }
                                        null
                                    }
                                }

                                is JsonObject -> {
                                    entity.get("metaarray").asJsonObject
                                }

                                is JsonArray -> {
                                    // Reading an array as an object throws. The outer catch logs
                                    // it and yields null.
                                    entity.get("metaarray").asJsonObject
                                }

                                else -> {
                                    null
                                }
                            }
                        } catch (e: Exception) {
                            Logger.d(e)
                            null
                        }
                    } else {
                        null
                    }

                // Each key of the returned object is added to the message, then the callback
                // fires. It fires only when an object was parsed.
                metaArrayEntity?.let { metaArray ->
                    for (metaArrayKey in metaArray.keySet()) {
                        message.addMetaArray(metaArrayKey)
                    }
                    callback?.onResult(message, null)
                }
            }

            is ApiResult.Failure -> {
                callback?.onResult(message, result.exception)
            }
        }
    }

    private fun onUserMessageCreated(
        channel: GroupChannel,
        handler: UserMessageCallback?,
        response: ApiResult<*>
    ) {
        when (response) {
            is ApiResult.Success -> {
                // The message is always built as a group-channel message, matching the
                // GroupChannel parameter.
                val message = MessageFactory.createMessage(context, channelManager, response.value as JsonObject, channel.url, ChannelType.GROUP) as UserMessage
                handler?.onResult(message, null)
            }

            is ApiResult.Failure -> {
                handler?.onResult(null, response.exception)
            }
        }
    }

    private fun notifyVoidResult(handler: CompletionHandler?, response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> {
                handler?.onResult(null)
            }

            is ApiResult.Failure -> {
                handler?.onResult(response.exception)
            }
        }
    }

    private fun removeMetaArrays(
        metaArrayKeys: List<String>,
        callback: MessageCallback?,
        message: ChatMessage,
        result: ApiResult<*>
    ) {
        when (result) {
            is ApiResult.Success -> {
                // Keys are removed locally only after the server accepts the change. On failure
                // the message is returned unchanged with the error.
                for (key in metaArrayKeys) {
                    message.removeMetaArrayByKey(key)
                }
                callback?.onResult(message, null)
            }

            is ApiResult.Failure -> {
                callback?.onResult(message, result.exception)
            }
        }
    }

    private fun onMessageInfoLoaded(handler: FileMessageHandler?, response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> {
                // The whole response element is handed to MessageInfo as is.
                val messageInfo = MessageInfo(response.value as JsonElement)
                handler?.onResult(messageInfo, null)
            }

            is ApiResult.Failure -> {
                handler?.onResult(null, response.exception)
            }
        }
    }
}
