/*
 * Shows a sales web page inside a WebView, opened through the companion's startActivity with a URL
 * and a title passed as intent extras. onCreate inflates the binding and then calls setupWebView,
 * which configures the WebView, loads the URL and wires the back and out-link buttons. Web file
 * inputs are routed through the system file chooser: onShowFileChooser stores the WebView's
 * callback in filePathCallback, and onActivityResult hands the chosen files back and clears it.
 * Click subscriptions are collected in disposables and cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.sales.view

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.binding.SalesActivityBinding
import app.quaberex.util.plusAssign
import com.melterio.quaberex.presentation.sales.viewModel.SalesViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.jetbrains.anko.browse
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras

class SalesActivity : AppCompatActivity() {

    // FileChooser를 위한 변수
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    companion object {
        /**
         * The NEW_TASK flag lets a non-Activity context, such as an application context, start
         * this screen.
         */
        fun startActivity(context: Context, url: String, title: String) {
            context.intentFor<SalesActivity>(
                IntentExtras.EDATA_URL to url,
                IntentExtras.EDATA_TITLE to title
            ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                .run(context::startActivity)
        }
    }
    /* ---------------------------------------------------------------------- */
    /* View Binding ---------------------------------------------------------*/

    private lateinit var binding: SalesActivityBinding

    /* ---------------------------------------------------------------------- */
    /* ViewModel ------------------------------------------------------------*/

    val viewModel: SalesViewModel by viewModel()
    /**
     * Holds the throttled click subscriptions made in setupWebView so onDestroy can release them
     * together.
     */
    private val disposables = CompositeDisposable()

    /* ---------------------------------------------------------------------- */
    /* Activity Lifecycle ---------------------------------------------------*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before setupWebView runs, because that method reads every view
        // through it.
        binding = SalesActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWebView()
    }

    /* ---------------------------------------------------------------------- */
    /* Overridden Methods ---------------------------------------------------*/

    override fun onBackPressed() {
        // Back steps through the page history first and only leaves the screen once the WebView
        // has nothing to go back to.
        if (binding.webView.canGoBack()) binding.webView.goBack()
        else super.onBackPressed()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() = binding.webView.apply {
        this.settings.apply {
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            useWideViewPort = true
            javaScriptEnabled = true
            databaseEnabled = true
            domStorageEnabled = true
            loadsImagesAutomatically = true
            allowContentAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            // Fixing text zoom at 100 keeps page text at its own size whatever the system font
            // scale is.
            textZoom = 100
        }

        // The cache and history are emptied on every setup, so each visit starts from the network
        // with no earlier back stack.
        clearCache(true)
        clearHistory()

        webViewClient = SalesWebViewClient()

        // WebChromeClient 추가 - 파일 선택 지원
        webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                // 이전 콜백이 있으면 취소
                if (this@SalesActivity.filePathCallback != null) {
                    // Only one chooser can be pending at a time. Passing null to the old callback
                    // cancels that request before the new one takes the slot.
                    this@SalesActivity.filePathCallback?.onReceiveValue(null)
                    this@SalesActivity.filePathCallback = null
                }

                this@SalesActivity.filePathCallback = filePathCallback

                // 파일 선택 Intent 생성
                val intent = fileChooserParams.createIntent()

                try {
                    // The request code marks the result so onActivityResult can route it back to
                    // the stored callback.
                    startActivityForResult(intent, REQUEST_SELECT_FILE)
                } catch (e: ActivityNotFoundException) {
                    this@SalesActivity.filePathCallback = null
                    Toast.makeText(applicationContext, "Cannot open file chooser", Toast.LENGTH_LONG).show()
                    // Returning false tells the WebView that no chooser was shown; the slot was
                    // already cleared so no callback stays stranded.
                    return false
                }

                return true
            }
        }

        intent.getStringExtra(IntentExtras.EDATA_URL)?.let {

            // An empty URL is treated as an invalid entry and closes the screen. A missing extra
            // skips this block, leaving the page blank.
            if (it.isEmpty()) {
                this@SalesActivity.toast("잘못된 접근!")
                finish()
                return@let
            }

            loadUrl(it)

        }


        intent.getStringExtra(IntentExtras.EDATA_TITLE)?.let {
            binding.titleTextView.text = it
        }

        // Back Button
        disposables += ClickThrottle.throttleClick(binding.backButton).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { finish() },
            Throwable::printStackTrace
        )

        // Out Link Button
        disposables += ClickThrottle.throttleClick(binding.outLinkButton).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                // Opens the WebView's current URL in an external browser; nothing happens if no
                // page has loaded.
                url?.let { this@SalesActivity.browse(it) }
            },
            Throwable::printStackTrace
        )
    }

    val REQUEST_SELECT_FILE = 100

    // 파일 선택 결과 처리
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        when (requestCode) {
            REQUEST_SELECT_FILE -> {
                // parseResult turns a cancelled or empty result into null and a successful one
                // into the selected URIs; the slot is cleared afterwards so a later result cannot
                // reach a callback twice.
                filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent))
                filePathCallback = null
            }
        }
    }

    /**
     * A WebViewClient with no overrides keeps link navigation inside this WebView instead of
     * handing it to a browser.
     */
    class SalesWebViewClient() : WebViewClient()

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

}
