/*
 * Three message kinds, each with a primary wire code.
 */
package app.message

enum class MessageType(
    val value: String
) {
    ADMIN_MESSAGE("ADMM"),
    USER_MESSAGE("MESG"),
    FILE_MESSAGE("FILE");

    companion object {
        /**
         * Several codes map to each kind; unknown codes give null.
         */
        fun from(messageType: String): MessageType? = when (messageType) {
            "ADMM", "BRDM", "AEDI" -> ADMIN_MESSAGE
            "MESG", "MEDI" -> USER_MESSAGE
            "FILE", "FEDI" -> FILE_MESSAGE
            else -> null
        }
    }
}
