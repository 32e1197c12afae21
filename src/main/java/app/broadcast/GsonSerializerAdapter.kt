/*
 * Wraps a GsonSerializer in Gson's serializer and deserializer interfaces so it can be registered
 * as a type adapter. The type and context arguments are ignored.
 */
package app.broadcast

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

open class GsonSerializerAdapter(val serializer: GsonSerializer) : JsonDeserializer<Any>,
    JsonSerializer<Any?> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Any? {
        // asJsonObject throws if the element is not a JSON object, for example an array or a
        // primitive.
        return serializer.fromJson(json.asJsonObject)
    }

    override fun serialize(
        src: Any?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return serializer.toJson(src)
    }
}
