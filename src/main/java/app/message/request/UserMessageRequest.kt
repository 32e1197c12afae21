/*
 * Builds the request that posts a text message to an open or group channel from a
 * UserMessageCreateParams object. The endpoint is chosen once from isOpenChannel. The JSON body is
 * assembled once at construction from params, currentUser and requestId, and requestBody converts
 * that same object each time it is read. The conditional steps match the file message request,
 * with extra keys for the mention template, the translation targets and a poll id.
 */
package app.message.request

import app.channel.MessageFilter
import app.command.ApiBodyRequest
import app.member2.User
import network.api.ApiEndpoint
import okhttp3.RequestBody
import app.util.addIfNonNull
import app.util.addIfNotEmpty
import app.util.toRequestBody
import app.util.urlEncodeUtf8
import com.sendbird.android.message.MentionType
import com.sendbird.android.message.PushNotificationDeliveryOption
import com.sendbird.android.params.UserMessageCreateParams
import com.google.gson.JsonObject

internal class UserMessageRequest(
    val isOpenChannel: Boolean,
    val channelUrl: String,
    val requestId: String,
    val params: UserMessageCreateParams,
    override val currentUser: User?,
) : ApiBodyRequest {
    override val url =
        if (isOpenChannel) {
            String.format(
                ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES.publicUrl(),
                urlEncodeUtf8(channelUrl)
            )
        } else {
            String.format(
                ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES.publicUrl(),
                urlEncodeUtf8(channelUrl)
            )
        }

    // Built once at construction; the request body is derived from it.
    val json: JsonObject = JsonObject().apply {
        addProperty("message_type", MessageFilter.USER.value)
        addIfNonNull("user_id", currentUser?.userId)
        addIfNotEmpty("req_id", requestId)
        // A parentMessageId of 0L or any negative value leaves parent_message_id out.
        if (params.parentMessageId > 0L) {
            addIfNonNull("parent_message_id", params.parentMessageId)
        }
        addProperty("message", params.message)
        addIfNonNull("data", params.data)
        addIfNonNull("custom_type", params.customType)
        addIfNonNull("mention_type", params.mentionType.value)
        addIfNonNull("mentioned_message_template", params.mentionedMessageTemplate)
        // mentioned_user_ids is sent only for USERS. With any other mention type, the ids in
        // params are dropped even though mention_type itself is still written.
        when (params.mentionType) {
            MentionType.USERS -> addIfNotEmpty("mentioned_user_ids", params.mentionedUserIds)
            else -> Unit
        }
        // Only SUPPRESS produces push_option, and other delivery options leave it out.
        if (params.pushNotificationDeliveryOption == PushNotificationDeliveryOption.SUPPRESS) {
            addIfNonNull("push_option", "suppress")
        }
        addIfNonNull("sorted_metaarray", params.metaArrays?.map { it.toJson() })
        addIfNonNull("target_langs", params.translationTargetLanguages)
        addIfNonNull("apple_critical_alert_options", params.appleCriticalAlertOptions)
        if (params.replyToChannel) {
            addIfNonNull("reply_to_channel", true)
        }
        addIfNonNull("poll_id", params.pollId)
        if (params.isPinnedMessage) {
            addIfNonNull("pin_message", true)
        }
    }

    /**
     * Each read converts the shared json again, so any change made to json after construction
     * shows up in later bodies.
     */
    override val requestBody: RequestBody
        get() = json.toRequestBody()
}
