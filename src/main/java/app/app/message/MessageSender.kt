package app.message

import app.channel.BaseChannel
import app.channel.GroupChannel
import com.sendbird.android.message.AdminMessage
import com.sendbird.android.message.BaseFileMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.MessageMetaArray
import com.sendbird.android.message.MultipleFilesMessage
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.UserMessage
import com.sendbird.android.message.o_2
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.FileMessageUpdateParams
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import com.sendbird.android.params.ScheduledFileMessageUpdateParams
import com.sendbird.android.params.ScheduledUserMessageUpdateParams
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.params.UserMessageUpdateParams
import command.FileMessageUpdateCommand
import command.UserMessageUpdateRequest
import context.SendbirdContext
import error.ConnectionRequiredException
import error.InvalidArgumentException
import error.SendbirdException
import chat.handler.CompletionHandler
import chat.handler.FileMessageHandler
import handler.FileUploadHandler
import chat.handler.MessageCallback
import chat.handler.MessageChangeLogsHandler
import chat.handler.MessageListHandler
import handler.MultipleFilesMessageHandler
import chat.handler.ResultCallback
import chat.handler.UserMessageCallback
import java.io.File
import java.util.concurrent.ExecutorService
import logging.Logger
import manager.ChannelManager
import app.query.MessageChangeLogsParams
import app.query.MessageListParams
import app.message.request.MessageChangeLogsRequest
import app.message.request.MessageListRequest
import app.message.request.MessageReactionUpdateRequest
import app.message.request.PinMessageRequest
import app.message.request.ScheduledFileMessageUpdate
import app.message.request.ScheduledUserMessageUpdate
import app.message.request.SendScheduledMessageNowRequest
import app.message.request.TranslationRequest
import request.UnpinMessageRequest
import app.util.ApiResult
import app.util.ExecutorFactory
import app.util.ThreadUtils
import app.util.TokenOrTimestamp
import utils.executeIfEnabled

/**
 * 메시지 발송 및 관리를 담당하는 핵심 클래스입니다.
 * 유저 메시지, 파일 메시지, 멀티파일 메시지 전송과 수정/삭제/리액션 등 메시지 관련 모든 작업을 처리합니다.
 */
