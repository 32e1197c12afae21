/*
 * Handles the outcome of uploading the file for one queued file message. On success it builds the
 * queue item's send command from the message and its create params, using the uploaded URL info
 * both alone and as a one-entry list. On failure it marks the message failed and removes the item
 * from the queue. After either outcome the channel's upload queue is asked to send file messages
 * in order.
 */
package app.message

import app.channel.BaseChannel
import app.util.TokenOrTimestamp
import chat.handler.MessageListHandler
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.message.FileMessage
import com.sendbird.android.params.FileMessageCreateParams
import command.FileMessageCommand
import error.SendbirdException
import logging.Logger

internal class UploadResultHandler(
    private val fileMessage: FileMessage,
    private val queueItem: MessageSendQueue.QueueItem,
    private val channel: BaseChannel,
    private val params: FileMessageCreateParams,
    private val sender: MessageSender,
    private val handler: MessageListHandler?,
) : Function1<TokenOrTimestamp<*, *>, Unit> {
    override fun invoke(result: TokenOrTimestamp<*, *>) {
        if (result is TokenOrTimestamp.Left<*>) {
            val value = result.value as UploadableFileUrlInfo
            Logger.dev("sendFileMessage: upload file succeeded [$" + fileMessage.requestId + "]. uploadableFileInfo: " + value)
            // The file size comes from the local message, not from the upload result.
            queueItem.command = FileMessageCommand(
                requestId = fileMessage.requestId,
                parentMessageId = fileMessage.parentMessageId,
                channelUrl = channel.url,
                data = params.data,
                customType = params.customType,
                mentionType = params.mentionType,
                mentionedUserIds = params.mentionedUserIds,
                pushNotificationDeliveryOption = params.pushNotificationDeliveryOption,
                metaArrays = params.metaArrays,
                appleCriticalAlertOptions = params.appleCriticalAlertOptions,
                replyToChannel = params.replyToChannel,
                pinnedMessage = params.isPinnedMessage,
                defaultFileSize = fileMessage.getSize(),
                uploadableFileUrlInfo = value,
                uploadableFileUrlInfoList = listOf(value),
            )
        } else if (result is TokenOrTimestamp.Right<*>) {
            val value = result.value as SendbirdException
            Logger.dev("sendFileMessage: upload file failed [" + fileMessage.requestId + "]. error: " + value)
            // The list handler is passed wrapped in Left, matching how the single-file path
            // reports failures.
            sender.markSendFailed(channel, fileMessage, value, TokenOrTimestamp.Left(handler))
            sender.uploadQueue.remove(channel, queueItem)
        }

        // Runs after both outcomes, so the queue is driven again even when this item was just
        // removed.
        sender.uploadQueue.sendFileMessageWithOrder(channel)
    }
}
