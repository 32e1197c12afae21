package app.channel

import app.channel2.ChannelEventHandler
import app.message.MessageOperations
import chat.main.ChatSession
import com.google.gson.JsonObject

/**
 * A channel anyone may enter; the client remembers the channels it entered so it can enter them
 * again after a reconnection.
 */
class OpenChannel internal constructor(
    context: ChatSession,
    channelManager: ChannelEventHandler,
    messageManager: MessageOperations,
    obj: JsonObject,
) : BaseChannel(context, messageManager, channelManager, obj) {
    var participantCount: Int = obj.get("participant_count")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        internal set

    override fun toJson(obj: JsonObject): JsonObject {
        super.toJson(obj)
        obj.addProperty("channel_type", ChannelType.OPEN.value)
        obj.addProperty("participant_count", participantCount)
        return obj
    }

    companion object {
        private val enteredChannels = java.util.concurrent.ConcurrentHashMap<String, OpenChannel>()

        internal fun addChannelToEntered(channel: OpenChannel) {
            enteredChannels[channel.url] = channel
        }

        @JvmStatic
        internal fun removeChannelFromEntered(channelUrl: String) {
            enteredChannels.remove(channelUrl)
        }

        @JvmStatic
        internal fun isEnteredChannel(channelUrl: String): Boolean = enteredChannels.containsKey(channelUrl)

        @JvmStatic
        internal fun clearEnteredChannels() = enteredChannels.clear()

        /** The channels to enter again once the connection is back. */
        @JvmStatic
        internal fun tryToEnterEnteredOpenChannels(): List<OpenChannel> = enteredChannels.values.toList()
    }
}
