/*
 * Lets the user pick an address on a web-based postcode search page, add a detail line, and pass
 * the combined text to the view model for sharing into a chat. onCreate inflates the binding, then
 * initViews sets up the WebView, its JavaScript bridge and the click streams, and observeViewModel
 * subscribes to the view model's streams. The view model's view type switches between the search
 * WebView and the detail form. The bridge switches to the detail form once the page reports a
 * pick, and tapping the address goes back to search. All subscriptions share one
 * CompositeDisposable that is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.shareJoinLocation.view

import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base2.BaseActivity
import app.binding.ShareJoinLocationBinding
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import com.melterio.quaberex.presentation.shareJoinLocation.viewModel.ShareJoinLocationViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShareJoinLocationActivity : BaseActivity() {
    private lateinit var binding: ShareJoinLocationBinding
    private val viewModel: ShareJoinLocationViewModel by viewModel()
    /**
     * Holds every subscription made on this screen so onDestroy can drop them together.
     */
    private val disposables = CompositeDisposable()

    private fun observeViewModel() {
        disposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ toast(it) }, { it.printStackTrace() })

        // A true result shows a success toast and closes the screen. False keeps the screen open
        // so the user can retry.
        disposables += viewModel.resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { complete ->
                    if (complete) {
                        toast("장소가 공유되었습니다!")
                        finish()
                    } else {
                        toast("장소 공유를 실패했습니다.")
                    }
                },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.toObservable(this, viewModel.viewTypeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewType ->
                when (viewType) {
                    // Search mode reloads the page each time it is entered, so onPageFinished
                    // starts the postcode search again from a clean page.
                    ShareJoinLocationViewModel.ViewType.VIEW_TYPE_SEARCH_ADDRESS -> {
                        binding.addressWebView.visibility = View.VISIBLE
                        binding.addressDetailContainer.visibility = View.GONE
                        binding.addressWebView.loadUrl("https://static.example/asset/addr_daum.html")
                    }

                    ShareJoinLocationViewModel.ViewType.VIEW_TYPE_DETAIL -> {
                        binding.addressWebView.visibility = View.GONE
                        binding.addressDetailContainer.visibility = View.VISIBLE
                    }
                }
            }, { it.printStackTrace() })
    }


    private fun initViews() {
        // Without this extra, initChatIdx is never called and the view model keeps whatever chat
        // index it already had.
        val chatIdx = intent.getStringExtra(IntentExtras.EDATA_CHAT_IDX)
        chatIdx?.let { viewModel.initChatIdx(it) }
        binding.addressWebView.apply {
            settings.apply {
                javaScriptEnabled = true                 // JavaScript 허용
                javaScriptCanOpenWindowsAutomatically = true  // window.open() 사용
                domStorageEnabled = true                 // localStorage 사용
                allowContentAccess = true
                allowFileAccess = true
            }
            // Exposes AndroidBridge to page script as the global object Android, so the page can
            // call Android.processDATA with the picked address.
            addJavascriptInterface(AndroidBridge(), "Android")
            webViewClient = object : WebViewClient() {
                // Opens the postcode search once the page has loaded
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Runs the page's search function after every load, so the loaded page must
                    // define it.
                    view?.loadUrl("javascript:sample2_execDaumPostcode();")
                }
            }
            webChromeClient = WebChromeClient()
        }

        disposables += ClickThrottle.throttleClick(binding.addAddressTextView)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Joins the base address and the detail with a space, then trims so an empty
                // detail leaves no trailing space. For example, "Main St 5" plus "" gives "Main St
                // 5".
                viewModel.onAddressAdded("${binding.addressTextView.text} ${binding.detailAddressEditText.text}".trim())
            }, { it.printStackTrace() })

        disposables += ClickThrottle.throttleClick(binding.addressTextView)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Both fields are cleared before returning to search so an old detail is not
                // joined to the next pick.
                binding.addressTextView.text = ""
                binding.detailAddressEditText.setText("")
                viewModel.setViewType(ShareJoinLocationViewModel.ViewType.VIEW_TYPE_SEARCH_ADDRESS)
            }, { it.printStackTrace() })
    }

    // Receives the address picked on the search page
    inner class AndroidBridge {
        @JavascriptInterface
        fun processDATA(data: String?) {
            // JavaScript interface methods are called on a WebView background thread, so view and
            // view-model updates are posted to the UI thread.
            runOnUiThread {
                binding.addressTextView.text = data.toString()
                viewModel.setViewType(ShareJoinLocationViewModel.ViewType.VIEW_TYPE_DETAIL)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned here, because both initViews and observeViewModel read it.
        binding = ShareJoinLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        observeViewModel()
    }

    override fun onDestroy() {
        // clear disposes all subscriptions but leaves the container usable.
        disposables.clear()
        super.onDestroy()
    }


    companion object {
        /**
         * Starts the screen with the chat index as a string extra, which initViews reads back.
         */
        fun startActivity(activity: BaseActivity, chatIdx: String) {
            activity.startActivity<ShareJoinLocationActivity>(
                IntentExtras.EDATA_CHAT_IDX to chatIdx
            )
        }
    }
}
