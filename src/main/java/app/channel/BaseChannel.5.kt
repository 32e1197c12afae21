package app.channel

import app.channel.request.AddOperatorsRequest
import poll.request.AddPollOptionRequest
import poll.request.ClosePollRequest
import app.metadata.CreateMetaDataRequest
import app.metadata.DeleteAllMetaDataRequest
import app.metadata.DeleteMetaDataRequest
import app.metadata.GetAllMetaDataRequest
import app.metadata.GetMetaDataRequest
import app.channel2.ChannelEventHandler
import app.channel2.MutedInfoResult
import app.message.MessageOperations
import app.query.MessageListParams2
import app.task.TaskRunner
import app.util.ApiResult
import app.util.HashCodeUtils
import app.util.RequestCommand
import app.util.ThreadUtils
import app.util.TokenOrTimestamp
import chat.handler.Callback
import chat.handler.ChannelResultHandler2
import chat.handler.CompletionHandler
import chat.handler.CompletionHandler2
import chat.handler.FileMessageHandler
import chat.handler.MessageCallback
import chat.handler.MessageChangeLogsHandler
import chat.handler.MessageListHandler
import chat.handler.MuteResultHandler
import chat.handler.PollChangeLogsHandler
import chat.handler.ResultCallback
import chat.handler.UserMessageCallback
import chat.main.ChatSession
import chat.request.UnmuteUserRequest
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.MessageMetaArray
import com.sendbird.android.message.UserMessage
import error.InvalidArgumentException
import error.SendbirdException
import logging.Logger
import openchannel.metacounter.ChannelUrlRequest
import openchannel.metacounter.EmptyMetaCounterKeysRequest
import openchannel.metacounter.MetaCounterKeysRequest
import openchannel.metacounter.MetaCounterKeyRequest
import openchannel.metacounter.MetaCounterMode
import openchannel.metacounter.MetaCounterRequest
import openchannel.metacounter.MetaCounterUpsertRequest

/**
 * Two channels are equal, and hash alike, when both url and createdAt match. hashCode and equals
 * must keep using the same pair or hashed collections will miss entries.
 */
abstract class BaseChannel {
    private var createdAtField: Long = 0
    private var isDirty = false
    var messageCollectionLastAccessedAt = 0L
        private set
    internal lateinit var context: ChatSession
        private set
    internal lateinit var messageManager: MessageOperations
        private set
    internal lateinit var channelManager: ChannelEventHandler
        private set
    private var urlField = ""
    private var nameField = ""
    /**
     * Every read checks the connection first. The map is cast straight from metaDataCache, so it
     * reflects whatever that cache holds at the moment of the call.
     */
    val cachedMetaData: Map<String, String> get() {
        checkConnected()
        return metaDataCache.asMap() as Map<String, String>
    }
    /**
     * Any channel that is neither OpenChannel nor FeedChannel reports GROUP, so a new subclass
     * falls into GROUP unless a branch is added here.
     */
    val channelType: ChannelType
        get() = when (this) {
            is OpenChannel -> ChannelType.OPEN
            is FeedChannel -> ChannelType.FEED
            else -> ChannelType.GROUP
        }
    var coverUrl = ""
        get() {
            checkConnected()
            return field
        }
        private set
    var data = ""
        get() {
            checkConnected()
            return field
        }
        private set
    private var frozen = false
    private var ephemeral = false
    private lateinit var metaDataCache: RequestCommand

    internal open val currentUserRole: Role
        get() = Role.NONE

    internal open fun isDirty(): Boolean = isDirty

    /**
     * Subclasses may override this, but the value still lands in createdAtField. equals and
     * hashCode read it through the overridable createdAt getter.
     */
    protected open fun setCreatedAt(createdAt: Long) {
        createdAtField = createdAt
    }

    protected open fun setName(value: String) {
        nameField = value
    }

    protected open fun setUrl(value: String) {
        urlField = value
    }

    /**
     * Must stay consistent with equals, which compares the same url and createdAt.
     */
    override fun hashCode(): Int = HashCodeUtils.generateHashCode(url, createdAt)

    open val name: String
        get() = nameField

    fun getPollChangeLogsSinceTimestamp(ts: Long, handler: PollChangeLogsHandler?) {
        checkConnected()
        context.pollManager.getPollChangeLogs(channelType, url, TokenOrTimestamp.Right(ts)) { polls, deletedPollIds, hasMore, token, e ->
            notifyPollChangeLogsByTimestamp(handler, polls, deletedPollIds, hasMore, token, e)
        }
    }

