/*
 * Gives handlers built on BaseChannelAdapter a ready forwarding of five ChannelEventListener
 * callbacks to an optional delegate, so subclasses only implement the adapter's own events. Each
 * override passes its arguments on unchanged, and when delegate is null the callback does nothing.
 */
package app.channel2

import app.channel.BaseChannel
import app.channel.GroupChannel
import app.channelcache.MessageUpsertResult
import chat.handler.BaseChannelAdapter
import com.sendbird.android.message.BaseMessage
import poll2.PollVoteEvent

/**
 * Abstract, so a concrete subclass must be created; the delegate is fixed at construction and
 * cannot be swapped later.
 */
internal abstract class DelegatingChannelHandler(private val delegate : ChannelEventListener?) : BaseChannelAdapter(), ChannelEventListener {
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
