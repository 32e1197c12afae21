package app.channel2

import app.channel.BaseChannel
import app.channel.GroupChannel
import app.channelcache.MessageUpsertResult
import com.sendbird.android.message.BaseMessage
import poll2.PollVoteEvent

/**
 * The SDK's own channel listener (collections use it): local message changes, offset changes and
 * acks that public channel handlers never see.
 */
internal interface ChannelEventListener {
    fun onLocalMessageCancelled(canceledMessage: BaseMessage)
    fun onLocalMessageUpserted(upsertResult: MessageUpsertResult)
    fun onMessageOffsetTimestampChanged(channel: BaseChannel)
    fun onMessageUpdateAckReceived(channel: BaseChannel, message: BaseMessage)
    fun onPollVoteAckReceived(channel: GroupChannel, event: PollVoteEvent)
}
