package chat.handler

import app.channel.GroupChannel
import poll2.PollUpdateEvent
import poll2.PollVoteEvent
import app.member2.User

/**
 * A class which has methods that are called when [GroupChannel] related events are received. Extends from [BaseChannelHandler].
 */
abstract class GroupChannelHandler : BaseChannelHandler() {
    /**
     * A callback for when a channel is hidden.
     *
     * @param [channel] A channel about to be hidden
     */
    open fun onChannelHidden(channel: GroupChannel) {
    }

    /**
     * A callback for when users join a channel.
     *
     * @param [channel] A channel that users have joined
     * @param [user] A user who joined a channel
     */
    open fun onUserJoined(channel: GroupChannel, user: User) {
    }

    /**
     * A callback for when users left a channel.
     *
     * @param [channel] A channel that users have left
     * @param [user] A user who left a channel
     */
    open fun onUserLeft(channel: GroupChannel, user: User) {
    }

    /**
     * A callback for when users received invitations for a channel.
     *
     * @param [channel] A channel that users have invited for
     * @param [inviter] A user who invited other users to the channel, or *null*
     * @param [invitees] List of users that are invited to a channel by an inviter
     */
    open fun onUserReceivedInvitation(
        channel: GroupChannel,
        inviter: User?,
        invitees: List<User>
    ) {
    }

    /**
     * A callback for when users declined invitations for a channel.
     *
     * @param [channel] A channel that users have declined the invitation
     * @param [inviter] A user who invited the users to a channel, or *null*
     * @param [invitee] A user who declined the invitation
     */
    open fun onUserDeclinedInvitation(
        channel: GroupChannel,
        inviter: User?,
        invitee: User
    ) {
    }

    /**
     * A callback for when a read receipt of a group channel has been updated.
     *
     * @param [channel] A group channel with an updated read receipt status
     */
    open fun onReadStatusUpdated(channel: GroupChannel) {
    }

    /**
     * A callback for when a delivery receipt of a group channel has been updated.
     *
     * @param [channel] A group channel that has the delivery receipt status updated
     */
    open fun onDeliveryStatusUpdated(channel: GroupChannel) {
    }

    /**
     * A callback for when typing users in a channel has been updated.
     *
     * @param [channel] A channel with an updated typing status
     */
    open fun onTypingStatusUpdated(channel: GroupChannel) {
    }

    /**
     * Called when a poll in a channel is updated.
     *
     * @param [channel] A channel in which the poll update event is updated
     * @param [pollUpdateEvent] An event relating to the state changes of a poll
     */
    open fun onPollUpdated(channel: GroupChannel, pollUpdateEvent: PollUpdateEvent) {
    }

    /**
     * Called when a poll in a channel is voted on.
     *
     * @param [channel] A channel in which the poll vote event is updated
     * @param [pollVoteEvent] An event relating to the votes of a poll
     */
    open fun onPollVoted(channel: GroupChannel, pollVoteEvent: PollVoteEvent) {
    }

    /**
     * Called when poll is deleted.
     *
     * @param [channel] A channel where the poll deletion event occurs
     * @param [pollId] The unique ID of the deleted poll
     */
    open fun onPollDeleted(channel: GroupChannel, pollId: Long) {
    }

    /**
     * Called when the member count of group channels changed.
     *
     * @param [groupChannels] A list of group channels whose member count changed
     */
    open fun onChannelMemberCountChanged(groupChannels: List<GroupChannel>) {
    }

    /**
     * Called when the pinned messages on a channel are updated.
     *
     * @param [channel] The group channel in which updates occur to the pinned messages
     */
    open fun onPinnedMessageUpdated(channel: GroupChannel) {
    }
}
