/*
 * Opens the notice detail screen with a signed-in member and a local API server, passing notice id
 * 2 as a string extra, and checks the title and date loaded for it. Koin and the server are
 * stopped after each test so the next application starts cleanly.
 */
package com.melterio.quaberex.presentation.notice.detail.view

import android.content.Intent
import android.widget.TextView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class NoticeDetailActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun aNoticeIsOpenedByItsId() {
        // As a notice push opens it: the id as text.
        Robolectric.buildActivity(NoticeDetailActivity::class.java, Intent().putExtra("EDATA_NOTICE_ID", "2")).setup().use { controller ->
            val activity = controller.get()
            // The title arrives asynchronously and is polled, so the date is read only after the
            // notice has loaded.
            waitFor("the notice") { activity.findViewById<TextView>(R.id.noticeTitleTextView).text == "공휴일 운영 안내" }
            // The date is shown dot-separated as year, month and day.
            assertEquals("2024.03.01", activity.findViewById<TextView>(R.id.noticeDateTextView).text.toString())
        }
    }
}
