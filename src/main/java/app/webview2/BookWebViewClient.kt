/*
 * Steers WebView navigation for booking pages. Each navigation is checked in order: a /book/<id>
 * URL reports its id through bookIdCallBack, and a URL containing "confirmed" on the API host is
 * reloaded with API headers. Other URLs go to UrlResolver, and if it makes no decision, same-host
 * URLs are reloaded with headers while other hosts are left to the WebView. The API host is the
 * host of the first back/forward history entry.
 */
package app.webview2

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.quaberex.util.UrlResolver

import e.d_2

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class BookWebViewClient(
    private val activity: AppCompatActivity,
    private val context: Context,
    private val cardRetrieveLauncher: d_2<*>,
    private val finishCallBack: () -> Unit,
    private val bookIdCallBack: (String) -> Unit
) : WebViewClient() {

    /**
     * Read once at construction, so later preference changes are not seen by this client.
     */
    private var apiKey: String = PreferenceHelper.getPreferenceString(context, IntentExtras.PREF_QUABEREX_API_KEY, "")

    private fun firstPathSegment(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        return url.toHttpUrlOrNull()?.encodedPathSegments?.get(0) ?: ""
    }

    private fun secondPathSegment(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        return url.toHttpUrlOrNull()?.encodedPathSegments?.getOrNull(1) ?: ""
    }

    private fun isBookPageUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        if (url.contains("confirmed")) return false
        val firstPath = firstPathSegment(url)
        if (firstPath == "book") {
            val secondPath = secondPathSegment(url)
            return secondPath.isNotEmpty()
        }
        return false
    }

    private fun isConfirmedUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return url.contains("confirmed")
    }

    /**
     * Uses the current URL when the history is empty; a request URL with no parsable host never
     * counts as the API host.
     */
    private fun isApiHost(view: WebView?, url: String?): Boolean {
        val host = url?.toHttpUrlOrNull()?.host ?: return false
        val history = view?.copyBackForwardList()
        val firstUrl = if (history != null && history.size > 0) history.getItemAtIndex(0)?.url else view?.url
        return host == firstUrl?.toHttpUrlOrNull()?.host
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // If request is null, Kotlin's nullable toString gives the string "null", which parses to
        // no host.
        val requestUrl = request?.url.toString()
        // Report the booking id of a book page
        if (isBookPageUrl(requestUrl)) {
            // Fires before the checks below, so the id is reported even when a later step reloads
            // the page.
            bookIdCallBack.invoke(secondPathSegment(requestUrl))
        }
        // Confirmed pages are loaded with the API headers
        if (isConfirmedUrl(requestUrl) && secondPathSegment(requestUrl) != null && isApiHost(view, requestUrl)) {
            view?.loadUrl(request?.url.toString(), AppUtils.makeHeaderMap(context, apiKey))
            // Returning true stops the WebView's own load, so only the header-carrying load runs.
            return true
        }
        val isChanged = UrlResolver.resolveBookWebUrlChanged(activity, request?.url?.toString() ?: "",
            finishCallBack,
            cardRetrieveLauncher)
        // A non-null answer from the resolver is returned as is; null means it made no decision.
        if (isChanged != null) return isChanged
        // Returning false lets the WebView load other hosts itself, without API headers.
        if (!isApiHost(view, requestUrl)) return false
        view?.loadUrl(request?.url.toString(), AppUtils.makeHeaderMap(context, apiKey))
        return true
    }

}
