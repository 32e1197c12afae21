/*
 * Builds an ENTR command whose JSON body carries the channel URL under "channel_url".
 */
package command

import app.command.CommandType
import com.google.gson.JsonObject

internal class EnterChannelCommand(val channelUrl: String) : BaseCommand(CommandType.ENTR) {
    override fun getBody() = JsonObject().apply {
        addProperty("channel_url", channelUrl)
    }
}
