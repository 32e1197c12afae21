/*
 * Watches navigation inside the booking WebView and turns certain URLs into app actions.
 * shouldOverrideUrlLoading first checks for a URL containing "confirmed". For such a URL it may
 * open BookConfirmedActivity with the URL's second path segment, then loads the URL and calls
 * finishCallBack. For other URLs shaped like /book/<id>, it reports the id through bookIdCallBack,
 * then lets UrlResolver decide, and loads the URL itself when that returns null. A load adds the
 * header map built from the stored API key only when the target keeps the current page's host.
 */
package book.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResultLauncher
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras as Constants
import app.quaberex.util.PreferenceHelper
import app.quaberex.util.UrlResolver
import com.melterio.quaberex.presentation.book.bookConfirmed.view.BookConfirmedActivity
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class BookWebViewClient(
    private val activity: Activity,
    private val context: Context,
    private val cardRetrieveLauncher: ActivityResultLauncher<Intent>,
    private val launchConfirmedScreen: Boolean,
    private val finishCallBack: () -> Unit,
    private val bookIdCallBack: (String) -> Unit,
    private val finishOnConfirm: Boolean = true, // 확정 URL 진입 시 예약 확정 화면을 띄울지 여부
) : WebViewClient() {
    /**
     * Read once when the client is built, so a key saved later is not seen by this instance.
     */
    private var apiKey: String = PreferenceHelper.getPreferenceString(context, Constants.PREF_QUABEREX_API_KEY, "")

    private fun getFirstPathSegment(url: String?): String {
        var returnString = ""
        if (!url.isNullOrEmpty()) {
            url.toHttpUrlOrNull()?.let {
                returnString = it.encodedPathSegments.getOrNull(0) ?: ""
            }
        }

        return returnString
    }

    private fun getSecondPathSegment(url: String?): String {
        var returnString = ""
        if (!url.isNullOrEmpty()) {
            url.toHttpUrlOrNull()?.let {
                returnString = it.encodedPathSegments.getOrNull(1) ?: ""
            }
        }

        return returnString
    }

    private fun isBookingUrl(url: String?): Boolean {
        var result = false
        if (!url.isNullOrEmpty()) {
            if (!url.contains("confirmed")) {
                if (getFirstPathSegment(url) == "book") {
                    if (getSecondPathSegment(url).isNotEmpty()) {
                        result = true
                    }
                }
            }
        }
        return result
    }

    private fun isSameOrigin(view: WebView?, url: String?): Boolean {
        val target = url?.toHttpUrlOrNull() ?: return false
        val current = view?.url?.toHttpUrlOrNull() ?: return false
        // The host must match and the scheme may not drop from HTTPS to HTTP. A current https page
        // with an http target gives false; a current http page with an https target gives true.
        // Ports are not compared.
        return target.host == current.host && (target.isHttps || !current.isHttps)
    }

    /**
     * Targets that do not parse, or that fail the host check, load without the extra headers.
     */
    private fun loadUrlWithHeaders(view: WebView?, url: String) {
        if (isSameOrigin(view, url)) {
            view?.loadUrl(url, AppUtils.makeHeaderMap(context, apiKey))
        } else {
            view?.loadUrl(url)
        }
    }

    private fun isConfirmedUrl(url: String?): Boolean {
        var result = false
        if (!url.isNullOrEmpty()) {
            if (url.contains("confirmed")) {
                result = true
            }
        }

        return result
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Log.d("URL_CHANGE_DEBUG", request?.url.toString())
        if (isConfirmedUrl(request?.url.toString())) {
            if (finishOnConfirm) {
                BookConfirmedActivity.startActivity(
                    context,
                    getSecondPathSegment(request?.url.toString()),
                    launchConfirmedScreen,
                )
            }
            loadUrlWithHeaders(view, request?.url.toString())
            // This runs whatever finishOnConfirm is, and returning true tells the WebView the
            // client has handled the navigation.
            finishCallBack.invoke()
            return true
        }

        if (isBookingUrl(request?.url.toString())) {
            bookIdCallBack.invoke(getSecondPathSegment(request?.url.toString()))
        }

        // A non-null result from UrlResolver is returned as it is; a null result falls through to
        // loading the URL here and returning true.
        return UrlResolver.resolveBookWebUrlChanged(
            activity,
            request?.url?.toString() ?: "",
            finishCallBack,
            cardRetrieveLauncher,
        )
            ?: run {
                loadUrlWithHeaders(view, request?.url.toString())
                true
            }
    }
}
