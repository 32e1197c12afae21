/*
 * Builds the request that creates an open channel. The optional text fields and operator list are
 * gathered into a string map and sent together with the cover file. Each read of requestBody
 * builds a new map and body from the constructor values.
 */
package app.openchannel.request

import app.command.ApiBodyRequest
import app.util.putIfNonNull
import app.util.toRequestBody
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint
import okhttp3.RequestBody
import java.io.File

internal class CreateOpenChannelParams(
    private val name: String?,
    private val channelUrl: String?,
    private val coverFile: File,
    private val data: String?,
    private val customType: String?,
    private val operatorUserIds: List<String>?,
    private val isEphemeral: Boolean?
) : ApiBodyRequest {
    override val isCurrentUserRequired: Boolean = false
    override val url: String = ApiEndpoint.OPENCHANNELS.publicUrl()
    override val requestBody: RequestBody
        get() {
            val proto = HashMap<String, String>()
            putIfNonNull(proto, "name", this.name)
            putIfNonNull(proto, "channel_url", this.channelUrl)
            putIfNonNull(proto, "data", this.data)
            putIfNonNull(proto, "custom_type", this.customType)
            putIfNonNull(proto, "operator_ids", urlEncodeUtf8(this.operatorUserIds))
            // The safe call keeps a missing flag as null rather than the text "null". A set flag
            // becomes "true" or "false".
            putIfNonNull(proto, "is_ephemeral", this.isEphemeral?.toString())
            return coverFile.toRequestBody(proto, "cover_file")
        }
}
