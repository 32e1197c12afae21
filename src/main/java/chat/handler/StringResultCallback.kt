package chat.handler

import error.SendbirdException

/** Receives a string setting (e.g. the push sound), or the error. */
fun interface StringResultCallback {
    fun onResult(value: String?, e: SendbirdException?)
}
