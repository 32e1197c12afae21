package chat.handler

import error.SendbirdException

/** Receives the channel's metadata map after a metadata request. */
fun interface MetaDataHandler {
    fun onResult(metaData: Map<String, String>?, e: SendbirdException?)
}
