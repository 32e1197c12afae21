package command

import app.command.CommandType

/** EXIT: a user left an open channel; also the ack of the current user's own exit. */
internal class ChannelExitEvent(payload: String) : ReceiveSBCommand(CommandType.EXIT, payload) {
    val channelUrl: String
        get() = json.get("channel_url")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
}
