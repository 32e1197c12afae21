/*
 * Turns an incoming READ payload's parsed json into a ReadStatus tied to the session.
 */
package command

import app.channel.ReadStatus
import app.command.CommandType
import chat.main.ChatSession

internal class ReadStatusEvent(context: ChatSession, payload: String):
    ReceiveSBCommand(CommandType.READ, payload) {

    val readStatus = ReadStatus.create(context, json)
}
