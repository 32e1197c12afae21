/*
 * Opens real screens on a stub API, takes the JavaScript interface each one registers on its
 * WebView from Robolectric's shadow, and calls it as a page would. Calls that touch the UI run on
 * a separate thread through fromPage, and their effects are then read from Robolectric. Each test
 * starts its own server and signs in, and stops the server after closing the activity. Koin is
 * stopped after every test.
 */
package app.quaberex.util

import android.webkit.WebView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.dropAppsFlyerFailures
import com.melterio.quaberex.loadRemoteConfig
import com.melterio.quaberex.presentation.contentWebView.view.ContentWebViewActivity
import com.melterio.quaberex.presentation.field.view.FieldActivity
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The web pages' calls into the app through the JavaScript interfaces the screens register. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class WebBridgesTest {

    @After
    fun stopApp() = stopKoin()

    /** A page calls on WebView's own bridge thread, not the main one. */
    private fun fromPage(call: () -> Unit) = Thread(call).apply { start(); join() }

    @Test
    fun contentPageShowsAToastAndOpensTheContentList() {
        val server = startApi()
        signIn("test-user-9001")
        // as ContentWebViewActivity.startActivity puts it
        Robolectric.buildActivity(ContentWebViewActivity::class.java, android.content.Intent()
            .putExtra(ContentWebViewActivity.EDATA_CONTENT_ID, "1").putExtra(IntentExtras.EDATA_SOURCE, "content")
            .putExtra(IntentExtras.EDATA_CATEGORY, "contents")).setup().use { controller ->
            val activity = controller.get()
            // ContentsBridge is the name the content screen registers; the cast fails if the
            // interface is another bridge type.
            val bridge = shadowOf(activity.findViewById<WebView>(R.id.contentWebView)).getJavascriptInterface("ContentsBridge") as WebAppBridge
            // The toast shows only after the bridge passes it on, so the test waits for it instead
            // of asserting at once.
            fromPage { bridge.showToast("저장했어요") }
            waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "저장했어요" }

            // Unlike the toast, the content list start is checked right after the thread joins,
            // with no wait.
            fromPage { bridge.contentsList() }
            assertEquals("com.melterio.quaberex.presentation.content.view.ContentActivity",
                shadowOf(activity).nextStartedActivity.component!!.className)
        }
        server.stop()
    }

    @Test
    fun fieldPageReadsTheSignedInMember() {
        val server = startApi()
        signIn("test-user-9001")
        Robolectric.buildActivity(FieldActivity::class.java, android.content.Intent()
            .putExtra(IntentExtras.EDATA_SHOP_NAME, "")).setup().use { controller ->
            val activity = controller.get()
            val bridge = shadowOf(activity.findViewById<WebView>(R.id.fieldWebView)).getJavascriptInterface("FieldJSInterface") as JsBridge
            // The member id is the number part of the signed-in user test-user-9001.
            assertEquals("9001", bridge.getMemberId())
        }
        server.stop()
    }

    /** The remote config's web API key, stored by the container at the start, as the page's bridge gives it. */
    @Test
    fun fieldPageGetsTheWebApiKeyTheStartStored() {
        val server = startApi()
        dropAppsFlyerFailures()
        signIn("test-user-9001")
        // Fetches the remote config first, as the splash does, so there is a web API key for the
        // container to store.
        loadRemoteConfig() // the splash
        // The container stays open while the field screen runs, since the container is what stores
        // the key.
        Robolectric.buildActivity(ContainerActivity::class.java, android.content.Intent()).setup().use {
            Robolectric.buildActivity(FieldActivity::class.java, android.content.Intent()
                .putExtra(IntentExtras.EDATA_SHOP_NAME, "")).setup().use { controller ->
                val bridge = shadowOf(controller.get().findViewById<WebView>(R.id.fieldWebView)).getJavascriptInterface("FieldJSInterface") as JsBridge
                // The key may not be stored yet when the field screen opens, so the bridge is
                // polled until it returns the configured value.
                waitFor("the web API key") { bridge.getWebApiKey() == "web-api-key-placeholder" }
            }
        }
        server.stop()
    }
}
