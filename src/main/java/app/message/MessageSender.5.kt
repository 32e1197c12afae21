package app.message

import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.GroupChannel
import app.channel2.ChannelEventHandler
import app.message.request.ScheduledFileMessageRequest
import app.message.request.ScheduledFileMessageUpdate
import app.message.request.UserMessageRequest
import app.util.ApiResult
import app.util.TokenOrTimestamp
import chat.handler.FileMessageHandler
import chat.handler.FileSendCallback
import chat.handler.FileSendResultCallback
import chat.handler.UploadProgressCallback
import chat.handler.UserMessageCallback
import chat.main.ChatSession
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.UserMessage
import com.sendbird.android.message.c_2
import com.sendbird.android.message.o_2
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import command.FallbackApiHandler
import command.FileMessageCommand
import command.MessageCommand
import command.UserMessageCommand
import error.SendbirdException
import logging.Logger
import network.api.FileProgressListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger

/**
 * Sends user and file messages. Each send first puts a PENDING copy in the channel cache, then
 * routes any failure through handleFailedMessage so the cache and the caller's handler are updated
 * together.
 */
internal class MessageSender(
    private val context: ChatSession,
    private val channelManager: ChannelEventHandler,
    internal val uploadQueue: MessageSendQueue,
    private val executor: ExecutorService,
) : MessageOperations {

    private fun sendUserMessage2(
        channel: BaseChannel,
        params: UserMessageCreateParams,
        pendingMessage: UserMessage?,
        messageHandler: UserMessageCallback?,
    ): UserMessage {
        // Update item for incomplete task
        val myPendingMessage = if (pendingMessage != null) {
            (BaseMessage.clone(pendingMessage) as UserMessage).apply {
                sendingStatus = SendingStatus.PENDING
                createdAt = System.currentTimeMillis()
            }
        } else {
            createPendingUserMessage(channel, params)
        }
        // The pending copy is cached before the connection check, so even a send that fails at
        // once shows up as pending first.
        upsertPendingMessage(channel, myPendingMessage)
        // With no current user nothing is sent. The handler gets a FAILED clone with code 800101,
        // but the PENDING message is what gets returned.
        context.currentUser ?: run {
            val failedMessage = (BaseMessage.clone(myPendingMessage) as? UserMessage)?.apply {
                sendingStatus = SendingStatus.FAILED
                _errorCode = 800101
            }
            handleFailedUserMessage(
                channel,
                myPendingMessage,
                failedMessage,
                SendbirdException(
                    "Connection must be made before you send message.",
                    800101,
                ),
                messageHandler,
            )
            return myPendingMessage
        }

        // The lambda runs only if the request sender calls it. Without useFallbackApi the command
        // carries no fallback.
        val fallbackHandler = if (params.useFallbackApi) {
            FallbackApiHandler { sendUserMessageViaApi(channel, myPendingMessage, params) }
        } else {
            null
        }

        // MessageCommand
        val command = UserMessageCommand(
            myPendingMessage.requestId,
            params.parentMessageId,
            channel.url,
            params.message,
            params.data,
            params.customType,
            params.mentionType,
            params.mentionedMessageTemplate,
            params.mentionedUserIds,
            params.pushNotificationDeliveryOption,
            params.metaArrays,
            params.translationTargetLanguages,
            false,
            params.appleCriticalAlertOptions,
            params.pollId,
            params.replyToChannel,
            params.isPinnedMessage,
            fallbackHandler,
        )

        // Send command
        channelManager.requestSender.send(
            true,
            command,
            SendMessageResultHandler2(
                command,
                channelManager,
                channel,
                this,
                channel,
                messageHandler,
                myPendingMessage,
            ),
        )

        // The result arrives later through SendMessageResultHandler2. The caller gets the pending
        // message at once.
        return myPendingMessage
    }

    /**
     * Returns null only when building the pending message throws. Otherwise it returns the pending
     * message even if the send later fails.
     */
    private fun sendFileMessage(
        channel: BaseChannel,
        params: FileMessageCreateParams,
        pendingMessage: FileMessage?,
        fileHandler: FileMessageHandler?,
    ): FileMessage? {
        // Update item for incomplete task
        val resendMessage = pendingMessage?.copy()?.apply {
            sendingStatus = SendingStatus.PENDING
            createdAt = System.currentTimeMillis()
        }
        val fileMessage = try {
            resendMessage ?: createPendingFileMessage(channel, params)
        } catch (e: SendbirdException) {
            // With no message, handleFailedMessage has no failed copy, so the handler runs on the
            // calling thread, not the executor.
            markSendFailed(channel, null, e, TokenOrTimestamp.Left(fileHandler))
            return null
        }
        upsertPendingMessage(channel, fileMessage)
        context.currentUser ?: run {
            markSendFailed(
                channel,
                fileMessage,
                SendbirdException(
                    "Connection must be made before you send message.",
                    800101,
                ),
                TokenOrTimestamp.Left(fileHandler),
            )

            return fileMessage
        }

        val fileMessageHandler = FileMessageSentHandler(channel, fileMessage, TokenOrTimestamp.Left(fileHandler))
        // Without uploadable file info the pending message is returned without being queued, and
        // the handler is not called.
        val fileInfo = params.getOrCreateUploadableFileInfo() ?: return fileMessage
        val fileUrlOrFileItem = fileInfo.fileUrlOrFile
        // Left holds a URL, so the command can be built now. Right holds a file that must be
        // uploaded first.
        if (fileUrlOrFileItem is TokenOrTimestamp.Left) {
            // File already uploaded.
            val fileUrl = fileUrlOrFileItem.value

            uploadQueue.enqueue(
                channel,
                MessageSendQueue.QueueItem(
                    fileMessage,
                    params,
                    FileMessageCommand(
                        fileMessage.requestId,
                        fileMessage.parentMessageId,
                        channel.url,
                        params.data,
                        params.customType,
                        params.mentionType,
                        params.mentionedUserIds,
                        params.pushNotificationDeliveryOption,
                        params.metaArrays,
                        params.appleCriticalAlertOptions,
                        params.replyToChannel,
                        params.isPinnedMessage,
                        fileMessage.size,
                        UploadableFileUrlInfo(
                            fileUrl,
                            null,
                            fileMessage.requireAuth,
                            fileMessage.size,
                        ),
                        listOfNotNull(fileInfo.uploadableFileUrlInfo),
                        null,
                    ),
                    FileSentRefOne(fileMessageHandler),
                ),
            )
        } else if (fileUrlOrFileItem is TokenOrTimestamp.Right) {
            // The item is queued with a null command before the upload starts. This keeps its
            // place in the channel's send order.
            val queueItem = MessageSendQueue.QueueItem(
                fileMessage,
                params,
                null,
                FileSentRefTwo(fileMessageHandler),
            )

            uploadQueue.enqueue(channel, queueItem)

            // Upload file
            val progressHandlerBridge: FileProgressListener? =
                if (fileHandler is UploadProgressCallback || fileHandler is FileSendResultCallback) {
                    // Long values above Int.MAX_VALUE wrap when converted. For example,
                    // 3,000,000,000 bytes becomes -1,294,967,296.
                    FileProgressListener { requestId, bytesSent, totalBytesSent, totalBytesToSend ->
                        notifyProgress(
                            requestId,
                            bytesSent.toInt(),
                            totalBytesSent.toInt(),
                            totalBytesToSend.toInt(),
                            fileHandler,
                        )
                    }
                } else {
                    null
                }
            sendFileMessage2( // Send FileMessage
                fileMessage.requestId,
                fileUrlOrFileItem.value,
                params.fileName,
                params.mimeType,
                params.thumbnailSizes,
                channel.url,
                progressHandlerBridge,
                UploadResultHandler(
                    fileMessage,
                    queueItem,
                    channel,
                    params,
                    this,
                    fileHandler,
                ),
            )
        }

        return fileMessage
    }

    private fun notifyProgress(
        requestId: String,
        bytesSent: Int,
        totalBytesSent: Int,
        totalBytesToSend: Int,
        fileHandler: Any?,
    ) {
        // UploadProgressCallback is checked first. A handler that implements both interfaces gets
        // only the call without requestId.
        if (fileHandler is UploadProgressCallback) {
            fileHandler.onProgress(bytesSent, totalBytesSent, totalBytesToSend)
        } else if (fileHandler is FileSendResultCallback) {
            fileHandler.onProgress(requestId, bytesSent, totalBytesSent, totalBytesToSend)
        }
    }

    // Puts a pending message into the channel cache unless auto-resend already tracks it.
    private fun upsertPendingMessage(
        channel: BaseChannel,
        pendingMessage: BaseMessage,
    ) {
        // The write runs on the executor, so it may land after the caller has the message back.
        if (pendingMessage.sendingStatus == SendingStatus.PENDING && !pendingMessage.isAutoResendRegistered) {
            executor.submit {
                channelManager.channelCacheManager.upsertMessagesAndNotify(channel, listOf(pendingMessage))
            }
        }
    }

    private fun sendFileMessages2(
        channel: BaseChannel,
        params: List<FileMessageCreateParams>,
        fileSendCallback: FileSendCallback?,
        fileSendResultCallback: FileSendResultCallback?,
    ): List<FileMessage> {
        // One counter and the full params list are shared by every per-file callback. Files whose
        // pending message could not be built are left out of the returned list, so it can be
        // shorter than params.
        val completionCounter = AtomicInteger(0)
        val fileMessages = mutableListOf<FileMessage>()
        for (param in params) {
            sendFileMessage(
                channel,
                param,
                null,
                CompositeCallback(
                    fileSendResultCallback,
                    fileSendCallback,
                    completionCounter,
                    params,
                ),
            )?.let { fileMessages += it }
        }

        return fileMessages
    }

    private fun sendUserMessageViaApi(
        channel: BaseChannel,
        pendingMessage: UserMessage,
        params: UserMessageCreateParams,
    ): MessageCommand {
        // get() blocks the calling thread until the request finishes. Any exception from sending
        // or waiting is wrapped in SendbirdException.
        val response = try {
            context.requestQueue.send(
                UserMessageRequest(
                    channel.isOpenChannel,
                    channel.url,
                    pendingMessage.requestId,
                    params,
                    context.currentUser,
                ),
            ).get()
        } catch (e: Exception) {
            throw SendbirdException(e)
        }

        return when (response) {
            is ApiResult.Success -> MessageCommand(response.value.toString(), true)
            is ApiResult.Failure -> throw response.e
        }
    }

    internal fun markSendFailed(
        channel: BaseChannel,
        message: c_2?,
        e: SendbirdException,
        handler: TokenOrTimestamp<*, *>,
    ) {
        val clonedMsg = message?.copy()?.also {
            // Code 800240 marks the copy CANCELED; any other code marks it FAILED. The message
            // passed in keeps its status.
            it.sendingStatus = if (e.code == 800240) SendingStatus.CANCELED else SendingStatus.FAILED
            it._errorCode = e.code
        }
        handleFailedMessage(
            channel,
            message,
            clonedMsg,
            ErrorResultDispatch(message, clonedMsg, handler, e),
        )
    }

    /**
     * Status handling runs on the executor, and onFinished runs after the cache work in the same
     * task. With no failed message, onFinished runs right away on the calling thread.
     */
    private fun handleFailedMessage(
        channel: BaseChannel,
        pendingMessage: BaseMessage?,
        failedMessage: BaseMessage?,
        onFinished: () -> Unit,
    ) {
        Logger.dev("pendingMessage: ${pendingMessage?.requestId}, failedMessage: ${failedMessage?.requestId}")
        failedMessage?.also {
            Logger.dev("failedMessage status: ${it.sendingStatus}")
            executor.submit {
                when (it.sendingStatus) {
                    SendingStatus.FAILED -> {
                        Logger.dev("useCache: ${context.useLocalCache}, channelType: ${it.channelType}, autoResendable: ${it.isAutoResendable}, hasParams: ${it.messageCreateParams != null}")
                        // Auto-resend needs the local cache, a group channel and an
                        // auto-resendable message. The pending message, not the failed copy, is
                        // registered, and only once.
                        if (context.useLocalCache && it.channelType == ChannelType.GROUP && it.isAutoResendable) {
                            if (!it.isAutoResendRegistered && pendingMessage != null) {
                                Logger.dev("autoResendRegistered: ${messageAutoResender.register(channel, pendingMessage)}")
                            }
                        } else {
                            // When the message is not handed to auto-resend, the failed copy is
                            // stored. Only group-channel failures are written to the cache.
                            it.isAutoResendRegistered = false
                            if (it.channelType == ChannelType.GROUP) {
                                channelManager.channelCacheManager.upsertMessagesAndNotify(channel, listOf(it))
                            }
                        }
                        onFinished()
                    }
                    SendingStatus.CANCELED -> {
                        // A canceled message is removed from the local cache and listeners are
                        // told, instead of being stored as failed.
                        channelManager.channelCacheManager.deleteLocalMessage(it)
                        channelManager.broadcastInternal { onLocalMessageCancelled(it) }
                        onFinished()
                    }
                    else -> {
                        onFinished()
                    }
                }
            }
        } ?: onFinished()
    }

    // Handle error for deleted CachedMessage and upsert CachedMessage
    internal fun handleFailedUserMessage(
        channel: BaseChannel,
        pendingMessage: UserMessage?,
        failedMessage: UserMessage?,
        e: SendbirdException,
        handler: UserMessageCallback?,
    ) {
        handleFailedMessage(
            channel,
            pendingMessage,
            failedMessage,
            ErrorCallbackDispatch(handler, failedMessage, e),
        )
    }

    internal fun upsertThenRun(
        channel: BaseChannel,
        message: BaseMessage?,
        handler: () -> Unit,
    ) {
        // Upsert and handler share one task, so the handler runs after the cache write. With a
        // null message the handler still runs.
        executor.submit {
            message?.let { channelManager.channelCacheManager.upsertMessagesAndNotify(channel, listOf(message)) }
            handler()
        }
    }

    /**
     * Request send file message.
     */
    internal fun requestFileUpload(
        channel: GroupChannel,
        request: ScheduledFileMessageRequest,
        handler: FileMessageHandler?,
    ) {
        // On success the response is built into a group-channel FileMessage. The handler gets the
        // message or the error, never both.
        context.requestQueue.send(request) { response ->
            when (response) {
                is ApiResult.Success -> {
                    val fileMessage =
                        o_2.createMessage(
                            context,
                            channelManager,
                            response.value,
                            channel.url,
                            ChannelType.GROUP,
                        ) as FileMessage
                    handler?.onResult(fileMessage, null)
                    return@send
                }
                is ApiResult.Failure -> {
                    handler?.onResult(null, response.e)
                    return@send
                }
            }
        }
    }

    internal fun requestFileMessageSend(
        channel: GroupChannel,
        request: ScheduledFileMessageUpdate,
        handler: FileMessageHandler?,
    ) {
        // Same flow as requestFileUpload, applied to an update of a scheduled file message.
        context.requestQueue.send(request) { response ->
            when (response) {
                is ApiResult.Success -> {
                    val fileMessage =
                        o_2.createMessage(
                            context,
                            channelManager,
                            response.value,
                            channel.url,
                            ChannelType.GROUP,
                        ) as FileMessage
                    handler?.onResult(fileMessage, null)
                    return@send
                }
                is ApiResult.Failure -> {
                    handler?.onResult(null, response.e)
                    return@send
                }
            }
        }
    }
}
