package chat.handler

import error.SendbirdException

/** Called once a request finishes: a null error means it succeeded. */
fun interface CompletionHandler {
    fun onResult(e: SendbirdException?)
}
