/*
 * Sends file messages for each channel strictly one at a time and in enqueue order. Items sit in a
 * per-channel queue, and a per-channel busy flag in sending lets only one item per channel be in
 * flight. enqueue adds an item and starts the drain. sendFileMessageWithOrder takes the head item
 * once its command is set, and hands it to sendCommand. When sendCommand reports a result, the
 * item's handler runs, the flag is cleared and the drain runs again for the next item. If the
 * websocket send fails, a fallback can build and send an HTTP file-message request instead.
 */
package app.message

import app.channel.BaseChannel
import app.channel.ChannelDispatch
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel2.ChannelEventHandler
import app.connection.ResponseHandler
import app.message.request.FileMessageRequest
import app.util.ApiResult
import app.util.TokenOrTimestamp
import chat.main.ChatSession
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.MessageFactory
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.BaseFileMessage
import app.channel.ChannelType
import com.sendbird.android.params.BaseMessageCreateParams
import command.FallbackApiHandler
import command.FileCommand
import command.FileMessageCommand
import command.PayloadCommand
import command.ReceiveSBCommand
import error.MalformedDataException
import error.SendbirdException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import logging.Logger

// The queue guarantees the order of messages.
// File messages of a channel are sent one at a time, in the order they were enqueued.
internal class MessageSendQueue(
    val context: ChatSession,
    val channelManager: ChannelEventHandler,
) {
    // To preserve the order of the messages within each channel
    private val queues = ConcurrentHashMap<BaseChannel, ConcurrentLinkedQueue<QueueItem>>()
    /**
     * Per-channel busy flag: true from the moment a drain claims the channel until either the head
     * item turns out not to be ready or the in-flight send reports back. A missing entry counts as
     * not sending.
     */
    internal val sending = ConcurrentHashMap<BaseChannel, Boolean>()

    /**
     * A data class, so remove() matches by structural equality over all four fields; the handler
     * lambda compares by identity, so in practice only the enqueued instance matches.
     */
    data class QueueItem(
        val pendingMessage: BaseMessage,
        val params: BaseMessageCreateParams?,
        var command: FileMessageCommand?,
        val handler: (TokenOrTimestamp<BaseFileMessage, SendbirdException>, Boolean) -> Unit,
    ) {
        override fun toString(): String {
            return "Item(pendingMessage=$pendingMessage, params=$params, command=$command, handler=$handler)"
        }
    }

    /**
     * Adding always triggers a drain attempt, so an item that already has its command can go out
     * at once if nothing else is in flight for the channel.
     */
    internal fun enqueue(channel: BaseChannel, item: QueueItem) {
        Logger.dev("enqueue(channelUrl: ${channel.url}, item: $item)")
        // getOrPut on a ConcurrentHashMap may run the factory more than once under contention, but
        // only one queue instance is kept per channel.
        val queue = queues.getOrPut(channel) { ConcurrentLinkedQueue() }
        // The queue's own monitor serialises add/remove against the peek-and-remove step in
        // sendFileMessageWithOrder.
        synchronized(queue) { queue.add(item) }
        sendFileMessageWithOrder(channel)
    }

    /**
     * Removes the given item from the queue of the channel.
     */
    internal fun remove(channel: BaseChannel, item: QueueItem) {
        Logger.dev("remove(channelUrl: ${channel.url}, item: $item)")
        // Does nothing when the channel never had a queue or the item is not in it. Removing a
        // head item whose command is still null lets the next drain reach the item behind it.
        queues[channel]?.let {
            synchronized(it) { it.remove(item) }
        }
    }

    /**
     * Synchronized on this instance, so the check-and-set of the sending flag cannot interleave
     * between two callers; the monitor is reentrant, so the recursive call from a callback on the
     * same thread does not deadlock.
     */
    @Synchronized
    internal fun sendFileMessageWithOrder(
        channel: BaseChannel,
    ) {
        // Example: if A is in flight (flag true), a second enqueue for the same channel returns
        // here and leaves its item queued until A's callback re-runs the drain.
        sending[channel].apply {
            if (this == true) {
                Logger.dev("sendFileMessageWithOrder: return early because it's already sending")
                return
            } else {
                // The flag is claimed before the queue is read, so every early return below must
                // reset it or the channel would stay blocked.
                sending[channel] = true
            }
        }

        // This early return leaves the flag set to true.
        val queue = queues[channel] ?: run {
            Logger.dev("sendFileMessageWithOrder: return early because the queue for the corresponding channel URL does not exist")
            return
        }

        // Peek and remove happen under the queue lock so that a concurrent remove() cannot take
        // the same head item between the two steps.
        val item = synchronized(queue) {
            val item = queue.peek()
            val command = item?.command
            Logger.dev("sendFileMessageWithOrder: peeked: $item, ${item?.let { "reqId=${it.pendingMessage.requestId}, Ready=${command != null}" }}")
            // Stop while the head of the queue has no command to send yet.
            if (item == null || command == null) {
                // Example: queue [A(command=null), B(command set)]; A blocks B, so the flag is
                // cleared and nothing is sent until a later call finds A's command set or A
                // removed.
                sending[channel] = false
                return
            }
            // The item leaves the queue before sending, so a later remove() for it has no effect
            // on ordering.
            queue.remove(item)
            item
        }

        item.command?.let { command ->
            sendCommand(
                channel = channel,
                command = command,
                item = item
            ) { result: TokenOrTimestamp<BaseFileMessage, SendbirdException>, fromFallbackApi: Boolean ->
                Logger.dev("sendFileMessageWithOrder: onSent $result, fromApi=$fromFallbackApi")
                // The caller's handler runs before the flag is cleared, so its work finishes
                // before the next item of this channel can start.
                item.handler(result, fromFallbackApi)
                sending[channel] = false
                // Re-entering the drain is what advances the queue; without it the next ready item
                // would wait for another enqueue.
                sendFileMessageWithOrder(channel)
            }
        }
    }

    /**
     * Sends the command over the request sender and maps every outcome to one callback: Left with
     * the sent message on success, Right with the exception otherwise, plus whether the reply came
     * from the fallback API.
     */
    private fun sendCommand(
        channel: BaseChannel,
        command: FileMessageCommand,
        item: QueueItem,
        function: (TokenOrTimestamp<BaseFileMessage, SendbirdException>, Boolean) -> Unit
    ) {
        // A fallback is attached when no params were given or the params ask for the fallback API;
        // otherwise the handler is set to null.
        val isFirstTry = item.params == null || item.params.useFallbackApi
        val fallbackApiHandler = when (isFirstTry) {
            true -> {
                val isOpenChannel = item.pendingMessage.channelType == ChannelType.OPEN
                FallbackApiHandler {
                    sendViaFallback(command, isOpenChannel = isOpenChannel)
                }
            }

            else -> null
        }

        // Assigned on every send, so a resend of the same command replaces any handler left from
        // an earlier attempt.
        command.fallbackApiHandler = fallbackApiHandler
        channelManager.requestSender.send(true, command, object : ResponseHandler {
            override fun onResult(result: ApiResult<*>) {
                when (result) {
                    is ApiResult.Success -> run {
                        // A reply that is not a PayloadCommand cannot be turned into a message; it
                        // is reported as a MalformedDataException failure with fromFallbackApi
                        // false.
                        if (result.value !is PayloadCommand) {
                            // TODO check multiple file message. (List<BaseMessage>)createMessageList
                            val g = MalformedDataException(
                                "Failed to parse response in sendMessage()." +
                                        " sendCommand=${command.payload}," +
                                        " received=${result.value}"
                            )
                            Logger.w(g.message!!)
                            val a: ApiResult<BaseMessage> = ApiResult.Failure(g)
                            Logger.dev("send command result: $a, fromFallbackApi: false")
                            when (a) {
                                is ApiResult.Success -> {
                                    (a.value as BaseMessage).sendingStatus = SendingStatus.SUCCEEDED
                                    function(TokenOrTimestamp.Left(a.value as BaseFileMessage), false)
                                }
                                is ApiResult.Failure -> function(TokenOrTimestamp.Right(a.e), false)
                            }
                            return
                        }
                        val value = result.value as PayloadCommand
                        try {
                            res@ run {
                                Logger.dev("handleNewMessageSent(command: $value, channel: ${channel.summarizedToString()})")
                                // A command the factory cannot turn into a BaseMessage throws, and
                                // the catch below reports it as a failure instead of letting it
                                // escape onResult.
                                val message = MessageFactory.createMessage(channelManager.context, channelManager, value)
                                if (message !is BaseMessage) {
                                    val e = MalformedDataException(
                                        "Failed to create BaseMessage in handleNewMessageResponse() with command [${value.payload}]"
                                    )
                                    Logger.w(e.message!!)
                                    throw e
                                }
                                val currentUser = channelManager.context.currentUser
                                // When the sent message belongs to the current user, the sender
                                // data carried in the reply refreshes the current user's
                                // properties.
                                if (BaseMessage.belongsTo(message, currentUser)) { message._sender?.let { sender -> currentUser?.updateProperties(sender) } }
                                when (channel) {
                                    is GroupChannel, is FeedChannel -> {
                                        // For group and feed channels the member entry of the
                                        // sender is refreshed, the message is cached, and the
                                        // channel is upserted only when the message becomes its
                                        // newest by creation time.
                                        val isUpdated = ChannelDispatch.eitherGroupOrFeed(channel) { groupChannel ->
                                            message._sender.let { sender ->
                                                groupChannel.getMember(sender?.userId)
                                                    ?.let { member -> sender?.let { member.updateProperties(it) } }
                                            }
                                            val isUpdatedLastMessage = groupChannel.setLastMessageByCreatedAt(message)
                                            if (isUpdatedLastMessage) {
                                                channelManager.channelCacheManager.upsertChannel(channel)
                                            }
                                            channelManager.channelCacheManager.upsertMessagesAndNotify(channel, listOf(message))
                                            isUpdatedLastMessage
                                        }
                                        // Listeners hear onChannelChanged only when the last
                                        // message actually changed; a null result from the
                                        // dispatch counts as no change.
                                        if (isUpdated == true) { channelManager.broadcast { it.onChannelChanged(channel) } }
                                    }
                                    else -> {}
                                }
                                val a: ApiResult<BaseMessage> = ApiResult.Success(message)
                                // Taken from the reply, so a message delivered by the fallback
                                // request reports true to the queue handler.
                                val fromFallbackApi = value.fromFallbackApi
                                Logger.dev("send command result: $a, fromFallbackApi: $fromFallbackApi")
                                when (a) {
                                    is ApiResult.Success -> {
                                        (a.value as BaseMessage).sendingStatus = SendingStatus.SUCCEEDED
                                        // The status is marked SUCCEEDED before the handler sees
                                        // the message; the cast assumes the factory produced a
                                        // file message.
                                        function(TokenOrTimestamp.Left(a.value as BaseFileMessage), fromFallbackApi)
                                    }
                                    is ApiResult.Failure -> function(TokenOrTimestamp.Right(a.e), fromFallbackApi)
                                }
                                return
                            }
                        } catch (e: SendbirdException) {
                            // Covers both the malformed-message case above and any
                            // SendbirdException from the cache or channel updates.
                            val a: ApiResult<BaseMessage> = ApiResult.Failure(e)
                            val fromFallbackApi = value.fromFallbackApi
                            Logger.dev("send command result: $a, fromFallbackApi: $fromFallbackApi")
                            when (a) {
                                is ApiResult.Success -> {
                                    (a.value as BaseMessage).sendingStatus = SendingStatus.SUCCEEDED
                                    function(TokenOrTimestamp.Left(a.value as BaseFileMessage), fromFallbackApi)
                                }
                                is ApiResult.Failure -> function(TokenOrTimestamp.Right(a.e), fromFallbackApi)
                            }
                            return
                        }
                    }
                    is ApiResult.Failure -> run {
                        // A failure from the request sender is always reported as not coming from
                        // the fallback API.
                        val fromFallbackApi = false
                        Logger.dev("send command result: $result, fromFallbackApi: $fromFallbackApi")
                        function(TokenOrTimestamp.Right(result.e), fromFallbackApi)
                    }
                }
            }
        })
    }

    /**
     * Builds the HTTP request from the command; with no current user it throws SendbirdException
     * code 800101 instead of sending.
     */
    private fun sendViaFallback(command: FileMessageCommand, isOpenChannel: Boolean): ReceiveSBCommand {
        val request = command.toSendFileMessageRequest(
            isOpenChannel,
            context.currentUser ?: throw SendbirdException("Connection must be made before you send message.", 800101)
        )
        return sendRequest(request)
    }

    private fun sendRequest(request: FileMessageRequest): FileCommand {
        val result = try {
            // Blocks the calling thread until the request queue's future completes.
            context.requestQueue.send(request).get()
        } catch (e: Exception) {
            // Any exception from the send or the wait, including interruption, is rethrown wrapped
            // as a SendbirdException.
            throw SendbirdException(e)
        }

        return when (result) {
            is ApiResult.Success -> {
                // The response body is wrapped as a FileCommand flagged fromFallbackApi = true,
                // which sendCommand later passes on to the item's handler.
                FileCommand(result.value.toString(), fromFallbackApi = true)
            }
            is ApiResult.Failure -> {
                // A failed request is rethrown as is, leaving the error handling to whoever
                // invoked the fallback handler.
                throw result.e
            }
        }
    }
}
