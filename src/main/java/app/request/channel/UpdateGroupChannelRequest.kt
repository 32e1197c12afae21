/*
 * Builds the request that updates a group channel's settings through the same endpoint used to
 * create it. It sends a JSON body with a cover URL instead of an uploaded file. requestBody is a
 * getter, so each read builds a new JsonObject from the fields.
 */
package app.request.channel

import app.command.BodyOnlyRequest
import app.util.UrlUtils
import app.util.addIfNonNull
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

class UpdateGroupChannelRequest(
    val channelUrl: String,
    val isPublic: Boolean?,
    val isDistinct: Boolean?,
    val isDiscoverable: Boolean?,
    val name: String?,
    val coverUrl: String?,
    val data: String?,
    val customType: String?,
    val accessCode: String?,
    val messageSurvivalSeconds: Int?,
    val operatorUserIds: List<String>?
) : BodyOnlyRequest {

    override val isCurrentUserRequired: Boolean = false

    override val url: String = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL.publicUrl(),
        UrlUtils.urlEncodeUtf8(channelUrl)
    )

    override val requestBody: RequestBody
        get() {
            val json = JsonObject()
            // Values keep their JSON types here: isPublic true is sent as a boolean and
            // messageSurvivalSeconds 60 as a number. CreateGroupChannelRequest sends these as
            // strings in a form map.
            json.addIfNonNull("is_public", isPublic)
            json.addIfNonNull("is_distinct", isDistinct)
            json.addIfNonNull("is_discoverable", isDiscoverable)
            json.addIfNonNull("name", name)
            json.addIfNonNull("cover_url", coverUrl)
            json.addIfNonNull("data", data)
            json.addIfNonNull("custom_type", customType)
            json.addIfNonNull("access_code", accessCode)
            json.addIfNonNull("message_survival_seconds", messageSurvivalSeconds)
            // The list goes in as given, not passed through urlEncodeUtf8 as in the create
            // request.
            json.addIfNonNull("operator_ids", operatorUserIds)
            return json.toRequestBody()
        }
}
