package chat.handler

import error.SendbirdException

/** Receives a query's page of users or the error. */
fun interface ResultCallback3<T> {
    fun onResult(result: T?, e: SendbirdException?)
}
