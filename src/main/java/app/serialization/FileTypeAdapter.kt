/*
 * Stores java.io.File values in Gson as an object that holds only the file's path string, and
 * rebuilds a File from that object. Serialize and deserialize match, so {"path":"cache/a.txt"}
 * round-trips to File("cache/a.txt"). Unreadable input yields null rather than a thrown exception.
 */
package app.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonArray
import logging.Logger
import java.io.File
import java.lang.reflect.Type

internal class FileTypeAdapter : JsonSerializer<File>, JsonDeserializer<File> {
    override fun deserialize(jsonElement: JsonElement, type: Type, context: JsonDeserializationContext): File? {
        // Only the object form is accepted, so a bare string such as "cache/a.txt" returns null
        // rather than a File.
        if (jsonElement.isJsonObject) {
            val jsonObject = jsonElement.asJsonObject
            val path = if (jsonObject.has("path")) {
                try {
                    when (jsonObject["path"]) {
                        is JsonPrimitive -> {
                            val element = jsonObject["path"]
                            try {
                                // A numeric or boolean primitive comes back as its text, so
                                // {"path":12} yields File("12").
                                element.asString
                            } catch (e: Exception) {
                                if (element !is JsonNull) {
                                    Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                                }
                                null
                            }
                        }
                        // only a primitive can hold a path; these casts fail and are logged below
                        is JsonObject -> jsonObject["path"] as String
                        is JsonArray -> jsonObject["path"] as String
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.d(e)
                    null
                }
            } else {
                null
            }
            // A missing or unreadable path gives null here instead of a File.
            return path?.let { File(it) }
        }
        return null
    }

    override fun serialize(file: File, type: Type, context: JsonSerializationContext): JsonElement {
        return JsonObject().apply {
            addProperty("path", file.path)
        }
    }
}
