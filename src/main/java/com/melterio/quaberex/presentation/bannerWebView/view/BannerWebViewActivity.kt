/*
 * Shows a banner or event page in a WebView, with a title bar, a back button and an out-link
 * button. Callers go through the companion startActivity, which passes the title and URL as intent
 * extras. onCreate inflates the binding and then calls initialize, which reads the extras, sends
 * app-scheme, OneLink and outside URLs elsewhere, sets up the WebView and its clients, and loads
 * the page. When the page asks for files, the upload callback is stored in a field; the
 * activity-result launcher answers it and clears it. Click subscriptions go into one
 * CompositeDisposable, which onDestroy clears.
 */
package com.melterio.quaberex.presentation.bannerWebView.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import app.base2.BaseActivity
import com.melterio.quaberex.presentation.bannerWebView.viewModel.BannerWebViewViewModel
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import app.binding.ActivityBannerWebViewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.net.URISyntaxException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.jetbrains.anko.browse
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.quaberex.util.UrlResolver

/**
 * binding is assigned in onCreate before initialize uses it, so no member that touches binding may
 * run earlier.
 */
class BannerWebViewActivity : BaseActivity() {
  private lateinit var binding: ActivityBannerWebViewBinding
  /**
   * Holds the pending WebView upload callback. onShowFileChooser sets it, and it is reset to null
   * after each result so each callback is answered once.
   */
  private var filePathCallback: ValueCallback<Array<Uri>>? = null
  private val disposables = CompositeDisposable()
  val viewModel: BannerWebViewViewModel by viewModel()

  /**
   * Registered while the activity is being constructed, as the Activity Result API requires
   * registration before the activity starts. A multi-select result arrives in clipData and a
   * single pick arrives in data. For example, choosing three images gives a three-element array,
   * while cancelling or an empty result sends null so the page's file input is released.
   */
  private val fileChooserLauncher =
      registerForActivityResult(
          ActivityResultContracts.StartActivityForResult(),
          ActivityResultCallback<ActivityResult> { result ->
            if (result.resultCode == Activity.RESULT_OK) {
              val clipData = result.data?.clipData
              val fileUri: Uri? = result.data?.data
              if (clipData != null) {
                val selectedUris = (0 until clipData.itemCount).map { clipData.getItemAt(it).uri }
                filePathCallback?.onReceiveValue(selectedUris.toTypedArray())
              } else if (fileUri != null) {
                filePathCallback?.onReceiveValue(arrayOf(fileUri))
              } else {
                filePathCallback?.onReceiveValue(null)
              }
            } else {
              filePathCallback?.onReceiveValue(null)
            }
            filePathCallback = null
          })

  companion object {
    // Starts nothing when bannerUrl is null or empty. Both parameters default to empty strings, so
    // a call without a URL does nothing.
    fun startActivity(
        activity: Activity,
        bannerTitle: String? = "",
        bannerUrl: String? = "",
    ) {
      if (!bannerUrl.isNullOrEmpty()) {
        Log.d("BannerWebViewActivity", "startActivity: $bannerUrl")
        activity.startActivity(
            AnkoInternals.createIntent(
                activity,
                BannerWebViewActivity::class.java,

                // 이벤트 배너 정보를 Intent 를 통해서 전달합니다.
                arrayOf(
                    IntentExtras.EDATA_TITLE to bannerTitle,
                    IntentExtras.EDATA_URL to bannerUrl,
                )))
      }
    }
  }

  private fun getMoveParam(urlString: String?): String {
    if (urlString.isNullOrEmpty()) return ""

    val httpUrl = urlString.toHttpUrlOrNull() ?: return ""
    val move = httpUrl.queryParameter("move")

    return if (!move.isNullOrEmpty()) move else ""
  }

  /**
   * True only when move equals book-list exactly; the WebViewClient uses this to close the screen.
   */
  private fun isBookListUrl(urlString: String?): Boolean {
    if (urlString.isNullOrEmpty()) return false
    return getMoveParam(urlString) == "book-list"
  }

