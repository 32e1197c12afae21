package chat.handler

import error.SendbirdException

/** Receives a name (e.g. the push template), or the error. */
fun interface NameResultCallback {
    fun onResult(name: String?, e: SendbirdException?)
}
