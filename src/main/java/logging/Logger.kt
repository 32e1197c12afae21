/*
 * Sends log calls of every level through one singleton to a list of printers, after filtering by a
 * global threshold. The many overloads only normalize input: LogCategory tags become strings via
 * tag(), throwables become stack-trace text via getStackTraceString, and format strings are
 * expanded with String.format. Each path ends in printToPrinters, which checks the level again,
 * prefixes a caller stamp found by walking the current thread's stack, and hands the text to every
 * printer. The threshold and the printer list are shared state read on every call.
 */
package logging

import android.util.Log
import app.response.ExternalLevel
import app.util.ThreadUtils
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Simplified version of Android log class.
 */
object Logger {

    /**
     * When true, every printed message is prefixed with the time and caller stamp built by
     * callerInfo.
     */
    private var includeCallerInfo = true
    private val printers: MutableCollection<LogPrinter> = mutableListOf()
    private val defaultTag = LogCategory.DEFAULT

    /**
     * Classes skipped when searching the stack for the caller, so frames inside Logger itself are
     * not reported as the caller.
     */
    private val loggerClassNames = setOf(Logger::class.java.name)

    /**
     * Shared formatter for the caller stamp; SimpleDateFormat is not thread-safe, so
     * formatCallerInfo locks on it before use.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

    init {
        // This is the only printer until useAndroidLog is first assigned.
        printers += LogcatWriter()
    }

    /**
     * Global threshold: a message prints only when its level's order is at least this level's
     * order.
     */
    private var currentLevel = LogLevel.WARN

    internal var useAndroidLog: Boolean = false
        set(value) {
            // Any assignment, even of the current value, drops every printer and installs exactly
            // one: LogcatWriter for true, JavaLogPrinter for false.
            printers.clear()
            field = value
            if (value) {
                printers += LogcatWriter()
            } else {
                printers += JavaLogPrinter()
            }
        }

    /**
     * When set value is [LogLevel.INTERNAL] [LogLevel.VERBOSE] will be used.
     */
    internal var internalLogLevel: LogLevel
        get() = currentLevel
        set(value) {
            // INTERNAL is never stored as the threshold; it is mapped to VERBOSE.
            currentLevel = if (value == LogLevel.INTERNAL) LogLevel.VERBOSE else value
        }

    /**
     * The setter goes through internalLogLevel, so the INTERNAL-to-VERBOSE mapping applies here
     * too.
     */
    var logLevel: ExternalLevel
        get() = currentLevel.toExternalLevel()
        set(value) {
            internalLogLevel = LogLevel.fromExternalLevel(value)
        }

    @JvmStatic
    fun d(s: String?, vararg args: Any?) = dt(defaultTag, s, *args)

    @JvmStatic
    fun dev(format: String, vararg args: Any?) = devt(defaultTag, format, *args)

    @JvmStatic
    fun d(e: Throwable?) = dt(defaultTag, e)

    @JvmStatic
    fun dev(e: Throwable?) = devt(defaultTag, e)

    @JvmStatic
    fun e(s: String?, vararg args: Any?) = et(defaultTag, s, *args)

    @JvmStatic
    fun e(e: Throwable?) = et(defaultTag, e)

    @JvmStatic
    fun i(s: String?, vararg args: Any?) = it(defaultTag, s, *args)

    @JvmStatic
    fun i(e: Throwable?) = it(defaultTag, e)

    @JvmStatic
    fun v(format: String, vararg args: Any?) = vt(defaultTag, format, *args)

    @JvmStatic
    fun v(e: Throwable?) = vt(defaultTag, e)

    @JvmStatic
    fun w(s: String?, vararg args: Any?) = wt(defaultTag, s, *args)

    @JvmStatic
    fun w(e: Throwable?) = wt(defaultTag, e)

    @JvmStatic
    fun d(s: String?) = dt(defaultTag, s)
    /**
     * These aliases forward to the short names. info passes an explicit empty array so that the
     * vararg i overload is chosen, and with no args that overload leaves the text unformatted.
     */
    fun debug(s: String?) = d(s)
    fun debug(e: Throwable?) = d(e)
    fun info(s: String?) = i(s, *emptyArray<Any?>())

    @JvmStatic
    fun dev(s: String?) = devt(defaultTag, s)

    @JvmStatic
    fun e(s: String?) = et(defaultTag, s)

    @JvmStatic
    fun w(s: String?) = wt(defaultTag, s)
    fun warn(s: String?) = w(s)

