/*
 * Uploads the files of a multiple-files message one at a time on its own executor, then turns the
 * collected upload URLs into the send command of a queued item. Each run takes the next pending
 * file. A file given by URL, or one that already has URL info, is reported straight to the
 * listener. A local file is uploaded, and the run blocks until FileUploadCallback releases its
 * latch. The run then resubmits itself. When no files remain it builds the command and starts
 * ordered sending. Any failure shuts the executor down, drops the queue item and marks the message
 * failed.
 */
package app.message

import app.channel.GroupChannel
import app.util.ExecutorUtils
import app.util.Either
import app.util.TokenOrTimestamp
import chat.handler.FileUploadListener
import chat.handler.MultipleFilesMessageCallback
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.message.MultipleFilesMessage
import com.sendbird.android.message.UploadableFileInfo
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import command.FileMessageCommand
import error.SendbirdException
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import logging.Logger

internal class MultipleFilesSender(
    private val fileCount: Int,
    private val remainingFiles: MutableList<UploadableFileInfo>,
    private val message: MultipleFilesMessage,
    private val executor: ExecutorService,
    private val sender: MessageSender,
    private val params: MultipleFilesMessageCreateParams,
    private val queueItem: MessageSendQueue.QueueItem,
    private val channel: GroupChannel,
    private val listener: FileUploadListener?,
    private val sendHandler: MultipleFilesMessageCallback?,
) : Runnable {
    // Handles one pending file per run and reschedules itself; once none remain, the send command is queued.
    override fun run() {
        try {
            // Computed before removal, so it is the zero-based index of the file handled now: with
            // fileCount 3 and 3 remaining it is 0, and on the next run with 2 remaining it is 1.
            val count = fileCount - remainingFiles.size

            // An empty list means every file has been handled, so this branch finishes the job
            // instead of handling a file.
            val uploadableFileInfo = remainingFiles.removeFirstOrNull() ?: run {
                Logger.dev("sendMultipleFilesMessage: no more uploadableFileInfo. [" + message.requestId + "]")
                // No more runs are needed after this, so the executor is stopped and the message
                // is no longer tracked as sending.
                executor.shutdown()
                sender.sendingMessages.remove(message.requestId)
                // Only entries that carry URL info are used. If none do, first() throws and the
                // catch block marks the send failed.
                val urls = params.uploadableFileInfoList.mapNotNull { it.uploadableFileUrlInfo }
                // Giving the queue item its command lets it be sent; the first URL entry also
                // supplies the default file size.
                queueItem.command = FileMessageCommand(
                    requestId = message.requestId,
                    parentMessageId = message.parentMessageId,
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
                    defaultFileSize = urls.first().fileSize,
                    uploadableFileUrlInfo = urls.first(),
                    uploadableFileUrlInfoList = urls,
                )
                // Asks the upload queue to send this channel's file messages in order, now that
                // this item has a command.
                sender.uploadQueue.sendFileMessageWithOrder(channel)
                return
            }

            val info = uploadableFileInfo.fileUrlOrFile
            // Left holds a file already given by URL, so nothing is uploaded and the listener is
            // told at once with no error.
            if (info is Either.Left<*>) {
                Logger.dev("sendMultipleFilesMessage: [" + message.requestId + "][" + count + "] is url")
                listener?.onFileUploaded(message.requestId, count, uploadableFileInfo, null)
            } else if (info is Either.Right<*>) {
                // A local file is uploaded only if it has no URL info yet; otherwise it is
                // reported as uploaded as it stands.
                if (uploadableFileInfo.uploadableFileUrlInfo == null) {
                    Logger.dev("sendMultipleFilesMessage: [" + message.requestId + "][" + count + "] try upload file")
                    // The latch makes this run wait for the upload result, so files upload one
                    // after another in list order.
                    val countDownLatch = java.util.concurrent.CountDownLatch(1)
                    sender.uploadFile(
                        requestId = message.requestId,
                        fileUrl = info.value as File,
                        name = uploadableFileInfo.fileName,
                        mimeType = uploadableFileInfo.fileType,
                        thumbnailSizes = uploadableFileInfo.thumbnailSizes,
                        channelUrl = channel.url,
                        progressHandler = null,
                        callback = FileUploadCallback(
                            message = message,
                            info = uploadableFileInfo,
                            listener = listener,
                            fileIndex = count,
                            executor = executor,
                            sender = sender,
                            channel = channel,
                            queueItem = queueItem,
                            sendHandler = sendHandler,
                            latch = countDownLatch,
                        )
                    )
                    countDownLatch.await()
                } else {
                    Logger.dev("sendMultipleFilesMessage: [" + message.requestId + "][" + count + "] uploadableFileUrlInfo already exists.")
                    listener?.onFileUploaded(message.requestId, count, uploadableFileInfo, null)
                }
            }
            // Resubmits this runnable for the next file. After a failed upload the callback has
            // already shut this executor down before releasing the latch.
            ExecutorUtils.executeIfEnabled(executor, this)
        } catch (e: Exception) {
            executor.shutdown()
            sender.sendingMessages.remove(message.requestId)
            // Non-Sendbird exceptions are wrapped so markSendFailed always gets a
            // SendbirdException.
            val error = e as? SendbirdException ?: SendbirdException(e)
            Logger.dev("sendMultipleFilesMessage: failed [" + message.requestId + "]. error: " + error)
            // The item is removed before the failure is reported. Unlike the single-file path,
            // this passes the multiple-files handler wrapped in Right.
            sender.uploadQueue.remove(channel, queueItem)
            sender.markSendFailed(channel, message, error, TokenOrTimestamp.Right(sendHandler))
        }
    }

    /**
     * Receives one file's upload result. It either records the URL info or fails the whole
     * message, and always releases the waiting run.
     */
    internal class FileUploadCallback(
        private val message: MultipleFilesMessage,
        private val info: UploadableFileInfo,
        private val listener: FileUploadListener?,
        private val fileIndex: Int,
        private val executor: ExecutorService,
        private val sender: MessageSender,
        private val channel: GroupChannel,
        private val queueItem: MessageSendQueue.QueueItem,
        private val sendHandler: MultipleFilesMessageCallback?,
        private val latch: CountDownLatch,
    ) : Function1<TokenOrTimestamp<*, *>, Unit> {
        override fun invoke(result: TokenOrTimestamp<*, *>) {
            if (result is TokenOrTimestamp.Left<*>) {
                Logger.dev("sendFileMessage: upload file succeeded [$" + message.requestId + "]. uploadableFileInfo: " + result.value)
                // Keeps a copy of the returned URL info on this file's info object; the finishing
                // run reads uploadableFileUrlInfo from params.uploadableFileInfoList.
                info.uploadableFileUrlInfo = (result.value as UploadableFileUrlInfo).copy()
                listener?.onFileUploaded(message.requestId, fileIndex, info, null)
            } else if (result is TokenOrTimestamp.Right<*>) {
                // A single failed upload fails the whole message: the executor is stopped,
                // tracking and the queue item are removed, and the listener gets the error before
                // the message is marked failed.
                executor.shutdown()
                sender.sendingMessages.remove(message.requestId)
                val error = result.value as SendbirdException
                Logger.dev("sendMultipleFilesMessage: upload file failed [" + message.requestId + "]. error: " + error)
                sender.uploadQueue.remove(channel, queueItem)
                listener?.onFileUploaded(message.requestId, fileIndex, info, error)
                sender.markSendFailed(channel, message, error, TokenOrTimestamp.Right(sendHandler))
            }
            // Counted down on every outcome, so the run blocked in await always resumes.
            latch.countDown()
        }
    }
}
