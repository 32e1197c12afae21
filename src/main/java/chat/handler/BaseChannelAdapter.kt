package chat.handler

import app.channel.BaseChannel
import app.channel.FeedChannel
import com.sendbird.android.message.ReactionEvent
import com.sendbird.android.message.ThreadInfoUpdateEvent
import app.member2.RestrictedUser
import app.member2.User

/**
 * This adapter class provides empty implementations of the methods from [BaseChannelHandler].
 * Any custom listener that cares only about a subset of the methods of this listener can
 * simply subclass this adapter class instead of extending [BaseChannelHandler] directly.
 */
abstract class BaseChannelAdapter : BaseChannelHandler() {
    /**
     * Empty implementation of [BaseChannelHandler.onChannelFrozen].
     *
     * @param [channel] A channel frozen
     */
    override fun onChannelFrozen(channel: BaseChannel) {
    }

    /**
     * Empty implementation of [BaseChannelHandler.onChannelUnfrozen].
     *
     * @param [channel] A channel unfrozen
     */
    override fun onChannelUnfrozen(channel: BaseChannel) {
    }

    /**
     * Empty implementation of [BaseChannelHandler.onUserBanned].
     *
     * @param [channel] A channel from which a user is banned
     * @param [restrictedUser] A banned user
     */
    override fun onUserBanned(channel: BaseChannel, restrictedUser: RestrictedUser) {
    }

    /**
     * Empty implementation of [BaseChannelHandler.onUserUnbanned].
     *
     * @param [channel] A channel from which a user is unbanned
     * @param [user] An unbanned user
     */
    override fun onUserUnbanned(channel: BaseChannel, user: User) {
    }

    /**
     * Empty implementation of [BaseChannelHandler.onUserMuted].
     *
     * @param [channel] A channel in which a user is muted
     * @param [restrictedUser] A muted user
     */
    override fun onUserMuted(channel: BaseChannel, restrictedUser: RestrictedUser) {
    }

    /**
     * Empty implementation of [BaseChannelHandler.onUserUnmuted].
     *
     * @param [channel] A channel from which a muted user is unmuted
     * @param [user] An unmuted user
     */
    override fun onUserUnmuted(channel: BaseChannel, user: User) {
    }

    /**
     * Empty implementation of [BaseChannelHandler.onOperatorUpdated].
     *
     * @param [channel] A channel whose operators have been updated
     */
    override fun onOperatorUpdated(channel: BaseChannel) {
    }

    /**
     * Empty implementation of [BaseChannelHandler.onMetaDataCreated].
     *
     * @param [channel] A channel in which the metadata is created
     * @param [metaDataMap] Key-value pairs of the created metadata
     */
    override fun onMetaDataCreated(channel: BaseChannel, metaDataMap: Map<String, String>) {
    }

    /**
     * Empty implementation of [BaseChannelHandler.onMetaDataUpdated].
     *
     * @param [channel] A channel in which the metadata is updated
     * @param [metaDataMap] Key-value pairs of the updated metadata
     */
    override fun onMetaDataUpdated(channel: BaseChannel, metaDataMap: Map<String, String>) {
    }

    /**
     * Empty implementation of [BaseChannelHandler.onMetaDataDeleted].
     *
     * @param [channel] A channel in which the metadata is deleted
     * @param [keys] The keys of the deleted metadata
     */
    override fun onMetaDataDeleted(channel: BaseChannel, keys: List<String>) {
    }

    /**
     * Empty implementation of [BaseChannelHandler.onMetaCountersCreated].
     *
     * @param [channel] A channel in which the metacounter is created
     * @param [metaCounterMap] Key-value pairs of created metacounter
     */
    override fun onMetaCountersCreated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {
    }

    /**
     * Empty implementation of [BaseChannelHandler.onMetaCountersUpdated].
     *
     * @param [channel] A channel in which the metacounter is updated
     * @param [metaCounterMap] Key-value pairs of updated metacounter
     */
    override fun onMetaCountersUpdated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {
    }

    /**
     * Empty implementation of [BaseChannelHandler.onMetaCountersDeleted].
     *
     * @param [channel] A channel in which the metacounter is deleted
     * @param [keys] The keys of deleted metacounter
     */
    override fun onMetaCountersDeleted(channel: BaseChannel, keys: List<String>) {
    }

    /**
     * Empty implementation of [BaseChannelHandler.onReactionUpdated].
     *
     * @param [channel] A channel in which the reaction event is updated
     * @param [reactionEvent] A react event that happens
     */
    override fun onReactionUpdated(channel: BaseChannel, reactionEvent: ReactionEvent) {
    }

    /**
     * A callback for when the read receipt status is updated.
     *
     * @param [channel] Channel with read receipt status updated
     */
    open fun onReadStatusUpdated(channel: FeedChannel) {
    }

    /**
     * Empty implementation of [BaseChannelHandler.onThreadInfoUpdated].
     *
     * @param [channel] A channel in which a thread is updated
     * @param [threadInfoUpdateEvent] A thread info-related event that happens
     */
    override fun onThreadInfoUpdated(channel: BaseChannel, threadInfoUpdateEvent: ThreadInfoUpdateEvent) {
    }
}
