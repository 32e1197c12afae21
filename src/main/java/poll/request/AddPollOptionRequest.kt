/*
 * Describes the call that adds an option to an existing poll: the poll id is formatted into the
 * endpoint path, and the option text plus the channel type and URL go in a JSON body.
 */
package poll.request

import okhttp3.RequestBody
import app.channel.ChannelType
import app.command.ApiBodyRequest
import app.member2.User
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint

class AddPollOptionRequest(pollId: Long,
                           val channelType: ChannelType,
                           val channelUrl: String,
                           val text: String,
                           override val currentUser: User?) : ApiBodyRequest {
    override val url: String = String.format(ApiEndpoint.POLLS_POLLID_OPTIONS.publicUrl(), pollId)
    /**
     * Built anew on each read, so it reflects the current property values.
     */
    override val requestBody: RequestBody
        get() {
            val json = JsonObject()
            json.addProperty("text", text)
            json.addProperty("channel_type", channelType.value)
            json.addProperty("channel_url", channelUrl)
            return json.toRequestBody()
        }
}
