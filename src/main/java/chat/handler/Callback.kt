package chat.handler

import error.SendbirdException

/** Receives a map of counters (metacounters) after a request. */
fun interface Callback {
    fun onResult(map: Map<String, Int>?, e: SendbirdException?)
}
