/*
 * Pages through group channels for a channel query, one server request per loop pass, and stores
 * each page in the local channel cache. run drives the loop: it checks shouldContinueLoading,
 * calls fetchChannels, and passes each page, with the current token and hasNext flag, to the
 * callback. fetchChannels builds the request from the query's filters, writes the returned "next"
 * token back into the query, and stamps each channel object with the response's "ts" value before
 * handing them to the cache manager. The query's token and hasNext are shared state that both
 * fetching and resetting change, so paging resumes from wherever the query currently stands.
 */
package app.sync

import app.channel.ChannelType
import app.channel.GroupChannel
import app.channel2.ChannelEventHandler
import app.channel2.lastSyncedToken
import app.channelcache.LocalCachePreferences
import app.connection.OkHttpType
import app.feed.ChannelQuery
import app.request.ChannelListRequest
import app.util.ApiResult
import app.util.addIfNonNull
import chat.main.ChatSession
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import error.SendbirdException
import logging.LogCategory
import logging.Logger

internal class ChannelSync(
    context: ChatSession,
    channelManager: ChannelEventHandler,
    internal val query: ChannelQuery,
    private val syncTag: String
) : BaseSync(context, channelManager) {

    /**
     * Copied onto each request's paidCall flag just before it is sent, so changing it affects only
     * later fetches.
     */
    internal var isPaidCall = true

    /**
     * A failed request rethrows its own exception unwrapped, so run can still inspect the server
     * error code and decide whether to restart paging.
     */
    private fun fetchChannels(): List<GroupChannel> {
        Logger.dev(">> ChannelSync::nextBlocking(). hasNext: ${query.hasNext}, token: ${query.token}")
        val request = ChannelListRequest(
            query.token,
            query.limit,
            query.includeEmpty,
            query.includeFrozen,
            query.order.value,
            query.metaDataOrderKeyFilter,
            query.params.filterMode,
            query.params.filter,
            query.userIdsIncludeFilterQueryType,
            query.searchQuery,
            query.searchFields,
            query.customTypeStartsWithFilter,
            query.myMemberStateFilter,
            query.channelUrlsFilter,
            query.channelNameContainsFilter,
            query.customTypesFilter,
            query.includeMetadata,
            query.superChannelFilter,
            query.publicChannelFilter,
            query.unreadChannelFilter,
            query.hiddenChannelFilter,
            query.metaDataKey,
            query.metaDataValues,
            query.metaDataValueStartsWith,
            query.includeChatNotification,
            context.currentUser,
            OkHttpType.BACK_SYNC
        )
        request.paidCall = isPaidCall
        return when (val it = sendRequest(request)) {
            is ApiResult.Success -> {
                val json = it.value
                // Objects and arrays fail the cast and are logged by the outer catch; JSON null yields null.
                val nextToken: String =
                    try {
                        when (val element = json.takeIf { it -> it.has("next") }?.get("next")) {
                            is JsonPrimitive -> try {
                                element.asString
                            } catch (e: Exception) {
                                Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                                null
                            }
                            is JsonObject, is JsonArray -> element as String
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.debug(e)
                        null
                    } ?: ""
                // A missing, JSON-null or unreadable "next" becomes "", which ends paging. For
                // example, no "next" key sets hasNext false and stores "", while {"next":"abc"}
                // stores "abc" and leaves hasNext unchanged.
                if (nextToken.isEmpty()) {
                    query.hasNext = false
                }
                query.token = nextToken
                // Null when "ts" is absent or not readable as a number; that null is then passed
                // to addIfNonNull for every channel.
                val timestamp: Long? =
                    try {
                        when (val element = json.takeIf { it -> it.has("ts") }?.get("ts")) {
                            is JsonPrimitive -> try {
                                element.asLong
                            } catch (e: Exception) {
                                Logger.dev("Json parse expected : ${Long::class.javaObjectType.simpleName}, actual: $element")
                                null
                            }
                            is JsonObject, is JsonArray -> element as Long
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.debug(e)
                        null
                    }
                // Only elements that are JSON objects are kept. JSON nulls are dropped without
                // logging, and any other non-object element is logged and dropped.
                val list = mutableListOf<JsonObject>()
                try {
                    when (val element = json.takeIf { it -> it.has("channels") }?.get("channels")) {
                        is JsonPrimitive -> try {
                            element.asJsonArray
                        } catch (e: Exception) {
                            Logger.dev("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $element")
                            null
                        }
                        is JsonObject, is JsonArray -> element as JsonArray
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.debug(e)
                    null
                }?.also { array ->
                    array.forEach { element ->
                        try {
                            element.asJsonObject
                        } catch (e: Exception) {
                            if (element !is JsonNull) {
                                Logger.dev("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $element")
                            }
                            null
                        }?.let {
                            list.add(it)
                        }
                    }
                }

                // Every channel object in the page receives the same response-level "ts" value
                // before it is cached.
                list.forEach { it.addIfNonNull("ts", timestamp) }

                // Channels are inserted into the cache marked not dirty. Only the GroupChannel
                // results are returned to the caller.
                val channels = channelManager.channelCacheManager.createChannels(
                    ChannelType.GROUP,
                    list,
                    dirty = false,
                    insert = true
                )
                channels.filterIsInstance<GroupChannel>()
            }

            is ApiResult.Failure -> {
                throw it.e
            }
        }
    }

    /**
     * Clears both the in-memory token and the persisted last-synced token for this query order. It
     * also sets hasNext back to true so the loop can pass shouldContinueLoading again and refetch
     * from the first page.
     */
    private fun resetSyncToken() {
        query.token = ""
        LocalCachePreferences.putString(query.order.lastSyncedToken(), "")
        query.hasNext = true
    }

    /**
     * Synchronized so two run calls on the same instance cannot interleave their updates to the
     * query's token and hasNext.
     */
    @Synchronized
    @Throws(SendbirdException::class)
    override fun run(callback: ResultCallback?) {
        Logger.debugTag(LogCategory.CHANNEL_SYNC, "[$syncTag] query order: ${query.order}, limit: ${query.limit}, hasNext: ${query.hasNext}")
        changeLifeCycle(LifeCycle.RUNNING)

        try {
            // Scoped to this run, so each run may reset the token at most once.
            var tokenReset = false
            while (shouldContinueLoading()) {
                val list: List<GroupChannel> = try {
                    fetchChannels()
                } catch (e: Exception) {
                    // Only error code 400111 resets paging and retries from the first page, once
                    // within this run; any other failure is wrapped and rethrown, which ends the run.
                    if (e is SendbirdException && e.code == 400111 && !tokenReset) {
                        tokenReset = true
                        resetSyncToken()
                        continue
                    } else {
                        throw SendbirdException(e)
                    }
                }

                // query.token already holds the token for the following page here, or "" after the
                // last page.
                callback?.onNext(ChannelSyncResult(list, query.token, query.hasNext))
            }
        } finally {
            // The run ends DONE only when paging is exhausted. Leaving the loop with pages still
            // left ends it DISPOSED; that happens when the base check fails, the local cache is
            // off, or a fetch throws.
            if (!query.hasNext) {
                changeLifeCycle(LifeCycle.DONE)
            } else {
                changeLifeCycle(LifeCycle.DISPOSED)
            }
        }
        Logger.debugTag(LogCategory.CHANNEL_SYNC, "[$syncTag] Finished running")
    }

    /**
     * All three must hold: the base class check, the local cache being enabled, and more pages
     * remaining.
     */
    override fun shouldContinueLoading(): Boolean {
        Logger.devt(LogCategory.CHANNEL_SYNC, "lifeCycle: ${getLifeCycle()}, useCache: ${context.useLocalCache}, hasNext: ${query.hasNext}")
        return super.shouldContinueLoading() && context.useLocalCache
            && query.hasNext
    }

    override fun getTag(): String = ChannelSync::class.simpleName ?: ""

    override fun toString(): String {
        return "ChannelSync(query=$query) ${super.toString()}"
    }
}
