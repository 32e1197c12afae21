/*
 * Pages through scheduled messages by sending requests that carry a continuation token, then turns
 * each returned JSON object into a message. next() rejects overlapping calls through isLoading and
 * stops once hasNext is false. Otherwise it builds a request from the fixed query settings and the
 * current token. The response handler stores the new token, clears isLoading and reports either
 * the messages or the error through the callback. Calls must be made one after another, because a
 * second next() issued before the first response arrives gets an error.
 */
package chat.messagelist

import app.channel.ChannelType
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.MessageFactory
import com.google.gson.JsonObject
import error.MalformedDataException
import error.SendbirdException
import chat.handler.ResultCallback
import logging.Logger
import app.channel2.ChannelEventHandler
import app.query.ScheduledMessageListQueryParams
import app.request.ScheduledMessagesRequest
import chat.main.ChatSession
import app.util.ApiResult
import app.util.ThreadUtils
import app.util.expectedValueError
import app.util.getOrNull
import app.util.toTypedValue
import com.google.gson.JsonArray

internal class MessageListQuery(
    private val context: ChatSession,
    private val channelManager: ChannelEventHandler,
    params: ScheduledMessageListQueryParams
) {
    @get:Synchronized
    var isLoading: Boolean = false
        private set

    /**
     * The initial empty token asks for the first page; hasNext, not the token, decides whether
     * more pages remain.
     */
    private var nextToken = ""

    private var hasNext: Boolean = true

    val limit = params.limit

    val channelUrl = params.channelUrl

    val order = params.order

    val reverse = params.reverse

    private val messageFilter = params.messageTypeFilter

    fun getMessageTypeFilter() = messageFilter

    private val scheduledStatus = params.scheduledStatus

    fun getHasNext() = hasNext

    fun getScheduledStatus() = scheduledStatus?.toList()

    private fun handleListResponse(callback: ResultCallback, result: ApiResult<JsonObject>) {
        when (result) {
            is ApiResult.Success -> {
                val json = result.value
                // A missing "next" field becomes empty, which ends paging below.
                nextToken = json.getOrNull<String>("next") ?: ""

                // An empty token means the last page has been reached.
                if (nextToken.isEmpty()) {
                    hasNext = false
                }

                val scheduledList = json.getOrNull<JsonArray>("scheduled_messages")
                // Array elements that are not objects are dropped, and a missing array yields an
                // empty list.
                val scheduledObjs = scheduledList?.mapNotNull { it.toTypedValue<JsonObject>() }.orEmpty()
                // An entry that lacks channel_url or fails to build is logged and skipped, so a
                // page can hold fewer messages than the server sent.
                val results = scheduledObjs.mapNotNull { schedJson ->
                    try {
                        val channelUrl = schedJson.getOrNull<String>("channel_url")
                            ?: throw MalformedDataException(
                                expectedValueError(String::class.java.simpleName, "channel_url", schedJson)
                            )
                        MessageFactory.createMessage(context, channelManager, schedJson, channelUrl, ChannelType.GROUP)
                    } catch (ex: Exception) {
                        Logger.d(ex)
                        null
                    }
                }
                // isLoading is cleared before the callback runs, so the callback can call next()
                // again without being rejected.
                isLoading = false
                ThreadUtils.runOnThreadOption(callback) {
                    it.onResult(results, null)
                }
            }

            is ApiResult.Failure -> {
                isLoading = false
                ThreadUtils.runOnThreadOption(callback) {
                    it.onResult(null, result.e)
                }
            }
        }
    }

    @Synchronized
    fun next(callback: ResultCallback) {
        if (isLoading) {
            ThreadUtils.runOnThreadOption(callback) {
                it.onResult(null, SendbirdException("Query in progress.", 800170))
            }
            return
        }

        // After the last page, each call returns an empty list without sending a request.
        if (!hasNext) {
            ThreadUtils.runOnThreadOption(callback) {
                it.onResult(listOf(), null)
            }
            return
        }

        isLoading = true
        val request = ScheduledMessagesRequest(
            channelUrl, nextToken,
            limit, order, reverse, getScheduledStatus(), messageFilter
        )
        context.requestQueue.send(request) { result ->
            handleListResponse(callback, result)
        }
    }

    enum class MessageOrder(val value: String) {
        CREATED_AT("created_at"), SCHEDULED_AT("scheduled_at");

        companion object {
            /**
             * Matching ignores case, and null or unknown text falls back to CREATED_AT; for
             * example "Scheduled_At" gives SCHEDULED_AT and "foo" gives CREATED_AT.
             */
            internal fun from(v: String?) = values().firstOrNull { it.value.equals(v, true) } ?: CREATED_AT
        }
    }
}
