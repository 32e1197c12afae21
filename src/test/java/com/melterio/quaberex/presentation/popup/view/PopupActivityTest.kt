/*
 * Opens PopupActivity with no server and no sign-in. It checks that the activity lists four
 * notices and that its cancel button finishes it. stopApp clears Koin so that the next AgmGlobal
 * start begins fresh.
 */
package com.melterio.quaberex.presentation.popup.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class PopupActivityTest {

    @After
    fun stopApp() { stopKoin() }

    @Test
    fun theFourUsageNoticesShowAndCancelCloses() {
        Robolectric.buildActivity(PopupActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // The four notices are expected right after setup, with no polling.
            assertEquals(4, activity.findViewById<RecyclerView>(R.id.noticeRecyclerview).adapter!!.itemCount)
            activity.findViewById<View>(R.id.cancelButton).performClick()
            // isFinishing turns true once cancel calls finish.
            assertTrue(activity.isFinishing)
        }
    }
}
