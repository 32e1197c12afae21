/*
 * Maps invitation filter strings to constants case-insensitively, returning ALL for null or
 * unknown input; its strings match those of MyMemberStateFilter.
 */
package app.feed

enum class InvitationFilter(val value: String) {
    ALL("all"), // default value
    INVITED("invited_only"),
    INVITED_BY_FRIEND("invited_by_friend"),
    INVITED_BY_NON_FRIEND("invited_by_non_friend"),
    JOINED("joined_only");

    companion object {
        internal fun from(value: String?): InvitationFilter {
            for (v in values()) {
                // For example, "JOINED_ONLY" gives JOINED.
                if (v.value.equals(value, ignoreCase = true)) {
                    return v
                }
            }
            return ALL
        }
    }
}
