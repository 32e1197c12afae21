package com.sendbird.android.message

import app.broadcast.GsonHolder
import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.GroupChannel
import app.channel2.ChannelEventHandler
import app.member2.Sender
import app.response.ChatFacade
import app.member2.User
import app.scheduled.ScheduledInfo
import chat.handler.MessageCallback
import chat.main.ChatSession
import com.sendbird.android.params.BaseMessageCreateParams
import app.filter.MessagePayloadFilter
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import error.MalformedDataException

/**
 * A chat message: the fields every kind of message has, read from the server's JSON or set when a
 * pending message is made locally, and written back by [toJson] / [serialize].
 */
open class BaseMessage {
    private val _context: ChatSession?
    private val _channelManager: ChannelEventHandler?

    /** The session a message read from the server or made to send belongs to. */
    internal val context: ChatSession get() = checkNotNull(_context) { "$this has no chat session." }
    internal val channelManager: ChannelEventHandler get() = checkNotNull(_channelManager) { "$this has no chat session." }

    val channelUrl: String
    val messageId: Long
    var createdAt: Long
    var updatedAt: Long = 0L
    open val requestId: String get() = _requestId
    internal var _requestId: String = ""
    var channelType: ChannelType = ChannelType.GROUP
    var sendingStatus: SendingStatus = SendingStatus.NONE
    var _sender: Sender? = null
    val sender: Sender? get() = _sender
    open val message: String get() = _message
    internal var _message: String = ""
    var customType: String = ""
    var data: String = ""
    var parentMessageId: Long = 0L
    var isReplyToChannel: Boolean = false
    var _errorCode: Int = 0
    val errorCode: Int get() = _errorCode
    var isAutoResendRegistered: Boolean = false
    /** Whether the sender was an operator of the channel when the message was sent. */
    var isOperatorMessage: Boolean = false
    var scheduledInfo: ScheduledInfo? = null
    var mentionType: MentionType = MentionType.USERS
    var mentionedUserIds: List<String> = emptyList()
    var threadReplyCount: Int = 0
    var appleCriticalAlertOptions: AppleCriticalAlertOptions? = null
    private val reactions: MutableMap<String, MutableSet<String>> = LinkedHashMap()
    private val _metaArrays: MutableList<MessageMetaArray> = mutableListOf()
    val metaArrays: List<MessageMetaArray> get() = _metaArrays.toList()

    constructor(channelUrl: String, messageId: Long, createdAt: Long) {
        this._context = null
        this._channelManager = null
        this.channelUrl = channelUrl
        this.messageId = messageId
        this.createdAt = createdAt
    }

    @JvmOverloads
    internal constructor(context: ChatSession, channelManager: ChannelEventHandler, obj: JsonObject, channelType: ChannelType? = null) {
        this._context = context
        this._channelManager = channelManager
        channelUrl = obj.str("channel_url") ?: ""
        messageId = obj.long("message_id") ?: obj.long("msg_id") ?: 0L
        createdAt = obj.long("created_at") ?: obj.long("ts") ?: 0L
        updatedAt = obj.long("updated_at") ?: 0L
        _requestId = obj.str("req_id") ?: obj.str("request_id") ?: ""
        this.channelType = channelType ?: ChannelType.values().firstOrNull { it.value == obj.str("channel_type") } ?: ChannelType.GROUP
        _message = obj.str("message") ?: ""
        customType = obj.str("custom_type") ?: ""
        data = obj.str("data") ?: ""
        parentMessageId = obj.long("parent_message_id") ?: 0L
        isReplyToChannel = obj.bool("is_reply_to_channel") ?: false
        _errorCode = obj.long("error_code")?.toInt() ?: 0
        threadReplyCount = obj.getObj("thread_info")?.long("reply_count")?.toInt() ?: 0
        mentionType = MentionType.from(obj.str("mention_type"))
        mentionedUserIds = obj.getArr("mentioned_user_ids")?.mapNotNull { runCatching { it.asString }.getOrNull() } ?: emptyList()
        _sender = obj.getObj("user")?.let { Sender(context, it) }
        sendingStatus = obj.str("sending_status")?.let { SendingStatus.from(it) }
            ?: if (messageId > 0) SendingStatus.SUCCEEDED else SendingStatus.NONE
        isAutoResendRegistered = obj.bool("auto_resend_registered") ?: false
        isOperatorMessage = obj.bool("is_op_msg") ?: false
        obj.getArr("reactions")?.forEach { element ->
            val reaction = element as? JsonObject ?: return@forEach
            val key = reaction.str("key") ?: return@forEach
            reactions[key] = reaction.getArr("user_ids")?.mapNotNull { runCatching { it.asString }.getOrNull() }?.toMutableSet() ?: mutableSetOf()
        }
        obj.getArr("sorted_metaarray")?.forEach { element ->
            runCatching { GsonHolder.gson.fromJson(element, MessageMetaArray::class.java) }.getOrNull()?.let { _metaArrays.add(it) }
        }
    }

