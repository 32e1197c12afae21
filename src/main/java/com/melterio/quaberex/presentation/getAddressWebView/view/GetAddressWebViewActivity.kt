/*
 * Shows a WebView address-lookup page and returns the chosen address to the caller as an activity
 * result. The caller starts it through startActivity with an ActivityResultLauncher so that it
 * receives the result. Once the page finishes loading, AddressPageClient runs a page script that
 * opens the search. The page then reports the choice through AddressJsBridge, which sets RESULT_OK
 * with an "address" extra and closes the activity.
 */
package com.melterio.quaberex.presentation.getAddressWebView.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.base2.BaseActivity
import app.binding.GetAddressWebViewBinding
import org.jetbrains.anko.internals.AnkoInternals

class GetAddressWebViewActivity : BaseActivity() {
    companion object {
        fun startActivity(
            launcher: ActivityResultLauncher<Intent>,
            activity: AppCompatActivity
        ) {
            // Builds an explicit intent with no extras, so this activity needs no input.
            launcher.launch(AnkoInternals.createIntent(activity, GetAddressWebViewActivity::class.java, emptyArray()))
        }
    }

    lateinit var binding: GetAddressWebViewBinding

    private fun initWebView() {
        binding.backButton.setOnClickListener { onBackClicked() }
        val settings = binding.addressWebView.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        // Page scripts can reach this bridge as the global object Android and call
        // Android.processDATA with the chosen address.
        binding.addressWebView.addJavascriptInterface(AddressJsBridge(), "Android")
        binding.addressWebView.webViewClient = AddressPageClient()
        binding.addressWebView.webChromeClient = WebChromeClient()
        binding.addressWebView.loadUrl("https://assets.example/asset/addr_daum.html")
    }

    private fun onBackClicked() {
        // Finishing without setResult delivers RESULT_CANCELED to the caller's launcher.
        finish()
    }

    class AddressPageClient : WebViewClient() {
        // Opens the postcode search as soon as the page has loaded
        override fun onPageFinished(view: WebView?, url: String?) {
            view?.loadUrl("javascript:sample2_execDaumPostcode();")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before initWebView, because that method reads the lateinit
        // field.
        binding = GetAddressWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initWebView()
    }

    inner class AddressJsBridge {
        // Called by the page with the chosen address
        @JavascriptInterface
        fun processDATA(data: String) {
            setResult(Activity.RESULT_OK, Intent().putExtra("address", data))
            finish()
        }
    }
}
