/*
 * Drives the area-adding screen against the stub API and checks the member record it writes.
 * addArea launches the screen as settings does, types a keyword, waits for a single search hit and
 * taps it, then returns the screen so the test can check whether it finished. The test runs three
 * picks in order for one signed-in member: a first save, a refused duplicate, and a second,
 * different area added after the first.
 */
package com.melterio.quaberex.presentation.addJoinArea.view

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class AddJoinAreaActivityTest {

    /**
     * Built as a field, so each test instance, which JUnit makes per test, gets its own server;
     * stopApp stops it after the test.
     */
    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    private fun addArea(keyword: String): AddJoinAreaActivity {
        val intent = Intent().putExtra(IntentExtras.EDATA_SOURCE, "setting")
        val activity = Robolectric.buildActivity(AddJoinAreaActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.editText).setText(keyword)
        val list = activity.findViewById<RecyclerView>(R.id.locationRecyclerView)
        // Waits until the adapter holds exactly one hit and one row is laid out, so a keyword with
        // several hits or none times out here.
        waitFor("the places found") { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        list.getChildAt(0).performClick()
        return activity
    }

    @Test
    fun aPickedPlaceIsSavedAsAnAreaTheSameOneIsRefusedAndAnotherIsAdded() {
        signIn("test-user-7001")
        val first = addArea("Haeundae")
        waitFor("the area saved") { first.isFinishing }
        // Picks the member record whose mem_id is 7001, the id in the signed-in user name.
        val member = server.collections.getValue("members").first { it.get("mem_id").asString == "7001" }
        assertEquals("Beach", member.getAsJsonObject("info").getAsJsonArray("area")[0].asJsonObject.get("name").asString)

        val again = addArea("Haeundae")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "이미 등록된 지역입니다!" }
        // The duplicate pick must leave the screen open instead of finishing it.
        assertEquals(false, again.isFinishing)

        val second = addArea("Jamsil")
        waitFor("the second area saved") { second.isFinishing }
        // Reads the same member object again, so this check relies on the server updating that
        // record in place; the new area must come after the first.
        assertEquals(listOf("Beach", "Jamsil-dong"), member.getAsJsonObject("info").getAsJsonArray("area").map { it.asJsonObject.get("name").asString })
    }
}
