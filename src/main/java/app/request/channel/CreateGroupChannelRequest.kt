/*
 * Builds the request that creates a group channel at the endpoint named by an encoded channel URL.
 * It sends a cover file together with optional text fields and needs no current user. requestBody
 * is a getter, so each read rebuilds the field map.
 */
package app.request.channel

import app.command.BodyOnlyRequest
import app.connection.OkHttpType
import app.util.UrlUtils
import app.util.putIfNonNull
import app.util.toRequestBody
import network.api.ApiEndpoint
import okhttp3.RequestBody
import java.io.File

@Suppress("DEPRECATED_MEMBER_INVOKE")
class CreateGroupChannelRequest constructor(
    val channelUrl: String,
    val isPublic: Boolean?,
    val isDistinct: Boolean?,
    val isDiscoverable: Boolean?,
    val name: String?,
    val coverFile: File,
    val data: String?,
    val customType: String?,
    val accessCode: String?,
    val messageSurvivalSeconds: Int?,
    val operatorUserIds: List<String>?
) : BodyOnlyRequest {

    override val isCurrentUserRequired: Boolean = false

    /**
     * Set once at construction: channelUrl passes through UrlUtils.urlEncodeUtf8, then
     * String.format puts it into the endpoint template.
     */
    override val url: String = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL.publicUrl(),
        UrlUtils.urlEncodeUtf8(channelUrl)
    )

    override val okHttpType: OkHttpType get() = OkHttpType.LONG

    override val requestBody: RequestBody
    get() {
        val param = hashMapOf<String, String>()
        // The safe call matters here. A null flag stays null, while plain toString() on a null
        // would give the text "null". Every map value is a string, so true becomes "true".
        param.putIfNonNull("is_public", isPublic?.toString())
        param.putIfNonNull("is_distinct", isDistinct?.toString())
        param.putIfNonNull("is_discoverable", isDiscoverable?.toString())
        param.putIfNonNull("name", name)
        param.putIfNonNull("data", data)
        param.putIfNonNull("custom_type", customType)
        param.putIfNonNull("access_code", accessCode)
        param.putIfNonNull("message_survival_seconds", messageSurvivalSeconds?.toString())
        param.putIfNonNull("operator_ids", operatorUserIds?.let { UrlUtils.urlEncodeUtf8(it) })
        return coverFile.toRequestBody(form = param, fieldFilename = "cover_file")
    }
}
