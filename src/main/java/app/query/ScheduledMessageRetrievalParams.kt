/*
 * Pairs a channel URL with one scheduled message's ID.
 */
package app.query

data class ScheduledMessageRetrievalParams(
    val channelUrl: String,
    val scheduledMessageId: Long,
)
