/*
 * Hands every link navigation in a WebView to UrlResolver.resolveWebUrlChanged; a true result
 * stops the WebView from loading the URL itself.
 */
package app.quaberex.util

import android.app.Activity
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class UrlOverrideWebViewClient(private val activity: Activity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val urlString = request?.url?.toString() ?: ""
        return UrlResolver.resolveWebUrlChanged(activity, urlString)
    }
}
