/*
 * Builds the READ command, whose body holds only the channel URL, for example {"channel_url":
 * url}.
 */
package command

import app.command.CommandType
import com.google.gson.JsonObject

internal class MarkAsReadRequest(
    val channelUrl: String
) : BaseCommand(CommandType.READ) {
    override fun getBody(): JsonObject {
        return JsonObject().apply {
            addProperty("channel_url", channelUrl)
        }
    }
}
