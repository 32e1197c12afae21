/*
 * Shows the user's coupon list in a WebView that is loaded from the server with headers built from
 * the stored API key. It also routes in-page navigation: shop links open shop detail,
 * card/register links open card retrieval through a result launcher, server-host links reload with
 * the same headers, and all others load plainly. Both shouldOverrideUrlLoading overloads apply
 * this routing and always consume the navigation. A main-frame HTTP error shows a retry container,
 * and onResume reloads the page or closes the screen when offline.
 */
package com.melterio.quaberex.presentation.coupon.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import app.base2.BaseActivity
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.addCoupon.view.AddCouponActivity
import com.melterio.quaberex.presentation.card.retrieve.view.CardRetrieveActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import app.binding.CouponActivityBinding
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject
import app.quaberex.util.AppUtils
import app.quaberex.util.AppsFlyerBridge
import app.quaberex.util.IntentExtras
import util.NetworkUtils
import app.quaberex.util.PreferenceHelper

class CouponActivity : BaseActivity() {

    /**
     * Injected through Koin and used for the JavaScript bridge and for every header map.
     */
    val context : Context by inject()
    /**
     * Read from preferences in setupWebView and sent only with server-host loads; it is empty if
     * nothing was saved.
     */
    var quaberexToken = ""

    private lateinit var binding: CouponActivityBinding

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts; the result is ignored.
     */
    private val cardRegisterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // 결과는 따로 처리하지 않음
        it.resultCode
    }

    private fun String?.getFirstPathSegment(): String {
        if (this.isNullOrEmpty()) return ""
        return this.toHttpUrlOrNull()?.encodedPathSegments?.get(0) ?: ""
    }

    private fun String?.getSecondPathSegment(): String {
        if (this.isNullOrEmpty()) return ""
        return this.toHttpUrlOrNull()?.encodedPathSegments?.getOrNull(1) ?: ""
    }

    private fun setupWebView() {
        // Must run before any header map is built, since every server load below uses this token.
        quaberexToken = PreferenceHelper.getPreferenceString(this, IntentExtras.PREF_QUABEREX_API_KEY, "")
        binding.backButton.setOnClickListener(::onBackClicked)

        val kakaoId = AgmGlobal.getKakaoId(this)
        binding.couponWebView.settings.javaScriptEnabled = true
        binding.couponWebView.settings.useWideViewPort = true
        binding.couponWebView.settings.loadsImagesAutomatically = true
        binding.couponWebView.settings.domStorageEnabled = true
        binding.couponWebView.settings.setSupportZoom(false)
        // Fixing text zoom at 100 keeps page text at its own size.
        binding.couponWebView.settings.textZoom = 100 //zoom 방지
        // Page JavaScript can call AppsFlyerBridge under the name QuaberexJSInterface.
        binding.couponWebView.addJavascriptInterface(AppsFlyerBridge(context), "QuaberexJSInterface")
        binding.couponWebView.webChromeClient = WebChromeClient()
        binding.couponWebView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // The checks run in order, so a shop link on the server host opens
                // ShopDetailActivity instead of loading.
                if (isShopUrl(request?.url.toString())) {
                    val shopIdx = request?.url.toString().getSecondPathSegment()
                    ShopDetailActivity.startActivity(view?.context!!, shopIdx, "이용권 확인하기")
                } else if (isCardRegisterUrl(request?.url.toString())) {
                    CardRetrieveActivity.startActivityForResult(cardRegisterLauncher, this@CouponActivity)
                } else if (isServerUrl(request?.url.toString())) {
                    // Headers carrying the token are attached only for the server host; other
                    // hosts load without them.
                    view?.loadUrl(request?.url.toString(), AppUtils.makeHeaderMap(context, quaberexToken))
                } else {
                    view?.loadUrl(request?.url.toString())
                }

                // Returning true stops the WebView from loading by itself, so each branch above is
                // the only handling.
                return true
            }

            // Older Android versions call this String overload; it routes the same way and skips
            // loading when the URL is null.
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (isShopUrl(url)) {
                    val shopIdx = url.toString().getSecondPathSegment()
                    ShopDetailActivity.startActivity(view?.context!!, shopIdx, "이용권 확인하기")
                } else if (isCardRegisterUrl(url)) {
                    CardRetrieveActivity.startActivityForResult(cardRegisterLauncher, this@CouponActivity)
                } else {
                    if (url != null) {
                        if (isServerUrl(url)) {
                            view?.loadUrl(url, AppUtils.makeHeaderMap(context, quaberexToken))
                        } else {
                            view?.loadUrl(url)
                        }
                    }
                }

                return true
            }


            // An HTTP error for the main frame shows the retry container; subresource errors do not.
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                if (request?.isForMainFrame == true) {
                    binding.refreshContainer.isVisible = true
                }
            }
        }

        // The initial page passes the kakaoId as the userid query parameter, and the request
        // carries the token headers.
        binding.couponWebView.loadUrl(AgmGlobal.serverUrl + "/coupon/list/?userid=" + kakaoId , AppUtils.makeHeaderMap(context, quaberexToken))
        binding.addCouponTextView.setOnClickListener(::onAddCouponClicked)
        binding.refreshWebViewNetworkErrorLayout.webViewRefreshButton.setOnClickListener(::onRetryClicked)
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    private fun onAddCouponClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        startActivity<AddCouponActivity>()
    }

    private fun onRetryClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Hiding the container after reload means a new main-frame error will show it again.
        binding.couponWebView.reload()
        binding.refreshContainer.isVisible = false
    }

    private fun isCardRegisterUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return (url.getFirstPathSegment() == "card"
                && url.getSecondPathSegment() == "register")
    }

    private fun isServerUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        // Hosts are compared case-insensitively; if either URL fails to parse, the result is
        // false.
        val host = url.toHttpUrlOrNull()?.host ?: return false
        val serverHost = AgmGlobal.serverUrl.toString().toHttpUrlOrNull()?.host ?: return false
        return host.equals(serverHost, ignoreCase = true)
    }

    private fun isShopUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        // /shop or /shop/ alone is not a shop link, because the second segment is empty.
        return (url.getFirstPathSegment() == "shop" &&
                url.getSecondPathSegment().isNotEmpty())
    }

    override fun onBackPressed() {
        // Back walks the WebView history first and leaves the screen only when there is none.
        if (binding.couponWebView.canGoBack()) {
            binding.couponWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CouponActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWebView()
    }

    override fun onResume() {
        super.onResume()
        // Every return to this screen reloads the page, for example after AddCouponActivity
        // closes.
        binding.couponWebView.reload()

        // Without a connection, the screen shows a toast and finishes.
        if (!NetworkUtils.isInternetConnect(this)) {
            toast("네트워크를 연결 상태를 확인 해주세요.")
            finish()
        }
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = context.intentFor<CouponActivity>()
            // NEW_TASK lets a non-activity context, such as the application, start this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
