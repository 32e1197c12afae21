/*
 * Runs the map detail screen under Robolectric with the app's own application class and a local
 * API server. It checks the address the screen shows, what a tap on the navigation container
 * starts, and what a tap on the copy text puts on the clipboard. The server is created with each
 * test instance and stopped after the test together with Koin, so every test gets a fresh server
 * and dependency graph.
 */
package com.melterio.quaberex.presentation.mapDetail.view

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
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

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class MapDetailActivityTest {

    /**
     * Built in the field initializer, so it is already running when setup() builds the activity;
     * JUnit makes a new instance, and so a new server, for each test method.
     */
    private val server = startApi()

    @After
    fun stopApp() {
        // Robolectric keeps static state between tests, so the Koin graph this application started
        // is stopped, letting the next application instance start its own.
        stopKoin()
        server.stop()
    }

    @Test
    fun thePlaceIsHandedToTheNavigationAppAndItsAddressCopied() {
        val intent = Intent()
            .putExtra(IntentExtras.EDATA_SHOP_NAME, "Gangnam Screen Golf")
            .putExtra(IntentExtras.EDATA_SHOP_LAT, 37.499)
            .putExtra(IntentExtras.EDATA_SHOP_LNG, 127.029)
            .putExtra(IntentExtras.EDATA_SHOP_ADDRESS, "Seoul Gangnam-gu Yeoksam-dong 1")
            .putExtra(IntentExtras.EDATA_SOURCE, "shop_detail")
        // setup() takes the activity through create, start and resume, so the extras are read
        // before the first assertion; use closes the controller when the block ends.
        Robolectric.buildActivity(MapDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            assertEquals("Seoul Gangnam-gu Yeoksam-dong 1", activity.findViewById<TextView>(R.id.addressTextView).text.toString())

            activity.findViewById<View>(R.id.tmapNaviContainer).performClick()
            var next: Intent? = null
            // The hand-off may be posted rather than started at once, so it is polled;
            // nextStartedActivity removes the intent it returns, which is why it is kept in next
            // on the first non-null read.
            waitFor("the navigation hand-off") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
            // No navigation app here: the route opens the app's store page, else the route itself.
            val uri = next!!.data.toString()
            // In the route form the longitude extra 127.029 becomes goalx and the latitude 37.499
            // becomes goaly; the uri is the assertion message, so a failure shows what was
            // started.
            assert(uri == "market://details?id=com.skt.tmap.ku" || uri.startsWith("tmap://route?goalx=127.029&goaly=37.499")) { uri }

            activity.findViewById<View>(R.id.copyTextView).performClick()
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clipboard is polled until its first item equals the exact address extra.
            waitFor("the copied address") { clipboard.primaryClip?.getItemAt(0)?.text == "Seoul Gangnam-gu Yeoksam-dong 1" }
        }
    }
}
