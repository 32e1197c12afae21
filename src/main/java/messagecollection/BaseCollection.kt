/*
 * Keeps a collection's lifecycle state and connects a chat session's channel and connection events
 * to protected hooks that subclasses override; the hooks do nothing by default.
 * registerEventHandler subscribes one connection observer through the event dispatcher and two
 * channel handlers, keyed by this instance's id. Callbacks that take a BaseChannel drop
 * OpenChannel events, then pass the rest on with a SyncEventType tag. Every read and write of the
 * lifecycle state is synchronized on a shared lock. cleanUp marks the collection DISPOSED, undoes
 * the subscriptions and then removes the collection from the channel manager.
 */
package messagecollection

import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel.OpenChannel
import app.channel2.ChannelEventHandler as ChannelManager
import app.channel2.DelegatingChannelHandler
import app.channel2.DelegatingChannelListener
import app.member2.RestrictedUser
import app.member2.RestrictionInfo
import app.member2.User
import app.net.ConnectionEventHandler
import app.net.ConnectionListener
import app.util.PollStatus
import chat.main.ChatSession
import com.sendbird.android.message.BaseMessage
import error.ChatException
import logging.Logger
import qe.EventDispatcher

/**
 * withEventDispatcher runs a block with an EventDispatcher receiver; it is the only route this
 * class uses to subscribe and unsubscribe the connection observer.
 */
