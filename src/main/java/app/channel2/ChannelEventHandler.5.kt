package app.channel2

import app.broadcast.ListenerBroadcaster
import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel.OpenChannel
import app.channel.eitherGroupOrFeed
import app.channelcache.CacheManager
import app.connection.ResponseHandler
import app.http.internal.RequestQueue
import app.query.GroupChannelCollectionCreateParams
import app.query.GroupChannelCreateParams
import app.query.MessageListParams2
import app.request.channel.CreateChannelRequest
import app.request.channel.CreateChannelWithCoverRequest
import app.resend.AutoResendManager
import app.util.ApiResult
import app.util.TokenOrTimestamp
import chat.main.ChatSession
import chat.handler.BaseChannelHandler
import chat.handler.BaseCollectionHandler
import chat.handler.FeedChannelHandler
import chat.handler.MessageCollectionHandler
import chat.handler.NotificationCollectionHandler
import com.sendbird.android.internal.stats.j_2
import com.sendbird.android.shadow.com.google.gson.JsonObject
import messagecollection.BaseMessageCollection
import messagecollection.GroupChannelCollection
import messagecollection.GroupChannelMessageCollection
import messagecollection.NotificationGroupChannelHandler
import error.OperationNotSupportedException
import error.SendbirdException
import logging.Logger
import callback.InquiryCallback
import dispatcher.ChannelChangeLogSource
import dispatcher.EventDispatcher

