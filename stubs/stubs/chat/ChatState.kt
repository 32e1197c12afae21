// Stand-in for the chat service's data (the service the chat SDK in the tree talks to): users,
// group channels with their members, read/delivery receipts and push options, and the channels'
// messages with data, meta arrays and reactions, all in memory. ChatServer serves it; the JSON
// shapes below are what the SDK's commands and requests read.
package stubs.chat

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

internal class ChatUser(val id: String) {
    var nickname = ""
    var profileUrl = ""
    var lastSeenAt = 0L
    val metadata = linkedMapOf<String, String>()
    var pushTriggerOption = "all"
    val pushTokens = linkedSetOf<String>()
}

internal class ChatMember(val userId: String, var state: String, val invitedAt: Long, var inviter: String?) {
    var joinedTs = 0L
    var readTs = 0L
    var deliveredTs = 0L
    var pushTriggerOption = "default"
    var pushSound = "default"
    var hidden = false
}

internal class ChatChannel(val url: String, val createdAt: Long, val createdBy: String?) {
    var name = ""
    var coverUrl = ""
    var data = ""
    var customType = ""
    var isDistinct = false
    var isPublic = false
    var isDiscoverable = false
    var isEphemeral = false
    var frozen = false
    var messageSurvivalSeconds = -1
    val members = linkedMapOf<String, ChatMember>()
    val operators = linkedSetOf<String>()
    val metadata = linkedMapOf<String, String>()
    var metadataTs = 0L
    val metaCounters = linkedMapOf<String, Int>()
    var updatedAt = createdAt
    val messages = mutableListOf<ChatMessage>()
    /** Deleted message ids with the time they went, for the change logs. */
    val deletedMessages = mutableListOf<Pair<Long, Long>>()

    fun joined() = members.values.filter { it.state == "joined" }
}

internal class ChatMessage(val id: Long, val type: String, val channelUrl: String, val senderId: String?, val createdAt: Long) {
    var updatedAt = 0L
    var message = ""
    var data = ""
    var customType = ""
    var parentMessageId = 0L
    var mentionType = "users"
    var mentionedUserIds = listOf<String>()
    var file: JsonObject? = null
    var thumbnails = JsonArray()
    var requireAuth = false
    val metaArrays = linkedMapOf<String, MutableList<String>>()
    val reactions = linkedMapOf<String, LinkedHashSet<String>>()
    var reactionsUpdatedAt = 0L
}

internal class ChatState {
    val users = linkedMapOf<String, ChatUser>()
    val channels = linkedMapOf<String, ChatChannel>()
    val deletedChannels = mutableListOf<Pair<String, Long>>()
    /** Session key -> user id. */
    val sessions = mutableMapOf<String, String>()
    /** Uploaded files: path -> (content type, bytes). */
    val files = mutableMapOf<String, Pair<String, ByteArray>>()
    private var lastId = 0L
    private var lastTs = 0L

    fun nextId() = ++lastId

    /** Milliseconds, strictly increasing, so listings by time keep the order things happened in. */
    fun now(): Long {
        lastTs = maxOf(System.currentTimeMillis(), lastTs + 1)
        return lastTs
    }

    fun user(id: String) = users.getOrPut(id) { ChatUser(id).apply { nickname = id } }

    // ---- JSON ----------------------------------------------------------------------------------
    fun userJson(u: ChatUser, online: Boolean = false) = obj(
        "user_id" to u.id, "nickname" to u.nickname, "profile_url" to u.profileUrl,
        "require_auth_for_profile_image" to false, "is_active" to true, "is_online" to online,
        "last_seen_at" to u.lastSeenAt, "metadata" to u.metadata,
    )

    fun memberJson(c: ChatChannel, m: ChatMember, online: Boolean) = userJson(user(m.userId), online).apply {
        addProperty("state", m.state)
        addProperty("role", if (m.userId in c.operators) "operator" else "none")
        addProperty("is_muted", false)
        addProperty("is_blocked_by_me", false)
        addProperty("is_blocking_me", false)
    }

