package network.api

/** Hears how far a file upload has got: bytes just sent, bytes sent so far, bytes to send in all. */
fun interface ProgressHandler {
    fun onProgress(requestId: String, bytesSent: Long, totalBytesSent: Long, totalBytesToSend: Long)
}
