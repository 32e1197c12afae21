package app.response

/** The chat SDK's log levels as the app sets them (through [app.query.InitParams.logLevel]). */
enum class ExternalLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    NONE
}
