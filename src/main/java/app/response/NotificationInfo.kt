/*
 * Parses a JSON object into four settings values: an enabled flag, a map of feed channels, a
 * template list token and an update time. Each value falls back to a default when its key is
 * missing, null or cannot be converted, and conversion errors are logged rather than thrown.
 * Creating an instance with the flag true also writes a flag into LocalCachePreferences, so
 * construction has a side effect. toJson writes the kept values back under the same key names.
 */
package app.response

import app.channelcache.LocalCachePreferences
import app.util.MapUtils
import app.util.addIfNonNull
import app.util.addIfNotEmpty
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import logging.Logger

class NotificationInfo(json: JsonObject) {
    /**
     * A missing key or a JSON null ends up as null, and the trailing elvis turns that into false.
     */
    private val enabled: Boolean = (if (json.has("enabled")) {
        try {
            when (val element = json.get("enabled")) {
                is JsonPrimitive -> try {
                    element.asBoolean
                } catch (e: Exception) {
                    Logger.dev("Json parse expected : Boolean, actual: $element")
                    null
                }
                // Objects and arrays are cast directly; a mismatch is logged by the outer catch.
                is JsonObject, is JsonArray -> element as Boolean
                else -> null
            }
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    } else {
        null
    }) ?: false

    private val feedChannels: Map<String, String> = run {
        // A missing key, a JSON null or a value that does not convert to an object becomes an
        // empty JsonObject, so the loop below simply produces an empty map.
        val feedChannelsJson = (if (json.has("feed_channels")) {
            try {
                when (val element = json.get("feed_channels")) {
                    is JsonPrimitive -> try {
                        element.asJsonObject
                    } catch (e: Exception) {
                        Logger.dev("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $element")
                        null
                    }
                    is JsonObject, is JsonArray -> element as JsonObject
                    else -> null
                }
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
        } else {
            null
        }) ?: JsonObject()
        // LinkedHashMap keeps entries in the order the JSON keys were read, and toJson and
        // toString use that order.
        val result: MutableMap<String, String> = LinkedHashMap()
        for ((key, value) in feedChannelsJson.entrySet()) {
            // For {"a":"x","b":null,"c":5}, "a" maps to "x" and "c" to "5". For "b", stringValue
            // is null, and nothing is logged because the value is JsonNull.
            val stringValue = try {
                value.asString
            } catch (e: Exception) {
                if (value !is JsonNull) {
                    Logger.dev("Json parse expected : String, actual: $value")
                }
                null
            }
            MapUtils.putIfNonNull(result, key, stringValue)
        }
        result
    }

    /**
     * No default applies here, so a missing or unconvertible token stays null. A numeric primitive
     * such as 12 becomes the string "12".
     */
    private val templateListToken: String? = if (json.has("template_list_token")) {
        try {
            when (val element = json.get("template_list_token")) {
                is JsonPrimitive -> try {
                    element.asString
                } catch (e: Exception) {
                    Logger.dev("Json parse expected : String, actual: $element")
                    null
                }
                is JsonObject, is JsonArray -> element as String
                else -> null
            }
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    } else {
        null
    }

    /**
     * A primitive string such as "abc" fails asLong, which is logged and gives 0 through the
     * elvis.
     */
    private val settingsUpdatedAt: Long = (if (json.has("settings_updated_at")) {
        try {
            when (val element = json.get("settings_updated_at")) {
                is JsonPrimitive -> try {
                    element.asLong
                } catch (e: Exception) {
                    Logger.dev("Json parse expected : Long, actual: $element")
                    null
                }
                is JsonObject, is JsonArray -> element as Long
                else -> null
            }
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    } else {
        null
    }) ?: 0L

    /**
     * The preference is only ever set to true here. An instance with enabled false leaves it as it
     * was.
     */
    init {
        if (enabled) {
            LocalCachePreferences.putBoolean("KEY_CHANGELOG_INCLUDE_CHAT_NOTIFICATIONS", true)
        }
    }

    val isEnabled: Boolean get() = enabled

    fun getSettingsUpdatedAt(): Long = settingsUpdatedAt

    fun getFeedChannels(): Map<String, String> = feedChannels

    fun getTemplateListToken(): String? = templateListToken

    internal fun hasFeedChannels(): Boolean = feedChannels.isNotEmpty()

    /**
     * enabled and settings_updated_at are always written, so defaults such as false and 0 appear
     * in the output even when the input lacked those keys.
     */
    fun toJson(): JsonObject {
        val json = JsonObject()
        json.addProperty("enabled", enabled)
        addIfNotEmpty(json, "feed_channels", feedChannels)
        addIfNonNull(json, "template_list_token", templateListToken)
        json.addProperty("settings_updated_at", settingsUpdatedAt)
        return json
    }

    override fun toString(): String {
        return "NotificationInfo(" +
                "isEnabled=$enabled, " +
                "feedChannels=$feedChannels, " +
                "templateListToken=$templateListToken, " +
                "settingsUpdatedAt=$settingsUpdatedAt)"
    }
}
