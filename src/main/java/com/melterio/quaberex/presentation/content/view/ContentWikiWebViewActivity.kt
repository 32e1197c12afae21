/*
 * Shows one web page whose URL arrives as an intent extra set by the companion startActivity.
 * setupWebView enables JavaScript and DOM storage and tags the user agent as "wiki". It adds the
 * "ContentsBridge" JavaScript object only when the URL's scheme and host equal those of
 * AgmGlobal.webUrl, so pages elsewhere load without the bridge. Only a "/wiki/<title>" path logs a
 * "contents_view" event. With no URL extra, nothing is loaded and the WebView stays blank.
 */
package com.melterio.quaberex.presentation.content.view

import android.app.Activity
import android.os.Bundle
import android.util.Log
import app.base2.BaseActivity
import app.binding.WikiWebViewBinding
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.CloseWindowChromeClient
import app.quaberex.util.IntentExtras
import app.quaberex.util.UrlOverrideWebViewClient
import app.quaberex.util.WebAppBridge
import com.melterio.quaberex.AgmGlobal
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.jetbrains.anko.toast
import org.jetbrains.anko.internals.AnkoInternals

class ContentWikiWebViewActivity : BaseActivity() {
    private lateinit var binding: WikiWebViewBinding
    companion object {
        fun startActivity(activity: Activity, url: String) {
            Log.d("WIKI_ACTIVITY_DEBUG", url)
            activity.startActivity(
                AnkoInternals.createIntent(activity, ContentWikiWebViewActivity::class.java,
                    Pair(IntentExtras.EDATA_URL, url)
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WikiWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWebView()
    }

    private fun setupWebView() {
        val webView = binding.wikiWebView
        with (webView.settings) {
            javaScriptEnabled = true
            userAgentString += " ${AppUtils.getWebViewUserAgent("wiki")}"
            domStorageEnabled = true
        }

        webView.webChromeClient = CloseWindowChromeClient(this)
        webView.webViewClient = UrlOverrideWebViewClient(this)

        intent.getStringExtra(IntentExtras.EDATA_URL)?.let { url ->
            val data = url.toHttpUrlOrNull()
            val baseUrl = AgmGlobal.webUrl.toString().toHttpUrlOrNull()
            // Both scheme and host must match, so an http URL on the base's https host is refused
            // the bridge, as is an https URL on a subdomain.
            if (data != null && baseUrl != null &&
                data.scheme == baseUrl.scheme && data.host == baseUrl.host) {
                // Added before loadUrl, so the object is present in the first page that loads.
                webView.addJavascriptInterface(
                    WebAppBridge(this)
                        .setOnShowToast {
                            toast(it)
                        }
                        .setOnContentsList {
                            // Opens ContentActivity without an option number extra.
                            AnkoInternals.internalStartActivity(this, ContentActivity::class.java)
                        },
                    "ContentsBridge")
            }

            // analytics logging
            data?.pathSegments?.let {
                // /wiki/<title> 경우 wiki event 추가
                if (it.getOrNull(0) == "wiki") {
                    // For the path "/wiki/Foo", the segments are ["wiki", "Foo"], so "Foo" becomes
                    // the title. For "/wiki/", the second segment is empty and no event is logged.
                    val wiki = it.getOrNull(1)
                    if (wiki != null && wiki.isNotEmpty()) {
                        AnalyticsTracker.logEvent(this, "contents_view",
                            "title" to it.getOrNull(1).toString(),
                            "category" to "wiki",
                            "source" to "wiki list"
                        )
                    }
                }
            }

            webView.loadUrl(url)
            Log.d("CONTENT_URL_DEBUG", url)

        }
    }
}
