package com.melterio.quaberex.presentation.shoppingWebView.view

import android.content.Intent
import android.webkit.WebView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.pageRequest
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ShoppingWebViewActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun theShopOpensSignedIn() {
        // As a shopping push opens it.
        Robolectric.buildActivity(ShoppingWebViewActivity::class.java, Intent()).setup().use { controller ->
            val web = shadowOf(controller.get().findViewById<WebView>(R.id.shoppingWebView))
            waitFor("the page") { web.lastLoadedUrl != null }
            // An empty intent, as a shopping push gives, loads this fixed store address, so the
            // page does not depend on any extra.
            assertEquals("https://shop.example/store", web.lastLoadedUrl)
            assertTrue(web.lastAdditionalHttpHeaders["Authorization"]!!.startsWith("Token key-7001-"))
        }
    }

    @Test
    fun anAppLinkWithNeitherTheAppNorAStoreIsLeftToThePage() {
        Robolectric.buildActivity(ShoppingWebViewActivity::class.java, Intent()).setup().use { controller ->
            val view = controller.get().findViewById<WebView>(R.id.shoppingWebView)
            // With activity checking on, starting an activity that nothing resolves throws, as on
            // a device that has neither the app nor a store.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
            // False means the client leaves the link to the web view instead of handling it
            // itself.
            assertFalse(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, pageRequest("intent://item/7#Intent;scheme=shopapp;package=com.example.shopapp;end")))
        }
    }
}
