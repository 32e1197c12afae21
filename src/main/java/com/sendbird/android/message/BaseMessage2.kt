package com.sendbird.android.message

import app.channel.GroupChannel
import app.member2.Sender
import app.member2.User2
import chat.handler.MessageCallback
import error.MalformedDataException

open class BaseMessage2(
    open val channelUrl: String,
    open val messageId: Long,
    open val createdAt: Long
) {

    open val requestId: String = ""

    private class PropertyKeyMatcher(private val key: String) : Function1<MessageMetaArray, Boolean> {
        override fun invoke(it: MessageMetaArray): Boolean = it.key == key
    }

    /**
     * Updates each user in place from the channel's member with the same ID and returns the same
     * list; users not in the channel keep their current properties.
     */
    private class MemberPropertyUpdater(private val members: List<User2>) : (GroupChannel) -> List<User2> {
        override fun invoke(
            groupChannel: GroupChannel
        ): List<User2> {
            for (user2 in members) {
                val member = groupChannel.getMember(user2.userId)

                if (member != null) {
                    user2.updateProperties(member)
                }
            }
            return members
        }
    }

    /**
     * Yields null when the sender is not a member of the channel.
     */
    private class SingleMemberUpdater(private val sender: Sender) : (GroupChannel) -> Boolean? {
        override fun invoke(groupChannel: GroupChannel): Boolean? {
            val member = groupChannel.getMember(sender.userId)

            return member?.run { sender.updateProperties(this) }
        }
    }

    internal object Sending {
        object CreateMessageFailure : Function1<MessageCallback, Unit> {
            override fun invoke(it: MessageCallback) {
                // Reports the failure with a null message.
                it.onResult(null, MalformedDataException("Failed to create message with response"))
            }
        }
    }
}
