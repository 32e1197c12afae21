/*
 * Builds a user from server JSON, falling back to other keys (guest_id, name, image) when the main
 * ones are absent. toJson writes only the main keys, so the companion serializer's serialize and
 * buildFromSerializedData round trip reads them back. Identity is the userId alone.
 * updateProperties copies the editable profile fields from a newer copy and reports whether any of
 * them changed.
 */
package app.member2

import app.broadcast.GsonSerializer
import app.broadcast.GsonSerializerAdapter
import app.response.ChatFacade
import chat.main.ChatSession
import com.google.gson.JsonObject

/**
 * A chat user as the server describes it: id, nickname, profile image, activity and metadata.
 */
open class User internal constructor(internal val context: ChatSession?, obj: JsonObject) {
    /**
     * For example, {"guest_id":"g1"} gives "g1". With neither key the id is "", and all such users
     * are equal to each other.
     */
    val userId: String = obj.string("user_id") ?: obj.string("guest_id") ?: ""
    var nickname: String = obj.string("nickname") ?: obj.string("name") ?: ""
        internal set
    var profileUrl: String = obj.string("profile_url") ?: obj.string("image") ?: ""
        internal set
    /**
     * A missing flag counts as active, while a missing is_online counts as offline.
     */
    var isActive: Boolean = obj.get("is_active")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: true
        internal set
    var lastSeenAt: Long = obj.get("last_seen_at")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
        internal set
    var isOnline: Boolean = obj.get("is_online")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
        internal set
    /**
     * Only primitive values are kept, as strings, so {"age":30} is stored as "30"; nested objects
     * and arrays are dropped.
     */
    private val _metaData: MutableMap<String, String> = mutableMapOf<String, String>().apply {
        obj.get("metadata")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (k, v) ->
            if (v.isJsonPrimitive) put(k, v.asString)
        }
    }
    /**
     * Callers get a copy, which does not follow later updates and cannot change the user.
     */
    val metaData: Map<String, String> get() = _metaData.toMap()
    /**
     * The constructor does not read this list, and toJson does not write it. A serialized copy
     * therefore comes back with an empty list.
     */
    var preferredLanguages: List<String> = emptyList()
        internal set

    /** Takes the user's preferred languages from a user JSON that holds them. */
    internal fun parsePreferredLanguages(obj: JsonObject) {
        // A missing or non-array value keeps the previous list, and non-primitive elements are
        // skipped.
        obj.get("preferred_languages")?.takeIf { it.isJsonArray }?.let { array ->
            preferredLanguages = array.asJsonArray.filter { it.isJsonPrimitive }.map { it.asString }
        }
    }

    /** Takes the nickname, profile image and metadata of a newer copy of this user. */
    /** Takes the other copy's nickname, profile URL and metadata; true when any of them changed. */
    internal fun updateProperties(user: User): Boolean {
        // The comparison must come before the assignments, or it would always find the values
        // equal; the maps are compared by content.
        val changed = nickname != user.nickname || profileUrl != user.profileUrl || _metaData != user.metaData
        nickname = user.nickname
        profileUrl = user.profileUrl
        // The metadata is replaced, not merged, so keys absent from the newer copy are removed.
        _metaData.clear()
        _metaData.putAll(user.metaData)
        return changed
    }

    /**
     * Missing keys in the JSON become "", so a JSON holding only metadata also clears the nickname
     * and the profile URL.
     */
    internal fun updateProperties(obj: JsonObject) = updateProperties(User(context, obj))

    open fun serialize(): ByteArray = serializer.serialize(this)

    internal open fun toJson(): JsonObject = JsonObject().apply {
        addProperty("user_id", userId)
        addProperty("nickname", nickname)
        addProperty("profile_url", profileUrl)
        addProperty("is_active", isActive)
        addProperty("last_seen_at", lastSeenAt)
        addProperty("is_online", isOnline)
        add("metadata", JsonObject().also { m -> _metaData.forEach { (k, v) -> m.addProperty(k, v) } })
    }

    /**
     * Two copies with different nicknames are equal, and hashCode matches this, so sets and maps
     * key users by id.
     */
    override fun equals(other: Any?): Boolean = other is User && other.userId == userId

    override fun hashCode(): Int = userId.hashCode()

    override fun toString(): String =
        "User(userId='$userId', nickname='$nickname', profileUrl='$profileUrl', isActive=$isActive)"

    class UserSerializer : GsonSerializerAdapter(serializer)

    companion object {
        /**
         * JSON null, objects and arrays count as absent, so the caller's fallback key or default
         * applies.
         */
        private fun JsonObject.string(key: String): String? =
            get(key)?.takeIf { it.isJsonPrimitive }?.asString

        private val serializer: GsonSerializer = object : GsonSerializer() {
            override fun toJson(value: Any?): JsonObject = (value as User).toJson()
            override fun fromJson(jsonObject: JsonObject): Any =
                User(ChatFacade.sendbirdChatMainOrNull()?.context, jsonObject)
        }

        /**
         * The safe cast yields null when the deserialized object is not a User.
         */
        @JvmStatic
        fun buildFromSerializedData(data: ByteArray?): User? = serializer.deserialize(data) as? User
    }
}
