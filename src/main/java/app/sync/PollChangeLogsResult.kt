package app.sync

import app.util.expectedValueError
import chat.main.ChatSession
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import error.MalformedDataException
import logging.Logger
import poll2.Poll

/**
 * One page of poll change logs: polls updated and poll IDs deleted since the previous token, the
 * token for the next request, and whether more pages follow.
 */
internal class PollChangeLogsResult(
    val updatedPolls: List<Poll>,
    val deletedPollIds: List<Long>,
    val token: String,
    val hasMore: Boolean
) {
    /** Returns the latest updated timestamp from the poll objects. */
    private val latestUpdatedTs = updatedPolls.mapNotNull { it.updatedAt }.maxOrNull() ?: 0L

    /**
     * Malformed `updated` or `deleted` fields fall back to empty lists. A missing or unreadable
     * `next` or `has_more` throws MalformedDataException, so every result carries a token and a
     * flag.
     */
    constructor(context: ChatSession, response: JsonObject): this(
        updatedPolls = parseUpdatedPolls(context, response),
        deletedPollIds = parseDeletedPollIds(response),
        token = parseToken(response),
        hasMore = parseHasMore(response)
    )

    /**
     * latestUpdatedTs skips polls without updatedAt and is 0 when none has one. For updatedAt
     * values 5, null and 9 it is 9.
     */
    override fun toString(): String =
        "PollChangeLogsResult{" +
            "updatedPolls=$updatedPolls" +
            ", deletedPollIds=$deletedPollIds" +
            ", token='$token'" +
            ", hasMore=$hasMore" +
            ", latestUpdatedTs=$latestUpdatedTs" +
            "}"

    companion object {
        /**
         * Parses the `updated` poll objects in JSON response.
         * @param context    Required by [Poll.newInstance].
         * @param response   The JSON response to parse.
         */
        private fun parseUpdatedPolls(context: ChatSession, response: JsonObject): List<Poll> =
            if (!response.has("updated")) emptyList()
            else runCatching {
                // A primitive can never be read as an array, so it is logged and gives an empty
                // list. A JSON null also gives an empty list. Any exception here, including a
                // failed cast, is caught, logged and gives an empty list.
                when (val updatedElem = response.get("updated")) {
                    is JsonPrimitive -> runCatching { updatedElem.asJsonArray }
                        .onFailure {
                            Logger.dev("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $updatedElem")
                        }
                        .getOrNull()
                    // A JSON object here cannot be cast and ends up in the debug log.
                    is JsonObject, is JsonArray -> updatedElem as JsonArray
                    else -> null
                }
            }
                .onFailure { e -> Logger.d(e) }
                .getOrNull()
                ?.mapNotNull { pollElem ->
                    runCatching { pollElem.asJsonObject }
                        .onFailure {
                            // JSON null entries are dropped without logging. Other non-object
                            // entries are logged and dropped, and the remaining polls keep their
                            // order.
                            if (pollElem !is JsonNull) {
                                Logger.dev("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $pollElem")
                            }
                        }
                        .getOrNull()
                }
                ?.map { Poll.newInstance(context, it) }
                ?: emptyList()

        /**
         * Parses the `deleted` poll IDs in JSON response.
         * @param response  The JSON response to parse.
         */
        private fun parseDeletedPollIds(response: JsonObject): List<Long> =
            if (!response.has("deleted")) emptyList()
            else runCatching {
                when (val deletedArrayElem = response.get("deleted")) {
                    is JsonPrimitive -> runCatching { deletedArrayElem.asJsonArray }
                        .onFailure {
                            Logger.dev("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $deletedArrayElem")
                        }
                        .getOrNull()
                    // A JSON object here cannot be cast and ends up in the debug log.
                    is JsonObject, is JsonArray -> deletedArrayElem as JsonArray
                    else -> null
                }
            }
                .onFailure { e -> Logger.d(e) }
                .getOrNull()
                ?.mapNotNull { deletedElem ->
                    runCatching { deletedElem.asLong }
                        .onFailure {
                            // Gson also reads numeric strings such as "42" as longs. Null entries
                            // are dropped without logging, and other entries that fail are logged
                            // and dropped.
                            if (deletedElem !is JsonNull) {
                                Logger.dev("Json parse expected : ${Long::class.javaObjectType.simpleName}, actual: $deletedElem")
                            }
                        }
                        .getOrNull()
                }
                ?: emptyList()

        /**
         * Parses the `next` token in JSON response for getting the next set of poll change logs.
         * @param response  The JSON response to parse.
         */
        private fun parseToken(response: JsonObject): String =
            runCatching {
                // The throw sits outside runCatching, so an absent key or a JSON null reaches the
                // caller as MalformedDataException instead of only being logged. Numbers and
                // booleans are accepted as their text.
                if (response.has("next"))
                    when (val nextElem = response.get("next")) {
                        is JsonPrimitive -> runCatching { nextElem.asString }
                            .onFailure {
                                Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $nextElem")
                            }
                            .getOrNull()
                        // A JSON object or array cannot be cast and ends up in the debug log.
                        is JsonObject, is JsonArray -> nextElem as String
                        else -> null
                    }
                else null
            }
                .onFailure { e -> Logger.d(e) }
                .getOrNull()
                ?: throw MalformedDataException(expectedValueError(String::class.java.simpleName, "next", response))

        /**
         * Parses the `hasMore` flag in JSON response for getting the next set of poll change logs.
         * @param response  The JSON response to parse.
         */
        private fun parseHasMore(response: JsonObject): Boolean =
            runCatching {
                // For a non-boolean primitive, Gson's asBoolean parses its text. So "true" in any
                // case gives true, and numbers give false instead of failing.
                if (response.has("has_more"))
                    when (val hasMoreElem = response.get("has_more")) {
                        is JsonPrimitive -> runCatching { hasMoreElem.asBoolean }
                            .onFailure {
                                Logger.dev("Json parse expected : ${Boolean::class.javaObjectType.simpleName}, actual: $hasMoreElem")
                            }
                            .getOrNull()
                        // A JSON object or array cannot be cast and ends up in the debug log.
                        is JsonObject, is JsonArray -> hasMoreElem as Boolean
                        else -> null
                    }
                else null
            }
                .onFailure { e -> Logger.d(e) }
                .getOrNull()
                ?: throw MalformedDataException(expectedValueError(Boolean::class.javaObjectType.simpleName, "has_more", response))
    }
}
