package chat.handler

import com.sendbird.android.message.ReactionEvent
import error.SendbirdException

/** Receives the reaction event of an added or deleted reaction, or the error. */
fun interface ReactionHandler {
    fun onResult(reactionEvent: ReactionEvent?, e: SendbirdException?)
}
