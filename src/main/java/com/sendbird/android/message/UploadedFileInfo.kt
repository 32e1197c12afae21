/*
 * Builds a read-only description of an uploaded file from a server JSON object, reading each field
 * through lenient helpers that turn missing or malformed values into null and then into defaults.
 * Thumbnails are parsed from the same object and receive the auth flag. url is derived from
 * plainUrl and the session context's key. equals and hashCode cover the six parsed values and
 * leave the session out.
 */
package com.sendbird.android.message

import app.util.HashCodeUtils.generateHashCode
import app.util.toJsonArray
import chat.main.ChatSession
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import logging.Logger

public class UploadedFileInfo internal constructor(private val context: ChatSession, obj: JsonObject) {
    // Reads a key leniently: primitives are converted, objects and arrays are cast,
    // anything that fails is logged and yields null.
    private inline fun <reified T> JsonObject.valueOrNull(key: String, fromPrimitive: (JsonPrimitive) -> T): T? {
        if (!has(key)) return null
        return try {
            when (val element = get(key)) {
                is JsonPrimitive -> try {
                    fromPrimitive(element)
                } catch (e: Exception) {
                    Logger.dev("Json parse expected : " + T::class.java.simpleName + ", actual: " + element)
                    null
                }
                is JsonObject, is JsonArray -> element as T
                else -> null
            }
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }

    private fun JsonObject.booleanOrNull(key: String): Boolean? = valueOrNull(key) { it.asBoolean }

    private fun JsonObject.stringOrNull(key: String): String? = valueOrNull(key) { it.asString }

    private fun JsonObject.intOrNull(key: String): Int? = valueOrNull(key) { it.asInt }

    private fun JsonObject.arrayOrNull(key: String): JsonArray? = valueOrNull(key) { it.asJsonArray }

    /**
     * Must stay above thumbnails: initializers run top to bottom, so below it each thumbnail would
     * receive false.
     */
    internal val requireAuth: Boolean = obj.booleanOrNull("require_auth") ?: false

    public val plainUrl: String = obj.stringOrNull("url") ?: ""

    /**
     * Elements that are not objects are dropped, JsonNull silently and anything else with a log
     * line.
     */
    public val thumbnails: List<FileThumbnail> = obj.arrayOrNull("thumbnails")
        ?.mapNotNull { jsonElement ->
            try {
                jsonElement.asJsonObject
            } catch (e: Exception) {
                if (jsonElement !is JsonNull) {
                    Logger.dev("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + jsonElement)
                }
                null
            }
        }
        ?.map { FileThumbnail(context, it, requireAuth) } ?: emptyList()

    /**
     * Falls back from file_name to name, then to File; {"name":"a.png"} gives a.png.
     */
    public val fileName: String = obj.stringOrNull("file_name") ?: obj.stringOrNull("name") ?: "File"

    public val fileType: String = obj.stringOrNull("file_type") ?: obj.stringOrNull("type") ?: ""

    /**
     * {"size":10} gives 10; a non-integer value such as "abc" is logged and gives 0.
     */
    public val fileSize: Int = obj.intOrNull("file_size") ?: obj.intOrNull("size") ?: 0

    public val url: String
        get() {
            // Reads context.eKey on each access instead of storing it, while plainUrl keeps the
            // unmodified address.
            return if (requireAuth) {
                "$plainUrl?auth=${context.eKey}"
            } else {
                plainUrl
            }
        }

    /**
     * Writes only the primary key names with defaults already applied, so passing the result back
     * to the constructor reproduces equal values.
     */
    internal fun toJson(): JsonObject {
        val json = JsonObject()
        json.addProperty("require_auth", requireAuth)
        json.addProperty("url", plainUrl)
        json.addProperty("file_name", fileName)
        json.addProperty("file_type", fileType)
        json.addProperty("file_size", fileSize)
        json.add("thumbnails", thumbnails.map { it.toJson() }.toJsonArray())
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UploadedFileInfo

        if (requireAuth != other.requireAuth) return false
        if (plainUrl != other.plainUrl) return false
        if (thumbnails != other.thumbnails) return false
        if (fileName != other.fileName) return false
        if (fileType != other.fileType) return false
        if (fileSize != other.fileSize) return false

        return true
    }

    override fun hashCode(): Int {
        return generateHashCode(
            requireAuth,
            plainUrl,
            thumbnails,
            fileName,
            fileType,
            fileSize,
        )
    }
}
