/*
 * Builds the MESG command for a text message. getBody adds the message text, target languages,
 * silent flag, poll id and mention template to the shared message JSON.
 */
package command

import app.command.CommandType
import app.util.addIfNonNull
import app.util.addIfNotEmpty
import com.sendbird.android.message.AppleCriticalAlertOptions
import com.sendbird.android.message.MentionType
import com.sendbird.android.message.MessageMetaArray
import com.sendbird.android.message.PushNotificationDeliveryOption
import com.google.gson.JsonObject

/**
 * silent defaults to false. fallbackApiHandler overrides the base property as a val, so unlike the
 * file command it is fixed at construction.
 */
internal class UserMessageCommand(
    requestId: String?,
    parentMessageId: Long,
    channelUrl: String,
    val message: String,
    data: String?,
    customType: String?,
    mentionType: MentionType?,
    private val mentionedMessageTemplate: String?,
    mentionedUserIds: List<String>?,
    pushNotificationDeliveryOption: PushNotificationDeliveryOption?,
    metaArrays: List<MessageMetaArray>?,
    val targetLanguages: List<String>?,
    val silent: Boolean = false,
    appleCriticalAlertOptions: AppleCriticalAlertOptions?,
    val pollId: Long?,
    replyToChannel: Boolean,
    pinnedMessage: Boolean,
    override val fallbackApiHandler: FallbackApiHandler? = null
) : SendMessageCommand(
    CommandType.MESG,
    requestId,
    parentMessageId,
    channelUrl,
    data,
    customType,
    mentionType,
    mentionedUserIds,
    pushNotificationDeliveryOption,
    metaArrays,
    appleCriticalAlertOptions,
    replyToChannel,
    pinnedMessage,
) {
    override fun getBody(): JsonObject {
        return getBaseJsonObject().apply {
            // The message text is always written, even when it is empty.
            addProperty("message", message)
            addIfNotEmpty("target_langs", targetLanguages)
            // silent is added only when true, so the default false never appears in the body.
            if (silent) addIfNonNull("silent", silent)
            // pollId is nullable and goes through addIfNonNull, as does the mention template on
            // the next line.
            addIfNonNull("poll_id", pollId)
            addIfNonNull("mentioned_message_template", mentionedMessageTemplate)
        }
    }

}