  private fun initialize() {

    // intent 에 담겨져서 들어온 데이터를 가져옵니다.
    val title = intent.getStringExtra(IntentExtras.EDATA_TITLE) ?: ""
    val url = intent.getStringExtra(IntentExtras.EDATA_URL) ?: ""

    // A missing URL extra shows an error toast and closes the screen before any WebView setup.
    if (url.isEmpty()) {
      toast("잘못된 접근입니다!")
      finish()
      return
    }

    // 앱 내 주소이면 outLinkButton 을 GONE
    val isInAppUrl = UrlResolver.isInAppAuth(url)
    binding.outLinkButton.visibility = if (isInAppUrl) View.GONE else View.VISIBLE

    // App-scheme links are forwarded to ContainerActivity. Each FCM query parameter is copied into
    // an extra of the same key, defaulting to an empty string, while the type defaults to
    // FLAG_FCM_APP when absent.
    if (url.contains("quaberex://")) {
      val uri: Uri? = Uri.parse(url)

      val intent = AnkoInternals.createIntent(this, ContainerActivity::class.java, emptyArray<Pair<String, Any?>>())

      intent.putExtra(
          IntentExtras.FLAG_FCM_TYPE,
          uri?.getQueryParameter(IntentExtras.FLAG_FCM_TYPE) ?: IntentExtras.FLAG_FCM_APP)
      intent.putExtra(IntentExtras.FLAG_FCM_URL_TITLE, uri?.getQueryParameter(IntentExtras.FLAG_FCM_URL_TITLE) ?: "")
      intent.putExtra(IntentExtras.FLAG_FCM_VALUE, uri?.getQueryParameter(IntentExtras.FLAG_FCM_VALUE) ?: "")
      intent.putExtra(IntentExtras.FLAG_FCM_TITLE, uri?.getQueryParameter(IntentExtras.FLAG_FCM_TITLE) ?: "")
      intent.putExtra(IntentExtras.FLAG_FCM_BODY, uri?.getQueryParameter(IntentExtras.FLAG_FCM_BODY) ?: "")
      intent.putExtra(IntentExtras.FLAG_FCM_VIEW_TYPE, uri?.getQueryParameter(IntentExtras.FLAG_FCM_VIEW_TYPE) ?: "")
      intent.putExtra(IntentExtras.FLAG_FCM_FILTER, uri?.getQueryParameter(IntentExtras.FLAG_FCM_FILTER) ?: "")

      startActivity(intent)
    } else if (UrlResolver.isOnelinkUrl(url)) {
      UrlResolver.resolveOneLinkUrl(this, url)
    } else {
      // Any other URL whose text lacks quaberex.com opens in the external browser, and the screen
      // finishes without touching the WebView.
      if (!url.contains("quaberex.com")) {
        browse(url)
        finish()
        return
      }
    }
    binding.titleTextView.text = title

    // Initialize webView
    val webSetting = binding.bannerWebView.settings
    // These settings are applied before loadUrl below, so the first page load already uses them.
    webSetting.apply {

      useWideViewPort = true

      javaScriptCanOpenWindowsAutomatically = true

      // Enable JavaScript.
      javaScriptEnabled = true

      // Allow file access within the WebView.
      allowFileAccess = true

      // A content URL is a URL that refers to content provided by a ContentProvider.
      // You can embed a ContentProvider in your WebView by using a content URL.
      allowContentAccess = true

      // Require a user gesture before media plays.
      mediaPlaybackRequiresUserGesture = true

      // Don't use cache when the WebView uses resources.
      cacheMode = WebSettings.LOAD_NO_CACHE

      loadsImagesAutomatically = true

      loadWithOverviewMode = true // Make default zoom as small.
      domStorageEnabled = true

      setGeolocationEnabled(true)
    }

    // Set WebViewClient.
    binding.bannerWebView.webViewClient =
        object : WebViewClient() {
          // Decides for each navigation. Returning false lets the WebView load the URL itself, and
          // true means the activity handled it. book-list navigations finish the activity, and
          // http, https and javascript: URLs stay in the WebView. Other schemes, such as intent:,
          // are parsed and their data is opened with ACTION_VIEW.
          override fun shouldOverrideUrlLoading(
              view: WebView?,
              request: WebResourceRequest?
          ): Boolean {
            val url = request?.url?.toString() ?: ""
            return if (isBookListUrl(request?.url.toString())) {
              finish()
              false
            } else if (url.startsWith("http://") ||
                url.startsWith("https://") ||
                url.startsWith("javascript:")) {
              false
            } else {
              var inintent: Intent? = null
              try {
                inintent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                val uri = Uri.parse(inintent.dataString)
                this@BannerWebViewActivity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        uri,
                    ))
                true
              } catch (e: ActivityNotFoundException) {
                // When no app handles the data, the parsed intent's package, if it has one, is
                // opened as a market details link. With no package or no market app, false is
                // returned and the WebView tries the URL itself.
                inintent?.`package`?.let {
                  try {
                    this@BannerWebViewActivity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "market://details?id=$it".toUri(),
                        ))
                    true
                  } catch (e2: ActivityNotFoundException) {
                    false
                  }
                } ?: false
              } catch (e: URISyntaxException) {
                // A malformed intent URI is also left to the WebView.
                false
              }
            }
          }
        }

    // Set WebChromeClient.
    binding.bannerWebView.webChromeClient =
        object : WebChromeClient() {

          // The callback is kept in the activity field until fileChooserLauncher answers it, and
          // returning true tells the WebView the chooser is handled. The picker always asks for
          // images with multiple selection, whatever fileChooserParams contains.
          override fun onShowFileChooser(
              webView: WebView?,
              filePathCallback: ValueCallback<Array<Uri>>,
              fileChooserParams: FileChooserParams,
          ): Boolean {

            this@BannerWebViewActivity.filePathCallback = filePathCallback

            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
              putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
              addCategory(Intent.CATEGORY_OPENABLE)
              type = "image/*"
            }
            val selectImageIntent = Intent.createChooser(intent, "Select picture")
            fileChooserLauncher.launch(selectImageIntent)
            return true
          }

          // All requested resources are granted only to origins UrlResolver treats as in-app;
          // every other request is denied.
          override fun onPermissionRequest(request: PermissionRequest) {
            if (UrlResolver.isInAppAuth(request.origin.toString())) {
              request.grant(request.resources)
            } else {
              request.deny()
            }
          }

          // Fills the title bar from the page only when the intent brought no title, because
          // initialize sets the intent's title before loading.
          override fun onReceivedTitle(webView: WebView?, title: String?) {
            if (binding.titleTextView.text == "") {
              binding.titleTextView.text = title ?: ""
            }
          }
        }
    if (url.contains("lotte")) {
      browse(url)
      finish()
    }

    // Load webView.
    if (isInAppUrl) {
      // In-app URLs load with headers built from the stored API key, while other URLs get no extra
      // headers.
      val apiKey = PreferenceHelper.getPreferenceString(this, IntentExtras.PREF_QUABEREX_API_KEY, "")
      val headers: Map<String, String> = AppUtils.makeHeaderMap(this, apiKey)
      binding.bannerWebView.loadUrl(url, headers)
    } else {
      binding.bannerWebView.loadUrl(url)
    }

    /** Click events. */
    ClickThrottle.throttleClick(binding.outLinkButton)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
              // The out-link button reopens the URL from the intent, not the page currently shown,
              // in the external browser.
              browse(url)
            },
            Throwable::printStackTrace)
        .let { disposables.add(it) }

    ClickThrottle.throttleClick(binding.backButton)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
              finish()
            },
            Throwable::printStackTrace)
        .let { disposables.add(it) }
  }

  override fun onDestroy() {
    // Disposes the throttled click subscriptions so they do not outlive the activity.
    disposables.clear()
    super.onDestroy()
  }

  override fun onBackPressed() {
    // Back first walks the WebView history and leaves the screen only from the first page.
    if (binding.bannerWebView.canGoBack()) {
      binding.bannerWebView.goBack()
    } else {
      super.onBackPressed()
    }
  }

  /**
   * onCreate() 함수입니다.
   *
   * @param savedInstanceState [Bundle]
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityBannerWebViewBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // initialize has to run after setContentView, because it reads binding and may finish the
    // activity straight away.
    this@BannerWebViewActivity.initialize()
  }
}
