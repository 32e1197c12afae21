/*
 * Shows a web page in a WebView and loads it after the view model's location LiveData emits.
 * onCreate inflates the binding, subscribes to the location stream, and then configures the
 * WebView. The subscription is held in disposables, which onDestroy clears. startActivity passes
 * an optional shop name, and the default page is loaded only when that name is absent or empty.
 */
package com.melterio.quaberex.presentation.field.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import app.base2.BaseActivity
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.field.viewModel.FieldViewModel
import app.binding.FieldBinding
import org.jetbrains.anko.internals.AnkoInternals
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.JsBridge
import app.quaberex.util.ClickThrottle as LiveDataRxConverter

class FieldActivity : BaseActivity() {

    val context: Context by inject()

    private lateinit var binding: FieldBinding

    val viewModel: FieldViewModel by viewModel()
    private val disposables = CompositeDisposable()

    companion object {
        fun startActivity(context: Context, shopName: String = "") {
            val intent = AnkoInternals.createIntent(
                context,
                FieldActivity::class.java,
                arrayOf(IntentExtras.EDATA_SHOP_NAME to shopName)
            )

            // This flag lets startActivity succeed when the given context is not an Activity, such
            // as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FieldBinding.inflate(layoutInflater)
        setContentView(binding.root)

        observeLocation()
        setupWebView()
    }

    override fun onBackPressed() {
        // Back first steps through the WebView's page history. Only when there is no earlier page
        // does the activity handle back normally.
        if (binding.fieldWebView.canGoBack()) {
            binding.fieldWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun observeLocation() {
        val disposable =
            LiveDataRxConverter.toObservable(this, viewModel.locationLiveData)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Every emission reloads the default page. The emitted location value is not
                    // read here.
                    loadDefaultUrl()
                }, {
                    it.printStackTrace()
                })

        disposables.add(disposable)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {

        binding.fieldWebView.settings.apply {
            javaScriptCanOpenWindowsAutomatically = true
            javaScriptEnabled = true
            allowFileAccess = true
            // LOAD_NO_CACHE makes each load fetch from the network instead of using cached copies.
            cacheMode = WebSettings.LOAD_NO_CACHE
            loadsImagesAutomatically = true
            loadWithOverviewMode = true
            useWideViewPort = true
            domStorageEnabled = true
            setGeolocationEnabled(true)
            // Keeps the stock user agent and appends the suffix returned for "field".
            userAgentString = userAgentString + " " + AppUtils.getWebViewUserAgent("field")
        }

        // 綁定 JS 介面
        binding.fieldWebView.addJavascriptInterface(JsBridge(context), "FieldJSInterface")

        // 可處理頁面跳轉
        binding.fieldWebView.webViewClient = WebViewClient()

        binding.fieldWebView.webChromeClient = WebChromeClient()
    }

    /**
     * 載入首頁
     */
    private fun loadDefaultUrl() {

        // A missing extra gives null, which the check below treats the same as the empty default
        // from startActivity.
        val shopName = intent.getStringExtra(IntentExtras.EDATA_SHOP_NAME)

        if (shopName.isNullOrEmpty()) {
            // The page URL is whatever setMemIdAndSessionId returns for the golfcourse path under
            // AgmGlobal.webUrl.
            val url = viewModel.setMemIdAndSessionId("${AgmGlobal.webUrl}/golfcourse")

            binding.fieldWebView.loadUrl(url)
        }
    }

    override fun onDestroy() {
        // Disposing the subscriptions stops later location emissions from calling loadDefaultUrl
        // after the activity is destroyed.
        disposables.clear()
        super.onDestroy()
    }
}
