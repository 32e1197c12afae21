/*
 * Shows a shop's discount coupon page in a WebView. The companion's startActivity passes the shop
 * id as an intent extra. onCreate inflates the binding, then setupWebView builds the page URL from
 * that id and the user id, adds header values derived from the stored API key, and loads the page.
 * The back button finishes the activity.
 */
package com.melterio.quaberex.presentation.shopDiscountCoupon.view

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.base2.BaseActivity
import app.binding.ShopDiscountCouponBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import com.melterio.quaberex.AgmGlobal
import org.jetbrains.anko.internals.AnkoInternals

class ShopDiscountCouponActivity : BaseActivity() {

    companion object {
        fun startActivity(activity: AppCompatActivity, shopId: String) {
            activity.startActivity(AnkoInternals.createIntent(activity, ShopDiscountCouponActivity::class.java,
                IntentExtras.EDATA_SHOP_ID to shopId))
        }
    }

    private lateinit var binding: ShopDiscountCouponBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is assigned before setupWebView runs because setupWebView reads it; reading
        // it earlier would throw.
        binding = ShopDiscountCouponBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWebView()
    }


    private fun setupWebView() {
        with(binding.shopDiscountCouponWebView) {
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webViewClient = WebViewClient()
            webChromeClient = WebChromeClient()
            with(settings) {
                useWideViewPort = true
                javaScriptEnabled = true
                // Caching is turned off, so each visit requests the coupon page from the server
                // again.
                cacheMode = WebSettings.LOAD_NO_CACHE
                setSupportZoom(false)
                loadsImagesAutomatically = true
                domStorageEnabled = true
            }

            val url = "${AgmGlobal.serverUrl}/discount-coupon/${intent.getStringExtra(IntentExtras.EDATA_SHOP_ID)}/?user_id=${AgmGlobal.getKakaoId(this@ShopDiscountCouponActivity)}"
            // When no key is stored, the empty default is still passed in to build the header map.
            val preferenceString: String = PreferenceHelper.getPreferenceString(this@ShopDiscountCouponActivity, IntentExtras.PREF_QUABEREX_API_KEY, "")
            loadUrl(url, AppUtils.makeHeaderMap(this@ShopDiscountCouponActivity, preferenceString))
        }

        binding.backButton.setOnClickListener(::onBackButtonClick)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackButtonClick(view: View) {
        finish()
    }

}
