/*
 * Hosts a WebView that shows subscription-pass pages, picked by a view-type extra that the
 * companion's start helpers put on the intent. onCreate inflates the binding and then calls
 * setUpWebView, which configures the WebView, wires up a JavaScript bridge and a page client, and
 * loads a URL for the requested view type. Some routes first ask the view model for a location and
 * build the URL from it. Those requests are held in a CompositeDisposable, which is cleared in
 * onDestroy. Pages that the bridge opens start another instance of this activity through
 * startActivityWithUrl.
 */
package com.melterio.quaberex.presentation.subscribePass.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.base2.BaseActivity
import app.binding.SubscribePassBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.quaberex.util.WebAppBridge
import app.quaberex.util.plusAssign
import app.ui.web.FinishChromeClient
import book.webview.BookWebViewClient
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.book.bookDetail.view.BookDetailActivity
import com.melterio.quaberex.presentation.subscribePass.viewModel.SubscribePassVideModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.browse
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class SubscribePassActivity : BaseActivity() {
    val viewModel: SubscribePassVideModel by viewModel()
    private val disposables = CompositeDisposable()
    private lateinit var binding: SubscribePassBinding

    /**
     * Registered as a field so it exists before the activity starts. It is handed to
     * BookWebViewClient, and when a screen launched through it returns RESULT_OK, the current page
     * is reloaded to pick up any change.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == RESULT_OK) {
            binding.passWebView.reload()
        }
    }

    private fun setUpWebView() {
        // Set before anything loads, so a caller using the launcher variant gets RESULT_OK on any
        // later finish unless a later call changes it.
        setResult(RESULT_OK)
        val webSettings = binding.passWebView.settings
        // Keeps the default user agent and appends the app's own token, separated by a space.
        webSettings.userAgentString = webSettings.userAgentString + " " + AppUtils.getWebViewUserAgent()
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.setSupportZoom(false)
        webSettings.loadsImagesAutomatically = true
        webSettings.domStorageEnabled = true
        // With LOAD_NO_CACHE, each load goes to the network, so pass status is never shown from
        // cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(binding.passWebView, true)
        webSettings.setTextZoom(100);
        // The chrome client closes this screen when the page asks it to.
        binding.passWebView.webChromeClient = FinishChromeClient {
            Log.d("URL_CHANGE_DEBUG", "finish invoked")
            finish()
        }
        // Each callback lets page script reach a native action: close this screen, open a URL in a
        // new instance of this activity, open an external browser, or open a book's detail screen.
        val jsBridge = WebAppBridge(this)
            .setOnWebFinish {
                finish()
            }
            .setOnWebOpen { url ->
                startActivityWithUrl(this@SubscribePassActivity, url)
            }
            .setOnWebExternal { url ->
                this@SubscribePassActivity.browse(url)
            }
            .setOnOpenBook { drBookId ->
                BookDetailActivity.startActivity(
                    this@SubscribePassActivity, drBookId, "dr_book"
                )
            }
        // Page script must call the bridge by this exact name.
        binding.passWebView.addJavascriptInterface(jsBridge, "QuaberexPassBridge")
        binding.passWebView.webViewClient = BookWebViewClient(
            this,
            this,
            resultLauncher,
            false,
            {
                // Closes with no exit animation. The last lambda is an empty no-op.
                finish()
                overridePendingTransition(0, 0);
            },
            {
            },
        )
        // A missing source becomes an empty string, so the query still reads "source=".
        val source = intent.getStringExtra(IntentExtras.EDATA_SOURCE) ?: ""
        // Matches either the raw-URL constant or an enum's name (not its type string), because the
        // start helpers put viewType.name on the intent.
        when (intent.getStringExtra(VIEW_TYPE)) {
            VIEW_TYPE_PASS_URL -> {
                val passUrl = intent.getStringExtra(IntentExtras.EDATA_QUABEREX_PASS_URL).toString()
                // The header map with the stored API key is sent only when the URL has the same
                // origin as AgmGlobal.webUrl. Any other URL loads without those headers.
                if (isWebUrl(passUrl)) {
                    binding.passWebView.loadUrl(
                        passUrl,
                        AppUtils.makeHeaderMap(
                            this,
                            PreferenceHelper.getPreferenceString(this, IntentExtras.PREF_QUABEREX_API_KEY, "")
                        ),
                    )
                } else {
                    binding.passWebView.loadUrl(passUrl)
                }
            }
            // Only the main view forwards shopName and credit to loadPassPage.
            ViewType.VIEW_TYPE_PASS_MAIN.name -> {
                loadPassPage(
                    "pass?source=${source}&",
                    intent.getStringExtra(IntentExtras.EDATA_SHOP_NAME) ?: "",
                    intent.getIntExtra(IntentExtras.EDATA_CREDIT, 0)
                )
            }
            ViewType.VIEW_TYPE_PASS_UPGRADE.name -> {
                loadPassPage("pass/upgrade?source=${source}&path=mypage&")
            }
            ViewType.VIEW_TYPE_PASS_CREDIT.name -> {
                loadPassPage("pass/credit?source=${source}&path=mypage&")
            }
            ViewType.VIEW_TYPE_PASS_TICKET.name -> {
                // Only a missing extra takes the else branch. The start helpers default shopId to
                // "", which gives a URL ending in "coupon/?source=...".
                val passProductId = intent.getStringExtra(IntentExtras.EDATA_SHOP_ID)
                if (passProductId != null) {
                    binding.passWebView.loadUrl(
                        AgmGlobal.webUrl + "/book/pass/coupon/${passProductId}?source=${source}",
                        AppUtils.makeHeaderMap(
                            this,
                            PreferenceHelper.getPreferenceString(this, IntentExtras.PREF_QUABEREX_API_KEY, "")
                        )
                    )
                } else {
                    toast("잘못된 접근입니다!")
                    finish()
                }
            }
            ViewType.VIEW_TYPE_PASS_REFUND.name -> {
                binding.passWebView.loadUrl(
                    AgmGlobal.webUrl + "/pass/refund?source=${source}",
                    AppUtils.makeHeaderMap(
                        this,
                        PreferenceHelper.getPreferenceString(this, IntentExtras.PREF_QUABEREX_API_KEY, "")
                    )
                )
            }
            ViewType.VIEW_TYPE_PASS_UNSUBSCRIBE.name -> {
                binding.passWebView.loadUrl(
                    AgmGlobal.webUrl + "/pass/termination?source=${source}",
                    AppUtils.makeHeaderMap(
                        this,
                        PreferenceHelper.getPreferenceString(this, IntentExtras.PREF_QUABEREX_API_KEY, "")
                    )
                )
            }
            else -> {
                this@SubscribePassActivity.toast("잘못된 접근입니다!")
                finish()
            }
        }
    }

    /**
     * Compares scheme and host ignoring case, then compares port exactly. Uri.getPort returns -1
     * when no port is written, so a target with an explicit ":443" does not match a base with no
     * port, even on https. A URL with no host returns false.
     */
    private fun isWebUrl(url: String): Boolean {
        val target = Uri.parse(url)
        val base = Uri.parse(AgmGlobal.webUrl.toString())
        val host = target.host ?: return false
        return target.scheme.equals(base.scheme, ignoreCase = true) &&
            host.equals(base.host, ignoreCase = true) &&
            target.port == base.port
    }

    // The route already ends with '?' or '&', so the location parameters are appended directly.
    private fun loadPassPage(
        route: String,
        shopName: String = "",
        credit: Int = 0,
    ) {
        // The location is fetched on the io scheduler and handled on the main thread, where the
        // WebView must be touched. The pair's first value is used as lat and its second as lng.
        viewModel.getLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {
                // Both a non-empty shop name and a positive credit are needed. For example, route
                // "pass?source=s&" with shopName "A" and credit 3 gives webUrl +
                // "/pass?source=s&lat=..&lng=..&shopName=A&credit=3". With credit 0, both fields
                // are dropped.
                val url = if (shopName.isNotEmpty() && credit > 0) {
                    AgmGlobal.webUrl + "/${route}lat=${it.first}&lng=${it.second}&shopName=${shopName}&credit=${credit}"
                } else {
                    AgmGlobal.webUrl + "/${route}lat=${it.first}&lng=${it.second}"
                }
                Log.d("PASS_DEBUG", url)
                binding.passWebView.loadUrl(
                    url,
                    AppUtils.makeHeaderMap(
                        this,
                        PreferenceHelper.getPreferenceString(this, IntentExtras.PREF_QUABEREX_API_KEY, "")
                    )
                )
            }, {
                // On a location error, only the stack trace is printed and no page is loaded.
                it.printStackTrace()
            })
            .also {
                // Tracked so onDestroy can dispose it and the callback cannot reach the binding
                // after the activity is gone.
                disposables += it
            }
    }

    /**
     * Back steps through the WebView's history first and leaves the activity only when there is no
     * earlier page.
     */
    override fun onBackPressed() {
        if (binding.passWebView.canGoBack()) {
            binding.passWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The constant's name is what travels in the intent and is matched in setUpWebView.
     */
    enum class ViewType(val type: String) {
        VIEW_TYPE_PASS_MAIN("main"),
        VIEW_TYPE_PASS_UPGRADE("upgrade"),
        VIEW_TYPE_PASS_CREDIT("credit"),
        VIEW_TYPE_PASS_REFUND("refund"),
        VIEW_TYPE_PASS_UNSUBSCRIBE("unsubscribe"),
        VIEW_TYPE_PASS_TICKET("ticket")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before setUpWebView, which reads it throughout.
        binding = SubscribePassBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpWebView()
    }

    companion object {
        val VIEW_TYPE = "VIEW_TYPE"
        val VIEW_TYPE_PASS_URL = "VIEW_TYPE_PASS_URL"

        /**
         * Starts the screen with no result. shopName and credit are read only by the main view.
         */
        fun startActivity(
            activity: Activity,
            viewType: ViewType,
            source: String,
            shopId: String = "",
            shopName: String = "",
            credit: Int = 0,
        ) {
            AnkoInternals.internalStartActivity(
                activity,
                SubscribePassActivity::class.java,
                arrayOf(
                    VIEW_TYPE to viewType.name,
                    IntentExtras.EDATA_SOURCE to source,
                    IntentExtras.EDATA_SHOP_ID to shopId,
                    IntentExtras.EDATA_SHOP_NAME to shopName,
                    IntentExtras.EDATA_CREDIT to credit,
                ),
            )
        }

        /**
         * This variant lets the caller receive the result, but it sends no shopName or credit, so
         * a main view opened here always uses the location-only URL.
         */
        fun startActivity(
            launcher: ActivityResultLauncher<Intent>,
            activity: Activity,
            viewType: ViewType,
            source: String,
            shopId: String = "",
        ) {
            launcher.launch(
                AnkoInternals.createIntent(
                    activity,
                    SubscribePassActivity::class.java,
                    arrayOf(
                        VIEW_TYPE to viewType.name,
                        IntentExtras.EDATA_SOURCE to source,
                        IntentExtras.EDATA_SHOP_ID to shopId,
                    ),
                )
            )
        }

        /**
         * Used by the bridge's open callback. setUpWebView loads the given URL directly instead of
         * building one.
         */
        fun startActivityWithUrl(
            activity: Activity,
            url: String,
        ) {
            AnkoInternals.internalStartActivity(
                activity,
                SubscribePassActivity::class.java,
                arrayOf(
                    VIEW_TYPE to VIEW_TYPE_PASS_URL,
                    IntentExtras.EDATA_QUABEREX_PASS_URL to url,
                ),
            )
        }
    }

    override fun onDestroy() {
        // Disposes pending location requests before the activity is torn down.
        disposables.clear()
        super.onDestroy()
    }
}
