/*
 * Builds an outgoing FEDI command that edits a file message in a channel. Every constructor
 * argument goes straight to BaseMessageUpdateRequest, and the body sent is the base JSON object
 * with nothing added here.
 */
package command

import app.command.CommandType
import com.sendbird.android.message.MessageMetaArray
import com.sendbird.android.params.FileMessageUpdateParams
import com.google.gson.JsonObject

internal class FileMessageUpdateCommand(
    channelUrl: String,
    msgId: Long,
    params: FileMessageUpdateParams?,
    metaArrays: List<MessageMetaArray>?,
    isSilent: Boolean,
    pollUpdateEnabled: Boolean?
) : BaseMessageUpdateRequest(
    CommandType.FEDI,
    channelUrl,
    msgId,
    params,
    metaArrays,
    isSilent,
    pollUpdateEnabled
) {
    /**
     * Keeps the constructor's params so the override below can return them as the file-specific
     * type.
     */
    private var params2: FileMessageUpdateParams? = params
    override val params: FileMessageUpdateParams?
        get() = params2

    override fun getBody(): JsonObject = this.baseJsonObject
}
