package app.channel2

import app.broadcast.ListenerBroadcaster
import app.changelog.ChannelChangeLogSource
import app.channel.BaseChannel
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel.OpenChannel
import app.channel.OperatorFilter
import app.channel.eitherGroupOrFeed
import app.channelcache.CacheDatabase
import app.channelcache.CacheManager
import app.connection.ResponseHandler
import app.member2.ChatMemberItem
import app.member2.MemberState
import app.member2.RestrictedUser
import app.member2.RestrictionType
import app.member2.User2
import app.message.AutoResender
import app.message.MessageOperations
import app.message.MessageSender
import app.http.internal.RequestQueue
import chat.main.ChatSession
import app.util.ApiResult
import app.util.PendingJob
import command.BaseMessageUpdateRequest
import command.MemberCountResponse
import command.PayloadCommand
import com.sendbird.android.internal.stats.j_2
import com.sendbird.android.message.g_2
import com.sendbird.android.message.o_2
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean

internal class ChannelEventHandler(
    val context: ChatSession,
    val requestQueue: RequestQueue,
    db: CacheDatabase,
    statCollector: j_2,
) : ChannelChangeLogSource {

    private val statCollector = statCollector
    internal val channelCacheManager: CacheManager = CacheManager.create(
        context,
        requestQueue,
        this,
        db
    ) {
        broadcastInternal(it)
    }
    private val autoResendManager: MessageOperations = MessageSender(context, this, AutoResender(this))
    private val channelBroadcaster = ListenerBroadcaster(true)
    private val internalBroadcaster = ListenerBroadcaster(true)
    private val feedBroadcaster = ListenerBroadcaster(true)
    private val ephemeralBroadcaster = ListenerBroadcaster(false)
    private val eventHandler = ListenerBroadcaster(false)

    private val cacheLoaded = AtomicBoolean(false)
    private val collections = mutableListOf<Any>()
    private var pendingJob: PendingJob? = null

    private var lastEventTs = 0L

    fun updateMessage(
        channel: BaseChannel,
        command: BaseMessageUpdateRequest,
        responseHandler: ResponseHandler,
    ) {
        requestQueue.send(true, command) { result: ApiResult ->
            onMessageUpdated(command, responseHandler, this, channel, result)
        }
    }

    inline fun <reified T : g_2> updateMessage(
        channel: BaseChannel,
        command: BaseMessageUpdateRequest,
        noinline responseHandler: (ApiResult) -> Unit,
    ) {
        requestQueue.send(true, command, UpdateMessageResultHandler(command, responseHandler, this, channel))
    }

    private fun handleJoinEvent2(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleJoinEvent(event: $event, channel: ${channel.summarizedToString()})")
        if (channel !is GroupChannel) return
        val joinedUsers = event.joinedUsers
        if (joinedUsers.isEmpty()) return

        // Super channels take the member count from the event payload instead of adding each
        // member, so their member list is not grown here.
        if (channel.isSuper) {
            event.data?.let { channel.setMemberCount(it, event.ts) }
        }

        // Non-super channels add each joined user and recount after every add. For any channel
        // kind, finding the current user among the joiners marks this client as JOINED.
        for (member in joinedUsers) {
            if (!channel.isSuper) {
                channel.addMember(member, event.ts)
                channel.updateJoinedMemberCount()
            }

            if (context.currentUser?.userId == member.userId) {
                channel.myMemberState = MemberState.JOINED
            }
        }

        // The cache is written before listeners are told, so handlers that read from the cache see
        // the joined state.
        channelCacheManager.upsertChannel(channel)

        broadcastGroupChannel(UserJoinedBroadcast(joinedUsers, channel))
        // Broadcast channels also get a member-count notice, since their count is what changed for
        // listeners.
        if (channel.isBroadcast) broadcastGroupChannel(MemberCountBroadcast(channel))
    }

    private fun handleLeaveEvent2(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleLeaveEvent(event: $event, channel: ${channel.summarizedToString()})")
        if (channel !is GroupChannel) return
        val userData = event.data ?: return

        val leftMember = ChatMemberItem(context, userData)
        val channelData = event.channelObject
        // A full channel object in the event replaces the member data outright. Without it, super
        // channels take the count from the user payload and others remove the single member.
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

        val currentUser = context.currentUser
        // When the leaver is the current user, membership, unread counts and join and invite times
        // are reset, and the channel is dropped from the cache instead of upserted.
        if (currentUser?.userId == leftMember.userId) {
            channel.myMemberState = MemberState.NONE
            channel.unreadMessageCount = 0
            channel.unreadMentionCount = 0
            channel.invitedAt = 0
            channel.joinedAt = 0

            channelCacheManager.deleteChannel(channel.url, channel.isPublic)
        } else {
            channelCacheManager.upsertChannel(channel)
        }

        // The typing-status change is computed before the broadcasts, so the typing notice is sent
        // only when the leaver was shown as typing.
        val needNotifyTypingStatus = channel.updateTypingStatus(leftMember, false)
        broadcastGroupChannel(UserLeftBroadcast(channel, leftMember))
        if (channel.isBroadcast) broadcastGroupChannel(MemberCountSingleBroadcast(channel))
        if (needNotifyTypingStatus) broadcastGroupChannel(TypingStatusBroadcast(channel))
    }

    private fun handleMemberCountUpdated2(command: MemberCountResponse) {
        Logger.dev("handleMemberCountUpdated(command: $command)")
        val groupChannels = mutableListOf<GroupChannel>()
        for (countData in command.groupChannelMemberCountDataList) {
            val channel = channelCacheManager.getChannelFromCache(countData.channelUrl) as? GroupChannel
            // Only cached channels whose count was accepted by setMemberCount are considered, and
            // of those only broadcast channels are reported.
            if (channel?.setMemberCount(countData.obj, countData.ts) == true) {
                if (channel.isBroadcast) {
                    groupChannels += channel
                }
            }
        }

        val openChannels = mutableListOf<OpenChannel>()
        // Open channels differ: any cached one takes the new participant count without a check.
        for (countData in command.openChannelMemberCountDataList) {
            val channel = channelCacheManager.getChannelFromCache(countData.channelUrl) as? OpenChannel
            if (channel != null) {
                channel.participantCount = countData.participantCount
                openChannels += channel
            }
        }

        // Empty lists send nothing, so listeners never get a notice with no channels.
        if (groupChannels.isNotEmpty()) broadcastGroupChannel(MemberCountListBroadcast(groupChannels))
        if (openChannels.isNotEmpty()) broadcastLocal(ParticipantCountBroadcast(openChannels))
    }

    private fun handleMetaCountersEvent2(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleMetaCountersEvent(event: $event, channel: ${channel.summarizedToString()})")
        if (channel is FeedChannel) return

        val createdMetaCounters = event.createdMetaCounter
        val updatedMetaCounters = event.updatedMetaCounter
        val deletedMetaCounterList = event.deletedMetaCounterKeys
        if (createdMetaCounters.isNotEmpty()) broadcast(false, MetaCountersCreatedBroadcast(channel, createdMetaCounters))
        if (updatedMetaCounters.isNotEmpty()) broadcast(false, MetaCountersUpdatedBroadcast(channel, updatedMetaCounters))
        if (deletedMetaCounterList.isNotEmpty()) broadcast(false, MetaCountersDeletedBroadcast(channel, deletedMetaCounterList))
    }

    private fun handleMetaDataEvent2(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleMetaDataEvent(event: $event, channel: ${channel.summarizedToString()})")
        if (channel is FeedChannel) return

        val createdMetaData = event.createdMetadata
        val updatedMetaData = event.updatedMetadata
        val deletedMetaDataList = event.deletedMetadataKeys

        // Created and updated entries are both upserted with the event timestamp, so they are
        // applied the same way.
        channel.upsertMetadata(createdMetaData, event.ts)
        channel.upsertMetadata(updatedMetaData, event.ts)
        channel.onMetaDataDeleted(deletedMetaDataList, event.ts)

        // The cache is rewritten only when at least one of the three lists has entries.
        if (createdMetaData.isNotEmpty() || updatedMetaData.isNotEmpty() || deletedMetaDataList.isNotEmpty()) {
            channelCacheManager.upsertChannel(channel)
        }

        if (createdMetaData.isNotEmpty()) broadcast(false, MetaDataCreatedBroadcast(channel, createdMetaData))
        if (updatedMetaData.isNotEmpty()) broadcast(false, MetaDataUpdatedBroadcast(channel, updatedMetaData))
        if (deletedMetaDataList.isNotEmpty()) broadcast(false, MetaDataDeletedBroadcast(channel, deletedMetaDataList))
    }

    private fun handleMuteEvent2(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleMuteEvent(event: $event, channel: ${channel.summarizedToString()})")
        if (channel is FeedChannel) return

        // Any category other than USER_CHANNEL_MUTE is handled as an unmute. A muted user is built
        // as a MUTED restricted user, an unmuted one as a plain user.
        val isMuted = event.category == ChannelEventCategory.USER_CHANNEL_MUTE
        val mutedUser = event.data?.let {
            if (isMuted) {
                RestrictedUser(context, it, RestrictionType.MUTED)
            } else {
                User2(context, it)
            }
        }
        // With no user payload there is nothing to update or announce.
        if(mutedUser == null)
            return

        // Only group channels keep muted state and are cached. Open channels just get the
        // broadcast.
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

    private fun handleNewMessage2(command: PayloadCommand, channel: BaseChannel?, cacheExisted: Boolean) {
        Logger.dev("handleNewMessage(command: $command, channel: ${channel?.summarizedToString()}, cacheExisted: $cacheExisted)")
        if (channel == null) return
        val message = o_2.createMessage(context, this, command) ?: return
        // refresh the current user from the sender of their own message
        val currentUser = context.currentUser
        if(g_2.belongsTo(message, currentUser)) {
            message._sender?.let { sender ->
                currentUser?.updateProperties(sender)
            }
        }

        when (channel) {
            is GroupChannel, is FeedChannel -> {
                val needNotifyChannelChanged =
                    eitherGroupOrFeed(channel, GroupMessageDeliveryHandler(cacheExisted, message, this, channel)) ?: false

                broadcast(block = MessageReceivedBroadcast(channel, message))
                if (needNotifyChannelChanged) broadcast(block = ChannelChangedBroadcast2(channel))
                if (message.isMentionedFromSomeoneToMe) broadcast(block = MentionReceivedNotifier(channel, message))
            }
            is OpenChannel -> {
                // Open-channel messages reach listeners only while the channel is entered. Mention
                // notices do not depend on that.
                if (OpenChannel.isEnteredChannel(channel.url)) broadcast(block = MessageReceivedNotifier(channel, message))
                if (message.isMentionedFromSomeoneToMe) broadcast(block = MentionReceivedAlert(channel, message))
            }
        }
    }

    private fun handleOperatorChanged2(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleOperatorChanged(event: $event, channel: ${channel.summarizedToString()})")
        if (channel is FeedChannel) return

        val operators = event.operators
        if(channel is GroupChannel) {
            // The role is recomputed only when a current user is known: OPERATOR if they are in
            // the new operator list, otherwise NONE.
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

    private fun handlePinMessageUpdatedEvent2(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handlePinMessageUpdatedEvent(event: $event, channel: ${channel.summarizedToString()})")
        if (channel !is GroupChannel) return
        val json = event.data ?: return

        // The cache write and broadcast happen only when updatePinnedMessage reports a change.
        if (channel.updatePinnedMessage(json, event.ts)) {
            channelCacheManager.upsertChannel(channel)
            broadcastGroupChannel(PinnedMessageBroadcast(channel))
        }
    }
}
