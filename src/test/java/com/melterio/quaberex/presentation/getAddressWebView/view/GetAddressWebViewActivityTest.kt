/*
 * Checks GetAddressWebViewActivity without any network. It asserts the page URL the activity
 * loads, then plays the page finishing to confirm the activity then runs its search script.
 * Finally it calls the JavaScript bridge registered as "Android" directly, as the page would, and
 * checks that the activity finishes with RESULT_OK and the chosen address in the "address" extra.
 */
package com.melterio.quaberex.presentation.getAddressWebView.view

import android.app.Activity
import com.melterio.quaberex.AgmGlobal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class GetAddressWebViewActivityTest {

    /**
     * The AgmGlobal application starts Koin, so Koin is stopped after each test. A second start
     * would fail while one is still running.
     */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun theAddressThePostcodePageGivesIsReturned() {
        Robolectric.buildActivity(GetAddressWebViewActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // The shadow records every loadUrl, including javascript: URLs, along with the
            // WebViewClient and the interfaces the activity registered.
            val web = shadowOf(activity.binding.addressWebView)
            assertEquals("https://assets.example/asset/addr_daum.html", web.lastLoadedUrl)
            // The page, once loaded, is told to open the postcode search.
            web.webViewClient.onPageFinished(activity.binding.addressWebView, web.lastLoadedUrl)
            assertEquals("javascript:sample2_execDaumPostcode();", web.lastLoadedUrl)

            // The page hands the chosen address to the bridge it was given.
            val bridge = web.getJavascriptInterface("Android") as GetAddressWebViewActivity.AddressJsBridge
            // Called on the test thread. The activity's result must already be set when this
            // returns, since the asserts follow without waiting.
            bridge.processDATA("서울 강남구 테헤란로 152")
            assertEquals(true, activity.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertEquals("서울 강남구 테헤란로 152", shadowOf(activity).resultIntent.getStringExtra("address"))
        }
    }
}
