// Stand-in for Sendbird UIKit's SendbirdUIKit (com.sendbird:uikit, not served): init keeps the adapter
// the app gives and reports the outcome to the adapter's init handler; the log level is taken (it logs nothing); connect
// connects the chat SDK as the adapter's user; runOnUIThread posts to the main thread.
package com.sendbird.uikit

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.response.ChatFacade
import chat.handler.ConnectHandler
import com.sendbird.uikit.adapter.SendbirdUIKitAdapter
import error.SendbirdException

object SendbirdUIKit {
    enum class LogLevel { ALL }

    @Volatile private var adapter: SendbirdUIKitAdapter? = null

    @JvmStatic
    fun init(adapter: SendbirdUIKitAdapter, context: Context) {
        this.adapter = adapter
        val handler = adapter.getInitResultHandler()
        handler.onInitSucceed()
    }

    @JvmStatic
    fun setLogLevel(level: LogLevel) {
    }

    @JvmStatic
    fun connect(handler: ConnectHandler?) {
        val adapter = adapter
        if (adapter == null) {
            handler?.onConnected(null, SendbirdException("SendbirdUIKit.init has not run."))
            return
        }
        ChatFacade.connect(adapter.getUserInfo().userId, adapter.getAccessToken(), handler)
    }

    @JvmStatic
    fun runOnUIThread(runnable: Runnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }
}
