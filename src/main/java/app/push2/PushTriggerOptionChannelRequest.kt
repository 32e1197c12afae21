/*
 * Sets the push trigger option for a single channel. The option's value goes in the JSON body, and
 * both the user id and the channel URL are URL-encoded into the endpoint path.
 */
package app.push2

import app.channel.GroupChannel
import app.command.BodyOnlyRequest
import app.member2.User
import okhttp3.RequestBody
import app.util.UrlUtils.urlEncodeUtf8
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint

/**
 * channelUrl is a plain parameter, not a property, so it is only read while building url.
 */
internal class PushTriggerOptionChannelRequest(
    channelUrl: String,
    private val pushTriggerOption: GroupChannel.PushTriggerOption,
    override val currentUser: User?,
) : BodyOnlyRequest {

    override val requestBody: RequestBody
        get() = JsonObject().apply {
            addProperty("push_trigger_option", pushTriggerOption.value)
        }.toRequestBody()

    /**
     * Format arguments fill the template in order, user id first, then channel URL.
     */
    override val url: String = ApiEndpoint.USERS_USERID_PUSHPREFERENCE_CHANNELURL
        .publicUrl().format(
            urlEncodeUtf8(currentUser?.userId),
            urlEncodeUtf8(channelUrl),
        )

}
