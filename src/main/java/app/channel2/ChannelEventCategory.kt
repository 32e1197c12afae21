package app.channel2

/**
 * The kind of a SYEV channel event, by its "cat" number (the numbers the chat server stand-in
 * sends). useWithoutCache: the event carries too little to apply to a cached channel, so the
 * channel is fetched again first.
 */
enum class ChannelEventCategory(val value: Int, private val withoutCache: Boolean = false) {
    NONE(0),
    CHANNEL_INVITE(10000),
    CHANNEL_DECLINE_INVITE(10001),
    CHANNEL_JOIN(10100),
    CHANNEL_LEAVE(10101),
    CHANNEL_ENTER(10102),
    CHANNEL_EXIT(10103),
    USER_CHANNEL_MUTE(10200),
    USER_CHANNEL_UNMUTE(10201),
    USER_CHANNEL_BAN(10600),
    USER_CHANNEL_UNBAN(10601),
    CHANNEL_OPERATOR_CHANGED(10700),
    CHANNEL_FREEZE(10800),
    CHANNEL_UNFREEZE(10801),
    TYPING_START(10900),
    TYPING_END(10901),
    CHANNEL_PROP_CHANGED(11000, true),
    CHANNEL_META_DATA_CHANGED(11100),
    CHANNEL_META_COUNTERS_CHANGED(11200),
    CHANNEL_PINNED_MESSAGE_UPDATED(11300),
    CHANNEL_DELETED(12000),
    CHANNEL_HIDDEN(13000),
    CHANNEL_UNHIDDEN(13001);

    fun useWithoutCache(): Boolean = withoutCache

    companion object {
        /** NONE for a number no category has. */
        @JvmStatic
        fun from(value: Int): ChannelEventCategory = entries.firstOrNull { it.value == value } ?: NONE
    }
}