class MessageSender(
    private val context: SendbirdContext,
    private val channelManager: ChannelManager,
    private val autoResender: MessageAutoResender,
    internal val uploadQueue: MessageSendQueue,
    internal val sendingMessages: MutableMap<String, ExecutorService>,
) : MessageOperations {

    override fun deleteMessageMetaArrayKeys(channel: BaseChannel, message: BaseMessage, metaArrayKeys: List<String>, handler: MessageCallback?) {
        val isAdminMessage = message is AdminMessage
        // AdminMessage and an empty key list are rejected up front. Keys are deduplicated, so
        // ["a", "a", "b"] sends two entries.
        if (!isAdminMessage && metaArrayKeys.isNotEmpty()) {
            // Only UserMessage and FileMessage build a request. Any other type returns without
            // calling the handler.
            val request = when (message) {
                is UserMessage -> UserMessageUpdateRequest(
                    channel.url,
                    message.messageId,
                    null,
                    metaArrayKeys.distinct().map { MessageMetaArray(it) },
                    false,
                    true,
                )
                is FileMessage -> FileMessageUpdateCommand(
                    channel.url,
                    message.messageId,
                    null,
                    metaArrayKeys.distinct().map { MessageMetaArray(it) },
                    false,
                    true,
                )
                else -> return
            }
            channelManager.updateMessage(channel, request) { result ->
                removeMetaArrays(metaArrayKeys, handler, message, result)
            }
        } else {
            // The AdminMessage error takes precedence, so an AdminMessage with an empty key list
            // reports the admin error.
            val errMsg = if (isAdminMessage) {
                "Cannot delete meta array keys on AdminMessage[${message.summarizedToString()}]"
            } else {
                "metaArrayKeys shouldn't be empty."
            }
            handler?.onResult(message, InvalidArgumentException(errMsg).also { Logger.w(it.message) })
        }
    }

    override fun deleteReaction(channel: BaseChannel, message: BaseMessage, key: String, handler: FileMessageHandler?) {
        context.requestQueue.send(
            MessageReactionUpdateRequest(
                isOpenChannel = channel.isOpenChannel,
                channelUrl = channel.url,
                messageId = message.messageId,
                key = key,
                currentUser = context.currentUser,
            ),
        ) { response ->
            onMessageInfoLoaded(handler, response)
        }
    }

    internal fun getMessageAutoResender(): MessageAutoResender {
        return autoResender
    }

    override fun getMessageChangeLogs(channel: BaseChannel, tokenOrTimestamp: TokenOrTimestamp<String, Long>, params: MessageChangeLogsParams, handler: MessageChangeLogsHandler?) {
        // Only the timestamp form is range-checked; a token is passed through. A negative
        // timestamp fails locally with nulls and false beside the error, and no request is sent.
        if (tokenOrTimestamp is TokenOrTimestamp.Right && tokenOrTimestamp.value.toLong() < 0) {
            handler?.onResult(
                null,
                null,
                false,
                null,
                InvalidArgumentException("ts should not be a negative value.").also { Logger.w(it.message) },
            )
            return
        }
        val request = MessageChangeLogsRequest(
            isOpenChannel = channel.isOpenChannel,
            channelUrl = channel.url,
            tsOrToken = tokenOrTimestamp,
            visibility = params.messagePayloadFilter,
            replyType = params.replyType,
        )
        context.requestQueue.send(request) { response ->
            handleMessageListResponse(this, channel, handler, response)
        }
    }

    override fun getMessages(channel: BaseChannel, idOrTimestamp: TokenOrTimestamp<Long, Long>, params: MessageListParams, handler: ResultCallback?) {
        // The timestamp argument is fixed at 0L. The list position comes from idOrTimestamp.
        context.requestQueue.send(
            MessageListRequest(
                isOpenChannel = channel.isOpenChannel,
                channelUrl = channel.url,
                timestamp = 0L,
                tsOrToken = idOrTimestamp,
                params = params,
            ),
        ) { response ->
            handleFirstMessagesResponse(this, channel, handler, response)
        }
    }

    @Throws(SendbirdException::class)
    override fun getMessagesBlocking(channel: BaseChannel, idOrTimestamp: TokenOrTimestamp<Long, Long>, params: MessageListParams, saveDb: Boolean): Pair<List<BaseMessage>, Boolean> {
        // This blocks the calling thread until the request completes. A failure is rethrown as the
        // exception held in ApiResult.Failure. Sorting is requested only when saveDb is true.
        val result = context.requestQueue.send(
            MessageListRequest(
                isOpenChannel = channel.isOpenChannel,
                channelUrl = channel.url,
                timestamp = 0L,
                tsOrToken = idOrTimestamp,
                params = params,
                shouldSort = saveDb,
            ),
        ).get()
        return when (result) {
            is ApiResult.Success -> {
                val value = result.value
                parseMessages(channel, saveDb, value, fromCache = false)
            }
            is ApiResult.Failure -> throw result.e
        }
    }

    override fun loadAutoResendRegisteredMessages() {
        autoResender.loadAutoResendRegisteredMessages()
    }

    override fun pinMessage(channel: GroupChannel, messageId: Long, handler: CompletionHandler?) {
        // messageId must be strictly positive. Zero or a negative id fails locally with code
        // 800110 and sends no request.
        if (messageId > 0) {
            context.requestQueue.send(
                PinMessageRequest(
                    channelUrl = channel.url,
                    messageId = messageId,
                ),
            ) { response ->
                deliverRequestResult(handler, response)
            }
        } else {
            handler?.onResult(SendbirdException("messageId should be greater than 0", 800110))
        }
    }

    override fun removeMessageMetaArrayValues(channel: BaseChannel, message: BaseMessage, metaArrays: List<MessageMetaArray>, handler: MessageCallback?) {
        updateMetaArrays(channel, message, metaArrays, false, handler)
    }

    override fun resendFileMessage(channel: BaseChannel, fileMessage: FileMessage, uploadFile: File?, handler: MessageListHandler?): FileMessage {
        // If validation fails, the handler gets the error and the same instance is returned.
        // Otherwise the caller gets whatever prepareFileMessage returns.
        val error = validateResendMessage(channel, fileMessage)
        if (error == null) {
            return prepareFileMessage(channel, fileMessage, uploadFile, handler)
        } else {
            handler?.onResult(null, error)
            return fileMessage
        }
    }

    override fun resendUserMessage(channel: BaseChannel, userMessage: UserMessage, handler: UserMessageCallback?): UserMessage {
        // Same flow as resendFileMessage: on a validation error the handler is called and the
        // message passed in is returned.
        val validationError = validateResendMessage(channel, userMessage)
        if (validationError == null) {
            return prepareUserMessage(channel, userMessage, handler)
        } else {
            handler?.onResult(null, validationError)
            return userMessage
        }
    }

    override fun sendFileMessage(channel: BaseChannel, params: FileMessageCreateParams, handler: MessageListHandler?): FileMessage {
        return sendFileMessage(channel, params, null, handler)
    }

    override fun sendMultipleFilesMessage(channel: GroupChannel, params: MultipleFilesMessageCreateParams, pendingHandler: FileUploadHandler?, handler: MultipleFilesMessageHandler?): MultipleFilesMessage {
        // The pending message is built and registered for auto-resend before the connection check.
        // A send with no current user still goes through markSendFailed, and the caller still gets
        // the pending message back.
        val pendingMessage = o_2.createPendingMessage(params, context, channelManager, channel)
        registerAutoResend(channel, pendingMessage)
        // The error uses code 800101, and the pending message is marked failed through the same
        // path as an upload failure.
        if (context.currentUser == null) {
            val exception = SendbirdException("Connection must be made before you send message.", 800101)
            markSendFailed(
                channel = channel,
                pendingMessage = pendingMessage,
                error = exception,
                sentHandler = TokenOrTimestamp.Right(handler),
            )
            return pendingMessage
        }
        val callbackWrapper = FileMessageSentHandler(channel, pendingMessage, TokenOrTimestamp.Right(handler))
        // The queue item is enqueued before the upload task is submitted. Its completion callback
        // is the wrapper's onFileMessageSent.
        val queueItem = MessageSendQueue.QueueItem(pendingMessage, params, null, callbackWrapper::onFileMessageSent)
        uploadQueue.enqueue(channel, queueItem)
        // Each multiple-files send gets its own single-thread executor. It is stored under the
        // pending message's requestId so it can be found by that key while the send is in flight.
        val executor = ExecutorFactory.newSingleThreadExecutor("mfm_${pendingMessage.requestId}")
        sendingMessages[pendingMessage.requestId] = executor
        // This copies the params' file list, so MultipleFilesSender works on its own list.
        // fileCount is taken from the copy before the task starts.
        val uploadableFileInfos = params.uploadableFileInfoList.toMutableList()
        val fileCount = uploadableFileInfos.size
        executor.executeIfEnabled(
            MultipleFilesSender(
                fileCount,
                uploadableFileInfos,
                pendingMessage,
                executor,
                this,
                params,
                queueItem,
                channel,
                pendingHandler,
                handler,
            ),
        )
        return pendingMessage
    }

    override fun sendScheduledMessageNow(channel: GroupChannel, scheduledMessageId: Long, handler: CompletionHandler?) {
        context.requestQueue.send(
            SendScheduledMessageNowRequest(
                channelUrl = channel.url,
                scheduledMessageId = scheduledMessageId,
            ),
        ) { response ->
            handleVoidResult(handler, response)
        }
    }

    override fun sendUserMessage(channel: BaseChannel, params: UserMessageCreateParams, handler: UserMessageCallback?): UserMessage {
        return sendUserMessage(channel, params, null, handler)
    }

    override fun startAutoResender() {
        Logger.dev("startAutoResender() called")
        autoResender.onConnected()
    }

    override fun stopAutoResender() {
        autoResender.onDisconnected()
    }

    override fun translateUserMessage(channel: BaseChannel, userMessage: UserMessage, targetLanguages: List<String>, handler: UserMessageCallback?) {
        // A message can be translated only if it has a server id, has SendingStatus.SUCCEEDED, and
        // at least one target language is given.
        val isValidMessage = userMessage.messageId != 0L &&
            userMessage.sendingStatus == SendingStatus.SUCCEEDED &&
            targetLanguages.isNotEmpty()
        if (isValidMessage) {
            // The channel match is checked only after the message itself passes validation.
            if (channel.url != userMessage.channelUrl) {
                handler?.onResult(null, InvalidArgumentException("The message does not belong to this channel.").also { Logger.w(it.message) })
                return
            }
            context.requestQueue.send(
                TranslationRequest(
                    isOpenChannel = channel.isOpenChannel,
                    channelUrl = channel.url,
                    messageId = userMessage.messageId,
                    targetLanguages = targetLanguages,
                ),
            ) { response ->
                handleSendResult(userMessage, this@MessageSender, channel, handler, response)
            }
        } else {
            // The first failing condition picks the error text, in the same order as the checks
            // above. For example, a message with id 0 reports the missing id even if its status
            // also failed.
            val message = when {
                userMessage.messageId == 0L -> "Cannot translate a message without a messageId. (${userMessage.summarizedToString()})"
                userMessage.sendingStatus != SendingStatus.SUCCEEDED -> "Cannot translate a message with SendingStatus=${userMessage.sendingStatus}."
                else -> "targetLanguages shouldn't be empty."
            }
            handler?.onResult(null, InvalidArgumentException(message).also { Logger.w(it.message) })
        }
    }

    override fun unpinMessage(channel: GroupChannel, messageId: Long, handler: CompletionHandler?) {
        // Same rule as pinMessage: ids of zero or below fail with code 800110 before any request.
        if (messageId > 0) {
            context.requestQueue.send(
                UnpinMessageRequest(
                    channelUrl = channel.url,
                    messageId = messageId,
                ),
            ) { response ->
                handleUnpinResult(handler, response)
            }
        } else {
            handler?.onResult(SendbirdException("messageId should be greater than 0", 800110))
        }
    }

    override fun updateFileMessage(channel: BaseChannel, msgId: Long, params: FileMessageUpdateParams, handler: MessageListHandler?) {
        // Without a current user, the update fails locally with ConnectionRequiredException and
        // nothing is sent.
        if (context.currentUser == null) {
            handler?.onResult(
                null,
                ConnectionRequiredException("currentUser is not set when trying to update a file message.").also { Logger.w(it.message) },
            )
            return
        }
        // The update params fill the params slot, and the meta-array slot stays null.
        val request = FileMessageUpdateCommand(channel.url, msgId, params, null, false, null)
        val channelManager = channelManager
        channelManager.requestSender.send(
            true,
            request,
            FileMessageUpdateHandler(request, channelManager, channel, handler),
        )
    }

    override fun updateScheduledFileMessage(channel: GroupChannel, scheduledMessageId: Long, scheduledFileMessageUpdateParams: ScheduledFileMessageUpdateParams, queryHandler: MessageListHandler?) {
        val newFile = scheduledFileMessageUpdateParams.file
        // A new file is uploaded first under a freshly generated request id. FileUploadUrlHandler
        // then continues the scheduled update.
        if (newFile != null) {
            sendFileMessage(
                ThreadUtils.generateRequestId(),
                newFile,
                scheduledFileMessageUpdateParams.fileName,
                scheduledFileMessageUpdateParams.mimeType,
                scheduledFileMessageUpdateParams.thumbnailSizes,
                channel.url,
                null,
                FileUploadUrlHandler(channel, scheduledMessageId, scheduledFileMessageUpdateParams, this, queryHandler),
            )
        } else {
            // With no new file, the existing fileUrl is sent, and a missing fileSize is passed as
            // -1.
            val request = ScheduledFileMessageUpdate(
                channel.url,
                scheduledMessageId,
                scheduledFileMessageUpdateParams.fileUrl,
                false,
                scheduledFileMessageUpdateParams.fileSize ?: -1,
                null,
                scheduledFileMessageUpdateParams,
            )
            requestFileMessageSend(channel, request, queryHandler)
        }
    }

    override fun updateScheduledUserMessage(channel: GroupChannel, scheduledMessageId: Long, scheduledUserMessageUpdateParams: ScheduledUserMessageUpdateParams, handler: UserMessageCallback?) {
        context.requestQueue.send(
            ScheduledUserMessageUpdate(
                channelUrl = channel.url,
                scheduledMessageId = scheduledMessageId,
                params = scheduledUserMessageUpdateParams,
            ),
        ) { response ->
            handleGroupMessageResult(this@MessageSender, channel, handler, response)
        }
    }

    override fun updateUserMessage(channel: BaseChannel, msgId: Long, params: UserMessageUpdateParams, handler: UserMessageCallback?) {
        // Mirrors updateFileMessage: a request is sent only when a current user is set.
        if (context.currentUser != null) {
            val request = UserMessageUpdateRequest(channel.url, msgId, params, null, false, null)
            val channelManager = channelManager
            channelManager.requestSender.send(
                true,
                request,
                UserMessageUpdateCallback(request, channelManager, channel, handler),
            )
        } else {
            handler?.onResult(
                null,
                ConnectionRequiredException("currentUser is not set when trying to update a user message.").also { Logger.w(it.message) },
            )
        }
    }

    /**
     * Binds the channel, the pending message and the caller's handler, so the upload queue
     * callback can report success or mark the pending message failed. sendMultipleFilesMessage
     * stores its handler on the Right side.
     */
    inner class FileMessageSentHandler(
        private val channel: BaseChannel,
        private val pendingMessage: BaseFileMessage,
        val handler: TokenOrTimestamp<*, *>,
    ) {
        /**
         * Left carries the sent message and Right the exception. When the result came from the
         * fallback API, the message is upserted into the channel before the handler runs.
         * Otherwise the handler is called directly.
         */
        fun onFileMessageSent(result: TokenOrTimestamp<BaseFileMessage, SendbirdException>, fromFallbackApi: Boolean) {
            Logger.dev("onFileMessageSent(result: $result, fromFallbackApi: $fromFallbackApi)")
            when (result) {
                is TokenOrTimestamp.Left -> {
                    val message = result.value
                    if (fromFallbackApi) {
                        upsertThenRun(channel, message, MessageResultDispatch(message, this))
                    } else {
                        // The stored handler is read by message type: its left side is used as a
                        // MessageListHandler for a FileMessage, and its right side as a
                        // MultipleFilesMessageHandler for a MultipleFilesMessage.
                        if (message is FileMessage) {
                            (handler.left as MessageListHandler?)?.onResult(message, null)
                        } else if (message is MultipleFilesMessage) {
                            (handler.right as MultipleFilesMessageHandler?)?.onResult(message, null)
                        }
                    }
                }
                is TokenOrTimestamp.Right -> {
                    val exception = result.value
                    markSendFailed(channel, pendingMessage, exception, handler)
                }
            }
        }
    }

}
