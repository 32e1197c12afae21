package app.channel2

import app.member2.ChatMemberItem
import app.member2.User
import app.util.getOrNull
import chat.main.ChatSession
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * One channel event of a SYEV command, read from its JSON: the category, the channel it concerns,
 * when it happened, and the event's data.
 */
internal class ChannelEvent(private val context: ChatSession, private val json: JsonObject) {
    val category: ChannelEventCategory = ChannelEventCategory.from(json.getOrNull<Int>("cat") ?: 0)
    val channelUrl: String = json.getOrNull<String>("channel_url") ?: ""
    val isOpenChannel: Boolean get() = json.getOrNull<String>("channel_type") == "open"
    val ts: Long = json.getOrNull<Long>("ts") ?: 0L
    val data: JsonObject? = json.getOrNull<JsonObject>("data")
    val channelObject: JsonObject? = json.getOrNull<JsonObject>("channel")

    val joinedUsers: MutableList<ChatMemberItem>
        get() = objects(data?.getOrNull<JsonArray>("users")).mapTo(mutableListOf()) { ChatMemberItem(context, it) }
    val inviter: User? get() = data?.getOrNull<JsonObject>("inviter")?.let { User(context, it) }
    val invitee: User? get() = data?.getOrNull<JsonObject>("invitee")?.let { User(context, it) }
    val invitees: List<ChatMemberItem>
        get() = objects(data?.getOrNull<JsonArray>("invitees")).map { ChatMemberItem(context, it) }
    val invitedAt: Long? get() = data?.getOrNull<Long>("invited_at")
    val participantCount: Int? get() = data?.getOrNull<Int>("participant_count")
    val operators: List<User>
        get() = objects(data?.getOrNull<JsonArray>("operators")).map { User(context, it) }
    val isFrozen: Boolean? get() = data?.getOrNull<Boolean>("freeze")
    val hidePreviousMessages: Boolean get() = data?.getOrNull<Boolean>("hide_previous_messages") ?: false
    val allowAutoUnhide: Boolean? get() = data?.getOrNull<Boolean>("allow_auto_unhide")

    val createdMetadata: Map<String, String> get() = strings("created")
    val updatedMetadata: Map<String, String> get() = strings("updated")
    val deletedMetadataKeys: List<String> get() = keys("deleted")
    val createdMetaCounter: Map<String, Int> get() = ints("created")
    val updatedMetaCounter: Map<String, Int> get() = ints("updated")
    val deletedMetaCounterKeys: List<String> get() = keys("deleted")

    fun toJsonObject(): JsonObject = json.deepCopy()

    private fun objects(array: JsonArray?): List<JsonObject> =
        array?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()

    private fun strings(key: String): Map<String, String> =
        data?.getOrNull<JsonObject>(key)?.entrySet()?.filter { it.value.isJsonPrimitive }
            ?.associate { it.key to it.value.asString } ?: emptyMap()

    private fun ints(key: String): Map<String, Int> =
        data?.getOrNull<JsonObject>(key)?.entrySet()?.filter { it.value.isJsonPrimitive }
            ?.associate { it.key to it.value.asInt } ?: emptyMap()

    private fun keys(key: String): List<String> =
        data?.getOrNull<JsonArray>(key)?.filter { it.isJsonPrimitive }?.map { it.asString } ?: emptyList()

    override fun toString(): String = "ChannelEvent(category=$category, channelUrl=$channelUrl, ts=$ts)"
}
