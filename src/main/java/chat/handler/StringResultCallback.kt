package chat.handler

import error.SendbirdException

/** Receives a string setting (such as the push sound) or the error of the request. */
fun interface StringResultCallback {
    fun onResult(value: String?, e: SendbirdException?)
}
