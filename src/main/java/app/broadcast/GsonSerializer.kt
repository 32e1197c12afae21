/*
 * Base for serializers that map a value to and from a JsonObject. serialize and deserialize wrap
 * that mapping in PayloadCodec's byte encoding.
 */
package app.broadcast

import com.google.gson.JsonObject

abstract class GsonSerializer {
    abstract fun toJson(value: Any?): JsonObject
    abstract fun fromJson(jsonObject: JsonObject): Any?

    fun serialize(value: Any?) = PayloadCodec.encodePayload(toJson(value))

    /**
     * A null payload, or bytes that PayloadCodec cannot decode, yields null without calling
     * fromJson.
     */
    fun deserialize(payload: ByteArray?, byteModification: Boolean = true): Any? {
        return payload?.let { ba ->
            PayloadCodec.decodePayload(ba, byteModification)?.let {
                fromJson(it)
            }
        }
    }
}
