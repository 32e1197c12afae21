package app.channel2

import com.sendbird.android.internal.stats.j_2
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel.BaseChannel
import app.channel.OpenChannel
import app.channel.ChannelType
import app.channel.eitherGroupOrFeed
import app.channelcache.CacheManager
import chat.main.ChatSession
import app.broadcast.ListenerBroadcaster
import app.channel.HiddenState
import app.command.ApiRequest
import app.command.ApiCommand
import app.command2.Command
import app.command2.CurrentUserUpdate
import app.command2.ConnectingCommand
import app.command2.InternalDisconnectedCommand
import app.command2.LogiEventCommand
import app.command2.LogiEventNotifyCommand
import app.command2.LogoutCommand
import app.command2.ReconnectingCommand
import app.command2.SocketClosedCommand
import error.InvalidArgumentException
import error.SendbirdException
import app.feedchannel.GetFeedChannelRequest
import app.groupchannel.GetGroupChannelRequest
import app.http.internal.RequestQueue
import logging.Logger
import app.member2.MemberState
import app.member2.RestrictedUser
import app.member2.RestrictionType
import app.member2.User2
import messagecollection.BaseCollection
import app.openchannel.GetOpenChannelRequest
import app.util.ApiResult
import app.util.ScheduledTask
import app.channel2.ChannelEventCategory.*
import command.ChannelEventCommand
import command.DeliveryReceiptCommand
import command.ReceivedDeleteMessageCommand
import app.changelog.ChannelChangeLogSource
import java.util.concurrent.atomic.AtomicBoolean

class ChannelEventHandler : ChannelChangeLogSource {

    private var pendingJob: ScheduledTask? = null

    private lateinit var collections: MutableList<BaseCollection>
    lateinit var context: ChatSession
    private lateinit var statsCollector: j_2
    private lateinit var channelCacheManager: CacheManager
    private lateinit var cacheLoaded: AtomicBoolean
    private lateinit var feedBroadcaster: ListenerBroadcaster
    lateinit var requestSender: RequestQueue
    private lateinit var ephemeralBroadcaster: ListenerBroadcaster

    companion object {
        /**
         * 타이핑 상태 체크 및 정리
         */
        private fun checkTypingStatuses(handler: ChannelEventHandler, o2: Any?) {
            // A group channel is broadcast only when invalidateTypingStatus reports a change.
            handler.channelCacheManager.getCachedGroupChannels().forEach { channel ->
                if (channel.invalidateTypingStatus()) {
                    handler.broadcastGroupChannel { it.onTypingStatusUpdated(channel) }
                }
            }
        }
    }

    private fun handleBanEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleBanEvent(event: $event, channel: ${channel.summarizedToString()})")

        // Feed channels ignore ban and unban events entirely, with no broadcast.
        if (channel is FeedChannel) {
            return
        }

        val isBanned = event.category == USER_CHANNEL_BAN
        // An event without user data is dropped before any state change or broadcast.
        val user = event.data?.let {
            if (isBanned) RestrictedUser(context, it, RestrictionType.BANNED) else User2(context, it)
        } ?: return

        // handle group channel
        when {
            isBanned && channel is GroupChannel -> {
                if (channel.isSuper) {
                    // Super channels are not tracked member by member, so the member count is
                    // taken from the event data and timestamp instead of removing the user.
                    channel.setMemberCount(event.data!!, event.ts)
                } else {
                    channel.removeMember(user)
                    channel.updateJoinedMemberCount()
                }

                // When the banned user is the current user, membership and unread state are reset
                // and the channel is deleted from the cache instead of upserted.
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
            // Reached for non-group channels; only a ban of the current user changes local state,
            // by dropping the channel from the entered set.
            isBanned && context.currentUser?.userId == user.userId -> {
                // 현재 사용자가 Open Channel에서 차단되었을 경우 참여 채널에서 제거
                OpenChannel.removeChannelFromEntered(channel.url)
            }
        }

        if (isBanned) {
            broadcast(false) { handler -> UserBannedBroadcast(channel, user).callHandler(handler) }
        } else {
            broadcast(false) { handler -> UserUnbannedBroadcast(channel, user).callHandler(handler) }
        }
    }

