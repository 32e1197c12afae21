/*
 * Shows a server-hosted Naver billing registration page in a WebView and closes with RESULT_OK
 * when the page calls the bridge. onCreate inflates the binding and then runs setupWebView, which
 * wires the back button, enables JavaScript, storage and file access, attaches the bridge and the
 * chrome client, and installs a URL filter before loading the page. The filter lets billing
 * callback URLs load in place and hands nidlogin links to another app.
 */
package com.melterio.quaberex.presentation.addNaverPaymentWebView

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base2.BaseActivity
import com.melterio.quaberex.AgmGlobal
import app.binding.AddNaverPaymentWebViewBinding
import java.net.URISyntaxException
import app.quaberex.util.AppsFlyerBridge
import app.quaberex.util.UrlResolver

class AddNaverPaymentWebViewActivity : BaseActivity() {
    private lateinit var binding: AddNaverPaymentWebViewBinding

    private fun setupWebView() {
        binding.backButton.setOnClickListener {
            onBackButtonClicked(it)
        }
        binding.webView.apply {
            settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                allowFileAccess = true
                loadWithOverviewMode = true
                domStorageEnabled = true
            }
            // The page reaches this bridge as QuaberexJSInterface; the lambda passed here sets
            // RESULT_OK and closes the screen.
            addJavascriptInterface(AppsFlyerBridge(this@AddNaverPaymentWebViewActivity) {
                setResult(Activity.RESULT_OK)
                finish()
            }, "QuaberexJSInterface")
            webChromeClient = PaymentWebChromeClient()
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // A null request gives the string "null", which matches neither check below
                    // and falls through to the default handling.
                    val url = request?.url.toString()
                    Log.d("WEBVIEW_DEBUG", url)
                    // Returning false lets the WebView load the billing callback URL itself
                    // instead of handing it elsewhere.
                    if (UrlResolver.isNaverBillingCallBackUrl(url)) return false

                    if (url.startsWith("nidlogin")) {
                        try {
                            // This assigns the activity's own intent property, so the
                            // ActivityNotFoundException handler reads the package from the parsed
                            // URI; if parsing fails, the earlier intent stays in place.
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            val uri = Uri.parse(intent.dataString)
                            // Only the data part of the parsed intent is reopened as a plain VIEW
                            // intent; its extras and target package are not carried over.
                            startActivity(Intent(Intent.ACTION_VIEW, uri))
                            return true
                        } catch (e: URISyntaxException) {
                            //  URI syntax error
                        } catch (e: ActivityNotFoundException) {
                            // With no app to handle the link, the store page for the intent's
                            // package is opened; with no package or no store, the WebView loads the URL
                            // itself.
                            val packageName = intent?.`package` ?: return false
                            val uri =
                                Uri.parse("market://details?id=$packageName")
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, uri))
                            } catch (e2: ActivityNotFoundException) {
                                return false
                            }
                            return true
                        } catch (e: NullPointerException) {
                        }
                        // Syntax errors and null-pointer failures end here, leaving the WebView to
                        // load the URL itself.
                        return false
                    }
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
            // The page address joins the server URL, the fixed path and the Kakao id with a
            // trailing slash, so an id of 123 gives serverUrl +
            // "/payments/naver/bill-register/123/".
            loadUrl(AgmGlobal.serverUrl + "/payments/naver/bill-register/" + AgmGlobal.getKakaoId(this@AddNaverPaymentWebViewActivity) + "/")
            Log.d("NAVER_DEBUG", AgmGlobal.serverUrl + "/payments/naver/bill-register/" + AgmGlobal.getKakaoId(this@AddNaverPaymentWebViewActivity) + "/")
        }
    }

    private fun onBackButtonClicked(view: View) {
        finish()
    }

    /**
     * The binding must be set before setupWebView runs, because that method reads its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddNaverPaymentWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWebView()
    }
}
