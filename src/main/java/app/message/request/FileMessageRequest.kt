/*
 * Builds the REST request that posts a file message to an open or group channel. Every field
 * arrives already resolved through the constructor. url picks the endpoint once from isOpenChannel
 * and the encoded channel URL. requestBody assembles a new JsonObject from those fields each time
 * it is read, then converts it with toRequestBody. Optional values go through the addIfNonNull and
 * addIfNotEmpty helpers. The numeric and boolean fields are guarded, so zero, negative or false
 * values leave their keys out.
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
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.message.AppleCriticalAlertOptions
import com.sendbird.android.message.MentionType
import com.sendbird.android.message.MessageMetaArray
import com.sendbird.android.message.PushNotificationDeliveryOption
import com.google.gson.JsonObject
import com.google.gson.JsonArray

/**
 * currentUser overrides the ApiBodyRequest member and is the only source of the user_id key.
 */
internal class FileMessageRequest(
    val isOpenChannel: Boolean,
    val requestId: String,
    val parentMessageId: Long,
    val channelUrl: String,
    val fileUrl: String,
    val fileName: String?,
    val fileSize: Int,
    val fileType: String?,
    val customType: String?,
    val data: String?,
    val thumbnails: JsonArray?,
    val requireAuth: Boolean,
    val mentionType: MentionType?,
    val mentionedUserIds: List<String>?,
    val pushNotificationDeliveryOption: PushNotificationDeliveryOption?,
    val metaArrays: List<MessageMetaArray>?,
    val appleCriticalAlertOptions: AppleCriticalAlertOptions?,
    val replyToChannel: Boolean,
    val isPinnedMessage: Boolean,
    val uploadableFileUrlInfoList: List<UploadableFileUrlInfo>,
    override val currentUser: User?,
) : ApiBodyRequest {
    /**
     * Evaluated once at construction. The channel URL goes through urlEncodeUtf8 before it fills
     * the template's single format argument.
     */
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

    // Body is rebuilt on every access.
    override val requestBody: RequestBody
        get() = JsonObject().apply {
            addProperty("message_type", MessageFilter.FILE.value)
            addIfNonNull("user_id", currentUser?.userId)
            addIfNotEmpty("req_id", requestId)
            // Only a positive id is sent, so a parentMessageId of 0 or below leaves
            // parent_message_id out entirely.
            if (parentMessageId > 0) {
                addIfNonNull("parent_message_id", parentMessageId)
            }
            addProperty("url", fileUrl)
            addIfNonNull("file_name", fileName)
            // A size of 0 or less is not sent. For example, fileSize 2048 adds file_size 2048,
            // while fileSize 0 adds nothing.
            if (fileSize > 0) {
                addIfNonNull("file_size", fileSize)
            }
            addIfNonNull("file_type", fileType)
            addIfNonNull("custom_type", customType)
            addIfNonNull("data", data)
            addIfNonNull("thumbnails", thumbnails)
            // This flag and the other boolean flags below are written only when true, so a false
            // value omits the key rather than sending false.
            if (requireAuth) {
                addIfNonNull("require_auth", true)
            }
            addIfNonNull("mention_type", mentionType?.value)
            // Mentioned user ids are sent only for MentionType.USERS. With any other type, or a
            // null mentionType, the list is ignored even when it holds ids.
            when (mentionType) {
                MentionType.USERS -> addIfNotEmpty("mentioned_user_ids", mentionedUserIds)
                else -> Unit
            }
            // Only SUPPRESS maps to a push_option value, and every other option, including null,
            // omits the key.
            if (pushNotificationDeliveryOption == PushNotificationDeliveryOption.SUPPRESS) {
                addIfNonNull("push_option", "suppress")
            }
            // Each meta array is converted by its own toJson in list order, and a null metaArrays
            // gives null here.
            val sortedMetaArrays = metaArrays?.map { it.toJson() }
            addIfNonNull("sorted_metaarray", sortedMetaArrays)
            addIfNonNull("apple_critical_alert_options", appleCriticalAlertOptions)
            if (replyToChannel) {
                addIfNonNull("reply_to_channel", true)
            }
            if (isPinnedMessage) {
                addIfNonNull("pin_message", true)
            }
            // The list itself is non-null, so it is always mapped, and addIfNotEmpty then decides
            // whether files appears.
            val files = uploadableFileUrlInfoList.map { it.toJson() }
            addIfNotEmpty("files", files)
        }.toRequestBody()
}
