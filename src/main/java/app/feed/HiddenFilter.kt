/*
 * Turns hidden-state filter strings into constants by trying the current values first, then the
 * older "unhidden" and "hidden" spellings, and finally defaulting to UNHIDDEN.
 */
package app.feed

enum class HiddenFilter(val value: String) {
    ALL("all"),
    UNHIDDEN("unhidden_only"), // default value
    HIDDEN("hidden_only"),
    HIDDEN_ALLOW_AUTO_UNHIDE("hidden_allow_auto_unhide"),
    HIDDEN_PREVENT_AUTO_UNHIDE("hidden_prevent_auto_unhide");

    companion object {
        /**
         * This is an exact, case-sensitive match: "hidden" gives HIDDEN, but "Hidden" falls
         * through to null.
         */
        private fun fromLegacyValue(value: String?): HiddenFilter? {
            return when (value) {
                "unhidden" -> UNHIDDEN
                "hidden" -> HIDDEN
                else -> null
            }
        }

        internal fun from(value: String?): HiddenFilter {
            var hiddenFilter: HiddenFilter? = null
            for (v in values()) {
                if (v.value.equals(value, ignoreCase = true)) {
                    hiddenFilter = v
                    break
                }
            }

            // For example, "UNHIDDEN_ONLY" matches in the loop, while null fails both lookups and
            // becomes UNHIDDEN.
            if (hiddenFilter == null) {
                hiddenFilter = fromLegacyValue(value)
                if (hiddenFilter == null) {
                    hiddenFilter = UNHIDDEN
                }
            }

            return hiddenFilter
        }
    }
}
