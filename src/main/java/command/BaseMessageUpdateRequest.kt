/*
 * Builds the JSON body shared by message-update commands: channel URL, message id, optional fields
 * taken from the update params, and an optional meta-array change. Subclasses pass their command
 * type to the constructor, then extend baseJsonObject inside their own getBody.
 */
package command

import app.command.CommandType
import app.util.addIfNonNull
import app.util.toJsonArray
import com.sendbird.android.message.MentionType
import com.sendbird.android.message.MessageMetaArray
import com.sendbird.android.params.BaseMessageUpdateParams
import com.google.gson.JsonObject

@Suppress("MemberVisibilityCanBePrivate")
internal sealed class BaseMessageUpdateRequest(
    type: CommandType,
    val channelUrl: String,
    val messageId: Long,
    params: BaseMessageUpdateParams?,

    val metaArrays: List<MessageMetaArray>?,
    val addMetaArray: Boolean,
    val metaArrayKey: Boolean?
) : BaseCommand(type) {
    /**
     * Open so subclasses can narrow it to a more specific params type; the getter below reads this
     * property, so it sees the subclass override.
     */
    open val params: BaseMessageUpdateParams? = params

    /**
     * Builds a fresh object on every access, so fields a subclass adds in getBody never leak into
     * a later call.
     */
    val baseJsonObject: JsonObject
        get() {
            return JsonObject().apply {
                addProperty("channel_url", channelUrl)
                addProperty("msg_id", messageId)
                addIfNonNull("data", params?.data)

                addIfNonNull("custom_type", params?.customType)
                addIfNonNull("mention_type", params?.mentionType?.value)
                // Mentioned user ids are sent only for USERS; any other or null mention type
                // leaves them out.
                when (params?.mentionType) {
                    MentionType.USERS -> {
                        addIfNonNull("mentioned_user_ids", params?.mentionedUserIds)
                    }
                    else -> { /* DO NOTHING */
                    }
                }
                // A null or empty list omits "metaarray" entirely, so no add or remove is sent.
                if (!metaArrays.isNullOrEmpty()) {
                    val metaArrayJson = JsonObject()
                    metaArrayJson.add("array", metaArrays.map { it.toJson() }.toJsonArray())
                    // True sends mode "add", false sends "remove"; upsert is set to true either
                    // way.
                    if (addMetaArray) {
                        metaArrayJson.addProperty("mode", "add")
                    } else {
                        metaArrayJson.addProperty("mode", "remove")
                    }
                    metaArrayJson.addProperty("upsert", true)
                    add("metaarray", metaArrayJson)
                }
            }
        }
}
