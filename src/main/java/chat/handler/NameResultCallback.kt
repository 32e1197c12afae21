package chat.handler

import error.SendbirdException

/** Receives the name of the user's push template or the error of the request. */
fun interface NameResultCallback {
    fun onResult(name: String?, e: SendbirdException?)
}
