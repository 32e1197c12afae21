/*
 * Maps access-state strings to enum constants, ignoring case.
 */
package poll2

enum class AccessState(internal val value: String) {

    OPEN("open"),
    CLOSED("closed");

    companion object {
        // Unknown or null values fall back to CLOSED.
        internal fun from(value: String?): AccessState {
            values().forEach {
                // For example, "Open" or "OPEN" both match OPEN.
                if (it.value.equals(value, ignoreCase = true)) {
                    return it
                }
            }
            return CLOSED
        }
    }
}
