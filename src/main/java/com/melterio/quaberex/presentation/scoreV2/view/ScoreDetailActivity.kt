/*
 * Hosts a WebView that shows the score page whose URL arrives in the launching intent. onCreate
 * inflates the binding and then configures the WebView, which loads that URL with headers built
 * from a stored API key. Links in the app's own scheme go to UrlResolver instead of the WebView.
 * Page JavaScript reaches native screens through a bridge object. Back presses walk the WebView
 * history before closing the screen.
 */
package com.melterio.quaberex.presentation.scoreV2.view

import android.app.Activity
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base2.BaseActivity
import app.binding.ScoreDetailBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.quaberex.util.UrlResolver
import app.quaberex.util.WebAppBridge
import app.webview.FileChooserChromeClient
import com.melterio.quaberex.presentation.book.bookDetail.view.BookDetailActivity
import com.melterio.quaberex.presentation.scoreV2.viewModel.ScoreDetailViewModel
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import org.jetbrains.anko.browse
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScoreDetailActivity : BaseActivity() {
    companion object {
        /**
         * The URL travels under IntentExtras.EDATA_URL, the same key setupWebView reads back.
         */
        fun startActivity(activity: Activity, url: String) {
            activity.startActivity(activity.intentFor<ScoreDetailActivity>(IntentExtras.EDATA_URL to url))
        }
    }

    /**
     * Resolved lazily through Koin on first access.
     */
    val viewModel by viewModel<ScoreDetailViewModel>()
    private lateinit var binding: ScoreDetailBinding

    /**
     * Must run after binding is assigned, because every step here reaches the WebView through
     * binding.
     */
    private fun setupWebView() {
        binding.scoreDetailWebView.apply {
            settings.apply {
                mediaPlaybackRequiresUserGesture = false
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                domStorageEnabled = true
                allowFileAccess = true
                allowContentAccess = true
                loadsImagesAutomatically = true
                loadWithOverviewMode = true
                // Every load goes to the network and skips the cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
                // Appends to the WebView's default agent string rather than replacing it.
                userAgentString = userAgentString + " " + AppUtils.getWebViewUserAgent("golflife")
            }
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): Boolean {
                    // A null request turns into the text "null", which then fails the scheme check
                    // and falls through to the default handling.
                    val url = request?.url.toString()
                    val context = this@ScoreDetailActivity
                    // Returning true stops the WebView from loading the URL itself once
                    // UrlResolver has handled it.
                    return if (UrlResolver.isQuaberexSchemeUrl(url)) {
                        UrlResolver.resolveQuaberexSchemeUrl(context, url)
                        true
                    } else {
                        super.shouldOverrideUrlLoading(view, request)
                    }
                }
            }

            // The page's back request pops WebView history when there is some and otherwise closes
            // the screen, matching onBackPressed.
            webChromeClient = FileChooserChromeClient(
                activity = this@ScoreDetailActivity,
                closeCallBack = { finish() },
                goBackCallBack = {
                    if (binding.scoreDetailWebView.canGoBack()) binding.scoreDetailWebView.goBack() else finish()
                }
            )

            // Page scripts reach this object under the name "GolfLifeBridge". Shop and book
            // callbacks open native screens tagged "score_list".
            addJavascriptInterface(
                WebAppBridge(this@ScoreDetailActivity)
                    .setOnOpenShop {
                        ShopDetailActivity.startActivity(this@ScoreDetailActivity, it, "score_list")
                    }.setOnOpenBook {
                        BookDetailActivity.startActivity(this@ScoreDetailActivity, it, "score_list")
                    }.setOnWebExternal {
                        this@ScoreDetailActivity.browse(it)
                    }.setOnWebFinish {
                        finish()
                    }, "GolfLifeBridge"
            )

            // intent
            val eData = intent.getStringExtra(IntentExtras.EDATA_URL).orEmpty()
            // Without a URL the screen shows a toast and closes.
            if (eData.isEmpty()) {
                this@ScoreDetailActivity.toast("잘못된 접근 입니다.")
                finish()
                // finish() does not stop this block, so the early return is what skips loadUrl.
                return@apply
            }
            // Request headers come from AppUtils.makeHeaderMap, which is given the API key stored
            // in preferences.
            loadUrl(
                eData,
                AppUtils.makeHeaderMap(this@ScoreDetailActivity, PreferenceHelper.getPreferenceString(this@ScoreDetailActivity, IntentExtras.PREF_QUABEREX_API_KEY, ""))
            )
        }
    }

    /**
     * Leaves the screen only once the WebView has no earlier page to return to.
     */
    override fun onBackPressed() {
        if (binding.scoreDetailWebView.canGoBack()) binding.scoreDetailWebView.goBack() else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding is assigned here, before setupWebView reads it; the reverse order would throw on
        // the uninitialized lateinit property.
        binding = ScoreDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWebView()
    }
}
