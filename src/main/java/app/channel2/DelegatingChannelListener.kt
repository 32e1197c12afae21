/*
 * Applies the same forwarding as DelegatingChannelHandler, but on top of GroupChannelHandler. Each
 * of the five ChannelEventListener callbacks is passed unchanged to the optional delegate, and it
 * is silently dropped when the delegate is null.
 */
package app.channel2

import app.channel.BaseChannel
import app.channel.GroupChannel
import app.channelcache.MessageUpsertResult
import chat.handler.GroupChannelHandler
import com.sendbird.android.message.BaseMessage
import poll2.PollVoteEvent

/**
 * Abstract like its BaseChannelAdapter counterpart; subclasses supply the GroupChannelHandler
 * events themselves.
 */
internal abstract class DelegatingChannelListener(private val delegate : ChannelEventListener?) : GroupChannelHandler(), ChannelEventListener {
	override fun onLocalMessageCancelled(canceledMessage : BaseMessage) {
		delegate?.onLocalMessageCancelled(canceledMessage)
	}

	override fun onLocalMessageUpserted(upsertResult: MessageUpsertResult) {
		delegate?.onLocalMessageUpserted(upsertResult)
	}

	override fun onMessageOffsetTimestampChanged(channel : BaseChannel) {
		delegate?.onMessageOffsetTimestampChanged(channel)
	}

	override fun onMessageUpdateAckReceived(channel : BaseChannel, message : BaseMessage) {
		delegate?.onMessageUpdateAckReceived(channel, message)
	}

	override fun onPollVoteAckReceived(channel : GroupChannel, event : PollVoteEvent) {
		delegate?.onPollVoteAckReceived(channel, event)
	}
}
