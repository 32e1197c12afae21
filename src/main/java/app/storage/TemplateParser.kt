/*
 * Decodes JSON text or trees into ChangeLogsResult, or into a string-to-string map, through one
 * shared Json instance built on first use. parse first reads a "version" field with org.json and
 * rejects any value other than 1, then decodes the same text again with kotlinx.serialization.
 */
package app.storage

import model.ChangeLogsResult
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf
import org.json.JSONObject

@OptIn(ExperimentalSerializationApi::class)
object TemplateParser {

    /**
     * Built once, on the first getJson call; ignoreUnknownKeys lets input carry fields that
     * ChangeLogsResult does not declare.
     */
    private val jsonLazy = lazy {
        Json {
            prettyPrint = true
            ignoreUnknownKeys = true
        }
    }

    @JvmStatic
    fun parseParams(el: JsonElement): ChangeLogsResult {
        val json = getJson()
        // The serializer is looked up from the reified type on every call rather than cached.
        @Suppress("UNCHECKED_CAST")
        val serializer = json.serializersModule.serializer(typeOf<ChangeLogsResult>()) as KSerializer<ChangeLogsResult>
        return json.decodeFromJsonElement(serializer, el)
    }

    @JvmStatic
    fun parseParams(jsonStr: String): ChangeLogsResult {
        val json = getJson()
        @Suppress("UNCHECKED_CAST")
        val serializer = json.serializersModule.serializer(typeOf<ChangeLogsResult>()) as KSerializer<ChangeLogsResult>
        return json.decodeFromString(serializer, jsonStr)
    }

    private fun getJson(): Json {
        return jsonLazy.value
    }

    @JvmStatic
    @Throws(Exception::class)
    fun parse(jsonTemplate: String): ChangeLogsResult {
        val jsonObject = JSONObject(jsonTemplate)
        // getInt throws if "version" is missing or not an integer, so such input never reaches
        // decoding; version 2 throws the RuntimeException below.
        val version = jsonObject.getInt("version")
        if (version != 1) {
            throw RuntimeException("unsupported version. current version = ${version}")
        }
        return parseParams(jsonTemplate)
    }

    @JvmStatic
    fun parseToMap(jsonStr: String): Map<String, String> {
        val json = getJson()
        @Suppress("UNCHECKED_CAST")
        val serializer = json.serializersModule.serializer(typeOf<Map<String, String>>()) as KSerializer<Map<String, String>>
        // Every value must decode as a string; an object or array value makes decoding throw.
        return json.decodeFromString(serializer, jsonStr)
    }
}