    @JvmOverloads
    internal constructor(
        context: ChatSession,
        channelManager: ChannelEventHandler,
        channel: BaseChannel,
        requestId: String,
        createdAt: Long,
        sender: Sender?,
        sendingStatus: SendingStatus,
        originalMessage: BaseMessage? = null
    ) {
        this._context = context
        this._channelManager = channelManager
        channelUrl = channel.url
        messageId = 0L
        this.createdAt = createdAt
        _requestId = requestId
        channelType = channel.channelType
        _sender = sender
        this.sendingStatus = sendingStatus
        if (originalMessage != null) {
            _message = originalMessage.message
            customType = originalMessage.customType
            data = originalMessage.data
            mentionType = originalMessage.mentionType
            mentionedUserIds = originalMessage.mentionedUserIds.toList()
            _metaArrays.addAll(originalMessage.metaArrays)
            appleCriticalAlertOptions = originalMessage.appleCriticalAlertOptions
        }
    }

    /** The request id as stored, whatever a subclass reports as [requestId]. */
    internal fun getRawRequestId(): String = _requestId

    internal open fun setRequestId(requestId: String) {
        _requestId = requestId
    }

    /** The params this message was sent with while it is not yet on the server; null otherwise. */
    open fun getMessageCreateParams(): BaseMessageCreateParams? = null

    /** The message this reply answers, as last applied; null when not known or filtered out. */
    var parentMessage: BaseMessage? = null
        private set

    /** Takes [parent] as this reply's parent; true when it is this message's parent and not older than the one held. */
    fun applyParentMessage(parent: BaseMessage): Boolean {
        if (parent.messageId != parentMessageId) return false
        val held = parentMessage
        if (held != null && held.updatedAt > parent.updatedAt) return false
        parentMessage = parent
        return true
    }

    /** Drops what the list params did not ask for: meta arrays, reactions, thread and parent info. */
    internal fun filterMessagePayload(filter: MessagePayloadFilter) {
        if (!filter.includeMetaArray) _metaArrays.clear()
        if (!filter.includeReactions) reactions.clear()
        if (!filter.includeThreadInfo) threadReplyCount = 0
        if (!filter.includeParentMessageInfo) parentMessage = null
    }

    /** Only messages that failed for a reason a retry can mend may be resent. */
    open fun isResendable(): Boolean = sendingStatus == SendingStatus.FAILED && _errorCode in RESENDABLE_ERROR_CODES

    /** A failure a reconnection mends (unreachable server, no ack, closed connection): the auto-resender may send it again. */
    val isAutoResendable: Boolean get() = _errorCode in AUTO_RESENDABLE_ERROR_CODES

    fun hasParentMessage(): Boolean = parentMessageId > 0L

    fun hasChildMessages(): Boolean = threadReplyCount > 0

    /** A copy made through the serialized form; null when this message cannot be rebuilt from it. */
    internal open fun copy(): BaseMessage? = clone(this)

    fun addMetaArray(metaArray: MessageMetaArray) {
        _metaArrays.removeAll { it.key == metaArray.key }
        _metaArrays.add(metaArray)
    }

    fun removeMetaArrayByKey(key: String) {
        _metaArrays.removeAll(PropertyKeyMatcher(key))
    }

    fun setMetaArray(metaArrays: List<MessageMetaArray>) {
        _metaArrays.clear()
        _metaArrays.addAll(metaArrays)
    }

    /** Applies a reaction added or removed by a user; false when the event is for another message. */
    fun applyReactionEvent(event: ReactionEvent?): Boolean {
        if (event == null || event.messageId != messageId) return false
        val users = reactions.getOrPut(event.key) { mutableSetOf() }
        if (event.added) users.add(event.userId) else users.remove(event.userId)
        if (users.isEmpty()) reactions.remove(event.key)
        if (event.updatedAt > updatedAt) updatedAt = event.updatedAt
        return true
    }

    /** Applies a thread's new reply count; false when the event is for another message. */
    fun applyThreadInfoUpdateEvent(event: ThreadInfoUpdateEvent?): Boolean {
        if (event == null || event.targetMessageId != messageId) return false
        threadReplyCount = event.replyCount
        return true
    }

    internal open fun toJson(): JsonObject = JsonObject().apply {
        addProperty("type", typeOf(this@BaseMessage))
        addProperty("channel_url", channelUrl)
        addProperty("channel_type", channelType.value)
        addProperty("message_id", messageId)
        addProperty("req_id", requestId)
        addProperty("created_at", createdAt)
        addProperty("updated_at", updatedAt)
        addProperty("message", message)
        addProperty("custom_type", customType)
        addProperty("data", data)
        addProperty("parent_message_id", parentMessageId)
        addProperty("is_reply_to_channel", isReplyToChannel)
        addProperty("error_code", _errorCode)
        addProperty("mention_type", mentionType.value)
        addProperty("sending_status", sendingStatus.value)
        addProperty("auto_resend_registered", isAutoResendRegistered)
        addProperty("is_op_msg", isOperatorMessage)
        add("mentioned_user_ids", JsonArray().apply { mentionedUserIds.forEach { add(it) } })
        add("thread_info", JsonObject().apply { addProperty("reply_count", threadReplyCount) })
        _sender?.let { add("user", it.toJson()) }
        add("reactions", JsonArray().apply {
            reactions.forEach { (key, users) ->
                add(JsonObject().apply {
                    addProperty("key", key)
                    add("user_ids", JsonArray().apply { users.forEach { add(it) } })
                })
            }
        })
        add("sorted_metaarray", GsonHolder.gson.toJsonTree(_metaArrays))
    }

