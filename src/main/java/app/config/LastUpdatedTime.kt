/*
 * Reads the optional last_updated_at field of a JSON object into a Long, and falls back to 0
 * whenever the object, the field or a usable number is missing.
 */
package app.config

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import logging.Logger

internal class LastUpdatedTime(jsonObject: JsonObject?) {
    /**
     * Evaluated once at construction: a null object, an absent key, a JsonNull value or any parse
     * failure ends in null and then 0L, while "1700" as a string or 1700 as a number both give
     * 1700.
     */
    val lastUpdatedAt: Long = jsonObject
        ?.takeIf { it.has("last_updated_at") }
        ?.let {
            try {
                when (it["last_updated_at"]) {
                    is JsonPrimitive -> {
                        val element = it["last_updated_at"]
                        try {
                            element.asLong
                        } catch (e: Exception) {
                            if (element !is JsonNull) {
                                Logger.dev("Json parse expected : ${Long::class.javaObjectType.simpleName}, actual: $element")
                            }
                            null
                        }
                    }
                    // only a primitive can hold a number; these casts fail and are logged below
                    is JsonObject -> it["last_updated_at"] as Long
                    is JsonArray -> it["last_updated_at"] as Long
                    else -> null
                }
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
        } ?: 0L

}
