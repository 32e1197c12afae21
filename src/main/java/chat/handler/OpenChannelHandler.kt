package chat.handler

import app.channel.OpenChannel
import poll2.PollUpdateEvent
import poll2.PollVoteEvent
import app.member2.User

/**
 * An abstract class that defines methods that are called when the events from [OpenChannel] is received.
 */
abstract class OpenChannelHandler : BaseChannelHandler() {
    /**
     * A callback for when users enter an [OpenChannel].
     *
     * @param [channel] An open channel that users entered
     * @param [user] A user who entered a channel
     */
    open fun onUserEntered(channel: OpenChannel, user: User) {
    }

    /**
     * A callback for when users exit an [OpenChannel].
     *
     * @param [channel] An open channel that users exited
     * @param [user] A user who exited a channel
     */
    open fun onUserExited(channel: OpenChannel, user: User) {
    }

    /** Called when the number of participants is changed in a channel.  */
    open fun onChannelParticipantCountChanged(openChannels: List<OpenChannel>) {
    }

    /**
     * Called when a poll in a channel is updated.
     *
     * @param [channel] A channel in which the poll update event is updated
     * @param [pollUpdateEvent] An event relating to the state changes of a poll
     */
    open fun onPollUpdated(channel: OpenChannel, pollUpdateEvent: PollUpdateEvent) {
    }

    /**
     * Called when a poll in a channel is voted on.
     *
     * @param [channel] A channel in which the poll vote event is updated
     * @param [pollVoteEvent] An event relating to the votes of a poll
     */
    open fun onPollVoted(channel: OpenChannel, pollVoteEvent: PollVoteEvent) {
    }

    /**
     * Called when poll is deleted.
     *
     * @param [channel] A channel where the poll deletion event occurs
     * @param [pollId] The unique ID of the deleted poll
     */
    open fun onPollDeleted(channel: OpenChannel, pollId: Long) {
    }
}
