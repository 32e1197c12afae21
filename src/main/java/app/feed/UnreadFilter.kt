/*
 * Maps unread filter strings to constants case-insensitively; null or anything other than "all" or
 * "unread_message" gives ALL.
 */
package app.feed

enum class UnreadFilter(val value: String) {
    ALL("all"), // default value
    UNREAD_MESSAGE("unread_message");

    companion object {
        internal fun from(value: String?): UnreadFilter {
            for (v in values()) {
                if (v.value.equals(value, ignoreCase = true)) {
                    return v
                }
            }
            return ALL
        }
    }
}
