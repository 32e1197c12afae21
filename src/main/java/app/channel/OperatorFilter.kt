/*
 * Parses operator filter strings into constants, ignoring case.
 */
package app.channel

enum class OperatorFilter(val value: String) {
    NONE("none"),
    OPERATOR("operator");

    companion object {
        /**
         * Null or unknown input falls back to NONE, not OPERATOR.
         */
        internal fun from(value: String?): OperatorFilter =
            values().firstOrNull { it.value.equals(value, true) }
                ?: NONE
    }
}
