/*
 * Shows a shop page in a WebView, sending a header map built from the stored API key. Web links
 * stay inside the view, and other schemes are handed to apps on the device. setupWebView wires the
 * throttled back button, the view settings, a per-URL client and the first load. The back key
 * walks the WebView history before closing, and the back button subscription is cleared in
 * onDestroy.
 */
package com.melterio.quaberex.presentation.shoppingWebView.view

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base2.BaseActivity
import app.binding.ActivityShoppingWebViewBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import com.melterio.quaberex.presentation.shoppingWebView.viewModel.ShoppingWebViewViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.net.URISyntaxException
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShoppingWebViewActivity : BaseActivity() {
	private lateinit var binding: ActivityShoppingWebViewBinding
	val viewModel by viewModel<ShoppingWebViewViewModel>()
	private val disposables = CompositeDisposable()

	@SuppressLint("SetJavaScriptEnabled")
	private fun setupWebView() {
		// Throttled clicks on the back button close the screen without walking the page history.
		disposables.add(ClickThrottle.throttleClick(binding.backButton)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{
					finish()
				}, {
					it.printStackTrace()
				}))

		binding.shoppingWebView.settings.apply {
			useWideViewPort = true
			javaScriptCanOpenWindowsAutomatically = true
			javaScriptEnabled = true
			allowFileAccess = true
			allowContentAccess = true
			mediaPlaybackRequiresUserGesture = true
			cacheMode = WebSettings.LOAD_NO_CACHE
			loadsImagesAutomatically = true
			loadWithOverviewMode = true
			domStorageEnabled = true
			setGeolocationEnabled(true)
		}
		// Both overloads route through resolveUrlLoading. Returning true means the app handled the
		// link itself and the WebView does not load it.
		binding.shoppingWebView.setWebViewClient(
			object : WebViewClient() {
				override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
					return resolveUrlLoading(view, url);
				}

				override fun shouldOverrideUrlLoading(
					view: WebView?,
					request: WebResourceRequest?,
				): Boolean {
					return resolveUrlLoading(view, request?.url.toString())
				}

				// Parses an intent: URI, adds the browsable category and clears the component and
				// selector so that only browsable activities can match. If nothing matches and the
				// URI names a package, that package's market page opens instead. Otherwise it
				// returns false.
				private fun openIntentUrl(url: String): Boolean {
					val intent = try {
						Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
					} catch (e: URISyntaxException) {
						return false
					}
					intent.addCategory(Intent.CATEGORY_BROWSABLE)
					intent.component = null
					intent.selector = null

					return try {
						startActivity(intent)
						true
					} catch (e: ActivityNotFoundException) {
						val preferred = intent.`package`
						if (preferred.isNullOrBlank()) return false
						try {
							startActivity(
								Intent(
									Intent.ACTION_VIEW,
									Uri.parse("market://details?id=$preferred")
								)
							)
							true
						} catch (e2: ActivityNotFoundException) {
							false
						}
					}
				}

				fun resolveUrlLoading(view: WebView?, url: String?): Boolean {
					// A null URL, an http or https link, or a javascript: link returns false, so
					// the WebView loads it normally.
					if (url == null || URLUtil.isNetworkUrl(url) || URLUtil.isJavaScriptUrl(url)) {
						return false
					}

					val uri = try {
						Uri.parse(url)
					} catch (e: Exception) {
						return false
					}

					return when (uri.scheme) {
						"intent" -> openIntentUrl(url)
						else -> try {
							startActivity(Intent(Intent.ACTION_VIEW, uri))
							true
						} catch (e: Exception) {
							false
						}
					}

				}
			}
		)
		binding.shoppingWebView.webChromeClient = WebChromeClient()
		// The first page load carries the headers from AppUtils.makeHeaderMap, built with the API
		// key read from preferences.
		binding.shoppingWebView.loadUrl(
			"https://shop.example/store",
			AppUtils.makeHeaderMap(
				this,
				PreferenceHelper.getPreferenceString(this, IntentExtras.PREF_QUABEREX_API_KEY, "")
			)
		)
	}

	/**
	 * Goes back one page in the WebView while history exists, and only then closes the activity.
	 */
	public override fun onBackPressed() {
		if (binding.shoppingWebView.canGoBack()) {
			binding.shoppingWebView.goBack()
		} else {
			super.onBackPressed()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityShoppingWebViewBinding.inflate(layoutInflater).also { setContentView(it.root) }
		setupWebView()
	}

	override fun onDestroy() {
		// Clearing the subscriptions before super stops the back button subscription once the
		// activity is gone.
		disposables.clear()
		super.onDestroy()
	}
}
