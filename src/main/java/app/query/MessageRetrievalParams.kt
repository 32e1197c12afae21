package app.query

import app.channel.ChannelType
import app.filter.MessagePayloadFilter

/**
 * [MessageRetrievalParams] is a parameter model used to request message by id.
 */
data class MessageRetrievalParams(
    val channelUrl: String,
    val channelType: ChannelType,
    val messageId: Long,
    var messagePayloadFilter: MessagePayloadFilter = MessagePayloadFilter()
) {
    /**
     * A data class copy is shallow, so the clone holds the same messagePayloadFilter instance
     * until the field is reassigned.
     */
    fun clone(): MessageRetrievalParams = copy()
}

/**
 * MessageRetrievalParams extension function to clone message params and set all-inclusive message payload filter.
 */
fun MessageRetrievalParams.cloneIncludingAllPayload() : MessageRetrievalParams = copy(messagePayloadFilter = MessagePayloadFilter.createAllInclusiveMessagePayloadFilter())
