package network.api

import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * The multipart/form-data body of a file upload: one part per header and body pair (a null body
 * is left out), with the bytes written reported to the progress handler under the request id.
 */
internal class MultipartBody(
    headers: List<Headers>,
    bodies: List<RequestBody?>,
    private val requestId: String?,
    private val handler: ProgressHandler?
) : RequestBody() {
    private val body: okhttp3.MultipartBody = okhttp3.MultipartBody.Builder()
        .setType(okhttp3.MultipartBody.FORM)
        .apply { headers.forEachIndexed { i, h -> bodies.getOrNull(i)?.let { addPart(h, it) } } }
        .build()

    override fun contentType(): MediaType = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var sent = 0L
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                sent += byteCount
                handler?.onProgress(requestId ?: "", byteCount, sent, total)
            }
        }.buffer()
        body.writeTo(counting)
        counting.flush()
    }
}
