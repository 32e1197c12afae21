/*
 * Pairs each channel type filter with its string value and parses such strings back into
 * constants.
 */
package app.channel

internal enum class ChannelTypeFilter(val value: String) {
    ALL("all"),
    SUPER_CHANNEL_ONLY("super"),
    BROADCAST_CHANNEL_ONLY("broadcast_only"),
    EXCLUSIVE_CHANNEL_ONLY("exclusive_only"),
    NONSUPER_CHANNEL_ONLY("nonsuper");

    companion object {
        /**
         * Matching ignores case, so "SUPER" gives SUPER_CHANNEL_ONLY; null or unmatched input
         * gives ALL.
         */
        internal fun from(value: String?): ChannelTypeFilter =
            values().firstOrNull { it.value.equals(value, true) }
                ?: ALL
    }
}
