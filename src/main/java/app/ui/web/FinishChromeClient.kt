/*
 * Runs finishCallBack when the page in the WebView asks to close its window.
 */
package app.ui.web

import android.webkit.WebChromeClient
import android.webkit.WebView

class FinishChromeClient(private val finishCallBack: (Unit) -> Unit) : WebChromeClient() {
    override fun onCloseWindow(view: WebView?) {
        finishCallBack(Unit)
    }
}
