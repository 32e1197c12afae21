package logging

import app.response.ExternalLevel

/**
* Indicates the priority of particular log
* */
internal enum class LogLevel(
    // The order used to compare LogLevel s
    internal val order: Int
) {
    INTERNAL(0),
    DEV(1),
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6),
    /**
     * NONE uses Int.MAX_VALUE so its order is above every other level.
     */
    NONE(Int.MAX_VALUE);

    /**
    * Converts log level to ExternalLevel s
    *
    * INTERNAL, DEV, VERBOSE are represented by VERBOSE
    * */
    fun toExternalLevel(): ExternalLevel {
        // This mapping loses detail: DEV and INTERNAL come back from fromExternalLevel as VERBOSE,
        // not as themselves.
        return when (this) {
            VERBOSE, DEV, INTERNAL -> ExternalLevel.VERBOSE
            DEBUG -> ExternalLevel.DEBUG
            INFO -> ExternalLevel.INFO
            WARN -> ExternalLevel.WARN
            ERROR -> ExternalLevel.ERROR
            NONE -> ExternalLevel.NONE
        }
    }

    companion object {
        /**
        * Converts external log levels to internal log levels
        * */
        fun fromExternalLevel(level: ExternalLevel): LogLevel {
            // With no else branch, a new ExternalLevel constant fails to compile here until it is
            // mapped.
            return when (level) {
                ExternalLevel.VERBOSE -> VERBOSE
                ExternalLevel.DEBUG -> DEBUG
                ExternalLevel.INFO -> INFO
                ExternalLevel.WARN -> WARN
                ExternalLevel.ERROR -> ERROR
                ExternalLevel.NONE -> NONE
            }
        }
    }
}
