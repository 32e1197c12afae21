/*
 * Maps search-field strings to enum constants case-insensitively; unlike the other lookups here,
 * an unmatched string yields null rather than a default.
 */
package app.feed

enum class ChannelSearchField(val value: String) {
    MEMBER_NICKNAME("member_nickname"),
    CHANNEL_NAME("channel_name");

    companion object {
        internal fun from(value: String): ChannelSearchField? {
            for (v in values()) {
                if (v.value.equals(value, ignoreCase = true)) {
                    return v
                }
            }
            return null
        }
    }
}
