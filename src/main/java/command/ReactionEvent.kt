/*
 * Wraps an incoming MRCT payload and hands its parsed json to MessageReactionEvent during
 * construction.
 */
package command

import app.command.CommandType
import com.sendbird.android.message.MessageReactionEvent

class ReactionEvent(payload: String) : ReceiveSBCommand(CommandType.MRCT, payload) {
    val reactionEvent: MessageReactionEvent = MessageReactionEvent(json)
}
