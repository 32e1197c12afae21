/*
 * Builds an outgoing TPST command whose JSON body holds only the given channel URL under
 * channel_url and the given time.
 */
package command

import app.command.CommandType
import com.google.gson.JsonObject

internal class TypingStartCommand(val channelUrl: String, val time: Long) : BaseCommand(CommandType.TPST) {
    override fun getBody(): JsonObject {
            return JsonObject().apply {
                addProperty("channel_url", channelUrl)
                addProperty("time", time)
            }
        }
}
