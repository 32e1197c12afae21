/*
 * Builds the body for scheduling a text message in a group channel, always against the
 * group-channel scheduled-messages endpoint. Each read of requestBody copies the create params
 * into a new JSON object, adding optional keys through the conditional helpers.
 */
package app.message.request

import app.channel.MessageFilter
import app.command.ApiBodyRequest
import app.util.UrlUtils
import app.util.addIfNonNull
import app.util.addIfNotEmpty
import app.util.toRequestBody
import com.sendbird.android.message.MentionType
import com.sendbird.android.message.PushNotificationDeliveryOption
import com.sendbird.android.params.ScheduledUserMessageCreateParams
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

internal class ScheduledUserMessageRequest(
    val channelUrl: String, val requestId: String,
    val params: ScheduledUserMessageCreateParams
) : ApiBodyRequest {

    override val url: String =
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL_SCHEDULED_MESSAGES.publicUrl(), UrlUtils.urlEncodeUtf8(channelUrl))

    override val requestBody: RequestBody
        get() {
            JsonObject().also { json ->
                json.addProperty("message_type", MessageFilter.USER.value)
                json.addIfNotEmpty("req_id", requestId)
                json.addProperty("scheduled_at", params.scheduledAt)
                // Unlike the optional fields, the message text goes through addProperty, so its
                // key is always written.
                json.addProperty("message", params.message)
                json.addIfNonNull("data", params.data)
                json.addIfNonNull("custom_type", params.customType)
                json.addIfNonNull("mention_type", params.mentionType.value)

                // Mentioned user ids are sent only when the mention type is USERS; for other types
                // the list is ignored.
                when (params.mentionType) {
                    MentionType.USERS -> {
                        json.addIfNotEmpty("mentioned_user_ids", params.mentionedUserIds)
                    }
                    else -> {
                    }
                }

                // Only the SUPPRESS option is written; the other delivery options add no
                // push_option key.
                if (params.pushNotificationDeliveryOption == PushNotificationDeliveryOption.SUPPRESS) {
                    json.addIfNonNull("push_option", PushNotificationDeliveryOption.SUPPRESS.value)
                }

                json.addIfNonNull(
                    "sorted_metaarray",
                    params.metaArrays?.map { it.toJson() })
                // Translation target languages are passed through as given, with no check for an
                // empty list here.
                json.addIfNonNull("target_langs", params.translationTargetLanguages)
                json.addIfNonNull("apple_critical_alert_options", params.appleCriticalAlertOptions?.toJson())

                return json.toRequestBody()
            }
        }

    /**
     * Starts false; as a var it can be changed after construction.
     */
    override var isCurrentUserRequired: Boolean = false
}
