package com.sendbird.android.message

import chat.main.ChatSession
import com.google.gson.JsonObject

private fun JsonObject.text(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.let { runCatching { it.asString }.getOrNull() }
private fun JsonObject.number(key: String): Long? = get(key)?.takeUnless { it.isJsonNull }?.let { runCatching { it.asLong }.getOrNull() }

/** A user's reaction added to or removed from a message, as the server reports it. */
open class ReactionEvent(json: JsonObject) {
    val messageId: Long = json.number("msg_id") ?: json.number("message_id") ?: 0L
    val key: String = json.text("reaction") ?: json.text("key") ?: ""
    val userId: String = json.text("user_id") ?: ""
    val added: Boolean = json.text("operation")?.equals("ADD", true) ?: true
    val updatedAt: Long = json.number("updated_at") ?: 0L
}

/** The reaction event a reaction command carries. */
class MessageReactionEvent(json: JsonObject) : ReactionEvent(json)

/** A thread's new reply count for its parent message. */
class ThreadInfoUpdateEvent internal constructor(context: ChatSession?, json: JsonObject) {
    val channelUrl: String = json.text("channel_url") ?: ""
    val targetMessageId: Long = json.number("parent_message_id") ?: json.number("root_message_id") ?: 0L
    val messageId: Long get() = targetMessageId
    val replyCount: Int = (json.getAsJsonObject("thread_info")?.number("reply_count") ?: json.number("reply_count") ?: 0L).toInt()
}