    fun serialize(): ByteArray = toJson().toString().toByteArray(Charsets.UTF_8)

    fun summarizedToString(): String =
        "${javaClass.simpleName}(messageId=$messageId, requestId='$requestId', channelUrl='$channelUrl', sendingStatus=$sendingStatus, createdAt=$createdAt)"

    override fun toString(): String =
        "BaseMessage(channelUrl='$channelUrl', messageId=$messageId, requestId='$requestId', createdAt=$createdAt, updatedAt=$updatedAt, " +
            "sendingStatus=$sendingStatus, sender=$_sender, message='$message', customType='$customType', parentMessageId=$parentMessageId, errorCode=$_errorCode)"

    private class PropertyKeyMatcher(private val key: String) : Function1<MessageMetaArray, Boolean> {
        override fun invoke(it: MessageMetaArray): Boolean = it.key == key
    }

    /**
     * Updates each user in place from the channel's member with the same ID and returns the same
     * list; users not in the channel keep their current properties.
     */
    private class MemberPropertyUpdater(private val members: List<User>) : (GroupChannel) -> List<User> {
        override fun invoke(
            groupChannel: GroupChannel
        ): List<User> {
            for (user2 in members) {
                val member = groupChannel.getMember(user2.userId)

                if (member != null) {
                    user2.updateProperties(member)
                }
            }
            return members
        }
    }

    /**
     * Yields null when the sender is not a member of the channel.
     */
    private class SingleMemberUpdater(private val sender: Sender) : (GroupChannel) -> Boolean? {
        override fun invoke(groupChannel: GroupChannel): Boolean? {
            val member = groupChannel.getMember(sender.userId)

            return member?.run { sender.updateProperties(this) }
        }
    }

    internal object Sending {
        object CreateMessageFailure : Function1<MessageCallback, Unit> {
            override fun invoke(it: MessageCallback) {
                // Reports the failure with a null message.
                it.onResult(null, MalformedDataException("Failed to create message with response"))
            }
        }
    }

    companion object {
        private val RESENDABLE_ERROR_CODES = setOf(800120, 800180, 800190, 800200, 800210, 800220, 900300)
        private val AUTO_RESENDABLE_ERROR_CODES = setOf(800120, 800180, 800200)

        /** Whether [message] was sent by [user]. */
        @JvmStatic
        fun belongsTo(message: BaseMessage?, user: User?): Boolean {
            val senderId = message?._sender?.userId ?: return false
            return user != null && senderId == user.userId
        }

        /** The text a list shows for [message]: its text, or its custom type when it has none. */
        @JvmStatic
        fun displayMessage(message: BaseMessage): String = message.message.ifEmpty { message.customType }

        /** A new message object with the same content, made through the serialized form. */
        @JvmStatic
        fun <T : BaseMessage> clone(message: T?): T? {
            message ?: return null
            val context = message._context ?: return null
            val channelManager = message._channelManager ?: return null
            @Suppress("UNCHECKED_CAST")
            return MessageFactory.createMessage(context, channelManager, typeOf(message), message.toJson()) as? T
        }

        /** Rebuilds a message from [serialize]'s bytes; null when they cannot be read. */
        @JvmStatic
        fun buildFromSerializedData(data: ByteArray?): BaseMessage? {
            data ?: return null
            val main = ChatFacade.sendbirdChatMainOrNull() ?: return null
            val obj = runCatching { JsonParser.parseString(String(data, Charsets.UTF_8)).asJsonObject }.getOrNull() ?: return null
            return MessageFactory.createMessage(main.context, main.channelManager, obj.str("type") ?: return null, obj)
        }

        private fun typeOf(message: BaseMessage): String = when (message) {
            is UserMessage -> "MESG"
            is FileMessage -> "FILE"
            is MultipleFilesMessage -> "FILE"
            else -> "ADMM"
        }

        private fun JsonObject.field(key: String): JsonElement? = get(key)?.takeUnless { it.isJsonNull }
        private fun JsonObject.str(key: String): String? = runCatching { field(key)?.asString }.getOrNull()
        private fun JsonObject.long(key: String): Long? = runCatching { field(key)?.asLong }.getOrNull()
        private fun JsonObject.bool(key: String): Boolean? = runCatching { field(key)?.asBoolean }.getOrNull()
        private fun JsonObject.getObj(key: String): JsonObject? = field(key) as? JsonObject
        private fun JsonObject.getArr(key: String): JsonArray? = field(key) as? JsonArray
    }
}
