/*
 * Hosts a WebView that loads the "/post" page under AgmGlobal.webUrl and sends request headers
 * built from the stored API key. onCreate assigns the view binding before calling setupWebView,
 * because setupWebView reads binding.webView. The companion startActivity puts an option number
 * into the intent, starts the activity in a new task, then logs a "contents_list_view" analytics
 * event tagged with the caller's source.
 */
package com.melterio.quaberex.presentation.content.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import app.base2.BaseActivity
import app.binding.ActivityContentBinding
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.CloseWindowChromeClient
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.quaberex.util.UrlOverrideWebViewClient
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.content.viewModel.ContentViewModel
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContentActivity : BaseActivity() {
    private lateinit var binding: ActivityContentBinding
    val viewModel: ContentViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupWebView()

    }

    /**
     * Installs the clients and settings before calling loadUrl, so the first page load already
     * uses them.
     */
    private fun setupWebView() {
        val webView = binding.webView
        webView.webChromeClient = CloseWindowChromeClient(this)
        webView.webViewClient = UrlOverrideWebViewClient(this)
        with (webView.settings) {
            setJavaScriptCanOpenWindowsAutomatically(true)
            javaScriptEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            loadsImagesAutomatically = true
            loadWithOverviewMode = true
            useWideViewPort = true
            domStorageEnabled = true
            setGeolocationEnabled(true)
            // Appends rather than replaces, so the WebView's default agent string is kept and the
            // app's token follows it after a space.
            userAgentString += " ${AppUtils.getWebViewUserAgent()}"
            textZoom = 100
        }

        val url = "${AgmGlobal.webUrl}/post"
        val apiKey: String = PreferenceHelper.getPreferenceString(this, IntentExtras.PREF_QUABEREX_API_KEY, "")
        // The API key is sent as headers on this first request only; later navigations go through
        // UrlOverrideWebViewClient.
        webView.loadUrl(url, AppUtils.makeHeaderMap(this, apiKey))
    }

    companion object {
        fun startActivity(context: Context, optionNum: Int, source: String) {
            val intent = AnkoInternals.createIntent(context, ContentActivity::class.java,
                Pair(IntentExtras.EDATA_OPTION_NUM, optionNum)
            ).apply {
                // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, such as the
                // application context, without the start failing.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)

            // Logged after startActivity is requested.
            AnalyticsTracker.logEvent(context, "contents_list_view", "source" to source)
        }
    }

}
