/*
 * Shows one piece of content in a WebView, found either by a content id resolved through the view
 * model or by a URL passed directly in the intent. onCreate inflates the binding, subscribes to
 * the view model, and then sets up the WebView, which calls initContent. The content subscription
 * loads the item's link with request headers built from the stored API key, adds UTM parameters
 * when the source is "push", and logs a view event. A boolean result stream asks the view model to
 * refresh. One CompositeDisposable holds every subscription and is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.contentWebView.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.webkit.WebSettings
import app.base2.BaseActivity
import app.binding.ContentWebViewBinding
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.CloseWindowChromeClient
import app.quaberex.util.IntentExtras
import app.quaberex.util.LiveDataObservable
import app.quaberex.util.PreferenceHelper
import app.quaberex.util.UrlOverrideWebViewClient
import app.quaberex.util.WebAppBridge
import app.quaberex.util.plusAssign
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.content.view.ContentActivity
import com.melterio.quaberex.presentation.contentWebView.viewModel.ContentWebViewViewModel
import com.melterio.quaberex.presentation.login.view.LoginActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContentWebViewActivity : BaseActivity() {

    private lateinit var binding: ContentWebViewBinding
    
    val viewModel: ContentWebViewViewModel by viewModel()
    private val disposables = CompositeDisposable()

    companion object {
        // Intent extra keys. EDATA_WEB_URL is read only by setupWebView when no content id extra
        // is present, and startActivity never sets it.
        val EDATA_WEB_URL = "EDATA_WEB_URL"
        val EDATA_WEB_TITLE = "EDATA_WEB_TITLE"
        val EDATA_CONTENT_ID = "EDATA_CONTENT_ID"

        /**
         * Start activity, or the login screen when no Kakao id is stored
         *
         * @param context
         * @param contentId
         * @param source
         * @param category  edata용
         */
        fun startActivity(context: Context, contentId: String, source: String, category:String = "contents"){
            // A null or empty id both send the user to login, and no content intent is built.
            if (AgmGlobal.getKakaoId(context).isNullOrEmpty()) {
                LoginActivity.startActivity(context, false)
            } else {
                // FLAG_ACTIVITY_NEW_TASK lets the caller pass any Context, not only an Activity.
                context.startActivity(AnkoInternals.createIntent(context, ContentWebViewActivity::class.java, arrayOf(
                    EDATA_CONTENT_ID to contentId,
                    IntentExtras.EDATA_SOURCE to source,
                    IntentExtras.EDATA_CATEGORY to category
                )).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
            }
        }
    }

    private fun observeViewModel() {
        // take(1) completes the subscription after the first content value, so later
        // contentLiveData values are not loaded or logged here.
        disposables += LiveDataObservable.toObservable(this, viewModel.contentLiveData)
            .subscribeOn(Schedulers.io())
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ content ->
            content.link?.let { contentUrl->
                val isPush = intent.getStringExtra(IntentExtras.EDATA_SOURCE) == "push"
                val addTaggingUrl = isPush
                // Posts opened from a push get UTM tracking parameters
                if(addTaggingUrl)
                    binding.contentWebView.loadUrl(contentUrl.toHttpUrlOrNull()?.newBuilder()
                        ?.addQueryParameter("utm_source", "push")
                        ?.addQueryParameter("utm_medium", "post")
                        ?.toString() ?: contentUrl, AppUtils.makeHeaderMap(this, PreferenceHelper.getPreferenceString(this,
                        IntentExtras.PREF_QUABEREX_API_KEY, "")) )
                else binding.contentWebView.loadUrl(contentUrl, AppUtils.makeHeaderMap(this, PreferenceHelper.getPreferenceString(this,
                    IntentExtras.PREF_QUABEREX_API_KEY, "")))
            }
            // Runs even when the link is null. A missing intent extra is logged as the text "null"
            // through toString(), and a null type is logged as an empty string.
            AnalyticsTracker.logEvent(this,"contents_view",
                "source" to intent.getStringExtra(IntentExtras.EDATA_SOURCE).toString(),
                "title" to content.title.toString(),
                "id" to content.idx.toString(),
                "category" to intent.getStringExtra(IntentExtras.EDATA_CATEGORY).toString(),
                "type" to (content.type ?: "")
            )
        }, {
            it.printStackTrace()
        })

        disposables += viewModel.resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            // Only a true result triggers refreshContent. False values are ignored.
            if(it) viewModel.refreshContent()
        }, {
            it.printStackTrace()
        })
    }

    private fun setupWebView(){
        // Page JavaScript reaches this bridge under the name "ContentsBridge". JavaScript
        // interface calls arrive off the main thread, so the toast is posted with runOnUiThread.
        // The contents-list callback opens ContentActivity with no extras.
        binding.contentWebView.addJavascriptInterface(WebAppBridge(this)
            .setOnShowToast { msg -> runOnUiThread { this@ContentWebViewActivity.toast(msg) } }
            .setOnContentsList {
                AnkoInternals.internalStartActivity(
                    this@ContentWebViewActivity, ContentActivity::class.java, emptyArray()
                )
            }, "ContentsBridge")

        val contentSettings = binding.contentWebView.settings
        contentSettings.javaScriptCanOpenWindowsAutomatically = true
        contentSettings.javaScriptEnabled = true
        contentSettings.allowFileAccess = true
        contentSettings.allowContentAccess = true
        // Every load is fetched from the network, so the stored cache is never used.
        contentSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        contentSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        contentSettings.loadsImagesAutomatically = true
        contentSettings.loadWithOverviewMode = true
        contentSettings.useWideViewPort = true
        contentSettings.domStorageEnabled = true
        contentSettings.setGeolocationEnabled(true)
        // Appends to the WebView's default user agent. This runs once per onCreate.
        contentSettings.userAgentString += " " + AppUtils.getWebViewUserAgent("contents")
        // Fixes text scaling at 100% no matter what font scale the system is set to.
        contentSettings.textZoom = 100

        binding.contentWebView.webViewClient = UrlOverrideWebViewClient(this)
        binding.contentWebView.webChromeClient = CloseWindowChromeClient(this)

        // The content id takes precedence, and the URL extra is read only when the id is absent.
        // If neither extra is present, nothing is loaded.
        intent.getStringExtra(EDATA_CONTENT_ID)?.let {
            viewModel.initContent(it)
            Log.d("CONTENT_WEB_VIEW_DEBUG", "contentwebviewactvity : $it")
        } ?: intent.getStringExtra(EDATA_WEB_URL)?.let {
            // An empty URL shows a toast and closes the activity. return@let skips the load below.
            if(it.length == 0){
                toast("잘못된 접근 입니다.")
                this.finish()
                return@let
            }
            Log.d("CONTENT_WEB_VIEW_DEBUG", "contentwebviewactvity : $it")
            binding.contentWebView.loadUrl(it, AppUtils.makeHeaderMap(this, PreferenceHelper.getPreferenceString(this,
                IntentExtras.PREF_QUABEREX_API_KEY, "")))
        }
    }

    override fun onBackPressed() {
        // Back first steps through the WebView's page history and leaves the activity only when
        // there is none.
        if(binding.contentWebView.canGoBack()){
            binding.contentWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentWebViewBinding.inflate(layoutInflater)

        setContentView(binding.root)
        observeViewModel()
        setupWebView()
    }

    override fun onDestroy() {
        // Disposing the subscriptions here stops their callbacks from touching the binding after
        // the activity is destroyed.
        disposables.clear()
        super.onDestroy()
    }
}
