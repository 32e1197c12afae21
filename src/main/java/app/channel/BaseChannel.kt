/*
 * Holds the state and operations shared by open, feed and group channels. The initializer reads
 * the common channel fields from a JSON object, update refreshes them from a newer one, toJson
 * writes them back, and serialize with buildFromSerializedData round-trips a whole channel through
 * the companion serializer. Most public operations first call checkConnected, which throws only
 * for a feed channel with no current user. They then either delegate to messageManager or
 * context.pollManager, or send a request through context.requestQueue. An ApiResult comes back,
 * and private helpers turn its Success or Failure into one handler call through
 * ThreadUtils.runOnThreadOption, parsing JSON maps on the way. Channel metadata lives in
 * metaDataCache together with server timestamps; the metadata response helpers here update it
 * first and then re-store group and feed channels in the channel cache.
 */
package app.channel

import app.channel.request.AddOperatorsRequest
import poll.request.AddPollOptionRequest
import app.util.ApiResult
import app.userlist.BannedUserListQuery
import app.query.BannedUserListQueryParams
import com.sendbird.android.message.BaseMessage
import java.math.BigDecimal
import java.math.BigInteger
import chat.handler.Callback
import app.channel2.ChannelEventHandler
import app.channel2.ChannelEventHandler as ChannelManager
import chat.handler.PollResultHandler
import openchannel.metacounter.ChannelUrlRequest
import error.ChatException
import app.response.ChatFacade
import chat.main.ChatSession
import poll.request.ClosePollRequest
import chat.handler.CompletionHandler
import chat.handler.MetaDataHandler
import java.util.concurrent.CountDownLatch
import app.metadata.CreateMetaDataRequest
import app.metadata.DeleteAllMetaDataRequest
import app.metadata.DeleteMetaDataRequest
import openchannel.metacounter.EmptyMetaCounterKeysRequest
import java.io.File
import com.sendbird.android.message.FileMessage
import com.sendbird.android.params.FileMessageCreateParams
import chat.handler.FileMessageHandler
import com.sendbird.android.params.FileMessageUpdateParams
import chat.handler.FileSendCallback
import chat.handler.FileSendResultCallback
import app.metadata.GetAllMetaDataRequest
import app.metadata.GetMetaDataRequest
import app.broadcast.GsonSerializer
import app.util.HashCodeUtils
import error.ConnectionRequiredException
import error.InvalidArgumentException
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import kotlin.reflect.KClass
import logging.Logger
import error.MalformedDataException
import app.util.MapUtils
import chat.handler.MessageCallback
import chat.handler.MessageChangeLogsHandler
import app.query.MessageChangeLogsParams
import chat.handler.MessageListCallback
import chat.handler.MessageListHandler
import app.query.MessageListParams
import com.sendbird.android.message.MessageMetaArray
import app.message.MessageOperations
import openchannel.metacounter.MetaCounterKeyRequest
import openchannel.metacounter.MetaCounterKeysRequest
import openchannel.metacounter.MetaCounterMode
import openchannel.metacounter.MetaCounterRequest
import openchannel.metacounter.MetaCounterUpsertRequest
import openchannel.metadata.MetaDataUpsertRequest
import chat.handler.MuteResultHandler
import app.channel2.MutedInfoResult
import app.userlist.MutedMemberListQuery
import app.query.MutedUserListQueryParams
import error.OperationNotSupportedException
import app.userlist.OperatorListQuery
import app.query.OperatorListQueryParams
import poll2.Poll
import chat.handler.PollChangeLogsHandler
import chat.handler.PollVoteEventHandler
import poll3.PollListQuery
import app.query.PollListQueryParams
import app.query.PollUpdateParams
import poll2.PollVoteEvent
import app.query.PollVoterListQueryParams
import poll3.PollVotersQuery
import chat.pinnedmessages.PreviousMessageListQuery
import app.query.PreviousMessageListQueryParams
import kotlin.jvm.internal.Ref
import app.channel.request.RemoveAllOperatorsRequest
import app.channel.request.RemoveOperatorsRequest
import chat.request.ReportChannelRequest
import chat.request.ReportMessageRequest
import chat.request.ReportUserRequest
import app.util.RequestCommand
import chat.handler.ResultCallback
import error.SendbirdException
import app.task.TaskRunner
import app.util.ThreadUtils
import app.util.TokenOrTimestamp
import app.util.wrapperForUiThread
import chat.request.UnmuteUserRequest
import app.member2.User
import com.sendbird.android.message.UserMessage
import chat.handler.UserMessageCallback
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.params.UserMessageUpdateParams
import com.sendbird.android.message.AdminMessage
import app.util.addIfNonNull
import app.util.expectedValueError
import app.util.toTypedValue
import app.util.getOrNull
import app.util.toMap
import chat.handler.ReactionHandler
import com.sendbird.android.message.ReactionEvent
import app.util.getJsonObject
import app.util.getLong
import app.util.putIfNonNull
import app.util.runOnThreadOption
import app.util.toJsonObject

/**
 * Abstract base of the channel types; channelType tells them apart by runtime class. The session
 * context, the message operations and the channel event handler are injected, and obj is consumed
 * only by the initializer below.
 */
