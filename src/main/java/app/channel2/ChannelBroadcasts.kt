/*
 * Turns each channel event into an object that, given a handler, calls the one matching callback
 * with the event data stored at construction. Every class extends ChannelBroadcast, whose invoke
 * forwards to callHandler, so an instance can be passed wherever a function taking a handler is
 * expected or can be called directly. The type parameter decides which kind of handler receives
 * it. Most events go to BaseChannelHandler, entering, exiting and participant counts go to
 * OpenChannelHandler, and delivery status and declined invitations go to GroupChannelHandler. Some
 * broadcasts narrow their channel or user with as? and call nothing when it does not match.
 */
package app.channel2

import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.GroupChannel
import app.channel.OpenChannel
import app.member2.RestrictedUser
import app.member2.User
import chat.handler.BaseChannelHandler
import chat.handler.GroupChannelHandler
import chat.handler.OpenChannelHandler
import com.sendbird.android.message.BaseMessage

/**
 * One channel event told to a handler: used as the broadcast block itself, or called with
 * callHandler from inside one.
 */
internal abstract class ChannelBroadcast<H> : (H) -> Unit {
    /**
     * Subclasses place their single handler call here. The data it passes is fixed when the
     * broadcast is created, so one instance can be told to several handlers.
     */
    abstract fun callHandler(handler: H)
    /**
     * Making the class a function of H lets it be passed wherever a block over the handler is
     * expected.
     */
    override fun invoke(handler: H) = callHandler(handler)
}

internal class UserMutedBroadcast(private val channel: BaseChannel, private val user: User) : ChannelBroadcast<BaseChannelHandler>() {
    /**
     * The user reaches onUserMuted only as a RestrictedUser, so a user of any other class produces
     * no call; unmuting below passes any User.
     */
    override fun callHandler(handler: BaseChannelHandler) { (user as? RestrictedUser)?.let { handler.onUserMuted(channel, it) } }
}

internal class UserUnmutedBroadcast(private val channel: BaseChannel, private val user: User) : ChannelBroadcast<BaseChannelHandler>() {
    override fun callHandler(handler: BaseChannelHandler) = handler.onUserUnmuted(channel, user)
}

internal class UserBannedBroadcast(private val channel: BaseChannel, private val user: User) : ChannelBroadcast<BaseChannelHandler>() {
    /**
     * Same narrowing as muting: only a RestrictedUser reaches onUserBanned, while unbanning passes
     * any User.
     */
    override fun callHandler(handler: BaseChannelHandler) { (user as? RestrictedUser)?.let { handler.onUserBanned(channel, it) } }
}

internal class UserUnbannedBroadcast(private val channel: BaseChannel, private val user: User) : ChannelBroadcast<BaseChannelHandler>() {
    override fun callHandler(handler: BaseChannelHandler) = handler.onUserUnbanned(channel, user)
}

internal class UserEnteredBroadcast(private val channel: BaseChannel, private val user: User) : ChannelBroadcast<OpenChannelHandler>() {
    /**
     * Entering is reported only for an OpenChannel; any other channel type produces no call.
     */
    override fun callHandler(handler: OpenChannelHandler) { (channel as? OpenChannel)?.let { handler.onUserEntered(it, user) } }
}

internal class UserExitedBroadcast(private val channel: BaseChannel, private val user: User) : ChannelBroadcast<OpenChannelHandler>() {
    override fun callHandler(handler: OpenChannelHandler) { (channel as? OpenChannel)?.let { handler.onUserExited(it, user) } }
}

internal class ParticipantCountChangedBroadcast(private val channel: BaseChannel) : ChannelBroadcast<OpenChannelHandler>() {
    /**
     * Wraps the one channel in a single-element list because the callback takes a list; a channel
     * that is not open gives no call.
     */
    override fun callHandler(handler: OpenChannelHandler) { (channel as? OpenChannel)?.let { handler.onChannelParticipantCountChanged(listOf(it)) } }
}

internal class ParticipantCountBroadcast(private val channels: List<OpenChannel>) : ChannelBroadcast<OpenChannelHandler>() {
    /**
     * Reports several channels in one call, passing the list as given, including an empty one.
     */
    override fun callHandler(handler: OpenChannelHandler) = handler.onChannelParticipantCountChanged(channels)
}

internal class MetaDataCreatedBroadcast(private val channel: BaseChannel, private val map: Map<String, String>) : ChannelBroadcast<BaseChannelHandler>() {
    override fun callHandler(handler: BaseChannelHandler) = handler.onMetaDataCreated(channel, map)
}

