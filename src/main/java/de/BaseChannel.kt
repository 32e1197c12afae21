package de

import app.response.ChatFacade
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.UserMessage
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.shadow.com.google.gson.JsonObject
import chat.handler.CompletionHandler
import chat.handler.FileMessageCallback
import chat.handler.FileSendCallback
import chat.handler.FileSendResultCallback
import chat.handler.MessageChangeLogsHandler
import chat.handler.MessageListHandler
import chat.handler.UserMessageCallback
import app.util.RequestCommand
import app.util.TokenOrTimestamp
import app.broadcast.GsonSerializer
import chat.pinnedmessages.PreviousMessageListQuery
import app.query.BannedUserListQueryParams
import app.query.MessageChangeLogsParams
import app.query.MutedUserListQueryParams
import app.query.OperatorListQueryParams
import app.query.PollListQueryParams
import app.query.PollVoterListQueryParams
import app.query.PreviousMessageListQueryParams
import app.channel2.ChannelEventHandler
import poll3.PollListQuery
import poll3.PollVotersQuery
import chat.main.ChatSession
import app.userlist.BannedUserListQuery
import app.userlist.MutedMemberListQuery
import app.userlist.OperatorListQuery
import app.message.MessageOperations
import java.io.File

abstract class BaseChannel internal constructor(
    internal val context: ChatSession,
    private val messageManager: MessageOperations,
    internal val channelManager: ChannelEventHandler,
    obj: JsonObject
) {
    companion object {
        @JvmStatic
        fun createPreviousMessageListQuery(
            channelType: ChannelType,
            channelUrl: String,
            params: PreviousMessageListQueryParams
        ): PreviousMessageListQuery = PreviousMessageListQuery(channelType, channelUrl, params)

        // Writes a channel to JSON and restores it through the channel cache, picking the type by "channel_type".
        private val serializer = object : GsonSerializer<BaseChannel> {
            override fun fromJson(jsonObject: JsonObject): BaseChannel? {
                // Yields null, not an error, when "channel_type" is absent, and no channel is
                // built through the cache then.
                return jsonObject.get<String?>("channel_type")?.let {
                    // A null or non-BaseChannel result from createChannel throws at this cast
                    // instead of making fromJson return null.
                    ChatFacade.sendbirdChatMain(false).channelManager.channelCacheManager.createChannel(ChannelType.from(it), jsonObject, true, false) as BaseChannel
                }
            }

            override fun toJson(instance: BaseChannel): JsonObject = instance.toJson()
        }
    }

    private var createdAt: Long = 0L

    open var url: String = ""
        internal set

    protected var name: String = ""

    protected var coverUrl: String = ""

    protected var data: String = ""
        private set

    private var frozen: Boolean = false
    private var ephemeral: Boolean = false

    private val metaDataCache = RequestCommand()

    private var dirty: Boolean = false

    private var operatorsUpdatedAt: Long = 0L

    private var messageCollectionLastAccessedAt: Long = 0L

    @JvmOverloads
    fun createBannedUserListQuery(limit: Int = 0): BannedUserListQuery {
        // The connection is checked before the query is built. The default limit of 0 is forwarded
        // unchanged in the params.
        checkConnected()
        return ChatFacade.createBannedUserListQuery(BannedUserListQueryParams(channelType, url, limit))
    }

    @JvmOverloads
    fun createMutedUserListQuery(limit: Int = 0): MutedMemberListQuery {
        checkConnected()
        return ChatFacade.createMutedUserListQuery(MutedUserListQueryParams(channelType, url, limit))
    }

    @JvmOverloads
    fun createOperatorListQuery(limit: Int = 0): OperatorListQuery {
        checkConnected()
        return ChatFacade.createOperatorListQuery(OperatorListQueryParams(channelType, url, limit))
    }

    @JvmOverloads
    fun createPollListQuery(limit: Int = 0) : PollListQuery {
        checkConnected()
        return ChatFacade.createPollListQuery(PollListQueryParams(channelType, url, limit))
    }

    @JvmOverloads
    fun createPollVoterListQuery(pollId: Long, pollOptionId: Long, limit: Int = 0) : PollVotersQuery {
        checkConnected()
        return ChatFacade.createPollVoterListQuery(
            PollVoterListQueryParams(
                pollId, pollOptionId, channelType, url, limit
            )
        )
    }

    fun createPreviousMessageListQuery(
        params: PreviousMessageListQueryParams
    ): PreviousMessageListQuery {
        checkConnected()
        // Unlike the companion factory, this binds the query to this channel. The query gets
        // params.copy(), not the caller's object, so later edits to that object don't reach the
        // query.
        return createPreviousMessageListQuery(channelType, url, params.copy()).also{
            it.setChannel(this)
        }
    }

    fun deleteMessage(message: BaseMessage, handler: CompletionHandler?) {
        checkConnected()
        // Only messageId is read from the message, so its other fields play no part in the delete.
        messageManager.deleteMessage(
            channel = this,
            messageId = message.messageId,
            handler = { e -> handler?.onResult(e) },
        )
    }

    @JvmOverloads
    fun getMessageChangeLogsSinceTimestamp(
        timestamp: Long,
        params: MessageChangeLogsParams = MessageChangeLogsParams(),
        handler: MessageChangeLogsHandler?,
    ) {
        // The change-log calls run without the checkConnected precondition that every other public
        // method here applies first.
        messageManager.getMessageChangeLogs(
            this,
            TokenOrTimestamp.Timestamp(timestamp),
            params.copy(),
            { updatedMessages, deletedMessageIds, hasMore, nextToken, e ->
                handler?.onResult(updatedMessages, deletedMessageIds, hasMore, nextToken, e)
            }
        )
    }

    @JvmOverloads
    fun getMessageChangeLogsSinceToken(
        token: String?,
        params: MessageChangeLogsParams = MessageChangeLogsParams(),
        handler: MessageChangeLogsHandler?,
    ) {
        // A null token is wrapped and forwarded as is. This method differs from the timestamp one
        // only in the TokenOrTimestamp variant.
        messageManager.getMessageChangeLogs(
            this,
            TokenOrTimestamp.Token(token),
            params.copy(),
            { updatedMessages, deletedMessageIds, hasMore, nextToken, e ->
                handler?.onResult(updatedMessages, deletedMessageIds, hasMore, nextToken, e)
            }
        )
    }

    fun deleteMessage(messageId: Long, handler: CompletionHandler?) {
        checkConnected()
        messageManager.deleteMessage(
            channel = this,
            messageId = messageId,
            handler = { e -> handler?.onResult(e) }
        )
    }

    fun resendFileMessage(
        fileMessage: FileMessage,
        file: File?,
        handler: MessageListHandler?
    ) {
        checkConnected()
        // The MessageListHandler type selects the resendMessage overload that returns
        // FileMessage?. This Unit wrapper drops that result, and checkConnected runs a second time
        // inside.
        resendMessage(fileMessage, file, handler)
    }

    fun resendMessage(
        userMessage: UserMessage,
        handler: UserMessageCallback?,
    ) : UserMessage {
        checkConnected()
        return messageManager.resendUserMessage(
            channel = this,
            message = userMessage,
            handler = { message, e -> handler?.onSent(message, e) }
        )
    }

    fun sendFileMessage(params: FileMessageCreateParams, handler: MessageListHandler?): FileMessage? {
        checkConnected()
        return sendFileMessageInternal(params.copy(), handler)
    }

    fun sendUserMessage(message: String, handler: UserMessageCallback?): UserMessage {
        checkConnected()
        // Wraps the text alone in new params and delegates, so the connection check and
        // params.copy() run again in the overload.
        return sendUserMessage(UserMessageCreateParams(message), handler)
    }

    fun sendFileMessages(paramsList: List<FileMessageCreateParams>, handler: FileSendCallback?): List<FileMessage> {
        checkConnected()
        // Each params in the list is copied, and the list passed on is a new one from map. A null
        // handler is still wrapped and handed to ThreadedResultHandler.
        return messageManager.sendFileMessages(this, paramsList.map { it.copy() }, ThreadedResultHandler(handler))
    }

    fun sendUserMessage(params: UserMessageCreateParams, handler: UserMessageCallback?): UserMessage {
        checkConnected()
        return messageManager.sendUserMessage(
            channel = this,
            params = params.copy(),
            handler = { message, e -> handler?.onSent(message, e) }
        )
    }

    fun resendMessage(
        fileMessage: FileMessage,
        file: File?,
        handler: MessageListHandler?,
    ) : FileMessage? {
        checkConnected()
        return resendFileMessageInternal(fileMessage, file, handler)
    }

    fun resendMessage(
        fileMessage: FileMessage,
        file: File?,
        handler: FileMessageCallback?,
    ) : FileMessage? {
        checkConnected()
        return resendFileMessageInternal(fileMessage, file, handler)
    }

    fun sendFileMessage(params: FileMessageCreateParams, handler: FileMessageCallback?): FileMessage? {
        checkConnected()
        return sendFileMessageInternal(params.copy(), handler)
    }

    fun sendFileMessages(paramsList: List<FileMessageCreateParams>, handler: FileSendResultCallback?): List<FileMessage> {
        checkConnected()
        // Same copying as the other sendFileMessages, but the handler is wrapped in
        // ThreadedProgressHandler instead.
        return messageManager.sendFileMessages(this, paramsList.map { it.copy() }, ThreadedProgressHandler(handler))
    }

    fun resendFileMessage(
        fileMessage: FileMessage,
        file: File?,
        handler: FileMessageCallback?
    ) {
        checkConnected()
        // The FileMessageCallback type selects the matching resendMessage overload. Its
        // FileMessage? result is dropped here, and the connection is checked twice.
        resendMessage(fileMessage, file, handler)
    }

}
