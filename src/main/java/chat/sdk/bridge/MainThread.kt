package chat.sdk.bridge

import chat.handler.ConnectHandler

/** The UI kit's connect (as the user its adapter gives) and its main-thread dispatch, as an instance. */
interface MainThread {
    fun connect(handler: ConnectHandler?)

    fun runOnUIThread(runnable: Runnable)
}
