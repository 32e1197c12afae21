/*
 * Reads the optional "old_values" object from a received update-message command's JSON and derives
 * the previous mention type and previous mentioned user ids from it. Each JSON read catches its
 * own parse failures, logs them, and falls back to null or an empty list. The three properties
 * initialize in declaration order, so both mention properties see oldValues already computed.
 */
package command

import app.command.CommandType
import com.sendbird.android.message.MentionType
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import logging.Logger

internal sealed class ReceivedUpdateMessageCommand(type: CommandType, json: String) :
    ReceiveSBCommand(type, json) {

    // old_values: {
    //     old_values: {
    //         "mention_type": "USERS",
    //         "mentioned_user_ids": ["Alice", "Bob", "Charlie", "Dave"]
    //     }
    // }
    val oldValues: JsonObject? = if (this.json.has("old_values")) {
        try {
            when (val element = this.json["old_values"]) {
                is JsonPrimitive -> try {
                    // Gson's asJsonObject throws for a primitive, so this branch logs through
                    // Logger.dev and yields null.
                    element.asJsonObject
                } catch (e: Exception) {
                    Logger.dev("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $element")
                    null
                }
                // an array fails the cast and is logged below
                is JsonObject, is JsonArray -> element as JsonObject
                else -> null
            }
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    } else null

    /**
     * Null when old_values or "mention_type" is absent or unreadable; otherwise the raw string,
     * such as "USERS", goes to MentionType.from.
     */
    val oldMentionType: MentionType? = oldValues?.let { oldValues ->
        val mentionType: String? = if (oldValues.has("mention_type")) {
            try {
                when (val element = oldValues["mention_type"]) {
                    is JsonPrimitive -> element.asString
                    // objects and arrays fail the cast and are logged below
                    is JsonObject, is JsonArray -> element as String
                    else -> null
                }
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
        } else null

        mentionType?.let { MentionType.from(it) }
    }

    /**
     * Null only when oldValues is null; once old_values exists, a missing or unreadable
     * "mentioned_user_ids" gives an empty list instead.
     */
    val oldMentionedUserIds: List<String>? = oldValues?.let { oldValues ->
        val oldMentionedUserIdsElements: JsonArray? = if (oldValues.has("mentioned_user_ids")) {
            try {
                when (val element = oldValues["mentioned_user_ids"]) {
                    is JsonPrimitive -> try {
                        element.asJsonArray
                    } catch (e: Exception) {
                        Logger.dev("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $element")
                        null
                    }
                    // an object fails the cast and is logged below
                    is JsonObject, is JsonArray -> element as JsonArray
                    else -> null
                }
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
        } else null

        // mapNotNull keeps only elements readable as strings, so ["Alice", null, {}] becomes
        // ["Alice"]: the JsonNull is dropped silently and the object is dropped after one dev log.
        oldMentionedUserIdsElements?.mapNotNull {
            try {
                it.asString
            } catch (e: Exception) {
                if (it !is JsonNull) {
                    Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $it")
                }
                null
            }
        } ?: emptyList()
    }

    override fun toString(): String {
        // Appends the parent's string after the three derived values.
        return "ReceivedUpdateMessageCommand(oldValues=$oldValues, oldMentionType=$oldMentionType, oldMentionedUserIds=$oldMentionedUserIds) ${super.toString()}"
    }
}
