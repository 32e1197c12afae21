/*
 * Declares the message operations a channel can hand off: sending, updating, copying, resending
 * and deleting messages, plus reactions, meta arrays, history and change-log queries, scheduled
 * and pinned messages, and an auto-resender lifecycle. Most methods take the channel they act on
 * and an optional callback, so callers may pass null to ignore the outcome. Several send methods
 * also return a message value directly, and whether that value can be null differs from method to
 * method. Scheduled, pinned and multiple-files operations accept only a GroupChannel, while the
 * rest accept any BaseChannel.
 */
package app.message

import app.channel.BaseChannel
import app.channel.GroupChannel
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.MessageMetaArray
import com.sendbird.android.message.MultipleFilesMessage
import com.sendbird.android.message.UserMessage
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.FileMessageUpdateParams
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import com.sendbird.android.params.ScheduledFileMessageCreateParams
import com.sendbird.android.params.ScheduledFileMessageUpdateParams
import com.sendbird.android.params.ScheduledUserMessageCreateParams
import com.sendbird.android.params.ScheduledUserMessageUpdateParams
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.params.UserMessageUpdateParams
import error.SendbirdException
import chat.handler.CompletionHandler
import chat.handler.FileSendCallback
import chat.handler.FileSendResultCallback
import chat.handler.MessageCallback
import chat.handler.MessageChangeLogsHandler
import chat.handler.MessageListHandler
import chat.handler.FileUploadListener
import chat.handler.MultipleFilesMessageCallback
import chat.handler.ReactionHandler
import chat.handler.ResultCallback
import chat.handler.UserMessageCallback
import app.query.MessageChangeLogsParams
import app.query.MessageListParams
import app.util.TokenOrTimestamp
import java.io.File

/**
 * Being internal, this interface is visible only inside its own module.
 */
