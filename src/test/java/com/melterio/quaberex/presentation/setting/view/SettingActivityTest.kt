/*
 * Fills in SettingActivity's profile form, saves it against the stub API, and then reads the
 * member straight from the server's members collection. save drives the lifecycle by hand, so an
 * observer is on the view model before start and the typing waits for both member loads. The cases
 * cover a full save, a save that keeps the member's own nickname, and a nickname already in use,
 * which is refused with nothing written.
 */
package com.melterio.quaberex.presentation.setting.view

import android.widget.TextView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class SettingActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /**
     * Reads member 7001 fresh from the server on each call, so the assertions see what the save
     * wrote; first throws if that member is missing.
     */
    private fun me() = server.collections.getValue("members").first { it.get("mem_id").asString == "7001" }

    /** The profile filled in as a member does (the score and birthday as their pickers leave them) and saved. */
    private fun save(nickname: String) = Robolectric.buildActivity(SettingActivity::class.java).create().also {
        // Only create has run so far: the view model exists, but the activity is not yet started.
        val a = it.get()
        // The member from the server is shown first (the screen and its view model each load it), else it replaces what is typed.
        var loaded = 0
        // Each delivery of the member adds one to loaded, so the wait below can require two.
        a.viewModel.memberLiveData.observeForever { loaded++ }
        it.start().postCreate(null).resume().visible()
        // The typing starts only once the birthday field shows ex)19901105, the state it is in
        // after the member has been applied.
        waitFor("the member shown") { loaded == 2 && a.findViewById<TextView>(R.id.birthDayEditText).text.toString() == "ex)19901105" }
        a.findViewById<TextView>(R.id.nameEditText).text = "Hong Gildong"
        a.findViewById<TextView>(R.id.nickNameEditText).text = nickname
        a.findViewById<TextView>(R.id.statementEditText).text = "Weekend golfer"
        a.findViewById<TextView>(R.id.birthDayEditText).text = "19901105"
        // The score is typed with the 타 suffix, while the saved member holds only the digits 85.
        a.findViewById<TextView>(R.id.scoreTextView).text = "85타"
        // save returns the controller, so each case closes it with use.
        a.findViewById<TextView>(R.id.nextButton).performClick()
    }

    @Test
    fun theNicknameBirthdayScoreAndStatementAreSavedToTheMember() {
        save("newnick").use {
            waitFor("the profile saved") { ShadowToast.getTextOfLatestToast() == "프로필 변경이 완료 되었습니다." }
            val m = me()
            assertEquals("newnick", m.get("mem_nickname").asString)
            assertEquals("19901105", m.get("mem_birth").asString)
            assertEquals("85", m.get("score").asString)
            assertEquals("Weekend golfer", m.get("statement").asString)
            assertEquals("Hong Gildong", m.get("mem_name").asString)
        }
    }

    @Test
    fun theMembersOwnNicknameKeptUnchangedIsSaved() {
        // The stored nickname is set to the one about to be typed, so the save must not count it
        // as taken.
        me().addProperty("mem_nickname", "weekendgolfer")
        save("weekendgolfer").use {
            waitFor("the profile saved") { ShadowToast.getTextOfLatestToast() == "프로필 변경이 완료 되었습니다." }
            assertEquals("19901105", me().get("mem_birth").asString)
        }
    }

    @Test
    fun aNicknameInUseIsRefusedAndNothingIsSaved() {
        // kimpro must be refused as a nickname already in use.
        save("kimpro").use {
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "이미 사용 중인 닉네임입니다." }
            // No mem_birth on the member shows that none of the form was written.
            assertFalse(me().has("mem_birth"))
        }
    }
}
