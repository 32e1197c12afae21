/*
 * Shows that tapping the member's own group chat in CommunityFragment's chat tab opens a profile
 * sheet, and that the sheet's settings entry starts SettingActivity. The chat is created through
 * ChatRepository before the fragment is hosted in a bare activity, so it is already on the server
 * when the list loads.
 */
package com.melterio.quaberex.presentation.main.community.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.repository.ChatRepository
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.setting.view.SettingActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
class CommunityFragmentTest {

    /**
     * Assigned inside the test, so stopApp assumes the test got as far as startApi.
     */
    private lateinit var server: ApiServer

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aMemberWithoutBirthdayIsSentToSettings() {
        server = startApi()
        signIn("9001") // the seed member has a score and a statement but no birthday
        GlobalContext.get().get<ChatRepository>().createGroupChatSingle(4, "주말 라운딩", "", true, true, 37.5, 127.0, "강남").blockingGet()

        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val community = CommunityFragment.newInstance()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, community).commitNow()
            // Switches to the chat tab, because the list below is only accepted once it is shown.
            community.requireView().findViewById<View>(R.id.chatTabContainer).performClick()
            val list = community.requireView().findViewById<RecyclerView>(R.id.joinChatRecyclerView)
            // isShown requires the list and all its parents to be visible; the count of 1 is the
            // chat created above.
            waitFor("my chat listed") { list.isShown && list.childCount == 1 }

            list.getChildAt(0).findViewById<View>(R.id.container).performClick()
            waitFor("the profile sheet") { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.openProfileSettingTextView).performClick()
            // Checked straight after the click without waiting, so the settings screen must be
            // started synchronously.
            assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
