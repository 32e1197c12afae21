package app.message

import app.channel.BaseChannel
import app.channel.OperatorFilter
import app.channel2.ChannelEventHandler
import app.member2.Sender
import app.sync.MessageChangeLogsResult
import app.util.ApiResult
import chat.handler.MessageChangeLogsHandler
import chat.handler.MessageListHandler
import chat.handler.ResultCallback
import chat.handler.UserMessageCallback
import chat.main.ChatSession
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.UserMessage
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.shadow.com.google.gson.m_2
import error.InvalidArgumentException
import logging.Logger
import java.io.File

class MessageSender(
    private val context: ChatSession,
    private val channelManager: ChannelEventHandler
) : MessageOperations {

    private fun prepareFileMessage(channel: BaseChannel, message: FileMessage, file: File?, handler: MessageListHandler?): FileMessage {
        // The sender is filled in only when absent, so a message that already has one keeps it.
        // The operator flag is derived from that sender's role.
        if (message.sender == null) {
            message._sender = Sender.toSender(context.currentUser, channel.getCurrentUserRole())
            if (message.sender != null) {
                message.isOperatorMessage = message.sender?.role == OperatorFilter.OPERATOR
            }
        }

        // Attach the local file only while the message has no uploaded URL yet
        var fileMessageCreateParams = message.fileMessageCreateParams
        if (fileMessageCreateParams != null && message.plainUrl.isEmpty() && file != null) {
            fileMessageCreateParams.file = file
        }

        // Without stored params, new ones are built from the message and the given file.
        if (fileMessageCreateParams == null) {
            fileMessageCreateParams = FileMessageCreateParams(message, file)
        }
        // With neither a file nor a URL the message is returned unchanged and unsent, and the
        // handler receives an InvalidArgumentException.
        if (fileMessageCreateParams.file == null && fileMessageCreateParams.fileUrl == null) {
            handler?.onResult(null, InvalidArgumentException("At least one of file or fileUrl in FileMessageCreateParams should be set.").also {
                Logger.warn(it.message)
            })
            return message
        }

        return sendFileMessage3(channel, fileMessageCreateParams, message, handler)
    }

    private fun prepareUserMessage(channel: BaseChannel, message: UserMessage, handler: UserMessageCallback?): UserMessage {
        if (message.sender == null) {
            message._sender = Sender.toSender(context.currentUser, channel.getCurrentUserRole())
            if (message.sender != null) {
                message.isOperatorMessage = message.sender?.role == OperatorFilter.OPERATOR
            }
        }

        return sendUserMessage2(
            channel,
            message.messageCreateParams ?: UserMessageCreateParams(message),
            message
        ) { userMessage, e -> handler?.onResult(userMessage, e) }
    }

    private fun handleMessageListResponse(channel: BaseChannel, handler: MessageChangeLogsHandler?, response: ApiResult<*>) {
        if (response is ApiResult.Success) {
            val result = MessageChangeLogsResult.newInstance(context, channelManager, channel, response.value as m_2)
            // Updated messages are upserted on every channel, but deletions reach the cache only
            // when the channel supports message caching.
            channelManager.channelCacheManager.upsertMessagesAndNotify(channel, result.updatedMessages)
            if (channel.isMessageCacheSupported) {
                channelManager.channelCacheManager.deleteMessagesByIds(channel.url, result.deletedMessageIds)
            }

            // The result is passed to the handler only after the cache has been updated.
            handler?.onResult(result.updatedMessages, result.deletedMessageIds, result.hasMore, result.token, null)
        } else if (response is ApiResult.Failure) {
            // A failure reports hasMore as false with no token, so callers paging on hasMore stop
            // here.
            handler?.onResult(null, null, false, null, response.e)
        }
    }

    private fun handleFirstMessagesResponse(channel: BaseChannel, callback: ResultCallback<*>?, response: ApiResult<*>) {
        if (response is ApiResult.Success) {
            val resultPair = parseMessages(channel, false, response.value as m_2, true)
            // Only the first element of the parsed pair reaches the callback.
            callback?.onResult(resultPair.first as List<Any>?, null)
        } else if (response is ApiResult.Failure) {
            callback?.onResult(null, response.e)
        }
    }

}