@Suppress("DEPRECATION")
class ChannelEventHandler(
    @JvmField val context: ChatSession,
    @PublishedApi internal val channelCacheManager: CacheManager,
    @JvmField val requestSender: RequestQueue,
    private val statsCollector: j_2,
    private val autoResendManager: AutoResendManager,
    private val ephemeralBroadcaster: ListenerBroadcaster,
    private val channelBroadcaster: ListenerBroadcaster,
    private val channelHandlerBroadcaster: ListenerBroadcaster,
    private val eventHandler: ListenerBroadcaster,
    private val feedBroadcaster: ListenerBroadcaster,
) : ChannelChangeLogSource {

    private val collections: MutableList<Any> = mutableListOf()

    private fun handleInviteEvent(channelInvitation: ChannelInviteEvent, baseChannel: BaseChannel) {
        Logger.dev("handleInviteEvent(event: $channelInvitation, channel: ${baseChannel.summarizedToString()})")
        // Open channels are skipped entirely: no member-count update, no cache upsert and no
        // broadcast.
        if (baseChannel is OpenChannel) return

        val isGroupChannel = baseChannel is GroupChannel
        // Only super group channels take the member count from the event data, applied with the
        // event's timestamp.
        if (isGroupChannel && (baseChannel as GroupChannel).isSuper) {
            channelInvitation.data?.let { (baseChannel as GroupChannel).setMemberCount(it, channelInvitation.ts) }
        }

        val inviter = channelInvitation.inviter
        // mapNotNull drops any invitee for which eitherGroupOrFeed yields null, so the list may be
        // shorter than the event's invitees.
        val invitees = channelInvitation.invitees.mapNotNull { invitee ->
            baseChannel.eitherGroupOrFeed(JoinedMemberMapper(invitee, this, channelInvitation))
        }

        // The cache is updated before any listener is notified, and this happens for feed channels
        // too.
        channelCacheManager.upsertChannel(baseChannel)

        // Feed channels get no invitation broadcast; only group channels reach the listeners.
        if (isGroupChannel) {
            broadcastGroupChannel(UserInvitationBroadcast(baseChannel as GroupChannel, inviter, invitees))
        }
    }

    /**
     * Broadcasts ChannelHandler to all kinds of channels.
     */
    internal fun broadcast(withFeedChannel: Boolean, block: (BaseChannelHandler) -> Unit) {
        // Every call reaches these four broadcasters in this order; the feed broadcaster is added
        // only when withFeedChannel is true.
        ephemeralBroadcaster.broadcast(block)
        eventHandler.broadcast(block)
        channelBroadcaster.broadcast(block)
        channelHandlerBroadcaster.broadcast(block)

        if (withFeedChannel) {
            feedBroadcaster.broadcast(block)
        }
    }

    /**
     * Broadcasts to the FeedChannel handlers.
     */
    internal fun broadcastFeedChannel(block: (FeedChannelHandler) -> Unit) {
        eventHandler.broadcast(block)
        feedBroadcaster.broadcast(block)
    }

    /**
     * This event broadcaster is not a public [BaseChannelHandler] broadcaster but a broadcaster
     * for exclusive use inside the internal SDK modules.
     */
    internal fun broadcastInternal(block: (InternalChannelHandler) -> Unit) {
        // Only the ephemeral and event-handler broadcasters receive internal events, never the
        // channel or feed broadcasters.
        ephemeralBroadcaster.broadcast(block)
        eventHandler.broadcast(block)
    }

    /**
     * Clears cached messages of the channel.
     */
    internal fun clearCachedMessages(channelUrl: String): SendbirdException? {
        // Stays null on success; a failure from the cache is wrapped and returned instead of
        // thrown.
        var throwable: SendbirdException? = null

        try {
            channelCacheManager.deleteMessages(listOf(channelUrl))
        } catch (e: Exception) {
            throwable = SendbirdException(cause = e)
        }

        return throwable
    }

    @Throws(OperationNotSupportedException::class)
    internal fun <T : BaseChannel> createBaseMessageCollection(
        channel: T,
        messageListParams: MessageListParams2,
        timestamp: Long,
        handler: BaseCollectionHandler?,
        withEventDispatcher: ((EventDispatcher) -> Unit) -> Unit,
    ): BaseMessageCollection {
        // Values of zero or below are replaced in the caller's params object itself, e.g.
        // previousResultSize = 0 becomes 40, and the caller sees the change.
        if (messageListParams.previousResultSize <= 0) {
            Logger.w("-- warning (previous size is set the default value)")
            messageListParams.previousResultSize = 40
        }
        if (messageListParams.nextResultSize <= 0) {
            Logger.w("-- warning (next size is set the default value)")
            messageListParams.nextResultSize = 40
        }

        val channelCollection: BaseMessageCollection = when (channel) {
            is GroupChannel -> {
                // With no current user the collection is built with the id "no_user".
                GroupChannelMessageCollection(
                    messageManager = context,
                    channelEventHandler = this,
                    autoResendManager = autoResendManager,
                    withEventDispatcher = withEventDispatcher,
                    currentUserId = context.currentUser?.userId ?: "no_user",
                    baseChannel = channel,
                    messageListParams = messageListParams,
                    timestamp = timestamp,
                    statsCollector = statsCollector,
                ).apply {
                    if (handler is MessageCollectionHandler) {
                        setMessageCollectionHandler(handler)
                    }

                    // Every add to collections locks on the list itself, so all writers share one
                    // monitor.
                    synchronized(collections) { collections.add(this) }
                }
            }
            is FeedChannel -> {
                NotificationGroupChannelHandler(
                    messageManager = context,
                    channelEventHandler = this,
                    autoResendManager = autoResendManager,
                    withEventDispatcher = withEventDispatcher,
                    currentUserId = context.currentUser?.userId ?: "no_user",
                    baseChannel = channel,
                    messageListParams = messageListParams,
                    timestamp = timestamp,
                    statsCollector = statsCollector,
                ).apply {
                    if (handler is NotificationCollectionHandler) {
                        setNotificationCollectionHandler(handler)
                    }

                    synchronized(collections) { collections.add(this) }
                }
            }
            else -> {
                // Any channel that is neither group nor feed, such as an open channel, cannot back
                // a message collection.
                throw OperationNotSupportedException("Channel type is not supported in MessageCollection.")
            }
        }

        return channelCollection
    }

    // Creates the channel instance through the cache manager
    @Throws(SendbirdException::class)
    inline fun <reified T : BaseChannel> createChannel(type: ChannelType, channelObject: JsonObject, applyCacheFrontAction: Boolean, removeUnreadMentionCount: Boolean): T {
        // The cast to the reified T is checked at runtime; if the cache builds a different channel
        // type, a ClassCastException is thrown.
        return channelCacheManager.createChannel(type, channelObject, applyCacheFrontAction, removeUnreadMentionCount) as T
    }

    internal fun createChannelInstance(type: ChannelType, obj: JsonObject): BaseChannel =
        when (type) {
            // The when over ChannelType has no else branch, so a new enum value will not compile
            // until it is handled here.
            ChannelType.OPEN -> OpenChannel(context, this, autoResendManager, obj)
            ChannelType.GROUP -> GroupChannel(context, this, autoResendManager, obj)
            ChannelType.FEED -> FeedChannel(context, this, autoResendManager, obj)
        }

    @Throws(SendbirdException::class)
    inline fun <reified T : BaseChannel> createChannels(type: ChannelType, channelObjects: List<JsonObject>, applyCacheFrontAction: Boolean, removeUnreadMentionCount: Boolean): List<T> {
        // filterIsInstance drops channels that are not T without error, so the result can be
        // shorter than channelObjects.
        return channelCacheManager.createChannels(type, channelObjects, applyCacheFrontAction, removeUnreadMentionCount).filterIsInstance<T>()
    }

    /**
     * Create GroupChannel
     */
    fun createGroupChannel(params: GroupChannelCreateParams, handler: InquiryCallback) {
        val coverUrlOrImage = params.coverUrlOrImage
        // A Right cover value is uploaded as an image; anything else sends its left value as a
        // cover URL, or null when no cover is set.
        requestSender.send(
            request = when (coverUrlOrImage) {
                is TokenOrTimestamp.Right -> CreateChannelWithCoverRequest(
                    param = params,
                    coverImage = coverUrlOrImage.value,
                    currentUser = context.currentUser,
                )
                else -> CreateChannelRequest(
                    param = params,
                    coverUrl = coverUrlOrImage?.left,
                    currentUser = context.currentUser,
                )
            },
            handler = object : ResponseHandler {
                override fun onResult(response: ApiResult) {
                    when (response) {
                        is ApiResult.Success -> {
                            val obj = (response.value) as JsonObject
                            // The result is cast to GroupChannel, and unread mention counts are
                            // removed while it is created.
                            val channel = channelCacheManager.createChannel(ChannelType.GROUP, obj, applyCacheFrontAction = false, removeUnreadMentionCount = true) as GroupChannel
                            handler.invoke(channel, obj.optBoolean("is_created"), null)
                        }
                        is ApiResult.Failure -> {
                            // On failure the callback gets no channel and false for is_created.
                            handler.invoke(null, false, response.e)
                        }
                    }
                }
            },
        )
    }

    @Suppress("DEPRECATION")
    fun createGroupChannelCollection(params: GroupChannelCollectionCreateParams, withEventDispatcher: ((EventDispatcher) -> Unit) -> Unit): GroupChannelCollection {
        return GroupChannelCollection(context, this, withEventDispatcher, context.currentUser?.userId ?: "no_user", params.query.copy()).apply {
            setGroupChannelCollectionHandler(params.groupChannelCollectionHandler)
            // Group channel collections go into the same locked list as message collections.
            synchronized(collections) { collections.add(this) }
        }
    }

}