    private fun handleChannelEvent(
            command: ChannelEventCommand,
            channel: BaseChannel,
            cacheExisted: Boolean
    ) {
        val event = command.channelEvent
        Logger.dev(
                "handleChannelEvent(command: $command, category: ${event.category}, channel: ${channel.summarizedToString()})"
        )

        // Events whose category needs fresh data are applied to the channel fetched from the
        // server, not to the cached instance passed in.
        var targetChannel = channel
        // 캐시 없이 처리해야 하는 이벤트는 서버에서 채널을 다시 받아옴
        if (cacheExisted && event.category.useWithoutCache()) {
            // A SendbirdException anywhere in this block, including the empty-URL check, drops the
            // whole event: no handler below runs and nothing is broadcast.
            try {
                val channelType = channel.channelType
                val channelUrl = channel.url
                if (channelUrl.isEmpty()) {
                    val e = InvalidArgumentException("channelUrl shouldn't be empty.")
                    Logger.w(e.message)
                    throw e
                }
                channelCacheManager.getChannelFromCache(channelUrl)
                val request: ApiRequest = when (channelType) {
                    ChannelType.OPEN -> GetOpenChannelRequest(channelUrl, true)
                    ChannelType.GROUP -> GetGroupChannelRequest(channelUrl, true)
                    ChannelType.FEED -> GetFeedChannelRequest(channelUrl, true)
                }
                Logger.dev("fetching channel from api: $channelUrl")
                // get() blocks the calling thread until the request finishes; a failure is
                // rethrown so the catch below drops the event.
                when (val response = requestSender.send(request).get()) {
                    is ApiResult.Success -> {
                        Logger.dev("return from remote")
                        targetChannel = channelCacheManager.createChannel(channelType, response.value, false, true) as BaseChannel
                    }
                    is ApiResult.Failure -> throw response.e
                }
            } catch (e: SendbirdException) {
                return
            }
        }

        with(targetChannel) {
            // Categories not listed are ignored without a broadcast.
            when (event.category) {
                CHANNEL_INVITE -> handleInviteEvent2(event, this)
                CHANNEL_DECLINE_INVITE -> handleDeclineInviteEvent2(event, this)
                CHANNEL_JOIN -> handleJoinEvent2(event, this)
                CHANNEL_LEAVE -> handleLeaveEvent2(event, this)
                TYPING_START, TYPING_END -> handleTypingEvent2(event, this)
                CHANNEL_ENTER, CHANNEL_EXIT -> handleEnterExitEvent2(event, this)
                USER_CHANNEL_MUTE, USER_CHANNEL_UNMUTE -> handleMuteEvent2(event, this)
                USER_CHANNEL_BAN, USER_CHANNEL_UNBAN -> handleBanEvent(event, this)
                CHANNEL_FREEZE, CHANNEL_UNFREEZE -> handleFreezeEvent2(event, this)
                CHANNEL_PROP_CHANGED -> handleChannelPropChanged2(event, this)
                CHANNEL_META_DATA_CHANGED -> handleMetaDataEvent2(event, this)
                CHANNEL_META_COUNTERS_CHANGED -> handleMetaCountersEvent2(event, this)
                CHANNEL_PINNED_MESSAGE_UPDATED -> handlePinMessageUpdatedEvent2(event, this)
                CHANNEL_HIDDEN -> handleHiddenEvent2(event, this)
                CHANNEL_UNHIDDEN -> handleUnhiddenEvent2(event, this)
                CHANNEL_OPERATOR_CHANGED -> handleOperatorChanged2(event, this)
                else -> {} // Do nothing
            }
        }
    }

    private fun handleChannelEventCommandIfChannelNotExist(event: ChannelEvent) {
        Logger.dev("handleChannelEventCommandIfChannelNotExist(event: $event)")

        // Without a known channel only deletion can be applied; every other category is ignored.
        if (event.category != CHANNEL_DELETED) {
            return
        }

        if (event.isOpenChannel) {
            OpenChannel.removeChannelFromEntered(event.channelUrl)
        }
        // The cache entry is removed before listeners are told, so handlers do not read the
        // deleted channel from the cache.
        channelCacheManager.deleteChannel(event.channelUrl)
        broadcast { handler -> ChannelDeletedBroadcast(event).callHandler(handler) }
    }

    /**
     * 채널 속성이 변경되었을 때 호출됩니다.
     */
    private fun handleChannelPropChanged2(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleChannelPropChanged(event: $event, channel: ${channel.summarizedToString()})")

        // With unread mention counting disabled, the stored count is forced to zero and persisted.
        channel.eitherGroupOrFeed { groupChannel ->
            if (!groupChannel.isMyUnreadMentionCountEnabled) {
                groupChannel.unreadMentionCount = 0
                channelCacheManager.upsertChannel(channel)
            }
        }

        broadcast { handler -> ChannelChangedRelay(channel).callHandler(handler) }
    }