    @JvmStatic
    fun d(s: String?, e: Throwable?) = dt(defaultTag, s, e)

    @JvmStatic
    fun dev(s: String?, e: Throwable?) = devt(defaultTag, s, e)

    @JvmStatic
    fun e(s: String?, e: Throwable?) = et(defaultTag, s, e)

    @JvmStatic
    fun i(s: String?, e: Throwable?) = it(defaultTag, s, e)

    @JvmStatic
    fun v(s: String?, e: Throwable?) = vt(defaultTag, s, e)

    @JvmStatic
    fun w(s: String?, e: Throwable?) = wt(defaultTag, s, e)

    /**
     * Throwable-only overloads turn the trace into text and log it through the plain-string
     * overload of the same level; a null throwable logs an empty message, still carrying the
     * caller prefix.
     */
    @JvmStatic
    fun dt(tag: String, e: Throwable?) = dt(tag, getStackTraceString(e))

    @JvmStatic
    fun devt(tag: String, e: Throwable?) = devt(tag, getStackTraceString(e))

    @JvmStatic
    fun et(tag: String, e: Throwable?) = et(tag, getStackTraceString(e))

    @JvmStatic
    fun it(tag: String, e: Throwable?) = it(tag, getStackTraceString(e))

    @JvmStatic
    fun vt(tag: String, e: Throwable?) = vt(tag, getStackTraceString(e))

    @JvmStatic
    fun wt(tag: String, e: Throwable?) = wt(tag, getStackTraceString(e))

    @JvmStatic
    fun dt(tag: String, s: String?, vararg args: Any?) {
        // Text is formatted only when args are given and s is non-null, so dt(tag, "50%") passes
        // through untouched while dt(tag, "%d items", 3) becomes "3 items".
        if (isPrintLoggable(LogLevel.DEBUG)) {
            printToPrinters(
                tag,
                LogLevel.DEBUG,
                if (args.isEmpty() || s == null) s else String.format(s, *args),
            )
        }
    }

    /**
     * Same rule as dt, but the format is non-null, so only an empty args array skips
     * String.format.
     */
    fun devt(tag: String, format: String, vararg args: Any?) {
        if (isPrintLoggable(LogLevel.DEV)) {
            printToPrinters(
                tag,
                LogLevel.DEV,
                if (args.isEmpty())format else String.format(format, *args))
        }
    }

    fun vt(tag: String, format: String, vararg args: Any?) {
        if (isPrintLoggable(LogLevel.VERBOSE)) {
            printToPrinters(tag,
            LogLevel.VERBOSE,
            if (args.isEmpty())format else String.format(format, *args))
        }
    }

    @JvmStatic
    fun et(tag: String, format: String?, vararg args: Any?) {
        if (isPrintLoggable(LogLevel.ERROR)) {
            printToPrinters(tag,
                LogLevel.ERROR,
                if (args.isEmpty() || format == null) format else String.format(format, *args))
        }
    }

    @JvmStatic
    fun wt(tag: String, format: String?, vararg args: Any?) {
        if (isPrintLoggable(LogLevel.WARN)) {
            // Formats whenever format is non-null, even with no args, so any % in the text is read
            // by String.format.
            printToPrinters(tag,
            LogLevel.WARN,
            if (format == null) null else String.format(format, *args))
        }
    }

    @JvmStatic
    fun it(tag: String, format: String?, vararg args: Any?) {
        if (isPrintLoggable(LogLevel.INFO)) {
            printToPrinters(tag, LogLevel.INFO, if (args.isEmpty() || format == null) format else String.format(format, *args))
        }
    }

    @JvmStatic
    fun wt(tag: String, s: String?, e: Throwable?) {
        // Concatenation renders a null s as "null". With a null e, the message ends in a bare
        // newline because the trace text is empty.
        wt(tag, s + "\n" + getStackTraceString(e))
    }

    @JvmStatic
    fun dt(tag: String, s: String?, e: Throwable?) {
        dt(tag, s + "\n" + getStackTraceString(e))
    }

    @JvmStatic
    fun et(tag: String, s: String?, e: Throwable?) {
        // Goes through the vararg overload with a fixed "%s\n%s" pattern; the text it produces
        // matches the concatenation used by the sibling methods.
        et(tag, "%s\n%s", s, getStackTraceString(e))
    }

    @JvmStatic
    fun it(tag: String, s: String?, e: Throwable?) {
        it(tag, s + "\n" + getStackTraceString(e))
    }

