/*
 * Builds the body for scheduling a file message in a group channel. The caller passes the file
 * URL, size, thumbnails and auth flag next to the create params. Each read of requestBody
 * assembles a new JSON object from them. There is no open-channel branch.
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
import com.sendbird.android.params.ScheduledFileMessageCreateParams
import com.google.gson.JsonObject
import com.google.gson.JsonArray
import network.api.ApiEndpoint
import okhttp3.RequestBody

internal class ScheduledFileMessageRequest(
    val channelUrl: String, val requestId: String, val fileUrl: String,
    val requireAuth: Boolean, val fileSize: Int, val thumbnails: JsonArray?,
    val params: ScheduledFileMessageCreateParams
) : ApiBodyRequest {
    override val url: String =
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL_SCHEDULED_MESSAGES.publicUrl(), UrlUtils.urlEncodeUtf8(channelUrl))

    override val requestBody: RequestBody
        get() {
            JsonObject().also { json ->
                json.addIfNotEmpty("req_id", requestId)
                // The FILE filter value marks this scheduled message as a file message.
                json.addProperty("message_type", MessageFilter.FILE.value)
                json.addProperty("scheduled_at", params.scheduledAt)
                json.addProperty("url", fileUrl)
                json.addIfNonNull("file_name", params.fileName)

                // A size of zero or below leaves file_size out; for example 2048 is sent, 0 is
                // not.
                if (fileSize > 0) {
                    json.addIfNonNull("file_size", fileSize)
                }

                json.addIfNonNull("file_type", params.mimeType)
                json.addIfNonNull("thumbnails", thumbnails)

                // Only true is ever written, so a false flag shows up only as a missing key.
                if (requireAuth) {
                    json.addIfNonNull("require_auth", requireAuth)
                }

                json.addIfNonNull("custom_type", params.customType)
                json.addIfNonNull("data", params.data)
                json.addIfNonNull("mention_type", params.mentionType.value)

                // Mentioned ids are sent only for MentionType.USERS; with any other type the list
                // is dropped even if it has entries.
                when (params.mentionType) {
                    MentionType.USERS -> {
                        json.addIfNotEmpty("mentioned_user_ids", params.mentionedUserIds)
                    }
                    else -> {
                    }
                }

                // Each meta array is converted with toJson; a null list reaches addIfNonNull as
                // null.
                json.addIfNonNull(
                    "sorted_metaarray",
                    params.metaArrays?.map { it.toJson() })
                json.addIfNonNull("apple_critical_alert_options", params.appleCriticalAlertOptions?.toJson())

                // Only SUPPRESS is written; every other delivery option leaves push_option absent.
                if (params.pushNotificationDeliveryOption == PushNotificationDeliveryOption.SUPPRESS) {
                    json.addIfNonNull("push_option", PushNotificationDeliveryOption.SUPPRESS.value)
                }

                return json.toRequestBody()
            }
        }

    override var isCurrentUserRequired: Boolean = false
}
