package app.channel2

import app.channel.BaseChannel
import app.channel.GroupChannel
import app.member2.MemberState
import app.member2.User
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.MentionType
import command.ReceivedUpdateMessageCommand

/**
 * What a received message does to a group channel (or a feed channel's group channel): the
 * sender's member entry is refreshed, the message is cached, and it becomes the last message when
 * it is newer; a message from someone else counts as unread for the current user. True when the
 * channel changed.
 */
internal class GroupMessageDeliveryHandler(
    private val cacheExisted: Boolean,
    private val message: BaseMessage,
    private val host: ChannelEventHandler,
    private val channel: BaseChannel
) : (GroupChannel) -> Boolean {
    override fun invoke(groupChannel: GroupChannel): Boolean {
        val sender = message._sender
        val member = groupChannel.getMember(sender?.userId)
        if (sender != null && member != null) member.updateProperties(sender)
        val currentUser = host.context.currentUser
        val updated = groupChannel.setLastMessageByCreatedAt(message)
        // Unread counts grow only for messages of others, and only once per message: a channel
        // that was not cached was just fetched with its counts already up to date.
        if (updated && cacheExisted && currentUser != null && sender?.userId != currentUser.userId) {
            groupChannel.unreadMessageCount++
            if (isMentioned(message, currentUser) && groupChannel.isMyUnreadMentionCountEnabled) {
                groupChannel.unreadMentionCount++
            }
        }
        if (updated) host.channelCacheManager.upsertChannel(channel)
        host.channelCacheManager.upsertMessagesAndNotify(channel, listOf(message))
        return updated
    }

    companion object {
        /** A channel mention, or a user mention naming [user]. */
        fun isMentioned(message: BaseMessage, user: User): Boolean =
            message.mentionType == MentionType.CHANNEL || user.userId in message.mentionedUserIds
    }
}

/**
 * What an edited message does to a group channel: the sender's member entry is refreshed, the
 * message is cached, and it replaces the last message and the last pinned message when it is a
 * newer edit of them. Gives (channel changed, mention newly received, pinned message changed).
 */
internal class GroupMessageUpsertHandler(
    private val currentUser: User?,
    private val message: BaseMessage,
    private val command: ReceivedUpdateMessageCommand,
    private val cacheExisted: Boolean,
    private val host: ChannelEventHandler,
    private val channel: BaseChannel
) : (GroupChannel) -> Triple<Boolean, Boolean, Boolean> {
    override fun invoke(groupChannel: GroupChannel): Triple<Boolean, Boolean, Boolean> {
        val sender = message._sender
        val member = groupChannel.getMember(sender?.userId)
        if (sender != null && member != null) member.updateProperties(sender)
        host.channelCacheManager.upsertMessagesAndNotify(channel, listOf(message))

        var channelChanged = false
        val last = groupChannel.lastMessage
        if (last != null && last.messageId == message.messageId && last.updatedAt < message.updatedAt) {
            groupChannel.lastMessage = message
            channelChanged = true
        }
        // An edit that adds a mention of the current user counts as a new mention: the command's
        // old values say who was mentioned before, and without them the mentions did not change.
        var mentionReceived = false
        if (cacheExisted && currentUser != null && sender?.userId != currentUser.userId &&
            GroupMessageDeliveryHandler.isMentioned(message, currentUser) &&
            command.oldMentionType != MentionType.CHANNEL && command.oldMentionedUserIds?.contains(currentUser.userId) == false &&
            message.createdAt > groupChannel.myLastRead && groupChannel.isMyUnreadMentionCountEnabled
        ) {
            groupChannel.unreadMentionCount++
            mentionReceived = true
            channelChanged = true
        }
        val pinnedChanged = MemberUtils.isPinnedMessageUpdated(groupChannel, message)
        if (channelChanged || pinnedChanged) host.channelCacheManager.upsertChannel(channel)
        return Triple(channelChanged, mentionReceived, pinnedChanged)
    }
}

/**
 * The current user blocked or unblocked [blockedUser]: their member entry in the channel says so.
 * A channel holding that member is added to [updatedChannels].
 */
internal class MemberBlockUpdate(
    private val blockedUser: User,
    private val isBlocked: Boolean,
    private val updatedChannels: MutableSet<BaseChannel>,
    private val channel: BaseChannel
) : (GroupChannel) -> Unit {
    override fun invoke(groupChannel: GroupChannel) {
        val member = groupChannel.getMember(blockedUser.userId) ?: return
        member.updateProperties(blockedUser)
        member.isBlockedByMe = isBlocked
        updatedChannels.add(channel)
    }
}

/**
 * [blockingUser] blocked or unblocked the current user: their member entry in the channel says so.
 * A channel holding that member is added to [updatedChannels].
 */
internal class MemberBlockingUpdate(
    private val blockingUser: User,
    private val isBlocked: Boolean,
    private val updatedChannels: MutableSet<BaseChannel>,
    private val channel: BaseChannel
) : (GroupChannel) -> Unit {
    override fun invoke(groupChannel: GroupChannel) {
        val member = groupChannel.getMember(blockingUser.userId) ?: return
        member.updateProperties(blockingUser)
        member.isBlockingMe = isBlocked
        updatedChannels.add(channel)
    }
}

/** Clears both unread counts of a channel the current user read in full. */
internal object UnreadCountsReset : (GroupChannel) -> Unit {
    override fun invoke(groupChannel: GroupChannel) {
        groupChannel.unreadMessageCount = 0
        groupChannel.unreadMentionCount = 0
    }
}

/**
 * [invitee] declined the invitation: they leave the member list (a super channel takes its counts
 * from the event instead); when it is the current user their membership ends. The channel is then
 * cached again, or dropped from the cache when the current user is out.
 */
internal class MemberLeaveHandler(
    private val event: ChannelEvent,
    private val invitee: User,
    private val host: ChannelEventHandler,
    private val channel: BaseChannel
) : (GroupChannel) -> Unit {
    override fun invoke(groupChannel: GroupChannel) {
        if (groupChannel.isSuper) {
            event.data?.let { groupChannel.setMemberCount(it, event.ts) }
        } else {
            groupChannel.removeMember(invitee)
            groupChannel.updateJoinedMemberCount()
        }
        if (host.context.currentUser?.userId == invitee.userId) {
            groupChannel.myMemberState = MemberState.NONE
            groupChannel.invitedAt = 0L
            host.channelCacheManager.deleteChannel(channel.url)
        } else {
            host.channelCacheManager.upsertChannel(channel)
        }
    }
}
