/*
 * Parses an MTHD payload into a ThreadInfoUpdateEvent, built from the session and json at
 * construction. toString adds the event to the base text.
 */
package command

import app.command.CommandType
import chat.main.ChatSession
import com.sendbird.android.message.ThreadInfoUpdateEvent

internal class ReceivedThreadInfoCommand(context: ChatSession, payload: String) : ReceiveSBCommand(CommandType.MTHD, payload) {
    val threadInfoUpdateEvent = ThreadInfoUpdateEvent(context, json)

    override fun toString(): String {
        return "ReceivedThreadInfoCommand(threadInfoUpdateEvent=$threadInfoUpdateEvent) ${super.toString()}"
    }
}
