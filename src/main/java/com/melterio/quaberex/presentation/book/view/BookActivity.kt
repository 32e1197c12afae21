/*
 * Hosts a WebView booking page and picks what to load from the extras on the launching intent: a
 * shop id with a view type (the booking form or the booking list), a shop id plus book id (an
 * existing booking), or a bare URL. setUpScreen turns on JavaScript, DOM storage and cookies, and
 * turns off caching, before any load. Each loader attaches a BookWebViewClient whose callbacks
 * close the screen or report a created book id to the view model. Server pages are loaded with
 * headers built from the stored API key. The view model's working-time stream closes the screen
 * when it emits false, and onNewIntent continues a URL that arrives through the PG scheme.
 */
package com.melterio.quaberex.presentation.book.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.activity.result.contract.ActivityResultContracts
import app.base2.BaseActivity
import app.binding.BookActivityBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.AppsFlyerBridge
import app.quaberex.util.IntentExtras
import util.NetworkUtils
import app.quaberex.util.PreferenceHelper
import book.webview.BookWebViewClient
import com.kakao.ad.common.json.ViewContent
import com.kakao.ad.tracker.send
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.book.viewModel.BookViewModel
import com.melterio.quaberex.presentation.setting.view.SettingActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@SuppressLint("SetJavaScriptEnabled")
class BookActivity: BaseActivity() {

