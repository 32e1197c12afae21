/*
 * Wraps a push event's JSON, reading its "cat" number into an EventCategory at construction and
 * turning users under "data" into User objects lazily, each built with the session given to the
 * constructor. Two events are equal when their categories match, whatever their data.
 */
package app.push

import app.member2.User
import app.util.HashCodeUtils
import app.util.toTypedValue
import chat.main.ChatSession
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class UserEvent internal constructor(private val context: ChatSession, private val json: JsonObject) {

    /**
     * A missing "cat" entry, or one that toTypedValue yields null for, becomes category 0.
     */
    val category: EventCategory = EventCategory.from(json.get("cat")?.toTypedValue<Int>() ?: 0)

    val data: JsonObject? = json.get("data")?.toTypedValue<JsonObject>()

    val friendDiscoveries: List<User> by lazy {
        // Entries that don't convert to JsonObject are dropped, and a missing data or array gives
        // an empty list.
        data?.get("friend_discoveries")?.toTypedValue<JsonArray>()
            ?.mapNotNull { it.toTypedValue<JsonObject>() }
            ?.map { User(context, it) }
            ?: emptyList()
    }

    val blocker: User? by lazy {
        data?.get("blocker")?.toTypedValue<JsonObject>()?.let { User(context, it) }
    }

    val blockee: User? by lazy {
        data?.get("blockee")?.toTypedValue<JsonObject>()?.let { User(context, it) }
    }

    override fun equals(other: Any?) = when (other) {
        !is UserEvent -> false
        else -> category == other.category
    }

    /**
     * Hashes category alone, so hashCode stays in line with equals.
     */
    override fun hashCode() = HashCodeUtils.generateHashCode(category)

    override fun toString() = "UserEvent{obj=$json, category=$category}"

}
