package chat.handler

import app.channel.BaseChannel
import app.channel.ChannelType
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.ReactionEvent
import com.sendbird.android.message.ThreadInfoUpdateEvent
import app.member2.RestrictedUser
import app.member2.User

/** An abstract class that defines methods that are called when channel-related updates are received from the server. */
sealed class BaseChannelHandler {
    /**
     * A callback for when the channel changes.
     *
     * @param [channel] A channel changed
     */
    open fun onChannelChanged(channel: BaseChannel) {
    }

    /**
     * A callback for when a channel is deleted.
     *
     * @param [channelUrl] The URL of the channel that's deleted
     * @param [channelType] The type of the channel that's deleted
     */
    open fun onChannelDeleted(channelUrl: String, channelType: ChannelType) {
    }

    /**
     * A callback for when a message is received in a channel.
     *
     * @param [channel] A channel receiving a message
     * @param [message] A message received
     */
    abstract fun onMessageReceived(channel: BaseChannel, message: BaseMessage)

    /**
     * A callback for when a message is updated.
     *
     * @param [channel] The channel with the updated message
     * @param [message] The message updated
     */
    open fun onMessageUpdated(channel: BaseChannel, message: BaseMessage) {
    }

    /**
     * A callback for when a message is deleted.
     *
     * @param [channel] The channel with the deleted message
     * @param [messageId] The unique ID of the deleted message
     */
    open fun onMessageDeleted(channel: BaseChannel, messageId: Long) {
    }

    /**
     * Called when a channel is frozen.
     *
     * @param [channel] A channel frozen
     */
    open fun onChannelFrozen(channel: BaseChannel) {
    }

    /**
     * Called when a channel is unfrozen.
     *
     * @param [channel] A channel unfrozen
     */
    open fun onChannelUnfrozen(channel: BaseChannel) {
    }

    /**
     * A callback for when a mention is received in a channel.
     *
     * @param [channel] A channel that receives a mention
     * @param [message] A message that mentions you
     */
    open fun onMentionReceived(channel: BaseChannel, message: BaseMessage) {
    }

    /**
     * A callback when a user is banned from a channel.
     *
     * @param [channel] A channel from which a user is banned
     * @param [restrictedUser] A banned user
     */
    open fun onUserBanned(channel: BaseChannel, restrictedUser: RestrictedUser) {
    }

    /**
     * A callback when a user is unbanned from a channel.
     *
     * @param [channel] A channel from which a user is unbanned
     * @param [user] An unbanned user
     */
    open fun onUserUnbanned(channel: BaseChannel, user: User) {
    }

    /**
     * A callback for when a user is muted.
     *
     * @param [channel] A channel in which a user is muted
     * @param [restrictedUser] A muted user
     */
    open fun onUserMuted(channel: BaseChannel, restrictedUser: RestrictedUser) {
    }

    /**
     * A callback for when a user is unmuted.
     *
     * @param [channel] A channel from which a muted user is unmuted
     * @param [user] An unmuted user
     */
    open fun onUserUnmuted(channel: BaseChannel, user: User) {
    }

    /**
     * Called when the operators of a channel have been updated.
     *
     * @param [channel] A channel whose operators have been updated
     */
    open fun onOperatorUpdated(channel: BaseChannel) {
    }

    /**
     * A callback for when a metadata is created in a channel.
     *
     * @param [channel] A channel in which the metadata is created
     * @param [metaDataMap] Key-value pairs of the created metadata
     */
    open fun onMetaDataCreated(channel: BaseChannel, metaDataMap: Map<String, String>) {
    }

    /**
     * A callback for when a metadata is updated in a channel.
     *
     * @param [channel] A channel in which the metadata is updated
     * @param [metaDataMap] Key-value pairs of the updated metadata
     */
    open fun onMetaDataUpdated(channel: BaseChannel, metaDataMap: Map<String, String>) {
    }

    /**
     * A callback for when a metadata is deleted in a channel.
     *
     * @param [channel] A channel in which the metadata is deleted
     * @param [keys] The keys of the deleted metadata
     */
    open fun onMetaDataDeleted(channel: BaseChannel, keys: List<String>) {
    }

    /**
     * A callback for when a metacounter is created in a channel.
     *
     * @param [channel] A channel in which the metacounter is created
     * @param [metaCounterMap] Key-value pairs of created metacounter
     */
    open fun onMetaCountersCreated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {
    }

    /**
     * A callback for when a metacounter is updated in a channel.
     *
     * @param [channel] A channel in which the metacounter is updated
     * @param [metaCounterMap] Key-value pairs of updated metacounter
     */
    open fun onMetaCountersUpdated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {
    }

    /**
     * A callback for when a metacounter is deleted in a channel.
     *
     * @param [channel] A channel in which the metacounter is deleted
     * @param [keys] The keys of deleted metacounter
     */
    open fun onMetaCountersDeleted(channel: BaseChannel, keys: List<String>) {
    }

    /**
     * A callback for when a reaction is updated in a channel.
     *
     * @param [channel] A channel in which the reaction event is updated
     * @param [reactionEvent] A react event that happens
     */
    open fun onReactionUpdated(channel: BaseChannel, reactionEvent: ReactionEvent) {
    }

    /**
     * A callback for when the thread info of a message changes.
     *
     * @param [channel] A channel in which a thread is updated
     * @param [threadInfoUpdateEvent] A thread info-related event that happens
     */
    open fun onThreadInfoUpdated(channel: BaseChannel, threadInfoUpdateEvent: ThreadInfoUpdateEvent) {
    }
}
