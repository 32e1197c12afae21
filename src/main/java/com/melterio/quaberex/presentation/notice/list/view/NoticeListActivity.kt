/*
 * Shows the notice list as a web page inside the activity's WebView. setupViews, called from
 * onCreate once the binding exists, reads the stored API key and the instructor flag from the
 * launching intent, then loads one of two notice URLs with headers built from that key. The
 * toolbar back button finishes the activity through a throttled click stream, while the system
 * back key first steps back through the WebView's history.
 */
package com.melterio.quaberex.presentation.notice.list.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base2.BaseActivity
import app.quaberex.util.plusAssign
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.notice.list.viewModel.NoticeListViewModel
import app.binding.ActivityNoticeListBinding
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.getPreferenceString
import io.reactivex.android.schedulers.AndroidSchedulers

class NoticeListActivity : BaseActivity() {

    private lateinit var binding: ActivityNoticeListBinding

    val viewModel: NoticeListViewModel by viewModel()
    private val disposables = CompositeDisposable()

    override fun onBackPressed() {
        // Users who followed links inside the notice page return to earlier pages before the
        // screen closes.
        if (binding.noticeWebView.canGoBack()) {
            binding.noticeWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before setupViews or onBackPressed use it, since reading a
        // lateinit property before assignment throws.
        binding = ActivityNoticeListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun setupViews() {

        val apiKey = getPreferenceString(this, IntentExtras.PREF_QUABEREX_API_KEY, "")
        val isForInstructor = intent.getBooleanExtra(IntentExtras.EDATA_NOTICE_IS_FOR_INSTRUCTOR, false)

        disposables += ClickThrottle.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finish()
            }, Throwable::printStackTrace)

        binding.noticeWebView.apply {
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.allowContentAccess = true
            settings.allowFileAccess = true
            settings.domStorageEnabled = true
            // Setting any WebViewClient keeps link loads inside this WebView rather than passing
            // them to another app; the subclass only defers to the default.
            webViewClient = NoticeWebViewClient()
            webChromeClient = WebChromeClient()

            // With the flag true the query adds category=lesson; otherwise only inapp=true is
            // sent.
            if (isForInstructor) {
                // apiKey!! throws if the preference lookup yields null.
                loadUrl(
                    "${AgmGlobal.webUrl}/notice?category=lesson&inapp=true",
                    AppUtils.makeHeaderMap(this@NoticeListActivity, apiKey!!)
                )
            } else {
                loadUrl(
                    "${AgmGlobal.webUrl}/notice?inapp=true",
                    AppUtils.makeHeaderMap(this@NoticeListActivity, apiKey!!)
                )
            }
        }
    }

    private class NoticeWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    override fun onDestroy() {
        // Clearing disposes the click subscription so its finish callback cannot fire after
        // destruction.
        disposables.clear()
        super.onDestroy()
    }
}
