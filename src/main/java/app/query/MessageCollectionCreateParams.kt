/*
 * Holds what a message collection needs at creation; only the channel is fixed, and the starting
 * point defaults to Long.MAX_VALUE.
 */
package app.query

import app.channel.GroupChannel
import chat.handler.MessageCollectionHandler

internal data class MessageCollectionCreateParams @JvmOverloads constructor(
    val channel: GroupChannel,
    var messageListParams: MessageListParams,
    var startingPoint: Long = Long.MAX_VALUE,
    var messageCollectionHandler: MessageCollectionHandler? = null,
)
