package com.melterio.quaberex.presentation.main.profile.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.repository.LoginRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.login.view.LoginActivity
import com.melterio.quaberex.presentation.myPoint.view.MyPointActivity
import com.melterio.quaberex.presentation.notice.list.view.NoticeListActivity
import com.melterio.quaberex.presentation.passDetail.view.PassDetailActivity
import com.melterio.quaberex.presentation.subscribePass.view.SubscribePassActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class ProfileFragmentTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /** The My tab as ContainerActivity adds it for a golfer; [check] gets the host and the tab's view. */
    private fun myTab(check: (AppCompatActivity, View) -> Unit) = Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
        val host = controller.get()
        val tab = ProfileFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        check(host, tab.requireView())
    }

    private fun opened(host: AppCompatActivity, entry: View): android.content.Intent {
        entry.performClick()
        waitFor("the entry's screen") { shadowOf(host).peekNextStartedActivity() != null }
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun aGolferWithAPassSeesTheCreditAndOpensThePassDetailAndTheEntries() {
        server.grantPass("7001", 8) // bought on the service's web pages: the test's own call
        myTab { host, view ->
            waitFor("the credit") { view.findViewById<TextView>(R.id.creditTextView).text == "8" }
            assertEquals(View.GONE, view.findViewById<View>(R.id.quaberexPassSubscribeButton).visibility)
            assertEquals(PassDetailActivity::class.java.name, opened(host, view.findViewById(R.id.passContainer)).component!!.className)
            assertEquals(MyPointActivity::class.java.name, opened(host, view.findViewById(R.id.profilePointContainer)).component!!.className)
            val notices = opened(host, view.findViewById(R.id.noticeContainer))
            assertEquals(NoticeListActivity::class.java.name, notices.component!!.className)
            assertFalse(notices.getBooleanExtra("EDATA_NOTICE_IS_FOR_INSTRUCTOR", true))
        }
    }

    @Test
    fun aGolferWithoutAPassIsOfferedThePassPage() {
        myTab { host, view ->
            waitFor("the upsell") { view.findViewById<View>(R.id.quaberexPassSubscribeButton).visibility == View.VISIBLE }
            val next = opened(host, view.findViewById(R.id.passContainer))
            assertEquals(SubscribePassActivity::class.java.name, next.component!!.className)
            assertEquals("VIEW_TYPE_PASS_MAIN", next.getStringExtra("VIEW_TYPE"))
        }
    }

    @Test
    fun logoutSignsTheGolferOut() = myTab { host, view ->
        assertEquals(LoginActivity::class.java.name, opened(host, view.findViewById(R.id.logOutContainer)).component!!.className)
        assertFalse(GlobalContext.get().get<LoginRepository>().isLoginBlocking())
        assertEquals("", PreferenceHelper.getPreferenceString(host, IntentExtras.PREF_QUABEREX_MEMBER_ID, ""))
    }
}
