/*
 * Builds a multipart update for an existing open channel. The optional text fields go into a
 * string map, which is sent with the cover file under the part name "cover_file". The request goes
 * to the path holding the encoded channel URL.
 */
package app.openchannel.request

import app.command.BodyOnlyRequest
import app.util.putIfNonNull
import app.util.toRequestBody
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint
import okhttp3.RequestBody
import java.io.File

internal class UpdateOpenChannelParams(
    val channelUrl: String,
    val name: String?,
    val coverFile: File,
    val data: String?,
    val customType: String?,
    val operatorUserIds: List<String>?
) : BodyOnlyRequest {
    override val isCurrentUserRequired: Boolean = false
    /**
     * Because this is a getter, the address is formatted again on every read instead of being
     * stored once.
     */
    override val url: String
        get() = String.format(
            ApiEndpoint.OPENCHANNELS_CHANNELURL.publicUrl(),
            urlEncodeUtf8(channelUrl)
        )
    override val requestBody: RequestBody
        get() {
            val proto = HashMap<String, String>()
            putIfNonNull(proto, "name", this.name)
            putIfNonNull(proto, "data", this.data)
            putIfNonNull(proto, "custom_type", this.customType)
            putIfNonNull(proto, "operator_ids", urlEncodeUtf8(this.operatorUserIds))
            return coverFile.toRequestBody(proto, "cover_file")
        }
}
