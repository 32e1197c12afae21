/*
 * Continues a scheduled file message once its upload URL result arrives. On Left, it builds a
 * ScheduledFileMessageRequest from the channel URL, the message's requestId, the uploaded file's
 * URL, auth flag, size and thumbnails, and the original params. It sends that request through
 * messageSender.requestFileUpload with the same handler. On Right, the SendbirdException goes
 * straight to the handler with a null message.
 */
package app.message

import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.message.FileMessage
import com.sendbird.android.params.ScheduledFileMessageCreateParams
import app.channel.GroupChannel
import app.message.request.ScheduledFileMessageRequest
import app.util.TokenOrTimestamp
import chat.handler.MessageListHandler
import error.SendbirdException

internal class UploadUrlResultHandler(
    private val groupChannel: GroupChannel,
    private val message: FileMessage,
    private val params: ScheduledFileMessageCreateParams,
    private val messageSender: MessageSender,
    private val handler: MessageListHandler?
) : (TokenOrTimestamp<UploadableFileUrlInfo, SendbirdException>) -> Unit {

    override fun invoke(it: TokenOrTimestamp<UploadableFileUrlInfo, SendbirdException>) {
        // The result carries the upload info on the left and the error on the right.
        if (it is TokenOrTimestamp.Left) {
            val info = it.value
            val request = ScheduledFileMessageRequest(
                groupChannel.url,
                message.requestId,
                info.fileUrl,
                info.requireAuth,
                info.fileSize,
                info.thumbnails,
                params
            )
            messageSender.requestFileUpload(groupChannel, request, handler)
        } else if (it is TokenOrTimestamp.Right) {
            handler?.onResult(null, it.value)
        }
    }
}