    private fun handleConnectedCommand() {
        Logger.dev("handleConnectedCommand")
        // Stop any earlier timer so a repeated connect does not leave two typing checks running.
        pendingJob?.stop()
        // Checks typing statuses every 1000 ms until logout stops it.
        pendingJob = ScheduledTask("cm-tss", 1000L, true, { checkTypingStatuses(this, it) }, null)
        pendingJob?.start()
        // Collections belonging to another user are removed from the list and cleaned up with
        // their cache, all while holding the collections lock.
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

    private fun handleConnectionStatus(command: Command) {
        when (command) {
            is LogiEventCommand,
            is LogiEventNotifyCommand -> {
                // 서버와 연결이 맺어졌을때.
                handleConnectedCommand()
            }
            // 사용자 로그아웃 명령
            is LogoutCommand -> {
                // Logout stops the typing timer; the disconnect and reconnect commands below leave
                // it unchanged.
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
    private fun handleDeclineInviteEvent2(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleDeclineInviteEvent(event: $event, channel: ${channel.summarizedToString()})")

        if (channel is OpenChannel) {
            return
        }

        val inviter = event.inviter
        // The invitee is required; the inviter may be null and is passed to the broadcast as is.
        val invitee = event.invitee ?: return

        // Group and feed channels both drop the invitee, but only group channel listeners are
        // notified below.
        channel.eitherGroupOrFeed(MemberLeaveHandler(event, invitee, this, channel))

        if (channel is GroupChannel) {
            broadcastGroupChannel { handler -> DeclineInvitationBroadcast(channel, inviter, invitee).callHandler(handler) }
        }
    }

    /**
     * 메시지 삭제 이벤트를 처리합니다.
     */
    private fun handleDeletedMessage2(
        command: ReceivedDeleteMessageCommand,
        channel: BaseChannel?
    ) {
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
    private fun handleDeliveryEventCommand2(command: DeliveryReceiptCommand, channel: BaseChannel?, cacheExisted: Boolean) {
        Logger.dev("handleDeliveryEventCommand(command: $command, channel: ${channel?.summarizedToString()}, cacheExisted: $cacheExisted)")

        // 채널이 null이면 처리 종료
        if (channel == null) return

        // 그룹 채널만 처리
        (channel as? GroupChannel)?.run {
            // 캐시가 존재하면 각 유저의 배달 정보 업데이트
            if (cacheExisted) {
                // Receipts are applied only to a cached channel, but the channel is still upserted
                // below whenever the map is non-empty.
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
    private fun handleEnterExitEvent2(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev(
            "handleEnterExitEvent(event: $event, channel: ${channel.summarizedToString()}) participantCount: ${event.participantCount}"
        )

        // 오픈 채널이 아니면 처리 종료
        if (channel !is OpenChannel) return

        // 이벤트 데이터에서 사용자 정보 추출
        val user = event.data?.let { User2(context, it) } ?: return

        // 참가자 수 업데이트
        event.participantCount?.let {
            channel.setParticipantCount(it)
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
    private fun handleFreezeEvent2(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleFreezeEvent(event: $event, channel: ${channel.summarizedToString()})")

        // 피드 채널은 처리하지 않음
        if (channel is FeedChannel) {
            return
        }

        // 이벤트에서 동결 상태 가져와서 채널에 설정
        event.isFrozen?.let {
            channel.apply {
                setFrozen(it)
                channelCacheManager.upsertChannel(this) // 채널 정보 캐싱
            }
        }

        // 동결 상태 변경 브로드캐스트
        if (event.category == CHANNEL_FREEZE) {
            broadcast(false) { handler -> ChannelFrozenBroadcast(channel).callHandler(handler) }
        } else {
            broadcast(false) { handler -> ChannelUnfrozenBroadcast(channel).callHandler(handler) }
        }
    }

    private fun handleHiddenEvent2(event: ChannelEvent, channel: BaseChannel) {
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
                // Blocks until the offset is parsed; any exception is swallowed so the hidden
                // state below is still applied.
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
            ChannelHiddenBroadcast(channel).callHandler(handler)
        }
    }

    /**
     * 커맨드 이벤트를 처리합니다.
     */
    private fun handleCommandEvent(command: ApiCommand) {
        // A CurrentUserUpdate refreshes the current user's member entry in every cached group or
        // feed channel.
        if (command is Command) {
            handleConnectionStatus(command)
        } else if (command is CurrentUserUpdate) {
            channelCacheManager.getCachedChannels().forEach { channel ->
                channel.eitherGroupOrFeed(
                        MemberUpdateAction(command)
                )
            }
        }
    }
}
