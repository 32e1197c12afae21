/*
 * Holds the fields shared by the user and file message commands and builds the base JSON body that
 * each subclass's getBody extends. channel_url, data and custom_type are always written, and Gson
 * stores a null String as JSON null. Every other key depends on its value, so a plain message
 * carries only those three keys and req_id.
 */
package command

import app.command.CommandType
import app.util.addIfNonNull
import app.util.addIfNotEmpty
import app.util.toJsonArray
import com.sendbird.android.message.AppleCriticalAlertOptions
import com.sendbird.android.message.MentionType
import com.sendbird.android.message.MessageMetaArray
import com.sendbird.android.message.PushNotificationDeliveryOption
import com.google.gson.JsonObject

internal sealed class SendMessageCommand(
    commandType: CommandType,
    requestId: String?,
    val parentMessageId: Long,
    val channelUrl: String,
    val data: String?,
    val customType: String?,
    val mentionType: MentionType?,
    val mentionedUserIds: List<String>?,
    val pushNotificationDeliveryOption: PushNotificationDeliveryOption?,
    val metaArrays: List<MessageMetaArray>?,
    val appleCriticalAlertOptions: AppleCriticalAlertOptions?,
    val replyToChannel: Boolean,
    val isPinnedMessage: Boolean,
) : BaseCommand(commandType, requestId) {

    fun getBaseJsonObject(): JsonObject {
        return JsonObject().apply {
            // parent_message_id is added only for a positive id; 0 or a negative id leaves the key
            // out.
            if (parentMessageId > 0L) addIfNonNull("parent_message_id", parentMessageId)
            addProperty("channel_url", channelUrl)
            addProperty("data", data)
            addProperty("custom_type", customType)
            addIfNonNull("mention_type", mentionType?.value)
            // Mentioned user ids are sent only when the mention type is USERS; with any other
            // type, or with null, the list is ignored even when given.
            when (mentionType) {
                MentionType.USERS -> {
                    addIfNotEmpty("mentioned_user_ids", mentionedUserIds)
                }
                else -> {
                    // Do nothing
                }
            }
            if (metaArrays.isNullOrEmpty().not()) {
                add("metaarray", metaArrays.map { it.toJson() }.toJsonArray())
            }
            // Only SUPPRESS writes push_option; any other option, or null, leaves the key out.
            if (pushNotificationDeliveryOption == PushNotificationDeliveryOption.SUPPRESS) {
                addIfNonNull("push_option", "suppress")
            }
            if (metaArrays.isNullOrEmpty().not()) {
                add("metaarray", metaArrays.map { it.toJson() }.toJsonArray())
            }
            appleCriticalAlertOptions?.let {
                add("apple_critical_alert_options", it.toJson())
            }
            // Both flags are written only when true, so false is sent as an absent key rather than
            // as false.
            if (replyToChannel) addIfNonNull("reply_to_channel", replyToChannel)
            if (isPinnedMessage) addIfNonNull("pin_message", isPinnedMessage)
        }
    }
}
