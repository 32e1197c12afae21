package chat.handler

import app.response.ChatFacade
import error.SendbirdException

/** Receives the current user's push trigger option, or the error. */
fun interface PushOptionCallback {
    fun onResult(option: ChatFacade.PushTriggerOption?, e: SendbirdException?)
}
