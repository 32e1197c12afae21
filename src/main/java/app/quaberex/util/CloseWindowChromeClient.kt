/*
 * Finishes the given Activity when a WebView page asks to close its window.
 */
package app.quaberex.util

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView

class CloseWindowChromeClient(private  val activity : Activity): WebChromeClient() {

        override fun onCloseWindow(window: WebView?) {
        activity.finish()
        }

}
