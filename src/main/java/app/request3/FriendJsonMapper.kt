package app.request3

import com.google.gson.JsonObject

/** One friend discovery as the friend_discoveries body sends it: its discovery key and the friend's name. */
internal object FriendJsonMapper {
    fun toFriendJson(discovery: Map.Entry<String, String>): JsonObject = JsonObject().apply {
        addProperty("friend_discovery_key", discovery.key)
        addProperty("friend_name", discovery.value)
    }
}
