package app.channel

/**
 * Dispatch [block] based on the [ChannelType].
 */
internal inline fun <T> BaseChannel.eitherGroupOrFeed(block: (GroupChannel) -> T): T? {
    // Feed uses its wrapped group channel; other types return null.
    return when (channelType) {
        ChannelType.GROUP -> block(this as GroupChannel)
        ChannelType.FEED -> block((this as FeedChannel).groupChannel)
        else -> null
    }
}

/**
 * The same dispatch for callers that name the channel as an argument.
 */
internal object ChannelDispatch {
    @JvmStatic
    fun <T> eitherGroupOrFeed(channel: BaseChannel, block: (GroupChannel) -> T): T? = channel.eitherGroupOrFeed(block)
}
