/*
 * Builds a JSON body that updates an open channel's name, cover URL, data, custom type and
 * operator list, sent to the path holding the encoded channel URL.
 */
package app.openchannel.request

import app.command.BodyOnlyRequest
import app.util.addIfNonNull
import app.util.toRequestBody
import app.util.urlEncodeUtf8
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

internal class UpdateOpenChannelJsonParams(
    val channelUrl: String,
    val name: String?,
    val coverUrl: String?,
    val data: String?,
    val customType: String?,
    val operatorUserIds: List<String>?
) : BodyOnlyRequest {
    override val isCurrentUserRequired: Boolean = false
    /**
     * Formatted once at construction, so the address is fixed by the channelUrl passed to the
     * constructor.
     */
    override val url: String = String.format(
        ApiEndpoint.OPENCHANNELS_CHANNELURL.publicUrl(),
        urlEncodeUtf8(channelUrl)
    )

    override val requestBody: RequestBody
        get() {
            val jsonObject = JsonObject()
            jsonObject.addIfNonNull("name", name)
            jsonObject.addIfNonNull("cover_url", coverUrl)
            jsonObject.addIfNonNull("data", data)
            jsonObject.addIfNonNull("custom_type", customType)
            // The operator list is added as the list itself, whereas the multipart variants first
            // pass it through urlEncodeUtf8.
            jsonObject.addIfNonNull("operator_ids", operatorUserIds)
            return jsonObject.toRequestBody()
        }
}
