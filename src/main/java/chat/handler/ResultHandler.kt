package chat.handler

import error.SendbirdException

/** Receives a result of type [T], or the error. */
fun interface ResultHandler<T> {
    fun onResult(result: T?, e: SendbirdException?)
}
