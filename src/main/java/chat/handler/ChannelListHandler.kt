package chat.handler

import app.push.model.PushTokenType
import error.SendbirdException

/** Receives a page of the current user's push tokens of one type, or the error. */
fun interface ChannelListHandler {
    fun onResult(deviceTokens: List<String>?, type: PushTokenType?, hasMore: Boolean, token: String?, e: SendbirdException?)
}
