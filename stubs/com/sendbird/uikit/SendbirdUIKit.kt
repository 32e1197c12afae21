// Stand-in for Sendbird UIKit's SendbirdUIKit (com.sendbird:uikit, not served): init keeps the adapter
// the app gives and reports the outcome to the adapter's init handler; the log level is kept.
package com.sendbird.uikit

import android.content.Context
import com.sendbird.uikit.adapter.SendbirdUIKitAdapter

object SendbirdUIKit {
    enum class LogLevel { ALL, INFO, WARN, ERROR }

    @Volatile private var adapter: SendbirdUIKitAdapter? = null
    @Volatile private var appContext: Context? = null
    @Volatile private var logLevel: LogLevel = LogLevel.WARN

    @JvmStatic
    fun init(adapter: SendbirdUIKitAdapter, context: Context) {
        this.adapter = adapter
        this.appContext = context.applicationContext
        val handler = adapter.getInitResultHandler()
        handler.onInitSucceed()
    }

    @JvmStatic
    fun setLogLevel(level: LogLevel) {
        logLevel = level
    }

    @JvmStatic
    fun getAdapter(): SendbirdUIKitAdapter? = adapter
}