    @JvmStatic
    fun vt(tag: String, s: String?, e: Throwable?) {
        vt(tag, s + "\n" + getStackTraceString(e))
    }

    @JvmStatic
    fun devt(tag: String, s: String?, e: Throwable?) {
        devt(tag, s + "\n" + getStackTraceString(e))
    }

    /**
     * LogCategory overloads only resolve the tag string with tag() and forward to the String-tag
     * versions.
     */
    @JvmStatic
    fun wt(tag: LogCategory, e: Throwable?) = wt(tag.tag(), e)

    @JvmStatic
    fun dt(tag: LogCategory, e: Throwable?) = dt(tag.tag(), e)

    @JvmStatic
    fun et(tag: LogCategory, e: Throwable?) = et(tag.tag(), e)

    @JvmStatic
    fun it(tag: LogCategory, e: Throwable?) = it(tag.tag(), e)

    @JvmStatic
    fun vt(tag: LogCategory, e: Throwable?) = vt(tag.tag(), e)

    @JvmStatic
    fun devt(tag: LogCategory, e: Throwable?) = devt(tag.tag(), e)

    @JvmStatic
    fun wt(tag: LogCategory, s: String?, e: Throwable?) = wt(tag.tag(), s, e)

    @JvmStatic
    fun dt(tag: LogCategory, s: String?, e: Throwable?) = dt(tag.tag(), s, e)

    @JvmStatic
    fun et(tag: LogCategory, s: String?, e: Throwable?) = et(tag.tag(), s, e)

    @JvmStatic
    fun it(tag: LogCategory, s: String?, e: Throwable?) = it(tag.tag(), s, e)

    @JvmStatic
    fun vt(tag: LogCategory, s: String?, e: Throwable?) = vt(tag.tag(), s, e)

    @JvmStatic
    fun devt(tag: LogCategory, s: String?, e: Throwable?) = devt(tag.tag(), s, e)

    @JvmStatic
    fun wt(tag: LogCategory, s: String?, vararg args: Any?) = wt(tag.tag(), s, *args)

    @JvmStatic
    fun dt(tag: LogCategory, s: String?, vararg args: Any?) = dt(tag.tag(), s, *args)

    @JvmStatic
    fun et(tag: LogCategory, s: String?, vararg args: Any?) = et(tag.tag(), s, *args)

    @JvmStatic
    fun it(tag: LogCategory, s: String?, vararg args: Any?) = it(tag.tag(), s, *args)

    @JvmStatic
    fun wt(tag: LogCategory, s: String?) = wt(tag.tag(), s)

    @JvmStatic
    fun debugTag(tag: LogCategory, s: String?) = dt(tag.tag(), s)

    fun vt(tag: LogCategory, format: String, vararg args: Any?) = vt(tag.tag(), format, *args)

    @JvmStatic
    fun dt(tag: LogCategory, s: String?) = dt(tag.tag(), s)

    @JvmStatic
    fun et(tag: LogCategory, s: String?) = et(tag.tag(), s)

    @JvmStatic
    fun it(tag: LogCategory, s: String?) = it(tag.tag(), s)

    @JvmStatic
    fun vt(tag: LogCategory, s: String?) = vt(tag.tag(), s)

    fun devt(tag: LogCategory, format: String, vararg args: Any?) = devt(tag.tag(), format, *args)

    fun devt(tag: LogCategory, s: String?) = devt(tag.tag(), s)

    @JvmStatic
    internal fun internalLog(msg: String) = internalLog(LogCategory.DEFAULT, msg)

    @JvmStatic
    internal fun internalLog(tag: LogCategory, msg: String) {
        // Uses INTERNAL directly, so whether it prints depends on INTERNAL's order against the
        // threshold; the setters never make INTERNAL the threshold itself.
        val level = LogLevel.INTERNAL
        if (isPrintLoggable(level)) {
            printToPrinters(tag.tag(), level, msg)
        }
    }

    @JvmStatic
    fun wt(tag: String, s: String?) {
        if (isPrintLoggable(LogLevel.WARN)) {
            printToPrinters(tag, LogLevel.WARN, s)
        }
    }

    @JvmStatic
    fun dt(tag: String, s: String?) {
        // There is no level check here; printToPrinters applies it, so the outcome matches the
        // guarded sibling methods.
        printToPrinters(tag, LogLevel.DEBUG, s)
    }

