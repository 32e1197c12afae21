package app.util

import com.sendbird.android.message.ThumbnailSize
import error.SendbirdException
import logging.Logger
import java.io.File
import java.io.IOException
import java.net.URLConnection
import network.api.MultipartBody
import network.api.ProgressHandler
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaTypeOrNull

@Throws(SendbirdException::class)
internal fun File.checkMimeType(mimeType: String?): String {
    var contentType = mimeType
    return try {
        if (contentType == null || contentType.isEmpty()) {
            val connection = toURI().toURL().openConnection() as URLConnection
            contentType = connection.contentType
            // Reading the content type opens the file, so the stream is closed to release it.
            connection.inputStream.close()
        }
        contentType
    } catch (e: IOException) {
        throw SendbirdException(e, 800220)
    } catch (e: StringIndexOutOfBoundsException) {
        "application/octet-stream"
    }
}

/**
 * Creates a new request wrapper that transmits the content within a `multipart/form-data` type
 * which contains text body parts and a file body part.
 *
 * @param form           The key-value pairs of the multipart request's form.
 * @param fieldFilename  The form field name of the file part.
 * @param thumbnailSizes The thumbnail sizes, each sent as its own text part.
 */
internal fun File.toRequestBody(
    form: Map<String, String>,
    fieldFilename: String,
    thumbnailSizes: List<ThumbnailSize>? = emptyList(),
    uploadPath: String? = null,
    handler: ProgressHandler? = null
): RequestBody {
    val reqHeaders: MutableList<Headers> = mutableListOf()
    val bodies: MutableList<RequestBody?> = mutableListOf()
    // Passing null means the MIME type is always probed from the file here, never supplied by the
    // caller.
    val mime = checkMimeType(null)
    val plain: MediaType? = "text/plain".toMediaTypeOrNull()
    val fileType: MediaType? = mime.toMediaTypeOrNull()
    // Part order is: form fields in map iteration order, then the file, then thumbnails.
    // reqHeaders and bodies are appended in step so each header shares its body's index.
    for ((key, value) in form) {
        reqHeaders.add(headersOf("Content-Disposition", "form-data; name=\"" + key + "\""))
        bodies.add(RequestBody.create(plain, value))
    }
    Logger.dev("File: $this")
    Logger.dev("Mime: $mime")
    reqHeaders.add(
        headersOf(
            "Content-Disposition",
            "form-data; name=\"" + fieldFilename + "\"; filename=\"" + name.urlEncodeUtf8() + "\"",
            "Content-Transfer-Encoding", "binary"
        )
    )
    bodies.add(RequestBody.create(fileType, this))
    // Thumbnail fields are 1-based: sizes 100x100 and 200x300 give thumbnail1="100,100" and
    // thumbnail2="200,300". A null or empty list adds no parts.
    thumbnailSizes?.forEachIndexed { i, size ->
        reqHeaders.add(
            headersOf(
                "Content-Disposition",
                "form-data; name=\"thumbnail" + (i + 1) + "\""
            )
        )
        bodies.add(
            RequestBody.create(
                plain,
                size.maxWidth.toString() + "," + size.maxHeight
            )
        )
    }
    return MultipartBody(
        reqHeaders, bodies, uploadPath, handler
    )
}
