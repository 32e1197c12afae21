/*
 * Routes incoming socket commands for chat channels to per-category handlers. The handlers update
 * the channel objects, persist them through the cache manager and send listener callbacks through
 * five broadcaster sets. onEvent first resolves the command's channel, using the memory cache when
 * the entry exists and is not dirty and a blocking API fetch otherwise. It then passes the channel
 * and a flag saying whether it was already cached to the matching handler, and calls the
 * completion handler last. Public methods create, fetch, update and mark channels as read through
 * the request queue, building channels from the JSON answers through the cache manager.
 * Collections register in a list guarded by synchronization, and connection commands start or stop
 * a once-per-second typing-status sweep.
 */
package app.channel2

import app.broadcast.ListenerBroadcaster
import app.channel.BaseChannel
import app.channel.ChannelDispatch
import app.channel.ChannelType
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel.HiddenState
import app.channel.OpenChannel
import app.channel.OperatorFilter
import app.channel.eitherGroupOrFeed
import app.channel2.ChannelEventCategory.*
import app.channelcache.CacheClearType
import app.channelcache.CacheDatabase
import app.channelcache.CacheManager
import app.channelcache.LocalCachePreferences
import app.command.ConnectionCommand
import app.command.ApiRequest
import app.command.Command
import app.command2.ConnectingCommand
import app.command2.CurrentUserUpdate
import app.command2.InternalDisconnectedCommand
import app.command2.LogiEventCommand
import app.command2.LogiEventNotifyCommand
import app.command2.LogoutCommand
import app.command2.ReconnectingCommand
import app.command2.SocketClosedCommand
import app.connection.ResponseHandler
import app.http.internal.RequestQueue
import app.member2.ChatMemberItem
import app.member2.MemberState
import app.member2.RestrictedUser
import app.member2.RestrictionType
import app.member2.User
import app.message.AutoResender
import app.message.MessageOperations
import app.message.MessageSender
import app.message.request.MyGroupChannelsChangeLogsRequest
import app.message.request.MyGroupChannelsChangeLogsWithOkHttpRequest
import app.net.DatabaseLifecycle
import app.openchannel.request.CreateOpenChannelParams
import app.openchannel.request.GetOpenChannelParams
import app.openchannel.request.OpenChannelCreateRequest
import app.openchannel.request.UpdateOpenChannelJsonParams
import app.openchannel.request.UpdateOpenChannelParams
import app.push.UserEventCategory
import app.query.ChangeLogsParams
import app.query.FeedChannelChangeLogsParams
import app.query.GroupChannelCollectionCreateParams
import app.query.GroupChannelCreateParams
import app.query.GroupChannelUpdateParams
import app.query.MessageListParams
import app.query.OpenChannelCreateParams
import app.query.OpenChannelUpdateParams
import app.request.channel.CreateChannelRequest
import app.request.channel.CreateChannelWithCoverRequest
import app.request.channel.CreateGroupChannelRequest
import app.request.channel.GetChannelRequest
import app.request.channel.MarkChannelsAsReadRequest
import app.request.channel.UpdateGroupChannelRequest
import app.response.ChatFacade
import app.response.CurrentUserProvider
import app.util.ApiResult
import app.util.Either
import app.util.ScheduledTask
import app.util.SelectionUtils
import app.util.TokenOrTimestamp
import app.util.getOrNull
import app.util.toTypedValue
import channel.GroupChannelParams
import chat.handler.BaseChannelAdapter
import chat.handler.BaseChannelHandler
import chat.handler.BaseCollectionHandler
import chat.handler.ChangeLogCallback
import chat.handler.OpenChannelCallback
import chat.handler.FeedChangeLogsHandler
import chat.handler.FeedChannelHandler
import chat.handler.GroupChannelHandler
import chat.handler.MessageCollectionHandler
import chat.handler.OpenChannelHandler
import chat.main.ChatSession
import com.sendbird.android.internal.stats.StatCollector
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.MessageFactory
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import command.BaseMessageUpdateRequest
import command.ChannelEventCommand
import command.DeliveryReceiptCommand
import command.MemberCountResponse
import command.SendMessageCommand
import command.PayloadCommand
import command.PollUpdateEvent
import command.ReactionEvent
import command.ReadStatusEvent
import command.ReceiveSBCommand
import command.ReceivedDeleteMessageCommand
import command.ReceivedThreadInfoCommand
import command.ReceivedUpdateMessageCommand
import command.UserEventNotice
import command.VoteEvent
import error.ChatException
import error.InvalidArgumentException
import error.MalformedDataException
import error.OperationNotSupportedException
import error.SendbirdException
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import logging.Logger
import messagecollection.BaseCollection
import messagecollection.BaseMessageCollection
import messagecollection.GroupChannelCollection
import messagecollection.GroupChannelMessageCollection
import messagecollection.NotificationGroupChannelHandler
import poll2.PollVoteEvent
import app.changelog.ChannelChangeLogSource
import qe.EventDispatcher

/**
 * The channels' hub: builds channels through the cache, handles the channel events and commands of
 * the socket, and broadcasts them to the channel handlers.
 */
