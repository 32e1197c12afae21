package app.reply

/** Where a reply chosen in a thread goes: to the parent message or into the thread. */
enum class ReplySelectType(val value: String) {
    PARENT("parent"),
    THREAD("thread");

    companion object {
        /** An unknown name reads as THREAD. */
        @JvmStatic
        fun from(value: String?): ReplySelectType = values().firstOrNull { it.value.equals(value, true) } ?: THREAD
    }
}
