/*
 * Splits a log message into slices of at most 2000 characters and writes each one to Android
 * logcat at a priority picked from its LogLevel. print walks the message and passes each slice to
 * printChunk. It returns the sum of the values the Log calls return.
 */
package logging

import android.util.Log
import java.util.Locale
import kotlin.math.min

/**
* LogPrinter impl that print using android logcat
* */
internal class LogcatWriter : LogPrinter {
    override fun print(level: LogLevel, tag: String, msg: String): Int {
        var chunkCounter = 0
        var writtenLength = 0
        // Sum of the values returned by the logcat calls
        var printResult = 0

        // An empty message skips the loop and returns 0 with nothing written; a 4500-character
        // message becomes chunks of 2000, 2000 and 500.
        while (writtenLength < msg.length) {
            val chunkLen = min(msg.length - writtenLength, LOGCAT_MAX_TOTAL_LENGTH)
            printResult += printChunk(
                level,
                tag,
                msg,
                writtenLength,
                chunkLen,
                chunkCounter
            )
            writtenLength += chunkLen
            chunkCounter++
        }

        return printResult
    }

    companion object {
        private const val LOGCAT_MAX_TOTAL_LENGTH = 2000

        private fun printChunk(
            level: LogLevel,
            tag: String,
            msg: String,
            start: Int,
            length: Int,
            chunkCounter: Int
        ): Int {
            val messageToLog = StringBuilder()
            // The first chunk gets no prefix, and the third is written as "Cont(2) " followed by
            // its text.
            if (chunkCounter > 0) {
                // There may multiple chunk so its good to indicate current chunk number
                // at the start of log
                messageToLog.append(String.format(Locale.US, "Cont(%d) ", chunkCounter))
            }

            messageToLog.append(msg, start, start + length)

            // Only NONE falls through to the else branch, which throws IllegalArgumentException.
            return when (level) {
                LogLevel.VERBOSE -> Log.v(tag, messageToLog.toString())
                // DEV and INTERNAL go to debug here, while toExternalLevel reports them as
                // VERBOSE.
                LogLevel.DEBUG, LogLevel.DEV, LogLevel.INTERNAL -> Log.d(tag, messageToLog.toString())
                LogLevel.INFO -> Log.i(tag, messageToLog.toString())
                LogLevel.WARN -> Log.w(tag, messageToLog.toString())
                LogLevel.ERROR -> Log.e(tag, messageToLog.toString())
                else -> throw IllegalArgumentException(
                    String.format("unexpected level %s in print.", level)
                )
            }
        }
    }
}
