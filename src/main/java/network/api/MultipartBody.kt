package network.api

import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/**
 * A multipart/form-data body of the given parts (each part's headers with its body, in order) that
 * tells [handler] how far the upload has got, under [uploadPath] (the id of the upload).
 */
class MultipartBody(
    headers: List<Headers>,
    bodies: List<RequestBody?>,
    private val uploadPath: String?,
    private val handler: ProgressHandler?
) : RequestBody() {
    private val multipart: okhttp3.MultipartBody = okhttp3.MultipartBody.Builder()
        .setType(okhttp3.MultipartBody.FORM)
        .apply {
            headers.zip(bodies).forEach { (h, body) -> if (body != null) addPart(h, body) }
        }
        .build()

    override fun contentType(): MediaType? = multipart.contentType()

    override fun contentLength(): Long = multipart.contentLength()

    override fun writeTo(sink: BufferedSink) {
        if (handler == null) {
            multipart.writeTo(sink)
            return
        }
        val total = contentLength()
        val counting = object : ForwardingSink(sink as Sink) {
            var sent = 0L
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                sent += byteCount
                handler.onProgress(uploadPath ?: "", byteCount, sent, total)
            }
        }.buffer()
        multipart.writeTo(counting)
        counting.flush()
    }
}
