/*
 * Update request for user messages, sent as MEDI, which adds message text and a mention template
 * to the shared body.
 */
package command

import app.command.CommandType
import app.util.addIfNonNull
import com.sendbird.android.params.UserMessageUpdateParams
import com.sendbird.android.message.MessageMetaArray
import com.google.gson.JsonObject

internal class UserMessageUpdateRequest(
    channelUrl: String,
    messageId: Long,
    params: UserMessageUpdateParams?,

    metaArrays: List<MessageMetaArray>?,
    addMetaArray: Boolean,
    metaArrayKey: Boolean?
) : BaseMessageUpdateRequest(
    CommandType.MEDI,
    channelUrl,
    messageId,
    params,
    metaArrays,
    addMetaArray,
    metaArrayKey
) {
    /**
     * Narrows params so that both the base getter and getBody read the same
     * UserMessageUpdateParams.
     */
    override val params: UserMessageUpdateParams? = params

    override fun getBody(): JsonObject {
        // Each field is added only when its value is non-null, so a null params yields the base
        // body alone.
        return baseJsonObject.apply {
            addIfNonNull("message", params?.message)
            addIfNonNull("mentioned_message_template", params?.mentionedMessageTemplate)
        }
    }
}
