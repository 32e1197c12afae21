/*
 * Maps "and" or "or", in any case, to a logical operator, and treats null or any other string as
 * AND.
 */
package app.feed

enum class LogicalOperator(val value: String) {
    AND("and"),
    OR("or");

    companion object {
        internal fun from(value: String?): LogicalOperator {
            for (v in values()) {
                if (v.value.equals(value, ignoreCase = true)) {
                    return v
                }
            }
            return AND
        }
    }
}
