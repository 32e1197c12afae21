/*
 * Tests the update screen launched with no extras, as a forced update would launch it. It must
 * show the update dialog with the latest version's message. Its yes button must start a view
 * intent for the app's store page and finish the screen.
 */
package com.melterio.quaberex.presentation.update.view

import android.content.Intent
import android.widget.TextView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class UpdateActivityTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun showsTheLatestVersionAndOpensTheStore() {
        // The server is started though no request is inspected, and it is stopped after the
        // controller closes.
        val server = startApi()
        // as BannerSplashActivity starts it on a forced update: no extras
        Robolectric.buildActivity(UpdateActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // The dialog is polled until it is showing, since it may appear after setup returns.
            waitFor("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog()
            // The whole message is compared, version number included.
            assertEquals("김캐디 4.1.7버전이 출시되었어요!", dialog.findViewById<TextView>(R.id.messageTextView).text.toString())

            dialog.findViewById<android.view.View>(R.id.yesButton).performClick()
            val store = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertEquals("https://play.google.com/store/apps/details?id=com.melterio.quaberex", store.dataString)
            // The screen finishes in the same tap that starts the store intent.
            assertTrue(activity.isFinishing)
        }
        server.stop()
    }
}
