package chat.main

import android.os.Handler
import app.response.ThreadOption
import app.util.ExecutorFactory
import app.util.runOnUiThread
import logging.Logger

/**
 * Collection of client configurations.
 */
class ClientOptions {
    private val executor = ExecutorFactory.newCachedThreadPool("o-toe")
    var threadOption = ThreadOption.UI_THREAD
        private set
    var handlerForThreadOption: Handler? = null
        private set

    var useMemberInfoInMessage = true

    /**
     * Sets the connection timeout.
     * The default value is `10`; non-positive values fall back to it.
     */
    var connectionTimeout = 10L
        set(value) {
            field = if (value <= 0) 10 else value
        }

    var typingIndicatorThrottle = 1000
        set(value) {
            // Values outside 1000..9000 are ignored, keeping the previous value instead of
            // clamping.
            if (value in 1000..9000) {
                field = value
            }
        }

    var wsResponseTimeoutSec: Int = 30
        set(value) {
            // Clamped instead of rejected, e.g. 2 becomes 5 and 500 becomes 300.
            field = value.coerceIn(5, 300)
        }

    val wsResponseTimeoutInMillis: Long
        get() = wsResponseTimeoutSec * 1000L

    var sessionTokenRefreshTimeoutSec: Int = 60
        set(value) {
            // Clamped to 60..1800, and the log line is written only when clamping changed the
            // value.
            field = value.coerceIn(60, 1800).also { newValue ->
                if (newValue != value) Logger.i("The value is out of the range. Setting it to $newValue.")
            }
        }

    /**
     * Sets the [ThreadOption] to choose threads that calls the callbacks.<br></br>
     * The default option is [ThreadOption.UI_THREAD].
     * @param threadOption Choose a thread option defined in [ThreadOption].
     */
    fun setThreadOption(threadOption: ThreadOption, handler: Handler? = null) {
        // HANDLER without a handler returns early, leaving the current option and handler
        // unchanged.
        if (threadOption == ThreadOption.HANDLER && handler == null) return

        this.threadOption = threadOption
        // A handler is kept only for HANDLER, so switching to another option drops it.
        this.handlerForThreadOption = if (threadOption == ThreadOption.HANDLER) {
            handler
        } else {
            null
        }
    }

    /**
     * sessionTokenRefreshTimeoutSec is not reset here and keeps its value.
     */
    internal fun restoreDefault() {
        useMemberInfoInMessage = true
        setThreadOption(ThreadOption.UI_THREAD)
        connectionTimeout = 10
        typingIndicatorThrottle = 1000
        wsResponseTimeoutSec = 30
    }

    /**
     * Runs the specified task on a thread set by user.
     */
    fun runOnThreadOption(runnable: Runnable) {
        when (threadOption) {
            ThreadOption.NEW_THREAD -> executor.execute(runnable)
            ThreadOption.HANDLER -> handlerForThreadOption?.post(runnable)
            ThreadOption.UI_THREAD -> runOnUiThread(runnable) { it.run() }
        }
    }
}
