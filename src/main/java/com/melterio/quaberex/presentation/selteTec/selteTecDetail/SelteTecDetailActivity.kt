/*
 * Shows a web page in a WebView, taking its address from the launching intent's EDATA_URL extra
 * and loading it with headers built from a stored API key. onCreate inflates the binding, then
 * setupWebView styles the status bar, configures the settings, installs a navigation client, a
 * chrome client and a JavaScript bridge, and finally loads the page. The WebView never follows
 * links itself. App-scheme links are resolved natively, intent links start activities, in-app
 * pages open a new copy of this activity, and all other links go to an outside viewer.
 */
package com.melterio.quaberex.presentation.selteTec.selteTecDetail

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.main.view.ContainerActivity

import app.binding.SelteTecDetailBinding

import org.jetbrains.anko.internals.AnkoInternals

import qiu.niorgai.StatusBarCompat

import org.jetbrains.anko.toast

import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.quaberex.util.UrlResolver
import app.quaberex.util.WebAppBridge

import app.webview.FileChooserChromeClient

class SelteTecDetailActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before setupWebView runs, and setupWebView reads it, so calling
     * setupWebView any earlier would throw.
     */
    private lateinit var binding: SelteTecDetailBinding

    private fun setupWebView() {
        StatusBarCompat.setStatusBarColor(this, ResourcesCompat.getColor(resources, R.color.white, null))
        StatusBarCompat.changeToLightStatusBar(this)

        val webView = binding.selteTecWebView
        val webSettings: WebSettings = webView.settings

        // 자바스크립트 설정
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        // 추가적인 WebView 설정
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true
        webSettings.allowContentAccess = true
        webSettings.loadsImagesAutomatically = true
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        // Appends an app-specific token to the default agent rather than replacing it, so the
        // stock WebView identification is kept.
        webSettings.userAgentString = webSettings.userAgentString + " " + AppUtils.getWebViewUserAgent("seltetec")

        // WebViewClient 설정
        webView.webViewClient = object : WebViewClient() {
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                Log.d("URL_DEBUG", "doUpdateVisitedHistory : $url")
            }

            // Always returns true, so every URL is handed to a resolver, a new activity or an
            // outside app instead of loading here; a null url does nothing.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.d("URL_DEBUG", "shouldOverrideUrlLoading $url ${view?.url}")
                url?.let {
                    if (UrlResolver.isQuaberexSchemeUrl(it)) {
                        UrlResolver.resolveQuaberexSchemeUrl(this@SelteTecDetailActivity, it)
                        return true
                    }
                    // These strings are parsed with URI_INTENT_SCHEME, so the link's own action,
                    // target and extras decide which activity opens.
                    if (it.startsWith(IntentExtras.PROTOCOL_START)) {
                        return try {
                            startActivity(Intent.parseUri(it, Intent.URI_INTENT_SCHEME))
                            true
                        } catch (e: ActivityNotFoundException) {
                            // KakaoTalk is not installed: open its Play Store page instead
                            if (it.contains("kakaolink://send")) {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(
                                            "${IntentExtras.GOOGLE_PLAY_STORE_PREFIX}com.kakao.talk"
                                        )
                                    )
                                )
                            }
                            // Returns true even when no store page was opened, so the failed link
                            // is still swallowed.
                            true
                        }
                    } else {
                        val firstPath = UrlResolver.getFirstPath(it)
                        // If view?.url is null, the empty string parses to a null host, the
                        // comparison fails and sameHost is false.
                        val sameHost = Uri.parse(it).host?.let { h -> h == Uri.parse(view?.url ?: "").host } == true
                        // A link counts as in-app when its first path segment is "seltetec" on the
                        // current host, or when isQuaberexUrl accepts it. Such links open a fresh
                        // copy of this activity, stacking pages rather than navigating in place.
                        val isQuaberexURL = (firstPath == "seltetec" && sameHost) || UrlResolver.isQuaberexUrl(it)
                        if (isQuaberexURL) {
                            Companion.startActivity(this@SelteTecDetailActivity, it)
                        } else {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                            try {
                                startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                // A link that no installed app can handle is only logged, and the
                                // user sees nothing.
                                Log.d("URL_DEBUG", "no handler for $it")
                            }
                        }
                    }
                }

                return true
            }
        }

        // Closing from the page finishes this activity, while the go-back callback does nothing.
        webView.webChromeClient = FileChooserChromeClient(
            this,
            closeCallBack = {
                finish()
            },
            goBackCallBack = {},
        )

        // Page scripts reach this object as "SelteTecBridge" to show a toast or return to
        // ContainerActivity.
        webView.addJavascriptInterface(
            WebAppBridge(this)
                .setOnShowToast {
                    toast(it)
                }
                .setOnGoToRoot {
                    val intent = AnkoInternals.createIntent(
                        this,
                        ContainerActivity::class.java,
                        arrayOf()
                    )
                    // SINGLE_TOP reuses ContainerActivity when it is already on top of the task
                    // instead of stacking another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                },
            "SelteTecBridge"
        )

        val requestUrl = intent.getStringExtra(IntentExtras.EDATA_URL)
        if (requestUrl.isNullOrEmpty()) {
            toast("잘못된 접근입니다!")
            finish()
        }

        val finalUrl: String = requestUrl ?: ""
        // An empty string is used when no key is stored, and makeHeaderMap builds the request
        // headers from it.
        val apiKey = PreferenceHelper.getPreferenceString(this, IntentExtras.PREF_QUABEREX_API_KEY, "")
        webView.loadUrl(finalUrl, AppUtils.makeHeaderMap(this, apiKey))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelteTecDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWebView()
    }

    companion object {
        /**
         * Puts url in the EDATA_URL extra that setupWebView reads back; an empty url makes the new
         * screen toast and finish.
         */
        fun startActivity(activity: Activity, url: String) {
            val params = listOf(
                IntentExtras.EDATA_URL to url
            )
            AnkoInternals.internalStartActivity(activity, SelteTecDetailActivity::class.java, params.toTypedArray())
        }
    }
}
