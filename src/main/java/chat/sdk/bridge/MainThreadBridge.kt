package chat.sdk.bridge

import com.sendbird.uikit.SendbirdUIKit as UiThreadHelper
import chat.handler.ConnectHandler

/**
 * Instance wrapper around the static UiThreadHelper, so main-thread dispatch is reached through
 * the MainThread interface.
 */
class MainThreadBridge : MainThread {
    override fun connect(handler: ConnectHandler?) {
        UiThreadHelper.connect(handler)
    }

    override fun runOnUIThread(runnable: Runnable) {
        UiThreadHelper.runOnUIThread(runnable)
    }
}
