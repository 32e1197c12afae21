/*
 * Names channel list orderings, each with an integer code and a string; lookups by either one fall
 * back to LATEST_LAST_MESSAGE when the input is null or unmatched.
 */
package app.feed

import app.response.SortDirection

enum class ChannelListOrder(
        internal val numValue: Int,
        val value: String
) {

    CHRONOLOGICAL(0, "chronological"),

    LATEST_LAST_MESSAGE(1, "latest_last_message"), // default value

    CHANNEL_NAME_ALPHABETICAL(2, "channel_name_alphabetical"),

    METADATA_VALUE_ALPHABETICAL(3, "metadata_value_alphabetical");

    /**
     * Only CHANNEL_NAME_ALPHABETICAL sorts ascending; every other order, including CHRONOLOGICAL,
     * reports DESC.
     */
    val channelSortOrder: SortDirection
        get() = when (this) {
            CHANNEL_NAME_ALPHABETICAL -> SortDirection.ASC
            else -> SortDirection.DESC
        }

    companion object {
        internal fun from(integer: Int?): ChannelListOrder {
            for (v in values()) {
                // Null never matches, so from(null) returns the default; e.g. from(2) gives
                // CHANNEL_NAME_ALPHABETICAL, while from(7) gives LATEST_LAST_MESSAGE.
                if (integer != null && v.numValue == integer) {
                    return v
                }
            }
            return LATEST_LAST_MESSAGE
        }

        internal fun from(value: String?): ChannelListOrder {
            for (v in values()) {
                if (v.value.equals(value, ignoreCase = true)) {
                    return v
                }
            }
            return LATEST_LAST_MESSAGE
        }
    }
}
