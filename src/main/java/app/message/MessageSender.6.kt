package app.message

import app.channel.BaseChannel
import app.channel.ChannelManager
import app.channel.ChannelType
import app.channel.GroupChannel
import app.channelcache.MessageUpsertResult
import command.FileMessageUpdateCommand
import command.ReceivedUpdateMessageCommand
import command.UserMessageUpdateRequest
import app.message.request.FileUploadRequest
import app.util.ApiResult
import app.util.TokenOrTimestamp
import chat.handler.CompletionHandler
import chat.handler.MessageCallback
import chat.handler.UserMessageCallback
import chat.main.ChatSession
import com.sendbird.android.message.AdminMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.UserMessage
import com.sendbird.android.message.o_2
import com.sendbird.android.shadow.com.google.gson.JsonObject
import error.ConnectionRequiredException
import error.InvalidArgumentException
import error.SendbirdException
import logging.Logger
import network.api.ProgressHandler
import java.io.File

/**
 * Sends and updates messages for one session. Results and errors are reported through callbacks.
 */
internal class MessageSender(
    private val context: ChatSession,
    private val channelManager: ChannelManager,
    private val autoResender: AutoResender,
) : MessageOperations {
    companion object {
        private fun handleSendResult(
            message: UserMessage,
            sender: MessageSender,
            baseChannel: BaseChannel,
            callback: UserMessageCallback?,
            sendResult: ApiResult<*>,
        ) {
            when (sendResult) {
                is ApiResult.Success<*> -> {
                    val json = sendResult.value as JsonObject
                    // Copies the sent message's request id into the server response before that
                    // response is turned into the new message object.
                    json.addProperty("req_id", message.requestId)
                    val newMessage = o_2.createMessage(
                        sender.context,
                        sender.channelManager,
                        json,
                        baseChannel.url,
                        baseChannel.channelType,
                    ) as UserMessage
                    // The status is set before the cache upsert and the broadcast, so both see the
                    // message as succeeded.
                    newMessage.sendingStatus = SendingStatus.SUCCEEDED
                    // The cache is updated before listeners are told and before the callback runs,
                    // so either can read the new message from the cache.
                    sender.channelManager.channelCacheManager.upsertMessages(
                        baseChannel,
                        listOf(newMessage),
                    )
                    sender.channelManager.broadcastInternal {
                        onLocalMessageUpserted(
                            MessageUpsertResult(
                                null,
                                newMessage,
                                MessageUpsertResult.UpsertType.TRANSLATED,
                            )
                        )
                    }
                    callback?.onResult(newMessage, null)
                }

                is ApiResult.Failure -> {
                    callback?.onResult(null, sendResult.e)
                }
            }
        }

        private fun handleVoidResult(
            callback: CompletionHandler?,
            sendResult: ApiResult<*>,
        ) {
            // Any success payload is discarded; only the error, or null, reaches the handler.
            when (sendResult) {
                is ApiResult.Success<*> -> callback?.onResult(null)
                is ApiResult.Failure -> callback?.onResult(sendResult.e)
            }
        }

        private fun applyMetaArrayResult(
            callback: MessageCallback?,
            message: BaseMessage,
            sendResult: ApiResult<*>,
        ) {
            when (sendResult) {
                is ApiResult.Success<*> -> {
                    val result = sendResult.value as ReceivedUpdateMessageCommand
                    val metaArray = result.json.extractMetaArray()
                    // The callback is only notified when the response carries a meta array.
                    if (metaArray != null) {
                        for (keyToValues in metaArray.entrySet()) {
                            val keyName = keyToValues.key
                            // Conversions that yield null are dropped, so a key can end up with a
                            // shorter or empty list.
                            val valueArrays =
                                keyToValues.value.asJsonArray.map { it.toType<String>() }
                                    .filterNotNull()
                            message.setMetaArray(
                                keyName,
                                valueArrays,
                            )
                        }
                        callback?.onResult(message, null)
                    }
                }

                is ApiResult.Failure -> {
                    // On failure the caller gets back the unchanged message along with the error.
                    callback?.onResult(message, sendResult.e)
                }
            }
        }

        private fun handleGroupMessageResult(
            sender: MessageSender,
            channel: GroupChannel,
            callback: UserMessageCallback?,
            sendResult: ApiResult<*>,
        ) {
            when (sendResult) {
                is ApiResult.Success<*> -> {
                    // Unlike handleSendResult, this message is not cached or broadcast, and its
                    // sending status is left as created.
                    val message = o_2.createMessage(
                        sender.context,
                        sender.channelManager,
                        sendResult.value as JsonObject,
                        channel.url,
                        ChannelType.GROUP,
                    ) as UserMessage
                    callback?.onResult(message, null)
                }

                is ApiResult.Failure -> {
                    callback?.onResult(null, sendResult.e)
                }
            }
        }
    }

    private fun updateMetaArrays(
        channel: BaseChannel,
        message: BaseMessage,
        metaArrays: List<String>,
        isUpsert: Boolean,
        callback: MessageCallback?
    ) {
        // AdminMessage is checked first, so an AdminMessage with an empty key list reports the
        // AdminMessage error.
        val param = when {
            message is AdminMessage -> "Cannot update meta array keys on AdminMessage[${message.summarizedToString()}]"
            metaArrays.isEmpty() -> "metaArrayKeys shouldn't be empty."
            else -> null
        }

        // Without a callback, invalid input returns silently and nothing is logged.
        if (param != null) {
            if (callback != null) {
                val e = InvalidArgumentException(param)
                Logger.w(e.message)
                callback.onResult(message, e)
            }
            return
        }

        // Only UserMessage and FileMessage send a request. Any other type sends nothing and never
        // calls back.
        when (message) {
            is UserMessage -> {
                channelManager.updateMessage(
                    channel,
                    UserMessageUpdateRequest(
                        channel.url,
                        message.messageId,
                        null,
                        metaArrays,
                        isUpsert,
                        false
                    )
                ) {
                    applyMetaArrayResult(callback, message, it)
                }
            }

            is FileMessage -> {
                channelManager.updateMessage(
                    channel,
                    FileMessageUpdateCommand(
                        channel.url,
                        message.messageId,
                        null,
                        metaArrays,
                        isUpsert,
                        false
                    )
                ) {
                    applyMetaArrayResult(callback, message, it)
                }
            }
        }
    }

    private fun sendFileMessage2(
        requestId: String,
        fileUrl: File,
        name: String,
        mimeType: String,
        metaArrayKeys: List<String>,
        thumbnails: String,
        progressHandler: ProgressHandler?,
        callback: (TokenOrTimestamp<ApiResult<*>>?) -> Unit
    ) {
        // Setup errors go to the callback on the Right side, the same way the size error does, so
        // callers get one path for all results.
        val appInfo = context.appInfo
        if (appInfo == null) {
            val e =
                ConnectionRequiredException("appInfo is not set when checked before trying to upload a file message.")
            Logger.w(e.message)
            callback(TokenOrTimestamp.Right(e))
            return
        }
        // The check is strictly greater-than, so a file exactly at the limit passes. File.length()
        // returns 0 for a missing file, so a missing file always passes here.
        if (appInfo.uploadSizeLimit < fileUrl.length()) {
            val e =
                SendbirdException(
                    "Please check file size before sending using SendbirdChat.appInfo.uploadSizeLimit.",
                    800260
                )
            callback(TokenOrTimestamp.Right(e))
            return
        }

        val request =
            FileUploadRequest(
                requestId,
                fileUrl,
                name,
                mimeType,
                metaArrayKeys,
                thumbnails,
                progressHandler,
            )
        // The upload is queued. Its result is handled by handleUploadResponse, which gets the
        // original request id, name and MIME type.
        context.requestQueue.send(request) { sendResult ->
            handleUploadResponse(requestId, name, mimeType, this, callback, sendResult)
        }
    }
}
