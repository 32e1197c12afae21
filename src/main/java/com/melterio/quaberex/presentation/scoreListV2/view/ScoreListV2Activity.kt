/*
 * Hosts a web view that shows a location-based score list page and sends its navigation back into
 * native screens. On creation, the intent's type and score type become a query suffix. Each
 * location the view model emits then loads the page with that suffix and a header map built from
 * the stored API key. Link clicks are intercepted for score detail and custom scheme URLs. A
 * JavaScript bridge lets the page open shop or booking screens, open an external browser, close
 * the screen or ask for camera permission. All Rx subscriptions share one CompositeDisposable,
 * which is cleared on destroy.
 */
package com.melterio.quaberex.presentation.scoreListV2.view

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base2.BaseActivity
import app.binding.ActivityScoreListV2Binding
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.quaberex.util.UrlResolver
import app.quaberex.util.WebAppBridge
import app.webview.FileChooserChromeClient
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.book.bookDetail.view.BookDetailActivity
import com.melterio.quaberex.presentation.scoreListV2.viewModel.ScoreListV2ViewModel
import com.melterio.quaberex.presentation.scoreV2.view.ScoreDetailActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.browse
import io.reactivex.disposables.CompositeDisposable
import app.quaberex.util.plusAssign
import com.tedpark.tedpermission.rx2.TedRx2Permission
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals

class ScoreListV2Activity : BaseActivity() {

    lateinit var binding: ActivityScoreListV2Binding
    val viewModel: ScoreListV2ViewModel by viewModel()

    /**
     * Holds the button, location and permission subscriptions. Clearing it in onDestroy stops
     * their callbacks from touching the binding after the activity is gone.
     */
    private val disposables = CompositeDisposable()

