package app.channel

/** Why a channel, message or user is reported. */
enum class ReportCategory {
    SPAM,
    INAPPROPRIATE,
    UNKNOWN,
}
