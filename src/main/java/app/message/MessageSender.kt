/*
 * Implements the message operations behind a channel: sending, resending and copying user and file
 * messages, scheduled messages, edits, meta arrays, reactions, pins, translation, deletion and
 * message lists. Most methods build a request, pass it to context.requestQueue or
 * channelManager.requestSender, and turn the resulting ApiResult into a callback. Send paths first
 * build a PENDING message, upsert it into the channel cache on the class's executor and return it
 * at once. The outcome later goes through upsertThenRun, markSendFailed or handleFailedUserMessage
 * on that same executor. File sends are also tracked in uploadQueue, and failed group messages may
 * be registered with autoResender.
 */
package app.message

import app.channel.BaseChannel
import com.sendbird.android.message.AdminMessage
import com.sendbird.android.message.BaseFileMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.MessageMetaArray
import com.sendbird.android.message.MultipleFilesMessage
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.UserMessage
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.FileMessageUpdateParams
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import com.sendbird.android.params.ScheduledFileMessageUpdateParams
import com.sendbird.android.params.ScheduledUserMessageUpdateParams
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.params.UserMessageUpdateParams
import command.FileMessageUpdateCommand
import command.UserMessageUpdateRequest
import error.ConnectionRequiredException
import error.InvalidArgumentException
import error.SendbirdException
import chat.handler.CompletionHandler
import chat.handler.FileMessageHandler
import chat.handler.FileUploadListener
import chat.handler.ReactionHandler
import chat.handler.MessageCallback
import chat.handler.MessageChangeLogsHandler
import chat.handler.MessageListHandler
import chat.handler.MultipleFilesMessageCallback
import chat.handler.ResultCallback
import chat.handler.UserMessageCallback
import java.io.File
import java.util.concurrent.ExecutorService
import logging.Logger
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
import app.message.request.UnpinMessageRequest
import app.util.ApiResult
import app.util.ExecutorFactory
import app.util.ThreadUtils
import app.util.TokenOrTimestamp
import app.util.executeIfEnabled
import app.channel.ChannelDispatch
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel2.ChannelEventHandler
import app.channel2.MemberUtils
import app.connection.ResponseHandler
import chat.handler.BaseChannelHandler
import chat.handler.GroupChannelHandler
import command.BaseMessageUpdateRequest
import command.SendMessageCommand
import command.PayloadCommand
import command.ReceiveSBCommand
import command.ReceivedUpdateMessageCommand
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import error.MalformedDataException
import app.channel.ChannelType
import error.OperationNotSupportedException
import chat.handler.FileSendCallback
import chat.handler.FileSendResultCallback
import chat.main.ChatSession
import com.sendbird.android.message.ChatMessage
import com.sendbird.android.message.MessageFactory
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.concurrent.ConcurrentHashMap
import app.channel.OperatorFilter
import app.member2.Sender
import app.sync.MessageChangeLogsResult
import app.message.request.ScheduledFileMessageRequest
import app.message.request.UserMessageRequest
import chat.handler.UploadProgressCallback
import command.FallbackApiHandler
import command.FileMessageCommand
import command.MessageCommand
import command.UserMessageCommand
import java.util.concurrent.atomic.AtomicInteger
import app.channelcache.MessageUpsertResult
import app.message.request.FileUploadRequest
import network.api.ProgressHandler
import app.message.request.MessageReactionRequest
import app.message.request.MessageRequest
import app.message.request.ScheduledMessageRequest
import app.message.request.ScheduledUserMessageRequest
import app.response.ChatFacade
import app.response.ConnectionState
import app.util.toJsonArray
import app.util.toTypedValue
import app.util.getOrNull
import com.sendbird.android.message.ThumbnailSize
import com.sendbird.android.message.ReactionEvent
import com.sendbird.android.params.ScheduledFileMessageCreateParams
import com.sendbird.android.params.ScheduledUserMessageCreateParams

/**
 * 메시지 발송 및 관리를 담당하는 핵심 클래스입니다.
 * 유저 메시지, 파일 메시지, 멀티파일 메시지 전송과 수정/삭제/리액션 등 메시지 관련 모든 작업을 처리합니다.
 *
 * Sends user and file messages. Each send first puts a PENDING copy in the channel cache, then
 * routes any failure through handleFailedMessage so the cache and the caller's handler are updated
 * together. Results and errors are reported through callbacks.
 */
