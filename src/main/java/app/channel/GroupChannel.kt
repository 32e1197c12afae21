package app.channel

import app.channel2.ChannelEventHandler
import app.feed.ChannelListOrder
import app.feed.ChannelQuery
import app.query.ChannelQueryParams
import app.query.GroupChannelCreateParams
import app.response.SortDirection
import app.util.ThreadUtils
import app.member2.ChatMemberItem
import app.member2.MemberState
import app.member2.User
import app.message.MessageChunk
import app.message.MessageOperations
import app.response.ChatFacade
import chat.handler.ChannelCallback
import chat.main.ChatSession
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.MessageFactory
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import kotlin.concurrent.thread

/**
 * A channel of invited or joined members: its member list and counts, the current user's state in
 * it, its unread counts, last message, typing users and the range of messages held in the cache.
 */
class GroupChannel internal constructor(
    context: ChatSession,
    channelManager: ChannelEventHandler,
    messageManager: MessageOperations,
    obj: JsonObject,
) : BaseChannel(context, messageManager, channelManager, obj) {

    /** How pushes of this channel reach the current user. */
    enum class PushTriggerOption(val value: String) {
        DEFAULT("default"),
        ALL("all"),
        MENTION_ONLY("mention_only"),
        OFF("off");

        companion object {
            @JvmStatic
            fun from(value: String?): PushTriggerOption = values().firstOrNull { it.value == value } ?: DEFAULT
        }
    }

    private val memberMap = LinkedHashMap<String, ChatMemberItem>()
    private val typingUsers = LinkedHashMap<String, Pair<User, Long>>()
    private var memberCountUpdatedAt = 0L

    val members: List<ChatMemberItem> get() = synchronized(memberMap) { memberMap.values.toList() }
    var memberCount = 0
        private set
    var joinedMemberCount = 0
        private set
    var unreadMessageCount = 0
        internal set
    var unreadMentionCount = 0
        internal set
    var lastMessage: BaseMessage? = null
        internal set
    var isSuper = false
        private set
    var isPublic = false
        private set
    var isBroadcast = false
        private set
    var isDistinct = false
        private set
    var isExclusive = false
        private set
    var customType: String? = null
        private set
    var myMemberState = MemberState.NONE
        internal set
    var myRole = Role.NONE
        internal set
    var isMyMuted = false
        private set
    var myLastRead = 0L
        private set
    var invitedAt = 0L
        internal set
    var joinedAt = 0L
        internal set
    var memberLimit = 0
        private set
    var creator: User? = null
        private set
    var myPushTriggerOption = PushTriggerOption.DEFAULT
        internal set
    internal var hiddenState = HiddenState.UNHIDDEN
        internal set
    internal var messageChunk: MessageChunk? = null

    override val currentUserRole: Role get() = myRole

    init {
        update(obj)
    }

    /** Applies a newer JSON of this channel. */
    @Synchronized
    internal override fun update(obj: JsonObject) {
        super.update(obj)
        fun str(key: String) = obj.get(key)?.takeIf { it.isJsonPrimitive }?.asString
        fun long(key: String) = obj.get(key)?.takeIf { it.isJsonPrimitive }?.asLong
        fun bool(key: String) = obj.get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean
        str("channel_url")?.let { setUrl(it) }
        str("name")?.let { setName(it) }
        long("created_at")?.let { setCreatedAt(it * 1000) }
        isSuper = bool("is_super") ?: isSuper
        isPublic = bool("is_public") ?: isPublic
        isBroadcast = bool("is_broadcast") ?: isBroadcast
        isDistinct = bool("is_distinct") ?: isDistinct
        isExclusive = bool("is_exclusive") ?: isExclusive
        str("custom_type")?.let { customType = it }
        unreadMessageCount = long("unread_message_count")?.toInt() ?: unreadMessageCount
        unreadMentionCount = long("unread_mention_count")?.toInt() ?: unreadMentionCount
        str("member_state")?.let { s -> myMemberState = MemberState.values().firstOrNull { it.value == s } ?: MemberState.NONE }
        str("my_role")?.let { myRole = Role.from(it) }
        str("is_muted")?.let { isMyMuted = it == "true" }
        myLastRead = long("user_last_read") ?: myLastRead
        invitedAt = long("invited_at") ?: invitedAt
        joinedAt = (long("joined_ts") ?: (joinedAt / 1000)) * 1000
        memberLimit = long("max_length_members")?.toInt() ?: memberLimit
        str("push_trigger_option")?.let { myPushTriggerOption = PushTriggerOption.from(it) }
        str("hidden_state")?.let { hiddenState = HiddenState.from(it) }
        str("count_preference")?.let { myCountPreference = it }
        obj.get("created_by")?.takeIf { it.isJsonObject }?.let { creator = User(context, it.asJsonObject) }
        obj.get("members")?.takeIf { it.isJsonArray }?.let { parseMembers(obj) }
        memberCount = long("member_count")?.toInt() ?: memberCount
        joinedMemberCount = long("joined_member_count")?.toInt() ?: joinedMemberCount
        obj.get("last_message")?.takeIf { it.isJsonObject }?.asJsonObject?.let { msg ->
            val type = msg.get("type")?.takeIf { it.isJsonPrimitive }?.asString ?: return@let
            lastMessage = MessageFactory.createMessage(context, channelManager, type, msg) as? BaseMessage
        }
    }

    /** Replaces the member list with the one in [obj]'s "members". */
    internal fun parseMembers(obj: JsonObject) {
        val array = obj.get("members")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        synchronized(memberMap) {
            memberMap.clear()
            for (e in array) if (e.isJsonObject) ChatMemberItem(context, e.asJsonObject).let { memberMap[it.userId] = it }
        }
        memberCount = obj.get("member_count")?.takeIf { it.isJsonPrimitive }?.asInt ?: memberMap.size
        updateJoinedMemberCount()
    }

    fun getMember(userId: String?): ChatMemberItem? = userId?.let { synchronized(memberMap) { memberMap[it] } }

    fun isMember(userId: String?): Boolean = getMember(userId) != null

    /** Adds or replaces [member]; false when a newer count is already held. */
    internal fun addMember(member: ChatMemberItem, ts: Long): Boolean {
        if (ts < memberCountUpdatedAt) return false
        memberCountUpdatedAt = ts
        synchronized(memberMap) {
            if (memberMap.put(member.userId, member) == null) memberCount++
        }
        return true
    }

    internal fun removeMember(user: User?): ChatMemberItem? {
        val removed = user?.let { synchronized(memberMap) { memberMap.remove(it.userId) } } ?: return null
        memberCount = (memberCount - 1).coerceAtLeast(0)
        typingUsers.remove(removed.userId)
        return removed
    }

    internal fun updateJoinedMemberCount() {
        joinedMemberCount = members.count { it.memberState == MemberState.JOINED }
    }

    /** Takes the member counts of a super channel's event; false when [ts] is older than the last. */
    internal fun setMemberCount(obj: JsonObject, ts: Long): Boolean {
        if (ts < memberCountUpdatedAt) return false
        memberCountUpdatedAt = ts
        obj.get("member_count")?.takeIf { it.isJsonPrimitive }?.let { memberCount = it.asInt }
        obj.get("joined_member_count")?.takeIf { it.isJsonPrimitive }?.let { joinedMemberCount = it.asInt }
        return true
    }

    @JvmName("updateHiddenState")
    internal fun setHiddenState(state: HiddenState) {
        hiddenState = state
    }

    /** Records the read of [userId] at [ts]; the current user's read clears nothing else. */
    internal fun updateReadReceipt(userId: String, ts: Long) {
        if (userId == context.currentUser?.userId && ts > myLastRead) myLastRead = ts
    }

    /** Keeps the newer of [message] and the held last message; true when it changed. */
    internal fun setLastMessageByCreatedAt(message: BaseMessage?): Boolean {
        if (message == null) return false
        val current = lastMessage
        if (current != null && current.createdAt > message.createdAt) return false
        lastMessage = message
        return true
    }

    val typingMembers: List<User> get() = synchronized(typingUsers) { typingUsers.values.map { it.first } }

    val isTyping: Boolean get() = synchronized(typingUsers) { typingUsers.isNotEmpty() }

    /** True when the typing set changed. */
    internal fun updateTypingStatus(user: User?, isTyping: Boolean): Boolean {
        if (user == null) return false
        return synchronized(typingUsers) {
            if (isTyping) {
                typingUsers[user.userId] = user to System.currentTimeMillis()
                true
            } else {
                typingUsers.remove(user.userId) != null
            }
        }
    }

    /** Drops typing marks older than ten seconds; true when any was dropped. */
    internal fun invalidateTypingStatus(): Boolean {
        val limit = System.currentTimeMillis() - TYPING_EXPIRY_MS
        return synchronized(typingUsers) { typingUsers.entries.removeIf { it.value.second < limit } }
    }

    @JvmName("messageChunkOf")
    internal fun getMessageChunk(): MessageChunk? = messageChunk

    /** Merges [chunk] into the held range, or takes it when none is held; true when it changed. */
    @Synchronized
    internal fun updateMessageChunk(chunk: MessageChunk?): Boolean {
        if (chunk == null) return false
        val current = messageChunk
        if (current == null) {
            messageChunk = chunk
            return true
        }
        return current.merge(chunk)
    }

    @Synchronized
    internal fun resetMessageChunk(chunk: MessageChunk? = null) {
        messageChunk = chunk
    }

    /** Drops a held range that no longer covers any time. */
    @Synchronized
    internal fun refreshMessageChunk() {
        messageChunk?.let { if (it.oldestTs > it.latestTs) messageChunk = null }
    }

    override fun toJson(obj: JsonObject): JsonObject {
        super.toJson(obj)
        obj.addProperty("channel_type", ChannelType.GROUP.value)
        obj.addProperty("is_super", isSuper)
        obj.addProperty("is_public", isPublic)
        obj.addProperty("is_broadcast", isBroadcast)
        obj.addProperty("is_distinct", isDistinct)
        obj.addProperty("is_exclusive", isExclusive)
        obj.addProperty("custom_type", customType)
        obj.addProperty("unread_message_count", unreadMessageCount)
        obj.addProperty("unread_mention_count", unreadMentionCount)
        obj.addProperty("member_state", myMemberState.value)
        obj.addProperty("my_role", myRole.value)
        obj.addProperty("is_muted", isMyMuted.toString())
        obj.addProperty("user_last_read", myLastRead)
        obj.addProperty("invited_at", invitedAt)
        obj.addProperty("joined_ts", joinedAt / 1000)
        obj.addProperty("max_length_members", memberLimit)
        obj.addProperty("push_trigger_option", myPushTriggerOption.value)
        obj.addProperty("hidden_state", hiddenState.value)
        creator?.let { obj.add("created_by", it.toJson()) }
        obj.add("members", JsonArray().also { a -> members.forEach { a.add(it.toJson()) } })
        obj.addProperty("member_count", memberCount)
        obj.addProperty("joined_member_count", joinedMemberCount)
        return obj
    }

    /** When the current user sees unread mentions: their count preference is "all" or mentions only. */
    internal val isMyUnreadMentionCountEnabled: Boolean
        get() = myCountPreference == "all" || myCountPreference == "unread_mention_count_only"
    internal var myCountPreference = "all"
    private val deliveryReceipts = LinkedHashMap<String, Long>()
    var pinnedMessageIds: List<Long> = emptyList()
        internal set
    var lastPinnedMessage: BaseMessage? = null
        internal set
    private var pinnedMessageUpdatedAt = 0L

    /** Messages sent before this time are hidden from the current user. */
    var messageOffsetTimestamp = 0L
        internal set

    /** Marks [user]'s member entry muted or unmuted; the current user's own flag follows. */
    internal fun updateMutedState(user: User, isMuted: Boolean) {
        getMember(user.userId)?.isMuted = isMuted
        if (user.userId == context.currentUser?.userId) isMyMuted = isMuted
    }

    /** Records that the messages up to [ts] reached [userId]; an older time changes nothing. */
    internal fun updateDeliveryReceipt(userId: String, ts: Long) {
        synchronized(deliveryReceipts) {
            if ((deliveryReceipts[userId] ?: 0L) < ts) deliveryReceipts[userId] = ts
        }
    }

    /** Takes the pinned message ids and the last pinned message of [obj]; false when [ts] is older than the held ones. */
    internal fun updatePinnedMessage(obj: JsonObject, ts: Long): Boolean {
        if (ts < pinnedMessageUpdatedAt) return false
        pinnedMessageUpdatedAt = ts
        pinnedMessageIds = obj.get("pinned_message_ids")?.takeIf { it.isJsonArray }?.asJsonArray
            ?.mapNotNull { e -> e.takeIf { it.isJsonPrimitive }?.asLong } ?: emptyList()
        lastPinnedMessage = obj.get("last_pinned_message")?.takeIf { it.isJsonObject }?.asJsonObject?.let { msg ->
            val type = msg.get("type")?.takeIf { it.isJsonPrimitive }?.asString ?: return@let null
            MessageFactory.createMessage(context, channelManager, type, msg) as? BaseMessage
        }
        return true
    }

    /**
     * Takes the message offset ("ts_message_offset", in [obj] or its "data"); when it moves forward
     * the cached messages before it are dropped and the SDK's listeners told. The result says
     * whether it moved.
     */
    internal fun parseMessageOffset(obj: JsonObject): Future<Boolean> = FutureTask {
        val source = obj.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: obj
        val ts = source.get("ts_message_offset")?.takeIf { it.isJsonPrimitive }?.asLong
        if (ts == null || ts <= messageOffsetTimestamp) return@FutureTask false
        messageOffsetTimestamp = ts
        channelManager.channelCacheManager.deleteMessagesBefore(url, ts)
        channelManager.broadcastInternal { it.onMessageOffsetTimestampChanged(this) }
        true
    }.also { it.run() }

    companion object {
        private const val TYPING_EXPIRY_MS = 10_000L

        /** A list of the current user's group channels with the order and filters of [params]. */
        @JvmStatic
        @JvmOverloads
        fun createMyGroupChannelListQuery(params: ChannelQueryParams = ChannelQueryParams()): ChannelQuery {
            val main = ChatFacade.sendbirdChatMain
            return ChannelQuery(main.context, main.channelManager, params.copy())
        }

        /** Fetches the group channel of [channelUrl], from a clean cached copy or the server. */
        @JvmStatic
        fun getChannel(channelUrl: String, handler: ChannelCallback) {
            val channelManager = ChatFacade.sendbirdChatMain.channelManager
            thread {
                GetChannelTask(channelManager, ChannelType.GROUP, false, channelUrl, true, handler).invoke()
            }
        }

        /** Creates a group channel (or finds the distinct one) with [params]; [handler] gets it or the error. */
        @JvmStatic
        fun createChannel(params: GroupChannelCreateParams, handler: ChannelCallback?) {
            ChatFacade.sendbirdChatMain.channelManager.createGroupChannel(params.copy()) { channel, _, e ->
                ThreadUtils.runOnThreadOption(handler) { it.onResult(channel, e) }
            }
        }

        /**
         * Orders two channels as a channel list of [order] lists them, [sortOrder] giving the
         * direction; equal keys fall back to the url so the order is total.
         */
        @JvmStatic
        @JvmOverloads
        fun compareTo(
            lhs: GroupChannel,
            rhs: GroupChannel,
            order: ChannelListOrder,
            sortOrder: SortDirection,
            metaDataOrderKey: String? = null,
        ): Int {
            val byKey = when (order) {
                ChannelListOrder.CHRONOLOGICAL -> lhs.createdAt.compareTo(rhs.createdAt)
                ChannelListOrder.LATEST_LAST_MESSAGE ->
                    (lhs.lastMessage?.createdAt ?: lhs.createdAt).compareTo(rhs.lastMessage?.createdAt ?: rhs.createdAt)
                ChannelListOrder.CHANNEL_NAME_ALPHABETICAL -> lhs.name.compareTo(rhs.name)
                ChannelListOrder.METADATA_VALUE_ALPHABETICAL -> {
                    val key = metaDataOrderKey
                    if (key == null) 0 else (lhs.cachedMetaData[key] ?: "").compareTo(rhs.cachedMetaData[key] ?: "")
                }
            }
            val result = if (byKey != 0) byKey else lhs.url.compareTo(rhs.url)
            return if (sortOrder == SortDirection.DESC) -result else result
        }
    }
}
