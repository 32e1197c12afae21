package app.scheduled

/** Where a scheduled message stands: still waiting to be sent, or sent. */
enum class ScheduledStatus(val value: String) {
    PENDING("pending"),
    SENT("sent");

    companion object {
        /** The status named [value] (any case); an unknown or empty name counts as still pending. */
        @JvmStatic
        fun from(value: String?): ScheduledStatus = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: PENDING
    }
}