internal class MessageSender(
    private val context: ChatSession,
    private val channelManager: ChannelEventHandler,
    messageAutoResender: AutoResender
) : MessageOperations {
    /**
     * Held so handleFailedMessage can register failed group messages, and so the start, stop, load
     * and cancel calls below have one resender to forward to.
     */
    private val autoResender: AutoResender = messageAutoResender
    /**
     * File and multiple-files sends enqueue a QueueItem here per channel. Each item carries the
     * pending message, its params, a command when one can be built up front, and the completion
     * function that receives the send result.
     */
    internal val uploadQueue = MessageSendQueue(context, channelManager)
    /**
     * Pending upserts, failure handling and fallback-API result upserts are all submitted here, so
     * they run off the caller's thread. It is created through
     * ExecutorFactory.newSingleThreadExecutor with the name msm-m.
     */
    private val executor = ExecutorFactory.newSingleThreadExecutor("msm-m")
    /**
     * Maps a multiple-files message's requestId to the executor that sendMultipleFilesMessage
     * creates for its uploads. Keys and values are typed Any, and the map is internal so other
     * classes can look entries up.
     */
    internal val sendingMessages = ConcurrentHashMap<Any, Any>()
    /**
     * Deletes whole meta array keys from a user or file message. The server is asked first, and
     * the local message loses the keys only after success. Duplicate keys collapse through
     * distinct, so [a, a, b] sends two MessageMetaArray entries. The two trailing flags are
     * addMetaArray false and metaArrayKey true, matching the named arguments in
     * createMessageMetaArrayKeys.
     */
    override fun deleteMessageMetaArrayKeys(channel: BaseChannel, message: BaseMessage, metaArrayKeys: List<String>, handler: MessageCallback?) {
        val isAdminMessage = message is AdminMessage
        if (!isAdminMessage && metaArrayKeys.isNotEmpty()) {
            // An admin message was ruled out above. Any other type besides UserMessage and
            // FileMessage returns here with no request and no handler call.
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
            // removeMetaArrays strips keys from the local object using the caller's original list,
            // not the distinct one. The type argument is BaseMessage because either request kind
            // can be passed.
            channelManager.updateMessage<BaseMessage>(channel, request) { result ->
                removeMetaArrays(metaArrayKeys, handler, message, result)
            }
        } else {
            // The AdminMessage check takes priority: an admin message with an empty key list gets
            // the AdminMessage text, not the empty-list one. The error is logged and returned
            // together with the unchanged message.
            val errMsg = if (isAdminMessage) {
                "Cannot delete meta array keys on AdminMessage[${message.summarizedToString()}]"
            } else {
                "metaArrayKeys shouldn't be empty."
            }
            handler?.onResult(message, InvalidArgumentException(errMsg).also { Logger.w(it.message) })
        }
    }

    /**
     * Removes the current user's reaction key from the message, with no local check on the key or
     * the message id. onMessageInfoLoaded wraps the response as a ReactionEvent, and the message
     * object itself is not touched here.
     */
    override fun deleteReaction(channel: BaseChannel, message: BaseMessage, key: String, handler: ReactionHandler?) {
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

    /**
     * Lets other internal classes reach the resender given at construction.
     */
    internal fun getAutoResender(): AutoResender {
        return autoResender
    }

    /**
     * Fetches updates and deletions since a token or a timestamp. Only the timestamp side is
     * range-checked: Right(-1) fails at once with null lists, hasMore false and no token.
     * Right(0), or any token including a null one, is sent to the server.
     */
    override fun getMessageChangeLogs(channel: BaseChannel, tokenOrTimestamp: TokenOrTimestamp<String?, Long>, params: MessageChangeLogsParams, handler: MessageChangeLogsHandler?) {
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
        // Only the payload filter and reply type are taken from params; isOpenChannel picks the
        // channel kind for the request.
        val request = MessageChangeLogsRequest(
            isOpenChannel = channel.isOpenChannel,
            channelUrl = channel.url,
            tokenOrTimestamp = tokenOrTimestamp,
            messagePayloadFilter = params.messagePayloadFilter,
            replyType = params.replyType,
        )
        // handleMessageListResponse handles the reply and writes to the cache before the handler
        // runs.
        context.requestQueue.send(request) { response ->
            handleMessageListResponse(channel, handler, response)
        }
    }

    /**
     * Loads one page of top-level messages (parentMessageId 0) around an id or timestamp. Unlike
     * the blocking variant, it does not pass checkingContinuousMessages.
     * handleFirstMessagesResponse upserts the page into the cache and drops the continuity flag.
     */
    override fun getMessages(channel: BaseChannel, idOrTimestamp: TokenOrTimestamp<Long, Long>, params: MessageListParams, handler: ResultCallback?) {
        context.requestQueue.send(
            MessageListRequest(
                isOpenChannel = channel.isOpenChannel,
                channelUrl = channel.url,
                parentMessageId = 0L,
                idOrTimestamp = idOrTimestamp,
                messageListParams = params,
            ),
        ) { response ->
            handleFirstMessagesResponse(channel, handler, response)
        }
    }

    /**
     * Blocking form of getMessages: the calling thread waits on the request's future and then
     * parses the reply itself. saveDb is used three times. It is sent as
     * checkingContinuousMessages, it makes parseMessages read is_continuous_messages, and it makes
     * parseMessages upsert the page. A Failure result is rethrown as its SendbirdException.
     */
    @Throws(SendbirdException::class)
    override fun getMessagesBlocking(channel: BaseChannel, idOrTimestamp: TokenOrTimestamp<Long, Long>, params: MessageListParams, saveDb: Boolean): Pair<List<BaseMessage>, Boolean> {
        val result = context.requestQueue.send(
            MessageListRequest(
                isOpenChannel = channel.isOpenChannel,
                channelUrl = channel.url,
                parentMessageId = 0L,
                idOrTimestamp = idOrTimestamp,
                messageListParams = params,
                checkingContinuousMessages = saveDb,
            ),
        ).get()
        return when (result) {
            is ApiResult.Success -> {
                val value = result.value
                // With saveDb false the page is neither cached nor checked for continuity, so the
                // Boolean in the returned pair is false.
                parseMessages(channel, saveDb, value as JsonObject, upsert = saveDb)
            }
            is ApiResult.Failure -> throw result.e
        }
    }

    override fun loadAutoResendRegisteredMessages() {
        autoResender.loadAutoResendRegisteredMessages()
    }

    /**
     * Pins by id in a group channel. A messageId of 0 or below never reaches the server; the
     * handler gets a SendbirdException with code 800110 instead.
     */
    override fun pinMessage(channel: GroupChannel, messageId: Long, handler: CompletionHandler?) {
        if (messageId > 0) {
            context.requestQueue.send(
                PinMessageRequest(
                    channelUrl = channel.url,
                    messageId = messageId,
                ),
            ) { response ->
                handleVoidResult(handler, response)
            }
        } else {
            handler?.onResult(SendbirdException("messageId should be greater than 0", 800110))
        }
    }

    /**
     * Shares updateMetaArrays with addMessageMetaArrayValues. The only difference is isUpsert
     * false, which goes into the request's add flag.
     */
    override fun removeMessageMetaArrayValues(channel: BaseChannel, message: BaseMessage, metaArrays: List<MessageMetaArray>, handler: MessageCallback?) {
        updateMetaArrays(channel, message, metaArrays, false, handler)
    }

    /**
     * On validation failure the error goes to the handler and the same message object is returned
     * unchanged. Otherwise prepareFileMessage resends a PENDING copy and its return value is
     * passed through, so the returned object is the one that tracks the resend.
     */
    override fun resendFileMessage(channel: BaseChannel, fileMessage: FileMessage, uploadFile: File?, handler: MessageListHandler?): FileMessage? {
        val error = validateResendMessage(channel, fileMessage)
        if (error == null) {
            return prepareFileMessage(channel, fileMessage, uploadFile, handler)
        } else {
            handler?.onResult(null, error)
            return fileMessage
        }
    }

    /**
     * Unlike resendFileMessage, this never returns null. A rejected message comes back as is, with
     * the error on the handler. An accepted one is replaced by the PENDING clone that
     * sendUserMessage creates and caches.
     */
    override fun resendUserMessage(channel: BaseChannel, userMessage: UserMessage, handler: UserMessageCallback?): UserMessage {
        val validationError = validateResendMessage(channel, userMessage)
        if (validationError == null) {
            return prepareUserMessage(channel, userMessage, handler)
        } else {
            handler?.onResult(null, validationError)
            return userMessage
        }
    }

    /**
     * Passing no pending message makes sendFileMessage build one from params. A null return means
     * createPendingFileMessage threw, and the error went to the handler through markSendFailed.
     */
    override fun sendFileMessage(channel: BaseChannel, params: FileMessageCreateParams, handler: MessageListHandler?): FileMessage? {
        return sendFileMessage(channel, params, null, handler)
    }

    /**
     * Sends several files as one message in a group channel. The pending message is cached before
     * the connection check, so with no current user it is still shown and then marked failed with
     * code 800101. Otherwise the message is queued in uploadQueue with FileMessageSentHandler as
     * completion. MultipleFilesSender then runs on an executor made for this request id and kept
     * in sendingMessages.
     */
    override fun sendMultipleFilesMessage(channel: GroupChannel, params: MultipleFilesMessageCreateParams, pendingHandler: FileUploadListener?, handler: MultipleFilesMessageCallback?): MultipleFilesMessage {
        val pendingMessage = with(MessageFactory) { params.createPendingMessage(context, channelManager, channel) }
        upsertPendingMessage(channel, pendingMessage)
        if (context.currentUser == null) {
            val exception = SendbirdException("Connection must be made before you send message.", 800101)
            markSendFailed(
                channel = channel,
                message = pendingMessage,
                e = exception,
                handler = TokenOrTimestamp.Right(handler),
            )
            return pendingMessage
        }
        // The callback is wrapped as Right, the side FileMessageSentHandler reads for a
        // MultipleFilesMessage result.
        val callbackWrapper = FileMessageSentHandler(channel, pendingMessage, TokenOrTimestamp.Right(handler))
        val queueItem = MessageSendQueue.QueueItem(pendingMessage, params, null, callbackWrapper::onFileMessageSent)
        uploadQueue.enqueue(channel, queueItem)
        val executor = ExecutorFactory.newSingleThreadExecutor("mfm_${pendingMessage.requestId}")
        sendingMessages[pendingMessage.requestId] = executor
        // MultipleFilesSender receives its own mutable list of the file infos plus their count,
        // both taken before the task is submitted.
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

    /**
     * No local validation or cache change here. The id goes to the server, and handleVoidResult
     * passes only success or the server's exception to the handler.
     */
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

    /**
     * Passing no pending message makes sendUserMessage create and cache a fresh PENDING message
     * from params.
     */
    override fun sendUserMessage(channel: BaseChannel, params: UserMessageCreateParams, handler: UserMessageCallback?): UserMessage {
        return sendUserMessage(channel, params, null, handler)
    }

    /**
     * Forwards to onConnected, and stopAutoResender below forwards to onDisconnected, so the
     * resender follows the connection state these two calls report.
     */
    override fun startAutoResender() {
        Logger.dev("startAutoResender() called")
        autoResender.onConnected()
    }

    override fun stopAutoResender() {
        autoResender.onDisconnected()
    }

    /**
     * Translates a sent user message into the given languages. handleSendResult handles the reply.
     * It stamps the original requestId on the new message, stores it with upsertMessages,
     * broadcasts a TRANSLATED upsert to internal listeners and then calls the handler.
     */
    override fun translateUserMessage(channel: BaseChannel, userMessage: UserMessage, targetLanguages: List<String>, handler: UserMessageCallback?) {
        val isValidMessage = userMessage.messageId != 0L &&
            userMessage.sendingStatus == SendingStatus.SUCCEEDED &&
            targetLanguages.isNotEmpty()
        if (isValidMessage) {
            // The channel check runs only after the three rules above pass. An unsent message from
            // another channel therefore reports the id or status error, not this one.
            if (channel.url != userMessage.channelUrl) {
                handler?.onResult(null, InvalidArgumentException("The message does not belong to this channel.").also { Logger.w(it.message) })
                return
            }
            context.requestQueue.send(
                TranslationRequest(
                    openChannel = channel.isOpenChannel,
                    channelUrl = channel.url,
                    messageId = userMessage.messageId,
                    targetLanguages = targetLanguages,
                ),
            ) { response ->
                handleSendResult(userMessage, this@MessageSender, channel, handler, response)
            }
        } else {
            // The first broken rule decides the text. A message with id 0 and status FAILED
            // reports the missing messageId. A SUCCEEDED message with id 5 and no languages
            // reports the empty list.
            val message = when {
                userMessage.messageId == 0L -> "Cannot translate a message without a messageId. (${userMessage.summarizedToString()})"
                userMessage.sendingStatus != SendingStatus.SUCCEEDED -> "Cannot translate a message with SendingStatus=${userMessage.sendingStatus}."
                else -> "targetLanguages shouldn't be empty."
            }
            handler?.onResult(null, InvalidArgumentException(message).also { Logger.w(it.message) })
        }
    }

    /**
     * Mirror of pinMessage. Ids of 0 or below fail locally with code 800110; others go to the
     * server, and handleVoidResult maps the reply.
     */
    override fun unpinMessage(channel: GroupChannel, messageId: Long, handler: CompletionHandler?) {
        if (messageId > 0) {
            context.requestQueue.send(
                UnpinMessageRequest(
                    channelUrl = channel.url,
                    messageId = messageId,
                ),
            ) { response ->
                handleVoidResult(handler, response)
            }
        } else {
            handler?.onResult(SendbirdException("messageId should be greater than 0", 800110))
        }
    }

    /**
     * Edits a file message through channelManager.requestSender, with true as the first argument
     * as in the other command sends here. The request carries params but no meta arrays.
     * UpdateMessageResultHandler turns the reply into a FileMessage and updates the cache, members
     * and listeners before calling the handler. Without a current user it fails at once with
     * ConnectionRequiredException.
     */
    override fun updateFileMessage(channel: BaseChannel, msgId: Long, params: FileMessageUpdateParams, handler: MessageListHandler?) {
        if (context.currentUser == null) {
            handler?.onResult(
                null,
                ConnectionRequiredException("currentUser is not set when trying to update a file message.").also { Logger.w(it.message) },
            )
            return
        }
        val request = FileMessageUpdateCommand(channel.url, msgId, params, null, false, null)
        val channelManager = channelManager
        channelManager.requestSender.send(
            true,
            request,
            UpdateMessageResultHandler(request, channelManager, channel, handler),
        )
    }

    /**
     * With a new file in params, the file is uploaded first under a fresh request id.
     * FileUploadUrlHandler then sends the update with the returned URL, auth flag, size and
     * thumbnails. Without a new file, the update is sent directly with the fileUrl from params.
     */
    override fun updateScheduledFileMessage(channel: GroupChannel, scheduledMessageId: Long, scheduledFileMessageUpdateParams: ScheduledFileMessageUpdateParams, queryHandler: MessageListHandler?) {
        val newFile = scheduledFileMessageUpdateParams.file
        if (newFile != null) {
            uploadFile(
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
            // Without an upload there is no auth flag or thumbnail data. requireAuth is false,
            // thumbnails are null, and fileSize falls back to -1 when params give none.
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

    /**
     * No connection check or cache write here. handleGroupMessageResult builds a GROUP UserMessage
     * from the reply and passes it to the handler.
     */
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

    /**
     * Same flow as updateFileMessage, for a user message. Params are sent without meta arrays, and
     * UpdateMessageCallback handles the reply. Without a current user the handler gets a
     * ConnectionRequiredException with a null message.
     */
    override fun updateUserMessage(channel: BaseChannel, msgId: Long, params: UserMessageUpdateParams, handler: UserMessageCallback?) {
        if (context.currentUser != null) {
            val request = UserMessageUpdateRequest(channel.url, msgId, params, null, false, null)
            val channelManager = channelManager
            channelManager.requestSender.send(
                true,
                request,
                UpdateMessageCallback(request, channelManager, channel, handler),
            )
        } else {
            handler?.onResult(
                null,
                ConnectionRequiredException("currentUser is not set when trying to update a user message.").also { Logger.w(it.message) },
            )
        }
    }

    /**
     * Completion target for queued file sends. It is created with the pending message and a
     * handler wrapped as Left (MessageListHandler) or Right (MultipleFilesMessageCallback). As an
     * inner class it can call upsertThenRun and markSendFailed on the enclosing sender.
     */
    inner class FileMessageSentHandler(
        private val channel: BaseChannel,
        private val pendingMessage: BaseFileMessage,
        val handler: TokenOrTimestamp<*, *>,
    ) {
        /**
         * A result from the fallback API is upserted into the cache before MessageResultDispatch
         * runs. Any other successful result goes straight to the caller, with no upsert here. On
         * an error result, markSendFailed builds a FAILED or CANCELED copy of the pending message
         * and reports it through the same wrapped handler.
         */
        fun onFileMessageSent(result: TokenOrTimestamp<BaseFileMessage, SendbirdException>, fromFallbackApi: Boolean) {
            Logger.dev("onFileMessageSent(result: $result, fromFallbackApi: $fromFallbackApi)")
            when (result) {
                is TokenOrTimestamp.Left -> {
                    val message = result.value
                    if (fromFallbackApi) {
                        upsertThenRun(channel, message, MessageResultDispatch(message, this))
                    } else {
                        // A FileMessage result goes to the Left handler and a MultipleFilesMessage
                        // to the Right one. A result of any other type gets no callback on this
                        // path.
                        if (message is FileMessage) {
                            (handler.left as MessageListHandler?)?.onResult(message, null)
                        } else if (message is MultipleFilesMessage) {
                            (handler.right as MultipleFilesMessageCallback?)?.onResult(message, null)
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

    /**
     * Response handler for a UserMessageCommand send. On a PayloadCommand reply it builds the
     * message and refreshes the current user. For group or feed channels it runs
     * ChannelUpdateHandler, then marks the message SUCCEEDED and calls back. Three failures each
     * make a FAILED clone of the pending message with the error code: a Failure, a reply of
     * another type, or a SendbirdException while building. Both messages go to
     * handleFailedUserMessage. sendUserMessage passes the same channel as channel and
     * targetChannel.
     */
    class SendUserMessageResultHandler(
        private val command: SendMessageCommand,
        private val eventHandler: ChannelEventHandler,
        private val channel: BaseChannel,
        private val messageSender: MessageSender,
        private val targetChannel: BaseChannel,
        private val callback: UserMessageCallback?,
        private val message: UserMessage
    ) : ResponseHandler {
        override fun onResult(result: ApiResult<*>) {
            when {
                result is ApiResult.Success -> {
                    if (result.value is PayloadCommand) {
                        try {
                            val receivedMessage = result.value as PayloadCommand
                            Logger.dev("handleNewMessageSent(command: $receivedMessage, channel: ${channel.summarizedToString()})")
                            val receivedMessageResult = MessageFactory.createMessage(eventHandler.context, eventHandler, receivedMessage)
                            if (receivedMessageResult is UserMessage) {
                                val currentUser = eventHandler.context.currentUser
                                // When the echoed message is the current user's own, the sender
                                // data it carries is copied onto the current user object.
                                if (BaseMessage.belongsTo(receivedMessageResult, currentUser)) {
                                    val sender = receivedMessageResult._sender
                                    if (sender != null && currentUser != null) {
                                        currentUser.updateProperties(sender)
                                    }
                                }
                                // ChannelUpdateHandler runs through eitherGroupOrFeed. Only a true
                                // result makes every BaseChannelHandler hear onChannelChanged;
                                // false or null broadcasts nothing.
                                if (channel is GroupChannel || channel is FeedChannel) {
                                    val channelUpdateHandler = ChannelUpdateHandler(receivedMessageResult, eventHandler, channel)
                                    val changed = ChannelDispatch.eitherGroupOrFeed(channel, channelUpdateHandler)
                                    changed?.also {
                                        if (it) {
                                            eventHandler.broadcast { handler: BaseChannelHandler ->
                                                handler.onChannelChanged(channel)
                                            }
                                        }
                                    }
                                }
                                val messageResult = ApiResult.Success(receivedMessageResult)
                                val fromFallbackApi = (result.value as ReceiveSBCommand).fromFallbackApi
                                Logger.dev("send command result: $messageResult, fromFallbackApi: $fromFallbackApi")
                                (messageResult.value as UserMessage).sendingStatus = SendingStatus.SUCCEEDED
                                // A reply over the fallback API is first upserted into
                                // targetChannel's cache on the sender's executor, and the callback
                                // runs after that. Any other reply calls back directly with the
                                // SUCCEEDED message.
                                if (fromFallbackApi) {
                                    messageSender.upsertThenRun(targetChannel, messageResult.value as BaseMessage) {
                                        callback?.onResult(messageResult.value as UserMessage, null)
                                    }
                                    return
                                }
                                callback?.onResult(messageResult.value as UserMessage, null)
                            } else {
                                val exception = MalformedDataException("Failed to create BaseMessage in handleNewMessageResponse() with command [${receivedMessage.payload}]")
                                Logger.warn(exception.message)
                                // Throwing moves control to the catch below, which sends this
                                // MalformedDataException down the failed-send path.
                                throw exception
                            }
                        } catch (e: SendbirdException) {
                            val messageResult: ApiResult<BaseMessage> = ApiResult.Failure(e)
                            val fromFallbackApi = (result.value as ReceiveSBCommand).fromFallbackApi
                            Logger.dev("send command result: $messageResult, fromFallbackApi: $fromFallbackApi")
                            if (messageResult is ApiResult.Failure) {
                                // The clone, not the pending message, is set to FAILED with the
                                // exception's code. handleFailedUserMessage receives the pending
                                // message, the clone and the exception.
                                val clonedMessage = BaseMessage.clone(message)
                                val clonedUserMessage = clonedMessage as? UserMessage
                                val exception = messageResult.e
                                clonedUserMessage?.apply {
                                    sendingStatus = SendingStatus.FAILED
                                    this._errorCode = exception.code
                                }
                                messageSender.handleFailedUserMessage(targetChannel, message, clonedUserMessage, exception, callback)
                            } else {
                                val messageResultV1 = messageResult as ApiResult.Success<*>
                                (messageResultV1.value as UserMessage).sendingStatus = SendingStatus.SUCCEEDED
                                if (fromFallbackApi) {
                                    messageSender.upsertThenRun(targetChannel, messageResultV1.value as BaseMessage) {
                                        callback?.onResult(messageResultV1.value as UserMessage, null)
                                    }
                                    return
                                }
                                callback?.onResult(messageResultV1.value as UserMessage, null)
                            }
                        }
                    } else {
                        // A successful reply that is not a PayloadCommand is treated as malformed.
                        // The send fails with a MalformedDataException naming both payloads, and
                        // fromFallbackApi is false.
                        val exception = MalformedDataException("Failed to parse response in sendMessage(). sendCommand=${command.payload}, received=${result.value}")
                        Logger.warn(exception.message)
                        val messageResult: ApiResult<BaseMessage> = ApiResult.Failure(exception)
                        val fromFallbackApi = false
                        Logger.dev("send command result: $messageResult, fromFallbackApi: $fromFallbackApi")
                        if (messageResult is ApiResult.Failure) {
                            val clonedMessage = BaseMessage.clone(message)
                            val clonedUserMessage = clonedMessage as? UserMessage
                            val exception = messageResult.e
                            clonedUserMessage?.apply {
                                sendingStatus = SendingStatus.FAILED
                                this._errorCode = exception.code
                            }
                            messageSender.handleFailedUserMessage(targetChannel, message, clonedUserMessage, exception, callback)
                        } else {
                            val messageResultV1 = messageResult as ApiResult.Success<*>
                            (messageResultV1.value as UserMessage).sendingStatus = SendingStatus.SUCCEEDED
                            if (fromFallbackApi) {
                                messageSender.upsertThenRun(targetChannel, messageResultV1.value as BaseMessage) {
                                    callback?.onResult(messageResultV1.value as UserMessage, null)
                                }
                                return
                            }
                            callback?.onResult(messageResultV1.value as UserMessage, null)
                        }
                    }
                }
                // A transport or server failure follows the same failed-send path, with
                // fromFallbackApi false.
                result is ApiResult.Failure -> {
                    val fromFallbackApi = false
                    Logger.dev("send command result: $result, fromFallbackApi: $fromFallbackApi")
                    val clonedMessage = BaseMessage.clone(message)
                    val clonedUserMessage = clonedMessage as? UserMessage
                    val exception = result.e
                    clonedUserMessage?.apply {
                        sendingStatus = SendingStatus.FAILED
                        this._errorCode = exception.code
                    }
                    messageSender.handleFailedUserMessage(targetChannel, message, clonedUserMessage, exception, callback)
                }
            }
        }
    }


    /**
     * Response handler for message edits, used by updateFileMessage. Only a
     * ReceivedUpdateMessageCommand that builds into a FileMessage succeeds; any other reply
     * reaches the callback as an error with a null message. On success it refreshes the current
     * user. In group or feed channels it also updates the sender's member entry, the cached
     * message and the channel's last message, then notifies listeners.
     */
    class UpdateMessageResultHandler(
        private val updateCommand: BaseMessageUpdateRequest,
        private val eventHandler: ChannelEventHandler,
        private val channel: BaseChannel,
        private val callback: MessageListHandler?
    ) : ResponseHandler {
        override fun onResult(result: ApiResult<*>) {
            when {
                result is ApiResult.Success -> {
                    if (result.value is ReceivedUpdateMessageCommand) {
                        try {
                            val receivedMessage = result.value as ReceivedUpdateMessageCommand
                            Logger.dev("handleUpdateMessageResponse(command: $receivedMessage, channel: ${channel.summarizedToString()})")
                            val receivedMessageResult = MessageFactory.createMessage(eventHandler.context, eventHandler, receivedMessage)
                            if (receivedMessageResult is FileMessage) {
                                val currentUser = eventHandler.context.currentUser
                                if (BaseMessage.belongsTo(receivedMessageResult, currentUser)) {
                                    val sender = receivedMessageResult._sender
                                    if (sender != null && currentUser != null) {
                                        currentUser.updateProperties(sender)
                                    }
                                }
                                if (channel is GroupChannel || channel is FeedChannel) {
                                    // The lambda yields two flags: whether the last message was
                                    // replaced, and the MemberUtils.isSameMember result. When
                                    // eitherGroupOrFeed returns null, both default to false.
                                    val (lastMessage, mention) = ChannelDispatch.eitherGroupOrFeed(channel) { groupChannel ->
                                        val receivedUser = receivedMessageResult._sender
                                        val member = groupChannel.getMember(receivedUser?.userId)
                                        if (receivedUser != null && member != null) {
                                            member.updateProperties(receivedUser)
                                        }
                                        // The edited message is upserted and announced whether or
                                        // not it is the channel's last message.
                                        eventHandler.channelCacheManager.upsertMessagesAndNotify(channel, listOf(receivedMessageResult))
                                        var lastMessage = false
                                        groupChannel.lastMessage?.let {
                                            // The last message is replaced only for the same id
                                            // with a strictly newer updatedAt. Cached 100 against
                                            // incoming 100 leaves it in place and the flag false.
                                            // Incoming 101 replaces it and upserts the channel.
                                            if (it.messageId == receivedMessageResult.messageId) {
                                                if (it.updatedAt < receivedMessageResult.updatedAt) {
                                                    groupChannel.lastMessage = receivedMessageResult
                                                    eventHandler.channelCacheManager.upsertChannel(channel)
                                                    lastMessage = true
                                                }
                                            }
                                        }
                                        // For a GroupChannel the second flag is
                                        // MemberUtils.isSameMember(groupChannel, message); a feed
                                        // channel gets false.
                                        val mention = if (channel is GroupChannel) MemberUtils.isSameMember(groupChannel, receivedMessageResult) else false
                                        Pair(lastMessage, mention)
                                    } ?: Pair(false, false)
                                    // Internal listeners receive the update acknowledgement for
                                    // each group or feed reply, before any public broadcast.
                                    eventHandler.broadcastInternal { listener ->
                                        listener.onMessageUpdateAckReceived(channel, receivedMessageResult)
                                    }
                                    // Public handlers hear onChannelChanged if either flag is set.
                                    // Group channel handlers also hear onPinnedMessageUpdated when
                                    // the second flag is set.
                                    if (lastMessage || mention) {
                                        eventHandler.broadcast { handler: BaseChannelHandler ->
                                            handler.onChannelChanged(channel)
                                        }
                                    }
                                    if (channel is GroupChannel && mention) {
                                        eventHandler.broadcastGroupChannel { handler: GroupChannelHandler ->
                                            handler.onPinnedMessageUpdated(channel)
                                        }
                                    }
                                }
                                // The built message is marked SUCCEEDED before the callback
                                // receives it.
                                val messageResult = ApiResult.Success(receivedMessageResult)
                                (messageResult.value as FileMessage).sendingStatus = SendingStatus.SUCCEEDED
                                callback?.onResult(messageResult.value as FileMessage, null)
                            } else {
                                val exception = MalformedDataException("Failed to create BaseMessage in handleUpdateMessageResponse() with command [${receivedMessage.payload}]")
                                Logger.warn(exception.message)
                                throw exception
                            }
                        } catch (e: SendbirdException) {
                            val messageResult: ApiResult<BaseMessage> = ApiResult.Failure(e)
                            if (messageResult is ApiResult.Failure) {
                                callback?.onResult(null, messageResult.e)
                            } else {
                                ((messageResult as ApiResult.Success<*>).value as FileMessage).sendingStatus = SendingStatus.SUCCEEDED
                                callback?.onResult(messageResult.value as FileMessage, null)
                            }
                        }
                    } else {
                        // A successful reply of any other type becomes a MalformedDataException,
                        // reported with a null message.
                        val exception = MalformedDataException("Failed to parse response in updateMessage(). updateCommand=${updateCommand.payload}, received=${result.value}")
                        Logger.warn(exception.message)
                        val success: ApiResult<BaseMessage> = ApiResult.Failure(exception)
                        if (success is ApiResult.Failure) {
                            callback?.onResult(null, success.e)
                        } else {
                            ((success as ApiResult.Success<*>).value as FileMessage).sendingStatus = SendingStatus.SUCCEEDED
                            callback?.onResult(success.value as FileMessage, null)
                        }
                    }
                }
                // Request failures reach the callback unchanged, with a null message.
                result is ApiResult.Failure -> {
                    callback?.onResult(null, result.e)
                }
            }
        }

    }

    /**
     * Continues updateScheduledFileMessage after the upload. A Left result carries the uploaded
     * file's URL, auth flag, size and thumbnails, which become a ScheduledFileMessageUpdate sent
     * through requestFileMessageSend. A Right result is the upload error and goes straight to the
     * callback. The constructor value named timestamp is passed on as scheduledMessageId.
     */
    class FileUploadUrlHandler(
        private val channel: GroupChannel,
        private val timestamp: Long,
        private val params: ScheduledFileMessageUpdateParams,
        private val messageSender: MessageSender,
        private val callback: MessageListHandler?
    ) : Function1<TokenOrTimestamp<UploadableFileUrlInfo, SendbirdException>, Unit> {
        override fun invoke(result: TokenOrTimestamp<UploadableFileUrlInfo, SendbirdException>) {
            when (result) {
                is TokenOrTimestamp.Left -> {
                    val fileUrlResult = result.value as UploadableFileUrlInfo
                    val request = ScheduledFileMessageUpdate(
                        channelUrl = channel.url,
                        scheduledMessageId = timestamp,
                        fileUrl = fileUrlResult.fileUrl,
                        requireAuth = fileUrlResult.requireAuth,
                        fileSize = fileUrlResult.fileSize,
                        thumbnails = fileUrlResult.thumbnails,
                        params = params
                    )
                    messageSender.requestFileMessageSend(channel, request, callback)
                }
                is TokenOrTimestamp.Right -> {
                    callback?.onResult(null, result.value as SendbirdException)
                }
            }
        }
    }


    /**
     * Variant with per-file results. It fills the last slot of the private sendFileMessages and
     * leaves the FileSendCallback slot null, so both public overloads share one sending loop.
     */
    override fun sendFileMessages(
        channel: BaseChannel,
        paramsList: List<FileMessageCreateParams>,
        callback: FileSendResultCallback?
    ): List<FileMessage> {
        // The 1..20 bound is checked on the list as given. An out-of-range list reports an error
        // through the callback and returns no pending messages.
        if (paramsList.isEmpty() || paramsList.size > 20) {
            val errorMessage = if (paramsList.isEmpty()) {
                "FileMessageCreateParams list should not be empty."
            } else {
                "Number of FileMessageCreateParams list cannot be greater than 20"
            }
            callback?.onResult(InvalidArgumentException(errorMessage).also { Logger.w(it.message) })
            return emptyList()
        }

        // Every params entry is sent, whether it carries a local file or only a file URL.
        return sendFileMessages(
            channel,
            paramsList,
            null,
            callback,
        )
    }

    /**
     * FileSendCallback variant. It fills the third slot of the private sendFileMessages and leaves
     * the FileSendResultCallback slot null.
     */
    override fun sendFileMessages(
        channel: BaseChannel,
        paramsList: List<FileMessageCreateParams>,
        callback: FileSendCallback?,
    ): List<FileMessage> {
        // Same 1..20 bound as the overload above. The list is passed on unfiltered.
        if (paramsList.isEmpty() || paramsList.size > 20) {
            val errorMessage = if (paramsList.isEmpty()) {
                "FileMessageCreateParams list should not be empty."
            } else {
                "Number of FileMessageCreateParams list cannot be greater than 20"
            }
            callback?.onResult(InvalidArgumentException(errorMessage).also { Logger.w(it.message) })
            return emptyList()
        }

        return sendFileMessages(
            channel,
            paramsList,
            callback,
            null,
        )
    }

    /**
     * Maps any Success to onResult(null), ignoring the success value, and a Failure to its
     * exception. cancelScheduledMessage reports through it.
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
     * Checks run in a fixed order and the first failure is returned: null target, null message,
     * message from another channel, not SUCCEEDED, then a poll. A FAILED message from another
     * channel therefore reports the channel error. The channel check uses the source channel, so
     * the message must belong to fromChannel. A null return means the copy may go ahead.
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

        if (message.sendingStatus != SendingStatus.SUCCEEDED) {
            Logger.w("Invalid arguments. Only succeeded message can be copied")
            return InvalidArgumentException(
                "Only succeeded message can be copied. message[${message.summarizedToString()}]"
            )
        }

        // Only a user message carrying a poll is refused here, and with
        // OperationNotSupportedException rather than InvalidArgumentException.
        if (message is UserMessage && message.poll != null) {
            Logger.w("Operation not supported. The message that contains a poll can't be copied")
            return OperationNotSupportedException(
                "The message that contains a poll can't be copied. message[${message.summarizedToString()}]"
            )
        }

        return null
    }

    /**
     * Returns the first reason a message can't be resent, or null. The order is: null, already
     * sent (messageId above 0), scheduled, not resendable by isResendable, registered for auto
     * resend, and from another channel. The auto-resend check reads the cached pending message by
     * requestId, not the flag on the object passed in. A caller's copy with the flag unset is
     * therefore still refused when the cached entry is registered.
     */
    private fun validateResendMessage(channel: BaseChannel, message: ChatMessage?): SendbirdException? {
        if (message == null) {
            Logger.w("Invalid arguments. Message should not be null.")
            return InvalidArgumentException("Message should not be null.")
        }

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

        val pendingMessage = channelManager.channelCacheManager.getPendingMessage(channel.url, message.requestId)
        if (pendingMessage?.isAutoResendRegistered == true) {
            Logger.w("Invalid arguments. Cannot resend an auto resend registered message.")
            return InvalidArgumentException("Cannot resend an auto resend registered message.")
        }

        if (channel.url != message.channelUrl) {
            Logger.w("Invalid arguments. The message does not belong to this channel.")
            return InvalidArgumentException("The message does not belong to this channel.")
        }
        return null
    }

    /**
     * Finishes copyFileMessage when the copy went through the request queue. On success it builds
     * a FileMessage for the target channel from the JSON and marks it SUCCEEDED, then upserts it
     * and calls back on the executor. On failure the pending copy goes through markSendFailed with
     * the handler wrapped as Left.
     */
    private fun onFileUploadResult(
        toChannel: BaseChannel,
        pendingMessage: FileMessage,
        handler: MessageListHandler?,
        response: ApiResult<*>
    ) {
        when (response) {
            is ApiResult.Success -> {
                val entity = response.value as JsonObject
                val message = MessageFactory.createMessage(context, channelManager, entity, toChannel.url, toChannel.channelType) as FileMessage

                message.sendingStatus = SendingStatus.SUCCEEDED
                upsertThenRun(toChannel, message) {
                    handler?.onResult(message, null)
                }
            }

            is ApiResult.Failure -> {
                markSendFailed(toChannel, pendingMessage, response.exception, TokenOrTimestamp.Left(handler))
            }
        }
    }

    /**
     * Applies the reply of createMessageMetaArrayKeys. Each key of the returned metaarray object
     * is added as MessageMetaArray(key) with no values, so a color key in the reply adds an empty
     * color entry. When the field is missing or can't be read as an object, no key is added and
     * the callback is not called.
     */
    private fun applyMetaArrays(message: ChatMessage, callback: MessageCallback?, result: ApiResult<*>) {
        when (result) {
            is ApiResult.Success -> {
                val entity = (result.value as ReceivedUpdateMessageCommand).json
                val metaArrayEntity =
                    if (entity.has("metaarray")) {
                        try {
                            when (entity.get("metaarray")) {
                                is JsonPrimitive -> {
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

                metaArrayEntity?.let { metaArray ->
                    for (metaArrayKey in metaArray.keySet()) {
                        message.addMetaArray(MessageMetaArray(metaArrayKey))
                    }
                    callback?.onResult(message, null)
                }
            }

            is ApiResult.Failure -> {
                callback?.onResult(message, result.exception)
            }
        }
    }

    /**
     * Result adapter for createScheduledUserMessage. The reply is built as a GROUP UserMessage and
     * handed to the handler, with nothing cached.
     */
    private fun onUserMessageCreated(
        channel: GroupChannel,
        handler: UserMessageCallback?,
        response: ApiResult<*>
    ) {
        when (response) {
            is ApiResult.Success -> {
                val message = MessageFactory.createMessage(context, channelManager, response.value as JsonObject, channel.url, ChannelType.GROUP) as UserMessage
                handler?.onResult(message, null)
            }

            is ApiResult.Failure -> {
                handler?.onResult(null, response.exception)
            }
        }
    }

    /**
     * Same mapping as notifyCompletion. deleteMessage reports through it, so this path changes no
     * local cache.
     */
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

    /**
     * Keys are removed from the local message only after the server succeeded, using the caller's
     * list as given. On failure the message is handed back with the error, and this method leaves
     * it untouched.
     */
    private fun removeMetaArrays(
        metaArrayKeys: List<String>,
        callback: MessageCallback?,
        message: ChatMessage,
        result: ApiResult<*>
    ) {
        when (result) {
            is ApiResult.Success -> {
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

    /**
     * Result adapter for deleteReaction. A failure yields a null event and the request's
     * exception.
     */
    private fun onMessageInfoLoaded(handler: ReactionHandler?, response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> {
                // The whole response object is handed to ReactionEvent as is.
                val messageInfo = ReactionEvent(response.value as JsonObject)
                handler?.onResult(messageInfo, null)
            }

            is ApiResult.Failure -> {
                handler?.onResult(null, response.exception)
            }
        }
    }

    /**
     * Shared by manual and automatic resend of file messages. A message without a sender gets one
     * built from the current user and the channel role. Saved create params receive the new local
     * file only if the message has no uploaded URL yet. A message without saved params gets fresh
     * ones built from it and the file. If neither file nor URL results, the handler gets an error
     * and the original message is returned unsent.
     */
    private fun prepareFileMessage(channel: BaseChannel, message: FileMessage, file: File?, handler: MessageListHandler?): FileMessage? {
        if (message.sender == null) {
            message._sender = Sender.toSender(context.currentUser, channel.currentUserRole)
            if (message.sender != null) {
                // isOperatorMessage becomes true only when the built sender's role equals
                // OperatorFilter.OPERATOR.value. It is left alone when no sender could be built.
                message.isOperatorMessage = message.sender?.role == OperatorFilter.OPERATOR.value
            }
        }

        // Attach the local file only while the message has no uploaded URL yet
        var fileMessageCreateParams = message.fileMessageCreateParams
        if (fileMessageCreateParams != null && message.getPlainUrl().isEmpty() && file != null) {
            fileMessageCreateParams.file = file
        }

        if (fileMessageCreateParams == null) {
            fileMessageCreateParams = FileMessageCreateParams(message, file)
        }
        if (fileMessageCreateParams.file == null && fileMessageCreateParams.fileUrl == null) {
            handler?.onResult(null, InvalidArgumentException("At least one of file or fileUrl in FileMessageCreateParams should be set.").also {
                Logger.warn(it.message)
            })
            return message
        }

        return sendFileMessage(channel, fileMessageCreateParams, message, handler)
    }

    /**
     * Fills in a missing sender as prepareFileMessage does, then resends. Saved create params are
     * reused when present; otherwise params are rebuilt from the message. The message itself is
     * the pending argument, so sendUserMessage clones it back to PENDING instead of making a new
     * one. The handler is wrapped in a lambda even when it is null.
     */
    private fun prepareUserMessage(channel: BaseChannel, message: UserMessage, handler: UserMessageCallback?): UserMessage {
        if (message.sender == null) {
            message._sender = Sender.toSender(context.currentUser, channel.currentUserRole)
            if (message.sender != null) {
                message.isOperatorMessage = message.sender?.role == OperatorFilter.OPERATOR.value
            }
        }

        return sendUserMessage(
            channel,
            message.getMessageCreateParams() ?: UserMessageCreateParams(message),
            message
        ) { userMessage, e -> handler?.onResult(userMessage, e) }
    }

    /**
     * Handles change-log replies. Updated messages are upserted and announced for every channel.
     * Deleted ids are removed from the cache only when the channel supports message caching. The
     * handler gets the updated messages, deleted ids, hasMore and token in either case. On failure
     * both lists and the token are null and hasMore is false.
     */
    private fun handleMessageListResponse(channel: BaseChannel, handler: MessageChangeLogsHandler?, response: ApiResult<*>) {
        if (response is ApiResult.Success) {
            val result = MessageChangeLogsResult.newInstance(context, channelManager, channel, response.value as JsonObject)
            channelManager.channelCacheManager.upsertMessagesAndNotify(channel, result.updatedMessages)
            if (channel.isMessageCacheSupported) {
                channelManager.channelCacheManager.deleteMessagesByIds(channel.url, result.deletedMessageIds)
            }

            handler?.onResult(result.updatedMessages, result.deletedMessageIds, result.hasMore, result.token, null)
        } else if (response is ApiResult.Failure) {
            handler?.onResult(null, null, false, null, response.e)
        }
    }

    /**
     * Continuity is not parsed here, but the page is upserted into the cache. Only the message
     * list reaches the callback.
     */
    private fun handleFirstMessagesResponse(channel: BaseChannel, callback: ResultCallback?, response: ApiResult<*>) {
        if (response is ApiResult.Success) {
            val resultPair = parseMessages(channel, false, response.value as JsonObject, true)
            callback?.onResult(resultPair.first, null)
        } else if (response is ApiResult.Failure) {
            callback?.onResult(null, response.e)
        }
    }

    // Turns the "messages" array of a JSON payload into chat messages and reports
    // whether the batch is continuous.
    private fun parseMessages(
        channel: BaseChannel,
        parseContinuity: Boolean,
        json: JsonObject,
        upsert: Boolean,
    ): Pair<List<BaseMessage>, Boolean> {
        // A missing messages field yields an empty list and no error.
        val messagesJson: JsonArray? = if (json.has("messages")) {
            try {
                when (val element = json.get("messages")) {
                    is JsonPrimitive -> try {
                        element.asJsonArray
                    } catch (e: Exception) {
                        Logger.dev("Json parse expected : " + JsonArray::class.java.simpleName + ", actual: " + element)
                        null
                    }
                    // The cast fails for an object; the failure is logged below.
                    is JsonObject -> element as JsonArray
                    is JsonArray -> element
                    else -> null
                }
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
        } else {
            null
        }
        // Entries that are not JSON objects are dropped, and all except JSON nulls are logged;
        // [obj, null, 5, obj] keeps the two objects.
        val iterable = messagesJson?.mapNotNull { element ->
            try {
                element.asJsonObject
            } catch (e: Exception) {
                if (element !is JsonNull) {
                    Logger.dev("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + element)
                }
                null
            }
        } ?: emptyList()
        val messages = mutableListOf<BaseMessage>()

        // Entries MessageFactory can't build come back null and are skipped, so the list can be
        // shorter than the array.
        iterable.onEach { jsonObj ->
            val message = MessageFactory.createMessage(context, channelManager, jsonObj, channel.url, channel.channelType) ?: return@onEach
            messages += message
        }

        // The flag is read only when parseContinuity is true. A missing or unreadable value counts
        // as not continuous.
        val continuousJson: Boolean? = if (parseContinuity && json.has("is_continuous_messages")) {
            try {
                when (val element = json.get("is_continuous_messages")) {
                    is JsonPrimitive -> try {
                        element.asBoolean
                    } catch (e: Exception) {
                        Logger.dev("Json parse expected : " + Boolean::class.javaObjectType.simpleName + ", actual: " + element)
                        null
                    }
                    // The cast fails for an object or array; the failure is logged below.
                    is JsonObject, is JsonArray -> element as Boolean
                    else -> null
                }
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
        } else {
            null
        }
        val isContinuous = continuousJson ?: false
        // An empty page skips the upsert, so no empty change notification is sent.
        if (upsert && messages.isNotEmpty()) {
            channelManager.channelCacheManager.upsertMessagesAndNotify(channel, messages)
        }
        return messages to isContinuous
    }

    /**
     * Core user-message send for first sends and resends. A resend clones the given message back
     * to PENDING with a new createdAt; a first send builds the pending message from params. That
     * pending object is cached and returned at once. The outcome arrives later through
     * SendUserMessageResultHandler.
     */
    private fun sendUserMessage(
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
        // Caching happens before the connection check, so a send with no current user still
        // appears in the channel and then turns FAILED.
        upsertPendingMessage(channel, myPendingMessage)
        context.currentUser ?: run {
            // The failure is recorded on a separate clone with status FAILED and code 800101. The
            // PENDING object is what the caller gets back.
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

        // Only when params ask for it does the command carry a FallbackApiHandler, which sends the
        // same pending message through sendUserMessageViaApi.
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
            SendUserMessageResultHandler(
                command,
                channelManager,
                channel,
                this,
                channel,
                messageHandler,
                myPendingMessage,
            ),
        )

        // The result arrives later through SendUserMessageResultHandler. The caller gets the pending
        // message at once.
        return myPendingMessage
    }

    /**
     * Core single-file send for first sends and resends. A resend copies the given message back to
     * PENDING with a new createdAt; otherwise createPendingFileMessage builds it. If that throws,
     * the error goes through markSendFailed with no message and null is returned. After caching
     * and the connection check, the send takes one of two paths, depending on whether the params
     * resolve to a URL or a local file.
     */
    private fun sendFileMessage(
        channel: BaseChannel,
        params: FileMessageCreateParams,
        pendingMessage: FileMessage?,
        fileHandler: MessageListHandler?,
    ): FileMessage? {
        // Update item for incomplete task
        val resendMessage = pendingMessage?.copy()?.apply {
            sendingStatus = SendingStatus.PENDING
            createdAt = System.currentTimeMillis()
        }
        val fileMessage = try {
            resendMessage ?: createPendingFileMessage(channel, params)
        } catch (e: SendbirdException) {
            markSendFailed(channel, null, e, TokenOrTimestamp.Left(fileHandler))
            return null
        }
        // The pending message is cached before the connection check, as in sendUserMessage.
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
        // When params give no uploadable file info, the pending message is returned without being
        // queued or sent.
        val fileInfo = params.getOrCreateUploadableFileInfo() ?: return fileMessage
        val fileUrlOrFileItem = fileInfo.fileUrlOrFile
        // A URL needs no upload. A complete FileMessageCommand is built up front from the pending
        // message's size and auth flag and queued with the pending message.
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
                        fileMessage.getSize(),
                        UploadableFileUrlInfo(
                            fileUrl,
                            null,
                            fileMessage.requireAuth,
                            fileMessage.getSize(),
                        ),
                        listOfNotNull(fileInfo.uploadableFileUrlInfo),
                        null,
                    ),
                    FileSentRefOne(fileMessageHandler),
                ),
            )
        } else if (fileUrlOrFileItem is TokenOrTimestamp.Right) {
            // A local file is queued with no command yet. UploadResultHandler receives this queue
            // item together with the upload result.
            val queueItem = MessageSendQueue.QueueItem(
                fileMessage,
                params,
                null,
                FileSentRefTwo(fileMessageHandler),
            )

            uploadQueue.enqueue(channel, queueItem)

            // Upload file
            val progressHandlerBridge: ProgressHandler? =
                if (fileHandler is UploadProgressCallback || fileHandler is FileSendResultCallback) {
                    // Progress is bridged only for the two progress-aware callback types. The byte
                    // counts are converted to Int before notifyProgress.
                    ProgressHandler { requestId, bytesSent, totalBytesSent, totalBytesToSend ->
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
            // fileMessage.requestId is passed as the upload's request id, which the progress
            // bridge reports back.
            uploadFile( // Upload the file
                fileMessage.requestId,
                fileUrlOrFileItem.value as File,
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

    /**
     * UploadProgressCallback gets the three counts only, and FileSendResultCallback also gets the
     * request id. Any other handler type gets nothing.
     */
    private fun notifyProgress(
        requestId: String,
        bytesSent: Int,
        totalBytesSent: Int,
        totalBytesToSend: Int,
        fileHandler: Any?,
    ) {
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
        // Only PENDING messages that auto resend isn't already tracking are written. The upsert is
        // submitted to executor instead of running on the caller's thread.
        if (pendingMessage.sendingStatus == SendingStatus.PENDING && !pendingMessage.isAutoResendRegistered) {
            executor.submit {
                channelManager.channelCacheManager.upsertMessagesAndNotify(channel, listOf(pendingMessage))
            }
        }
    }

    /**
     * Sends each params entry independently through sendFileMessage. Every entry gets its own
     * CompositeCallback, and all of them share one AtomicInteger and the full params list. An
     * entry whose pending message can't be built returns null and is left out. Three params with
     * one lacking both file and URL return two messages.
     */
    private fun sendFileMessages(
        channel: BaseChannel,
        params: List<FileMessageCreateParams>,
        fileSendCallback: FileSendCallback?,
        fileSendResultCallback: FileSendResultCallback?,
    ): List<FileMessage> {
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

    /**
     * Body of the fallback handler. The calling thread blocks on the request's future, and any
     * exception from send or get is wrapped in SendbirdException. A Success becomes a
     * MessageCommand built from the reply's string form with the flag true; a Failure rethrows its
     * exception.
     */
    private fun sendUserMessageViaApi(
        channel: BaseChannel,
        pendingMessage: UserMessage,
        params: UserMessageCreateParams,
    ): MessageCommand {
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

    /**
     * Failure path for file, multiple-files and copied sends. message.copy() gives the object that
     * changes: code 800240 makes it CANCELED, any other code makes it FAILED, and the code is
     * stored on it. handleFailedMessage then updates the cache and runs ErrorResultDispatch last.
     * A null message, as when the pending file message couldn't be built, skips the cache step and
     * only dispatches.
     */
    internal fun markSendFailed(
        channel: BaseChannel,
        message: BaseMessage?,
        e: SendbirdException,
        handler: TokenOrTimestamp<*, *>,
    ) {
        val clonedMsg = message?.copy()?.also {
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
     * All cache work is submitted to executor, and onFinished runs last in each branch. A CANCELED
     * message is deleted locally, and internal listeners get onLocalMessageCancelled. Any other
     * non-FAILED status only runs onFinished. A null failed message runs onFinished at once on the
     * caller's thread.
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
                        Logger.dev("useCache: ${context.useLocalCache}, channelType: ${it.channelType}, autoResendable: ${it.isAutoResendable}, hasParams: ${it.getMessageCreateParams() != null}")
                        // A FAILED group message that can auto resend, with the local cache on, is
                        // registered once, if not already registered and a pending message exists.
                        // It is not upserted here. Otherwise it is marked unregistered and stored
                        // as FAILED for group channels only. A non-group message just reaches
                        // onFinished.
                        if (context.useLocalCache && it.channelType == ChannelType.GROUP && it.isAutoResendable) {
                            if (!it.isAutoResendRegistered && pendingMessage != null) {
                                Logger.dev("autoResendRegistered: ${autoResender.register(channel, pendingMessage)}")
                            }
                        } else {
                            it.isAutoResendRegistered = false
                            if (it.channelType == ChannelType.GROUP) {
                                channelManager.channelCacheManager.upsertMessagesAndNotify(channel, listOf(it))
                            }
                        }
                        onFinished()
                    }
                    SendingStatus.CANCELED -> {
                        channelManager.channelCacheManager.deleteLocalMessage(it)
                        channelManager.broadcastInternal { listener -> listener.onLocalMessageCancelled(it) }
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
        // User sends end with ErrorCallbackDispatch, built with the failed clone and the
        // exception, instead of ErrorResultDispatch.
        handleFailedMessage(
            channel,
            pendingMessage,
            failedMessage,
            ErrorCallbackDispatch(handler, failedMessage, e),
        )
    }

    /**
     * The upsert and the handler run together on executor, with the handler after the upsert call.
     * A null message skips the upsert, but the handler still runs.
     */
    internal fun upsertThenRun(
        channel: BaseChannel,
        message: BaseMessage?,
        handler: () -> Unit,
    ) {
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
        handler: MessageListHandler?,
    ) {
        // Creates a scheduled file message. The reply is built as a GROUP FileMessage and passed
        // on without touching the cache.
        context.requestQueue.send(request) { response ->
            when (response) {
                is ApiResult.Success -> {
                    val fileMessage =
                        MessageFactory.createMessage(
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

    /**
     * Same handling as requestFileUpload, but for updating a scheduled file message. Both branches
     * of updateScheduledFileMessage end here.
     */
    internal fun requestFileMessageSend(
        channel: GroupChannel,
        request: ScheduledFileMessageUpdate,
        handler: MessageListHandler?,
    ) {
        context.requestQueue.send(request) { response ->
            when (response) {
                is ApiResult.Success -> {
                    val fileMessage =
                        MessageFactory.createMessage(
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

    /**
     * Result adapters that take the MessageSender as a parameter to reach its context and
     * channelManager.
     */
    companion object {
        /**
         * Result adapter for translateUserMessage. req_id is set to the original requestId before
         * building, so the translated message carries the local message's request id. It is stored
         * with upsertMessages. Internal listeners then get one TRANSLATED upsert result with no
         * previous message, before the callback runs.
         */
        private fun handleSendResult(
            message: UserMessage,
            sender: MessageSender,
            baseChannel: BaseChannel,
            callback: UserMessageCallback?,
            sendResult: ApiResult<*>,
        ) {
            when (sendResult) {
                is ApiResult.Success<*> -> {
                    val json = sendResult.value as JsonObject
                    json.addProperty("req_id", message.requestId)
                    val newMessage = MessageFactory.createMessage(
                        sender.context,
                        sender.channelManager,
                        json,
                        baseChannel.url,
                        baseChannel.channelType,
                    ) as UserMessage
                    newMessage.sendingStatus = SendingStatus.SUCCEEDED
                    sender.channelManager.channelCacheManager.upsertMessages(
                        baseChannel,
                        listOf(newMessage),
                    )
                    sender.channelManager.broadcastInternal {
                        it.onLocalMessageUpserted(
                            MessageUpsertResult(
                                null,
                                newMessage,
                                MessageUpsertResult.UpsertType.TRANSLATED,
                            )
                        )
                    }
                    callback?.onResult(newMessage, null)
                }

                is ApiResult.Failure -> {
                    callback?.onResult(null, sendResult.e)
                }
            }
        }

        /**
         * Maps the reply of pin, unpin and sendScheduledMessageNow to onResult(null) or the error;
         * nothing is cached.
         */
        private fun handleVoidResult(
            callback: CompletionHandler?,
            sendResult: ApiResult<*>,
        ) {
            when (sendResult) {
                is ApiResult.Success<*> -> callback?.onResult(null)
                is ApiResult.Failure -> callback?.onResult(sendResult.e)
            }
        }

        /**
         * Result adapter for adding or removing meta array values. Each key of the returned
         * metaarray object is rebuilt with its values and added to the message, dropping values
         * that toTypedValue turns into null. A reply with color mapped to red and blue adds
         * MessageMetaArray(color, [red, blue]).
         */
        private fun applyMetaArrayResult(
            callback: MessageCallback?,
            message: BaseMessage,
            sendResult: ApiResult<*>,
        ) {
            when (sendResult) {
                is ApiResult.Success<*> -> {
                    val result = sendResult.value as ReceivedUpdateMessageCommand
                    val metaArray = result.json.get("metaarray")?.takeIf { it.isJsonObject }?.asJsonObject
                    // The callback is only notified when the response carries a meta array.
                    if (metaArray != null) {
                        for (keyToValues in metaArray.entrySet()) {
                            val keyName = keyToValues.key
                            val valueArrays =
                                keyToValues.value.asJsonArray.map { it.toTypedValue<String>() }
                                    .filterNotNull()
                            message.addMetaArray(MessageMetaArray(keyName, valueArrays))
                        }
                        callback?.onResult(message, null)
                    }
                }

                is ApiResult.Failure -> {
                    callback?.onResult(message, sendResult.e)
                }
            }
        }

        /**
         * Result adapter for updateScheduledUserMessage. It builds a GROUP UserMessage from the
         * reply without caching it.
         */
        private fun handleGroupMessageResult(
            sender: MessageSender,
            channel: GroupChannel,
            callback: UserMessageCallback?,
            sendResult: ApiResult<*>,
        ) {
            when (sendResult) {
                is ApiResult.Success<*> -> {
                    val message = MessageFactory.createMessage(
                        sender.context,
                        sender.channelManager,
                        sendResult.value as JsonObject,
                        channel.url,
                        ChannelType.GROUP,
                    ) as UserMessage
                    callback?.onResult(message, null)
                }

                is ApiResult.Failure -> {
                    callback?.onResult(null, sendResult.e)
                }
            }
        }
    }

    /**
     * Shared by addMessageMetaArrayValues and removeMessageMetaArrayValues. An AdminMessage is
     * refused first, then an empty list, and these errors reach only a non-null callback. Only
     * UserMessage and FileMessage send a request, with isUpsert as the add flag and false as the
     * key flag. Any other type returns with no callback.
     */
    private fun updateMetaArrays(
        channel: BaseChannel,
        message: BaseMessage,
        metaArrays: List<MessageMetaArray>,
        isUpsert: Boolean,
        callback: MessageCallback?
    ) {
        val param = when {
            message is AdminMessage -> "Cannot update meta array keys on AdminMessage[${message.summarizedToString()}]"
            metaArrays.isEmpty() -> "metaArrayKeys shouldn't be empty."
            else -> null
        }

        if (param != null) {
            if (callback != null) {
                val e = InvalidArgumentException(param)
                Logger.w(e.message)
                callback.onResult(message, e)
            }
            return
        }

        when (message) {
            is UserMessage -> {
                channelManager.updateMessage<UserMessage>(
                    channel,
                    UserMessageUpdateRequest(
                        channel.url,
                        message.messageId,
                        null,
                        metaArrays,
                        isUpsert,
                        false
                    )
                ) {
                    applyMetaArrayResult(callback, message, it)
                }
            }

            is FileMessage -> {
                channelManager.updateMessage<FileMessage>(
                    channel,
                    FileMessageUpdateCommand(
                        channel.url,
                        message.messageId,
                        null,
                        metaArrays,
                        isUpsert,
                        false
                    )
                ) {
                    applyMetaArrayResult(callback, message, it)
                }
            }
        }
    }

    /**
     * Uploads a local file through the request queue and reports a Left UploadableFileUrlInfo or a
     * Right error. It fails before sending when appInfo is missing or the file exceeds
     * uploadSizeLimit. With a limit of 10, a 10-byte file is sent and an 11-byte file fails with
     * code 800260.
     */
    internal fun uploadFile(
        requestId: String,
        fileUrl: File,
        name: String?,
        mimeType: String?,
        thumbnailSizes: List<ThumbnailSize>?,
        channelUrl: String,
        progressHandler: ProgressHandler?,
        callback: (TokenOrTimestamp<UploadableFileUrlInfo, SendbirdException>) -> Unit
    ) {
        val appInfo = context.appInfo
        if (appInfo == null) {
            val e =
                ConnectionRequiredException("appInfo is not set when checked before trying to upload a file message.")
            Logger.w(e.message)
            callback(TokenOrTimestamp.Right(e))
            return
        }
        if (appInfo.uploadSizeLimit < fileUrl.length()) {
            val e =
                SendbirdException(
                    "Please check file size before sending using SendbirdChat.appInfo.uploadSizeLimit.",
                    800260
                )
            callback(TokenOrTimestamp.Right(e))
            return
        }

        val request =
            FileUploadRequest(
                requestId,
                fileUrl,
                name,
                mimeType,
                thumbnailSizes,
                channelUrl,
                progressHandler,
            )
        context.requestQueue.send(request) { sendResult ->
            handleUploadResponse(name, mimeType, callback, sendResult)
        }
    }

    /**
     * The reply must be a JSON object with a url string, else the callback gets a
     * MalformedDataException. Missing thumbnails become null, require_auth defaults to false and
     * file_size to 0. Name and MIME type are the caller's values, not the server's.
     */
    private fun handleUploadResponse(
        name: String?,
        mimeType: String?,
        callback: (TokenOrTimestamp<UploadableFileUrlInfo, SendbirdException>) -> Unit,
        sendResult: ApiResult<*>,
    ) {
        when (sendResult) {
            is ApiResult.Success<*> -> {
                val json = sendResult.value as? JsonObject
                val url = json?.getOrNull<String>("url")
                if (json == null || url == null) {
                    callback(TokenOrTimestamp.Right(MalformedDataException("Failed to parse the upload response: ${sendResult.value}")))
                    return
                }
                val info = UploadableFileUrlInfo(
                    url,
                    json.get("thumbnails")?.takeIf { it.isJsonArray }?.asJsonArray,
                    json.getOrNull<Boolean>("require_auth") ?: false,
                    json.getOrNull<Int>("file_size") ?: 0,
                    name,
                    mimeType,
                )
                callback(TokenOrTimestamp.Left(info))
            }
            is ApiResult.Failure<*> -> callback(TokenOrTimestamp.Right(sendResult.e))
        }
    }

    /**
     * Upsert form of updateMetaArrays: isUpsert true goes into the request's add flag.
     */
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

    /**
     * Adds a reaction key for the current user. The reply is wrapped in ReactionEvent inline, and
     * no local message is changed here.
     */
    override fun addReaction(
        channel: BaseChannel,
        message: BaseMessage,
        key: String,
        completionHandler: ReactionHandler?,
    ) {
        val request = MessageReactionRequest(
            isOpenChannel = channel.isOpenChannel,
            channelUrl = channel.url,
            messageId = message.messageId,
            key = key,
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

    /**
     * Resend entry for automatic resend. It refuses only already-sent messages and skips the other
     * validateResendMessage checks, including the auto-resend one. It then resends with no new
     * local file, so only the saved file or URL is used.
     */
    override fun autoResendFileMessage(
        channel: BaseChannel,
        fileMessage: FileMessage,
        handler: MessageListHandler,
    ) {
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

    /**
     * Automatic resend of a user message. Only already-sent messages are refused, logged at dev
     * level, before prepareUserMessage clones and sends it.
     */
    override fun autoResendUserMessage(
        channel: BaseChannel,
        userMessage: UserMessage,
        completionHandler: UserMessageCallback?,
    ) {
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

    /**
     * Cancels on the server only. No local message is changed, and notifyCompletion reports the
     * outcome.
     */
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

    /**
     * Copies a sent file message to another channel by reusing its URL, thumbnails and size, so
     * nothing is uploaded. After validation, a pending copy is cached in the target channel and
     * returned. With the connection OPEN the command goes through requestSender. Otherwise, with
     * no network it fails with code 800200, and with network it goes through the request queue and
     * onFileUploadResult finishes it.
     */
    override fun copyFileMessage(
        fromChannel: BaseChannel,
        toChannel: BaseChannel,
        fileMessage: FileMessage,
        handler: MessageListHandler?,
    ): FileMessage? {
        val error = validateCopyArguments(fromChannel, toChannel, fileMessage)
        if (error != null) {
            handler?.onResult(null, error)
            return null
        }

        val pendingInfo = with(MessageFactory) { fileMessage.createCopiedPendingMessage(context, channelManager, toChannel) }
        upsertPendingMessage(toChannel, pendingInfo)

        if (context.currentUser == null) {
            markSendFailed(
                channel = toChannel,
                message = pendingInfo,
                e = SendbirdException(
                    "Connection must be made before you forward message.",
                    800101
                ),
                handler = TokenOrTimestamp.Left(handler)
            )
            return pendingInfo
        }

        // The copy starts at top level: parentMessageId 0, no push option, not pinned, and no
        // fallback API handler.
        val command = FileMessageCommand(
            requestId = pendingInfo.requestId,
            0L,
            channelUrl = toChannel.url,
            data = fileMessage.data,
            customType = fileMessage.customType,
            mentionType = fileMessage.mentionType,
            mentionedUserIds = fileMessage.mentionedUserIds,
            null,
            metaArrays = fileMessage.metaArrays,
            appleCriticalAlertOptions = fileMessage.appleCriticalAlertOptions,
            replyToChannel = fileMessage.isReplyToChannel,
            false,
            defaultFileSize = fileMessage.getSize(),
            uploadableFileUrlInfo = UploadableFileUrlInfo(
                url = fileMessage.getPlainUrl(),
                thumbnails = fileMessage.getThumbnails().map { it.toJson() }.toJsonArray(),
                isRequireAuth = fileMessage.requireAuth,
                fileSize = fileMessage.getSize()
            ),
            uploadableFileUrlInfoList = listOfNotNull(fileMessage.getUploadableFileUrlInfo()),
            fallbackApiHandler = null
        )

        if (ChatFacade.getConnectionState() == ConnectionState.OPEN) {
            channelManager.requestSender.send(
                true,
                command,
                CopyFileMessageResultHandler(
                    command = command,
                    channelEventHandler = channelManager,
                    channel = toChannel,
                    handler = handler,
                    messageSender = this,
                    channelForFailure = toChannel,
                    message = pendingInfo
                )
            )
        } else {
            if (!context.isNetworkConnected) {
                markSendFailed(
                    channel = toChannel,
                    message = pendingInfo,
                    e = SendbirdException(
                        "Internet is not available when trying to copy file message.",
                        800200
                    ),
                    handler = TokenOrTimestamp.Left(handler)
                )
            } else {
                val request = command.toSendFileMessageRequest(
                    openChannel = toChannel.isOpenChannel,
                    currentUser = context.currentUser ?: return pendingInfo
                )

                context.requestQueue.send(request) { result ->
                    onFileUploadResult(toChannel, pendingInfo, handler, result)
                }
            }
        }

        return pendingInfo
    }

    /**
     * Copies a sent user message to the target channel as a new command: its text, data, mentions,
     * meta arrays, translation languages and poll id. The command is sent only through
     * requestSender, with no fallback. With no current user, the FAILED clone carries code 800101
     * while the reported exception is a ConnectionRequiredException.
     */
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

        val pendingInfo = with(MessageFactory) { userMessage.createCopiedPendingMessage(context, channelManager, toChannel) }
        upsertPendingMessage(toChannel, pendingInfo)

        if (context.currentUser == null) {
            val failedMessage = BaseMessage.clone(pendingInfo) as? UserMessage
            failedMessage?.sendingStatus = SendingStatus.FAILED
            failedMessage?._errorCode = 800101
            val sendbirdException =
                ConnectionRequiredException("Connection must be made before you copy a message.")
            Logger.warn(sendbirdException.message)
            handleFailedUserMessage(
                channel = toChannel,
                pendingMessage = pendingInfo,
                failedMessage = failedMessage,
                e = sendbirdException,
                handler = handler
            )

            return pendingInfo
        }

        // Target languages are the keys of the existing translations, or null when there are none.
        // Translations for ko and es ask for both again.
        val request = UserMessageCommand(
            requestId = pendingInfo.requestId,
            0L,
            channelUrl = toChannel.url,
            message = userMessage.message,
            data = userMessage.data,
            customType = userMessage.customType,
            mentionType = userMessage.mentionType,
            mentionedMessageTemplate = null,
            mentionedUserIds = userMessage.mentionedUserIds,
            pushNotificationDeliveryOption = null,
            metaArrays = userMessage.metaArrays,
            targetLanguages = userMessage.translations.takeIf { it.isNotEmpty() }?.keys?.toList(),
            silent = false,
            appleCriticalAlertOptions = userMessage.appleCriticalAlertOptions,
            pollId = userMessage.poll?.id,
            replyToChannel = false,
            pinnedMessage = false
        )

        channelManager.requestSender.send(
            true,
            request,
            CopyUserMessageResultHandler(
                command = request,
                channelEventHandler = channelManager,
                channel = toChannel,
                handler = handler,
                message = pendingInfo,
                messageSender = this,
                failedChannel = toChannel
            )
        )

        return pendingInfo
    }

    /**
     * Counterpart of deleteMessageMetaArrayKeys, with both flags true. Duplicate keys are dropped,
     * the server creates the keys, and applyMetaArrays adds those the reply returns. Errors reach
     * only a non-null handler.
     */
    override fun createMessageMetaArrayKeys(
        channel: BaseChannel,
        message: BaseMessage,
        metaArrayKeys: List<String>,
        completionHandler: MessageCallback?,
    ) {
        val isAdminMessage = message is AdminMessage
        if (!isAdminMessage && metaArrayKeys.isNotEmpty()) {
            val metaArrays = metaArrayKeys.distinct().map { MessageMetaArray(it) }
            val request = when (message) {
                is UserMessage -> UserMessageUpdateRequest(
                    channel.url,
                    message.messageId,
                    null,
                    metaArrays,
                    addMetaArray = true,
                    metaArrayKey = true
                )
                is FileMessage -> FileMessageUpdateCommand(
                    channel.url,
                    message.messageId,
                    null,
                    metaArrays,
                    true,
                    true
                )
                else -> return
            }
            channelManager.updateMessage<BaseMessage>(channel, request) { result ->
                applyMetaArrays(message, completionHandler, result)
            }
        } else {
            val errorMessage = if (isAdminMessage) {
                "Cannot create meta array keys on AdminMessage[${message.summarizedToString()}]"
            } else {
                "metaArrayKeys shouldn't be empty."
            }
            completionHandler?.let {
                val e = InvalidArgumentException(errorMessage)
                Logger.warn(e.message)
                it.onResult(message, e)
            }
        }
    }

    /**
     * Fills defaults into the caller's params before building. With a fileUrl, missing name and
     * type become empty and size 0. With only a file, a missing or empty name and type come from
     * the file and ThreadUtils.extension, and a missing or 0 size from ThreadUtils.size. When both
     * are set, the URL branch runs and the file isn't inspected. When neither is set, it throws
     * InvalidArgumentException.
     */
    @Throws(SendbirdException::class)
    fun createPendingFileMessage(
        channel: BaseChannel,
        params: FileMessageCreateParams
    ): FileMessage {
        val file = params.file
        if (params.fileUrl != null) {
            params.fileName = params.fileName ?: ""
            params.mimeType = params.mimeType ?: ""
            params.fileSize = params.fileSize ?: 0
        } else if (file != null) {
            params.fileName = params.fileName?.takeIf { it.isNotEmpty() } ?: file.name
            params.mimeType = params.mimeType?.takeIf { it.isNotEmpty() }
                ?: ThreadUtils.extension(file)
            params.fileSize = params.fileSize?.takeIf { it != 0 } ?: ThreadUtils.size(file)
        } else {
            val e = InvalidArgumentException("At least one of file or fileUrl in FileMessageCreateParams should be set.")
            Logger.warn(e.message)
            throw e
        }

        return with(MessageFactory) { params.createPendingMessage(context, channelManager, channel) }
    }

    /**
     * Thin wrapper over MessageFactory, internal so pending user messages can be built outside
     * this class.
     */
    internal fun createPendingUserMessage(channel: BaseChannel, params: UserMessageCreateParams): UserMessage {
        return with(MessageFactory) { params.createPendingMessage(context, channelManager, channel) }
    }

    /**
     * Returns the locally built scheduled message at once, with nothing cached. A file is uploaded
     * first and UploadUrlResultHandler continues. A URL alone is sent directly with requireAuth
     * false, no thumbnails and size -1 when none is given. Null input or a blank URL calls back
     * with an error and returns null.
     */
    override fun createScheduledFileMessage(
        channel: GroupChannel,
        scheduledFileMessageCreateParams: ScheduledFileMessageCreateParams,
        handler: MessageListHandler?,
    ): FileMessage? {
        if (scheduledFileMessageCreateParams.fileUrlOrFile == null) {
            handler?.let {
                val e =
                    InvalidArgumentException("File in ScheduledFileMessageCreateParams should not be null.")
                Logger.warn(e.message)
                it.onResult(null, e)
            }
            return null
        }

        val pendingMessage = MessageFactory.createScheduledMessage(context, channelManager, channel, scheduledFileMessageCreateParams) as FileMessage

        val file = scheduledFileMessageCreateParams.file
        if (file != null) {
            uploadFile(
                requestId = ThreadUtils.generateRequestId(),
                fileUrl = file,
                name = scheduledFileMessageCreateParams.fileName,
                mimeType = scheduledFileMessageCreateParams.mimeType,
                thumbnailSizes = scheduledFileMessageCreateParams.thumbnailSizes,
                channelUrl = channel.url,
                progressHandler = null,
                callback = UploadUrlResultHandler(
                    groupChannel = channel,
                    message = pendingMessage,
                    params = scheduledFileMessageCreateParams,
                    messageSender = this,
                    handler = handler
                )
            )
        } else {
            val fileUrl = scheduledFileMessageCreateParams.fileUrl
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
                fileUrl = fileUrl,
                requireAuth = false,
                fileSize = scheduledFileMessageCreateParams.fileSize ?: -1,
                thumbnails = null,
                params = scheduledFileMessageCreateParams
            )

            requestFileUpload(channel, request, handler)
        }

        return pendingMessage
    }

    /**
     * No local validation or connection check. The pending message's requestId travels with the
     * request, and onUserMessageCreated builds the reply as a separate message.
     */
    override fun createScheduledUserMessage(
        channel: GroupChannel,
        scheduledUserMessageCreateParams: ScheduledUserMessageCreateParams,
        handler: UserMessageCallback?,
    ): UserMessage {
        val pendingMessage = MessageFactory.createScheduledMessage(context, channelManager, channel, scheduledUserMessageCreateParams) as UserMessage

        val request = ScheduledUserMessageRequest(
            channelUrl = channel.url,
            requestId = pendingMessage.requestId,
            params = scheduledUserMessageCreateParams
        )

        context.requestQueue.send(request) { result ->
            onUserMessageCreated(channel, handler, result)
        }

        return pendingMessage
    }

    /**
     * Deletes by id on the server. This path changes no local cache and reports through
     * notifyVoidResult.
     */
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