    fun getPollChangeLogsSinceToken(token: String?, handler: PollChangeLogsHandler?) {
        checkConnected()
        context.pollManager.getPollChangeLogs(channelType, url, TokenOrTimestamp.Left(token)) { polls, deletedPollIds, hasMore, nextToken, e ->
            notifyPollChangeLogsByToken(handler, polls, deletedPollIds, hasMore, nextToken, e)
        }
    }

    fun addMessageMetaArrayValues(
        message: BaseMessage,
        metaArrays: List<MessageMetaArray>,
        handler: MessageCallback?
    ) {
        checkConnected()
        messageManager.addMessageMetaArrayValues(
            this,
            message,
            metaArrays
        ) { updatedMessage, e -> notifyMessageResult(handler, updatedMessage, e) }
    }

    fun addOperators(userIds: Collection<String>, handler: CompletionHandler?) {
        checkConnected()
        // An empty list never reaches the request queue; the handler gets the failure dispatch
        // instead.
        if (userIds.isEmpty()) {
            ThreadUtils.runOnThreadOption(handler, EmptyUserIdsFailureRetryDispatcher)
            return
        }
        context.requestQueue.send(
            AddOperatorsRequest(isOpenChannel(), url, userIds, context.currentUser)
        ) { response -> notifyResponseResult(handler, response) }
    }

    fun addPollOption(pollId: Long, optionText: String, handler: ChannelResultHandler2) {
        checkConnected()
        // An empty optionText is rejected before any request. The handler is called directly on
        // the caller's thread with a null channel, not through ThreadUtils.
        if (optionText.isEmpty()) {
            val e = InvalidArgumentException("optionText should not be empty.")
            Logger.warn(e.message)
            handler.onResult(null, e)
            return
        }
        context.requestQueue.send(
            AddPollOptionRequest(
                pollId,
                channelType,
                url,
                optionText,
                context.currentUser
            )
        ) { response ->
            handleChannelResponse(
                this,
                handler,
                response
            )
        }
    }

    fun addReaction(message: BaseMessage, key: String, handler: FileMessageHandler?) {
        checkConnected()
        messageManager.addReaction(this, message, key) { event, e ->
            notifyFileMessageResult(
                handler,
                event,
                e
            )
        }
    }

    /**
     * Returns whatever the request queue reports, so false means the queue did not cancel a
     * request with this id.
     */
    fun cancelFileMessageUpload(requestId: String): Boolean {
        checkConnected()
        return context.requestQueue.cancelRequest(requestId)
    }

    fun closePoll(pollId: Long, handler: ChannelResultHandler2) {
        checkConnected()

        context.requestQueue.send(ClosePollRequest(pollId, context.currentUser)) { response ->
            handleChannelResponseAsync(
                this,
                handler,
                response
            )
        }
    }

    /**
     * The returned message comes straight from messageManager and may be null; the final result
     * also arrives through the handler.
     */
    fun copyFileMessage(
        targetChannel: BaseChannel,
        fileMessage: FileMessage,
        handler: MessageListHandler?
    ): FileMessage? {
        checkConnected()
        return messageManager.copyFileMessage(
            this,
            targetChannel,
            fileMessage
        ) { copiedMessage, e -> notifyMessageListResult(handler, copiedMessage, e) }
    }

    fun copyUserMessage(
        targetChannel: BaseChannel,
        userMessage: UserMessage,
        handler: UserMessageCallback?
    ): UserMessage? {
        checkConnected()
        return messageManager.copyUserMessage(
            this,
            targetChannel,
            userMessage
        ) { copiedMessage, e -> notifyUserMessageResultAsync(handler, copiedMessage, e) }
    }

    fun createMessageMetaArrayKeys(
        message: BaseMessage,
        metaArrayKeys: List<String>,
        handler: MessageCallback?
    ) {
        checkConnected()
        messageManager.createMessageMetaArrayKeys(this, message, metaArrayKeys) { updatedMessage, e ->
            notifyMessageResultAsync(
                handler,
                updatedMessage,
                e
            )
        }
    }

    fun createMetaCounters(
        metaCounterMap: Map<String, Int>,
        handler: Callback?
    ) {
        checkConnected()
        context.requestQueue.send(
            MetaCounterRequest(isOpenChannel(), url, metaCounterMap),
            MetaCounterCallback(handler)
        )
    }

    fun createMetaData(metaDataMap: Map<String, String>, handler: CompletionHandler2?) {
        checkConnected()
        context.requestQueue.send(
            CreateMetaDataRequest(isOpenChannel(), url, metaDataMap),
            MetaDataCreateCallback(this, handler)
        )
    }

