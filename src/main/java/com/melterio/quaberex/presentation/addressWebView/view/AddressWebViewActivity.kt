/*
 * Lets the user pick an address from a web page and add a detail line to it. The view model's view
 * type decides whether the web view or the detail form is shown. The page reports its pick through
 * the "Android" bridge, which fills the address field and switches to the detail form. Confirming
 * sends the combined text to the view model. Its result either closes the activity with RESULT_OK
 * or shows a failure toast. All subscriptions share one container, which is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.addressWebView.view

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import androidx.core.view.isVisible
import app.base2.BaseActivity
import app.quaberex.util.plusAssign
import com.melterio.quaberex.presentation.addressWebView.viewModel.AddressWebViewModel
import app.binding.AddressWebViewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.toast
import app.quaberex.util.ClickThrottle as ClickThrottler

class AddressWebViewActivity : BaseActivity() {

    val viewModel by viewModel<AddressWebViewModel>()
    private val disposables = CompositeDisposable()

    private lateinit var binding: AddressWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AddressWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // setupWebView runs before bindViewModel, so the bridge and client are attached before any
        // view type can trigger a page load.
        setupWebView()
        bindViewModel()
    }

    private fun bindViewModel() {
        disposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ msg -> toast(msg) }, Throwable::printStackTrace)

        disposables += viewModel.resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if(result) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    toast("주소 등록을 실패했습니다.")
                }
            }, Throwable::printStackTrace)

        // Each view type shows one container and hides the other. The search type also reloads the
        // page, so returning from the detail form starts a fresh search.
        disposables += ClickThrottler.toObservable(this, viewModel.viewTypeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewType ->
                when(viewType) {
                    AddressWebViewModel.ViewType.VIEW_TYPE_SEARCH_ADDRESS -> {
                        binding.addressWebView.isVisible = true
                        binding.addressDetailContainer.isVisible = false
                        binding.addressWebView.loadUrl("https://assets.example/asset/addr_daum.html")
                    }
                    AddressWebViewModel.ViewType.VIEW_TYPE_DETAIL -> {
                        binding.addressWebView.isVisible = false
                        binding.addressDetailContainer.isVisible = true
                    }
                    else -> {}
                }
            }, Throwable::printStackTrace)
    }

    @SuppressLint("SetJavaScriptEnabled") // 자바스크립트를 사용할 수 있도록 설정
    private fun setupWebView() {
        binding.addressWebView.apply {
            settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                domStorageEnabled = true
                allowContentAccess = true
                allowFileAccess = true
            }

            // addJavascriptInterface exposes the bridge to page scripts under the name Android, so
            // the page reports its result by calling Android.processDATA.
            addJavascriptInterface(JavascriptBridge(), "Android")
            webViewClient = AddressWebViewClient()
            webChromeClient = WebChromeClient()
            // WebViewClient 클래스 연결
        }

        disposables += ClickThrottler.throttleClick(binding.addAddressTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Joins the address and the detail with a space, then trims. For example, an
                // address "A" with an empty detail gives "A", not "A ".
                viewModel.onAddressAdded("${binding.addressTextView.text} ${binding.detailAddressEditText.text}".trim())
            }, Throwable::printStackTrace)

        disposables += ClickThrottler
            .throttleClick(binding.addressTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both fields are cleared before searching again, so a new address never carries
                // over the previous detail text.
                binding.addressTextView.setText("")
                binding.detailAddressEditText.setText("")
                viewModel.setViewType(AddressWebViewModel.ViewType.VIEW_TYPE_SEARCH_ADDRESS)
            }, Throwable::printStackTrace)

    }


    inner class JavascriptBridge {
        // 부가설명 : @JavascriptInterface는 자바스크립트 코드가 사용할 인터페이스 부분 이다.
        //          위 부분은 자바스킙트 코드와 네이티브 코드와 서로 연결하기 위한 부분 이다.
        @JavascriptInterface
        fun processDATA(data: String?) {
            // WebView calls JavaScript interface methods on a background thread, so the view and
            // view model updates are posted to the UI thread.
            runOnUiThread {
                binding.addressTextView.setText(data.toString())
                viewModel.setViewType(AddressWebViewModel.ViewType.VIEW_TYPE_DETAIL)
            }
        }
    }

    override fun onDestroy() {
        // Clearing disposes every subscription, so none of them touches the binding after the
        // activity is destroyed.
        disposables.clear()
        super.onDestroy()
    }
}