abstract class BaseChannel internal constructor(
    internal val context: ChatSession,
    internal val messageManager: MessageOperations,
    internal val channelManager: ChannelEventHandler,
    obj: JsonObject
) {
    /**
     * Static helpers. Most of them take an ApiResult and route it to a handler, so instance
     * methods and outside callers can share the same response handling.
     */
    companion object {
        // Writes a channel to JSON and restores it through the channel cache, picking the type by "channel_type".
        private val serializer = object : GsonSerializer() {
            // Returns null when "channel_type" is absent or is not a primitive, so
            // buildFromSerializedData yields null for such data. Otherwise the channel comes from
            // the channel cache manager of ChatFacade.sendbirdChatMain(false), with
            // ChannelType.from mapping the stored type string.
            override fun fromJson(jsonObject: JsonObject): BaseChannel? {
                return jsonObject.getOrNull<String>("channel_type")?.let {
                    ChatFacade.sendbirdChatMain(false).channelManager.channelCacheManager.createChannel(ChannelType.from(it), jsonObject, true, false) as BaseChannel
                }
            }

            // The unchecked cast throws ClassCastException if anything but a BaseChannel is handed
            // in; the JSON itself comes from the instance toJson.
            override fun toJson(value: Any?): JsonObject = (value as BaseChannel).toJson()
        }
        /**
         * Parses the response through dispatchIntMapResponse, giving the same String-to-Int map
         * and failure handling as handleMetaCounterUpdate.
         */
        @JvmStatic
        fun handleMetaCounterResponse(handler: Callback?, response: ApiResult<*>) {
            dispatchIntMapResponse(handler, response)
        }

        /**
         * Identical to handleMetaCounterResponse; both forward to dispatchIntMapResponse, so a
         * change to counter parsing belongs there.
         */
        @JvmStatic
        fun handleMetaCounterUpdate(handler: Callback?, response: ApiResult<*>) {
            dispatchIntMapResponse(handler, response)
        }

        /**
         * Forwards a change-log page (updated messages, deleted ids, hasMore flag and next token,
         * or an error) to the handler through ThreadUtils.runOnThreadOption.
         */
        private fun notifyMessageChangeLogsByTimestamp(
            handler: MessageChangeLogsHandler?,
            updated: List<BaseMessage>?,
            deleted: List<Long>?,
            hasMore: Boolean,
            token: String?,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(updated, deleted, hasMore, token, e) }
        }

        /**
         * Same forwarding as notifyMessageChangeLogsByTimestamp; kept separate for the token-based
         * request.
         */
        private fun notifyMessageChangeLogsByToken(
            handler: MessageChangeLogsHandler?,
            updated: List<BaseMessage>?,
            deleted: List<Long>?,
            hasMore: Boolean,
            token: String?,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(updated, deleted, hasMore, token, e) }
        }

        /**
         * Passes a message list or an error fetched by message id to the callback through
         * ThreadUtils.runOnThreadOption.
         */
        private fun notifyMessagesById(
            handler: ResultCallback?,
            messages: List<BaseMessage>?,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(messages, e) }
        }

        /**
         * Same as notifyMessagesById, for the timestamp-anchored fetch.
         */
        private fun notifyMessagesByTimestamp(
            handler: ResultCallback?,
            messages: List<BaseMessage>?,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(messages, e) }
        }
        /**
         * Guard used before building a previous-message query; feed channels are refused with
         * OperationNotSupportedException, and every other type passes.
         */
        private fun validateChannelType(channelType: ChannelType) {
            if (channelType == ChannelType.FEED) {
                throw OperationNotSupportedException("The Feed Channel doesn't support this.")
            }
        }

        /**
         * Inverse of serialize: the bytes go to the companion serializer, whose fromJson rebuilds
         * the channel through the channel cache or returns null when no channel type is stored.
         */
        fun buildFromSerializedData(bytes: ByteArray?): BaseChannel? {
            return BaseChannel.serializer.deserialize(bytes) as BaseChannel?
        }

        /**
         * Builds a query for messages before a point in the given channel. FEED fails in
         * validateChannelType before any query exists. The session context and channel manager
         * come from ChatFacade.sendbirdChatMain, not from a channel instance.
         */
        fun createPreviousMessageListQuery(
            channelType: ChannelType,
            channelUrl: String,
            params: PreviousMessageListQueryParams
        ): PreviousMessageListQuery {
            validateChannelType(channelType)
            val chatMain = ChatFacade.sendbirdChatMain
            val context = chatMain.context
            val channelManager = chatMain.channelManager

            // channelType and channelUrl are written onto the object returned by params.copy(),
            // and that object becomes the query's params.
            return PreviousMessageListQuery(
                context = context,
                channelManager = channelManager,
                params = params.copy().also {
                    it.channelType = channelType
                    it.channelUrl = channelUrl
                }
            )
        }
        /**
         * Converts a success body into a String-to-Int map on the callback's thread. Example:
         * {"a":3,"b":"7","c":"x","d":null} gives {a=3, b=7}. asInt parses the string "7". "x"
         * throws NumberFormatException and is logged. JsonNull throws without a log line. Neither
         * of those two is added.
         */
        private fun handleMetaDataResponse(callback: Callback?, response: ApiResult<*>) {
            when (response) {
                is ApiResult.Success -> ThreadUtils.runOnThreadOption(callback) {
                    val data = response.value as JsonObject

                    // Reads every value as Int; values that cannot be read are left out.
                    val map = mutableMapOf<String, Int>()
                    for ((key, element) in data.entrySet()) {
                        var value: Int? = null
                        try {
                            value = element.asInt
                        } catch (e: Exception) {
                            if (element !is JsonNull) {
                                Logger.dev(
                                    "Json parse expected : " + Int::class.javaObjectType.simpleName + ", actual: " + element
                                )
                            }
                        }
                        MapUtils.putIfNonNull(map, key, value)
                    }
                    it.onResult(map, null)
                }

                is ApiResult.Failure -> ThreadUtils.runOnThreadOption(callback) {
                    it.onResult(null, response.e)
                }
            }
        }

        /**
         * Builds the Poll from the response JSON on the thread that received the response, before
         * dispatching. A body that is not a JsonObject, or a failing Poll.newInstance, throws here
         * rather than reaching the handler.
         */
        private fun handleChannelResponse(
            channel: BaseChannel,
            handler: PollResultHandler,
            response: ApiResult<*>
        ) {
            when (response) {
                is ApiResult.Success -> {
                    val data = response.value as JsonObject
                    val poll = Poll.newInstance(channel.context, data)
                    ThreadUtils.runOnThreadOption(handler) {
                        it.onResult(poll, null)
                    }
                }

                is ApiResult.Failure -> ThreadUtils.runOnThreadOption(handler) {
                    it.onResult(null, response.e)
                }
            }
        }

        /**
         * Same steps as handleChannelResponse, used by closePoll; a success body becomes a Poll
         * via Poll.newInstance with the channel's context.
         */
        private fun handleChannelResponseAsync(
            channel: BaseChannel,
            handler: PollResultHandler,
            response: ApiResult<*>
        ) {
            when (response) {
                is ApiResult.Success -> {
                    val data = response.value as JsonObject
                    val poll = Poll.newInstance(channel.context, data)
                    ThreadUtils.runOnThreadOption(handler) {
                        it.onResult(poll, null)
                    }
                }

                is ApiResult.Failure -> ThreadUtils.runOnThreadOption(handler) {
                    it.onResult(null, response.e)
                }
            }
        }

        /**
         * Forwards a sent or updated user message, or the error, to the handler through
         * ThreadUtils.runOnThreadOption.
         */
        private fun notifyUserMessageResult(
            handler: UserMessageCallback?,
            message: UserMessage?,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(message, e) }
        }

        /**
         * Forwards a message updated by a meta-array call, or the error, through
         * ThreadUtils.runOnThreadOption.
         */
        private fun notifyMessageResult(
            handler: MessageCallback?,
            message: BaseMessage?,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(message, e) }
        }

        /**
         * Same forwarding as notifyMessageResult; used by createMessageMetaArrayKeys.
         */
        private fun notifyMessageResultAsync(
            handler: MessageCallback?,
            message: BaseMessage?,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(message, e) }
        }

        /**
         * Same forwarding as notifyUserMessageResult; used by copyUserMessage.
         */
        private fun notifyUserMessageResultAsync(
            handler: UserMessageCallback?,
            message: UserMessage?,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(message, e) }
        }

        /**
         * Forwards a Poll result of updatePollOption to the handler; the handler parameter is
         * non-null here.
         */
        private fun notifyChannelResultAsync(
            handler: PollResultHandler,
            channel: Poll?,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(channel, e) }
        }

        /**
         * Reduces a request result to a single error argument: null on Success, the carried
         * exception on Failure. The response body is ignored.
         */
        private fun notifyResponseResult(handler: CompletionHandler?, response: ApiResult<*>) {
            when (response) {
                is ApiResult.Success -> ThreadUtils.runOnThreadOption(handler) { it.onResult(null) }
                is ApiResult.Failure -> ThreadUtils.runOnThreadOption(handler) { it.onResult(response.e) }
            }
        }

        /**
         * Forwards an updated file message or the error through ThreadUtils.runOnThreadOption.
         */
        private fun notifyFileMessageResult(
            handler: FileMessageHandler?,
            message: FileMessage?,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(message, e) }
        }

        /**
         * Forwards the copied file message or the error to a MessageListHandler; used by
         * copyFileMessage.
         */
        private fun notifyMessageListResult(
            handler: MessageListHandler?,
            list: FileMessage?,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(list, e) }
        }

        /**
         * Forwards the result of updatePoll to the non-null handler.
         */
        private fun notifyChannelResult(handler: PollResultHandler, list: Poll?, e: SendbirdException?) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(list, e) }
        }

        /**
         * Forwards the vote event from votePoll, or the error, to the non-null handler.
         */
        private fun notifyPollResult(handler: PollVoteEventHandler, list: PollVoteEvent?, e: SendbirdException?) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(list, e) }
        }

        /**
         * Shared parser for meta counter responses. kClass is fixed to Int::class, so the when
         * picks the Int branch and each value is read with asInt. Example:
         * {"likes":"12","bad":"x"} yields {likes=12}. A LinkedHashMap keeps the response's key
         * order.
         */
        private fun dispatchIntMapResponse(
            callback: Callback?,
            response: ApiResult<*>,
        ) {
            if (response is ApiResult.Success) {
                ThreadUtils.runOnThreadOption(callback) {
                    val entries = (response.value as JsonObject).entrySet()
                    val result = LinkedHashMap<String, Int>()
                    // Each entry is converted to Int; entries that fail to convert are left out.
                    for (entry in entries) {
                        val key = entry.key
                        val element = entry.value
                        var value: Int? = null
                        try {
                            val kClass: KClass<*> = Int::class
                            when (kClass) {
                                Byte::class -> value = element.asByte as Int
                                Short::class -> value = element.asShort as Int
                                Int::class -> value = element.asInt
                                Long::class -> value = element.asLong as Int
                                Float::class -> value = element.asFloat as Int
                                Double::class -> value = element.asDouble as Int
                                BigDecimal::class -> value = element.asBigDecimal as Int
                                BigInteger::class -> value = element.asBigInteger as Int
                                Char::class -> value = element.asCharacter as Int
                                String::class -> value = element.asString as Int
                                Boolean::class -> value = element.asBoolean as Int
                                JsonObject::class -> value = element.asJsonObject as Int
                                JsonPrimitive::class -> value = element.asJsonPrimitive as Int
                                JsonArray::class -> value = element.asJsonArray as Int
                                JsonNull::class -> value = element.asJsonNull as Int
                                JsonElement::class -> value = element as Int
                            }
                        } catch (e: Exception) {
                            if (element !is JsonNull) {
                                Logger.dev("Json parse expected : ${Int::class.javaObjectType.simpleName}, actual: $element")
                            }
                        }
                        // Entries whose conversion threw keep value null and are not put into the
                        // map.
                        MapUtils.putIfNonNull(result, key, value)
                    }
                    it.onResult(result, null)
                }
            } else if (response is ApiResult.Failure) {
                ThreadUtils.runOnThreadOption(callback) {
                    it.onResult(null, response.e)
                }
            }
        }

        /**
         * Reports only success or failure; any JSON in the success body is discarded. Used by
         * deleteAllMetaCounters.
         */
        private fun dispatchVoidResponse(
            completionHandler: CompletionHandler?,
            response: ApiResult<JsonObject>,
        ) {
            if (response is ApiResult.Success) {
                ThreadUtils.runOnThreadOption(completionHandler) {
                    it.onResult(null)
                }
            } else if (response is ApiResult.Failure) {
                ThreadUtils.runOnThreadOption(completionHandler) {
                    it.onResult(response.e)
                }
            }
        }

        /**
         * Handles the reply to deleteAllMetaData. The server's "ts" becomes the timestamp for
         * clearing the local metadata cache. The handler gets a null error on any Success, even
         * when no timestamp could be read.
         */
        private fun handleDeletedMetaDataResponse(
            completionHandler: CompletionHandler?,
            channel: BaseChannel,
            response: ApiResult<JsonObject>,
        ) {
            if (response is ApiResult.Success) {
                val body = response.value
                var timestamp: Long? = null
                if (body.has("ts")) {
                    try {
                        val element = body.get("ts")
                        // A primitive "ts" is read with asLong, because kClass is Long::class.
                        // Example: "ts": 1500 gives timestamp 1500. A non-numeric string throws
                        // NumberFormatException, which the inner catch logs.
                        if (element is JsonPrimitive) {
                            val tsElement = body["ts"]
                            try {
                                val kClass: KClass<*> = Long::class
                                when (kClass) {
                                    Byte::class -> timestamp = tsElement.asByte as Long
                                    Short::class -> timestamp = tsElement.asShort as Long
                                    Int::class -> timestamp = tsElement.asInt as Long
                                    Long::class -> timestamp = tsElement.asLong
                                    Float::class -> timestamp = tsElement.asFloat as Long
                                    Double::class -> timestamp = tsElement.asDouble as Long
                                    BigDecimal::class -> timestamp = tsElement.asBigDecimal as Long
                                    BigInteger::class -> timestamp = tsElement.asBigInteger as Long
                                    Char::class -> timestamp = tsElement.asCharacter as Long
                                    String::class -> timestamp = tsElement.asString as Long
                                    Boolean::class -> timestamp = tsElement.asBoolean as Long
                                    JsonObject::class -> timestamp = tsElement.asJsonObject as Long
                                    JsonPrimitive::class -> timestamp = tsElement.asJsonPrimitive as Long
                                    JsonArray::class -> timestamp = tsElement.asJsonArray as Long
                                    JsonNull::class -> timestamp = tsElement.asJsonNull as Long
                                    JsonElement::class -> timestamp = tsElement as Long
                                }
                            } catch (e: Exception) {
                                if (tsElement !is JsonNull) {
                                    Logger.dev("Json parse expected : ${Long::class.javaObjectType.simpleName}, actual: $tsElement")
                                }
                            }
                        } else if (element is JsonObject) {
                            timestamp = body.get("ts") as Long
                        } else if (element is JsonArray) {
                            timestamp = body.get("ts") as Long
                        }
                    } catch (e: Exception) {
                        Logger.d(e)
                    }
                }

                // Without a timestamp the cache is left untouched. With one, the cache is cleared
                // first so that the upsert stores the channel with its metadata already removed.
                if (timestamp != null) {
                    channel.onAllMetaDataDeleted(timestamp)
                    if (channel.isChannelCacheSupported) {
                        channel.channelManager.channelCacheManager.upsertChannel(
                            channel,
                            true,
                        )
                    }
                }

                ThreadUtils.runOnThreadOption(completionHandler) {
                    it.onResult(null)
                }
            } else if (response is ApiResult.Failure) {
                ThreadUtils.runOnThreadOption(completionHandler) {
                    it.onResult(response.e)
                }
            }
        }

        /**
         * Passes a deletion error, or null on success, to the non-null completion handler.
         */
        private fun notifyMessageDeleted(
            completionHandler: CompletionHandler,
            error: SendbirdException?,
        ) {
            ThreadUtils.runOnThreadOption(completionHandler) {
                it.onResult(error)
            }
        }

        /**
         * Same as notifyMessageDeleted, for deletion by message id.
         */
        private fun notifyMessageDeletedById(
            completionHandler: CompletionHandler,
            error: SendbirdException?,
        ) {
            ThreadUtils.runOnThreadOption(completionHandler) {
                it.onResult(error)
            }
        }

        /**
         * Forwards the result of deleteMessageMetaArrayKeys.
         */
        private fun notifyMessageResult2(
            messageCallback: MessageCallback?,
            message: BaseMessage?,
            error: SendbirdException?,
        ) {
            ThreadUtils.runOnThreadOption(messageCallback) {
                it.onResult(message, error)
            }
        }

        /**
         * Same success/failure split as dispatchVoidResponse; used by deleteMetaCounter.
         */
        private fun dispatchDeletionResponse(
            completionHandler: CompletionHandler?,
            response: ApiResult<JsonObject>,
        ) {
            if (response is ApiResult.Success) {
                ThreadUtils.runOnThreadOption(completionHandler) {
                    it.onResult(null)
                }
            } else if (response is ApiResult.Failure) {
                ThreadUtils.runOnThreadOption(completionHandler) {
                    it.onResult(response.e)
                }
            }
        }
    }



    @JvmOverloads
    fun createBannedUserListQuery(limit: Int = 0): BannedUserListQuery {
        checkConnected()
        return ChatFacade.createBannedUserListQuery(BannedUserListQueryParams(channelType, url, limit))
    }

    /**
     * Muted-user query for this channel; same shape as createBannedUserListQuery.
     */
    @JvmOverloads
    fun createMutedUserListQuery(limit: Int = 0): MutedMemberListQuery {
        checkConnected()
        return ChatFacade.createMutedUserListQuery(MutedUserListQueryParams(channelType, url, limit))
    }

    /**
     * Operator query for this channel; same shape as createBannedUserListQuery.
     */
    @JvmOverloads
    fun createOperatorListQuery(limit: Int = 0): OperatorListQuery {
        checkConnected()
        return ChatFacade.createOperatorListQuery(OperatorListQueryParams(channelType, url, limit))
    }

    /**
     * Poll list query scoped by channelType and url.
     */
    @JvmOverloads
    fun createPollListQuery(limit: Int = 0) : PollListQuery {
        checkConnected()
        return ChatFacade.createPollListQuery(PollListQueryParams(channelType, url, limit))
    }

    /**
     * Voter query for one option of one poll; pollId and pollOptionId go first in the params, then
     * the channel scope.
     */
    @JvmOverloads
    fun createPollVoterListQuery(pollId: Long, pollOptionId: Long, limit: Int = 0) : PollVotersQuery {
        checkConnected()
        return ChatFacade.createPollVoterListQuery(
            PollVoterListQueryParams(
                pollId, pollOptionId, channelType, url, limit
            )
        )
    }

    /**
     * A feed channel throws here: checkConnected throws without a current user, and the companion
     * builder always refuses FEED. params.copy() is called here and again in the companion
     * builder. setChannel then ties the query to this instance.
     */
    fun createPreviousMessageListQuery(
        params: PreviousMessageListQueryParams
    ): PreviousMessageListQuery {
        checkConnected()
        return createPreviousMessageListQuery(channelType, url, params.copy()).also{
            it.setChannel(this)
        }
    }

    /**
     * The handler is called directly inside the dispatcher lambda, not through
     * ThreadUtils.runOnThreadOption, so it runs on whatever thread messageManager calls the
     * dispatcher from. Only message.messageId is sent.
     */
    fun deleteMessage(message: BaseMessage, handler: CompletionHandler?) {
        checkConnected()
        messageManager.deleteMessage(
            source = this,
            messageId = message.messageId,
            dispatcher = { e -> handler?.onResult(e) },
        )
    }

    @JvmOverloads
    fun getMessageChangeLogsSinceTimestamp(
        timestamp: Long,
        params: MessageChangeLogsParams = MessageChangeLogsParams(),
        handler: MessageChangeLogsHandler?,
    ) {
        messageManager.getMessageChangeLogs(
            this,
            TokenOrTimestamp.Timestamp(timestamp),
            params.copy(),
            { updatedMessages, deletedMessageIds, hasMore, nextToken, e ->
                handler?.onResult(updatedMessages, deletedMessageIds, hasMore, nextToken, e)
            }
        )
    }

    /**
     * Token-based counterpart of getMessageChangeLogsSinceTimestamp; a null token is wrapped as is
     * in TokenOrTimestamp.Token.
     */
    @JvmOverloads
    fun getMessageChangeLogsSinceToken(
        token: String?,
        params: MessageChangeLogsParams = MessageChangeLogsParams(),
        handler: MessageChangeLogsHandler?,
    ) {
        messageManager.getMessageChangeLogs(
            this,
            TokenOrTimestamp.Token(token),
            params.copy(),
            { updatedMessages, deletedMessageIds, hasMore, nextToken, e ->
                handler?.onResult(updatedMessages, deletedMessageIds, hasMore, nextToken, e)
            }
        )
    }

    /**
     * Deletes by id alone; the handler is again called directly inside the dispatcher lambda.
     */
    fun deleteMessage(messageId: Long, handler: CompletionHandler?) {
        checkConnected()
        messageManager.deleteMessage(
            source = this,
            messageId = messageId,
            dispatcher = { e -> handler?.onResult(e) }
        )
    }

    /**
     * Goes through the MessageListHandler overload of resendMessage. The returned pending message
     * is dropped, and checkConnected runs a second time in that overload.
     */
    fun resendFileMessage(
        fileMessage: FileMessage,
        file: File?,
        handler: MessageListHandler?
    ) {
        checkConnected()
        resendMessage(fileMessage, file, handler)
    }

    /**
     * Returns whatever message messageManager.resendUserMessage returns at once. The later outcome
     * reaches the handler inside the callback lambda.
     */
    fun resendMessage(
        userMessage: UserMessage,
        handler: UserMessageCallback?,
    ) : UserMessage {
        checkConnected()
        return messageManager.resendUserMessage(
            channel = this,
            sourceMessage = userMessage,
            callback = { message, e -> handler?.onResult(message, e) }
        )
    }

    /**
     * Sends one file message with copied params. The handler is wrapped by wrappedHandler before
     * messageManager sees it.
     */
    fun sendFileMessage(params: FileMessageCreateParams, handler: MessageListHandler?): FileMessage? {
        checkConnected()
        return sendFileMessageInternal(params.copy(), handler)
    }

    /**
     * Convenience form: the text becomes a new UserMessageCreateParams, so checkConnected runs
     * once here and once in the params overload.
     */
    fun sendUserMessage(message: String, handler: UserMessageCallback?): UserMessage {
        checkConnected()
        return sendUserMessage(UserMessageCreateParams(message), handler)
    }

    /**
     * Copies each params object before the batch send; the callback is wrapped in
     * ThreadedResultHandler.
     */
    fun sendFileMessages(paramsList: List<FileMessageCreateParams>, handler: FileSendCallback?): List<FileMessage?> {
        checkConnected()
        return messageManager.sendFileMessages(this, paramsList.map { it.copy() }, ThreadedResultHandler(handler))
    }

    /**
     * The returned message comes from messageManager straight away; the final result reaches the
     * handler through notifyUserMessageResult.
     */
    fun sendUserMessage(params: UserMessageCreateParams, handler: UserMessageCallback?): UserMessage {
        checkConnected()
        return messageManager.sendUserMessage(
            channel = this,
            params = params.copy(),
            callback = { message, e -> notifyUserMessageResult(handler, message, e) }
        )
    }

    /**
     * Resends a file message with an optional replacement file. The handler is wrapped in
     * resendFileMessageInternal.
     */
    fun resendMessage(
        fileMessage: FileMessage,
        file: File?,
        handler: MessageListHandler?,
    ) : FileMessage? {
        checkConnected()
        return resendFileMessageInternal(fileMessage, file, handler)
    }

    /**
     * Same path as the MessageListHandler overload; a FileMessageHandler is accepted where a
     * MessageListHandler is expected, and wrappedHandler picks its own branch.
     */
    fun resendMessage(
        fileMessage: FileMessage,
        file: File?,
        handler: FileMessageHandler?,
    ) : FileMessage? {
        checkConnected()
        return resendFileMessageInternal(fileMessage, file, handler)
    }

    /**
     * FileMessageHandler overload of sendFileMessage; same copy-and-wrap path.
     */
    fun sendFileMessage(params: FileMessageCreateParams, handler: FileMessageHandler?): FileMessage? {
        checkConnected()
        return sendFileMessageInternal(params.copy(), handler)
    }

    /**
     * Batch send whose callback is wrapped in ThreadedProgressHandler instead of
     * ThreadedResultHandler.
     */
    fun sendFileMessages(paramsList: List<FileMessageCreateParams>, handler: FileSendResultCallback?): List<FileMessage?> {
        checkConnected()
        return messageManager.sendFileMessages(this, paramsList.map { it.copy() }, ThreadedProgressHandler(handler))
    }

    fun resendFileMessage(
        fileMessage: FileMessage,
        file: File?,
        handler: FileMessageHandler?
    ) {
        checkConnected()
        // The FileMessageHandler type selects the matching resendMessage overload. Its
        // FileMessage? result is dropped here, and the connection is checked twice.
        resendMessage(fileMessage, file, handler)
    }


    /**
     * Creation time in milliseconds: the initializer and update multiply the server's seconds by
     * 1000, and toJson divides by 1000 again.
     */
    private var createdAtField: Long = 0
    /**
     * Exposed through isDirty and changed only through setDirty.
     */
    private var dirty = false
    /**
     * Written from JSON at construction and through setMessageCollectionLastAccessedAt; toJson
     * writes it only when it is above zero.
     */
    var messageCollectionLastAccessedAt = 0L
        private set
    /**
     * Backing fields for url and name; "" when the JSON lacked them.
     */
    private var urlField = ""
    private var nameField = ""
    /**
     * A read-only view of metaDataCache. For a feed channel it throws without a connected user,
     * like the other getters that call checkConnected.
     */
    val cachedMetaData: Map<String, String> get() {
        checkConnected()
        return metaDataCache.asMap() as Map<String, String>
    }
    /**
     * Derived from the runtime class: any subclass that is neither OpenChannel nor FeedChannel
     * counts as GROUP.
     */
    val channelType: ChannelType
        get() = when (this) {
            is OpenChannel -> ChannelType.OPEN
            is FeedChannel -> ChannelType.FEED
            else -> ChannelType.GROUP
        }
    /**
     * coverUrl and data are set only inside this class, from JSON; their getters throw for a feed
     * channel with no current user.
     */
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
    /**
     * Read through isFrozen and isEphemeral and written by the initializer, update and setFrozen.
     */
    private var frozen = false
    private var ephemeral = false
    /**
     * Metadata store that records a timestamp with each change; it is filled by putAll and emptied
     * by removeAll, and asMap and latestUpdatedAt read it.
     */
    private val metaDataCache = RequestCommand()

    // Reads the fields toJson writes; created_at comes in seconds.
    init {
        urlField = obj.stringOrNull("channel_url") ?: ""
        nameField = obj.stringOrNull("name") ?: ""
        // Example: "created_at": 1500 gives createdAtField 1500000. A missing or non-primitive
        // value gives 0.
        createdAtField = (obj.get("created_at")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L) * 1000
        coverUrl = obj.stringOrNull("cover_url") ?: ""
        data = obj.stringOrNull("data") ?: ""
        frozen = obj.get("freeze")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
        ephemeral = obj.get("is_ephemeral")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
        messageCollectionLastAccessedAt =
            obj.get("message_collection_last_accessed_at")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
        // Only primitive values are kept, read with asString, so 5 becomes "5" and nested objects
        // are skipped. The whole map is stamped with the top-level "ts", or 0 if "ts" is absent.
        obj.get("metadata")?.takeIf { it.isJsonObject }?.asJsonObject?.let { meta ->
            val map = mutableMapOf<String, String>()
            for ((key, value) in meta.entrySet()) if (value.isJsonPrimitive) map[key] = value.asString
            metaDataCache.putAll(map, obj.get("ts")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L)
        }
    }

    /** Applies a newer JSON of this channel: the fields it holds replace the ones held. */
    internal open fun update(obj: JsonObject) {
        // Keys missing from obj leave the current values in place. The setters are open, so
        // subclasses may hook into them. Metadata and messageCollectionLastAccessedAt are not
        // touched here.
        obj.stringOrNull("channel_url")?.let { setUrl(it) }
        obj.stringOrNull("name")?.let { setName(it) }
        // Seconds to milliseconds, as in the initializer.
        obj.get("created_at")?.takeIf { it.isJsonPrimitive }?.let { setCreatedAt(it.asLong * 1000) }
        obj.stringOrNull("cover_url")?.let { coverUrl = it }
        obj.stringOrNull("data")?.let { data = it }
        obj.get("freeze")?.takeIf { it.isJsonPrimitive }?.let { frozen = it.asBoolean }
        obj.get("is_ephemeral")?.takeIf { it.isJsonPrimitive }?.let { ephemeral = it.asBoolean }
    }

    /**
     * The base class reports Role.NONE; a subclass may override it.
     */
    internal open val currentUserRole: Role
        get() = Role.NONE

    internal open val isDirty: Boolean get() = dirty

    internal open fun setCreatedAt(createdAt: Long) {
        createdAtField = createdAt
    }

    internal open fun setName(value: String) {
        nameField = value
    }

    internal open fun setUrl(value: String) {
        urlField = value
    }

    /**
     * Uses the same two values as equals, so equal channels also hash equally.
     */
    override fun hashCode(): Int = HashCodeUtils.generateHashCode(url, createdAt)

    open val name: String
        get() = nameField

    /**
     * The timestamp travels as TokenOrTimestamp.Right, the token variant below as Left. Results
     * reach the handler through notifyPollChangeLogsResult.
     */
    fun getPollChangeLogsSinceTimestamp(ts: Long, handler: PollChangeLogsHandler?) {
        checkConnected()
        context.pollManager.getPollChangeLogs(channelType, url, TokenOrTimestamp.Right(ts)) { polls, deletedPollIds, hasMore, token, e ->
            notifyPollChangeLogsResult(handler, polls, deletedPollIds, hasMore, token, e)
        }
    }

    fun getPollChangeLogsSinceToken(token: String?, handler: PollChangeLogsHandler?) {
        checkConnected()
        context.pollManager.getPollChangeLogs(channelType, url, TokenOrTimestamp.Left(token)) { polls, deletedPollIds, hasMore, nextToken, e ->
            notifyPollChangeLogsResultAlt(handler, polls, deletedPollIds, hasMore, nextToken, e)
        }
    }

    /**
     * Adds values to the message's meta arrays through messageManager; the updated message reaches
     * the handler via notifyMessageResult.
     */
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

    /**
     * An empty collection sends no request; the handler goes to ThreadUtils.runOnThreadOption with
     * EmptyUserIdsFailureRetryDispatcher instead. Otherwise the request carries the open/non-open
     * flag, url, the ids and the current user.
     */
    fun addOperators(userIds: Collection<String>, handler: CompletionHandler?) {
        checkConnected()
        if (userIds.isEmpty()) {
            ThreadUtils.runOnThreadOption(handler, EmptyUserIdsFailureRetryDispatcher)
            return
        }
        context.requestQueue.send(
            AddOperatorsRequest(isOpenChannel, url, userIds, context.currentUser)
        ) { response -> notifyResponseResult(handler, response) }
    }

    /**
     * An empty optionText is rejected on the caller's thread: a warning is logged and the handler
     * gets InvalidArgumentException directly, without ThreadUtils. A blank but non-empty text is
     * still sent.
     */
    fun addPollOption(pollId: Long, optionText: String, handler: PollResultHandler) {
        checkConnected()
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

    /**
     * Reaction add through messageManager; the event or error reaches the handler via
     * notifyHandlerResultWithMessage.
     */
    fun addReaction(message: BaseMessage, key: String, handler: ReactionHandler?) {
        checkConnected()
        messageManager.addReaction(this, message, key) { event, e ->
            notifyHandlerResultWithMessage(
                handler,
                event,
                e
            )
        }
    }

    /**
     * Returns whatever requestQueue.cancelRequest returns for this request id; no channel data is
     * involved.
     */
    fun cancelFileMessageUpload(requestId: String): Boolean {
        checkConnected()
        return context.requestQueue.cancelRequest(requestId)
    }

    /**
     * The request carries only the poll id and current user, not this channel's url; the reply
     * becomes a Poll in handleChannelResponseAsync.
     */
    fun closePoll(pollId: Long, handler: PollResultHandler) {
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
     * Copies into targetChannel. The returned message comes from messageManager at once, and the
     * final one reaches the handler via notifyMessageListResult.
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

    /**
     * User-message counterpart of copyFileMessage; the result is delivered via
     * notifyUserMessageResultAsync.
     */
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

    /**
     * Creates the given meta-array keys on the message; the updated message is forwarded via
     * notifyMessageResultAsync.
     */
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

    /**
     * Sends the initial counter values; parsing of the reply is left to MetaCounterCallback.
     */
    fun createMetaCounters(
        metaCounterMap: Map<String, Int>,
        handler: Callback?
    ) {
        checkConnected()
        context.requestQueue.send(
            MetaCounterRequest(isOpenChannel, url, metaCounterMap),
            MetaCounterCallback(handler)
        )
    }

    /**
     * Sends new metadata entries; this channel and the handler go to MetaDataCreateCallback for
     * the reply.
     */
    fun createMetaData(metaDataMap: Map<String, String>, handler: MetaDataHandler?) {
        checkConnected()
        context.requestQueue.send(
            CreateMetaDataRequest(isOpenChannel, url, metaDataMap),
            MetaDataCreateCallback(this, handler)
        )
    }

    /**
     * Sends MetaCounterMode.DECREASE with upsert false, unlike updateMetaCounters, which sends
     * upsert true with SET.
     */
    fun decreaseMetaCounters(
        metaCounterMap: Map<String, Int>,
        handler: Callback?
    ) {
        checkConnected()
        context.requestQueue.send(
            MetaCounterUpsertRequest(
                isOpenChannel,
                url,
                metaCounterMap,
                false,
                MetaCounterMode.DECREASE
            ),
            MetaCounterDecreaseCallback(handler)
        )
    }
    /**
     * Removes all counters; the reply is reduced to success or error by dispatchVoidResponse.
     */
    fun deleteAllMetaCounters(handler: CompletionHandler?) {
        checkConnected()
        context.requestQueue.send(
            ChannelUrlRequest(isOpenChannel, url)
        ) { response -> dispatchVoidResponse(handler, response) }
    }
    /**
     * Clears all metadata on the server; handleDeletedMetaDataResponse then clears the local cache
     * using the reply's "ts".
     */
    fun deleteAllMetaData(handler: CompletionHandler?) {
        checkConnected()
        context.requestQueue.send(
            DeleteAllMetaDataRequest(isOpenChannel, url)
        ) { response ->
            handleDeletedMetaDataResponse(
                handler,
                this,
                response
            )
        }
    }
    /**
     * Removes meta-array keys from the message; the result is forwarded via notifyMessageResult2.
     */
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
    /**
     * Deletes a single counter key; the reply body is ignored by dispatchDeletionResponse.
     */
    fun deleteMetaCounter(key: String, handler: CompletionHandler?) {
        checkConnected()
        context.requestQueue.send(
            MetaCounterKeyRequest(isOpenChannel, url, key)
        ) { response -> dispatchDeletionResponse(handler, response) }
    }
    /**
     * Deletes one metadata key; handleTimestampResponse receives the key, so only that entry
     * leaves the local cache.
     */
    fun deleteMetaData(key: String, handler: CompletionHandler?) {
        checkConnected()
        context.requestQueue.send(
            DeleteMetaDataRequest(isOpenChannel, url, key)
        ) { response ->
            handleTimestampResponse(
                this,
                handler,
                response,
                key
            )
        }
    }
    /**
     * Poll deletion goes through pollManager with just the poll id; the error or null reaches the
     * handler via notifyHandlerResult.
     */
    fun deletePoll(pollId: Long, handler: CompletionHandler) {
        checkConnected()

        context.pollManager.deletePoll(pollId) { e -> notifyHandlerResult(handler, e) }
    }

    /**
     * Removes one option of a poll; completion is forwarded via notifyHandlerError, which passes
     * null on success as well.
     */
    fun deletePollOption(pollId: Long, pollOptionId: Long, handler: CompletionHandler) {
        checkConnected()

        context.pollManager.deletePollOption(pollId, pollOptionId) { e -> notifyHandlerError(handler, e) }
    }

    fun deleteReaction(message: BaseMessage, key: String, handler: ReactionHandler?) {
        checkConnected()
        messageManager.deleteReaction(this, message, key) { event, e ->
            notifyHandlerResultWithMessage(
                handler,
                event,
                e
            )
        }
    }
    /**
     * Compares only url and createdAt, so two instances of different subclasses with the same
     * values are equal.
     */
    override fun equals(other: Any?): Boolean = other != null &&
            other is BaseChannel &&
            url == other.url &&
            createdAt == other.createdAt
    /**
     * Requests every counter of the channel with an empty key set; AllMetaCountersCallback handles
     * the reply.
     */
    fun getAllMetaCounters(handler: Callback?) {
        checkConnected()
        context.requestQueue.send(
            EmptyMetaCounterKeysRequest(isOpenChannel, url),
            AllMetaCountersCallback(handler)
        )
    }
    /**
     * Fetches all metadata; AllMetaDataCallback receives this channel together with the handler.
     */
    fun getAllMetaData(handler: MetaDataHandler?) {
        checkConnected()
        context.requestQueue.send(
            GetAllMetaDataRequest(isOpenChannel, url),
            AllMetaDataCallback(this, handler)
        )
    }
    /**
     * The message id is wrapped as TokenOrTimestamp.Left, the timestamp variant below as Right.
     * Params are copied, and no connection check is made.
     */
    fun getMessagesByMessageId(
        messageId: Long,
        params: MessageListParams,
        handler: ResultCallback?
    ) {
        messageManager.getMessages(this, TokenOrTimestamp.Left(messageId), params.copy()) { messages, e ->
            notifyMessagesById(
                handler,
                messages,
                e
            )
        }
    }
    /**
     * Fetches messages around the timestamp ts; results are forwarded via
     * notifyMessagesByTimestamp.
     */
    fun getMessagesByTimestamp(
        ts: Long,
        params: MessageListParams,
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
    /**
     * Requests only the named counters; the reply is handled by MetaCountersCallback.
     */
    fun getMetaCounters(keys: Collection<String>, handler: Callback?) {
        checkConnected()
        context.requestQueue.send(
            MetaCounterKeysRequest(isOpenChannel, url, keys),
            MetaCountersCallback(handler)
        )
    }
    /**
     * Requests the named metadata keys; MetaDataCallback gets this channel and the handler.
     */
    fun getMetaData(keys: Collection<String>, handler: MetaDataHandler?) {
        checkConnected()
        context.requestQueue.send(
            GetMetaDataRequest(isOpenChannel, url, keys),
            MetaDataCallback(this, handler)
        )
    }
    /**
     * Runs the blocking lookup on a TaskRunner thread so the caller is not blocked. Only
     * SendbirdException is turned into a handler result, via MuteErrorResultDispatcher.
     */
    fun getMyMutedInfo(handler: MuteResultHandler?) {
        checkConnected()
        TaskRunner.thread {
            try {
                val result = getMyMutedInfoBlocking()
                ThreadUtils.runOnThreadOption(handler, MuteInfoResultDispatcher(result))
            } catch (e: SendbirdException) {
                ThreadUtils.runOnThreadOption(handler, MuteErrorResultDispatcher(e))
            }
        }
    }
    /**
     * Blocks on the request's get() until the reply arrives, so it must not run where waiting is
     * not allowed. A Failure is rethrown to the caller as its SendbirdException.
     */
    @Throws(SendbirdException::class)
    internal fun getMyMutedInfoBlocking(): MutedInfoResult {
        val result = context.requestQueue.send(UnmuteUserRequest(isOpenChannel, url, context.currentUser)).get()
        return when (result) {
            is ApiResult.Success -> {
                val info = MutedInfoResult(result.value)
                // Group channels also store the current user's muted state in the channel cache.
                if (this is GroupChannel) {
                    val currentUser = context.currentUser
                    if (currentUser != null) {
                        // Done only when a current user exists, and before the cache upsert so the
                        // cached group channel carries the new muted state.
                        updateMutedState(currentUser, info.isMuted)
                        channelManager.channelCacheManager.upsertChannel(this, true)
                    }
                }
                info
            }
            is ApiResult.Failure -> throw result.e
        }
    }
    /**
     * createdAt and url are open; the get_ accessors below return the backing fields even when a
     * subclass overrides them.
     */
    open val createdAt: Long get() = createdAtField

    open val url: String get() = urlField

    internal fun get_createdAt(): Long = createdAtField

    internal fun get_name(): String = nameField

    internal fun get_url(): String = urlField

    /**
     * Same request shape as decreaseMetaCounters, but with MetaCounterMode.INCREASE and
     * MetaCounterIncreaseCallback.
     */
    fun increaseMetaCounters(
        metaCounterMap: Map<String, Int>,
        handler: Callback?
    ) {
        checkConnected()
        context.requestQueue.send(
            MetaCounterUpsertRequest(
                isOpenChannel,
                url,
                metaCounterMap,
                false,
                MetaCounterMode.INCREASE
            ),
            MetaCounterIncreaseCallback(handler)
        )
    }
    /**
     * True for group and feed channels; the response helpers check this before writing the channel
     * back to the channel cache, so open channels are never upserted there.
     */
    internal val isChannelCacheSupported: Boolean get() = isGroupChannel || isFeedChannel

    /**
     * The JvmName keeps this function's JVM name apart from the getter of the property with the
     * same Kotlin name.
     */
    @JvmName("isChannelCacheSupportedCall")
    internal fun isChannelCacheSupported(): Boolean = isChannelCacheSupported

    /**
     * For a feed channel this throws without a connected user.
     */
    val isEphemeral: Boolean get() {
        checkConnected()
        return ephemeral
    }

    val isFeedChannel: Boolean get() = this is FeedChannel
    val isFrozen: Boolean get() {
        checkConnected()
        return frozen
    }

    val isGroupChannel: Boolean get() = this is GroupChannel

    @JvmName("isGroupChannelCall")
    fun isGroupChannel(): Boolean = isGroupChannel
    /**
     * Example: a group channel with ephemeral true gives false; a feed channel gives true, since
     * isFeedChannel short-circuits before isEphemeral; an open channel gives false.
     */
    internal val isMessageCacheSupported: Boolean get() = isChannelCacheSupported && (isFeedChannel || !isEphemeral)

    val isOpenChannel: Boolean get() = this is OpenChannel


    // The channel's update operations, the operator and metadata bookkeeping,
    // the poll and vote calls, and the companion helpers. The members used here
    // that are declared elsewhere in the class:
    //   private val serializer: BaseChannel.ChannelSerializer
    //   private fun notifyFileMessageResult(handler: FileMessageHandler?, message: FileMessage, e: SendbirdException?)
    //   private fun notifyChannelResult(handler: PollResultHandler, poll: Poll, e: SendbirdException?)
    //   private fun notifyChannelResultAsync(handler: PollResultHandler, poll: Poll, e: SendbirdException?)
    //   private fun notifyUserMessageResult(handler: UserMessageCallback?, message: UserMessage, e: SendbirdException?)
    //   private fun notifyPollResult(handler: PollVoteEventHandler, pollVote: PollVoteEvent, e: SendbirdException?)
    //   private fun checkConnected()
    //   internal val channelManager: ChannelEventHandler
    //   val url: String
    //   fun isOpenChannel: Boolean

    

    fun updateFileMessage(
        messageId: Long,
        params: FileMessageUpdateParams,
        handler: FileMessageHandler?
    ) {
        // Updates a file message by id with copied params; the result is forwarded via
        // notifyFileMessageResult.
        checkConnected()
        messageManager.updateFileMessage(
            channel = this,
            messageId = messageId,
            params = params.copy()
        ) { message, e ->
            notifyFileMessageResult(handler, message, e)
        }
    }

    /**
     * Overwrites counter values with upsert true and MetaCounterMode.SET, passing the callback
     * through MetaCounterMapResultCallback.
     */
    fun updateMetaCounters(metaCounterMap: Map<String, Int>, callback: Callback?) {
        checkConnected()
        val request = MetaCounterUpsertRequest(
            isOpenChannel = isOpenChannel,
            channelUrl = url,
            metaCounterMap = metaCounterMap,
            upsert = true,
            mode = MetaCounterMode.SET
        )
        val handler = MetaCounterMapResultCallback(callback)
        context.requestQueue.send(request, handler = handler)
    }

    /**
     * Upserts metadata with shouldImmutable set to true; MetaDataUpdateCallback receives this
     * channel and handles the reply.
     */
    fun updateMetaData(metaDataMap: Map<String, String>, handler: MetaDataHandler?) {
        checkConnected()
        val request = MetaDataUpsertRequest(
            isOpenChannel = isOpenChannel,
            channelUrl = url,
            newMetaDataMap = metaDataMap,
            shouldImmutable = true
        )
        val callback = MetaDataUpdateCallback(this, handler)
        context.requestQueue.send(request, handler = callback)
    }

    /**
     * Timestamp of the last accepted operator update; 0 until one is accepted.
     */
    private var operatorsUpdatedAt = 0L
    /**
     * Accepts only strictly newer timestamps, under the instance lock. Example: with 100 stored, a
     * call with 100 returns false and one with 150 stores 150 and returns true.
     */
    @Synchronized
    internal open fun updateOperators(operators: List<User>, operatorsUpdatedAt: Long): Boolean {
        if (operatorsUpdatedAt <= this.operatorsUpdatedAt) {
            return false
        }
        this.operatorsUpdatedAt = operatorsUpdatedAt
        return true
    }

    /**
     * Sends this channel's url, the poll id and copied params; the updated Poll is forwarded via
     * notifyChannelResult.
     */
    fun updatePoll(
        pollId: Long,
        params: PollUpdateParams,
        handler: PollResultHandler
    ) {
        checkConnected()
        context.pollManager.updatePoll(
            channelUrl = url,
            pollId = pollId,
            params = params.copy()
        ) { poll, e ->
            notifyChannelResult(handler, poll, e)
        }
    }

    /**
     * Changes the text of one option; the resulting Poll is forwarded via
     * notifyChannelResultAsync.
     */
    fun updatePollOption(
        pollId: Long,
        pollOptionId: Long,
        optionText: String,
        handler: PollResultHandler
    ) {
        checkConnected()
        context.pollManager.updatePollOption(
            pollId = pollId,
            pollOptionId = pollOptionId,
            optionText = optionText
        ) { poll, e ->
            notifyChannelResultAsync(handler, poll, e)
        }
    }

    /**
     * User-message counterpart of updateFileMessage, with copied params and
     * notifyUserMessageResult.
     */
    fun updateUserMessage(
        messageId: Long,
        params: UserMessageUpdateParams,
        handler: UserMessageCallback?
    ) {
        checkConnected()
        messageManager.updateUserMessage(
            channel = this,
            messageId = messageId,
            params = params.copy()
        ) { message, e ->
            notifyUserMessageResult(handler, message, e)
        }
    }

    /**
     * Stores entries stamped with sentAt; an empty map returns before reaching the cache.
     */
    internal fun upsertMetadata(metaDataMap: Map<String, String>, sentAt: Long) {
        if (metaDataMap.isEmpty()) {
            return
        }
        metaDataCache.putAll(metaDataMap, sentAt)
    }

    /**
     * Sends the chosen option ids for the poll; the vote event is forwarded via notifyPollResult.
     */
    fun votePoll(
        pollId: Long,
        pollOptionIds: List<Long>,
        handler: PollVoteEventHandler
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


    /**
     * Empties the local metadata cache with the server's deletion time.
     */
    internal fun onAllMetaDataDeleted(updatedAt: Long) {
        metaDataCache.removeAll(updatedAt)
    }

    /**
     * Removes only the listed keys; an empty list returns before reaching the cache.
     */
    internal fun onMetaDataDeleted(keys: List<String>, updatedAt: Long) {
        if (keys.isEmpty()) {
            return
        }
        metaDataCache.removeAll(keys, updatedAt)
    }

    /**
     * Removes every operator; the reply is reduced to null or an error in
     * onRemoveAllOperatorsResult.
     */
    fun removeAllOperators(handler: CompletionHandler?) {
        checkConnected()
        val request = RemoveAllOperatorsRequest(
            isOpenChannel,
            url,
            context.currentUser
        )
        context.requestQueue.send(
            request
        ) { result -> onRemoveAllOperatorsResult(handler, result) }
    }

    /**
     * Removes values from meta arrays; the result is forwarded via
     * onRemoveMessageMetaArrayValuesResult.
     */
    fun removeMessageMetaArrayValues(
        message: BaseMessage,
        metaArrays: List<MessageMetaArray>,
        callback: MessageCallback?
    ) {
        checkConnected()
        messageManager.removeMessageMetaArrayValues(
            this, message,
            metaArrays
        ) { updatedMessage, e -> onRemoveMessageMetaArrayValuesResult(callback, updatedMessage, e) }
    }

    /**
     * Like addOperators, an empty collection sends nothing, but the dispatcher here is
     * EmptyUserIdsFailureDispatcher.
     */
    fun removeOperators(userIds: Collection<String>, handler: CompletionHandler?) {
        checkConnected()
        if (userIds.isEmpty()) {
            runOnThreadOption(handler, EmptyUserIdsFailureDispatcher)
            return
        }
        val request = RemoveOperatorsRequest(
            isOpenChannel,
            url,
            userIds,
            context.currentUser
        )
        context.requestQueue.send(
            request
        ) { result -> onRemoveOperatorsResult(handler, result) }
    }

    /**
     * Reports this channel with a category and optional description on behalf of the current user.
     */
    fun report(
        reportCategory: ReportCategory,
        description: String?,
        handler: CompletionHandler?
    ) {
        checkConnected()
        val request = ReportChannelRequest(
            isOpenChannel,
            url,
            reportCategory,
            description,
            context.currentUser
        )
        context.requestQueue.send(
            request
        ) { result -> onReportChannelResult(handler, result) }
    }

    fun reportMessage(
        message: BaseMessage,
        reportCategory: ReportCategory,
        description: String?,
        handler: CompletionHandler?
    ) {
        checkConnected()
        // AdminMessage messages are rejected through the handler before any request is built.
        if (message is AdminMessage) {
            runOnThreadOption(handler, AdminMessageReportFailureDispatcher)
            return
        }
        val _message = message
        val _userMessage = _message.sender
        // A message without a sender is reported with a null user id.
        val reportedUserId = if (_userMessage != null) _userMessage.userId else null
        val request = ReportMessageRequest(
            isOpenChannel,
            url,
            reportedUserId,
            message.messageId,
            reportCategory,
            description,
            context.currentUser
        )
        context.requestQueue.send(
            request
        ) { result -> onReportMessageResult(handler, result) }
    }

    /**
     * Reports a user by userId, scoped to this channel.
     */
    fun reportUser(
        offendingUser: User,
        reportCategory: ReportCategory,
        description: String?,
        handler: CompletionHandler?
    ) {
        checkConnected()
        val request = ReportUserRequest(
            isOpenChannel,
            url,
            offendingUser.userId,
            reportCategory,
            description,
            context.currentUser
        )
        context.requestQueue.send(
            request
        ) { result -> onReportUserResult(handler, result) }
    }

    // Blocks the calling thread until the resend callback has stored its result.
    internal fun resendBaseMessageBlocking(baseMessage: BaseMessage): Pair<BaseMessage?, ChatException?> {
        val latch = CountDownLatch(1)
        var result = Ref.ObjectRef<Pair<BaseMessage?, ChatException?>>()
        // The runtime type picks the auto-resend path; each callback stores the pair before
        // counting the latch down.
        if (baseMessage is UserMessage) {
            messageManager.autoResendUserMessage(
                this,
                baseMessage
            ) { message, e ->
                onResendUserMessageResult(result, latch, message, e)
            }
        } else if (baseMessage is FileMessage) {
            messageManager.autoResendFileMessage(
                this,
                baseMessage
            ) { message, e ->
                onResendFileMessageResult(result, latch, message, e)
            }
        }
        // Returns once a callback has called countDown; the latch then guarantees that
        // result.element is seen as set.
        latch.await()
        return result.element!!
    }

    /**
     * Same as resendMessage for a user message, with the result discarded; the connection is
     * checked in both.
     */
    fun resendUserMessage(userMessage: UserMessage, callback: UserMessageCallback?) {
        checkConnected()
        resendMessage(userMessage, callback)
    }

    /**
     * Encodes this channel with the companion serializer, which uses toJson;
     * buildFromSerializedData reverses it.
     */
    fun serialize(): ByteArray {
        return serializer.serialize(this)
    }

    internal open fun setDirty(dirty: Boolean) {
        this.dirty = dirty
    }

    internal fun setFrozen(frozen: Boolean) {
        this.frozen = frozen
    }
    internal fun setMessageCollectionLastAccessedAt(messageCollectionLastAccessedAt: Long) {
        this.messageCollectionLastAccessedAt = messageCollectionLastAccessedAt
    }

    /**
     * Feed channels leave out coverUrl, data, isFrozen and isEphemeral, matching the fields toJson
     * skips for them. Unlike toString, this version includes the channel type.
     */
    internal open fun summarizedToString(): String {
        return if (!isFeedChannel) {
                "BaseChannel{" +
                "createdAt=" + createdAt +
                ", type=" + channelType +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", data='" + data + '\'' +
                ", isFrozen=" + isFrozen +
                ", isEphemeral=" + isEphemeral +
                ", isDirty=" + isDirty +
                ", _cachedMetaData=" + metaDataCache +
                ", messageCollectionLastAccessedAt=" + messageCollectionLastAccessedAt +
                '}'
            }else
                "BaseChannel{" +
                        "createdAt=" + createdAt +
                        ", type=" + channelType +
                        ", url='" + url + '\'' +
                        ", name='" + name + '\'' +
                        ", isDirty=" + isDirty +
                        ", _cachedMetaData=" + metaDataCache +
                        ", messageCollectionLastAccessedAt=" + messageCollectionLastAccessedAt +
                        '}'
    }

    /**
     * Unlike summarizedToString, this includes operatorsUpdatedAt and omits the channel type.
     */
    override fun toString(): String {
        return if(!isFeedChannel) {
            "BaseChannel{" +
                    "createdAt=" + createdAt +
                    ", url='" + url + '\'' +
                    ", name='" + name + '\'' +
                    ", coverUrl='" + coverUrl + '\'' +
                    ", data='" + data + '\'' +
                    ", isFrozen=" + isFrozen +
                    ", isEphemeral=" + isEphemeral +
                    ", isDirty=" + isDirty +
                    ", _cachedMetaData=" + metaDataCache +
                    ", operatorsUpdatedAt='" + operatorsUpdatedAt + '\''+
                    ", messageCollectionLastAccessedAt='" + messageCollectionLastAccessedAt + '\'' +
                    '}'
        } else
            "BaseChannel{" +
                    "createdAt=" + createdAt +
                    ", url='" + url + '\'' +
                    ", name='" + name + '\'' +
                    ", isDirty=" + isDirty +
                    ", _cachedMetaData=" + metaDataCache +
                    ", messageCollectionLastAccessedAt='" + messageCollectionLastAccessedAt + '\'' +
                    '}'
    }

    internal fun toJson(): JsonObject = toJson(JsonObject())

    /**
     * Writes the keys the initializer reads, so a round trip keeps them. Subclasses extend it
     * through the open overload.
     */
    internal open fun toJson(obj: JsonObject): JsonObject {
        obj.addProperty("channel_url", url)
        obj.addProperty("name", name)
        // Milliseconds back to seconds with integer division: 1500999 becomes 1500, so sub-second
        // precision is lost.
        obj.addProperty("created_at", createdAt / 1000)
        val metaData = metaDataCache.asMap()
        // "metadata" and "ts" are written only together, and the initializer stamps the restored
        // map with that "ts".
        if (!metaData.isEmpty()) {
            obj.add("metadata", metaData.toJsonObject())
            obj.addProperty("ts", metaDataCache.latestUpdatedAt)
        }
        if (messageCollectionLastAccessedAt > 0) {
            obj.addIfNonNull("message_collection_last_accessed_at", messageCollectionLastAccessedAt)
        }
        // These four keys are omitted for feeds, so a restored feed channel gets the initializer's
        // "" and false for them.
        if (!isFeedChannel) {
            obj.addProperty("cover_url", coverUrl)
            obj.addProperty("data", data)
            obj.addProperty("freeze", isFrozen)
            obj.addProperty("is_ephemeral", isEphemeral)
        }
        return obj
    }

    /**
     * Asks messageManager for translations into the listed languages; the translated message is
     * forwarded via onTranslateUserMessageResult.
     */
    fun translateUserMessage(
        userMessage: UserMessage, targetLanguages: List<String>,
        callback: UserMessageCallback?
    ) {
        checkConnected()
        messageManager.translateUserMessage(
            this, userMessage, targetLanguages
        ) { translatedUserMessage, e ->
            onTranslateUserMessageResult(callback, translatedUserMessage, e)
        }
    }

    // Hands the response to the callback on its thread; a success's JSON object becomes a map
    // of its Int values, entries that cannot be read as Int are left out.
    private fun dispatchResponse(callback: Callback, response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> {
                ThreadUtils.runOnThreadOption(callback) {
                    val data = LinkedHashMap<String, Int>()
                    for ((key, value) in (response.value as JsonObject).entrySet()) {
                        val parsed: Int? = try {
                            val clazz: KClass<*> = Int::class

                            // clazz is Int::class, so the when takes the Int branch and reads each
                            // value with asInt.
                            when (clazz) {
                                Byte::class -> value.asByte as Int
                                Short::class -> value.asShort as Int
                                Int::class -> value.asInt as Int
                                Long::class -> value.asLong as Int
                                Float::class -> value.asFloat as Int
                                Double::class -> value.asDouble as Int
                                BigDecimal::class -> value.asBigDecimal as Int
                                BigInteger::class -> value.asBigInteger as Int
                                Char::class -> value.asCharacter as Int
                                String::class -> value.asString as Int
                                Boolean::class -> value.asBoolean as Int
                                JsonObject::class -> value.asJsonObject as Int
                                JsonPrimitive::class -> value.asJsonPrimitive as Int
                                JsonArray::class -> value.asJsonArray as Int
                                JsonNull::class -> value.asJsonNull as Int
                                JsonElement::class -> value as Int
                                else -> null
                            }
                        } catch (e: Exception) {
                            if (value !is JsonNull) Logger.dev("Json parse expected : ${Int::class.javaObjectType.simpleName}, actual: $value")
                            null
                        }
                        MapUtils.putIfNonNull(data, key, parsed)
                    }
                    it.onResult(data, null)
                }
            }
            is ApiResult.Failure -> {
                ThreadUtils.runOnThreadOption(callback) {
                    it.onResult(null, response.e)
                }
            }
        }
    }



    ////////////////////////////////////////////
    /////           Metadata               /////
    ////////////////////////////////////////////
    private fun handleResponse(handler: MetaDataHandler?, response: ApiResult<*>) {
        if (response is ApiResult.Success) {
            // this is not being managed by the cache, we need to get metadata in the response and
            // cache that too
            val dataJson = response.value as JsonObject?
            val metaDataJson = (dataJson?.getOrNull<JsonObject>("metadata") ?: JsonObject())
            val metaData = mutableMapOf<String, String>()
            metaDataJson.entrySet().forEach {
                val key = it.key
                // Should not cache if value is not String type.
                val value = it.value.toTypedValue<String>()
                putIfNonNull(metaData, key, value)
            }
            // A response without a usable "ts" throws MalformedDataException before the cache or
            // the handler is touched. The throw reaches the caller, not the handler.
            val timestamp = dataJson!!.getOrNull<Long>("ts")
                ?: throw MalformedDataException(expectedValueError("Long", "ts", dataJson))
            // The metadata is stored before the channel upsert so the cached channel includes it.
            upsertMetadata(metaData, timestamp)
            if (isChannelCacheSupported) {
                channelManager.channelCacheManager.upsertChannel(this, true)
            }
            runOnThreadOption(handler) { it.onResult(metaData, null) }
        } else if (response is ApiResult.Failure) {
            runOnThreadOption(handler) { it.onResult(null, response.e) }
        }
    }


    // Converts every entry of the JSON object to Int; entries that cannot be converted are skipped.
    private fun convertIntegerMapResponse(callback: Callback, result: ApiResult<*>) {
        if (result is ApiResult.Success<*>) {
            ThreadUtils.runOnThreadOption(callback) {
                val map = LinkedHashMap<String, Int>()
                (result.value as JsonObject).entrySet().forEach { entry ->
                    val key = entry.key
                    val value = entry.value

                    val itMappedValue: Int? = try {
                        // The subject is the constant Int::class, so only the Int branch runs and
                        // each value is read with asInt.
                        when (Int::class) {
                            Byte::class -> value.asByte as Int
                            Short::class -> value.asShort as Int
                            Int::class -> value.asInt
                            Long::class -> value.asLong as Int
                            Float::class -> value.asFloat as Int
                            Double::class -> value.asDouble as Int
                            BigDecimal::class -> value.asBigDecimal as Int
                            BigInteger::class -> value.asBigInteger as Int
                            Char::class -> value.asCharacter as Int
                            String::class -> value.asString as Int
                            Boolean::class -> value.asBoolean as Int
                            JsonObject::class -> value.asJsonObject as Int
                            JsonPrimitive::class -> value.asJsonPrimitive as Int
                            JsonArray::class -> value.asJsonArray as Int
                            JsonNull::class -> value.asJsonNull as Int
                            JsonElement::class -> value as Int
                            else -> null
                        }
                    } catch (e: Exception) {
                        if (value !is JsonNull) {
                            Logger.dev("Json parse expected : ${Int::class.javaObjectType.simpleName}, actual: ${value}")
                        }
                        null
                    }

                    MapUtils.putIfNonNull(map, key, itMappedValue)
                }
                it.onResult(map, null)
            }
        } else if (result is ApiResult.Failure<*>) {
            ThreadUtils.runOnThreadOption(callback) { it.onResult(null, result.e) }
        }
    }

    /**
     * Routes to the instance handleMetaDataResponse, which updates baseChannel, not necessarily
     * this instance.
     */
    fun dispatchMetadataResponse(
        baseChannel: BaseChannel,
        handler: MetaDataHandler?,
        response: ApiResult<*>
    ) = handleMetaDataResponse(baseChannel, handler, response)

    /**
     * Calls handleResponse on baseChannel, so the metadata is stored in that channel's cache.
     */
    fun dispatchMetadataResponse2(
        baseChannel: BaseChannel,
        handler: MetaDataHandler?,
        response: ApiResult<*>
    ) = baseChannel.handleResponse(handler, response)

    /**
     * Resolves to the companion's handleMetaDataResponse with a Callback, which produces a
     * String-to-Int map.
     */
    fun dispatchMetaDataResponse(callback: Callback, result: ApiResult<*>) =
        handleMetaDataResponse(callback, result)

    /**
     * Delegates to handleIntegerMapResponse, whose map comes from toMap<Int>.
     */
    fun dispatchIntegerMapResponse(callback: Callback, result: ApiResult<*>) =
        handleIntegerMapResponse(callback, result)

    /**
     * Delegates to dispatchResponse, the asInt-based map parser.
     */
    fun dispatchResponseResult(
        callback: Callback, response: ApiResult<*>
    ) = dispatchResponse(callback, response)


    /**
     * Forwards a poll change-log page to the handler; used by getPollChangeLogsSinceTimestamp.
     */
    private fun notifyPollChangeLogsResult(
        handler: PollChangeLogsHandler?,
        updatedPolls: List<Poll>?,
        deletedPollIds: List<Long>?,
        hasMore: Boolean,
        token: String?,
        exception: SendbirdException?
    ) {
        ThreadUtils.runOnThreadOption(handler) {
            it.onResult(
                updatedPolls,
                deletedPollIds,
                hasMore,
                token,
                exception
            )
        }
    }

    /**
     * Same forwarding for getPollChangeLogsSinceToken.
     */
    private fun notifyPollChangeLogsResultAlt(
        handler: PollChangeLogsHandler?,
        updatedPolls: List<Poll>?,
        deletedPollIds: List<Long>?,
        hasMore: Boolean,
        token: String?,
        exception: SendbirdException?
    ) {
        ThreadUtils.runOnThreadOption(handler) {
            it.onResult(
                updatedPolls,
                deletedPollIds,
                hasMore,
                token,
                exception
            )
        }
    }

    /**
     * The handler is wrapped before messageManager stores it.
     */
    private fun resendFileMessageInternal(
        message: FileMessage,
        file: File?,
        handler: MessageListHandler?
    ): FileMessage? =
        messageManager.resendFileMessage(this, message, file, wrappedHandler(handler))

    /**
     * Sends with already-copied params; callers copy before calling.
     */
    private fun sendFileMessageInternal(
        params: FileMessageCreateParams,
        handler: MessageListHandler?
    ): FileMessage? =
        messageManager.sendFileMessage(this, params, wrappedHandler(handler))

    /**
     * The specific types are tested first so each gets its own wrapperForUiThread. A null handler
     * matches no is-check and yields null.
     */
    private fun wrappedHandler(handler: MessageListHandler?): MessageListHandler? {
        @Suppress("DEPRECATION") return when (handler) {
            is FileMessageHandler -> handler.wrapperForUiThread()
            is FileSendResultCallback -> handler.wrapperForUiThread()
            is MessageListHandler -> handler.wrapperForUiThread()
            else -> null
        }
    }

    /**
     * These result handlers ignore the reply body and pass null on success or the carried
     * exception on failure.
     */
    private fun onRemoveAllOperatorsResult(
        handler: CompletionHandler?,
        response: ApiResult<*>
    ) {
        if (response is ApiResult.Success<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(null) }
        } else if (response is ApiResult.Failure<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(response.e) }
        }
    }

    private fun onRemoveMessageMetaArrayValuesResult(
        callback: MessageCallback?,
        message: BaseMessage?,
        exception: SendbirdException?
    ) {
        ThreadUtils.runOnThreadOption(callback) {
            it.onResult(
                message,
                exception
            )
        }
    }

    private fun onRemoveOperatorsResult(
        handler: CompletionHandler?,
        response: ApiResult<*>
    ) {
        if (response is ApiResult.Success<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(null) }
        } else if (response is ApiResult.Failure<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(response.e) }
        }
    }

    private fun onReportChannelResult(
        handler: CompletionHandler?,
        response: ApiResult<*>
    ) {
        if (response is ApiResult.Success<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(null) }
        } else if (response is ApiResult.Failure<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(response.e) }
        }
    }

    private fun onReportMessageResult(
        handler: CompletionHandler?,
        response: ApiResult<*>
    ) {
        if (response is ApiResult.Success<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(null) }
        } else if (response is ApiResult.Failure<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(response.e) }
        }
    }

    private fun onReportUserResult(
        handler: CompletionHandler?,
        response: ApiResult<*>
    ) {
        if (response is ApiResult.Success<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(null) }
        } else if (response is ApiResult.Failure<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(response.e) }
        }
    }

    /**
     * The pair is stored before countDown so the thread released from await reads the finished
     * value.
     */
    private fun onResendUserMessageResult(
        result: Ref.ObjectRef<Pair<BaseMessage?, SendbirdException?>>,
        lock: CountDownLatch,
        message: UserMessage?,
        exception: SendbirdException?
    ) {
        result.element = message to exception
        lock.countDown()
    }

    /**
     * File-message counterpart with the same order: store first, then release the latch.
     */
    private fun onResendFileMessageResult(
        result: Ref.ObjectRef<Pair<BaseMessage?, SendbirdException?>>,
        lock: CountDownLatch,
        message: FileMessage?,
        exception: SendbirdException?
    ) {
        result.element = message to exception
        lock.countDown()
    }


    /**
     * Forwards a resent user message or error to the non-null handler.
     */
    private fun notifyUserMessageResent(
        handler: UserMessageCallback,
        message: UserMessage?,
        exception: SendbirdException?
    ) {
        ThreadUtils.runOnThreadOption(handler) {
            it.onResult(
                message,
                exception
            )
        }
    }

    /**
     * Forwards a sent user message or error to the non-null handler.
     */
    private fun notifyUserMessageSent(
        handler: UserMessageCallback,
        message: UserMessage?,
        exception: SendbirdException?
    ) {
        ThreadUtils.runOnThreadOption(handler) {
            it.onResult(
                message,
                exception
            )
        }
    }

    /**
     * Forwards a translated message or error to the handler.
     */
    private fun onTranslateUserMessageResult(
        handler: UserMessageCallback?,
        message: UserMessage?,
        exception: SendbirdException?
    ) {
        ThreadUtils.runOnThreadOption(handler) {
            it.onResult(
                message,
                exception
            )
        }
    }

    /**
     * Forwards a file message result to a non-null MessageListHandler.
     */
    private fun notifyFileMessageListResult(
        handler: MessageListHandler,
        request: FileMessage?,
        exception: SendbirdException?
    ) {
        ThreadUtils.runOnThreadOption(handler) {
            it.onResult(
                request,
                exception
            )
        }
    }

    /**
     * Open and group channels always pass; only a feed channel without a current user throws
     * ConnectionRequiredException.
     */
    private fun checkConnected() {
        check(channelType)
    }

    // A feed channel is only read while a user is connected.
    private fun check(channelType: ChannelType) {
        if (channelType == ChannelType.FEED && context.currentUser == null) {
            throw ConnectionRequiredException("Feed channel requires a connected user.")
        }
    }

    /**
     * Objects, arrays and JsonNull give null because they are not primitives; numbers and booleans
     * come back as text, for example true gives "true".
     */
    private fun JsonObject.stringOrNull(key: String): String? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString






    // Applies the deletion of [key] locally once the server reports the deletion timestamp.
    private fun handleTimestampResponse(
        channel: BaseChannel,
        completionHandler: CompletionHandler?,
        response: ApiResult<*>,
        key: String
    ) {
        when (response) {
            is ApiResult.Success -> {
                // Without a timestamp the local cache keeps the key, yet the handler still
                // receives success.
                val timestamp = (response.value as JsonObject).getOrNull<Long>("ts")
                if (timestamp != null) {
                    channel.onMetaDataDeleted(keys = listOf(key), timestamp)
                    if (channel.isChannelCacheSupported) {
                        channel.channelManager.channelCacheManager.upsertChannel(
                            channel = channel,
                            insert = true
                        )
                    }
                }
                ThreadUtils.runOnThreadOption(completionHandler) { it.onResult(null) }
            }
            is ApiResult.Failure -> {
                ThreadUtils.runOnThreadOption(completionHandler) { it.onResult(response.e) }
            }
        }
    }

    /**
     * Passes a poll deletion result to the non-null handler.
     */
    private fun notifyHandlerResult(completionHandler: CompletionHandler, exception: SendbirdException?) {
        ThreadUtils.runOnThreadOption(completionHandler) {
            it.onResult(exception)
        }
    }

    /**
     * Passes a poll-option deletion result to the non-null handler.
     */
    private fun notifyHandlerError(completionHandler: CompletionHandler, exception: SendbirdException?) {
        ThreadUtils.runOnThreadOption(completionHandler) {
            it.onResult(exception)
        }
    }

    /**
     * Passes a reaction event or error to the handler.
     */
    private fun notifyHandlerResultWithMessage(
        handler: ReactionHandler?,
        `object`: ReactionEvent?,
        sendbirdException: SendbirdException?
    ) {
        ThreadUtils.runOnThreadOption(handler) {
            it.onResult(
                `object`,
                sendbirdException
            )
        }
    }

    // Delivers the response entries that parse as integers, or the failure.
    private fun handleIntegerMapResponse(callback: Callback?, response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> {
                ThreadUtils.runOnThreadOption(callback) {
                    it.onResult(
                        (response.value as JsonObject).toMap<Int>(),
                        null
                    )
                }
            }
            is ApiResult.Failure -> {
                ThreadUtils.runOnThreadOption(callback) { it.onResult(null, response.e) }
            }
        }
    }


    // Reads the metadata and its timestamp from the response, stores them and reports
    // the result to the handler. A missing or invalid "ts" raises MalformedDataException.
    private fun handleMetaDataResponse(
        baseChannel: BaseChannel,
        completionHandler: MetaDataHandler?,
        result: ApiResult<*>
    ) {
        if (result is ApiResult.Success) {
            val jsonObject = result.value as JsonObject
            var metadata: JsonObject? = null
            // The metadata object is read only when the key is present; otherwise an empty
            // JsonObject is used.
            if (jsonObject != null) {
                metadata =
                    if (jsonObject.has("metadata")) jsonObject.getJsonObject("metadata") else null
            }
            val metaData: JsonObject = metadata ?: JsonObject()
            val finalMetaData = LinkedHashMap<String, String>()
            for ((key, element) in metaData.entrySet()) {
                // Entries whose value cannot be read as a string are left out.
                val stringValue: String? = try {
                    element.asString
                } catch (e: Exception) {
                    if (element !is JsonNull) {
                        Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                    }
                    null
                }
                MapUtils.putIfNonNull(finalMetaData, key, stringValue)
            }
            // A missing "ts" leads to the MalformedDataException below, after the map is built but
            // before anything is stored or reported.
            val ts: Long? = if (jsonObject.has("ts")) jsonObject.getLong("ts") else null
            // Stores first, then upserts group or feed channels, then reports the parsed map to
            // the handler.
            if (ts != null) {
                baseChannel.upsertMetadata(finalMetaData, ts)
                if (baseChannel.isChannelCacheSupported) {
                    baseChannel.channelManager.channelCacheManager.upsertChannel(
                        baseChannel,
                        true
                    )
                }
                ThreadUtils.runOnThreadOption(completionHandler) {
                    it.onResult(finalMetaData, null)
                }
            } else {
                throw MalformedDataException(expectedValueError("Long", "ts", jsonObject))
            }
        } else if (result is ApiResult.Failure) {
            ThreadUtils.runOnThreadOption(completionHandler) {
                it.onResult(null, result.e)
            }
        }
    }


    private fun handleResponse(callback: Callback, response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> ThreadUtils.runOnThreadOption(callback) {
                val resultMap = LinkedHashMap<String, Any>()
                for ((key, value) in (response.value as JsonObject).entrySet()) {
                    val json = value
                    val known = try {
                        // The subject is Int::class, so each value is read with asInt and only Int
                        // values or null reach the map. Example: {"n":"4","m":[1]} gives {n=4}.
                        when (Int::class) {
                            Byte::class -> json.asByte
                            Short::class -> json.asShort
                            Int::class -> json.asInt
                            Long::class -> json.asLong
                            Float::class -> json.asFloat
                            Double::class -> json.asDouble
                            BigDecimal::class -> json.asBigDecimal
                            BigInteger::class -> json.asBigInteger
                            Char::class -> json.asCharacter
                            String::class -> json.asString
                            Boolean::class -> json.asBoolean
                            JsonObject::class -> json.asJsonObject
                            JsonPrimitive::class -> json.asJsonPrimitive
                            JsonArray::class -> json.asJsonArray
                            JsonNull::class -> json.asJsonNull
                            JsonElement::class -> json
                            else -> null
                        }
                    } catch (e: Exception) {
                        if (json !is JsonNull) {
                            Logger.dev("Json parse expected : ${Int::class.javaObjectType.simpleName}, actual: ${json}")
                        }
                        null
                    }

                    // Entries that could not be converted are left out of the map.
                    MapUtils.putIfNonNull(resultMap, key, known)
                }

                // resultMap is declared with Any values but holds only Int values, because only
                // the Int branch runs.
                it.onResult(resultMap as Map<String, Int>, null)
            }

            is ApiResult.Failure -> ThreadUtils.runOnThreadOption(callback) {
                it.onResult(null, response.e)
            }
        }
    }
}
