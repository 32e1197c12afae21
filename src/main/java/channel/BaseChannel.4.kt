package channel

import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.UserMessage
import com.sendbird.android.message.a_2
import com.sendbird.android.message.p_2
import com.sendbird.android.shadow.com.google.gson.JsonObject
import error.ChatException
import chat.handler.CompletionHandler
import chat.handler.MessageCallback
import chat.handler.UserMessageCallback
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import app.message.MessageOperations
import app.channel.request.RemoveAllOperatorsRequest
import app.channel.request.RemoveOperatorsRequest
import chat.request.ReportChannelRequest
import chat.request.ReportMessageRequest
import chat.request.ReportUserRequest
import chat.main.ChatSession
import user.User
import util.RequestCommand
import util.addIfNonNull
import util.runOnThreadOption
import util.toJsonObject

/**
 * Holds the channel state shared by all channel kinds. Public operations go through the session's
 * request queue or the message manager and report back through the caller's handler.
 */
abstract class BaseChannel {
    private val context: ChatSession
    private val messageManager: MessageOperations

    protected var operatorsUpdatedAt: Long = 0
    private var messageCollectionLastAccessedAt: Long = 0

    internal var _url: String
    internal var _name: String
    private var frozen: Boolean = false
    internal var _createdAt: Long = 0
    private var dirty = true
    private val metaDataCache: RequestCommand

    internal fun onAllMetaDataDeleted(updatedAt: Long) {
        metaDataCache.removeAll(updatedAt)
    }

    internal fun onMetaDataDeleted(keys: List<String>, updatedAt: Long) {
        // An empty key list returns before the cache is touched, so its updatedAt is never passed
        // on.
        if (keys.isEmpty()) {
            return
        }
        metaDataCache.removeAll(keys, updatedAt)
    }

    fun removeAllOperators(handler: CompletionHandler?) {
        // Each public request checks the connection first, before any argument validation or
        // request building.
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

    fun removeMessageMetaArrayValues(
        message: BaseMessage,
        metaArrays: List<p_2>,
        callback: MessageCallback?
    ) {
        checkConnected()
        messageManager.removeMessageMetaArrayValues(
            this, message,
            metaArrays
        ) { updatedMessage, e -> onRemoveMessageMetaArrayValuesResult(callback, updatedMessage, e) }
    }

    fun removeOperators(userIds: Collection<String>, handler: CompletionHandler?) {
        checkConnected()
        // This runs after checkConnected, so a disconnected client gets that error first. An empty
        // list then fails through the handler, and no request is sent.
        if (userIds.isEmpty()) {
            runOnThreadOption(handler, InvalidParameterFailureDispatcher)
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
        // a_2 messages are rejected through the handler before any request is built.
        if (message is a_2) {
            runOnThreadOption(handler, AdminMessageReportFailureDispatcher)
            return
        }
        val _message = message
        val _userMessage = _message.sender
        // A message without a sender is still reported, with a null reported user id.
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
    internal fun resendBaseMessageBlocking(baseMessage: BaseMessage): Pair<BaseMessage, ChatException?> {
        val latch = CountDownLatch(1)
        // Starts with a null element. It is a Ref so the callback can fill it in and this thread
        // can read it after the await.
        var result = Ref.ObjectRef<Pair<BaseMessage, ChatException?>>()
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
        // The resend callbacks are the only thing that count this latch down; only UserMessage and
        // FileMessage start a resend.
        latch.await()
        // The !! requires the result handler to store result.element before it releases the latch.
        return result.element!!
    }

    fun resendUserMessage(userMessage: UserMessage, callback: UserMessageCallback?) {
        checkConnected()
        resendMessage(userMessage, callback)
    }

    fun serialize(): ByteArray {
        return Companion.serialize(this)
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

    internal open fun summarizedToString(): String {
        // Unlike toString, this includes the channel type and leaves out operatorsUpdatedAt. Feed
        // channels drop the cover, data, frozen and ephemeral fields.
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

    internal open fun toJson(obj: JsonObject): JsonObject {
        obj.addProperty("channel_url", url)
        obj.addProperty("name", name)
        // Written divided by 1000 with integer division, so 1_234_567 becomes 1_234 and the
        // remainder is dropped.
        obj.addProperty("created_at", createdAt / 1000)
        val metaData = metaDataCache.asMap()
        // With an empty cache neither "metadata" nor "ts" is written, so "ts" only appears
        // alongside metadata.
        if (!metaData.isEmpty()) {
            obj.add("metadata", metaData.toJsonObject())
            obj.addProperty("ts", metaDataCache.latestUpdatedAt)
        }
        // Zero or a negative value is treated as never accessed, and the key is left out.
        if (messageCollectionLastAccessedAt > 0) {
            obj.addIfNonNull("message_collection_last_accessed_at", messageCollectionLastAccessedAt)
        }
        // Feed channels leave out cover_url, data, freeze and is_ephemeral, the same split that
        // toString and summarizedToString make.
        if (!isFeedChannel) {
            obj.addProperty("cover_url", coverUrl)
            obj.addProperty("data", data)
            obj.addProperty("freeze", isFrozen)
            obj.addProperty("is_ephemeral", isEphemeral)
        }
        return obj
    }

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
}
