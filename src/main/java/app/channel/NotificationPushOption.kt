/*
 * Pairs each push option with its string value and parses such strings back into constants.
 */
package app.channel

internal enum class NotificationPushOption(val value: String) {
    ALL("all"),
    UNREAD_MESSAGE_COUNT_ONLY("unread_message_count_only"),
    UNREAD_MENTION_COUNT_ONLY("unread_mention_count_only"),
    OFF("off");

    companion object {
        /**
         * Matching ignores case, so "OFF" gives OFF; null or unmatched input gives ALL.
         */
        internal fun from(value: String?): NotificationPushOption =
            values().firstOrNull { it.value.equals(value, true) }
                ?: ALL
    }
}
