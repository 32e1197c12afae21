package chat.handler

import error.SendbirdException

/** Receives the next page of a query or the error. */
fun interface QueryResultCallback {
    fun onResult(list: List<*>?, e: SendbirdException?)
}
