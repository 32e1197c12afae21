package chat.sdk.bridge

import com.sendbird.uikit.SendbirdUIKit
import chat.handler.ConnectHandler

/**
 * Instance wrapper around the static SendbirdUIKit, so main-thread dispatch is reached through
 * the MainThread interface.
 */
class MainThreadBridge : MainThread {
    override fun connect(handler: ConnectHandler?) {
        SendbirdUIKit.connect(handler)
    }

    override fun runOnUIThread(runnable: Runnable) {
        SendbirdUIKit.runOnUIThread(runnable)
    }
}
