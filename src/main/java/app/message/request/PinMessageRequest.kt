package app.message.request

import app.command.ApiBodyRequest
import app.util.toRequestBody
import app.util.urlEncodeUtf8
import com.sendbird.android.shadow.com.google.gson.m_2
import http.RequestBody2
import network.api.ApiEndpoint

internal class PinMessageRequest(channelUrl: String, messageId: Long) : ApiBodyRequest {
    /**
     * Only the channel URL is encoded; messageId is formatted as is.
     */
    override val url: String = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_PIN.publicUrl(),
        channelUrl.urlEncodeUtf8(),
        messageId
    )

    override var isCurrentUserRequired: Boolean = false

    /**
     * A new m_2 body is built each time requestBody is read.
     */
    override val requestBody: RequestBody2
        get() = m_2().toRequestBody()
}