    fun decreaseMetaCounters(
        metaCounterMap: Map<String, Int>,
        handler: Callback?
    ) {
        checkConnected()
        context.requestQueue.send(
            MetaCounterUpsertRequest(
                isOpenChannel(),
                url,
                metaCounterMap,
                false,
                MetaCounterMode.DECREASE
            ),
            MetaCounterDecreaseCallback(handler)
        )
    }
    fun deleteAllMetaCounters(handler: CompletionHandler?) {
        checkConnected()
        context.requestQueue.send(
            ChannelUrlRequest(isOpenChannel(), url)
        ) { response -> dispatchVoidResponse(handler, response) }
    }
    fun deleteAllMetaData(handler: CompletionHandler?) {
        checkConnected()
        context.requestQueue.send(
            DeleteAllMetaDataRequest(isOpenChannel(), url)
        ) { response ->
            handleDeletedMetaDataResponse(
                handler,
                this,
                response
            )
        }
    }
    fun deleteMessageMetaArrayKeys(
        message: BaseMessage,
        metaArrayKeys: List<String>,
        handler: MessageCallback?
    ) {
        checkConnected()
        messageManager.deleteMessageMetaArrayKeys(
            this,
            message,
            metaArrayKeys
        ) { updatedMessage, e -> notifyMessageResult2(handler, updatedMessage, e) }
    }
    fun deleteMetaCounter(key: String, handler: CompletionHandler?) {
        checkConnected()
        context.requestQueue.send(
            MetaCounterKeyRequest(isOpenChannel(), url, key)
        ) { response -> dispatchDeletionResponse(handler, response) }
    }
    fun deleteMetaData(key: String, handler: CompletionHandler?) {
        checkConnected()
        context.requestQueue.send(
            DeleteMetaDataRequest(isOpenChannel(), url, key)
        ) { response ->
            handleTimestampResponse(
                handler,
                this,
                key,
                response
            )
        }
    }
    /**
     * The handler is non-null here, unlike most methods in this class.
     */
    fun deletePoll(pollId: Long, handler: CompletionHandler) {
        checkConnected()

        context.pollManager.deletePoll(pollId) { e -> notifyHandlerResult(handler, e) }
    }

    fun deletePollOption(pollId: Long, pollOptionId: Long, handler: CompletionHandler) {
        checkConnected()

        context.pollManager.deletePollOption(pollId, pollOptionId) { e -> notifyHandlerError(handler, e) }
    }

    fun deleteReaction(message: BaseMessage, key: String, handler: FileMessageHandler?) {
        checkConnected()
        messageManager.deleteReaction(this, message, key) { event, e ->
            notifyHandlerResultWithMessage(
                handler,
                event,
                e
            )
        }
    }
    override fun equals(other: Any?): Boolean = other != null &&
            other is BaseChannel &&
            url == other.url &&
            createdAt == other.createdAt
    fun getAllMetaCounters(handler: Callback?) {
        checkConnected()
        context.requestQueue.send(
            EmptyMetaCounterKeysRequest(isOpenChannel(), url),
            AllMetaCountersCallback(handler)
        )
    }
    fun getAllMetaData(handler: CompletionHandler2?) {
        checkConnected()
        context.requestQueue.send(
            GetAllMetaDataRequest(isOpenChannel(), url),
            AllMetaDataCallback(this, handler)
        )
    }
    fun getMessagesByMessageId(
        messageId: Long,
        params: MessageListParams2,
        handler: ResultCallback?
    ) {
        // params is copied so that changes the caller makes after this call cannot affect the
        // pending query.
        messageManager.getMessages(this, TokenOrTimestamp.Left(messageId), params.copy()) { messages, e ->
            notifyMessagesById(
                handler,
                messages,
                e
            )
        }
    }
    fun getMessagesByTimestamp(
        ts: Long,
        params: MessageListParams2,
        handler: ResultCallback?
    ) {
        messageManager.getMessages(this, TokenOrTimestamp.Right(ts), params.copy()) { messages, e ->
            notifyMessagesByTimestamp(
                handler,
                messages,
                e
            )
        }
    }
    fun getMetaCounters(keys: Collection<String>, handler: Callback?) {
        checkConnected()
        context.requestQueue.send(
            MetaCounterKeysRequest(isOpenChannel(), url, keys),
            MetaCountersCallback(handler)
        )
    }
    fun getMetaData(keys: Collection<String>, handler: CompletionHandler2?) {
        checkConnected()
        context.requestQueue.send(
            GetMetaDataRequest(isOpenChannel(), url, keys),
            MetaDataCallback(this, handler)
        )
    }
    fun getMyMutedInfo(handler: MuteResultHandler?) {
        checkConnected()
        // The blocking query runs on a TaskRunner thread. Only SendbirdException is caught and
        // routed to the handler; any other exception ends that thread without a callback.
        TaskRunner.thread {
            try {
                val result = getMyMutedInfoBlocking()
                ThreadUtils.runOnThreadOption(handler, MuteInfoResultDispatcher(result))
            } catch (e: SendbirdException) {
                ThreadUtils.runOnThreadOption(handler, MuteErrorResultDispatcher(e))
            }
        }
    }
    @Throws(SendbirdException::class)
    internal fun getMyMutedInfoBlocking(): MutedInfoResult {
        // get() blocks the calling thread until the request finishes, so this must not run on a
        // thread that cannot wait.
        val result = context.requestQueue.send(UnmuteUserRequest(isOpenChannel(), url, context.currentUser)).get()
        return when (result) {
            is ApiResult.Success -> {
                val info = MutedInfoResult(result.value)
                // Group channels also store the current user's muted state in the channel cache.
                if (this is GroupChannel) {
                    val currentUser = context.currentUser
                    // With no current user, the muted state is still returned, but the cached
                    // group channel is left unchanged.
                    if (currentUser != null) {
                        updateMutedState(currentUser, info.isMuted)
                        // The channel is upserted only after its muted state is updated, so the
                        // cache stores the new value.
                        channelManager.channelCacheManager.upsertChannel(this, true)
                    }
                }
                info
            }
            is ApiResult.Failure -> throw result.e
        }
    }
    /**
     * createdAt, url and name are open, while equals and hashCode go through createdAt and url. An
     * override therefore changes channel identity.
     */
    open val createdAt: Long get() = createdAtField

