package chat.handler

import app.response.ChatFacade
import error.SendbirdException

/** Receives the user's push trigger option or the error of the request. */
fun interface PushOptionCallback {
    fun onResult(option: ChatFacade.PushTriggerOption?, e: SendbirdException?)
}
