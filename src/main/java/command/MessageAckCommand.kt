/*
 * Acknowledges one message with a MACK command whose body holds the channel URL and message id.
 */
package command

import app.command.CommandType
import com.google.gson.JsonObject

internal class MessageAckCommand(
    val channelUrl: String,
    val msgId: Long
) : BaseCommand(CommandType.MACK) {
    override fun getBody(): JsonObject {
        return JsonObject().apply {
            addProperty("channel_url", channelUrl)
            addProperty("msg_id", msgId)
        }
    }
}
