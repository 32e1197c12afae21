/*
 * Parses a message-type code into a filter, ignoring case, so "mesg" yields USER, while null or
 * unknown codes yield null.
 */
package app.channel

enum class MessageFilter(val value: String) {
    ALL(""),
    USER("MESG"),
    FILE("FILE"),
    ADMIN("ADMM");

    companion object {
        internal fun from(value: String?) : MessageFilter? {
            values().forEach { filter ->
                if (filter.value.equals(value, true)) return filter
            }
            return null
        }
    }
}
