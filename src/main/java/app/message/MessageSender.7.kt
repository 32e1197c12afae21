package app.message

import app.channel.BaseChannel
import app.channel.GroupChannel
import app.channel2.ChannelEventHandler
import app.message.request.MessageReactionRequest
import app.message.request.MessageRequest
import app.message.request.ScheduledFileMessageRequest
import app.message.request.ScheduledMessageRequest
import app.message.request.ScheduledUserMessageRequest
import app.response.ChatClient
import app.response.ConnectionState
import app.util.ApiResult
import app.util.ThreadUtils
import app.util.TokenOrTimestamp
import app.util.toJsonArray
import chat.handler.CompletionHandler
import chat.handler.FileMessageHandler
import chat.handler.MessageCallback
import chat.handler.MessageListHandler
import chat.handler.UserMessageCallback
import chat.main.ChatSession
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.message.AdminMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.MessageMetaArray
import com.sendbird.android.message.ReactionEvent
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.UserMessage
import com.sendbird.android.message.o_2
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.ScheduledFileMessageCreateParams
import com.sendbird.android.params.ScheduledUserMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import command.FileMessageCommand
import command.FileMessageUpdateCommand
import command.UserMessageCommand
import command.UserMessageUpdateRequest
import error.ConnectionRequiredException
import error.InvalidArgumentException
import error.SendbirdException
import logging.Logger