internal class MetaDataUpdatedBroadcast(private val channel: BaseChannel, private val map: Map<String, String>) : ChannelBroadcast<BaseChannelHandler>() {
    override fun callHandler(handler: BaseChannelHandler) = handler.onMetaDataUpdated(channel, map)
}

internal class MetaDataDeletedBroadcast(private val channel: BaseChannel, private val keys: List<String>) : ChannelBroadcast<BaseChannelHandler>() {
    /**
     * Deletion events carry only the removed keys, not their values.
     */
    override fun callHandler(handler: BaseChannelHandler) = handler.onMetaDataDeleted(channel, keys)
}

internal class MetaCountersCreatedBroadcast(private val channel: BaseChannel, private val map: Map<String, Int>) : ChannelBroadcast<BaseChannelHandler>() {
    override fun callHandler(handler: BaseChannelHandler) = handler.onMetaCountersCreated(channel, map)
}

internal class MetaCountersUpdatedBroadcast(private val channel: BaseChannel, private val map: Map<String, Int>) : ChannelBroadcast<BaseChannelHandler>() {
    override fun callHandler(handler: BaseChannelHandler) = handler.onMetaCountersUpdated(channel, map)
}

internal class MetaCountersDeletedBroadcast(private val channel: BaseChannel, private val keys: List<String>) : ChannelBroadcast<BaseChannelHandler>() {
    override fun callHandler(handler: BaseChannelHandler) = handler.onMetaCountersDeleted(channel, keys)
}

/** A new message in a group or feed channel. */
internal class MessageReceivedBroadcast(private val channel: BaseChannel, private val message: BaseMessage) : ChannelBroadcast<BaseChannelHandler>() {
    override fun callHandler(handler: BaseChannelHandler) = handler.onMessageReceived(channel, message)
}

/** A new message in an entered open channel: told the same way. */
internal typealias MessageReceivedNotifier = MessageReceivedBroadcast

/** A message mentioning the current user in a group or feed channel. */
internal class MentionReceivedNotifier(private val channel: BaseChannel, private val message: BaseMessage) : ChannelBroadcast<BaseChannelHandler>() {
    override fun callHandler(handler: BaseChannelHandler) = handler.onMentionReceived(channel, message)
}

/** A message mentioning the current user in an open channel: told the same way. */
internal typealias MentionReceivedAlert = MentionReceivedNotifier

internal class MessageDeletedBroadcast(private val channel: BaseChannel, private val messageId: Long) : ChannelBroadcast<BaseChannelHandler>() {
    override fun callHandler(handler: BaseChannelHandler) = handler.onMessageDeleted(channel, messageId)
}

internal class DeliveryStatusBroadcast(private val channel: BaseChannel) : ChannelBroadcast<GroupChannelHandler>() {
    /**
     * Narrowed to GroupChannel; for any other channel type the handler is not called.
     */
    override fun callHandler(handler: GroupChannelHandler) { (channel as? GroupChannel)?.let { handler.onDeliveryStatusUpdated(it) } }
}

internal class DeclineInvitationBroadcast(private val channel: GroupChannel, private val inviter: User?, private val invitee: User) : ChannelBroadcast<GroupChannelHandler>() {
    /**
     * inviter may be null and is passed through unchanged; the channel is already typed
     * GroupChannel, so no narrowing is needed.
     */
    override fun callHandler(handler: GroupChannelHandler) = handler.onUserDeclinedInvitation(channel, inviter, invitee)
}

internal class ChannelFrozenBroadcast(private val channel: BaseChannel) : ChannelBroadcast<BaseChannelHandler>() {
    override fun callHandler(handler: BaseChannelHandler) = handler.onChannelFrozen(channel)
}

internal class ChannelUnfrozenBroadcast(private val channel: BaseChannel) : ChannelBroadcast<BaseChannelHandler>() {
    override fun callHandler(handler: BaseChannelHandler) = handler.onChannelUnfrozen(channel)
}

internal class ChannelDeletedBroadcast(private val event: ChannelEvent) : ChannelBroadcast<BaseChannelHandler>() {
    /**
     * The event carries only a URL and an open flag, so every channel that is not open is reported
     * as GROUP. For example, a deleted open channel yields ChannelType.OPEN and any other yields
     * ChannelType.GROUP.
     */
    override fun callHandler(handler: BaseChannelHandler) =
        handler.onChannelDeleted(event.channelUrl, if (event.isOpenChannel) ChannelType.OPEN else ChannelType.GROUP)
}

/** The channel's properties changed (the channel-changed event). */
internal class ChannelChangedRelay(private val channel: BaseChannel) : ChannelBroadcast<BaseChannelHandler>() {
    override fun callHandler(handler: BaseChannelHandler) = handler.onChannelChanged(channel)
}

