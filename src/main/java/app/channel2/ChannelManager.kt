package app.channel2

import app.channel.BaseChannel
import app.channel.ChannelDispatch
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel.HiddenState
import app.channel.OpenChannel
import app.connection.ResponseHandler
import app.member2.ChatMemberItem
import app.member2.MemberState
import app.member2.User2
import app.util.ApiResult
import chat.handler.BaseChannelAdapter
import chat.handler.BaseChannelHandler
import chat.handler.GroupChannelHandler
import chat.handler.OpenChannelHandler
import command.BaseMessageUpdateRequest
import command.ReactionEvent
import command.ReceivedUpdateMessageCommand
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.o_2
import error.MalformedDataException
import error.SendbirdException
import logging.Logger
import poll2.PollUpdateEvent
import poll2.PollVoteEvent

internal class ChannelManager {

    internal object UserIdExtractorA : ((User2) -> String) {
        override fun invoke(user: User2): String {
            return user.userId
        }
    }

    private lateinit var context: InitResultHandler

    class UpdateMessageResultHandler(
        private val request: BaseMessageUpdateRequest,
        private val callback: ((ApiResult) -> Unit),
        private val channelManager: ChannelManager,
        private val channel: BaseChannel,
    ) : ResponseHandler {
        override fun onResult(result: ApiResult) {
            if (result is ApiResult.Success<*>) {
                if (result.value is ReceivedUpdateMessageCommand) {

                    try {
                        handleUpdateMessageResponse(result.value as ReceivedUpdateMessageCommand)
                    } catch (e: SendbirdException) {
                        callback.invoke(ApiResult.Failure(e))
                    }

                } else {
                    // A Success whose payload is not an update command is reported as malformed,
                    // with both the sent payload and the received value in the message.
                    val error =
                        MalformedDataException("Failed to parse response in updateMessage(). updateCommand=" + request.payload + ", received=" + result.value)
                    Logger.warn(error.message)
                    callback.invoke(ApiResult.Failure(error))
                }
            } else if (result is ApiResult.Failure) {
                callback.invoke(result)
            }
        }

        @Throws(MalformedDataException::class)
        private fun handleUpdateMessageResponse(command: ReceivedUpdateMessageCommand) {
            Logger.dev("handleUpdateMessageResponse(command: $command, channel: ${channel.summarizedToString()})")
            val message = o_2.createMessage(channelManager.context, channelManager, command)

            if (message is BaseMessage) {
                val logged = channelManager.context.currentUser
                // Sender details are copied onto the logged-in user only for that user's own
                // messages.
                if (BaseMessage.belongsTo(message, logged)) {
                    message._sender?.let { logged?.updateProperties(it) }
                }

                if (channel is GroupChannel || channel is FeedChannel) {
                    val res: Pair<Boolean, Boolean> = ChannelDispatch.eitherGroupOrFeed(
                        channel,
                        LastMessageUpdater(message, channelManager, channel)
                    ) ?: (false to false)

                    // The ack is sent for every group or feed channel update, before any
                    // channel-changed or pinned notice.
                    channelManager.broadcastInternal(MessageUpdateAckBroadcast(channel, message))
                    // Either patched flag is enough to report the channel as changed.
                    if (res.first || res.second) {
                        channelManager.broadcast(ChannelChangedNotifier(channel))
                    }
                    // The pinned notice goes to group channel handlers only, so a feed channel
                    // never gets one even when the second flag is true.
                    if (channel is GroupChannel && res.second) {
                        channelManager.broadcastGroupChannel(PinnedMessageNotifier(channel))
                    }

                }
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
            private val channelManager: ChannelManager,
            private val channel: BaseChannel
        ) : (GroupChannel) -> Pair<Boolean, Boolean> {
            override fun invoke(groupChannel: GroupChannel): Pair<Boolean, Boolean> {
                val sender = message._sender
                // The channel's member entry is refreshed from the sender so member data matches
                // the updated message.
                groupChannel.getMember(sender?.userId)?.apply {
                    if (sender != null) {
                        updateProperties(sender)
                    }
                }

                // The message is written to the cache before the last-message check, whether or
                // not that check patches anything.
                channelManager.channelCacheManager.upsertMessagesAndNotify(channel, listOf(message))

                var isLastMessagePatched = false

                val lastMessage: BaseMessage? = groupChannel.lastMessage
                // The last message is replaced only when the update has the same message id and a
                // strictly later updatedAt, so a stale or equally timed update leaves it alone.
                if (lastMessage != null && lastMessage.messageId == message.messageId && lastMessage.updatedAt < message.updatedAt) {
                    groupChannel.lastMessage = message
                    channelManager.channelCacheManager.upsertChannel(channel)
                    isLastMessagePatched = true
                }

                val isPinnedMessagePatched: Boolean =
                    channel is GroupChannel && isSenderMember(groupChannel, message)
                return isLastMessagePatched to isPinnedMessagePatched
            }
        }
    }

    internal class TypingStatusBroadcast(
        private val channel: BaseChannel
    ) : (GroupChannelHandler) -> Unit {

        /**
         * The channel must be a GroupChannel, or the cast throws. The same applies to every group
         * broadcast below that casts.
         */
        override fun invoke(handler: GroupChannelHandler) {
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
            handler.onChannelMemberCountChanged(listOf(channel))
        }
    }

    internal class MemberCountListBroadcast(
        private val channels: MutableList<BaseChannel>
    ) : (GroupChannelHandler) -> Unit {
        override fun invoke(handler: GroupChannelHandler) {
            handler.onChannelMemberCountChanged(channels)
        }
    }

    internal class UserJoinedBroadcast(
        private val members: MutableList<ChatMemberItem>,
        private val channel: BaseChannel
    ) : (GroupChannelHandler) -> Unit {
        override fun invoke(handler: GroupChannelHandler) {
            // Handlers get one onUserJoined call per member, in list order. An empty list produces
            // no calls.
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
            handler.onUserLeft(channel as GroupChannel, member)
        }
    }

    internal class PollUpdateBroadcast(
        private val channel: BaseChannel,
        private val pollEvent: PollUpdateEvent
    ) : (GroupChannelHandler) -> Unit {

        override fun invoke(handler: GroupChannelHandler) {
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
        private val pollEvent: PollUpdateEvent
    ) : (OpenChannelHandler) -> Unit {

        /**
         * The channel must be an OpenChannel, or the cast throws.
         */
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
            handler.onChannelMemberCountChanged(listOf(channel))
        }
    }

    // Adds or updates the joined member and returns the channel's instance of it when present.
    private class JoinedMemberMapper: ((GroupChannel) -> ChatMemberItem) {
        private val member: ChatMemberItem
        private val channelManager: ChannelManager
        private val event: ChannelEvent

        constructor(
            member: ChatMemberItem,
            channelManager: ChannelManager,
            event: ChannelEvent
        ) : super() {
            this.member = member
            this.channelManager = channelManager
            this.event = event
        }

        override fun invoke(groupChannel: GroupChannel): ChatMemberItem {
            val member = member
            val id = member.userId
            val currentUser: User2? = channelManager.context.currentUser

            // When the joined member is the current user, the channel is unhidden and the state
            // becomes INVITED unless it is already JOINED. invitedAt is only overwritten when the
            // event carries one.
            if (currentUser?.userId == id) {
                groupChannel.setHiddenState(HiddenState.UNHIDDEN)
                if (groupChannel.myMemberState != MemberState.JOINED) {
                    groupChannel.myMemberState = MemberState.INVITED
                }

                event.invitedAt?.let { groupChannel.invitedAt = it }
            }
            // A new member is added only to a channel that is not super and does not already have
            // them. Otherwise an existing entry in state NONE is raised to INVITED and other
            // states are kept.
            if (!groupChannel.isMember(id) && !groupChannel.isSuper) {
                groupChannel.addMember(member, event.ts)
            } else {
                groupChannel.getMember(id)?.takeIf { it.memberState == MemberState.NONE }?.apply {
                    state = MemberState.INVITED
                }
            }


            // The channel's own instance is preferred. The event's member is returned when the
            // channel holds none, as in a super channel.
            groupChannel.getMember(id)?.apply { return this }
            return member
        }
    }

    internal class FeedReadStatusBroadcast(
        private val channel: BaseChannel
    ) : (BaseChannelAdapter) -> Unit {
        override fun invoke(handler: BaseChannelAdapter) {
            // The channel must be a FeedChannel, or the cast throws.
            handler.onReadStatusUpdated(channel as FeedChannel)
        }
    }
}