    @JvmStatic
    fun et(tag: String, s: String?) {
        if (isPrintLoggable(LogLevel.ERROR)) {
            printToPrinters(tag, LogLevel.ERROR, s)
        }
    }

    @JvmStatic
    fun it(tag: String, s: String?) {
        if (isPrintLoggable(LogLevel.INFO)) {
            printToPrinters(tag, LogLevel.INFO, s)
        }
    }

    @JvmStatic
    fun vt(tag: String, s: String?) {
        if (isPrintLoggable(LogLevel.VERBOSE)) {
            printToPrinters(tag, LogLevel.VERBOSE, s)
        }
    }

    fun devt(tag: String, s: String?) {
        if (isPrintLoggable(LogLevel.DEV)) {
            printToPrinters(tag, LogLevel.DEV, s)
        }
    }

    private fun callerInfo(): String {
        // A null result, meaning no caller frame was found, becomes an empty string, leaving only
        // a leading space before the message.
        return formatCallerInfo(Thread.currentThread().stackTrace).orEmpty()
    }

    private fun formatCallerInfo(elements: Array<StackTraceElement>): String? {
        var line: StackTraceElement? = null
        val loggerClass = Logger::class.java.name
        var found = false
        // Frames before the first Logger frame, such as Thread.getStackTrace itself, are skipped.
        // After that frame, the first frame whose class name does not start with Logger's name is
        // taken as the caller, so nested classes of Logger are skipped too.
        for (element in elements) {
            val className = element.className
            if (className.equals(loggerClass, ignoreCase = true)) {
                found = true
            }
            if (found && (!className.startsWith(loggerClass) && className !in loggerClassNames)) {
                line = element
                break
            }
        }
        if (line == null) return null

        val className = line.className
        val tokens = className.split(".")
        // Keeps the last dotted segment: com.example.ui.MainActivity gives MainActivity, and a
        // nested class keeps its $ suffix.
        val shortClassName = tokens[tokens.size - 1]
        val methodName = line.methodName
        val lineNumber = line.lineNumber

        val time = synchronized(timeFormat) { timeFormat.format(System.currentTimeMillis()) }
        // For example "[14:03:22.517 MainActivity:onCreate():42]".
        return "[$time $shortClassName:$methodName():$lineNumber]"
    }

    private fun printToPrinters(tag: String, level: LogLevel, s: String?) {
        // This repeated check also filters the paths that call in without checking, such as
        // dt(tag, s).
        if (!isPrintLoggable(level)) return

        for (printer in printers) {
            // The stamp is rebuilt for each printer, so each printer costs one stack walk; a null
            // message becomes an empty string.
            var msg = s ?: ""
            if (includeCallerInfo) {
                msg = "${callerInfo()} $msg"
            }
            printer.print(level, tag, msg)
        }
    }

    /**
     * Returns empty text when any throwable in the cause chain is an UnknownHostException, as
     * Android's Log.getStackTraceString does. Otherwise, it writes the full trace, including
     * causes, into a string.
     */
    private fun stackTraceText(e: Throwable): String {
        var tr: Throwable? = e
        while (tr != null) {
            if (tr is UnknownHostException) {
                return ""
            }
            tr = tr.cause
        }
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    fun getStackTraceString(e: Throwable?): String {
        if (e == null) {
            return ""
        }
        // Tests build the trace by hand instead of using android.util.Log
        return if (!ThreadUtils.isRunningOnTest) Log.getStackTraceString(e) else stackTraceText(e)
    }

    /**
     * Equal order passes, so a message at exactly the threshold level prints.
     */
    internal fun isPrintLoggable(level: LogLevel) = level.order >= currentLevel.order

    /**
     * Choose only most detailed log level from logs
     * and log it only if it is allowed by global log level.
     */
    @SuppressWarnings("SpreadOperator")
    internal fun logOnlyMostDetailedLevel(tag: LogCategory = LogCategory.DEFAULT, vararg logs: Pair<LogLevel, String>) {
        // Of the pairs that pass the threshold, only the one with the smallest order is printed. A
        // tie keeps the first in argument order, and an empty list or one with no loggable pair
        // prints nothing. With the threshold at order 2 and pairs at orders 1, 3 and 4, only the
        // order-3 text prints.
        logs
            .filter { isPrintLoggable(it.first) }
            .minByOrNull { it.first.order }
            ?.let { printToPrinters(tag.tag(), it.first, it.second) }
    }

}
