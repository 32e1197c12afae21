/*
 * Keeps a message collection bound to one feed channel: it builds on BaseMessageCollection,
 * fetches the channel from the API when asked, and subscribes to channel events under a
 * per-instance id. Registration happens once, at construction, and unregisterEventHandler undoes
 * it with the same id. Of the forwarded events, only message offset timestamp changes reach the
 * collection; received messages and local message events are dropped.
 */
package messagecollection

import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel2.ChannelEventHandler
import app.channel2.ChannelEventListener
import app.channel2.DelegatingChannelHandler
import app.channelcache.MessageUpsertResult
import app.command.ApiRequest
import channel.GroupChannelParams
import app.request.channel.GetChannelRequest
import app.message.MessageOperations
import app.openchannel.request.GetOpenChannelParams
import app.query.MessageListParams
import app.util.ApiResult
import chat.handler.FeedChannelHandler
import chat.main.ChatSession
import com.sendbird.android.internal.stats.StatCollector
import com.sendbird.android.message.BaseMessage
import error.InvalidArgumentException
import error.SendbirdException
import qe.EventDispatcher
import logging.Logger
import poll2.PollVoteEvent
import kotlin.concurrent.thread

/**
 * Every constructor argument goes straight to BaseMessageCollection; channel must be a FeedChannel
 * because feedChannel casts _channel to that type.
 */
internal class NotificationGroupChannelHandler(
    context: ChatSession,
    channelManager: ChannelEventHandler,
    messageManager: MessageOperations,
    withEventDispatcher: ((EventDispatcher) -> Unit) -> Unit,
    userId: String,
    channel: FeedChannel,
    params: MessageListParams,
    initialTs: Long,
    statCollector: StatCollector
) : BaseMessageCollection(
    context,
    channelManager,
    messageManager,
    withEventDispatcher,
    userId,
    channel,
    params,
    initialTs,
    statCollector
) {
    /**
     * This is the key under which the event adapter is subscribed. unregisterEventHandler must
     * pass the same string, so the key is fixed per instance from its identity hash.
     */
    internal val notificationCollectionGroupChannelHandlerId =
        "NOTIFICATION_COLLECTION_GROUP_CHANNEL_HANDLER_ID_${System.identityHashCode(this)}"

    /**
     * This block runs after the id above is initialised, so the subscription never gets a null
     * key; moving it above that property would break this.
     */
    init {
        registerEventHandler()
    }

    // Fetches the feed channel from the API on a background thread.
    override fun fetchChannel(handler: (BaseChannel?, SendbirdException?) -> Unit) {
        val manager = channelManager
        val channelType = ChannelType.FEED
        val channelUrl = feedChannel.url
        // An empty URL fails synchronously on the caller's thread, and no background thread is
        // started.
        if (channelUrl.isEmpty()) {
            val e = InvalidArgumentException("channelUrl shouldn't be empty.")
            Logger.w(e.message)
            handler(null, e)
        } else {
            val isInternal = true
            // With allowCache false, every call goes to the API, and a failed response is thrown
            // instead of being answered with a cached channel.
            val allowCache = false
            thread {
                val result = try {
                    if (channelUrl.isEmpty()) {
                        val e = InvalidArgumentException("channelUrl shouldn't be empty.")
                        Logger.w(e.message)
                        throw e
                    }
                    val cached = manager.channelCacheManager.getChannelFromCache(channelUrl)
                    if (allowCache && cached is FeedChannel && !cached.isDirty) {
                        Logger.dev("fetching channel from cache: ${cached.url}")
                        cached
                    } else {
                        // The request type follows the channel type, which is always FEED in this
                        // method.
                        val request: ApiRequest = when (channelType) {
                            ChannelType.OPEN -> GetOpenChannelParams(channelUrl, isInternal)
                            ChannelType.GROUP -> GetChannelRequest(channelUrl, isInternal)
                            ChannelType.FEED -> GroupChannelParams(channelUrl, isInternal)
                        }
                        Logger.dev("fetching channel from api: $channelUrl")
                        // get() blocks this background thread until the request queue returns a
                        // result.
                        when (val response = manager.requestQueue.send(request).get()) {
                            is ApiResult.Success -> {
                                Logger.dev("return from remote")
                                manager.channelCacheManager.createChannel(
                                    channelType,
                                    response.value,
                                    false,
                                    true
                                ) as FeedChannel
                            }
                            is ApiResult.Failure -> {
                                if (!allowCache || cached !is FeedChannel) {
                                    throw response.e
                                }
                                Logger.dev("remote failed. return dirty cache ${cached.url}")
                                cached
                            }
                        }
                    }
                } catch (e: SendbirdException) {
                    handler(null, e)
                    return@thread
                }
                handler(result, null)
            }
        }
    }

    /**
     * Reads _channel as the FeedChannel passed to the constructor, and throws if _channel ever
     * holds another channel type.
     */
    val feedChannel: FeedChannel
        get() = _channel as FeedChannel

    /**
     * The getter yields null when the stored handler is not a FeedChannelHandler.
     */
    var notificationCollectionHandler: FeedChannelHandler?
        get() = _baseChannelMessageCollectionHandler as? FeedChannelHandler
        set(value) {
            // A non-null handler is refused once the collection is disposed, but null is still
            // accepted so the handler can be cleared.
            if (value != null && isDisposed()) {
                Logger.w("MessageCollectionHandler is not set because collection has been disposed")
                return
            }
            _baseChannelMessageCollectionHandler = value
        }

    override fun registerEventHandler() {
        super.registerEventHandler()

        val listener = ChannelEventForwarder()
        // The adapter wraps the forwarder, so channel events reach this collection only through
        // the methods below.
        channelManager.subscribeInternal(notificationCollectionGroupChannelHandlerId, ChannelEventAdapter(listener))
    }

    override fun unregisterEventHandler() {
        super.unregisterEventHandler()

        Logger.dev("unregister")
        channelManager.unsubscribe(true, notificationCollectionGroupChannelHandlerId)
    }

    /**
     * Acks, poll votes and local message upserts or cancels are ignored; only offset timestamp
     * changes are passed to the outer collection.
     */
    private inner class ChannelEventForwarder : ChannelEventListener {
        override fun onMessageUpdateAckReceived(channel: BaseChannel, message: BaseMessage) {
        }

        override fun onPollVoteAckReceived(channel: GroupChannel, event: PollVoteEvent) {
        }

        override fun onLocalMessageUpserted(upsertResult: MessageUpsertResult) {
        }

        override fun onLocalMessageCancelled(canceledMessage: BaseMessage) {
        }

        override fun onMessageOffsetTimestampChanged(channel: BaseChannel) {
            this@NotificationGroupChannelHandler.onMessageOffsetTimestampChanged(channel)
        }
    }

    private class ChannelEventAdapter(listener: ChannelEventForwarder) : DelegatingChannelHandler(listener) {
        // Received messages are not handled by this collection.
        override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
        }
    }
}
