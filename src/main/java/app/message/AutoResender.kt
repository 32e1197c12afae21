/*
 * Queues pending messages and resends them one at a time, in queue order, on a single background
 * thread while the connection is up. Stored pending messages and register fill the queue, and
 * onConnected or register starts a pass. Each pass resends only the head, then schedules the next
 * pass when the head succeeded, failed for good, or lost its channel. An auto-resendable failure
 * or a thrown exception leaves the head in place and ends the chain until something starts a new
 * pass. The online flag, the queue and the futures list are shared between callers and the
 * executor thread.
 */
package app.message

import androidx.annotation.VisibleForTesting
import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel2.ChannelEventHandler
import app.command.ApiRequest
import error.InvalidArgumentException
import error.SendbirdException
import channel.GroupChannelParams
import logging.LogCategory
import logging.Logger
import app.openchannel.request.GetOpenChannelParams
import app.request.channel.GetChannelRequest
import app.response.ChatFacade
import app.util.ApiResult
import app.util.ExecutorFactory
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.SendingStatus
import com.google.gson.JsonObject
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicReference

internal class AutoResender(
    private val channelManager: ChannelEventHandler,
) {
    /**
     * Outcome of resending the queue head; runAutoResend decides per case whether to drop the
     * head, drop every message of its channel, or keep it.
     */
    sealed class ResendResult {
        class Succeeded(val message: BaseMessage) : ResendResult() {
            override fun toString(): String {
                return "Succeeded(message=${message.summarizedToString()})"
            }
        }
        /**
         * True when fetchChannel yielded no channel, false when the resend itself came back with
         * one of the deleted-channel codes.
         */
        data class ChannelDeleted(val failOnGetChannel: Boolean) : ResendResult()
        class AutoResendableFailed(val message: BaseMessage, val e: SendbirdException) : ResendResult() {
            override fun toString(): String {
                return "AutoResendableFailed(message=${message.summarizedToString()}, e=$e)"
            }
        }
        /**
         * The message is null when resendBaseMessageBlocking returned no message at all.
         */
        class NonAutoResendableFailed(val message: BaseMessage?, val e: SendbirdException) : ResendResult() {
            override fun toString(): String {
                return "NonAutoResendableFailed(message=${message?.summarizedToString()}, e=$e)"
            }
        }
    }

    interface ResendHook

    // Always null; assignments are ignored.
    @VisibleForTesting
    internal var hook: ResendHook?
        get() = null
        set(value) {}
    /**
     * FIFO of messages awaiting resend; the head is removed only after its outcome is known, so a
     * pass that is cancelled or throws leaves it for a later pass.
     */
    private val queue: BlockingQueue<BaseMessage> = LinkedBlockingQueue()
    /**
     * Futures of submitted passes, kept so onDisconnected and cancelAll can cancel them.
     */
    private val futures = mutableListOf<Future<*>>()
    /**
     * A single thread, so at most one pass runs at a time and resends stay in queue order even
     * when several passes are submitted.
     */
    private val executor = ExecutorFactory.newSingleThreadExecutor("at-res")
    /**
     * Written by the lifecycle calls and read from the executor thread; a pass that starts while
     * it is false returns without touching the queue.
     */
    private val online = AtomicReference(false)

    // The codes a channel request fails with once the channel is gone, as refreshChannel in the
    // message collection reads them.
    private val channelDeletedErrorCodes = setOf(400108, 400201)

    @VisibleForTesting
    internal val registeredQueue: BlockingQueue<BaseMessage>
        get() = queue

    /**
     * Appends without register's requestId check and without starting a pass, so these messages
     * are sent once onConnected runs.
     */
    fun loadAutoResendRegisteredMessages() {
        val messages = channelManager.channelCacheManager.loadAllPendingMessages()
        queue.addAll(messages)
    }

    @Synchronized
    fun onConnected() {
        Logger.devt(LogCategory.AUTO_RESENDER, "onConnected")
        online.set(true)
        resendHeadAndRepeat()
    }

    @Synchronized
    fun onDisconnected() {
        Logger.devt(LogCategory.AUTO_RESENDER, "onDisconnected")
        online.set(false)
        // cancel(true) interrupts a running pass and drops any pass not yet started; the head
        // stays queued because it is only polled after a result.
        futures.forEach { it.cancel(true) }
        futures.clear()
    }

    @Synchronized
    fun cancelAll() {
        Logger.devt(LogCategory.AUTO_RESENDER, "clearAll")
        futures.forEach { it.cancel(true) }
        futures.clear()
        // Hands every queued message to the cache's cancelAutoResendMessages and broadcasts each
        // returned message as a local upsert before the queue is emptied.
        val results = channelManager.channelCacheManager.cancelAutoResendMessages(queue.toList())
        channelManager.broadcastInternal {
            results.forEach { result ->
                it.onLocalMessageUpserted(result)
            }
        }
        queue.clear()
    }

    /**
     * Returns false only for a message that is not PENDING; one whose requestId is already queued
     * returns true without being stored or queued again. Otherwise the message is flagged,
     * upserted through the cache, appended, and a pass starts at once if online.
     */
    fun register(channel: BaseChannel, message: BaseMessage): Boolean {
        if (message.sendingStatus != SendingStatus.PENDING) {
            return false
        }
        if (queue.any { it.requestId == message.requestId }) {
            return true
        }
        // update auto resend fields
        message.isAutoResendRegistered = true
        message.sendingStatus = SendingStatus.PENDING
        channelManager.channelCacheManager.upsertMessagesAndNotify(channel, listOf(message))
        Logger.devt(LogCategory.AUTO_RESENDER, "register new message")
        queue.add(message)
        // When offline, the message waits in the queue for onConnected.
        if (online.get()) {
            resendHeadAndRepeat()
        }

        return true
    }

    @Synchronized
    internal fun resendHeadAndRepeat() {
        Logger.devt(LogCategory.AUTO_RESENDER, "resendHeadAndRepeat called [queue : ${queue.size}]")
        // Each call submits one pass; passes submitted while one runs wait their turn and each
        // handles whatever is at the head by then.
        val future = executor.submit {
            runAutoResend()
        }
        futures.add(future)
    }

    private fun runAutoResend() {
        // An empty queue ends the chain of passes; register or onConnected starts a new one.
        val message = queue.peek() ?: return
        if (!online.get()) {
            // lost connection
            return
        }
        val result = try {
            resend(message)
        } catch (e: Exception) {
            // The head stays queued and is retried on the next onConnected.
            Logger.devt(LogCategory.AUTO_RESENDER, "auto resend interrupted : $e")
            return
        }
        Logger.devt(LogCategory.AUTO_RESENDER, "auto resend result : $result")
        // Every branch except AutoResendableFailed removes at least the head and submits another
        // pass; AutoResendableFailed keeps the head and ends the chain until onConnected or
        // register submits again.
        when (result) {
            is ResendResult.Succeeded -> {
                queue.poll()
                resendHeadAndRepeat()
            }
            is ResendResult.AutoResendableFailed -> {
                // do nothing
            }
            is ResendResult.NonAutoResendableFailed -> {
                // Since the message failed with an non-auto-resendable error, it should not be retried.
                // Remove it from the resend queue and process the next message, if it exists.
                queue.poll()
                resendHeadAndRepeat()
            }
            is ResendResult.ChannelDeleted -> {
                // With a queue of a, b, d where a and d share the deleted channel's url, only b
                // remains after the removeAll below.
                channelManager.channelCacheManager.deleteChannel(message.channelUrl)
                // Remove all messages for the same channel. It is no longer sendable.
                queue.removeAll { it.channelUrl == message.channelUrl }
                resendHeadAndRepeat()
            }
        }
    }

    private fun resend(message: BaseMessage): ResendResult {
        // A channel that is gone or has an invalid url counts as a deleted channel and purges all
        // of its queued messages; other failures to obtain it are thrown.
        val channel = fetchChannel(message)
            ?: return ResendResult.ChannelDeleted(true)

        // The checks below run in order: no message, no error, a deleted-channel code on the
        // message, then the message's own auto-resendable flag.
        val (result, e) = channel.resendBaseMessageBlocking(message)
        Logger.devt(LogCategory.AUTO_RESENDER, "resend result status:${result?.sendingStatus?.toString()}, e:${e}")
        return when {
            // A null message is taken to come with an error; if it does not, e!! throws and the
            // catch in runAutoResend ends the pass with the head kept.
            result == null -> ResendResult.NonAutoResendableFailed(null, e!!)
            e == null -> ResendResult.Succeeded(result)
            channelDeletedErrorCodes.contains(result._errorCode) -> ResendResult.ChannelDeleted(false)
            result.isAutoResendable -> ResendResult.AutoResendableFailed(result, e)
            else -> ResendResult.NonAutoResendableFailed(result, e)
        }
    }

    /**
     * Yields a clean cached channel, else one fetched from the API, else the dirty cached one when
     * the request fails. An empty url or a deleted-channel code gives null; any other failure is
     * rethrown to runAutoResend.
     */
    private fun fetchChannel(message: BaseMessage): BaseChannel? {
        return try {
            // This local channelManager shadows the constructor's one and comes from ChatFacade.
            val channelManager = ChatFacade.sendbirdChatMain.channelManager
            val channelType = message.channelType
            val channelUrl = message.channelUrl
            // Thrown so the catch below turns it into null, which resend reports as
            // ChannelDeleted.
            if (channelUrl.isEmpty()) {
                val e = InvalidArgumentException("channelUrl shouldn't be empty.")
                Logger.w(e.message)
                throw e
            }
            val cachedChannel =
                channelManager.channelCacheManager.getChannelFromCache(channelUrl)
            val baseChannel: BaseChannel?
            baseChannel = if (cachedChannel is BaseChannel && !cachedChannel.isDirty) {
                Logger.dev("fetching channel from cache: ${cachedChannel.url}")
                cachedChannel
            } else {
                val apiRequest: ApiRequest = when (channelType) {
                    ChannelType.GROUP -> {
                        GetChannelRequest(channelUrl, true)
                    }
                    ChannelType.OPEN -> {
                        GetOpenChannelParams(channelUrl, true)
                    }
                    ChannelType.FEED -> {
                        GroupChannelParams(channelUrl, true)
                    }
                }
                Logger.dev("fetching channel from api: $channelUrl")
                val future = channelManager.requestSender.send(apiRequest)
                // Blocks the executor thread until the request completes.
                val result = future.get() as ApiResult<*>
                when (result) {
                    is ApiResult.Success -> {
                        Logger.dev("return from remote")
                        channelManager.channelCacheManager.createChannel(
                            channelType,
                            result.value as JsonObject,
                            false,
                            true
                        ) as BaseChannel
                    }
                    is ApiResult.Failure -> {
                        when (cachedChannel) {
                            is BaseChannel -> {
                                // return dirty channel instance
                                Logger.dev("remote failed. return dirty cache ${cachedChannel.url}")
                                cachedChannel
                            }
                            else -> {
                                // With no cached fallback the failure is rethrown and then sorted
                                // by the catch below.
                                throw result.e
                            }
                        }
                    }
                }
            }
            baseChannel
        } catch (e: Exception) {
            // Only an empty url or a deleted-channel code becomes null; anything else, including
            // other SendbirdException codes, propagates and leaves the head queued.
            if (e is InvalidArgumentException ||
                (e is SendbirdException && channelDeletedErrorCodes.contains(e.code))
            ) null else throw e
        }
    }
}
