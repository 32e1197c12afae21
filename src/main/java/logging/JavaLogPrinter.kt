package logging

/** A [LogPrinter] writing to the standard streams (errors and warnings to stderr), for runs off Android. */
internal class JavaLogPrinter : LogPrinter {
    override fun print(level: LogLevel, tag: String, msg: String): Int {
        val line = "${level.name.first()}/$tag: $msg"
        if (level.order >= LogLevel.WARN.order) System.err.println(line) else println(line)
        return line.length
    }
}
