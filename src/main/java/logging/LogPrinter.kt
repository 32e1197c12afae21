package logging

/** Where the SDK's log lines go; returns what the writer reports (e.g. bytes written). */
internal interface LogPrinter {
    fun print(level: LogLevel, tag: String, msg: String): Int
}