internal sealed class BaseCollection constructor(
    internal val context: ChatSession,
    internal val channelManager: ChannelManager,
    internal val withEventDispatcher: (EventDispatcher.() -> Unit) -> Unit,
    internal val userId: String
) {
    /**
     * A random id for each instance, so that every collection gets its own handler keys for
     * subscribing and unsubscribing with the shared channel manager.
     */
    internal val instanceId: String = PollStatus.generateRandomString()

    private val channelHandlerId: String = "COLLECTION_CHANNEL_HANDLER_ID_$instanceId"
    private val feedChannelHandlerId: String = "COLLECTION_FEED_CHANNEL_HANDLER_ID_$instanceId"

    /**
     * Lazy, so one ConnectionEventHandler instance is created on first use and the same object is
     * later passed to both subscribe and unsubscribe.
     */
    private val connectionObserver by lazy { ConnectionEventHandler(ConnectionCallbacks(collection = this)) }

    /**
     * Guards collectionLifecycle; it is protected so subclasses can hold the same lock around
     * their own state.
     */
    protected val lock: Any = Any()
    /**
     * Starts as CREATED. The getter and the setter each lock on their own, so a read followed by a
     * write uses two separate lock sections; wrap both in synchronized(lock) if they must happen
     * together.
     */
    internal var collectionLifecycle: CacheState = CacheState.CREATED
        get() {
            synchronized(lock) {
                return field
            }
        }
        set(value) {
            synchronized(lock) {
                Logger.dev("set lifeCycle: $value")
                field = value
            }
        }

    init {
        Logger.dev("Creating collection for user: $userId. InstanceId: $instanceId")
    }
    protected fun isDisposed(): Boolean {
        return collectionLifecycle == CacheState.DISPOSED
    }

    /** A collection is live, and takes events and loads pages, once it is fully initialized. */
    protected fun isLive(): Boolean = isInitialized()

    /**
     * Only INITIALIZED counts; CREATED, INITIALIZED_CACHE and DISPOSED all return false. Each call
     * logs the current state.
     */
    protected fun isInitialized(): Boolean {
        Logger.dev("BaseCollection lifecycle: $collectionLifecycle")
        return collectionLifecycle == CacheState.INITIALIZED
    }

    /**
     * Returns normally for INITIALIZED. It throws code 800600 for DISPOSED and 800100 for CREATED
     * or INITIALIZED_CACHE. Any other state falls through to the empty else branch and also
     * returns without an error.
     */
    @Throws(ChatException::class)
    protected fun requireInitialized() {
        if (!isInitialized()) {
            when (collectionLifecycle) {
                CacheState.DISPOSED -> { throw ChatException("Collection has been disposed.", 800600) }
                CacheState.CREATED, CacheState.INITIALIZED_CACHE -> { throw ChatException("Collection has not been initialized.", 800100) }
                else -> { }
            }
        }
    }

    /**
     * The state is set to DISPOSED before the handlers are removed, so isDisposed() is already
     * true while the unsubscribe calls run.
     */
    internal open fun cleanUp(clearCache: Boolean) {
        collectionLifecycle = CacheState.DISPOSED
        unregisterEventHandler()
        channelManager.removeCollection(this)
    }

    abstract fun dispose()

    /**
     * Pair this with unregisterEventHandler; both use the same observer instance and the same two
     * keys.
     */
    internal open fun registerEventHandler() {
        withEventDispatcher { subscribe(connectionObserver) }
        // Callbacks typed to GroupChannel need no OpenChannel check; those typed to BaseChannel
        // filter it out before calling a hook.
        channelManager.subscribeInternal(key = channelHandlerId, handler = object: DelegatingChannelListener(null) {
            override fun onMetaCountersCreated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {
                if (channel !is OpenChannel) {
                    onChannelEvent(SyncEventType.EVENT_CHANNEL_METACOUNTER_CREATED, channel)
                }
            }

            override fun onMetaCountersUpdated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {
                if (channel !is OpenChannel) {
                    onChannelEvent(SyncEventType.EVENT_CHANNEL_METACOUNTER_UPDATED, channel)
                }
            }

            override fun onMetaCountersDeleted(channel: BaseChannel, keys: List<String>) {
                if (channel !is OpenChannel) {
                    onChannelEvent(SyncEventType.EVENT_CHANNEL_METACOUNTER_DELETED, channel)
                }
            }

            override fun onMetaDataCreated(channel: BaseChannel, metaDataMap: Map<String, String>) {
                if (channel !is OpenChannel) {
                    onChannelEvent(SyncEventType.EVENT_CHANNEL_METADATA_CREATED, channel)
                }
            }

            override fun onMetaDataUpdated(channel: BaseChannel, metaDataMap: Map<String, String>) {
                if (channel !is OpenChannel) {
                    onChannelEvent(SyncEventType.EVENT_CHANNEL_METADATA_UPDATED, channel)
                }
            }

            override fun onMetaDataDeleted(channel: BaseChannel, keys: List<String>) {
                if (channel !is OpenChannel) {
                    onChannelEvent(SyncEventType.EVENT_CHANNEL_METADATA_DELETED, channel)
                }
            }

            override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
                if (channel !is OpenChannel) {
                    // If BaseMessage.clone returns null, the event is dropped and onMessageAdded
                    // is not called.
                    val clonedMessage = BaseMessage.clone(message)?: return
                    onMessageAdded(SyncEventType.EVENT_MESSAGE_RECEIVED, channel, clonedMessage)
                }
            }

            override fun onUserReceivedInvitation(channel: GroupChannel, inviter: User?, invitees: List<User>) {
                onChannelEvent(SyncEventType.EVENT_USER_RECEIVED_INVITATION, channel)
            }

            override fun onUserDeclinedInvitation(channel: GroupChannel, inviter: User?, invitee: User) {
                // A declined invitation is handled like a departure: if the current user declines,
                // the collection gets onSelfLeft instead of onChannelEvent.
                handleUserLeft(SyncEventType.EVENT_USER_DECLINED_INVITATION, channel, invitee)
            }

            override fun onUserLeft(channel: GroupChannel, user: User) {
                handleUserLeft(SyncEventType.EVENT_USER_LEFT, channel, user)
            }

            override fun onUserMuted(channel: BaseChannel, restrictedUser: RestrictedUser) {
                if (channel !is OpenChannel) {
                    // Only a mute aimed at the current user changes the restriction state. The
                    // channel event is forwarded in every case. With no current user, the ids
                    // never match.
                    if (restrictedUser.userId == context.currentUser?.userId) {
                        onRestrictionChanged(restrictedUser.restrictionInfo)
                    }
                    onChannelEvent(SyncEventType.EVENT_USER_MUTED, channel)
                }
            }

            override fun onUserUnmuted(channel: BaseChannel, user: User) {
                if (channel !is OpenChannel) {
                    if (user.userId == context.currentUser?.userId) {
                        // Passing null tells the hook that the current user no longer has a
                        // restriction.
                        onRestrictionChanged(null)
                    }
                    onChannelEvent(SyncEventType.EVENT_USER_UNMUTED, channel)
                }
            }

            override fun onUserJoined(channel: GroupChannel, user: User) {
                onChannelEvent(SyncEventType.EVENT_USER_JOINED, channel)
            }

            override fun onUserBanned(channel: BaseChannel, restrictedUser: RestrictedUser) {
                if (channel !is OpenChannel) {
                    // A RestrictedUser is passed as the User, so banning the current user ends in
                    // onSelfLeft, just as leaving does.
                    handleUserLeft(SyncEventType.EVENT_USER_BANNED, channel, restrictedUser)
                }
            }

            override fun onUserUnbanned(channel: BaseChannel, user: User) {
                if (channel !is OpenChannel) {
                    onChannelEvent(SyncEventType.EVENT_USER_UNBANNED, channel)
                }
            }

            override fun onChannelFrozen(channel: BaseChannel) {
                if (channel !is OpenChannel) {
                    onChannelEvent(SyncEventType.EVENT_CHANNEL_FROZEN, channel)
                }
            }

            override fun onChannelUnfrozen(channel: BaseChannel) {
                if (channel !is OpenChannel) {
                    onChannelEvent(SyncEventType.EVENT_CHANNEL_UNFROZEN, channel)
                }
            }

            override fun onChannelChanged(channel: BaseChannel) {
                if (channel !is OpenChannel) {
                    onChannelEvent(SyncEventType.EVENT_CHANNEL_CHANGED, channel)
                }
            }

            override fun onChannelDeleted(channelUrl: String, channelType: ChannelType) {
                // Only the url and type are known here, so open channels are filtered by
                // ChannelType instead of by a type check on a channel object.
                if (channelType != ChannelType.OPEN) {
                    onChannelDeleted(SyncEventType.EVENT_CHANNEL_DELETED, channelUrl, channelType)
                }
            }

            override fun onChannelHidden(channel: GroupChannel) {
                onChannelEvent(SyncEventType.EVENT_CHANNEL_HIDDEN, channel)
            }

            override fun onMessageDeleted(channel: BaseChannel, messageId: Long) {
                if (channel !is OpenChannel) {
                    onMessageDeleted(SyncEventType.EVENT_MESSAGE_DELETED, channel, messageId)
                }
            }

            override fun onMessageUpdated(channel: BaseChannel, message: BaseMessage) {
                if (channel !is OpenChannel) {
                    val clonedMessage = BaseMessage.clone(message)?: return
                    // A single updated message is wrapped in a one-element list to fit the batch
                    // hook.
                    onMessagesUpdated(SyncEventType.EVENT_MESSAGE_UPDATED, channel, listOf(clonedMessage))
                }
            }

            override fun onOperatorUpdated(channel: BaseChannel) {
                if (channel !is OpenChannel) {
                    onChannelEvent(SyncEventType.EVENT_OPERATOR_UPDATED, channel)
                }
            }

            override fun onTypingStatusUpdated(channel: GroupChannel) {
                onChannelEvent(SyncEventType.EVENT_TYPING_STATUS_UPDATED, channel)
            }

            override fun onChannelMemberCountChanged(groupChannels: List<GroupChannel>) {
                // Receives a batch of group channels in one call, with no per-channel filtering.
                onChannelMembersChanged(
                    SyncEventType.EVENT_CHANNEL_MEMBER_COUNT_CHANGED,
                    groupChannels
                )
            }

            override fun onDeliveryStatusUpdated(channel: GroupChannel) {
                onChannelEvent(SyncEventType.EVENT_DELIVERY_STATUS_UPDATED, channel)
            }

            override fun onReadStatusUpdated(channel: GroupChannel) {
                onChannelEvent(SyncEventType.EVENT_READ_STATUS_UPDATED, channel)
            }

            override fun onPinnedMessageUpdated(channel: GroupChannel) {
                onChannelEvent(SyncEventType.EVENT_PINNED_MESSAGE_UPDATED, channel)
            }

            override fun onMentionReceived(channel: BaseChannel, message: BaseMessage) {
                if (channel !is OpenChannel) {
                    onChannelEvent(SyncEventType.EVENT_MENTION, channel)
                }
            }
        })

        // A second handler under its own key. Its empty onMessageReceived means messages that
        // arrive through this handler reach no hook here; only feed read-status changes are
        // forwarded.
        channelManager.subscribeInternal(key = feedChannelHandlerId, handler = object : DelegatingChannelHandler(null) {
            override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
            }

            override fun onReadStatusUpdated(channel: FeedChannel) {
                onChannelEvent(SyncEventType.EVENT_READ_STATUS_UPDATED, channel)
            }
        })
    }

    /**
     * Removes all three subscriptions made in registerEventHandler: the observer by identity and
     * the two handlers by their instance-scoped keys.
     */
    internal open fun unregisterEventHandler() {
        Logger.dev("unregister")
        withEventDispatcher { unsubscribe(connectionObserver) }
        channelManager.unsubscribe(internalChat = true, key = channelHandlerId)
        channelManager.unsubscribe(internalChat = true, key = feedChannelHandlerId)
    }

    /**
     * Event hooks called by the channel listeners above; each one does nothing unless a subclass
     * overrides it.
     */
    protected open fun onChannelEvent(collectionEventSource: SyncEventType, channel: BaseChannel) { }
    protected open fun onChannelDeleted(collectionEventSource: SyncEventType, channelUrl: String, channelType: ChannelType) { }
    protected open fun onMessageAdded(collectionEventSource: SyncEventType, channel: BaseChannel, message: BaseMessage) { }
    protected open fun onMessageDeleted(collectionEventSource: SyncEventType, channel: BaseChannel, messageId: Long) { }
    protected open fun onMessagesUpdated(collectionEventSource: SyncEventType, channel: BaseChannel, messages: List<BaseMessage>) { }
    protected open fun onChannelMembersChanged(collectionEventSource: SyncEventType, channels: List<GroupChannel>) { }
    protected open fun onSelfLeft(collectionEventSource: SyncEventType, channel: BaseChannel) { }
    protected open fun onRestrictionChanged(restrictionInfo: RestrictionInfo?) { }

    /**
     * Connection hooks called by ConnectionCallbacks.
     */
    protected open fun onSocketConnectStarted() {}
    protected open fun onSocketConnected(connected: Boolean) { }
    protected open fun onSocketDisconnected() { }
    protected open fun onUserLoggedIn() { }
    protected open fun onUserLoggedOut() { }

    /**
     * Sorts a departure by user id. If the current user is the one who left, onSelfLeft runs;
     * otherwise onChannelEvent runs. With no current user, the safe-call gives null, which never
     * equals the user's id, so onChannelEvent runs.
     */
    private fun handleUserLeft(source: SyncEventType, channel: BaseChannel, user: User) {
        Logger.dev("onLeaveChannel() source: $source, channel: ${channel.url}, user: ${user.userId}")
        if (context.currentUser?.userId == user.userId) {
            onSelfLeft(source, channel)
        } else {
            onChannelEvent(source, channel)
        }
    }

    /**
     * Adapts ConnectionListener to the collection; as a nested class it can call the collection's
     * protected hooks directly.
     */
    private class ConnectionCallbacks(private val collection: BaseCollection) : ConnectionListener {
        override fun onLoggedIn() {
            collection.onUserLoggedIn()
        }

        override fun onLoggedOut() {
            collection.onUserLoggedOut()
        }

        override fun onSocketConnectStarted() {
            collection.onSocketConnectStarted()
        }

        override fun onSocketConnected(connected: Boolean) {
            collection.onSocketConnected(connected)
        }

        override fun onSocketDisconnected() {
            collection.onSocketDisconnected()
        }
    }
}
