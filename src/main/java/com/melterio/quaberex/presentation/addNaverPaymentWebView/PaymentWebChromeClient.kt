/*
 * Forwards window-close requests unchanged to the base chrome client for the payment WebView.
 */
package com.melterio.quaberex.presentation.addNaverPaymentWebView

import android.webkit.WebChromeClient
import android.webkit.WebView

class PaymentWebChromeClient : WebChromeClient() {
    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)
    }
}
