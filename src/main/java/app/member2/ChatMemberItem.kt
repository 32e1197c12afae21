/*
 * Reads a group-channel member from server JSON on top of the User fields, and writes the same
 * keys back in toJson so a serialized member reads back with the same values. A missing or
 * non-primitive field falls back to a default: NONE state, not muted, and not blocked either way.
 * The companion serializer rebuilds members with the chat main object's session, or with a null
 * session when there is none.
 */
package app.member2

import app.broadcast.GsonSerializer
import app.broadcast.GsonSerializerAdapter
import app.channel.Role
import app.response.ChatFacade
import chat.main.ChatSession
import com.google.gson.JsonObject

/** A member of a group channel: the user with its state, role and mute flag in that channel. */
open class ChatMemberItem internal constructor(context: ChatSession?, obj: JsonObject) : User(context, obj) {
    /**
     * Each MemberState's value is compared with the "state" string, and the first match wins; a
     * missing key, a non-primitive, or a string equal to no value gives NONE.
     */
    var memberState: MemberState = MemberState.values().firstOrNull {
        it.value == obj.get("state")?.takeIf { e -> e.isJsonPrimitive }?.asString
    } ?: MemberState.NONE
        internal set
    var role: Role = Role.from(obj.get("role")?.takeIf { it.isJsonPrimitive }?.asString)
        internal set
    var isMuted: Boolean = obj.get("is_muted")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
        internal set
    var isBlockedByMe: Boolean = obj.get("is_blocked_by_me")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
        internal set
    var isBlockingMe: Boolean = obj.get("is_blocking_me")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
        internal set

    /**
     * These are the keys the constructor reads, so fromJson(toJson(m)) keeps state, role, mute and
     * block flags.
     */
    override fun toJson(): JsonObject = super.toJson().apply {
        addProperty("state", memberState.value)
        addProperty("role", role.value)
        addProperty("is_muted", isMuted)
        addProperty("is_blocked_by_me", isBlockedByMe)
        addProperty("is_blocking_me", isBlockingMe)
    }

    class ChatMemberItemSerializer : GsonSerializerAdapter(serializer)

    companion object {
        private val serializer: GsonSerializer = object : GsonSerializer() {
            // The value must be a ChatMemberItem; the cast throws for any other type.
            override fun toJson(value: Any?): JsonObject = (value as ChatMemberItem).toJson()
            override fun fromJson(jsonObject: JsonObject): Any =
                ChatMemberItem(ChatFacade.sendbirdChatMainOrNull()?.context, jsonObject)
        }
    }
}
