/*
 * Fills in and submits the custom lesson request form against a local API server, signed in as
 * member 7001. Before each test a lesson area is stored in preferences, and the form's area list
 * shows it. fill types the text fields and taps one label in each choice list; the tests then read
 * the created record from the server's customLessons collection or check the refusal. The create
 * button's selected state serves as the form's completeness flag. The last test clears the stored
 * area and adds one from the open form instead.
 */
package com.melterio.quaberex.presentation.createCustomLesson.view

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.addAreaFrom
import com.melterio.quaberex.presentation.myCustomLessonList.view.MyCustomLessonListActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.tap
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class CreateCustomLessonActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = startApi()
        // The created lesson is later expected to carry owner 7001, matching this sign-in.
        signIn("test-user-7001")
        // The lesson area the member chose on the join-area screen.
        PreferenceHelper.setPreferenceString(RuntimeEnvironment.getApplication(), IntentExtras.PREF_QUABEREX_MEMBER_AREA,
            """{"area":[{"lat":37.4979,"lng":127.0276,"name":"Gangnam"}]}""")
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    /**
     * Passing null for area skips the area list, leaving the form one choice short; an empty days
     * list likewise leaves the weekday unchosen. The area list fills asynchronously, so fill waits
     * for at least one row before tapping.
     */
    private fun fill(activity: Activity, days: List<String>, area: String? = "Gangnam", name: String = "Golfer") {
        activity.findViewById<EditText>(R.id.nameEditText).setText(name)
        activity.findViewById<EditText>(R.id.purposeEditText).setText("Fix my slice")
        activity.findViewById<EditText>(R.id.contentEditText).setText("Weekday evenings")
        val areas = activity.findViewById<RecyclerView>(R.id.areaRecyclerView)
        area?.let { waitFor("the member's area") { areas.adapter!!.itemCount > 0 }; areas.tap(it) }
        activity.findViewById<RecyclerView>(R.id.ageRangeRecyclerView).tap("30대")
        activity.findViewById<RecyclerView>(R.id.scoreRecyclerView).tap("1년 미만")
        days.forEach { activity.findViewById<RecyclerView>(R.id.dayOfWeekRecyclerView).tap(it) }
        activity.findViewById<RecyclerView>(R.id.timeRecyclerView).tap("18시 이후")
    }

    @Test
    fun aRequestIsCreatedAndMyListOpens() {
        Robolectric.buildActivity(CreateCustomLessonActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // the saving shows once a save starts, not on open
            assertFalse(activity.findViewById<View>(R.id.progressContainer).isShown)
            fill(activity, listOf("토", "화"))
            activity.findViewById<View>(R.id.createCustomLessonButton).performClick()
            waitFor("the request created") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            // Creating the request also starts the member's custom lesson list as the form
            // finishes.
            assertEquals(MyCustomLessonListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            val lesson = server.collections.getValue("customLessons").single()
            assertEquals("7001", lesson.get("owner").asString)
            assertEquals("Fix my slice", lesson.get("title").asString)
            // Tapped 토 then 화 but stored as 화, 토: the days are ordered by weekday, not by tap
            // order.
            assertEquals("화, 토", lesson.get("possible_day").asString)
            // address_1 carries the chosen area's name from the stored preference.
            assertEquals("Gangnam", lesson.get("address_1").asString)
        }
    }

    @Test
    fun theNameTypedLastCompletesTheRequest() {
        Robolectric.buildActivity(CreateCustomLessonActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            fill(activity, listOf("토"), name = "")
            // With the name blank the button stays unselected, even though every list has a
            // choice.
            assertFalse(activity.findViewById<View>(R.id.createCustomLessonButton).isSelected)
            activity.findViewById<EditText>(R.id.nameEditText).setText("Golfer")
            // Typing the name afterwards must re-check the form on its own; this wait fails if
            // only the choice taps trigger that check.
            waitFor("the form complete") { activity.findViewById<View>(R.id.createCustomLessonButton).isSelected }
            activity.findViewById<View>(R.id.createCustomLessonButton).performClick()
            waitFor("the request created") { activity.isFinishing }
            assertEquals("Fix my slice", server.collections.getValue("customLessons").single().get("title").asString)
        }
    }

    @Test
    fun anIncompleteRequestIsRefused() {
        Robolectric.buildActivity(CreateCustomLessonActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            fill(activity, emptyList())
            activity.findViewById<View>(R.id.createCustomLessonButton).performClick()
            // With no weekday chosen, the click only shows this toast and sends nothing.
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "지역, 요일 등 모든 항목을 입력해주세요." }
            assertFalse(activity.isFinishing)
            // The server may never have created the collection, so both absence and an empty list
            // pass.
            assertTrue(server.collections["customLessons"].isNullOrEmpty())
        }
    }

    @Test
    fun anAreaAddedFromTheOpenFormIsChosen() {
        signIn("test-user-7001") // stored again as the sign-in stores it: no saved area
        Robolectric.buildActivity(CreateCustomLessonActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            fill(activity, listOf("토"), area = null)
            assertFalse(activity.findViewById<View>(R.id.createCustomLessonButton).isSelected)
            // Adds an area through the container on the open form; the new area is chosen and
            // completes the form, which the button's selected state shows.
            addAreaFrom(activity, R.id.addAreaContainer)
            waitFor("the new area chosen") { activity.findViewById<View>(R.id.createCustomLessonButton).isSelected }
        }
    }
}
