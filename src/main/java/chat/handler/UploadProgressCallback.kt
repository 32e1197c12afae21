package chat.handler


/** Follows a file upload's progress. */
interface UploadProgressCallback {
    fun onProgress(bytesSent: Int, totalBytesSent: Int, totalBytesToSend: Int)
}
