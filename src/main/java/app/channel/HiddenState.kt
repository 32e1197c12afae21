/*
 * Maps hidden-state strings to enum constants, comparing without regard to case.
 */
package app.channel

internal enum class HiddenState(val value: String) {
    UNHIDDEN("unhidden"),
    HIDDEN_ALLOW_AUTO_UNHIDE("hidden_allow_auto_unhide"),
    HIDDEN_PREVENT_AUTO_UNHIDE("hidden_prevent_auto_unhide");

    companion object {
        internal fun from(value: String?): HiddenState {
            values().forEach { state ->
                if (state.value.equals(value, true)) return state
            }
            // Null or unmatched input, such as "archived", falls back to UNHIDDEN rather than
            // failing.
            return UNHIDDEN
        }
    }
}
