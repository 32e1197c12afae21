/*
 * Builds a MessageChangeLogsResult from one change-log JSON object. The "updated" entries become
 * messages through MessageFactory, and the "deleted" entries supply message ids; has_more and next
 * are read as they are. A TimestampTracker gathers timestamps from both lists, and latestUpdatedTs
 * is taken from it once both lists have been handled. Each getOrNull read is wrapped in try/catch
 * that logs and falls back, so a malformed or absent field yields an empty list, false or an empty
 * token instead of throwing.
 */
package app.sync

import app.util.TimestampTracker
import app.util.getOrNull
import chat.main.ChatSession
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.MessageFactory
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import app.channel2.ChannelEventHandler
import app.channel.BaseChannel
import logging.Logger
import kotlin.math.max

/**
 * Result of parsing message change logs.
 */

internal data class MessageChangeLogsResult(
    val updatedMessages: List<BaseMessage>,
    val deletedMessageIds: List<Long>,
    val hasMore: Boolean,
    val token: String,

    val latestUpdatedTs: Long
) {

    companion object {
        fun newInstance(
            context: ChatSession,
            channelManager: ChannelEventHandler,
            channel: BaseChannel,
            jsonObject: JsonObject
        ): MessageChangeLogsResult {
            // Seeded with 0L and fed only through setIfBigger, so latestUpdatedTs is whatever
            // get() returns after every message and deletion timestamp below has been offered.
            val tsTracker = TimestampTracker(0L)

            val changeLogsUpdatedJsonArray: JsonArray? = try {
                jsonObject.getOrNull<JsonArray>("updated")
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
            val updatedMessages = ArrayList<BaseMessage>()
            if (changeLogsUpdatedJsonArray != null) {
                for (jsonElement: JsonElement in changeLogsUpdatedJsonArray) {
                    // Elements of "updated" that are not JSON objects are skipped; JsonNull is
                    // skipped silently, any other kind is logged through Logger.dev first.
                    val messageJsonObject = jsonElement as? JsonObject
                    if (messageJsonObject == null) {
                        if (jsonElement !is JsonNull) {
                            Logger.dev("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $jsonElement")
                        }
                        continue
                    }
                    val updatedMessage: BaseMessage? =
                        MessageFactory.createMessage(
                            context,
                            channelManager,
                            messageJsonObject,
                            channel.url,
                            channel.channelType,
                        )
                    // Entries that MessageFactory.createMessage returns null for are dropped, so
                    // updatedMessages can be shorter than the "updated" array.
                    if (updatedMessage != null) {
                        updatedMessages.add(updatedMessage)
                    }
                }
            }
            for (updatedMessage: BaseMessage in updatedMessages) {
                // Takes the later of the two times so both creations and edits move the tracker;
                // for example createdAt 100 and updatedAt 250 offers 250, while createdAt 100 and
                // updatedAt 0 offers 100.
                val ts = max(
                    updatedMessage.createdAt,
                    updatedMessage.updatedAt
                )
                tsTracker.setIfBigger(ts)
            }

            // parse deleted messages
            val changeLogsDeletedJsonArray: JsonArray? = try {
                jsonObject.getOrNull<JsonArray>("deleted")
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
            // The raw objects are kept so the two passes below can read deleted_at and message_id
            // independently of each other.
            val deletedMessagesRaw = ArrayList<JsonObject>()
            if (changeLogsDeletedJsonArray != null) {
                for (jsonElement: JsonElement in changeLogsDeletedJsonArray) {
                    val deletedMessageJsonObject = jsonElement as? JsonObject
                    if (deletedMessageJsonObject == null) {
                        if (jsonElement !is JsonNull) {
                            Logger.dev("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $jsonElement")
                        }
                        continue
                    }
                    deletedMessagesRaw.add(deletedMessageJsonObject)
                }
            }
            for (deletedMessageRaw: JsonObject in deletedMessagesRaw) {
                // An entry whose deleted_at is absent or unreadable is skipped only for the
                // timestamp; its message_id is still collected in the next loop.
                val deletedAt = try {
                    deletedMessageRaw.getOrNull<Long>("deleted_at")
                } catch (e: Exception) {
                    Logger.d(e)
                    null
                } ?: continue
                tsTracker.setIfBigger(deletedAt)
            }
            val deletedMessageIds = ArrayList<Long>()
            for (deletedMessageRaw: JsonObject in deletedMessagesRaw) {
                // An entry lacking a readable message_id is dropped here, so deletedMessageIds can
                // be shorter than the "deleted" array even when its deleted_at fed the tracker.
                val messageId = try {
                    deletedMessageRaw.getOrNull<Long>("message_id")
                } catch (e: Exception) {
                    Logger.d(e)
                    null
                } ?: continue
                deletedMessageIds.add(messageId)
            }

            // Both an absent key and a read failure give false.
            val hasMore = try {
                jsonObject.getOrNull<Boolean>("has_more") ?: false
            } catch (e: Exception) {
                Logger.d(e)
                false
            }
            val nextValue: String? = try {
                jsonObject.getOrNull<String>("next")
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
            // A missing or unreadable "next" becomes an empty string, so token is never null.
            val next = nextValue ?: ""
            val latestUpdatedTs = tsTracker.get()

            // Arguments follow the constructor order; token receives the "next" value.
            return MessageChangeLogsResult(
                updatedMessages,
                deletedMessageIds,
                hasMore,
                next,
                latestUpdatedTs
            )
        }

    }

}
