package com.melterio.quaberex.presentation.main.instructorProfile.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.notice.list.view.NoticeListActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class InstructorProfileFragmentTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi(); signIn("test-user-9001") } // Kim Pro, instructor 1

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun anInstructorSeesTheProCardUnfoldsTheGolferProfileAndOpensTheLessonNotices() {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val host = controller.get()
            val tab = InstructorProfileFragment.newInstance()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
            val view = tab.requireView()
            waitFor("the pro card") { view.findViewById<TextView>(R.id.instructorTextView).text == "Kim Pro" }

            view.findViewById<View>(R.id.instructorProfileUserProfileContainer).performClick()
            val golfer = view.findViewById<View>(R.id.instructorProfileUserProfileLayout)
            waitFor("the golfer profile") { golfer.visibility == View.VISIBLE }
            assertEquals("kimpro", golfer.findViewById<TextView>(R.id.userNameTextView).text.toString())

            view.findViewById<View>(R.id.instructorNoticeContainer).performClick()
            waitFor("the notices") { shadowOf(host).peekNextStartedActivity() != null }
            val next = shadowOf(host).nextStartedActivity
            assertEquals(NoticeListActivity::class.java.name, next.component!!.className)
            assertTrue(next.getBooleanExtra("EDATA_NOTICE_IS_FOR_INSTRUCTOR", false))
        }
    }
}
