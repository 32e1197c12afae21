package app.channel

import app.response.ChatFacade
import app.query.PollUpdateParams
import app.query.PreviousMessageListQueryParams
import app.message.MessageOperations
import app.member2.User2
import app.cache.TimestampedMap
import app.chat.PreviousMessageListQuery
import chat.main.ChatSession
import chat.handler.Callback
import chat.handler.MetadataResultCallback2
import chat.handler.PollResultHandler
import chat.handler.PollResultHandler2
import chat.handler.SendUserMessageHandler
import chat.handler.UpdateFileMessageHandler
import com.sendbird.android.params.FileMessageUpdateParams
import com.sendbird.android.params.UserMessageUpdateParams
import error.OperationNotSupportedException
import openchannel.metacounter.MetaCounterMode
import openchannel.metacounter.MetaCounterUpsertRequest
import openchannel.metadata.MetaDataUpsertRequest

// The channel's update operations, the operator and metadata bookkeeping,
// the poll and vote calls, and the companion helpers. The members used here
// that are declared elsewhere in the class:
//   private val serializer: BaseChannel.ChannelSerializer
//   private fun notifyFileMessageResult(handler: UpdateFileMessageHandler?, message: FileMessage, e: SendbirdException?)
//   private fun notifyChannelResult(handler: PollResultHandler2, poll: Poll, e: SendbirdException?)
//   private fun notifyChannelResultAsync(handler: PollResultHandler2, poll: Poll, e: SendbirdException?)
//   private fun notifyUserMessageResult(handler: SendUserMessageHandler?, message: UserMessage, e: SendbirdException?)
//   private fun notifyPollResult(handler: PollResultHandler, pollVote: PollVoteEvent, e: SendbirdException?)
//   private fun checkConnected()
//   internal val channelManager: ChannelEventHandler
//   val url: String
//   fun isOpenChannel(): Boolean
abstract class BaseChannel internal constructor(
    internal val context: ChatSession,
    private val messageManager: MessageOperations,
) {

    private val metaDataCache = TimestampedMap<String, String>()
    
    companion object {
        // Feed channels are rejected by throwing, before any query object is built.
        private fun validateChannelType(channelType: ChannelType) {
            if (channelType == ChannelType.FEED) {
                throw OperationNotSupportedException("The Feed Channel doesn't support this.")
            }
        }

        fun buildFromSerializedData(bytes: ByteArray?): BaseChannel? {
            return BaseChannel.serializer.deserialize(bytes)
        }

        fun createPreviousMessageListQuery(
            channelType: ChannelType,
            channelUrl: String,
            params: PreviousMessageListQueryParams
        ): PreviousMessageListQuery {
            validateChannelType(channelType)
            val chatMain = ChatFacade.sendbirdChatMain
            val context = chatMain.context
            val channelManager = chatMain.channelManager

            // The channel type and URL are set on the copy of params, so the caller's params
            // object is not the one changed here.
            return PreviousMessageListQuery(
                context = context,
                channelManager = channelManager,
                params = params.copy().also {
                    it.channelType = channelType
                    it.channelUrl = channelUrl
                }
            )
        }
    }

    fun updateFileMessage(
        messageId: Long,
        params: FileMessageUpdateParams,
        handler: UpdateFileMessageHandler?
    ) {
        // Connection is checked before the update is handed to the message manager.
        checkConnected()
        messageManager.updateFileMessage(
            channel = this,
            messageId = messageId,
            updateParams = params.copy()
        ) { message, e ->
            notifyFileMessageResult(handler, message, e)
        }
    }

    /**
     * Counters are sent in SET mode, so the given values are written as they are.
     */
    fun updateMetaCounters(metaCounterMap: Map<String, Int>, callback: Callback?) {
        checkConnected()
        val request = MetaCounterUpsertRequest(
            isOpenChannel = isOpenChannel(),
            channelUrl = url,
            newCounterMap = metaCounterMap,
            shouldImmutable = true,
            mode = MetaCounterMode.SET
        )
        // A null callback is still wrapped and passed to the request queue.
        val handler = MetaCounterMapResultCallback(callback)
        context.requestQueue.send(request, callback = handler)
    }

    fun updateMetaData(metaDataMap: Map<String, String>, handler: MetadataResultCallback2?) {
        checkConnected()
        val request = MetaDataUpsertRequest(
            isOpenChannel = isOpenChannel(),
            channelUrl = url,
            newMetaDataMap = metaDataMap,
            shouldImmutable = true
        )
        val callback = ChannelMetadataResultCallback2(this, handler)
        context.requestQueue.send(request, callback = callback)
    }

    /**
     * Starts at 0, so the first update with any positive timestamp is accepted.
     */
    private var operatorsUpdatedAt = 0L
    /**
     * Synchronized so the timestamp check and its update happen as one step when operator updates
     * arrive from more than one thread.
     */
    @Synchronized
    internal open fun updateOperators(operators: List<User2>, operatorsUpdatedAt: Long): Boolean {
        // Only a strictly newer timestamp is accepted. An equal or older one returns false and
        // leaves the stored timestamp alone. For example, with 100 stored, 100 or 90 returns
        // false, and 150 is stored and returns true.
        if (operatorsUpdatedAt <= this.operatorsUpdatedAt) {
            return false
        }
        this.operatorsUpdatedAt = operatorsUpdatedAt
        return true
    }

    fun updatePoll(
        pollId: Long,
        params: PollUpdateParams,
        handler: PollResultHandler2
    ) {
        checkConnected()
        context.pollManager.updatePoll(
            channelUrl = url,
            pollId = pollId,
            pollUpdateParams = params.copy()
        ) { poll, e ->
            notifyChannelResult(handler, poll, e)
        }
    }

    fun updatePollOption(
        pollId: Long,
        pollOptionId: Long,
        optionText: String,
        handler: PollResultHandler2
    ) {
        checkConnected()
        // Unlike updatePoll, the result here goes through notifyChannelResultAsync.
        context.pollManager.updatePollOption(
            pollId = pollId,
            pollOptionId = pollOptionId,
            optionText = optionText
        ) { poll, e ->
            notifyChannelResultAsync(handler, poll, e)
        }
    }

    fun updateUserMessage(
        messageId: Long,
        params: UserMessageUpdateParams,
        handler: SendUserMessageHandler?
    ) {
        checkConnected()
        messageManager.updateUserMessage(
            channel = this,
            messageId = messageId,
            updateParams = params.copy()
        ) { message, e ->
            notifyUserMessageResult(handler, message, e)
        }
    }

    internal fun upsertMetadata(metaDataMap: Map<String, String>, sentAt: Long) {
        // An empty map returns before touching the cache, so an empty update never writes sentAt
        // into it.
        if (metaDataMap.isEmpty()) {
            return
        }
        metaDataCache.putAll(metaDataMap, sentAt)
    }

    fun votePoll(
        pollId: Long,
        pollOptionIds: List<Long>,
        handler: PollResultHandler
    ) {
        checkConnected()
        context.pollManager.votePoll(
            channel = this,
            pollId = pollId,
            pollOptionIds = pollOptionIds
        ) { pollVote, e ->
            notifyPollResult(handler, pollVote, e)
        }
    }
}