    open val url: String get() = urlField

    /**
     * Reads the backing field directly and bypasses any subclass override of createdAt.
     */
    internal fun get_createdAt(): Long = createdAtField

    internal fun get_name(): String = nameField

    internal fun get_url(): String = urlField

    fun increaseMetaCounters(
        metaCounterMap: Map<String, Int>,
        handler: Callback?
    ) {
        checkConnected()
        context.requestQueue.send(
            MetaCounterUpsertRequest(
                isOpenChannel(),
                url,
                metaCounterMap,
                false,
                MetaCounterMode.INCREASE
            ),
            MetaCounterIncreaseCallback(handler)
        )
    }
    /**
     * Open channels never use the channel cache.
     */
    internal fun isChannelCacheSupported(): Boolean = isGroupChannel() || isFeedChannel()

    fun isEphemeral(): Boolean {
        checkConnected()
        return ephemeral
    }

    fun isFeedChannel(): Boolean = this is FeedChannel
    fun isFrozen(): Boolean {
        checkConnected()
        return frozen
    }

    fun isGroupChannel(): Boolean = this is GroupChannel
    /**
     * Feed channels qualify even when ephemeral, and isEphemeral is never evaluated for them. For
     * group channels the isEphemeral call also performs the connection check.
     */
    internal fun isMessageCacheSupported(): Boolean = isChannelCacheSupported() && (isFeedChannel() || !isEphemeral())

    fun isOpenChannel(): Boolean = this is OpenChannel

    companion object {
        @JvmStatic
        fun handleMetaCounterResponse(handler: Callback?, response: ApiResult<*>) {
            dispatchIntMapResponse(handler, response)
        }

        @JvmStatic
        fun handleMetaCounterUpdate(handler: Callback?, response: ApiResult<*>) {
            handleResponse(handler, response)
        }

        private fun notifyMessageChangeLogsByTimestamp(
            handler: MessageChangeLogsHandler?,
            updated: List<*>,
            deleted: List<*>,
            hasMore: Boolean,
            token: String?,
            e: SendbirdException?
        ) {
            // The handler is invoked through ThreadUtils.runOnThreadOption, the same as the other
            // notifiers here.
            ThreadUtils.runOnThreadOption(handler) { it.onResult(updated, deleted, hasMore, token, e) }
        }

        private fun notifyMessageChangeLogsByToken(
            handler: MessageChangeLogsHandler?,
            updated: List<*>,
            deleted: List<*>,
            hasMore: Boolean,
            token: String?,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(updated, deleted, hasMore, token, e) }
        }

        private fun notifyMessagesById(
            handler: ResultCallback?,
            messages: List<*>,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(messages, e) }
        }

        private fun notifyMessagesByTimestamp(
            handler: ResultCallback?,
            messages: List<*>,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(messages, e) }
        }
    }
}
