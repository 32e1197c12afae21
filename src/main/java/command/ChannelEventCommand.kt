package command

import app.channel2.ChannelEvent
import app.command.CommandType
import chat.main.ChatSession

/** SYEV: a channel event, which the channel manager applies to the channel it names. */
internal class ChannelEventCommand(context: ChatSession, payload: String) : ReceiveSBCommand(CommandType.SYEV, payload) {
    val channelEvent: ChannelEvent = ChannelEvent(context, json)
}

/** The parser's name for the same command. */
internal typealias SyncEvent = ChannelEventCommand
