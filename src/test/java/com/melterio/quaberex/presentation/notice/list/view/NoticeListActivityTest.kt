/*
 * Launches NoticeListActivity under Robolectric twice, once with the instructor extra off and once
 * with it on, and checks which notice address its WebView loads each time. Each launch goes
 * through loaded, which waits until the shadow WebView reports a loaded URL and then returns that
 * URL. setUp starts the server and stopApp clears Koin and stops it, so every test gets a fresh
 * start.
 */
package com.melterio.quaberex.presentation.notice.list.view

import android.content.Intent
import android.webkit.WebView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class NoticeListActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    private fun loaded(forInstructor: Boolean): String =
        Robolectric.buildActivity(NoticeListActivity::class.java, Intent().putExtra("EDATA_NOTICE_IS_FOR_INSTRUCTOR", forInstructor)).setup().use { controller ->
            val web = shadowOf(controller.get().findViewById<WebView>(R.id.noticeWebView))
            // The page loads after setup returns, so reading lastLoadedUrl at once could give
            // null.
            waitFor("the notice page") { web.lastLoadedUrl != null }
            web.lastLoadedUrl
        }

    @Test
    fun golfersSeeAllNoticesAndInstructorsTheLessonOnes() {
        assertEquals("${AgmGlobal.webUrl}/notice?inapp=true", loaded(false))
        // The instructor launch differs only by category=lesson, which comes ahead of inapp=true.
        assertEquals("${AgmGlobal.webUrl}/notice?category=lesson&inapp=true", loaded(true))
    }
}
