/*
 * Shows PopupBottomSheetFragment with one popup and presses its do-not-show button. It then checks
 * that the sheet is gone and that NoticeRepository stops asking for popups. The stub server is
 * started and Koin is rebuilt from appModules around each test.
 */
package com.melterio.quaberex.presentation.main.view

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.repository.NoticeRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Popup
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer
import util.appModules

@RunWith(RobolectricTestRunner::class)
class PopupBottomSheetFragmentTest {

    private val server = ApiServer()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // The server is started and handed to AgmGlobal.setAPIMode before Koin is rebuilt.
        AgmGlobal.setAPIMode(server.start(0))
        stopKoin() // the app (AgmGlobal) has started its own Koin
        startKoin { androidContext(app); modules(appModules) }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun doNotShowClosesTheSheetAndKeepsPopupsAwayForTheDay() {
        val notices = get<NoticeRepository>(NoticeRepository::class.java)
        // The fresh state must want popups, or the false at the end would prove nothing.
        assertTrue(notices.needShowPopup())
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val sheet = PopupBottomSheetFragment.newInstance(
                listOf(Popup(1, "spring-event", "image", "", null, "", true, 0))
            )
            sheet.show(activity.supportFragmentManager, "popup")
            // Idling runs the pending show transaction so the dialog and its views exist before
            // the click.
            shadowOf(Looper.getMainLooper()).idle()

            // The button is looked up through the sheet's dialog.
            sheet.dialog!!.findViewById<android.view.View>(R.id.doNotShowPopupButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // The click must dismiss the sheet, leaving it no longer added.
            assertFalse(sheet.isAdded)
            // The do-not-show choice must be visible through the repository itself, not only
            // through the dismissed sheet.
            assertFalse(notices.needShowPopup())
        }
    }
}
