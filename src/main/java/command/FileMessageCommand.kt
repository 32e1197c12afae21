/*
 * Builds the FILE command for sending a file message. getBody extends the shared message JSON with
 * the uploaded file's url, name, type, size, thumbnails and auth flag, plus any extra files.
 * toSendFileMessageRequest maps the same fields, together with the inherited message fields, into
 * a FileMessageRequest for the current user. Both read the same uploadableFileUrlInfo and list,
 * but only the request path replaces a size of -1.
 */
package command

import app.command.CommandType
import app.message.request.FileMessageRequest
import app.member2.User
import app.util.addIfNonNull
import app.util.addIfNotEmpty
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.message.AppleCriticalAlertOptions
import com.sendbird.android.message.MentionType
import com.sendbird.android.message.MessageMetaArray
import com.sendbird.android.message.PushNotificationDeliveryOption
import com.google.gson.JsonObject

/**
 * fallbackApiHandler is a var here, overriding the open val of BaseCommand, so it can be
 * reassigned after construction.
 */
internal class FileMessageCommand(
    requestId: String?,
    parentMessageId: Long,
    channelUrl: String,
    data: String?,
    customType: String?,
    mentionType: MentionType?,
    mentionedUserIds: List<String>?,
    pushNotificationDeliveryOption: PushNotificationDeliveryOption?,
    metaArrays: List<MessageMetaArray>?,
    appleCriticalAlertOptions: AppleCriticalAlertOptions?,
    replyToChannel: Boolean,
    pinnedMessage: Boolean,
    private val defaultFileSize: Int,
    private val uploadableFileUrlInfo: UploadableFileUrlInfo,
    private val uploadableFileUrlInfoList: List<UploadableFileUrlInfo>,
    override var fallbackApiHandler: FallbackApiHandler? = null,
) : SendMessageCommand(
    CommandType.FILE,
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
            addIfNonNull("url", uploadableFileUrlInfo.fileUrl)
            addIfNonNull("name", uploadableFileUrlInfo.fileName)
            addIfNonNull("type", uploadableFileUrlInfo.fileType)
            // The size is written as stored, so -1 reaches the JSON unchanged; only
            // toSendFileMessageRequest swaps in defaultFileSize.
            addProperty("size", uploadableFileUrlInfo.fileSize)
            uploadableFileUrlInfo.thumbnails?.let { addIfNonNull("thumbnails", it) }
            // require_auth is added only when it is true; false leaves the key out entirely.
            uploadableFileUrlInfo.requireAuth.let {
                if (it) addIfNonNull("require_auth", it)
            }

            // Each extra file is serialized with its own toJson and the results are placed under
            // "files".
            addIfNotEmpty("files", uploadableFileUrlInfoList.map { it.toJson() })
        }
    }

    /**
     * For example, with fileSize -1 and defaultFileSize 2048 the request carries 2048, while a
     * fileSize of 500 is passed through as 500.
     */
    internal fun toSendFileMessageRequest(
        openChannel: Boolean,
        currentUser: User
    ): FileMessageRequest {
        // A file size of -1 falls back to the size given at construction.
        val fileSize =
            if (uploadableFileUrlInfo.fileSize == -1) defaultFileSize else uploadableFileUrlInfo.fileSize
        // Arguments are positional and must follow FileMessageRequest's parameter order;
        // isPinnedMessage is the inherited value taken from the pinnedMessage constructor
        // argument.
        return FileMessageRequest(
            openChannel,
            requestId,
            parentMessageId,
            channelUrl,
            uploadableFileUrlInfo.fileUrl,
            uploadableFileUrlInfo.fileName,
            fileSize,
            uploadableFileUrlInfo.fileType,
            customType,
            data,
            uploadableFileUrlInfo.thumbnails,
            uploadableFileUrlInfo.requireAuth,
            mentionType,
            mentionedUserIds,
            pushNotificationDeliveryOption,
            metaArrays,
            appleCriticalAlertOptions,
            replyToChannel,
            isPinnedMessage,
            uploadableFileUrlInfoList,
            currentUser,
        )
    }
}