    companion object {
        /**
         * Starts the screen for a plain URL; with no shop or book id extra, setUpScreen routes it
         * to loadUrlWebView. NEW_TASK lets a non-activity context start it.
         */
        fun startActivity(context: Context, bookUrl: String) {
            context.startActivity(context.intentFor<BookActivity>(IntentExtras.EDATA_URL to bookUrl).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        /**
         * The default empty shopId still reaches loadShopWebView, and the list view
         * (FLAG_VIEW_CHECK) does not use it. A null date is read back as empty and left out of the
         * URL.
         */
        fun startActivity(context: Context, viewType: IntentExtras.BookMode, shopId: String = "", isPreBooking: Boolean = false, date: String? = null) {
            context.startActivity(context.intentFor<BookActivity>(
                IntentExtras.EDATA_VIEW_TYPE to viewType.value,
                IntentExtras.EDATA_SHOP_ID to shopId,
                IntentExtras.EDATA_IS_PRE_BOOKING to isPreBooking,
                IntentExtras.EDATA_DATE to date
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        /**
         * setUpScreen takes this booking path whenever a non-empty book id extra is present.
         */
        fun startActivity(context: Context, shopId: String, bookId: String) {
            context.startActivity(context.intentFor<BookActivity>(
                IntentExtras.EDATA_SHOP_ID to shopId,
                IntentExtras.EDATA_BOOK_ID to bookId
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    private lateinit var binding: BookActivityBinding

    val viewModel by viewModel<BookViewModel>()
    val context by inject<Context>()

    /**
     * Read from the intent in loadShopWebView; if it matches neither BookMode value, no page is
     * loaded.
     */
    private var viewType: String = ""

    /**
     * Holds both working-time subscriptions until onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Reloads the page when a screen opened through BookWebViewClient returns RESULT_OK; the
     * launcher is registered as a field because it must exist before the activity starts.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            binding.reserveWebView.reload()
        }
    }

    private fun loadShopWebView(shopId: String) {
        AgmGlobal.getKakaoId(this).let { email ->
            val preBooking = intent.getBooleanExtra(IntentExtras.EDATA_IS_PRE_BOOKING, false)
            // The first callback closes the screen with no transition animation; the second
            // forwards each newly created book id to viewModel.bookIdCreated.
            binding.reserveWebView.webViewClient = BookWebViewClient(this, this, resultLauncher, preBooking, {
                finish()
                overridePendingTransition(0, 0)
            }, {viewModel.bookIdCreated(it)})

            // 네이티브 웹뷰와 자바스크립트 연결
            binding.reserveWebView.addJavascriptInterface(AppsFlyerBridge(context), "QuaberexJSInterface")

            viewType = intent.getStringExtra(IntentExtras.EDATA_VIEW_TYPE) ?: ""

            val date = intent.getStringExtra(IntentExtras.EDATA_DATE) ?: ""

            if (viewType == IntentExtras.BookMode.FLAG_VIEW_BOOK.value) {
                binding.titleTextView.setText("예약 접수")
                // For example, shopId 12, pre_book false and an empty date give
                // ".../book?shopid=12&userid=...&pre_book=false"; a non-empty date adds "&date="
                // plus its value.
                val url = "${AgmGlobal.serverUrl}/book?shopid=${shopId}&userid=${email}&pre_book=${preBooking}${if (date.isEmpty()) {""} else {"&date=${date}"}}"

                // Headers come from AppUtils.makeHeaderMap using the stored API key, which
                // defaults to an empty string.
                binding.reserveWebView.loadUrl(url, AppUtils.makeHeaderMap(this, PreferenceHelper.getPreferenceString(this, IntentExtras.PREF_QUABEREX_API_KEY, "")))
            } else if (viewType == IntentExtras.BookMode.FLAG_VIEW_CHECK.value) {
                binding.titleTextView.setText("예약 확인")
                // The list URL uses only the user id and the pre-book flag, not shopId.
                val url = "${AgmGlobal.serverUrl}/book/list?&userid=${email}&pre_book=${preBooking}"
                binding.reserveWebView.loadUrl(url, AppUtils.makeHeaderMap(this, PreferenceHelper.getPreferenceString(this, IntentExtras.PREF_QUABEREX_API_KEY, "")))
            }
        }
    }

    private fun loadUrlWebView(url: String) {

        // A bare URL always runs with preBooking false.
        binding.reserveWebView.webViewClient = BookWebViewClient(this, this, resultLauncher, false, {
            finish()
            overridePendingTransition(0, 0)
        }, {viewModel.bookIdCreated(it)})

        // Only pages on the server's scheme, host and port get the JS interface and the API-key
        // headers.
        val isServerPage = isServerUrl(url)

        // 네이티브 웹뷰와 자바스크립트 연결
        if (isServerPage) {
            binding.reserveWebView.addJavascriptInterface(AppsFlyerBridge(context), "QuaberexJSInterface")
        }

        binding.titleTextView.text = "예약 접수"
        if (isServerPage) {
            binding.reserveWebView.loadUrl(url, AppUtils.makeHeaderMap(this, PreferenceHelper.getPreferenceString(this, IntentExtras.PREF_QUABEREX_API_KEY, "")))
        } else {
            // Other hosts load with no extra headers.
            binding.reserveWebView.loadUrl(url)
        }
    }

    /**
     * The scheme, host and port must all match. Uri.port is -1 when no port is written, so if the
     * server URL has no port, a target that spells out :443 does not match. A relative URL has no
     * host and returns false.
     */
    private fun isServerUrl(url: String): Boolean {
        val server = Uri.parse(AgmGlobal.serverUrl.toString())
        val target = Uri.parse(url)
        val host = target.host ?: return false
        return target.scheme.equals(server.scheme, ignoreCase = true) &&
            host.equals(server.host, ignoreCase = true) &&
            target.port == server.port
    }

    private fun loadBookWebView(shopId: String, bookId: String) {

        // The created callback is empty because bookIdCreated is called directly once, right after
        // the load.
        binding.reserveWebView.webViewClient = BookWebViewClient(this, this, resultLauncher, false, {
            finish()
            overridePendingTransition(0, 0)
        }, {})

        // 네이티브 웹뷰와 자바스크립트 연결
        binding.reserveWebView.addJavascriptInterface(AppsFlyerBridge(context), "QuaberexJSInterface")

        binding.reserveWebView.loadUrl("${AgmGlobal.serverUrl}/book/${bookId}/", AppUtils.makeHeaderMap(this, PreferenceHelper.getPreferenceString(this, IntentExtras.PREF_QUABEREX_API_KEY, "")))
        // 예약 생성함으로 실행
        viewModel.bookIdCreated(bookId)
    }

    @SuppressLint("SetTextI18n")
    private fun setUpScreen() {
        // finish() does not return from this method, so the rest of the setup below still runs.
        if (AgmGlobal.needUpdatePhoneNumberOrName(this)){
            toast("예약을 위해 성함과 연락처를 입력 해주세요!")
            startActivity<SettingActivity>()
            finish()
        }

        binding.backButton.setOnClickListener { finish() }

        val shopId = intent.getStringExtra(IntentExtras.EDATA_SHOP_ID)
        val inputUrl = intent.getStringExtra(IntentExtras.EDATA_URL)

        // initShop is called only for a non-empty shop id.
        if(!shopId.isNullOrEmpty()) viewModel.initShop(shopId)


        binding.reserveWebView.settings.let {
            it.javaScriptEnabled = true
            it.useWideViewPort = true
            it.setSupportZoom(false)
            it.loadsImagesAutomatically = true
            it.domStorageEnabled = true
            // With no cache, every load goes to the network.
            it.cacheMode = WebSettings.LOAD_NO_CACHE
            it.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setAcceptThirdPartyCookies(binding.reserveWebView, true)

            it.textZoom = 100       // 기기의 글씨크기 대응 방지
        }


        binding.reserveWebView.webChromeClient = WebChromeClient()

        val bookId = intent.getStringExtra(IntentExtras.EDATA_BOOK_ID)

        // 키비가 아닌 url을 입력받은 경우 해당 url로 이동만 한다
        if (!shopId.isNullOrEmpty() || !bookId.isNullOrEmpty() || inputUrl.isNullOrEmpty()){
            if (!bookId.isNullOrEmpty()) {
                shopId?.let { loadBookWebView(it, bookId) }
            } else {
                shopId?.let { loadShopWebView(it)}
            }
        } else {
            loadUrlWebView(inputUrl)
        }

        // 영업 시간 인지 확인 후 아니면 예약 중지
        viewModel.isWorkingTimeSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BusinessHourLogger, ThrowableLogger)
            .also { disposables.add(it) }

        // Only false values pass the filter, and each one closes the screen with a toast.
        viewModel.isWorkingTimeSubject
            .subscribeOn(Schedulers.io())
            .filter(BooleanNegator)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                toast("예약가능한 시간이 아닙니다!")
                finish()
            }, ErrorLogger)
            .also { disposables.add(it) }

        // TAG 로그 기능
        val viewContent = ViewContent().apply {
            tag = IntentExtras.TAG_BOOK_CLICK
            // With no shop id extra this becomes the string "null".
            content_id = shopId.toString()
        }
        viewContent.send()
    }

    override fun onBackPressed() {
        // Steps back through the WebView history before leaving the screen.
        if (binding.reserveWebView.canGoBack()) binding.reserveWebView.goBack()
        else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BookActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpScreen()
    }

    override fun onDestroy() {
        // Stops the working-time subscriptions before the activity is torn down.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val intentStr = intent.dataString ?: ""
        // Handles only data strings that start with the PG scheme; any other new intent is
        // ignored.
        if (intentStr.startsWith(AgmGlobal.SCHEME_QUABEREX_PG)){
            // PG 처리이므로 continueUrl만큼 자른다
            val leng = AgmGlobal.SCHEME_QUABEREX_PG.length + 3 // +3 == ://
            val continueUrl = intentStr.substring(leng)
            if (!isServerUrl(continueUrl)) {
                // The interface is not added again here, so it stays off for later pages in this
                // WebView.
                binding.reserveWebView.removeJavascriptInterface("QuaberexJSInterface")
            }
            binding.reserveWebView.loadUrl(continueUrl)
        }
    }

    override fun onResume() {
        super.onResume()

        // 인터넷 연결확인
        if (!NetworkUtils.isInternetConnect(this)) {
            toast("네트워크를 연결 상태를 확인 해주세요.")
            finish()
        }

        viewModel.checkPreBookTime()
    }
}
