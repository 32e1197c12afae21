/*
 * Describes a file upload to the storage endpoint that is tied to a request id and a channel. The
 * upload body is built from the local file plus a channel_url parameter, with optional thumbnail
 * sizes and a progress handler passed along.
 */
package app.message.request

import app.command.RequestIdRequest
import app.connection.OkHttpType
import app.util.toRequestBody
import com.sendbird.android.message.ThumbnailSize
import java.io.File
import network.api.ApiEndpoint
import network.api.ProgressHandler
import okhttp3.RequestBody

internal class FileUploadRequest(
    override val requestId: String,
    val file: File,
    val fileName: String?,
    val mimeType: String?,
    val thumbnailSizes: List<ThumbnailSize>?,
    val channelUrl: String,
    val progressHandler: ProgressHandler?
) : RequestIdRequest {
    override val isCurrentUserRequired: Boolean
        get() = false

    override val url: String
        get() = ApiEndpoint.STORAGE_FILE.publicUrl()

    /**
     * Requests the LONG client type from OkHttpType for this upload.
     */
    override val okHttpType: OkHttpType
        get() = OkHttpType.LONG

    override val requestBody: RequestBody
        get() {
            // A new map and body are built on every read of requestBody, so current field values
            // are used each time.
            val params = mutableMapOf<String, String>()
            params["channel_url"] = channelUrl
            // The file is sent under the name "file", and requestId and progressHandler go with
            // it.
            return file.toRequestBody(params, "file", thumbnailSizes, requestId, progressHandler)
        }
}
