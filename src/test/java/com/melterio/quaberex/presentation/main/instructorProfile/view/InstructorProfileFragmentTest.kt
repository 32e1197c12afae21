package com.melterio.quaberex.presentation.main.instructorProfile.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.repository.LoginRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.instructorPaymentList.view.InstructorPaymentListActivity
import com.melterio.quaberex.presentation.instructorScoreDetail.view.InstructorScoreDetailActivity
import com.melterio.quaberex.presentation.login.view.LoginActivity
import com.melterio.quaberex.presentation.notice.list.view.NoticeListActivity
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
import org.koin.core.context.GlobalContext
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

    /** The My tab as ContainerActivity adds it for an instructor, once the pro card is in; [check] gets the host and the tab's view. */
    private fun myTab(check: (AppCompatActivity, View) -> Unit) = Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
        val host = controller.get()
        val tab = InstructorProfileFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val view = tab.requireView()
        waitFor("the pro card") { view.findViewById<TextView>(R.id.instructorTextView).text == "Kim Pro" }
        check(host, view)
    }

    private fun opened(host: AppCompatActivity, entry: View): Intent {
        entry.performClick()
        waitFor("the entry's screen") { shadowOf(host).peekNextStartedActivity() != null }
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun anInstructorSeesTheProCardUnfoldsTheGolferProfileAndOpensTheLessonNotices() = myTab { host, view ->
        view.findViewById<View>(R.id.instructorProfileUserProfileContainer).performClick()
        val golfer = view.findViewById<View>(R.id.instructorProfileUserProfileLayout)
        waitFor("the golfer profile") { golfer.visibility == View.VISIBLE }
        assertEquals("kimpro", golfer.findViewById<TextView>(R.id.userNameTextView).text.toString())

        val next = opened(host, view.findViewById(R.id.instructorNoticeContainer))
        assertEquals(NoticeListActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("EDATA_NOTICE_IS_FOR_INSTRUCTOR", false))
    }

    @Test
    fun theProCardTheActivityScoreAndTheLessonCouponSalesOpenTheirScreens() = myTab { host, view ->
        val card = opened(host, view.findViewById(R.id.instructorProfileContainer))
        assertEquals(InstructorDetailActivity::class.java.name, card.component!!.className)
        assertEquals(1, card.getIntExtra(IntentExtras.EDATA_LESSON_PRO_ID, 0))
        val score = opened(host, view.findViewById(R.id.scoreContainer))
        assertEquals(InstructorScoreDetailActivity::class.java.name, score.component!!.className)
        assertEquals(1, score.getIntExtra(IntentExtras.EDATA_INSTRUCTOR_ID, 0))
        assertEquals(InstructorPaymentListActivity::class.java.name, opened(host, view.findViewById(R.id.instructorPaymentContainer)).component!!.className)
    }

    @Test
    fun logoutSignsTheInstructorOut() = myTab { host, view ->
        assertEquals(LoginActivity::class.java.name, opened(host, view.findViewById(R.id.logOutContainer)).component!!.className)
        assertFalse(GlobalContext.get().get<LoginRepository>().isLoginBlocking())
        assertEquals("", PreferenceHelper.getPreferenceString(host, IntentExtras.PREF_QUABEREX_MEMBER_ID, ""))
    }
}