internal class ChannelEventHandler(
    val context: ChatSession,
    val requestQueue: RequestQueue,
    db: CacheDatabase,
    statCollector: StatCollector,
) : ChannelChangeLogSource {

    private val statCollector = statCollector
    /**
     * The cache manager receives this handler and a callback that forwards each of its listener
     * blocks through broadcastInternal. Those blocks therefore reach only the two internal
     * broadcasters (ephemeralBroadcaster and eventHandler), never the public handler sets.
     */
    internal val channelCacheManager: CacheManager = CacheManager.create(
        context,
        requestQueue,
        this,
        db
    ) {
        broadcastInternal(it)
    }
    /**
     * Alias of the constructor's requestQueue; the class uses both names interchangeably to send
     * API requests.
     */
    internal val requestSender: RequestQueue get() = requestQueue
    /**
     * One sender instance shared by every channel built in createChannelInstance and by every
     * message collection created here. startLocalCachingJobs and stopLocalCachingJobs drive its
     * loading, starting and stopping.
     */
    private val autoResendManager: MessageOperations = MessageSender(context, this, AutoResender(this))
    /**
     * subscribe sorts public handlers into three sets by type: open channel handlers, group
     * channel handlers and other channel adapters. broadcast reaches all of them, while the
     * narrower helpers below each reach only a subset.
     */
    private val channelBroadcaster = ListenerBroadcaster<OpenChannelHandler>(true)
    private val internalBroadcaster = ListenerBroadcaster<GroupChannelHandler>(true)
    private val feedBroadcaster = ListenerBroadcaster<BaseChannelAdapter>(true)
    /**
     * Internal listeners from subscribeInternal live in this set and in eventHandler below, kept
     * apart from the public sets. removeAllChannelHandlers therefore leaves them untouched, while
     * destroy clears them too.
     */
    private val ephemeralBroadcaster = ListenerBroadcaster<DelegatingChannelListener>(false)
    private val eventHandler = ListenerBroadcaster<DelegatingChannelHandler>(false)

    /**
     * Set once the db content has been loaded into memory. It is reset only when the memory cache
     * is cleared, so repeated startLocalCachingJobs calls after reconnects skip the reload.
     */
    private val cacheLoaded = AtomicBoolean(false)
    /**
     * Holds every message collection and group channel collection created here. Every read and
     * write happens inside synchronized(collections). A connect disposes the entries of other
     * users, destroy disposes all of them, and removeCollection drops a single one.
     */
    private val collections = mutableListOf<BaseCollection>()
    /**
     * The typing-status sweep. Each connect stops the previous task before replacing it, so at
     * most one task created here runs at a time; logout and destroy stop it.
     */
    private var pendingJob: ScheduledTask? = null

    /**
     * Wall-clock milliseconds of the last accepted markAsReadAll call. Its initial 0 lets the
     * first call always pass the one-second check.
     */
    private var lastEventTs = 0L

    /**
     * Sends the edit request and hands the raw answer to onMessageUpdated. That method applies the
     * edited message to the channel before reporting to responseHandler, so listeners hear of the
     * change before the caller does.
     */
    fun updateMessage(
        channel: BaseChannel,
        command: BaseMessageUpdateRequest,
        responseHandler: ResponseHandler,
    ) {
        requestQueue.send(true, command) { result: ApiResult<*> ->
            onMessageUpdated(command, responseHandler, this, channel, result)
        }
    }

    /**
     * Same request as the overload above, but UpdateMessageResultHandler handles the answer: it
     * applies the edit and reports the built message, not the raw command, as the success value.
     */
    inline fun <reified T : BaseMessage> updateMessage(
        channel: BaseChannel,
        command: BaseMessageUpdateRequest,
        noinline responseHandler: (ApiResult<*>) -> Unit,
    ) {
        requestQueue.send(true, command, UpdateMessageResultHandler(command, responseHandler, this, channel))
    }

    /**
     * Group channels only; an event with no joined users changes nothing and broadcasts nothing.
     * Super channels keep no member list and take the count from the event data instead. Other
     * channels add each user and recount, so three joiners mean three addMember and three
     * updateJoinedMemberCount calls.
     */
    private fun handleJoinEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleJoinEvent(event: $event, channel: ${channel.summarizedToString()})")
        if (channel !is GroupChannel) return
        val joinedUsers = event.joinedUsers
        if (joinedUsers.isEmpty()) return

        // For super channels the count is set once from the event payload with the event
        // timestamp, not once per member.
        if (channel.isSuper) {
            event.data?.let { channel.setMemberCount(it, event.ts) }
        }

        for (member in joinedUsers) {
            if (!channel.isSuper) {
                channel.addMember(member, event.ts)
                channel.updateJoinedMemberCount()
            }

            // A joiner who is the current user moves this channel's own member state to JOINED,
            // for super channels too.
            if (context.currentUser?.userId == member.userId) {
                channel.myMemberState = MemberState.JOINED
            }
        }

        // The channel is persisted before any listener runs, so handlers that read the cache see
        // the joined members.
        channelCacheManager.upsertChannel(channel)

        // Group-only callbacks go through broadcastGroupChannel; broadcast channels also get a
        // member count change, since their counts are reported this way.
        broadcastGroupChannel(UserJoinedBroadcast(joinedUsers, channel))
        if (channel.isBroadcast) broadcastGroupChannel(MemberCountBroadcast(channel))
    }

    /**
     * Group channels only, and the event must carry user data. When the event also carries the
     * full channel object, the member list is re-parsed from it wholesale. Otherwise super
     * channels take the count from the user data and the rest remove the member and recount.
     */
    private fun handleLeaveEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleLeaveEvent(event: $event, channel: ${channel.summarizedToString()})")
        if (channel !is GroupChannel) return
        val userData = event.data ?: return

        val leftMember = ChatMemberItem(context, userData)
        val channelData = event.channelObject
        if (channelData != null) {
            channel.parseMembers(channelData)
        } else {
            if (channel.isSuper) {
                channel.setMemberCount(userData, event.ts)
            } else {
                channel.removeMember(leftMember)
                channel.updateJoinedMemberCount()
            }
        }

        // When the current user is the one leaving, their membership state, unread counters and
        // invite and join timestamps are all reset. The channel is then deleted from the cache
        // rather than upserted.
        val currentUser = context.currentUser
        if (currentUser?.userId == leftMember.userId) {
            channel.myMemberState = MemberState.NONE
            channel.unreadMessageCount = 0
            channel.unreadMentionCount = 0
            channel.invitedAt = 0
            channel.joinedAt = 0

            // Another member's departure only persists the updated channel.
            channelCacheManager.deleteChannel(channel.url, channel.isPublic)
        } else {
            channelCacheManager.upsertChannel(channel)
        }

        // The leaver's typing flag is cleared before the broadcasts. The returned flag decides
        // whether a typing-status broadcast follows. Broadcasts go in order: user left, member
        // count for broadcast channels, then typing.
        val needNotifyTypingStatus = channel.updateTypingStatus(leftMember, false)
        broadcastGroupChannel(UserLeftBroadcast(channel, leftMember))
        if (channel.isBroadcast) broadcastGroupChannel(MemberCountSingleBroadcast(channel))
        if (needNotifyTypingStatus) broadcastGroupChannel(TypingStatusBroadcast(channel))
    }

    /**
     * Applies a batch of counts across many channels, touching only channels already in memory
     * cache; URLs that are not cached are skipped. A group channel enters the broadcast only when
     * setMemberCount reports a change and the channel is a broadcast channel. Each list produces
     * at most one broadcast; for example, two group entries, of which one is a cached broadcast
     * channel whose count changed, give a one-element list.
     */
    private fun handleMemberCountUpdated(command: MemberCountResponse) {
        Logger.dev("handleMemberCountUpdated(command: $command)")
        val groupChannels = mutableListOf<GroupChannel>()
        for (countData in command.groupChannelMemberCountDataList) {
            val channel = channelCacheManager.getChannelFromCache(countData.channelUrl) as? GroupChannel
            if (channel?.setMemberCount(countData.obj, countData.ts) == true) {
                if (channel.isBroadcast) {
                    groupChannels += channel
                }
            }
        }

        val openChannels = mutableListOf<OpenChannel>()
        // Open channels count every cached entry, changed or not, and store the participant count
        // directly.
        for (countData in command.openChannelMemberCountDataList) {
            val channel = channelCacheManager.getChannelFromCache(countData.channelUrl) as? OpenChannel
            if (channel != null) {
                channel.participantCount = countData.participantCount
                openChannels += channel
            }
        }

        if (groupChannels.isNotEmpty()) broadcastGroupChannel(MemberCountListBroadcast(groupChannels))
        // Participant counts go through broadcastLocal, which reaches only open channel handlers.
        if (openChannels.isNotEmpty()) broadcastLocal(ParticipantCountBroadcast(openChannels))
    }

    /**
     * Feed channels are skipped. Counters are not written to the channel or cache here; each
     * non-empty set becomes one broadcast that leaves out the feed handler set.
     */
    private fun handleMetaCountersEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleMetaCountersEvent(event: $event, channel: ${channel.summarizedToString()})")
        if (channel is FeedChannel) return

        val createdMetaCounters = event.createdMetaCounter
        val updatedMetaCounters = event.updatedMetaCounter
        val deletedMetaCounterList = event.deletedMetaCounterKeys
        if (createdMetaCounters.isNotEmpty()) broadcast(false, MetaCountersCreatedBroadcast(channel, createdMetaCounters))
        if (updatedMetaCounters.isNotEmpty()) broadcast(false, MetaCountersUpdatedBroadcast(channel, updatedMetaCounters))
        if (deletedMetaCounterList.isNotEmpty()) broadcast(false, MetaCountersDeletedBroadcast(channel, deletedMetaCounterList))
    }

    /**
     * Feed channels are skipped. Created and updated entries are merged the same way with the
     * event timestamp, and the deleted keys are removed.
     */
    private fun handleMetaDataEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleMetaDataEvent(event: $event, channel: ${channel.summarizedToString()})")
        if (channel is FeedChannel) return

        val createdMetaData = event.createdMetadata
        val updatedMetaData = event.updatedMetadata
        val deletedMetaDataList = event.deletedMetadataKeys

        // The three calls run even with empty sets; only the persist and the broadcasts below
        // depend on the sets being non-empty.
        channel.upsertMetadata(createdMetaData, event.ts)
        channel.upsertMetadata(updatedMetaData, event.ts)
        channel.onMetaDataDeleted(deletedMetaDataList, event.ts)

        // One persist covers all three changes, and it happens only when at least one set had
        // entries.
        if (createdMetaData.isNotEmpty() || updatedMetaData.isNotEmpty() || deletedMetaDataList.isNotEmpty()) {
            channelCacheManager.upsertChannel(channel)
        }

        if (createdMetaData.isNotEmpty()) broadcast(false, MetaDataCreatedBroadcast(channel, createdMetaData))
        if (updatedMetaData.isNotEmpty()) broadcast(false, MetaDataUpdatedBroadcast(channel, updatedMetaData))
        if (deletedMetaDataList.isNotEmpty()) broadcast(false, MetaDataDeletedBroadcast(channel, deletedMetaDataList))
    }

    /**
     * Feed channels are skipped. The category picks the user type: a mute builds a RestrictedUser
     * with the muted restriction, while an unmute builds a plain User. Without event data nothing
     * happens.
     */
    private fun handleMuteEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleMuteEvent(event: $event, channel: ${channel.summarizedToString()})")
        if (channel is FeedChannel) return

        // Any category other than the mute category is treated as an unmute, because the
        // dispatcher sends only the two mute categories here.
        val isMuted = event.category == ChannelEventCategory.USER_CHANNEL_MUTE
        val mutedUser = event.data?.let {
            if (isMuted) {
                RestrictedUser(context, it, RestrictionType.MUTED)
            } else {
                User(context, it)
            }
        }
        if(mutedUser == null)
            return

        // Only group channels store the mute state and persist it. Open channels still produce the
        // broadcast below, without any stored change.
        if (channel is GroupChannel) {
            channel.updateMutedState(mutedUser, isMuted)
            channelCacheManager.upsertChannel(channel)
        }

        if (isMuted) {
            broadcast(false, UserMutedBroadcast(channel, mutedUser))
        } else {
            broadcast(false, UserUnmutedBroadcast(channel, mutedUser))
        }
    }

    /**
     * Stops quietly when no channel resolved or the factory can build no message from the payload.
     * Group and feed channels get one order of broadcasts, open channels another.
     */
    private fun handleNewMessage(command: PayloadCommand, channel: BaseChannel?, cacheExisted: Boolean) {
        Logger.dev("handleNewMessage(command: $command, channel: ${channel?.summarizedToString()}, cacheExisted: $cacheExisted)")
        if (channel == null) return
        val message = MessageFactory.createMessage(context, this, command) ?: return
        // refresh the current user from the sender of their own message
        val currentUser = context.currentUser
        // belongsTo also receives a null current user; the sender's properties refresh the current
        // user only for their own messages.
        if(BaseMessage.belongsTo(message, currentUser)) {
            message._sender?.let { sender ->
                currentUser?.updateProperties(sender)
            }
        }

        when (channel) {
            is GroupChannel, is FeedChannel -> {
                // The delivery handler applies the message to the group or feed channel and
                // reports whether the channel itself changed. A null result counts as unchanged.
                // Broadcasts follow in order: received, channel changed, then mention.
                val needNotifyChannelChanged =
                    ChannelDispatch.eitherGroupOrFeed(channel, GroupMessageDeliveryHandler(cacheExisted, message, this, channel)) ?: false

                broadcast(block = MessageReceivedBroadcast(channel, message))
                if (needNotifyChannelChanged) broadcast(block = ChannelChangedRelay(channel))
                if (message.isMentionedFromSomeoneToMe) broadcast(block = MentionReceivedNotifier(channel, message))
            }
            is OpenChannel -> {
                // Open channel messages reach listeners only while the channel is in the entered
                // set, but a mention of the current user is broadcast either way.
                if (OpenChannel.isEnteredChannel(channel.url)) broadcast(block = MessageReceivedNotifier(channel, message))
                if (message.isMentionedFromSomeoneToMe) broadcast(block = MentionReceivedAlert(channel, message))
            }
        }
    }

    /**
     * Feed channels are skipped. For group channels the current user's role is recomputed from the
     * operator list, and it stays untouched when no user is logged in. Both group and open
     * channels store the list with the event timestamp, then the channel is persisted and
     * broadcast without the feed handler set.
     */
    private fun handleOperatorChanged(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleOperatorChanged(event: $event, channel: ${channel.summarizedToString()})")
        if (channel is FeedChannel) return

        val operators = event.operators
        // Example: operators [a, b] with current user b gives OPERATOR; with current user c it
        // gives NONE.
        if(channel is GroupChannel) {
            context.currentUser?.let { cur->
                channel.myRole = if(operators.any { it.userId == cur.userId}) {
                    OperatorFilter.OPERATOR
                } else {
                    OperatorFilter.NONE
                }
            }
            channel.updateOperators(operators, event.ts)
        } else if (channel is OpenChannel) {
            channel.updateOperators(operators, event.ts)
        }

        channelCacheManager.upsertChannel(channel)
        broadcast(false, OperatorUpdateBroadcast(channel))
    }

    /**
     * Group channels with event data only. Persisting and broadcasting happen only when
     * updatePinnedMessage reports a change, so a stale or repeated event stays silent.
     */
    private fun handlePinMessageUpdatedEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handlePinMessageUpdatedEvent(event: $event, channel: ${channel.summarizedToString()})")
        if (channel !is GroupChannel) return
        val json = event.data ?: return

        if (channel.updatePinnedMessage(json, event.ts)) {
            channelCacheManager.upsertChannel(channel)
            broadcastGroupChannel(PinnedMessageBroadcast(channel))
        }
    }

    /**
     * Feed channels and unresolved channels are ignored. The thread info is written into cached
     * messages only for channels that support message caching, but the broadcast goes out in both
     * cases.
     */
    private fun handleThreadInfo(command: ReceivedThreadInfoCommand, channel: BaseChannel?) {
        Logger.dev("handleReceivedThreadInfoCommand(command: $command, channel: ${channel?.summarizedToString()})")
        if (channel == null || channel is FeedChannel) return
        // This updates the cached copy of the parent message, addressed by channel URL.
        if (channel.isMessageCacheSupported) channelCacheManager.updateThreadInfo(
            channel.url,
            command.threadInfoUpdateEvent
        )
        broadcast(false) {
            if (it is ThreadInfoUpdateListener) it.onThreadInfoUpdated(
                channel,
                command.threadInfoUpdateEvent
            )
        }
    }

    /**
     * Group channels with user data only. Typing state lives on the channel object alone and is
     * not persisted. Only handlers that implement GroupChannelEventListener receive the update.
     */
    private fun handleTypingEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleTypingEvent(event: $event, channel: ${channel.summarizedToString()})")
        if (channel !is GroupChannel) return
        val data = event.data ?: return
        val user = User(context, data)
        val isTyping = event.category == ChannelEventCategory.TYPING_START
        // Only the TYPING_START category sets typing; TYPING_END, the other category routed here,
        // clears it.
        channel.updateTypingStatus(user, isTyping)
        broadcastGroupChannel {
            if (it is GroupChannelEventListener) it.onTypingStatusUpdated(channel)
        }
    }

    /**
     * Group channels only. The state becomes unhidden and is persisted. The block goes to every
     * broadcaster, feed included, but only GroupChannelEventListener implementers act on it.
     */
    private fun handleUnhiddenEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleUnhiddenEvent(event: $event, channel: ${channel.summarizedToString()})")
        if (channel !is GroupChannel) return
        channel.setHiddenState(HiddenState.UNHIDDEN)
        channelCacheManager.upsertChannel(channel)
        broadcast {
            if (it is GroupChannelEventListener) {
                it.onChannelChanged(channel)
            }
        }
    }

    /**
     * Same entry checks as handleNewMessage. For group and feed channels the upsert handler
     * returns three flags: channel changed, mention received and pinned message changed, with all
     * false when the dispatch returns null. Open channels only get the message-updated callback.
     */
    private fun handleUpdatedMessage(
        command: ReceivedUpdateMessageCommand,
        channel: BaseChannel?,
        cacheExisted: Boolean
    ) {
        Logger.dev("handleUpdatedMessage(command: $command, channel: ${channel?.summarizedToString()}, cacheExisted: $cacheExisted)")
        if (channel == null) return
        val message = MessageFactory.createMessage(context, this, command) ?: return
        // The let block runs even when no user is logged in; belongsTo then receives null.
        context.currentUser.let { user ->
            if (BaseMessage.belongsTo(message, user)) {
                message._sender?.let { sender ->
                    user?.updateProperties(sender)
                }
            }
        }
        val isGroupChannel = channel is GroupChannel
        if (isGroupChannel || channel is FeedChannel) {
            val handler =
                GroupMessageUpsertHandler(context.currentUser, message, command, cacheExisted, this, channel)
            // Pinned changes also raise the generic channel-changed callback. Only group channels
            // get the dedicated pinned callback, in the last step below.
            val (needChannelChangedEvent, needMentionReceivedEvent, needPinnedMessageUpdatedEvent) =
                ChannelDispatch.eitherGroupOrFeed(channel, handler) ?: Triple(false, false, false)
            broadcast {
                if (it is GroupChannelEventListener) {
                    it.onMessageUpdated(channel, message)
                }
            }
            if (needChannelChangedEvent || needPinnedMessageUpdatedEvent) {
                broadcast { it.onChannelChanged(channel) }
            }
            if (needMentionReceivedEvent) {
                broadcast { it.onMentionReceived(channel, message) }
            }
            if (isGroupChannel && needPinnedMessageUpdatedEvent) {
                broadcastGroupChannel { it.onPinnedMessageUpdated(channel) }
            }
        } else {
            broadcast {
                if (it is OpenChannelEventListener) {
                    it.onMessageUpdated(channel, message)
                }
            }
        }
    }

    /**
     * Only block and unblock events do anything, and both blocker and blockee must be present.
     * Each pass records the channels it changed in one set, so a channel touched by both passes is
     * persisted once. When the current user is neither party, nothing changes.
     */
    private fun handleUserEvent(command: UserEventNotice) {
        Logger.dev("handleUserEvent(command: $command)")
        when (command.userEvent.category) {
            UserEventCategory.USER_BLOCK, UserEventCategory.USER_UNBLOCK -> {
                val blockingUser = command.userEvent.blocker ?: return
                val blockedUser = command.userEvent.blockee ?: return
                val isBlocked = command.userEvent.category == UserEventCategory.USER_BLOCK

                val channels = channelCacheManager.getCachedChannels()
                val updatedChannels = mutableSetOf<BaseChannel>()

                // When the current user did the blocking, each cached group or feed channel
                // updates its record of the blocked member.
                if (context.currentUser?.userId == blockingUser.userId) {
                    context.currentUser?.updateProperties(blockingUser)
                    channels.forEach {
                        ChannelDispatch.eitherGroupOrFeed(
                            it,
                            MemberBlockUpdate(blockedUser, isBlocked, updatedChannels, it)
                        )
                    }
                }

                // When the current user is the one blocked, each channel updates its record of the
                // blocker instead. If a user blocked themself, both passes run.
                if (context.currentUser?.userId == blockedUser.userId) {
                    context.currentUser?.updateProperties(blockedUser)
                    channels.forEach {
                        ChannelDispatch.eitherGroupOrFeed(
                            it,
                            MemberBlockingUpdate(blockingUser, isBlocked, updatedChannels, it)
                        )
                    }
                }

                // Persists in a single batch call, with the second argument true as used elsewhere
                // for batch upserts.
                if (updatedChannels.isNotEmpty())
                    channelCacheManager.upsertChannels(updatedChannels.toList(), true)
            }

            else -> {}
        }
    }

    /**
     * Handles the mark-as-read answer. On success it takes the channels for the given URLs, or all
     * cached channels when the list is null. It keeps those that HasUnreadFilter reports as
     * unread, resets their counts, persists them and broadcasts one change per channel. The
     * callback gets null for success and the exception for failure.
     */
    private fun onChannelsFetched(
        queriedChannelUrls: List<String>?,
        channelEventHandler: ChannelEventHandler,
        error: (SendbirdException?) -> Unit,
        userRequestResult: ApiResult<*>
    ) {
        when (userRequestResult) {
            is ApiResult.Success<*> -> {
                // The URL lookup reads only the cache, so URLs of channels that are not cached
                // contribute nothing.
                val queriedChannels = queriedChannelUrls?.let { urls ->
                    channelEventHandler.channelCacheManager.getAllCachedChannelsByUrl(urls)
                } ?: channelEventHandler.channelCacheManager.getCachedChannels()
                val channelsWithUnreadItems = mutableListOf<BaseChannel>()
                queriedChannels.forEach {
                    val hasUnread =
                        ChannelDispatch.eitherGroupOrFeed(it, HasUnreadFilter) ?: false
                    if (hasUnread) channelsWithUnreadItems.add(it)
                }
                // Counts are reset only on channels that had unread items, so channels that were
                // already read cause no persist and no callback.
                channelsWithUnreadItems.forEach {
                    ChannelDispatch.eitherGroupOrFeed(it, UnreadCountsReset)
                }

                channelEventHandler.channelCacheManager.upsertChannels(channelsWithUnreadItems, true)
                channelsWithUnreadItems.forEach {
                    channelEventHandler.broadcast { listener ->
                        listener.onChannelChanged(it)
                    }
                }
                // The error callback doubles as the completion signal, and null means success.
                error.invoke(null)
            }

            is ApiResult.Failure<*> -> error.invoke(userRequestResult.e)
        }
    }

    /**
     * Shared answer path of updateGroupChannel. The success value must be a JsonObject. The
     * channel is built as not dirty and inserted into the cache before the handler receives it.
     */
    private fun onGroupChannelCreated(
        handler: (GroupChannel?, SendbirdException?) -> Unit,
        channelEventHandler: ChannelEventHandler,
        userRequestResult: ApiResult<*>
    ) {
        when (userRequestResult) {
            is ApiResult.Success<*> -> {
                val groupChannel = channelEventHandler.channelCacheManager.createChannel(
                    ChannelType.GROUP, userRequestResult.value as JsonObject,
                    dirty = false, insert = true
                ) as GroupChannel
                handler(groupChannel, null)
            }

            is ApiResult.Failure<*> -> handler(null, userRequestResult.e)
        }
    }

    /**
     * The success value must be a ReceivedUpdateMessageCommand; anything else is reported as
     * malformed data. On success the caller receives the raw command value, not the built message,
     * unlike UpdateMessageResultHandler.
     */
    private fun onMessageUpdated(
        command: BaseMessageUpdateRequest,
        responseHandler: ResponseHandler,
        channelEventHandler: ChannelEventHandler,
        channel: BaseChannel,
        userRequestResult: ApiResult<*>
    ) {
        when (userRequestResult) {
            is ApiResult.Success<*> -> {
                // A SendbirdException from handleUpdateMessageResponse is reported as a failure,
                // and the later success report is skipped by the return.
                if (userRequestResult.value is ReceivedUpdateMessageCommand) {
                    try {
                        handleUpdateMessageResponse(
                            channelEventHandler,
                            command,
                            channel,
                            userRequestResult.value as ReceivedUpdateMessageCommand
                        )
                    } catch (e: SendbirdException) {
                        responseHandler.onResult(ApiResult.Failure<Nothing>(e))
                        return
                    }
                } else {
                    // The payload and the unexpected answer both go into the message so the log
                    // shows what arrived.
                    val error = MalformedDataException("Failed to parse response in updateMessage() for meta array keys. updateCommand=${command.payload}, received=${userRequestResult.value}")
                    Logger.warn(error.message)
                    responseHandler.onResult(ApiResult.Failure<Nothing>(error))
                    return
                }
                // Reached only after handleUpdateMessageResponse returned normally, so listeners
                // have already been told of the edit.
                responseHandler.onResult(ApiResult.Success(userRequestResult.value))
            }

            is ApiResult.Failure<*> -> responseHandler.onResult(userRequestResult)
        }
    }

    /**
     * Shared answer path of updateOpenChannel. The channel is built and cached even when no
     * handler was given; a null handler just means no one is told.
     */
    private fun onOpenChannelCreated(
        channelEventHandler: ChannelEventHandler,
        handler: OpenChannelCallback?,
        userRequestResult: ApiResult<*>
    ) {
        when (userRequestResult) {
            is ApiResult.Success<*> -> {
                val openChannel = channelEventHandler.channelCacheManager.createChannel(
                    ChannelType.OPEN, userRequestResult.value as JsonObject,
                    dirty = false, insert = true
                ) as OpenChannel
                handler?.onResult(openChannel, null)
            }

            is ApiResult.Failure<*> -> handler?.onResult(null, userRequestResult.e)
        }
    }

    /**
     * Builds the edited message and rejects any result that is not a message. For group and feed
     * channels it refreshes the sender's member record, stores the message and patches the last
     * message when needed. It then broadcasts the ack, a channel change, and for group channels a
     * pinned change. Open channels get only the current-user refresh.
     */
    private fun handleUpdateMessageResponse(
        channelEventHandler: ChannelEventHandler,
        updateCommand: BaseMessageUpdateRequest,
        channel: BaseChannel,
        updateResponse: ReceivedUpdateMessageCommand
    ) {
        try {
            Logger.dev("handleUpdateMessageResponse(command: $updateResponse, channel: ${channel.summarizedToString()})")
            val result = MessageFactory.createMessage(
                channelEventHandler.context,
                channelEventHandler,
                updateResponse
            )
            if (result !is BaseMessage) {
                val e = MalformedDataException("Failed to create BaseMessage in handleUpdateMessageResponse() with command [${updateResponse.payload}]")
                Logger.warn(e.message)
                throw e
            }
            channelEventHandler.context.currentUser.let {
                if (BaseMessage.belongsTo(result, it)) {
                    result._sender?.let { sender -> it?.updateProperties(sender) }
                }
            }
            if (channel is GroupChannel || channel is FeedChannel) {
                val (needNotifyChannelChanged, needNotifyPinnedMessageChanged) =
                    ChannelDispatch.eitherGroupOrFeed(channel) {
                        var shouldSetLastMessage = false
                        var requirePinnedMessageChangedNotification = false
                        val updatedUser = result._sender
                        // getMember receives a null id when the message has no sender; the member
                        // update then runs only when both sides exist.
                        val updatedMember = it.getMember(updatedUser?.userId)
                        if (updatedUser != null && updatedMember != null) {
                            updatedMember.updateProperties(updatedUser)
                        }
                        channelEventHandler.channelCacheManager.upsertMessagesAndNotify(
                            channel,
                            listOf(result)
                        )
                        // The last message is replaced only when it is the same message and the
                        // edit is newer. For example, a stored updatedAt of 100 against an edit at
                        // 150 replaces it and persists the channel, while 150 against 150 leaves
                        // it alone.
                        it.lastMessage?.let { lastMessage ->
                            if (lastMessage.messageId == result.messageId &&
                                lastMessage.updatedAt < result.updatedAt
                            ) {
                                it.lastMessage = result
                                channelEventHandler.channelCacheManager.upsertChannel(channel)
                                shouldSetLastMessage = true
                            }
                        }
                        // Only group channels can report a pinned change; feed channels always
                        // leave this flag false.
                        if (channel is GroupChannel &&
                            MemberUtils.isPinnedMessageUpdated(it, result)
                        )
                            requirePinnedMessageChangedNotification = true
                        shouldSetLastMessage to requirePinnedMessageChangedNotification
                    } ?: (false to false)

                // The ack reaches internal listeners only, and it is sent before the public
                // channel-changed and pinned callbacks.
                channelEventHandler.broadcastInternal { it.onMessageUpdateAckReceived(channel, result) }
                if (needNotifyChannelChanged || needNotifyPinnedMessageChanged)
                    channelEventHandler.broadcast { it.onChannelChanged(channel) }
                if (channel is GroupChannel && needNotifyPinnedMessageChanged) {
                    channelEventHandler.broadcastGroupChannel { it.onPinnedMessageUpdated(channel) }
                }
            }
        } catch (e: SendbirdException) {
            throw e
        }
    }

    /**
     * Group-only callbacks reach the ephemeral internal listeners first, then the public group
     * handlers. Open, feed and eventHandler subscribers are skipped.
     */
    fun broadcastGroupChannel(handler: Function1<GroupChannelHandler, Unit>) {
        ephemeralBroadcaster.broadcast(handler)
        internalBroadcaster.broadcast(handler)
    }

    /**
     * Reaches only public open channel handlers; internal listeners never see these callbacks.
     */
    private fun broadcastLocal(handler: Function1<OpenChannelHandler, Unit>) {
        channelBroadcaster.broadcast(handler)
    }

    /**
     * On success the channels in "updated" are built as group channels and the URLs in "deleted"
     * are removed from the cache. The callback then gets both lists, has_more (false when absent)
     * and next (null when absent). A failure reaches the callback only as an error, and only when
     * a callback was given.
     */
    private fun handleChangeLogResponse(callback: ChangeLogCallback?, response: ApiResult<JsonObject>) {
        when (response) {
            is ApiResult.Success -> {
                val result = response.value
                val updatedGroupChannels = mutableListOf<GroupChannel>()

                try {
                    val updatedArray: JsonArray? = result.getOrNull<JsonArray>("updated")
                    // Array entries that are not objects are dropped, and results that are not
                    // group channels are filtered out. For example, two objects and one string
                    // give at most two channels.
                    channelCacheManager.createChannels(
                        ChannelType.GROUP,
                        updatedArray?.mapNotNull { it.toTypedValue<JsonObject>() } ?: emptyList(),
                        false,
                        true
                    ).filterIsInstance<GroupChannel>().forEach { groupChannel ->
                        updatedGroupChannels.add(groupChannel)
                    }
                } catch (e: SendbirdException) {
                    callback?.onResult(null, null, false, null, e)
                    return
                }

                // Deleted URLs are removed from the cache before the callback runs, so the
                // callback never sees them as cached. Non-string entries are skipped.
                val deletedArray: JsonArray? = result.getOrNull<JsonArray>("deleted")
                val deletedChannelUrlList = deletedArray?.mapNotNull { it.toTypedValue<String>() } ?: emptyList()
                channelCacheManager.deleteChannels(deletedChannelUrlList)

                // Example: {"has_more": true, "next": "t2"} gives hasMore true and next "t2". An
                // answer without those keys gives false and null.
                val hasMore = result.getOrNull<Boolean>("has_more") ?: false
                val next = result.getOrNull<String>("next")
                if (callback != null) {
                    callback.onResult(updatedGroupChannels, deletedChannelUrlList, hasMore, next, null)
                }
            }

            is ApiResult.Failure -> {
                // Without a callback a failed request is dropped silently; nothing else here
                // reacts to it.
                if (callback != null) {
                    val errorCode = response.e
                    callback.onResult(
                        updated = null,
                        deletedChannelUrls = null,
                        hasMore = false,
                        next = null,
                        error = errorCode
                    )
                }
            }
        }
    }

    companion object {
        /**
         * 타이핑 상태 체크 및 정리
         */
        private fun checkTypingStatuses(handler: ChannelEventHandler, o2: Any?) {
            // Run by the once-per-second scheduled task. Only channels for which
            // invalidateTypingStatus returns true broadcast, so idle channels cause no callbacks.
            handler.channelCacheManager.getCachedGroupChannels().forEach { channel ->
                if (channel.invalidateTypingStatus()) {
                    handler.broadcastGroupChannel { it.onTypingStatusUpdated(channel) }
                }
            }
        }
    }

    /**
     * Feed channels are skipped. A ban builds a RestrictedUser with the banned restriction, an
     * unban a plain User, and missing data ends the handler. Unbans change no stored state and
     * only broadcast.
     */
    private fun handleBanEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleBanEvent(event: $event, channel: ${channel.summarizedToString()})")

        if (channel is FeedChannel) {
            return
        }

        val isBanned = event.category == USER_CHANNEL_BAN
        val user = event.data?.let {
            if (isBanned) RestrictedUser(context, it, RestrictionType.BANNED) else User(context, it)
        } ?: return

        // handle group channel
        when {
            // A group channel ban works like a leave. Super channels take the count from the event
            // data, which is non-null here because the user was built from it. Other channels
            // remove the member and recount.
            isBanned && channel is GroupChannel -> {
                if (channel.isSuper) {
                    channel.setMemberCount(event.data!!, event.ts)
                } else {
                    channel.removeMember(user)
                    channel.updateJoinedMemberCount()
                }

                if (context.currentUser?.userId == user.userId) {
                    channel.myMemberState = MemberState.NONE
                    channel.unreadMessageCount = 0
                    channel.unreadMentionCount = 0
                    channel.invitedAt = 0L
                    channel.joinedAt = 0L
                    channelCacheManager.deleteChannel(channel.url, channel.isPublic)
                } else {
                    channelCacheManager.upsertChannel(channel)
                }
            }
            // The group branch is checked first, so this branch sees only non-group channels, in
            // practice open channels. Banning the current user there drops the channel from the
            // entered set without touching the cache.
            isBanned && context.currentUser?.userId == user.userId -> {
                // 현재 사용자가 Open Channel에서 차단되었을 경우 참여 채널에서 제거
                OpenChannel.removeChannelFromEntered(channel.url)
            }
        }

        // The feed handler set is excluded from both broadcasts, matching the early return for
        // feed channels.
        if (isBanned) {
            broadcast(false) { handler -> UserBannedBroadcast(channel, user).callHandler(handler) }
        } else {
            broadcast(false) { handler -> UserUnbannedBroadcast(channel, user).callHandler(handler) }
        }
    }

    /**
     * Dispatches a channel event by category. For categories whose useWithoutCache is true and a
     * channel that came from the cache, the channel is first fetched again from the API and
     * rebuilt in the cache. Any failure of that fetch drops the event without a broadcast.
     * Categories not listed fall into the empty branch.
     */
    private fun handleChannelEvent(
            command: ChannelEventCommand,
            channel: BaseChannel,
            cacheExisted: Boolean
    ) {
        val event = command.channelEvent
        Logger.dev(
                "handleChannelEvent(command: $command, category: ${event.category}, channel: ${channel.summarizedToString()})"
        )

        var targetChannel = channel
        // 캐시 없이 처리해야 하는 이벤트는 서버에서 채널을 다시 받아옴
        if (cacheExisted && event.category.useWithoutCache()) {
            // The refetch blocks the calling thread until the answer arrives.
            try {
                val channelType = channel.channelType
                val channelUrl = channel.url
                // An empty URL is thrown here only to reach the catch below, which ends the
                // handler.
                if (channelUrl.isEmpty()) {
                    val e = InvalidArgumentException("channelUrl shouldn't be empty.")
                    Logger.w(e.message)
                    throw e
                }
                channelCacheManager.getChannelFromCache(channelUrl)
                val request: ApiRequest = when (channelType) {
                    ChannelType.OPEN -> GetOpenChannelParams(channelUrl, true)
                    ChannelType.GROUP -> GetChannelRequest(channelUrl, true)
                    ChannelType.FEED -> GroupChannelParams(channelUrl, true)
                }
                Logger.dev("fetching channel from api: $channelUrl")
                // get() waits for the queued request; a failure is rethrown so the shared catch
                // handles it.
                when (val response = requestSender.send(request).get()) {
                    is ApiResult.Success -> {
                        Logger.dev("return from remote")
                        targetChannel = channelCacheManager.createChannel(channelType, response.value, false, true) as BaseChannel
                    }
                    is ApiResult.Failure -> throw response.e
                }
            } catch (e: SendbirdException) {
                // The event is abandoned: no state changes and no callbacks for it.
                return
            }
        }

        with(targetChannel) {
            // with(targetChannel) makes `this` the refetched instance when a refetch happened, so
            // each handler works on the fresh channel.
            when (event.category) {
                CHANNEL_INVITE -> handleInviteEvent(event, this)
                CHANNEL_DECLINE_INVITE -> handleDeclineInviteEvent(event, this)
                CHANNEL_JOIN -> handleJoinEvent(event, this)
                CHANNEL_LEAVE -> handleLeaveEvent(event, this)
                TYPING_START, TYPING_END -> handleTypingEvent(event, this)
                CHANNEL_ENTER, CHANNEL_EXIT -> handleEnterExitEvent(event, this)
                USER_CHANNEL_MUTE, USER_CHANNEL_UNMUTE -> handleMuteEvent(event, this)
                USER_CHANNEL_BAN, USER_CHANNEL_UNBAN -> handleBanEvent(event, this)
                CHANNEL_FREEZE, CHANNEL_UNFREEZE -> handleFreezeEvent(event, this)
                CHANNEL_PROP_CHANGED -> handleChannelPropChanged(event, this)
                CHANNEL_META_DATA_CHANGED -> handleMetaDataEvent(event, this)
                CHANNEL_META_COUNTERS_CHANGED -> handleMetaCountersEvent(event, this)
                CHANNEL_PINNED_MESSAGE_UPDATED -> handlePinMessageUpdatedEvent(event, this)
                CHANNEL_HIDDEN -> handleHiddenEvent(event, this)
                CHANNEL_UNHIDDEN -> handleUnhiddenEvent(event, this)
                CHANNEL_OPERATOR_CHANGED -> handleOperatorChanged(event, this)
                else -> {} // Do nothing
            }
        }
    }

    /**
     * Runs when no channel could be resolved. Only the channel-deleted category acts: open
     * channels leave the entered set, the cache entry is deleted by URL, and every broadcaster,
     * feed included, hears of it.
     */
    private fun handleChannelEventCommandIfChannelNotExist(event: ChannelEvent) {
        Logger.dev("handleChannelEventCommandIfChannelNotExist(event: $event)")

        if (event.category != CHANNEL_DELETED) {
            return
        }

        // The entered set is separate from the cache, so open channels are dropped from both.
        if (event.isOpenChannel) {
            OpenChannel.removeChannelFromEntered(event.channelUrl)
        }
        channelCacheManager.deleteChannel(event.channelUrl)
        broadcast { handler -> ChannelDeletedBroadcast(event).callHandler(handler) }
    }

    /**
     * 채널 속성이 변경되었을 때 호출됩니다.
     */
    private fun handleChannelPropChanged(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleChannelPropChanged(event: $event, channel: ${channel.summarizedToString()})")

        // For group or feed channels with the unread mention count disabled, the count is zeroed
        // and the channel persisted. In every other case nothing is persisted, but the change
        // broadcast below goes out for all channel types.
        channel.eitherGroupOrFeed { groupChannel ->
            if (!groupChannel.isMyUnreadMentionCountEnabled) {
                groupChannel.unreadMentionCount = 0
                channelCacheManager.upsertChannel(channel)
            }
        }

        broadcast { handler -> ChannelChangedRelay(channel).callHandler(handler) }
    }

    /**
     * Runs on each connect. It restarts the typing sweep, then disposes the collections of any
     * other user with cache clearing. Example: collections of users a and b with a logged in leave
     * only a's. Collections made with no user ("no_user") are always disposed here when a user is
     * present.
     */
    private fun handleConnectedCommand() {
        Logger.dev("handleConnectedCommand")
        pendingJob?.stop()
        // Checks typing statuses every 1000 ms until logout or destroy stops it.
        pendingJob = ScheduledTask("cm-tss", 1000L, true, { checkTypingStatuses(this, it) }, null)
        pendingJob?.start()
        // Without a current user the collection cleanup is skipped and only the sweep restarts.
        context.currentUser?.let { currentUser ->
            synchronized(collections) {
                // 현재 로그인한 사용자가 아닌 경우, collection 날리기
                collections.filter { collection ->
                    collection.userId != currentUser.userId
                }.also { collectionsToDispose ->
                    collections.removeAll { it.userId != currentUser.userId }
                    collectionsToDispose.forEach { collection ->
                        Logger.i("Logged in with different userId. disposing ${collection.instanceId}")
                        collection.cleanUp(clearCache = true)
                    }
                }
            }
        }
    }

    /**
     * Login commands count as connected. Logout stops the typing sweep. Disconnect, socket-closed,
     * connecting and reconnecting states change nothing, so the sweep keeps running through
     * reconnects.
     */
    private fun handleConnectionStatus(command: app.command2.Command) {
        when (command) {
            is LogiEventCommand,
            is LogiEventNotifyCommand -> {
                // 서버와 연결이 맺어졌을때.
                handleConnectedCommand()
            }
            // 사용자 로그아웃 명령
            is LogoutCommand -> {
                pendingJob?.stop()
            }
            is InternalDisconnectedCommand,
            is  SocketClosedCommand,
            is  ConnectingCommand,
            is  ReconnectingCommand -> {
            }
        }
    }

    /**
     * 채널 초대 거절 이벤트를 처리합니다.
     */
    private fun handleDeclineInviteEvent(event: ChannelEvent, channel: BaseChannel) {
        // Open channels are ignored, and the event must name an invitee; the inviter may be null.
        // MemberLeaveHandler applies the decline to group or feed channels, but only group
        // channels broadcast it.
        Logger.dev("handleDeclineInviteEvent(event: $event, channel: ${channel.summarizedToString()})")

        if (channel is OpenChannel) {
            return
        }

        val inviter = event.inviter
        val invitee = event.invitee ?: return

        // The handler receives this event handler and the channel so it can persist through the
        // cache manager.
        channel.eitherGroupOrFeed(MemberLeaveHandler(event, invitee, this, channel))

        if (channel is GroupChannel) {
            broadcastGroupChannel { handler -> DeclineInvitationBroadcast(channel, inviter, invitee).callHandler(handler) }
        }
    }

    /**
     * 메시지 삭제 이벤트를 처리합니다.
     */
    private fun handleDeletedMessage(
        command: ReceivedDeleteMessageCommand,
        channel: BaseChannel?
    ) {
        // Needs a resolved channel and a message id. The message is removed from the cache by id
        // whether or not the channel supports message caching. The broadcast reaches every
        // broadcaster, feed included.
        Logger.dev("handleDeletedMessage(command: $command, channel: ${channel?.summarizedToString()})")
        if (channel == null) return
        val messageId = command.messageId ?: return
        // 캐시에서 메시지 삭제
        channelCacheManager.deleteMessagesByIds(channel.url, listOf(messageId))
        broadcast { handler -> MessageDeletedBroadcast(channel, messageId).callHandler(handler) }
    }

    /**
     * 배달 영수증 이벤트를 처리합니다.
     */
    private fun handleDeliveryEventCommand(command: DeliveryReceiptCommand, channel: BaseChannel?, cacheExisted: Boolean) {
        // Group channels only. Receipts are written into the channel only when it came from the
        // cache, but any non-empty update persists the channel either way.
        Logger.dev("handleDeliveryEventCommand(command: $command, channel: ${channel?.summarizedToString()}, cacheExisted: $cacheExisted)")

        // 채널이 null이면 처리 종료
        if (channel == null) return

        // 그룹 채널만 처리
        (channel as? GroupChannel)?.run {
            // 캐시가 존재하면 각 유저의 배달 정보 업데이트
            if (cacheExisted) {
                // Each value is stored as a Long timestamp for its user key.
                for ((key, value) in command.updated) {
                    updateDeliveryReceipt(key, value.toLong())
                }
            }

            // 업데이트된 정보가 있는 경우에만 캐시 업데이트
            if (command.updated.isNotEmpty()) {
                channelCacheManager.upsertChannel(this) // 채널 정보 캐싱
            }

            // 배달 상태 브로드캐스트 (현재 사용자와 관련된 정보 제외)
            context.currentUser?.userId?.let { currentUserId ->
                if (!command.updated.containsKey(currentUserId) || command.updated.size > 1) {
                    // Reached unless the only entry is the current user's own receipt. For
                    // example, {me} alone broadcasts nothing, {me, bob} broadcasts, and an empty
                    // map broadcasts too. No logged-in user means no broadcast.
                    broadcastGroupChannel { handler ->
                        DeliveryStatusBroadcast(this).callHandler(handler)
                    }
                }
            }
        }
    }

    /**
     * 채널 입장/퇴장 이벤트를 처리합니다.
     */
    private fun handleEnterExitEvent(event: ChannelEvent, channel: BaseChannel) {
        // Open channels with user data only. The participant count changes only when the event
        // carries one, yet both the enter/exit broadcast and the count-changed broadcast always
        // follow, to open channel handlers only.
        Logger.dev(
            "handleEnterExitEvent(event: $event, channel: ${channel.summarizedToString()}) participantCount: ${event.participantCount}"
        )

        // 오픈 채널이 아니면 처리 종료
        if (channel !is OpenChannel) return

        // 이벤트 데이터에서 사용자 정보 추출
        val user = event.data?.let { User(context, it) } ?: return

        // 참가자 수 업데이트
        event.participantCount?.let {
            // A missing count keeps the previous value, so the count-changed broadcast may then
            // report an unchanged count.
            channel.participantCount = it
        }

        // 사용자의 입장/퇴장 브로드캐스트
        if (event.category == CHANNEL_ENTER) {
            broadcastLocal { handler -> UserEnteredBroadcast(channel, user).callHandler(handler) }
        } else {
            broadcastLocal { handler -> UserExitedBroadcast(channel, user).callHandler(handler) }
        }

        // 참가자 수 변경 브로드캐스트
        broadcastLocal { handler ->
            ParticipantCountChangedBroadcast(channel).callHandler(handler)
        }
    }

    /**
     * 채널 동결/해제 이벤트를 처리합니다.
     */
    private fun handleFreezeEvent(event: ChannelEvent, channel: BaseChannel) {
        // Feed channels are skipped. When the event has no frozen flag the channel is neither
        // changed nor persisted, but the category still decides which broadcast is sent.
        Logger.dev("handleFreezeEvent(event: $event, channel: ${channel.summarizedToString()})")

        // 피드 채널은 처리하지 않음
        if (channel is FeedChannel) {
            return
        }

        // 이벤트에서 동결 상태 가져와서 채널에 설정
        event.isFrozen?.let {
            // The flag is applied and persisted in one step, so the cache and the broadcast agree.
            channel.apply {
                setFrozen(it)
                channelCacheManager.upsertChannel(this) // 채널 정보 캐싱
            }
        }

        // 동결 상태 변경 브로드캐스트
        if (event.category == CHANNEL_FREEZE) {
            // Feed handlers are excluded from both broadcasts.
            broadcast(false) { handler -> ChannelFrozenBroadcast(channel).callHandler(handler) }
        } else {
            broadcast(false) { handler -> ChannelUnfrozenBroadcast(channel).callHandler(handler) }
        }
    }

    /**
     * Group channels only. Hiding with previous messages hidden clears the unread counts and
     * refreshes the message offset from the event. The hidden state then follows allowAutoUnhide:
     * true and null both allow auto-unhide, and false prevents it. The channel is persisted and
     * group handlers are told.
     */
    private fun handleHiddenEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleHiddenEvent(event: $event, channel: ${channel.summarizedToString()})")

        // 그룹 채널이 아니면 처리하지 않음
        if (channel !is GroupChannel) {
            return
        }

        // 이전 메시지를 숨겨야 하는 경우, 채널의 읽지 않은 메시지 수와 읽지 않은 멘션 수 초기화
        if (event.hidePreviousMessages) {
            channel.unreadMessageCount = 0
            channel.unreadMentionCount = 0

            // 메시지 오프셋 갱신 (실패는 무시)
            try {
                // get() waits for the offset update; any exception is swallowed, so hiding still
                // goes ahead.
                channel.parseMessageOffset(event.toJsonObject()).get()
            } catch (e: Exception) {
            }
        }

        // 자동 숨기기 해제 여부에 따라 숨기기 상태 설정
        channel.hiddenState = when {
            event.allowAutoUnhide == true -> HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE
            event.allowAutoUnhide == false -> HiddenState.HIDDEN_PREVENT_AUTO_UNHIDE
            else -> HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE
        }
        channelCacheManager.upsertChannel(channel)

        // 채널 숨김 브로드캐스트
        broadcastGroupChannel { handler ->
            ChannelHiddenBroadcast(channel).invoke(handler)
        }
    }

    /**
     * 커맨드 이벤트를 처리합니다.
     */
    private fun handleCommandEvent(command: ConnectionCommand) {
        // Connection state commands go to handleConnectionStatus. A current-user update is applied
        // to every cached group or feed channel through MemberUpdateAction; open channels are
        // skipped by eitherGroupOrFeed.
        if (command is app.command2.Command) {
            handleConnectionStatus(command)
        } else if (command is CurrentUserUpdate) {
            channelCacheManager.getCachedChannels().forEach { channel ->
                channel.eitherGroupOrFeed(
                        MemberUpdateAction(command)
                )
            }
        }
    }

    /**
     * Open channels are ignored. Super group channels take the count from the event data. Every
     * invitee goes through JoinedMemberMapper, then the channel is persisted. Only group channels
     * broadcast, so feed channels are updated silently.
     */
    private fun handleInviteEvent(channelInvitation: ChannelEvent, baseChannel: BaseChannel) {
        Logger.dev("handleInviteEvent(event: $channelInvitation, channel: ${baseChannel.summarizedToString()})")
        if (baseChannel is OpenChannel) return

        val isGroupChannel = baseChannel is GroupChannel
        if (isGroupChannel && (baseChannel as GroupChannel).isSuper) {
            // Super channels keep no member list, so the count arrives in the event data rather
            // than from adding members.
            channelInvitation.data?.let { (baseChannel as GroupChannel).setMemberCount(it, channelInvitation.ts) }
        }

        val inviter = channelInvitation.inviter
        // Each invitee is mapped to the channel's own member instance when one exists; null
        // results from the dispatch are dropped.
        val invitees = channelInvitation.invitees.mapNotNull { invitee ->
            baseChannel.eitherGroupOrFeed(JoinedMemberMapper(invitee, this, channelInvitation))
        }

        channelCacheManager.upsertChannel(baseChannel)

        if (isGroupChannel) {
            broadcastGroupChannel(UserInvitationBroadcast(baseChannel as GroupChannel, inviter, invitees))
        }
    }

    /**
     * Broadcasts ChannelHandler to all kinds of channels.
     */
    internal fun broadcast(withFeedChannel: Boolean = true, block: (BaseChannelHandler) -> Unit) {
        // The order is fixed: ephemeral internal, delegating internal, open, group, then feed
        // handlers. Callers pass false for events that feed channels do not take part in, such as
        // meta data, mutes and bans.
        ephemeralBroadcaster.broadcast(block)
        eventHandler.broadcast(block)
        channelBroadcaster.broadcast(block)
        internalBroadcaster.broadcast(block)

        // The feed set is the only one that can be skipped.
        if (withFeedChannel) {
            feedBroadcaster.broadcast(block)
        }
    }

    /**
     * Broadcasts to the FeedChannel handlers.
     */
    internal fun broadcastFeedChannel(block: (BaseChannelAdapter) -> Unit) {
        // Only the delegating internal listeners and the feed handlers; the group and open sets
        // are skipped.
        eventHandler.broadcast(block)
        feedBroadcaster.broadcast(block)
    }

    /**
     * This event broadcaster is not a public [BaseChannelHandler] broadcaster but a broadcaster
     * for exclusive use inside the internal SDK modules.
     */
    internal fun broadcastInternal(block: (ChannelEventListener) -> Unit) {
        // The ephemeral listeners run before the delegating listeners.
        ephemeralBroadcaster.broadcast(block)
        eventHandler.broadcast(block)
    }

    /**
     * Clears cached messages of the channel.
     */
    internal fun clearCachedMessages(channelUrl: String): SendbirdException? {
        // Returns the error instead of throwing it, and null means the messages were deleted. Any
        // exception from the cache is wrapped with its cause.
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
        messageListParams: MessageListParams,
        timestamp: Long,
        handler: BaseCollectionHandler?,
        withEventDispatcher: ((EventDispatcher) -> Unit) -> Unit,
    ): BaseMessageCollection {
        // Non-positive page sizes are replaced with 40 on the caller's params object, so the
        // change stays visible to the caller. For example, 0 or -5 becomes 40, while 10 stays 10.
        if (messageListParams.previousResultSize <= 0) {
            Logger.w("-- warning (previous size is set the default value)")
            messageListParams.previousResultSize = 40
        }
        if (messageListParams.nextResultSize <= 0) {
            Logger.w("-- warning (next size is set the default value)")
            messageListParams.nextResultSize = 40
        }

        // Group channels get a message collection and feed channels a notification collection; any
        // other channel type throws. Each new collection is registered in collections before it is
        // returned.
        val channelCollection: BaseMessageCollection = when (channel) {
            is GroupChannel -> {
                // With no logged-in user the collection is tagged "no_user", so the next connect
                // with a real user disposes it.
                GroupChannelMessageCollection(
                    context = context,
                    channelManager = this,
                    messageManager = autoResendManager,
                    withEventDispatcher = withEventDispatcher,
                    userId = context.currentUser?.userId ?: "no_user",
                    channel = channel,
                    params = messageListParams,
                    timestampAnchor = timestamp,
                    statCollector = statCollector,
                ).apply {
                    // A handler of the wrong subtype is simply not attached; no error is raised.
                    if (handler is MessageCollectionHandler) {
                        messageCollectionHandler = handler
                    }

                    synchronized(collections) { collections.add(this) }
                }
            }
            is FeedChannel -> {
                NotificationGroupChannelHandler(
                    context = context,
                    channelManager = this,
                    messageManager = autoResendManager,
                    withEventDispatcher = withEventDispatcher,
                    userId = context.currentUser?.userId ?: "no_user",
                    channel = channel,
                    params = messageListParams,
                    initialTs = timestamp,
                    statCollector = statCollector,
                ).apply {
                    if (handler is FeedChannelHandler) {
                        notificationCollectionHandler = handler
                    }

                    synchronized(collections) { collections.add(this) }
                }
            }
            else -> {
                throw OperationNotSupportedException("Channel type is not supported in MessageCollection.")
            }
        }

        return channelCollection
    }

    // Creates the channel instance through the cache manager
    @Throws(SendbirdException::class)
    inline fun <reified T : BaseChannel> createChannel(type: ChannelType, channelObject: JsonObject, applyCacheFrontAction: Boolean, removeUnreadMentionCount: Boolean): T {
        // The reified cast throws a ClassCastException when the channel built by the cache manager
        // is not a T.
        return channelCacheManager.createChannel(type, channelObject, applyCacheFrontAction, removeUnreadMentionCount) as T
    }

    /**
     * Each channel instance receives this handler and the shared message sender, so its own
     * requests and events flow back through this class.
     */
    internal fun createChannelInstance(type: ChannelType, obj: JsonObject): BaseChannel =
        when (type) {
            ChannelType.OPEN -> OpenChannel(context, this, autoResendManager, obj)
            ChannelType.GROUP -> GroupChannel(context, this, autoResendManager, obj)
            ChannelType.FEED -> FeedChannel(context, this, autoResendManager, obj)
        }

    @Throws(SendbirdException::class)
    inline fun <reified T : BaseChannel> createChannels(type: ChannelType, channelObjects: List<JsonObject>, applyCacheFrontAction: Boolean, removeUnreadMentionCount: Boolean): List<T> {
        // Unlike createChannel, channels that are not a T are dropped by the filter rather than
        // failing the call.
        return channelCacheManager.createChannels(type, channelObjects, applyCacheFrontAction, removeUnreadMentionCount).filterIsInstance<T>()
    }

    /**
     * Create GroupChannel
     */
    fun createGroupChannel(params: GroupChannelCreateParams, handler: (GroupChannel?, Boolean, SendbirdException?) -> Unit) {
        // A cover file (Right) goes into a request that uploads it; otherwise the cover URL (Left)
        // is sent, or null when no cover is set. The answer is built into a cached group channel,
        // and the handler also gets the is_created flag from the answer.
        val coverUrlOrImage = params.coverUrlOrImage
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
                override fun onResult(response: ApiResult<*>) {
                    when (response) {
                        is ApiResult.Success -> {
                            val obj = (response.value) as JsonObject
                            val channel = channelCacheManager.createChannel(ChannelType.GROUP, obj, false, true) as GroupChannel
                            // A missing is_created key is reported as false.
                            handler.invoke(channel, obj.getOrNull<Boolean>("is_created") ?: false, null)
                        }
                        is ApiResult.Failure -> {
                            handler.invoke(null, false, response.e)
                        }
                    }
                }
            },
        )
    }

    @Suppress("DEPRECATION")
    fun createGroupChannelCollection(params: GroupChannelCollectionCreateParams, withEventDispatcher: ((EventDispatcher) -> Unit) -> Unit): GroupChannelCollection {
        // The query is copied, so later edits to params do not affect the collection. The handler
        // is set before the collection is registered.
        return GroupChannelCollection(context, this, withEventDispatcher, context.currentUser?.userId ?: "no_user", params.query.copy()).apply {
            setGroupChannelCollectionHandler(params.groupChannelCollectionHandler)
            synchronized(collections) { collections.add(this) }
        }
    }

    // Time of the last mark-as-read-all request, used for rate limiting.

    fun createOpenChannel(params: OpenChannelCreateParams, handler: (OpenChannel?, ChatException?) -> Unit) {
        val coverUrlOrImage = params.coverUrlOrImage
        val request: ApiRequest
        // Either.Right carries a cover file and Left a cover URL; operators are reduced to their
        // user ids in both requests.
        if (coverUrlOrImage is Either.Right) {
            request = CreateOpenChannelParams(
                params.name,
                params.channelUrl,
                coverUrlOrImage.value,
                params.data,
                params.customType,
                SelectionUtils.selectIds(params._operators, null) { it.userId },
                params.isEphemeral
            )
        } else {
            val openChannelCreateRequest = OpenChannelCreateRequest(
                params.name,
                params.channelUrl,
                coverUrlOrImage?.left,
                params.data,
                params.customType,
                SelectionUtils.selectIds(params._operators, null) { it.userId },
                params.isEphemeral
            )
            request = openChannelCreateRequest
        }
        // On success the channel is built from the JSON and inserted into the cache before the
        // handler receives it.
        requestSender.send(request) { response ->
            when (response) {
                is ApiResult.Success -> {
                    val channel = channelCacheManager.createChannel(
                        ChannelType.OPEN,
                        response.value,
                        false,
                        true
                    ) as OpenChannel
                    handler.invoke(channel, null)
                }
                is ApiResult.Failure -> handler.invoke(null, response.e)
            }
        }
    }

    /**
     * Tears everything down in order: stop the sweep, dispose all collections with cache clearing,
     * stop the sync managers, then clear all five broadcasters with true. removeAllChannelHandlers
     * instead clears only the three public sets, with false.
     */
    fun destroy() {
        Logger.dev("destroy")
        pendingJob?.stop()
        synchronized(collections) {
            // Iterates over a snapshot taken before clearing, so cleanup works from a fixed list
            // while the shared list is already empty.
            val list = collections.toList()
            collections.clear()
            for (collection in list) {
                collection.cleanUp(true)
            }
        }
        channelCacheManager.stopSyncManagers()
        eventHandler.clearAllSubscription(true)
        ephemeralBroadcaster.clearAllSubscription(true)
        channelBroadcaster.clearAllSubscription(true)
        internalBroadcaster.clearAllSubscription(true)
        feedBroadcaster.clearAllSubscription(true)
    }

    /**
     * The total across all five broadcasters, internal and public.
     */
    internal fun getAllChannelBroadcasterSize(): Int =
        eventHandler.getCount() + ephemeralBroadcaster.getCount() + channelBroadcaster.getCount() +
            internalBroadcaster.getCount() + feedBroadcaster.getCount()

    inline fun <reified T : BaseChannel> getChannel(
        channelType: ChannelType,
        isInternal: Boolean,
        channelUrl: String,
        useCache: Boolean,
        crossinline handler: (T?, ChatException?) -> Unit
    ) {
        // An empty URL is reported to the handler at once on the calling thread; every other
        // result arrives on a new thread.
        if (channelUrl.isEmpty()) {
            val e = InvalidArgumentException("channelUrl shouldn't be empty.")
            Logger.w(e.message)
            handler(null, e)
            return
        }
        // Each call starts its own thread to run the blocking lookup; only ChatException is turned
        // into a handler error.
        thread {
            val channel: T
            try {
                channel = getChannelBlocking(channelType, isInternal, channelUrl, useCache)
            } catch (e: ChatException) {
                handler(null, e)
                return@thread
            }
            handler(channel, null)
        }
    }

    @Throws(ChatException::class)
    inline fun <reified T : BaseChannel> getChannelBlocking(
        channelType: ChannelType,
        isInternal: Boolean,
        channelUrl: String,
        useCache: Boolean
    ): T {
        if (channelUrl.isEmpty()) {
            val e = InvalidArgumentException("channelUrl shouldn't be empty.")
            Logger.w(e.message)
            throw e
        }
        // The cache is read first so it can serve as a fallback if the API fails.
        val channelFromCache = channelCacheManager.getChannelFromCache(channelUrl)
        // A cached entry is used only when caching is requested, it has the requested type and it
        // is not dirty. Otherwise the channel is fetched.
        if (useCache && channelFromCache is T && !channelFromCache.isDirty) {
            Logger.dev("fetching channel from cache: " + channelFromCache.url)
            return channelFromCache
        }
        val request: ApiRequest = when (channelType) {
            ChannelType.OPEN -> GetOpenChannelParams(channelUrl, isInternal)
            ChannelType.GROUP -> GetChannelRequest(channelUrl, isInternal)
            ChannelType.FEED -> GroupChannelParams(channelUrl, isInternal)
        }
        Logger.dev("fetching channel from api: " + channelUrl)
        return when (val response = requestSender.send(request).get()) {
            is ApiResult.Success -> {
                Logger.dev("return from remote")
                channelCacheManager.createChannel(channelType, response.value, false, true) as T
            }
            is ApiResult.Failure -> {
                // When the fetch fails and useCache is set, any cached entry of the right type,
                // even a dirty one, is returned instead of the error. Without one, the API error
                // is thrown.
                if (useCache && channelFromCache is T) {
                    Logger.dev("remote failed. return dirty cache " + channelFromCache.url)
                    channelFromCache
                } else {
                    throw response.e
                }
            }
        }
    }

    fun getMyFeedChannelChangeLogs(
        tokenOrTimestamp: TokenOrTimestamp<String, Long>,
        params: FeedChannelChangeLogsParams,
        handler: FeedChangeLogsHandler?
    ) {
        // The request uses the current user from ChatFacade rather than from this session's
        // context.
        val request = MyGroupChannelsChangeLogsRequest(tokenOrTimestamp, params, ChatFacade.currentUser)
        requestSender.send(request) { response -> onFeedChannelChangeLogsResult(handler, response) }
    }

    fun getMyGroupChannelChangeLogs(
        tokenOrTimestamp: TokenOrTimestamp<String, Long>,
        customTypes: List<String>?,
        includeEmpty: Boolean,
        includeFrozen: Boolean,
        handler: ChangeLogCallback?
    ) {
        // Custom types are de-duplicated and null becomes an empty list; for example ["a","a","b"]
        // becomes ["a","b"].
        val params = ChangeLogsParams(customTypes?.distinct() ?: emptyList(), includeEmpty, includeFrozen)
        val request = MyGroupChannelsChangeLogsWithOkHttpRequest(tokenOrTimestamp, params, ChatFacade.currentUser)
        requestSender.send(request) { response -> handleChangeLogResponse(handler, response) }
    }

    fun markAsReadAll(channelUrls: List<String>?, handler: (ChatException?) -> Unit) {
        // Calls less than 1000 ms after the last accepted one are rejected with a rate-limit error
        // and do not move the timestamp. For example, accepted at 5000, a call at 5600 is
        // rejected, and one at 6001 passes.
        if (System.currentTimeMillis() - lastEventTs < 1000L) {
            handler(ChatException("MarkAsRead rate limit exceeded.", 800160))
            return
        }
        // The time is recorded before the request goes out, so a request that later fails still
        // counts toward the limit.
        lastEventTs = System.currentTimeMillis()
        requestSender.send(MarkChannelsAsReadRequest(channelUrls, context.currentUser)) { response ->
            onChannelsFetched(channelUrls, this, handler, response)
        }
    }

    override fun onEvent(command: Command, completionHandler: () -> Unit) {
        // A channel is resolved only for socket commands that require one. The URL comes from a
        // string "channel_url" field; anything else becomes "", which throws below and leaves the
        // channel null. Any error of the caught type while resolving gives (null, false).
        val (channel, cacheExisted) = if (command is ReceiveSBCommand && command.isChannelRequired()) {
            val channelUrl = command.json?.let { json ->
                if (json.has("channel_url")) {
                    try {
                        when (val element = json.get("channel_url")) {
                            is JsonPrimitive -> try {
                                element.asString
                            } catch (e: Exception) {
                                Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                                null
                            }
                            // an object or array can't be read as a string; the failed cast is logged below
                            is JsonObject, is JsonArray -> element as String
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.d(e)
                        null
                    }
                } else {
                    null
                }
            } ?: ""
            // Recorded before any fetch, so a channel that had to be fetched reports false. The
            // delivery and read handlers then skip writing receipts into it.
            val exist = channelCacheManager.hasCachedChannel(channelUrl)

            // The type only picks the API request used when the channel must be fetched.
            val channelType = ChannelType.from(command.json?.let { json ->
                if (json.has("channel_type")) {
                    try {
                        when (val element = json.get("channel_type")) {
                            is JsonPrimitive -> try {
                                element.asString
                            } catch (e: Exception) {
                                Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                                null
                            }
                            // an object or array can't be read as a string; the failed cast is logged below
                            is JsonObject, is JsonArray -> element as String
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.d(e)
                        null
                    }
                } else {
                    null
                }
            } ?: "")
            val result = try {
                // Thrown only to reach the catch below, which turns it into a null channel.
                if (channelUrl.isEmpty()) {
                    throw InvalidArgumentException("channelUrl shouldn't be empty.").also { Logger.w(it.message) }
                }

                var channel = channelCacheManager.getChannelFromCache(channelUrl)
                // A cache entry that is neither missing nor dirty is used as is. A dirty entry is
                // refreshed, and kept if the refresh fails.
                if (null == channel || channel.isDirty) {
                    val request = when (channelType) {
                        ChannelType.OPEN -> GetOpenChannelParams(channelUrl, true)
                        ChannelType.GROUP -> GetChannelRequest(channelUrl, true)
                        ChannelType.FEED -> GroupChannelParams(channelUrl, true)
                    }

                    Logger.dev("fetching channel from api: $channelUrl")
                    val result = requestSender.send(request).get()
                    when (result) {
                        is ApiResult.Success -> {
                            Logger.dev("return from remote")
                            channel = channelCacheManager.createChannel(channelType, result.value, false, true) as BaseChannel
                        }

                        is ApiResult.Failure -> {
                            // With no cached entry the failure propagates, so the command runs
                            // with a null channel.
                            if (null == channel) {
                                throw result.e
                            } else {
                                Logger.dev("remote failed. return dirty cache ${channel.url}")
                            }
                        }
                    }
                } else {
                    Logger.dev("fetching channel from cache: ${channel.url}")
                }
                channel to exist
            } catch (e: SendbirdException) {
                Logger.d(e)
                null to false
            }
            result
        } else {
            null to false
        }

        Logger.dev("onEvent(command: $command, channel: ${channel?.summarizedToString()}, cacheExisted: $cacheExisted)")

        // Every command type goes to exactly one handler. For channel events, a null channel takes
        // the channel-deleted path instead.
        when (command) {
            is ConnectionCommand -> handleCommandEvent(command)
            is ReactionEvent -> handleReactionCommand(command, channel)
            is ReadStatusEvent -> handleReceivedReadCommand(command, channel, cacheExisted)
            is DeliveryReceiptCommand -> handleDeliveryEventCommand(command, channel, cacheExisted)
            is ReceivedThreadInfoCommand -> handleThreadInfo(command, channel)
            is ChannelEventCommand -> {
                if (channel == null) {
                    handleChannelEventCommandIfChannelNotExist(command.channelEvent)
                } else {
                    handleChannelEvent(command, channel, cacheExisted)
                }
            }
            is PayloadCommand -> handleNewMessage(command, channel, cacheExisted)
            is ReceivedUpdateMessageCommand -> handleUpdatedMessage(command, channel, cacheExisted)
            is ReceivedDeleteMessageCommand -> handleDeletedMessage(command, channel)
            is MemberCountResponse -> handleMemberCountUpdated(command)
            is PollUpdateEvent -> handlePollUpdateEvent(command, channel)
            is VoteEvent -> handlePollVoteEvent(command, channel)
            is UserEventNotice -> handleUserEvent(command)
        }

        // Called after the dispatched handler returns, whether or not any state changed.
        completionHandler()
    }

    internal fun openDatabase(
        context: android.content.Context,
        handler: DatabaseLifecycle
    ) {
        // Forwards to the cache manager, which opens the db for the given Android context and
        // reports through the lifecycle handler.
        channelCacheManager.open(context, handler)
    }

    /**
     * Clears only the three public handler sets; the two internal broadcasters keep their
     * listeners.
     */
    fun removeAllChannelHandlers() {
        channelBroadcaster.clearAllSubscription(false)
        internalBroadcaster.clearAllSubscription(false)
        feedBroadcaster.clearAllSubscription(false)
    }

    /**
     * The collection is only unregistered here; it is not cleaned up.
     */
    fun removeCollection(collection: BaseCollection) {
        Logger.dev("removeCollection. collections: ${collection.instanceId}")
        synchronized(collections) {
            collections.remove(collection)
        }
    }

    inline fun <reified T : BaseMessage> sendMessage(
        channel: BaseChannel,
        command: SendMessageCommand,
        noinline responseHandler: (ApiResult<*>, Boolean) -> Unit
    ) {
        // Sends with the first flag true, like updateMessage, and hands the answer to
        // SendMessageResultHandler together with the channel.
        requestSender.send(true, command, SendMessageResultHandler(command, responseHandler, this, channel))
    }

    internal fun startLocalCachingJobs(e: SendbirdException?, connectId: String) {
        Logger.d("[$connectId] startLocalCachingJobs(), exception: $e")
        Logger.dev(e)
        // The db is loaded into memory only once per cacheLoaded cycle: channels first, then local
        // messages, then messages registered for auto-resend. The flag is set before the size
        // check so the size reduction cannot cause a reload.
        if (!cacheLoaded.get()) {
            Logger.dev("[$connectId] loading from db")

            // Load cached data from the db into memory.
            channelCacheManager.loadAllToMemoryFromDb()

            // Load local messages to memory.
            channelCacheManager.loadAllLocalMessages()

            // Load auto-resend registered messages.
            autoResendManager.loadAutoResendRegisteredMessages()
            cacheLoaded.set(true)
            // Runs only after a load, not on every call.
            channelCacheManager.reduceDbSizeIfExceedsMaxSize()
        }

        // Start channel and message sync and the auto-resender.
        if (e == null) {
            // Sync and auto-resend start only without an error; a call with an error still loads
            // the cache but starts nothing.
            channelCacheManager.startChannelSync()
            channelCacheManager.startMessageSync()
            autoResendManager.startAutoResender()
        }
    }

    internal fun stopLocalCachingJobs(clearCache: CacheClearType) {
        Logger.d("stopLocalCachingJobs() clearCache=$clearCache")
        // Auto-resend is stopped for every clear type.
        autoResendManager.stopAutoResender()
        // Clearing memory also resets cacheLoaded, so the next startLocalCachingJobs reloads from
        // the db.
        if (clearCache == CacheClearType.MEMORY_ONLY || clearCache == CacheClearType.DB_AND_MEMORY) {
            channelCacheManager.clearMemoryCache()
            cacheLoaded.set(false)
        }

        // Clearing the db stops sync, cancels pending resends, wipes the db and the local cache
        // preferences, then runs the done callback when one is set. A type matching neither check
        // only stops the resender.
        if (clearCache == CacheClearType.DB_ONLY || clearCache == CacheClearType.DB_AND_MEMORY) {
            channelCacheManager.stopSyncManagers()
            autoResendManager.cancelAutoResendingMessages()
            Logger.dev("clearing db caches.")
            channelCacheManager.clearDb()
            LocalCachePreferences.clearAllLocalCachePrefs()
            CurrentUserProvider.cacheClearDoneRunnable?.run()
        }
    }

    /**
     * Checked in order open, group, adapter: a handler matching more than one type joins the first
     * matching set only, and handlers of any other type are ignored.
     */
    fun subscribe(key: String, handler: BaseChannelHandler) {
        if (handler is OpenChannelHandler) {
            channelBroadcaster.subscribe(key, handler)
        } else if (handler is GroupChannelHandler) {
            internalBroadcaster.subscribe(key, handler)
        } else if (handler is BaseChannelAdapter) {
            feedBroadcaster.subscribe(key, handler)
        }
    }

    internal fun subscribeInternal(
        key: String,
        handler: ChannelEventListener
    ) {
        // The ephemeral listener type is checked first; other listener types are not registered.
        if (handler is DelegatingChannelListener) {
            ephemeralBroadcaster.subscribe(key, handler)
        } else if (handler is DelegatingChannelHandler) {
            eventHandler.subscribe(key, handler)
        }
    }

    // Every matching broadcaster is unsubscribed; the first handler found is returned.
    fun unsubscribe(
        internalChat: Boolean,
        key: String
    ): BaseChannelHandler? =
        if (internalChat) {
            // internalChat picks the internal pair of broadcasters or the three public ones; the
            // other family is never touched.
            val listener = ephemeralBroadcaster.unsubscribe(key) as DelegatingChannelListener?
            val delegatingHandler = eventHandler.unsubscribe(key) as DelegatingChannelHandler?
            listener ?: delegatingHandler
        } else {
            val groupChannelHandler = internalBroadcaster.unsubscribe(key) as GroupChannelHandler?
            val openChannelHandler = channelBroadcaster.unsubscribe(key) as OpenChannelHandler?
            val channelAdapter = feedBroadcaster.unsubscribe(key) as BaseChannelAdapter?
            groupChannelHandler ?: openChannelHandler ?: channelAdapter
        }

    fun updateGroupChannel(
        channelUrl: String,
        params: GroupChannelUpdateParams,
        handler: (GroupChannel?, SendbirdException?) -> Unit
    ) {
        // A cover file (Right) selects the request type that uploads it; otherwise the cover URL
        // or null is sent. Operators are reduced to user ids. The answer goes through
        // onGroupChannelCreated, which rebuilds the channel in the cache.
        val request: ApiRequest =
            when (val coverUrlOrImage = params.coverUrlOrImage) {
                is TokenOrTimestamp.Right<*> -> CreateGroupChannelRequest(
                    channelUrl,
                    params.isPublic,
                    params.isDistinct,
                    params.isDiscoverable,
                    params.name,
                    coverUrlOrImage.value as File,
                    params.data,
                    params.customType,
                    params.accessCode,
                    params.messageSurvivalSeconds,
                    SelectionUtils.selectIds(params._operators, null) { it.userId }
                )

                else -> UpdateGroupChannelRequest(
                    channelUrl,
                    params.isPublic,
                    params.isDistinct,
                    params.isDiscoverable,
                    params.name,
                    coverUrlOrImage?.left as String?,
                    params.data,
                    params.customType,
                    params.accessCode,
                    params.messageSurvivalSeconds,
                    SelectionUtils.selectIds(params._operators, null) { it.userId }
                )
            }
        // The update answer takes the same path as a creation answer.
        requestSender.send(request) { result ->
            onGroupChannelCreated(handler, this, result)
        }
    }

    fun updateOpenChannel(
        channelUrl: String,
        params: OpenChannelUpdateParams,
        handler: OpenChannelCallback?
    ) {
        val request: ApiRequest =
            when (val coverUrlOrImage = params.coverUrlOrImage) {
                is Either.Right<*> -> UpdateOpenChannelParams(
                    channelUrl,
                    params.name,
                    coverUrlOrImage.value as File,
                    params.data,
                    params.customType,
                    SelectionUtils.selectIds(params._operators, null) { it.userId }
                )

                else -> UpdateOpenChannelJsonParams(
                    channelUrl,
                    params.name,
                    coverUrlOrImage?.left as String?,
                    params.data,
                    params.customType,
                    SelectionUtils.selectIds(params._operators, null) { it.userId }
                )
            }
        // This request goes through the context's request queue rather than requestSender.
        context.requestQueue.send(request) { result ->
            onOpenChannelCreated(
                this,
                handler,
                result
            )
        }
    }

    /** A message of someone else that mentions the current user or the whole channel. */
    private val BaseMessage.isMentionedFromSomeoneToMe: Boolean
        get() {
            // False when no user is logged in; the current user's own messages never count as
            // mentions to them.
            val me = context.currentUser ?: return false
            return _sender?.userId != me.userId && GroupMessageDeliveryHandler.isMentioned(this, me)
        }

    /**
     * Same shape as the group change logs. A null handler still lets the cache changes happen.
     */
    private fun onFeedChannelChangeLogsResult(handler: FeedChangeLogsHandler?, response: ApiResult<JsonObject>) {
        when (response) {
            is ApiResult.Success -> {
                val result = response.value
                // As for group channels: a failure while creating the updated channels skips the
                // deletions and reaches the handler alone.
                val updated = try {
                    channelCacheManager.createChannels(
                        ChannelType.FEED,
                        result.getOrNull<JsonArray>("updated")?.mapNotNull { it.toTypedValue<JsonObject>() } ?: emptyList(),
                        false,
                        true
                    ).filterIsInstance<FeedChannel>()
                } catch (e: SendbirdException) {
                    handler?.onResult(null, null, false, null, e)
                    return
                }
                // Deleted URLs are removed from the cache before the handler runs; non-string
                // entries are skipped.
                val deleted = result.getOrNull<JsonArray>("deleted")?.mapNotNull { it.toTypedValue<String>() } ?: emptyList()
                channelCacheManager.deleteChannels(deleted)
                handler?.onResult(updated, deleted, result.getOrNull<Boolean>("has_more") ?: false, result.getOrNull<String>("next"), null)
            }
            is ApiResult.Failure -> handler?.onResult(null, null, false, null, response.e)
        }
    }

    private fun handleReactionCommand(command: ReactionEvent, channel: BaseChannel?) {
        Logger.dev("handleReactionCommand(command: $command, channel: ${channel?.summarizedToString()})")
        // Unresolved and feed channels are ignored.
        if (channel == null || channel is FeedChannel) return
        // Only channels with message caching keep the reaction on the cached message; listeners
        // hear of it either way.
        if (channel.isMessageCacheSupported) channelCacheManager.updateReaction(channel.url, command.reactionEvent)
        // Feed handlers are left out of the broadcast.
        broadcast(false, ReactionUpdateBroadcast(channel, command))
    }

    private fun handleReceivedReadCommand(command: ReadStatusEvent, channel: BaseChannel?, cacheExisted: Boolean) {
        Logger.dev("handleReceivedReadCommand(command: $command, channel: ${channel?.summarizedToString()}, cacheExisted: $cacheExisted)")
        // A command without a read status ends before the channel is checked.
        val readStatus = command.readStatus ?: return
        if (channel == null) return
        val changed = channel.eitherGroupOrFeed { groupChannel ->
            // A fetched channel already holds the read; only a cached one takes it here.
            if (cacheExisted) groupChannel.updateReadReceipt(readStatus.reader.userId, readStatus.timestamp)
            // The current user's own read (on another device) clears their unread counts.
            if (readStatus.reader.userId == context.currentUser?.userId) {
                groupChannel.unreadMessageCount = 0
                groupChannel.unreadMentionCount = 0
            }
            channelCacheManager.upsertChannel(channel)
            true
        } ?: false
        // Open channels make the dispatch return null, which counts as unchanged, so they neither
        // persist nor broadcast.
        if (!changed) return
        // Group channels go to group handlers, feed channels to feed handlers.
        if (channel is GroupChannel) broadcastGroupChannel(ReadStatusBroadcast(channel))
        if (channel is FeedChannel) broadcastFeedChannel(FeedReadStatusBroadcast(channel))
    }

    private fun handlePollUpdateEvent(command: PollUpdateEvent, channel: BaseChannel?) {
        Logger.dev("handlePollUpdateEvent(command: $command, channel: ${channel?.summarizedToString()})")
        if (channel == null) return
        // The event is rebuilt from the raw command JSON.
        val event = poll2.PollUpdateEvent(command.json)
        if (channel.isMessageCacheSupported) channelCacheManager.updatePollUpdateEventToMessage(channel.url, event)
        // Feed channels update the cached message when supported but broadcast nothing.
        when (channel) {
            is GroupChannel -> broadcastGroupChannel(PollUpdateBroadcast(channel, event))
            is OpenChannel -> broadcastLocal(OpenPollUpdateBroadcast(channel, event))
            else -> {}
        }
    }

    private fun handlePollVoteEvent(command: VoteEvent, channel: BaseChannel?) {
        Logger.dev("handlePollVoteEvent(command: $command, channel: ${channel?.summarizedToString()})")
        if (channel == null) return
        // Built from the raw JSON like the poll update. Feed channels again get only the cache
        // update.
        val event = PollVoteEvent.create(command.json)
        if (channel.isMessageCacheSupported) channelCacheManager.updatePollVoteEventToMessage(channel.url, event)
        when (channel) {
            is GroupChannel -> broadcastGroupChannel(PollVoteBroadcast(channel, event))
            is OpenChannel -> broadcastLocal(OpenPollVoteBroadcast(channel, event))
            else -> {}
        }
    }

    /**
     * Applies the server's answer to a message edit to the message's channel, as an update ack
     * does, and gives the edited message; an answer that is not a [T] is malformed.
     */
    @Throws(SendbirdException::class)
    internal inline fun <reified T : BaseMessage> handleUpdateMessageResponse(command: ReceivedUpdateMessageCommand, channel: BaseChannel): T {
        // A message of a different subtype than T also counts as malformed, because the cast is a
        // safe cast that yields null.
        val message = MessageFactory.createMessage(context, this, command) as? T
            ?: throw MalformedDataException("Failed to create BaseMessage in handleUpdateMessageResponse() with command [${command.payload}]")
                .also { Logger.warn(it.message) }
        applyUpdatedMessage(message, channel)
        return message
    }

    /**
     * The shared path for applying an edit answer: it refreshes the current user from their own
     * message, then for group and feed channels patches through LastMessageUpdater and broadcasts
     * the ack, a channel change, and a pinned change for group channels.
     */
    internal fun applyUpdatedMessage(message: BaseMessage, channel: BaseChannel) {
        val logged = context.currentUser
        if (BaseMessage.belongsTo(message, logged)) message._sender?.let { logged?.updateProperties(it) }
        if (channel is GroupChannel || channel is FeedChannel) {
            val (lastMessageChanged, pinnedChanged) = ChannelDispatch.eitherGroupOrFeed(
                channel,
                UpdateMessageResultHandler.LastMessageUpdater(message, this, channel)
            ) ?: (false to false)
            // The ack reaches internal listeners only, and before the public callbacks.
            broadcastInternal(MessageUpdateAckBroadcast(channel, message))
            if (lastMessageChanged || pinnedChanged) broadcast(block = ChannelChangedNotifier(channel))
            if (channel is GroupChannel && pinnedChanged) broadcastGroupChannel(PinnedMessageNotifier(channel))
        }
    }

    /**
     * Function object mapping a user to its userId.
     */
    internal object UserIdExtractorA : ((User) -> String) {
        override fun invoke(user: User): String {
            return user.userId
        }
    }


    /**
     * Response handler for message edits. Each result leads to exactly one callback: the built
     * message on success, or an error for a failed request, a malformed answer or a message that
     * could not be built.
     */
    class UpdateMessageResultHandler(
        private val request: BaseMessageUpdateRequest,
        private val callback: ((ApiResult<*>) -> Unit),
        private val channelManager: ChannelEventHandler,
        private val channel: BaseChannel,
    ) : ResponseHandler {
        /**
         * A result that is neither Success nor Failure produces no callback.
         */
        override fun onResult(result: ApiResult<*>) {
            if (result is ApiResult.Success<*>) {
                // The answer must be an update-message command; anything else is reported as
                // malformed data with both payloads.
                if (result.value is ReceivedUpdateMessageCommand) {

                    try {
                        handleUpdateMessageResponse(result.value as ReceivedUpdateMessageCommand)
                    } catch (e: SendbirdException) {
                        // Only build failures reach here. The success callback is invoked inside
                        // handleUpdateMessageResponse, so it never runs twice.
                        callback.invoke(ApiResult.Failure<Nothing>(e))
                    }

                } else {
                    val error =
                        MalformedDataException("Failed to parse response in updateMessage(). updateCommand=" + request.payload + ", received=" + result.value)
                    Logger.warn(error.message)
                    callback.invoke(ApiResult.Failure<Nothing>(error))
                }
            } else if (result is ApiResult.Failure) {
                callback.invoke(result)
            }
        }

        @Throws(MalformedDataException::class)
        private fun handleUpdateMessageResponse(command: ReceivedUpdateMessageCommand) {
            Logger.dev("handleUpdateMessageResponse(command: $command, channel: ${channel.summarizedToString()})")
            // The message is built from the command, and anything that is not a BaseMessage throws
            // below.
            val message = MessageFactory.createMessage(channelManager.context, channelManager, command)

            if (message is BaseMessage) {
                val logged = channelManager.context.currentUser
                if (BaseMessage.belongsTo(message, logged)) {
                    message._sender?.let { logged?.updateProperties(it) }
                }

                if (channel is GroupChannel || channel is FeedChannel) {
                    val res: Pair<Boolean, Boolean> = ChannelDispatch.eitherGroupOrFeed(
                        channel,
                        LastMessageUpdater(message, channelManager, channel)
                    ) ?: (false to false)

                    channelManager.broadcastInternal(MessageUpdateAckBroadcast(channel, message))
                    if (res.first || res.second) {
                        channelManager.broadcast(block = ChannelChangedNotifier(channel))
                    }
                    if (channel is GroupChannel && res.second) {
                        channelManager.broadcastGroupChannel(PinnedMessageNotifier(channel))
                    }

                }
                // Success reports the built message, for open channels as well, after all
                // broadcasts.
                callback.invoke(ApiResult.Success(message))
            } else {
                val exception: MalformedDataException =
                    MalformedDataException("Failed to create BaseMessage in handleUpdateMessageResponse() with command [" + command.payload + "]")
                Logger.warn(exception.message)
                throw exception
            }
        }

        internal class LastMessageUpdater(
            private val message: BaseMessage,
            private val channelManager: ChannelEventHandler,
            private val channel: BaseChannel
        ) : (GroupChannel) -> Pair<Boolean, Boolean> {
            /**
             * Returns the pair (last message patched, pinned message changed). The sender's member
             * record is refreshed and the message stored and notified whatever the outcome.
             */
            override fun invoke(groupChannel: GroupChannel): Pair<Boolean, Boolean> {
                val sender = message._sender
                groupChannel.getMember(sender?.userId)?.apply {
                    if (sender != null) {
                        updateProperties(sender)
                    }
                }

                channelManager.channelCacheManager.upsertMessagesAndNotify(channel, listOf(message))

                var isLastMessagePatched = false

                val lastMessage: BaseMessage? = groupChannel.lastMessage
                // Example: the stored last message with the same id and updatedAt 100 against the
                // edit's 150 is replaced and the channel persisted; equal times leave it in place.
                if (lastMessage != null && lastMessage.messageId == message.messageId && lastMessage.updatedAt < message.updatedAt) {
                    groupChannel.lastMessage = message
                    channelManager.channelCacheManager.upsertChannel(channel)
                    isLastMessagePatched = true
                }

                // Tests the outer channel, so a feed channel passed in always reports false for
                // pinned.
                val isPinnedMessagePatched: Boolean =
                    channel is GroupChannel && MemberUtils.isPinnedMessageUpdated(groupChannel, message)
                return isLastMessagePatched to isPinnedMessagePatched
            }
        }
    }

    internal class TypingStatusBroadcast(
        private val channel: BaseChannel
    ) : (GroupChannelHandler) -> Unit {

        override fun invoke(handler: GroupChannelHandler) {
            // The cast assumes callers pass a group channel; any other channel throws a
            // ClassCastException.
            handler.onTypingStatusUpdated(channel as GroupChannel)
        }
    }

    internal class ReadStatusBroadcast(
        private val channel: BaseChannel
    ) : (GroupChannelHandler) -> Unit {
        override fun invoke(handler: GroupChannelHandler) {
            handler.onReadStatusUpdated(channel as GroupChannel)
        }
    }

    internal class ReactionUpdateBroadcast(
        private val channel: BaseChannel,
        private val event: ReactionEvent
    ) : (BaseChannelHandler) -> Unit {
        override fun invoke(handler: BaseChannelHandler) {
            handler.onReactionUpdated(channel, event.reactionEvent)
        }
    }

    internal class MemberCountBroadcast(
        private val channel: BaseChannel
    ) : (GroupChannelHandler) -> Unit {
        override fun invoke(handler: GroupChannelHandler) {
            // Wraps the single channel in a one-element list, the same shape
            // MemberCountSingleBroadcast sends.
            handler.onChannelMemberCountChanged(listOf(channel as GroupChannel))
        }
    }

    internal class MemberCountListBroadcast(
        private val channels: MutableList<GroupChannel>
    ) : (GroupChannelHandler) -> Unit {
        override fun invoke(handler: GroupChannelHandler) {
            // Handlers receive the same list object that handleMemberCountUpdated built, not a
            // copy.
            handler.onChannelMemberCountChanged(channels)
        }
    }

    internal class UserJoinedBroadcast(
        private val members: MutableList<ChatMemberItem>,
        private val channel: BaseChannel
    ) : (GroupChannelHandler) -> Unit {
        override fun invoke(handler: GroupChannelHandler) {
            // One callback per member per handler; for example, three joiners and two handlers
            // give six calls.
            members.forEach {
                handler.onUserJoined(
                    channel as GroupChannel,
                    it
                )
            }
        }
    }

    internal class UserLeftBroadcast(
        private val channel: BaseChannel,
        private val member: ChatMemberItem
    ) : (GroupChannelHandler) -> Unit {
        override fun invoke(handler: GroupChannelHandler) {
            // Same cast assumption as the other group broadcasts.
            handler.onUserLeft(channel as GroupChannel, member)
        }
    }

    internal class PollUpdateBroadcast(
        private val channel: BaseChannel,
        private val pollEvent: poll2.PollUpdateEvent
    ) : (GroupChannelHandler) -> Unit {

        override fun invoke(handler: GroupChannelHandler) {
            // The group and open poll classes differ only in the channel cast and the handler
            // type.
            handler.onPollUpdated(channel as GroupChannel, pollEvent)
        }
    }

    internal class PollVoteBroadcast(
        private val channel: BaseChannel,
        private val pollEvent: PollVoteEvent
    ) : (GroupChannelHandler) -> Unit {

        override fun invoke(handler: GroupChannelHandler) {
            handler.onPollVoted(channel as GroupChannel, pollEvent)
        }
    }

    internal class OpenPollUpdateBroadcast(
        private val channel: BaseChannel,
        private val pollEvent: poll2.PollUpdateEvent
    ) : (OpenChannelHandler) -> Unit {

        override fun invoke(handler: OpenChannelHandler) {
            handler.onPollUpdated(channel as OpenChannel, pollEvent)
        }
    }

    internal class OpenPollVoteBroadcast(
        private val channel: BaseChannel,
        private val pollEvent: PollVoteEvent
    ) : (OpenChannelHandler) -> Unit {

        override fun invoke(handler: OpenChannelHandler) {
            handler.onPollVoted(channel as OpenChannel, pollEvent)
        }
    }

    internal class MemberCountSingleBroadcast(
        private val channel: BaseChannel
    ) : (GroupChannelHandler) -> Unit {
        override fun invoke(handler: GroupChannelHandler) {
            // Same call as MemberCountBroadcast; used for member departures.
            handler.onChannelMemberCountChanged(listOf(channel as GroupChannel))
        }
    }

    // Adds or updates the joined member and returns the channel's instance of it when present.
    private class JoinedMemberMapper: ((GroupChannel) -> ChatMemberItem) {
        private val member: ChatMemberItem
        private val channelManager: ChannelEventHandler
        private val event: ChannelEvent

        constructor(
            member: ChatMemberItem,
            channelManager: ChannelEventHandler,
            event: ChannelEvent
        ) : super() {
            this.member = member
            this.channelManager = channelManager
            this.event = event
        }

        /**
         * When the invitee is the current user, the channel is unhidden, their state becomes
         * INVITED unless already JOINED, and invitedAt is taken from the event when present. A
         * non-member of a non-super channel is added; an existing member in state NONE becomes
         * INVITED.
         */
        override fun invoke(groupChannel: GroupChannel): ChatMemberItem {
            val member = member
            val id = member.userId
            val currentUser: User? = channelManager.context.currentUser

            if (currentUser?.userId == id) {
                groupChannel.setHiddenState(HiddenState.UNHIDDEN)
                if (groupChannel.myMemberState != MemberState.JOINED) {
                    groupChannel.myMemberState = MemberState.INVITED
                }

                event.invitedAt?.let { groupChannel.invitedAt = it }
            }
            // Super channels never add members here, so their invitees stay outside the member
            // list.
            if (!groupChannel.isMember(id) && !groupChannel.isSuper) {
                groupChannel.addMember(member, event.ts)
            } else {
                groupChannel.getMember(id)?.takeIf { it.memberState == MemberState.NONE }?.apply {
                    memberState = MemberState.INVITED
                }
            }


            // When the channel holds no member with this id, as in super channels, the event's own
            // member object is returned.
            groupChannel.getMember(id)?.apply { return this }
            return member
        }
    }

    internal class FeedReadStatusBroadcast(
        private val channel: BaseChannel
    ) : (BaseChannelAdapter) -> Unit {
        override fun invoke(handler: BaseChannelAdapter) {
            // The cast assumes a feed channel, as sent from handleReceivedReadCommand.
            handler.onReadStatusUpdated(channel as FeedChannel)
        }
    }
}
