/*
 * Shows a shop web page in a WebView once the view model supplies a location, and decides where
 * links from that page open. onCreate inflates the binding, subscribes to the location LiveData
 * and configures the WebView. Each location event calls loadDefaultPage, which loads the category
 * page only when no shop name extra was passed. The WebViewClient keeps only URLs under
 * AgmGlobal.webUrl inside the WebView and hands dial links, intent-scheme links and all other URLs
 * to external activities. Back presses move through the WebView history before leaving the
 * activity.
 */
package com.melterio.quaberex.presentation.drivingRange.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base2.BaseActivity
import app.binding.ActivityDrivingRangeBinding
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.drivingRange.viewModel.DrivingRangeViewModel
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.JsBridge
import app.quaberex.util.ClickThrottle as LiveDataConverter

class DrivingRangeActivity : BaseActivity() {

    companion object{
        /**
         * Adds FLAG_ACTIVITY_NEW_TASK so the caller's context need not be an Activity; shopName
         * defaults to empty, and with that value loadDefaultPage loads the category page.
         */
        fun startActivity(context: Context, shopName: String = ""){
            val intent = AnkoInternals.createIntent(context, DrivingRangeActivity::class.java, IntentExtras.EDATA_SHOP_NAME to shopName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

    }

    private lateinit var binding : ActivityDrivingRangeBinding

    /**
     * Injected Context used to start external activities and to build the JsBridge, in place of
     * the activity itself.
     */
    val context by inject<Context>()
    val viewModel by viewModel<DrivingRangeViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDrivingRangeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        observeLocation()
        setupWebView()
    }

    private fun observeLocation(){
        val disposable = LiveDataConverter.toObservable(this, viewModel.locationLiveData)
            .subscribeOn(Schedulers.io())
            .subscribe(::acceptLocation, ::acceptLocationError)
        viewModel+=disposable
    }

    /**
     * The coordinates are not read; each emission only reloads the default page.
     */
    private fun acceptLocation(location : Pair<Double, Double>){
        loadDefaultPage()
    }

    private fun acceptLocationError(throwable: Throwable){
        throwable.printStackTrace()
    }

    private fun setupWebView(){
        binding.drivingRangeWebView.apply {
            settings.apply {
                javaScriptCanOpenWindowsAutomatically = true
                javaScriptEnabled = true
                allowFileAccess = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                loadsImagesAutomatically = true
                loadWithOverviewMode = true
                useWideViewPort = true
                domStorageEnabled = true
                setGeolocationEnabled(true)
                // Appends a tag to the existing user agent instead of replacing it, so the page
                // still receives the stock WebView agent text followed by the tag.
                userAgentString += " "+AppUtils.getWebViewUserAgent("dr")
            }
            // Scripts in the page reach the bridge under the JavaScript name
            // DrivingRangeJSInterface.
            addJavascriptInterface(JsBridge(this@DrivingRangeActivity.context), "DrivingRangeJSInterface")
        }

        binding.drivingRangeWebView.webViewClient = object : WebViewClient(){
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // When request is null, toString gives the text "null", and that text then goes
                // through the same checks as any real URL.
                val clickedUrl = request?.url.toString()

                // Uses contains rather than startsWith, so a URL with tel: anywhere in it goes to
                // the dialer; returning true keeps the WebView from loading it even when no dialer
                // is found.
                if(clickedUrl.contains("tel:")){
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(clickedUrl))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        context.startActivity(intent)
                    }catch (e: ActivityNotFoundException){
                        e.printStackTrace()
                    }
                    return true
                }

                if(clickedUrl.startsWith(IntentExtras.PROTOCOL_START)){
                    try {
                        // URI_INTENT_SCHEME turns the link into an Intent; clearing component and
                        // selector and adding CATEGORY_BROWSABLE keeps it from targeting a named
                        // component and limits it to activities that accept browsable links.
                        val intent = Intent.parseUri(clickedUrl, Intent.URI_INTENT_SCHEME)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }catch (e: ActivityNotFoundException){
                        // KakaoTalk is not installed: open its store page instead
                        if(clickedUrl.contains("kakaolink://send")){
                            // Only a send link gets this store fallback; any other intent link
                            // that no activity can handle is dropped without a message.
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(IntentExtras.GOOGLE_PLAY_STORE_PREFIX+"com.kakao.talk")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        }
                    }
                    return true
                }

                // Returning false lets the WebView load pages from its own site; any other URL is
                // sent to an ACTION_VIEW intent and kept out of the WebView.
                return if(clickedUrl.startsWith(AgmGlobal.webUrl)){
                    false
                }else{
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(clickedUrl))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        context.startActivity(intent)
                    }catch (e: ActivityNotFoundException){
                        e.printStackTrace()
                    }
                    true
                }
            }
        }

        binding.drivingRangeWebView.webChromeClient = WebChromeClient()
    }

    private fun loadDefaultPage(){
        // Holds whatever shopName was given to startActivity.
        val shopCategory = intent.getStringExtra(IntentExtras.EDATA_SHOP_NAME)

        // Only an absent or empty extra loads a page here; a non-empty shop name means this method
        // loads no URL.
        if(shopCategory.isNullOrEmpty()){
            // setMemIdAndSessionId receives the full category URL, and the WebView loads the value
            // it returns.
            binding.drivingRangeWebView.loadUrl((viewModel.setMemIdAndSessionId(AgmGlobal.webUrl+"/shop?category=DR")))
        }
    }

    override fun onBackPressed() {
        // Steps back through WebView history first; the activity closes only when there is no
        // earlier page.
        if (binding.drivingRangeWebView.canGoBack()){
            binding.drivingRangeWebView.goBack()
        }else {
            super.onBackPressed()
        }
    }

}
