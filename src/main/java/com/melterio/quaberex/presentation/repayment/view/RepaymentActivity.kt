/*
 * Shows a server payment page in a WebView with headers built from the stored API key: the
 * re-payment page for a merchant id, or the post-payment page for a book id. Card-register links
 * open CardRetrieveActivity through a result launcher, and a successful result reloads the page.
 * Other links on the server's origin are reloaded with the headers. The companion's startActivity
 * packs the extras that setupWebView reads.
 */
package com.melterio.quaberex.presentation.repayment.view

import android.app.Activity
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.base2.BaseActivity
import app.binding.RepaymentBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.card.retrieve.view.CardRetrieveActivity
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import org.jetbrains.anko.internals.AnkoInternals

class RepaymentActivity : BaseActivity() {
    private lateinit var binding: RepaymentBinding
    /**
     * Registered at construction, as the result API requires before the activity starts; any
     * result code other than OK is ignored.
     */
    private val resultLauncher = registerForActivityResult(StartActivityForResult()) {
        onPaymentResult(it)
    }

    private fun onPaymentResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK)
            binding.repaymentWebView.reload()
    }


    private fun String?.firstPath() = if (this.isNullOrEmpty()) "" else this.toHttpUrlOrNull()?.encodedPathSegments?.get(0) ?: ""

    private fun String?.secondPath() = if (this.isNullOrEmpty()) "" else this.toHttpUrlOrNull()?.encodedPathSegments?.getOrNull(1) ?: ""

    private fun isCardRegisterUrl(url: String?) =
            !url.isNullOrEmpty() && url.firstPath() == "card" && url.secondPath() == "register"

    /**
     * Compares only scheme, host and port, so any path counts; false when either URL fails to
     * parse.
     */
    private fun isServerUrl(url: String?): Boolean {
        val target = url?.toHttpUrlOrNull() ?: return false
        val server = AgmGlobal.serverUrl.toString().toHttpUrlOrNull() ?: return false
        return target.scheme == server.scheme && target.host == server.host && target.port == server.port
    }


    private fun setupWebView() {
        binding.backButton.setOnClickListener { finish() }

        binding.repaymentWebView.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            setSupportZoom(false)
            loadsImagesAutomatically = true
            domStorageEnabled = true
            // Pages are fetched from the network, not from the HTTP cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            mixedContentMode =
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW


            // setAcceptCookie is process-wide through the CookieManager singleton; third-party
            // acceptance applies only to this WebView.
            val cm = CookieManager.getInstance()
            cm.setAcceptCookie(true)
            cm.setAcceptThirdPartyCookies(binding.repaymentWebView, true)

            textZoom = 100
        }

        // With no stored key the token is empty; the header map is built once and reused for every
        // load.
        val token = PreferenceHelper.getPreferenceString(this,
                IntentExtras.PREF_QUABEREX_API_KEY, "")

        val headers = AppUtils.makeHeaderMap(this, token)


        binding.repaymentWebView.webViewClient = object : WebViewClient() {
            // Older overload: it only diverts card-register URLs and, unlike the request overload,
            // never reloads server URLs with headers.
            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (isCardRegisterUrl(url)) {
                    CardRetrieveActivity.startActivityForResult(resultLauncher, this@RepaymentActivity, needToFinish = true)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request gives the text null, which matches nothing and falls through to
                // false.
                val url = request?.url.toString()
                return if (isCardRegisterUrl(url)) {
                    CardRetrieveActivity.startActivityForResult(resultLauncher, this@RepaymentActivity, needToFinish = true)
                    true
                } else if (isServerUrl(url)) {
                    // Loading it here attaches the headers; returning true cancels the WebView's
                    // own load without them.
                    view?.loadUrl(url, headers)
                    true
                } else {
                    false
                }
            }

        }

        binding.repaymentWebView.webChromeClient = WebChromeClient()
        // A missing id extra becomes the text null in the URL.
        if (intent.getBooleanExtra(IntentExtras.EDATA_POST_PAYMENT, false)) {
            val bookId = intent.getStringExtra(IntentExtras.EDATA_BOOK_ID)
            binding.repaymentWebView.loadUrl("${AgmGlobal.serverUrl}/payment/post_payment/${bookId}", headers)
        } else {
            val merchantId = intent.getStringExtra(IntentExtras.EDATA_MERCHANT_UID)
            binding.repaymentWebView.loadUrl("${AgmGlobal.serverUrl}/payments/re_payment/${merchantId}/", headers)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RepaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupWebView()

    }


    companion object {

        /**
         * Both ids are always put, bookId empty by default; setupWebView uses one based on
         * post_payment.
         */
        fun startActivity(activity: AppCompatActivity, merchantUID: String, post_payment: Boolean = false, bookId: String = "") {
            val pair1 = Pair(IntentExtras.EDATA_MERCHANT_UID, merchantUID)
            val pair2 = Pair(IntentExtras.EDATA_POST_PAYMENT, post_payment)
            val pair3 = Pair(IntentExtras.EDATA_BOOK_ID, bookId)
            AnkoInternals.internalStartActivity(activity, RepaymentActivity::class.java,
                    pair1, pair2, pair3)
        }
    }

}