internal class MessageSender(
    private val context: ChatSession,
    private val channelManager: ChannelEventHandler,
    autoResender: AutoResender,
) : MessageOperations {
    private val autoResender: AutoResender = autoResender
    override fun addMessageMetaArrayValues(
        channel: BaseChannel,
        message: BaseMessage,
        metaArrays: List<MessageMetaArray>,
        callback: MessageCallback?,
    ) {
        updateMetaArrays(
            channel,
            message,
            metaArrays,
            true,
            callback
        )
    }

    override fun addReaction(
        channel: BaseChannel,
        message: BaseMessage,
        key: String,
        completionHandler: FileMessageHandler?,
    ) {
        val request = MessageReactionRequest(
            isOpenChannel = channel.isOpenChannel,
            channelUrl = channel.url,
            messageId = message.messageId,
            reactionKey = key,
            currentUser = context.currentUser
        )

        context.requestQueue.send(request) { result ->
            when (result) {
                is ApiResult.Success -> {
                    val reactionEvent = ReactionEvent(result.value)
                    completionHandler?.onResult(reactionEvent, null)
                }
                is ApiResult.Failure -> completionHandler?.onResult(null, result.e)
            }
        }
    }

    override fun autoResendFileMessage(
        channel: BaseChannel,
        fileMessage: FileMessage,
        handler: MessageListHandler,
    ) {
        // A positive messageId means the server already accepted the message. Only messages with
        // an id of 0 or less are resent; others get an InvalidArgumentException through the
        // handler.
        if (fileMessage.messageId > 0L) {
            val e = InvalidArgumentException("Cannot resend a succeeded file message.")
            Logger.warn(e.message)
            handler.onResult(null, e)
            return
        }

        prepareFileMessage(
            channel,
            fileMessage,
            null,
            handler
        )
    }

    override fun autoResendUserMessage(
        channel: BaseChannel,
        userMessage: UserMessage,
        completionHandler: UserMessageCallback?,
    ) {
        // This follows the same rule as file messages: a message with an id above 0 is refused
        // through the callback instead of being resent.
        if (userMessage.messageId > 0L) {
            Logger.dev("Invalid arguments. Cannot resend a succeeded message.")
            completionHandler?.onResult(
                null,
                InvalidArgumentException("Cannot resend a succeeded user message.")
            )
            return
        }

        prepareUserMessage(channel, userMessage, completionHandler)
    }

    override fun cancelAutoResendingMessages() {
        autoResender.cancelAll()
    }

    override fun cancelScheduledMessage(
        channel: GroupChannel,
        scheduledMessageId: Long,
        completionHandler: CompletionHandler?,
    ) {
        val request = ScheduledMessageRequest(
            channelUrl = channel.url,
            scheduledMessageId = scheduledMessageId
        )

        context.requestQueue.send(request) { result ->
            notifyCompletion(completionHandler, result)
        }
    }

    override fun copyFileMessage(
        fromChannel: BaseChannel,
        toChannel: BaseChannel,
        fileMessage: FileMessage,
        handler: MessageListHandler?,
    ): FileMessage? {
        // Invalid arguments are reported before any pending message exists. Nothing is registered
        // for auto-resend, and null is returned.
        val error = validateCopyArguments(fromChannel, toChannel, fileMessage)
        if (error != null) {
            handler?.onResult(null, error)
            return null
        }

        val pendingInfo = o_2.createCopiedPendingMessage(
            fileMessage,
            context,
            channelManager,
            toChannel
        )
        // This runs before the connection check, so the pending copy is registered for auto-resend
        // even when it is marked failed just below.
        registerAutoResend(toChannel, pendingInfo)

        // With no current user nothing is sent. The pending copy is still returned, failed with
        // code 800101, so the caller holds the same object the handler reports.
        if (context.currentUser == null) {
            markSendFailed(
                targetChannel = toChannel,
                targetMessage = pendingInfo,
                e = SendbirdException(
                    "Connection must be made before you forward message.",
                    800101
                ),
                callbackParam = TokenOrTimestamp.Left(handler)
            )
            return pendingInfo
        }

        // Content is taken from the source message, while requestId and channelUrl belong to the
        // copy.
        val command = FileMessageCommand(
            requestId = pendingInfo.requestId,
            0L,
            channelUrl = toChannel.url,
            data = fileMessage.data,
            customType = fileMessage.customType,
            mentionType = fileMessage.mentionType,
            mentionedUserIds = fileMessage.mentionedUserIds,
            null,
            metaArrays = fileMessage.allMetaArrays,
            appleCriticalAlertOptions = fileMessage.appleCriticalAlertOptions,
            isReplyToChannel = fileMessage.isReplyToChannel,
            false,
            size = fileMessage.size,
            uploadableFileUrlInfo = UploadableFileUrlInfo(
                url = fileMessage.plainUrl,
                thumbnails = fileMessage.thumbnails.map { it.toJson() }.toJsonArray(),
                isRequireAuth = fileMessage.requireAuth,
                fileSize = fileMessage.size
            ),
            uploadableFileUrlInfoList = listOfNotNull(fileMessage.uploadableFileUrlInfo),
            traceSessionId = null
        )

        // An open connection sends the command over requestSender. Otherwise it falls back to a
        // queued request, or fails at once with code 800200 when there is no network.
        if (ChatClient.connectionState == ConnectionState.OPEN) {
            channelManager.requestSender.send(
                isTempChannel = true,
                command = command,
                handler = SendMessageResultHandler(
                    command = command,
                    channelEventHandler = channelManager,
                    channel = toChannel,
                    handler = handler,
                    owner = this,
                    targetChannel = toChannel,
                    pendingMessage = pendingInfo
                )
            )
        } else {
            if (!context.isNetworkConnected()) {
                markSendFailed(
                    targetChannel = toChannel,
                    targetMessage = pendingInfo,
                    e = SendbirdException(
                        "Internet is not available when trying to copy file message.",
                        800200
                    ),
                    callbackParam = TokenOrTimestamp.Left(handler)
                )
            } else {
                val request = command.toSendFileMessageRequest(
                    isOpenChannel = toChannel.isOpenChannel,
                    user = context.currentUser
                )

                // The result is handled asynchronously, after pendingInfo has already been
                // returned to the caller.
                context.requestQueue.send(request) { result ->
                    onFileUploadResult(this, toChannel, pendingInfo, handler, result)
                }
            }
        }

        return pendingInfo
    }

    override fun copyUserMessage(
        fromChannel: BaseChannel,
        toChannel: BaseChannel,
        userMessage: UserMessage,
        handler: UserMessageCallback?,
    ): UserMessage? {
        val error = validateCopyArguments(fromChannel, toChannel, userMessage)
        if (error != null) {
            handler?.onResult(null, error)
            return null
        }

        val pendingInfo = o_2.createCopiedPendingMessage(
            userMessage,
            context,
            channelManager,
            toChannel
        )
        registerAutoResend(toChannel, pendingInfo)

        // Unlike copyFileMessage, there is no connection-state branch here. Once a user exists,
        // the command always goes through requestSender.
        if (context.currentUser == null) {
            // The clone, not the pending message, carries FAILED and code 800101. If the cast
            // fails, failedMessage is null.
            val failedMessage = BaseMessage.clone(pendingInfo) as? UserMessage
            failedMessage?.sendingStatus = SendingStatus.FAILED
            failedMessage?._errorCode = 800101
            val sendbirdException =
                ConnectionRequiredException("Connection must be made before you copy a message.")
            Logger.warn(sendbirdException.message)
            handleFailedUserMessage(
                targetChannel = toChannel,
                pendingMessage = pendingInfo,
                failedMessage = failedMessage,
                e = sendbirdException,
                handler = handler
            )

            return pendingInfo
        }

        val request = UserMessageCommand(
            requestId = pendingInfo.requestId,
            0L,
            channelUrl = toChannel.url,
            message = userMessage.message,
            data = userMessage.data,
            customType = userMessage.customType,
            mentionType = userMessage.mentionType,
            mentionedMessageTemplate = userMessage.mentionedMessageTemplate,
            mentionedUserIds = userMessage.mentionedUserIds,
            poll = null,
            metaArrays = userMessage.allMetaArrays,
            preMessageTranslations = userMessage.translations.takeIf { it.isNotEmpty() }?.keys?.toList(),
            isReplyToChannel = false,
            appleCriticalAlertOptions = userMessage.appleCriticalAlertOptions,
            embedId = userMessage.poll?.id,
            isUpsert = false,
            replaceRequestId = false
        )

        channelManager.requestSender.send(
            isTempChannel = true,
            command = request,
            handler = SendFileMessageResultHandler(
                command = request,
                channelEventHandler = channelManager,
                channel = toChannel,
                handler = handler,
                pendingMessage = pendingInfo,
                owner = this,
                targetChannel = toChannel
            )
        )

        return pendingInfo
    }

    override fun createMessageMetaArrayKeys(
        channel: BaseChannel,
        message: BaseMessage,
        metaArrayKeys: List<String>,
        completionHandler: MessageCallback?,
    ) {
        val isAdminMessage = message is AdminMessage
        // Admin messages and empty key lists are rejected. Keys are deduplicated first, so ["a",
        // "a", "b"] yields two meta arrays.
        if (!isAdminMessage && metaArrayKeys.isNotEmpty()) {
            val metaArrays = metaArrayKeys.distinct().map { MessageMetaArray(it) }
            val request = when (message) {
                is UserMessage -> UserMessageUpdateRequest(
                    channel.url,
                    message.messageId,
                    null,
                    metaArrays,
                    upsert = true,
                    replaceParams = true
                )
                is FileMessage -> FileMessageUpdateCommand(
                    channel.url,
                    message.messageId,
                    null,
                    metaArrays,
                    upsert = true,
                    replaceParams = true
                )
                else -> return
            }
            channelManager.updateMessage(
                channel = channel,
                requestBody = request
            ) { result ->
                applyMetaArrays(completionHandler, message, result)
            }
        } else {
            val errorMessage = if (isAdminMessage) {
                "Cannot create meta array keys on AdminMessage[${message.summarizedToString()}]"
            } else {
                "metaArrayKeys shouldn't be empty."
            }
            // Without a handler the error is dropped silently; it is not even logged.
            completionHandler?.let {
                val e = InvalidArgumentException(errorMessage)
                Logger.warn(e.message)
                it.onResult(message, e)
            }
        }
    }

    @Throws(SendbirdException::class)
    fun createPendingFileMessage(
        channel: BaseChannel,
        params: FileMessageCreateParams
    ): FileMessage {
        val file = params.file
        // fileUrl wins over file: when both are set the file is ignored, and an unset name or mime
        // type becomes empty and an unset size becomes 0.
        if (params.fileUrl != null) {
            params.fileName = params.fileName ?: ""
            params.mimeType = params.mimeType ?: ""
            params.fileSize = params.fileSize ?: 0
        } else if (file != null) {
            // For a local file, an empty name, an empty mime type or a size of 0 counts as unset,
            // and the value is taken from the file itself.
            params.fileName = params.fileName?.takeIf { it.isNotEmpty() } ?: file.name
            params.mimeType = params.mimeType?.takeIf { it.isNotEmpty() }
                ?: ThreadUtils.extension(file)
            params.fileSize = params.fileSize?.takeIf { it != 0 } ?: ThreadUtils.size(file)
        } else {
            val e = InvalidArgumentException("At least one of file or fileUrl in FileMessageCreateParams should be set.")
            Logger.warn(e.message)
            // This path has no callback, so a missing source is reported by throwing.
            throw e
        }

        return o_2.createPendingMessage<FileMessage>(
            params,
            context,
            channelManager,
            channel
        )
    }

    internal fun createPendingUserMessage(channel: BaseChannel, params: UserMessageCreateParams): UserMessage {
        return o_2.createPendingMessage<UserMessage>(
            params,
            context,
            channelManager,
            channel
        )
    }

    override fun createScheduledFileMessage(
        channel: GroupChannel,
        scheduledFileMessageCreateParams: ScheduledFileMessageCreateParams,
        handler: MessageListHandler?,
    ): FileMessage? {
        // This only checks that one of file or fileUrl is set. Which one is used is decided after
        // the pending message is built.
        if (scheduledFileMessageCreateParams.fileUrlOrFile == null) {
            handler?.let {
                val e =
                    InvalidArgumentException("File in ScheduledFileMessageCreateParams should not be null.")
                Logger.warn(e.message)
                it.onResult(null, e)
            }
            return null
        }

        val pendingMessage = o_2.createScheduledMessage<FileMessage>(
            context,
            channelManager,
            channel,
            scheduledFileMessageCreateParams
        )

        // A local file takes precedence over fileUrl. It is sent with a newly generated requestId
        // rather than the pending message's.
        val file = scheduledFileMessageCreateParams.file
        if (file != null) {
            sendFileMessage2(
                requestId = ThreadUtils.generateRequestId(),
                file = file,
                fileName = scheduledFileMessageCreateParams.fileName,
                mimeType = scheduledFileMessageCreateParams.mimeType,
                thumbnailSizes = scheduledFileMessageCreateParams.thumbnailSizes,
                channelUrl = channel.url,
                customFieldFilter = null,
                handler = UploadUrlResultHandler(
                    channel = channel,
                    pendingMessage = pendingMessage,
                    params = scheduledFileMessageCreateParams,
                    owner = this,
                    handler = handler
                )
            )
        } else {
            val fileUrl = scheduledFileMessageCreateParams.fileUrl
            // A blank URL passes the null check above, so it is rejected here and the call returns
            // null.
            if (fileUrl.isNullOrBlank()) {
                handler?.let {
                    val e =
                        InvalidArgumentException("File url in ScheduledFileMessageCreateParams should not be blank.")
                    Logger.warn(e.message)
                    it.onResult(null, e)
                }
                return null
            }

            val request = ScheduledFileMessageRequest(
                channelUrl = channel.url,
                requestId = pendingMessage.requestId,
                url = fileUrl,
                isUpsert = false,
                fileSize = scheduledFileMessageCreateParams.fileSize ?: -1,
                customFields = null,
                params = scheduledFileMessageCreateParams
            )

            requestFileUpload(channel, request, handler)
        }

        return pendingMessage
    }

    override fun createScheduledUserMessage(
        channel: GroupChannel,
        scheduledUserMessageCreateParams: ScheduledUserMessageCreateParams,
        handler: UserMessageCallback?,
    ): UserMessage {
        val pendingMessage = o_2.createScheduledMessage<UserMessage>(
            context,
            channelManager,
            channel,
            scheduledUserMessageCreateParams
        )

        val request = ScheduledUserMessageRequest(
            channelUrl = channel.url,
            requestId = pendingMessage.requestId,
            params = scheduledUserMessageCreateParams
        )

        // The pending message is returned at once; the server result reaches only the handler.
        context.requestQueue.send(request) { result ->
            onUserMessageCreated(this, channel, handler, result)
        }

        return pendingMessage
    }

    override fun deleteMessage(
        channel: BaseChannel,
        messageId: Long,
        completionHandler: CompletionHandler?,
    ) {
        val request = MessageRequest(
            isOpenChannel = channel.isOpenChannel,
            channelUrl = channel.url,
            messageId = messageId
        )

        context.requestQueue.send(request) { result ->
            notifyVoidResult(completionHandler, result)
        }
    }

}
