/*
 * Builds the JSON body for updating a scheduled text message in a group channel, using the same
 * scheduled-message endpoint and URL formatting as the file-message update. Fields come only from
 * the params object and are written when non-null. A few of them depend on other values, and the
 * body is rebuilt on each read.
 */
package app.message.request

import app.command.BodyOnlyRequest
import app.util.addIfNonNull
import app.util.toRequestBody
import app.util.urlEncodeUtf8
import com.sendbird.android.message.MentionType
import com.sendbird.android.message.PushNotificationDeliveryOption
import com.sendbird.android.params.ScheduledUserMessageUpdateParams
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

internal class ScheduledUserMessageUpdate(
    val channelUrl: String,
    val scheduledMessageId: Long,
    val params: ScheduledUserMessageUpdateParams
) : BodyOnlyRequest {
    override val isCurrentUserRequired: Boolean
        get() = false

    override val url: String
        get() = ApiEndpoint.GROUPCHANNELS_CHANNELURL_SCHEDULED_MESSAGES_MESSAGEID.publicUrl().format(urlEncodeUtf8(channelUrl), scheduledMessageId)

    override val requestBody: RequestBody
        get() {
            val json = JsonObject()

            json.addIfNonNull("scheduled_at", params.scheduledAt)
            json.addIfNonNull("message", params.message)
            json.addIfNonNull("data", params.data)
            json.addIfNonNull("custom_type", params.customType)
            json.addIfNonNull("mention_type", params.mentionType?.value)
            // Mentioned user ids are included only when the mention type is USERS. Otherwise, any
            // supplied ids are not sent.
            when (params.mentionType) {
                MentionType.USERS -> json.addIfNonNull("mentioned_user_ids", params.mentionedUserIds)
                else -> {}
            }
            json.addIfNonNull("sorted_metaarray", params.metaArrays?.map { it.toJson() })
            // The options object is passed as it is, so how it is written depends on the
            // addIfNonNull overload that accepts it.
            json.addIfNonNull("apple_critical_alert_options", params.appleCriticalAlertOptions)
            if (params.pushNotificationDeliveryOption == PushNotificationDeliveryOption.SUPPRESS) {
                // A suppressed delivery option is written as the literal string "suppress". Every
                // other option omits push_option.
                json.addIfNonNull("push_option", "suppress")
            }
            // target_langs carries the translation target languages and is omitted when they are
            // null.
            json.addIfNonNull("target_langs", params.translationTargetLanguages)

            return json.toRequestBody()
        }
}
