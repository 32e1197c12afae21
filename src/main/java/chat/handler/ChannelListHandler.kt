package chat.handler

import app.push.model.PushTokenType
import error.SendbirdException

/** Receives a page of the user's push tokens or the error of the request. */
fun interface ChannelListHandler {
    fun onResult(tokens: List<String>?, type: PushTokenType?, hasMore: Boolean, token: String?, e: SendbirdException?)
}