    companion object {
        // A null or empty scoreType is sent as "FIELD", so the receiver always gets a non-empty
        // score type. The type defaults to empty, which adds no filter.
        fun startActivity(activity: Activity, source: String, type: String? = "", scoreType: String? = "") {
            activity.startActivity(
                AnkoInternals.createIntent(
                    activity,
                    ScoreListV2Activity::class.java,
                    arrayOf(
                        IntentExtras.EDATA_SOURCE to source,
                        IntentExtras.EDATA_TYPE to type,
                        IntentExtras.EDATA_SCORE_TYPE to if (scoreType.isNullOrEmpty()) "FIELD" else scoreType
                    )
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityScoreListV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run after setContentView, because loadScoreList configures
        // binding.scoreListWebView.
        loadScoreList()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back steps through web history first, and closes the activity only when there is no
        // history left.
        if (binding.scoreListWebView.canGoBack()) {
            binding.scoreListWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun loadScoreList() {
        // Builds the query suffix added to the page URL. For type "score" it is the score category
        // plus scoreType, so "FIELD" gives "...&scoreType=FIELD". For "golfbag" it is only that
        // category. Any other or missing type gives no suffix.
        val filter = let {
            val type = intent.getStringExtra(IntentExtras.EDATA_TYPE)
            // Falls back to "FIELD" when the extra is missing, matching the default used in
            // startActivity.
            val scoreType = intent.getStringExtra(IntentExtras.EDATA_SCORE_TYPE) ?: "FIELD"

            var url = ""
            when {
                type == "score" -> {
                    url = "&category=스코어" +
                        "&scoreType=${scoreType}" +
                        ""
                }

                type == "golfbag" -> {
                    url = "&category=골프백"
                }
            }
            return@let url
        }
        Log.d("QUERY_DEBUG", filter)

        binding.scoreListWebView.apply {
            settings.run {
                mediaPlaybackRequiresUserGesture = false
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                domStorageEnabled = true
                allowFileAccess = true
                allowContentAccess = true
                loadsImagesAutomatically = true
                setLoadWithOverviewMode(true)
                cacheMode = WebSettings.LOAD_NO_CACHE
                // Appends an app marker to the web view's default user agent rather than replacing
                // it.
                userAgentString = "${userAgentString} ${AppUtils.getWebViewUserAgent("golflife")}"
            }

            webViewClient = object : WebViewClient() {

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // A null request gives the string "null", which matches neither check and
                    // falls through to default handling.
                    val url = request?.url.toString()
                    Log.d("SCORE_URL_DEBUG", url)
                    return when {
                        // Returning true tells the web view the app handled the URL, so the web
                        // view does not load it itself.
                        UrlResolver.isScoreDetailUrl(url) -> {
                            ScoreDetailActivity.startActivity(this@ScoreListV2Activity, url)
                            true
                        }
                        UrlResolver.isQuaberexSchemeUrl(url) -> {
                            UrlResolver.resolveQuaberexSchemeUrl(this@ScoreListV2Activity, url)
                            true
                        }
                        else -> super.shouldOverrideUrlLoading(view, request)
                    }
                }
            }

            // The chrome client's close callback finishes the activity. Its go-back callback
            // follows the same rule as onBackPressed.
            webChromeClient = FileChooserChromeClient(
                this@ScoreListV2Activity,
                closeCallBack = { finish() },
                goBackCallBack = {
                    if (binding.scoreListWebView.canGoBack()) binding.scoreListWebView.goBack() else finish()
                })

            // Exposed to page scripts under the name passed as the second argument. Each setter
            // registers a handler for one page action, and the shop and book screens receive
            // "score_list" as their source.
            addJavascriptInterface(
                WebAppBridge(this@ScoreListV2Activity)
                    .setOnOpenShop { shopNdx -> ShopDetailActivity.startActivity(this@ScoreListV2Activity, shopNdx, "score_list") }
                    .setOnOpenBook { shopNdx -> BookDetailActivity.startActivity(this@ScoreListV2Activity, shopNdx, "score_list") }
                    .setOnWebExternal { url -> this@ScoreListV2Activity.browse(url) }
                    .setOnWebFinish { finish() }
                    .setOnRequestCameraPermission { requestCameraPermission() }
                , "GolfLifeBridge"
            )
        }

        disposables += ClickThrottle.throttleClick(binding.button)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, { it.printStackTrace() })

        // Work is subscribed on the io scheduler but results arrive on the main thread, since
        // loadUrl must run on the UI thread. Each emission reloads the page: a pair (37.5, 127.0)
        // gives "?lat=37.5&lng=127.0" followed by the filter suffix.
        disposables += this.viewModel.location
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ location ->
                val url = "${AgmGlobal.webUrl}/golflife/?lat=${location.first}&lng=${location.second}${filter}"
                Log.d("SCORE_LIST_URL_DEBUG", url)
                // The headers come from makeHeaderMap with the saved API key, read with an
                // empty-string default when none is stored.
                binding.scoreListWebView.loadUrl(
                    url,
                    AppUtils.makeHeaderMap(
                        this,
                        PreferenceHelper.getPreferenceString(this, IntentExtras.PREF_QUABEREX_API_KEY, "")
                    )
                )
            }, { it.printStackTrace() })
    }

    /**
     * Triggered from the page bridge. A grant only logs. A denial moves the web view back one
     * page, or finishes the activity when it has no history.
     */
    private fun requestCameraPermission() {
        disposables += TedRx2Permission.with(this)
            .setRationaleTitle("카메라 권한 요청")
            .setRationaleMessage("카메라 권한이 필요 합니다.")
            .setDeniedMessage("카메라 권한이 필요 합니다!")
            .setPermissions(Manifest.permission.CAMERA)
            .request()
            .subscribe({ result ->
                if (result.isGranted) {
                    Log.d("PERMISSION_REQUEST_DEBUG", "granted")
                } else {
                    if (binding.scoreListWebView.canGoBack()) {
                        binding.scoreListWebView.goBack()
                    } else {
                        finish()
                    }
                }
            }, { it.printStackTrace() })
    }
}
