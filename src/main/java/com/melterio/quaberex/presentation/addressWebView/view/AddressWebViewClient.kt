/*
 * After each page load finishes, runs a script function that the page defines, starting it without
 * any user action.
 */
package com.melterio.quaberex.presentation.addressWebView.view

import android.webkit.WebView
import android.webkit.WebViewClient

class AddressWebViewClient : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        // 페이지 로딩이 완료되었을 때 호출되는 메소드
        view?.loadUrl("javascript:sample2_execDaumPostcode();")
    }
}