internal interface MessageOperations {
    /**
     * Returns a non-null UserMessage, whereas the file-message send below returns FileMessage?, so
     * only the file send can give the caller no value.
     */
    fun sendUserMessage(channel: BaseChannel, params: UserMessageCreateParams, callback: UserMessageCallback?): UserMessage
    fun updateUserMessage(channel: BaseChannel, messageId: Long, params: UserMessageUpdateParams, callback: UserMessageCallback?)
    /**
     * File operations report through a MessageListHandler rather than a file-specific callback
     * type.
     */
    fun sendFileMessage(channel: BaseChannel, params: FileMessageCreateParams, callback: MessageListHandler?): FileMessage?
    fun sendFileMessages(channel: BaseChannel, params: List<FileMessageCreateParams>, callback: FileSendCallback?): List<FileMessage?>
    /**
     * This overload differs from the one above only in its callback type, so a Kotlin call that
     * passes a bare null callback is ambiguous and needs a typed null or a cast.
     */
    fun sendFileMessages(channel: BaseChannel, params: List<FileMessageCreateParams>, callback: FileSendResultCallback?): List<FileMessage?>
    fun updateFileMessage(channel: BaseChannel, messageId: Long, params: FileMessageUpdateParams, callback: MessageListHandler?)
    /**
     * Takes both a source and a target channel, and the nullable return type means a copy may give
     * no message value.
     */
    fun copyUserMessage(source: BaseChannel, target: BaseChannel, sourceMessage: UserMessage, dispatcher: UserMessageCallback?): UserMessage?
    fun copyFileMessage(source: BaseChannel, target: BaseChannel, sourceMessage: FileMessage, dispatcher: MessageListHandler?): FileMessage?
    fun addReaction(channel: BaseChannel, sourceMessage: BaseMessage, reactionKey: String, callback: ReactionHandler?)
    fun deleteReaction(channel: BaseChannel, sourceMessage: BaseMessage, reactionKey: String, callback: ReactionHandler?)
    /**
     * Resending a user message returns a non-null value, while the file resend below returns a
     * nullable one and accepts an optional File.
     */
    fun resendUserMessage(channel: BaseChannel, sourceMessage: UserMessage, callback: UserMessageCallback?): UserMessage
    fun resendFileMessage(channel: BaseChannel, sourceMessage: FileMessage, binaryData: File?, callback: MessageListHandler?): FileMessage?
    fun deleteMessage(source: BaseChannel, messageId: Long, dispatcher: CompletionHandler?)
    /**
     * The meta-array key methods take plain key names, while the two value methods below take
     * MessageMetaArray objects.
     */
    fun createMessageMetaArrayKeys(channel: BaseChannel, message: BaseMessage, keys: List<String>, callback: MessageCallback?)
    fun deleteMessageMetaArrayKeys(channel: BaseChannel, message: BaseMessage, keys: List<String>, callback: MessageCallback?)
    fun addMessageMetaArrayValues(channel: BaseChannel, message: BaseMessage, metaArrays: List<MessageMetaArray>, callback: MessageCallback?)
    fun removeMessageMetaArrayValues(channel: BaseChannel, message: BaseMessage, metaArrays: List<MessageMetaArray>, callback: MessageCallback?)
    /**
     * This is the asynchronous form: the position is a TokenOrTimestamp with Long for both type
     * arguments, and the result goes to an optional ResultCallback.
     */
    fun getMessages(channel: BaseChannel, prevTimestamp: TokenOrTimestamp<Long, Long>, messageListParams: MessageListParams, dispatcher: ResultCallback?)
    @Throws(SendbirdException::class)
    fun getMessagesBlocking(channel: BaseChannel, prevTimestamp: TokenOrTimestamp<Long, Long>, messageListParams: MessageListParams, enableCaching: Boolean = false): Pair<List<BaseMessage>, Boolean>
    /**
     * Here the token side of TokenOrTimestamp is String?, unlike the Long/Long pair used for
     * message lists.
     */
    fun getMessageChangeLogs(channel: BaseChannel, token: TokenOrTimestamp<String?, Long>, params: MessageChangeLogsParams, handler: MessageChangeLogsHandler?)
    /**
     * Takes two separate listeners, a FileUploadListener and a MultipleFilesMessageCallback, and
     * returns a non-null MultipleFilesMessage.
     */
    fun sendMultipleFilesMessage(channel: GroupChannel, params: MultipleFilesMessageCreateParams, pendingHandler: FileUploadListener?, handler: MultipleFilesMessageCallback?): MultipleFilesMessage
    /**
     * The auto-resender is driven by four methods that take no arguments, and this interface
     * enforces no order among them.
     */
    fun startAutoResender()
    fun loadAutoResendRegisteredMessages()
    fun cancelAutoResendingMessages()
    fun stopAutoResender()
    fun autoResendUserMessage(channel: BaseChannel, message: UserMessage, callback: UserMessageCallback?)
    /**
     * Unlike every other callback in this interface, this MessageListHandler is non-nullable, so
     * callers must always supply one.
     */
    fun autoResendFileMessage(channel: BaseChannel, message: FileMessage, callback: MessageListHandler)
    fun translateUserMessage(channel: BaseChannel, message: UserMessage, targetLanguages: List<String>, callback: UserMessageCallback?)
    /**
     * Scheduled creates return a message value at once, while the later update, send-now and
     * cancel calls refer to it by scheduledMessageId.
     */
    fun createScheduledUserMessage(channel: GroupChannel, messageCreateParams: ScheduledUserMessageCreateParams, callback: UserMessageCallback?): UserMessage
    fun createScheduledFileMessage(channel: GroupChannel, messageCreateParams: ScheduledFileMessageCreateParams, callback: MessageListHandler?): FileMessage?
    fun updateScheduledUserMessage(channel: GroupChannel, scheduledMessageId: Long, messageUpdateParams: ScheduledUserMessageUpdateParams, callback: UserMessageCallback?)
    fun updateScheduledFileMessage(channel: GroupChannel, scheduledMessageId: Long, messageUpdateParams: ScheduledFileMessageUpdateParams, callback: MessageListHandler?)
    /**
     * Send-now and cancel report only completion through a CompletionHandler and return no message
     * value.
     */
    fun sendScheduledMessageNow(channel: GroupChannel, scheduledMessageId: Long, callback: CompletionHandler?)
    fun cancelScheduledMessage(channel: GroupChannel, scheduledMessageId: Long, callback: CompletionHandler?)
    /**
     * Pinning refers to a message by its id and reports through a nullable CompletionHandler.
     */
    fun pinMessage(channel: GroupChannel, messageId: Long, handler: CompletionHandler?)
    fun unpinMessage(channel: GroupChannel, messageId: Long, handler: CompletionHandler?)
}
