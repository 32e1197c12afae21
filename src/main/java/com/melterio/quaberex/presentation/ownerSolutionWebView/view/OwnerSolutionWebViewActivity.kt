/*
 * Shows a WebView that loads the URL passed in the starting intent, with headers built from the
 * stored API key. onCreate must inflate the binding before initWebView, because initWebView reads
 * it. The throttled back button closes the screen, while the hardware back key first steps back
 * through the page history. The click subscription is kept in a local CompositeDisposable, which
 * is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.ownerSolutionWebView.view

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import app.base2.BaseActivity
import app.binding.OwnerSolutionWebViewBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import com.melterio.quaberex.presentation.ownerSolutionWebView.viewModel.OwnerSolutionWebViewViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.androidx.viewmodel.ext.android.viewModel

class OwnerSolutionWebViewActivity : BaseActivity() {

    val viewModel: OwnerSolutionWebViewViewModel by viewModel()
    private val disposables = CompositeDisposable()
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: OwnerSolutionWebViewBinding

    // WebView 초기화
    private fun initWebView() {
        // The throttled click stream is observed on the main thread, so finish runs on the UI
        // thread.
        disposables.add(
            ClickThrottle.throttleClick(binding.backButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ finish() }, Throwable::printStackTrace),
        )

        binding.ownerSolutionWebView.apply {
            settings.apply {
                useWideViewPort = true
                javaScriptCanOpenWindowsAutomatically = true
                javaScriptEnabled = true
                allowFileAccess = true
                allowContentAccess = true
                mediaPlaybackRequiresUserGesture = true
                // Every load skips the cache and fetches from the network.
                cacheMode = WebSettings.LOAD_NO_CACHE
                loadsImagesAutomatically = true
                loadWithOverviewMode = true
                domStorageEnabled = true
                setGeolocationEnabled(true)
            }
            // A plain WebViewClient keeps link navigation inside this WebView instead of opening
            // another app.
            webViewClient= WebViewClient()
            webChromeClient = WebChromeClient()

            val url = intent.getStringExtra(IntentExtras.EDATA_URL).toString()
            val apiKey: String = PreferenceHelper.getPreferenceString(this@OwnerSolutionWebViewActivity, IntentExtras.PREF_QUABEREX_API_KEY, "")

            // The extra headers go only with this first request, not with later in-page
            // navigations.
            loadUrl(url, AppUtils.makeHeaderMap(this@OwnerSolutionWebViewActivity, apiKey))
        }
    }

    override fun onBackPressed() {
        // The activity closes only when the WebView has no earlier page to go back to.
        if (binding.ownerSolutionWebView.canGoBack()){
            binding.ownerSolutionWebView.goBack()
        }else{
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = OwnerSolutionWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // WebView 초기화 메서드 호출
        initWebView()
    }

    override fun onDestroy() {
        // clear disposes the click subscription but leaves the container usable.
        disposables.clear()
        super.onDestroy()
    }
}
