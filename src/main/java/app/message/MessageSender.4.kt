package app.message

import app.channel.BaseChannel
import app.channel2.ChannelEventHandler
import chat.main.ChatSession
import com.sendbird.android.message.BaseMessage2
import com.sendbird.android.message.MessageFactory
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import logging.Logger

internal class MessageSender(
    private val context: ChatSession,
    private val channelManager: ChannelEventHandler,
) : MessageOperations {

    // Turns the "messages" array of a JSON payload into chat messages and reports
    // whether the batch is continuous.
    private fun parseMessages(
        channel: BaseChannel,
        parseContinuity: Boolean,
        json: JsonObject,
        upsert: Boolean,
    ): Pair<List<BaseMessage2>, Boolean> {
        // A payload without "messages" yields an empty list rather than an error.
        val messagesJson: JsonArray? = if (json.has("messages")) {
            try {
                when (val element = json.get("messages")) {
                    is JsonPrimitive -> try {
                        element.asJsonArray
                    } catch (e: Exception) {
                        Logger.dev("Json parse expected : " + JsonArray::class.java.simpleName + ", actual: " + element)
                        null
                    }
                    // The cast fails for an object; the failure is logged below.
                    is JsonObject -> element as JsonArray
                    is JsonArray -> element
                    else -> null
                }
            } catch (e: Exception) {
                // Any failure while reading the field is logged and treated as if the key were
                // absent.
                Logger.d(e)
                null
            }
        } else {
            null
        }
        val iterable = messagesJson?.mapNotNull { element ->
            try {
                element.asJsonObject
            } catch (e: Exception) {
                // Explicit JSON nulls in the array are dropped silently; other non-object entries
                // are logged, then dropped.
                if (element !is JsonNull) {
                    Logger.dev("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + element)
                }
                null
            }
        } ?: emptyList()
        val messages = mutableListOf<BaseMessage2>()

        iterable.onEach { jsonObj ->
            val message = MessageFactory.createMessage(context, channelManager, jsonObj, channel.url, channel.channelType) ?: return@onEach
            messages += message
        }

        val continuousJson: Boolean? = if (parseContinuity && json.has("is_continuous_messages")) {
            try {
                when (val element = json.get("is_continuous_messages")) {
                    is JsonPrimitive -> try {
                        element.asBoolean
                    } catch (e: Exception) {
                        Logger.dev("Json parse expected : " + Boolean::class.javaObjectType.simpleName + ", actual: " + element)
                        null
                    }
                    // The cast fails for an object or array; the failure is logged below.
                    is JsonObject, is JsonArray -> element as Boolean
                    else -> null
                }
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
        } else {
            null
        }
        // A missing, unreadable or non-boolean flag counts as not continuous, and so does any call
        // with parseContinuity false.
        val isContinuous = continuousJson ?: false
        // The cache is written only when asked and at least one message was built, so an empty
        // batch never notifies.
        if (upsert && messages.isNotEmpty()) {
            channelManager.channelCacheManager.upsertMessagesAndNotify(channel, messages)
        }
        return messages to isContinuous
    }
}
