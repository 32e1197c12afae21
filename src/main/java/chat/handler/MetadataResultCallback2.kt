package chat.handler

import error.SendbirdException

/** Receives the channel metadata after a change, or the error. */
fun interface MetadataResultCallback2 {
    fun onResult(metaDataMap: Map<String, String>?, e: SendbirdException?)
}
