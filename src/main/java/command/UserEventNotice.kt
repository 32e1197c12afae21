/*
 * Wraps an incoming USEV payload, building a UserEvent from its parsed json and the session.
 */
package command

import app.command.CommandType
import app.push.UserEvent
import chat.main.ChatSession

internal class UserEventNotice(
    context: ChatSession,
    payload: String
) : ReceiveSBCommand(CommandType.USEV, payload) {
    val userEvent = UserEvent(context, json)
}
