/*
 * Lists the restriction kinds, each paired with its string form in JSON.
 */
package app.member2

enum class RestrictionType(val value: String) {
    MUTED("muted"),
    BANNED("banned");

    companion object {
        /**
         * Matching ignores case, so "BANNED" yields BANNED; no match returns null.
         */
        internal fun from(value: String): RestrictionType? {
            for (restrictionType in values()) {
                if (restrictionType.value.equals(value, true)) {
                    return restrictionType
                }
            }
            return null
        }
    }
}
