/*
 * Tests the push notification settings screen against the local server, with the default member
 * signed in. The list is expected to have three rows, the third being the event switch, which
 * starts off. One test turns it on, waits until the member record on the server gains an alarms
 * field, then reopens the screen and expects the switch to be on. The other stops the server
 * before the click and expects the switch to go back to off.
 */
package com.melterio.quaberex.presentation.pushSetting.view

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class PushSettingActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /**
     * Scrolls first and then polls, because a RecyclerView only has a holder for a position that
     * is laid out; the !! relies on that wait having passed.
     */
    private fun switchOf(list: RecyclerView, i: Int): CompoundButton {
        list.scrollToPosition(i)
        waitFor("row $i") { list.findViewHolderForAdapterPosition(i) != null }
        return list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.pushSettingSwitch)
    }

    @Test
    fun aNotificationTurnedOnStaysOnWhenTheScreenComesBack() {
        Robolectric.buildActivity(PushSettingActivity::class.java).setup().use { controller ->
            val list = controller.get().findViewById<RecyclerView>(R.id.pushRecyclerView)
            waitFor("the settings") { list.adapter!!.itemCount == 3 }
            val events = switchOf(list, 2) // "이벤트 알림", off
            assertTrue(!events.isChecked)
            events.performClick()
            // Only the presence of alarms is checked, not its content; the member is found by
            // mem_id 7001.
            waitFor("the setting stored") { server.collections.getValue("members").first { it.get("mem_id").asString == "7001" }.has("alarms") }
        }
        // A second activity instance loads the settings again, so here the switch state has to
        // come from what was stored, not from the first screen's views.
        Robolectric.buildActivity(PushSettingActivity::class.java).setup().use { controller ->
            val list = controller.get().findViewById<RecyclerView>(R.id.pushRecyclerView)
            waitFor("the settings") { list.adapter!!.itemCount == 3 }
            // switchOf is called inside the poll so that each pass reads the holder as it is bound
            // at that moment.
            waitFor("the events switch on") { switchOf(list, 2).isChecked }
        }
    }

    @Test
    fun aSwitchWhoseSaveFailsShowsTheStoredValueAgain() {
        Robolectric.buildActivity(PushSettingActivity::class.java).setup().use { controller ->
            val list = controller.get().findViewById<RecyclerView>(R.id.pushRecyclerView)
            waitFor("the settings") { list.adapter!!.itemCount == 3 }
            val events = switchOf(list, 2) // "이벤트 알림", off
            assertTrue(!events.isChecked)
            // Stopping the server makes the save request fail; @After then calls stop a second
            // time.
            server.stop() // the connection is lost
            events.performClick()
            // Fetches the switch again on each pass, because the row may be rebound with the
            // stored value.
            waitFor("the events switch off again") { !switchOf(list, 2).isChecked }
        }
    }
}