    fun channelJson(c: ChatChannel, viewer: String?, online: (String) -> Boolean): JsonObject {
        val me = viewer?.let { c.members[it] }
        val visible = c.messages
        val last = visible.lastOrNull()
        val unread = if (me == null) 0 else visible.count { it.createdAt > me.readTs && it.senderId != viewer }
        return obj(
            "channel_url" to c.url, "channel_type" to "group", "name" to c.name, "cover_url" to c.coverUrl,
            "data" to c.data, "custom_type" to c.customType, "created_at" to c.createdAt / 1000,
            "created_by" to c.createdBy?.let { id -> userJson(user(id)).also { it.remove("metadata") } },
            "is_distinct" to c.isDistinct, "is_public" to c.isPublic, "is_super" to false, "is_broadcast" to false,
            "is_exclusive" to false, "is_discoverable" to c.isDiscoverable, "is_ephemeral" to c.isEphemeral,
            "is_access_code_required" to false, "freeze" to c.frozen, "message_survival_seconds" to c.messageSurvivalSeconds,
            "member_count" to c.members.size, "joined_member_count" to c.joined().size,
            "members" to c.members.values.map { memberJson(c, it, online(it.userId)) },
            "operators" to c.operators.map { userJson(user(it)) },
            "metadata" to c.metadata, "ts" to c.metadataTs,
            "last_message" to last?.let { messageJson(it) },
            "unread_message_count" to unread, "unread_mention_count" to 0,
            "read_receipt" to c.members.values.associate { it.userId to it.readTs },
            "delivery_receipt" to c.members.values.associate { it.userId to it.deliveredTs },
            "member_state" to (me?.state ?: "none"), "my_role" to (if (viewer != null && viewer in c.operators) "operator" else "none"),
            "my_member_state" to (me?.state ?: "none"),
            "push_trigger_option" to (me?.pushTriggerOption ?: "default"), "count_preference" to "all",
            "is_hidden" to (me?.hidden ?: false), "hidden_state" to (if (me?.hidden == true) "hidden_allow_auto_unhide" else "unhidden"),
            "is_muted" to false, "invited_at" to (me?.invitedAt ?: 0L), "joined_ts" to ((me?.joinedTs ?: 0L) / 1000),
            "inviter" to me?.inviter?.let { userJson(user(it)) },
        )
    }

    fun messageJson(m: ChatMessage, reqId: String? = null): JsonObject = obj(
        "type" to m.type, "msg_id" to m.id, "message_id" to m.id, "channel_url" to m.channelUrl, "channel_type" to "group",
        "ts" to m.createdAt, "created_at" to m.createdAt, "updated_at" to m.updatedAt,
        "message" to m.message, "data" to m.data, "custom_type" to m.customType,
        "user" to m.senderId?.let { id -> userJson(user(id)).apply { addProperty("role", if (channels[m.channelUrl]?.operators?.contains(id) == true) "operator" else "none") } },
        "parent_message_id" to m.parentMessageId, "mention_type" to m.mentionType,
        "mentioned_user_ids" to m.mentionedUserIds, "mentioned_users" to m.mentionedUserIds.map { userJson(user(it)) },
        "sorted_metaarray" to m.metaArrays.map { (k, v) -> obj("key" to k, "value" to v) },
        "reactions" to m.reactions.filterValues { it.isNotEmpty() }.map { (k, v) -> obj("key" to k, "user_ids" to v, "updated_at" to m.reactionsUpdatedAt) },
        "thread_info" to obj("reply_count" to (channels[m.channelUrl]?.messages?.count { it.parentMessageId == m.id } ?: 0)),
    ).apply {
        if (reqId != null) addProperty("req_id", reqId)
        m.file?.let { f ->
            add("file", f.deepCopy())
            add("thumbnails", m.thumbnails.deepCopy())
            addProperty("require_auth", m.requireAuth)
        }
    }

    companion object {
        fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply { pairs.forEach { (k, v) -> add(k, json(v)) } }

        fun json(v: Any?): JsonElement = when (v) {
            null -> JsonNull.INSTANCE
            is JsonElement -> v
            is String -> JsonPrimitive(v)
            is Number -> JsonPrimitive(v)
            is Boolean -> JsonPrimitive(v)
            is Map<*, *> -> JsonObject().apply { v.forEach { (k, x) -> add(k.toString(), json(x)) } }
            is Iterable<*> -> JsonArray().apply { v.forEach { add(json(it)) } }
            else -> JsonPrimitive(v.toString())
        }
    }
}
