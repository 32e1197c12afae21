/*
 * Builds the JSON body for updating a scheduled file message in a group channel, addressed by the
 * channel URL and the scheduled message id. Optional fields from the params object are written
 * only when present. The file URL, size, thumbnails and auth flag come from constructor arguments
 * instead. Because requestBody is a getter, the JSON is assembled again on each access.
 */
package app.message.request

import app.command.BodyOnlyRequest
import app.util.addIfNonNull
import app.util.addIfNotEmpty
import app.util.toRequestBody
import app.util.urlEncodeUtf8
import com.sendbird.android.message.MentionType
import com.sendbird.android.message.PushNotificationDeliveryOption
import com.sendbird.android.params.ScheduledFileMessageUpdateParams
import com.google.gson.JsonObject
import com.google.gson.JsonArray
import network.api.ApiEndpoint
import okhttp3.RequestBody

internal class ScheduledFileMessageUpdate(
    val channelUrl: String,
    val scheduledMessageId: Long,
    val fileUrl: String?,
    val requireAuth: Boolean,
    val fileSize: Int,
    val thumbnails: JsonArray?,
    val params: ScheduledFileMessageUpdateParams
) : BodyOnlyRequest {
    override val isCurrentUserRequired: Boolean
        get() = false

    /**
     * The endpoint template is filled in order with the URL-encoded channel URL and then the
     * scheduled message id.
     */
    override val url: String
        get() = ApiEndpoint.GROUPCHANNELS_CHANNELURL_SCHEDULED_MESSAGES_MESSAGEID.publicUrl().format(urlEncodeUtf8(channelUrl), scheduledMessageId)

    override val requestBody: RequestBody
        get() {
            val json = JsonObject()

            json.addIfNonNull("scheduled_at", params.scheduledAt)
            // The URL uses the not-empty helper, unlike the neighbouring fields.
            json.addIfNotEmpty("url", fileUrl)
            json.addIfNonNull("file_name", params.fileName)
            // A size of zero or less leaves file_size out. For example, 0 is omitted and 2048 is
            // sent.
            if (fileSize > 0) json.addIfNonNull("file_size", fileSize)
            json.addIfNonNull("file_type", params.mimeType)
            json.addIfNonNull("thumbnails", thumbnails)
            // require_auth is only ever sent as true, so a false flag omits the key instead of
            // sending false.
            if (requireAuth) json.addIfNonNull("require_auth", true)
            json.addIfNonNull("custom_type", params.customType)
            json.addIfNonNull("data", params.data)
            json.addIfNonNull("mention_type", params.mentionType?.value)
            // mentioned_user_ids is sent only for the USERS mention type. With any other type, the
            // ids are dropped even if they are set.
            when (params.mentionType) {
                MentionType.USERS -> json.addIfNonNull("mentioned_user_ids", params.mentionedUserIds)
                else -> {}
            }
            // Each meta array is converted to JSON before the list is added.
            json.addIfNonNull("sorted_metaarray", params.metaArrays?.map { it.toJson() })
            json.addIfNonNull("apple_critical_alert_options", params.appleCriticalAlertOptions?.toJson())
            // push_option is written only for SUPPRESS, so every other delivery option leaves the
            // key absent.
            if (params.pushNotificationDeliveryOption == PushNotificationDeliveryOption.SUPPRESS) {
                json.addIfNonNull("push_option", PushNotificationDeliveryOption.SUPPRESS.value)
            }

            return json.toRequestBody()
        }
}
