/*
 * Drives the score-adding screen through its date calendar and location dialog, checking the score
 * saved on the stub server. views and dayCell find the calendar's day cells by walking the view
 * tree and calling their getDate by reflection. score reads the one score owned by member 7001.
 * The first test needs the score to be created as the screen opens and then updated by the add
 * button. The other two tests cover a hand-typed place sent with Enter and a location dialog
 * restored after recreate.
 */
package com.melterio.quaberex.presentation.addScore.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import com.prolificinteractive.materialcalendarview.CalendarDay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class AddScoreActivityTest {

    private val server = startApi()

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /**
     * Walks the tree lazily and depth-first, each parent before its children, so first() in
     * dayCell stops at the first match without visiting the rest.
     */
    private fun views(root: View): Sequence<View> =
        sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** A day of the calendar as the user taps it (the library's day cells are package-private). */
    private fun dayCell(root: View, day: CalendarDay): View = views(root).first { v ->
        v.javaClass.simpleName == "DayView" && v.javaClass.getMethod("getDate").apply { isAccessible = true }.invoke(v) == day }

    /**
     * single() fails if member 7001 has no score or more than one, so the later checks also show
     * that the add button updates the score made at launch rather than adding a second.
     */
    private fun score() = server.collections.getValue("scores").single { it.get("owner").asString == "7001" }

    @Test
    fun aScoreIsSavedWithTheChosenDateAndShop() {
        signIn()
        // As the score keypad starts it.
        val launch = Intent().putExtra(IntentExtras.EDATA_SCORE_TYPE, IntentExtras.EDATA_SCORE_ADD)
            .putExtra(IntentExtras.EDATA_SHOP_DATE, "2024-05-01T00:00:00").putExtra(IntentExtras.EDATA_SCORE_SCORE, "85")
        Robolectric.buildActivity(AddScoreActivity::class.java, launch).setup().use { controller ->
            val activity = controller.get()
            // Uses orEmpty because the "scores" collection may not exist until the first score is
            // written; score() would throw before that.
            waitFor("the score created") { server.collections["scores"].orEmpty().any { it.get("owner").asString == "7001" } }
            // Only the first ten characters, the date part, are compared, so any time suffix is
            // ignored.
            assertEquals("2024-05-01", score().get("roundingDate").asString.take(10))
            assertEquals("2024년 5월 1일", activity.findViewById<TextView>(R.id.dateTextView).text.toString())

            // Another day of May picked on the calendar.
            activity.findViewById<View>(R.id.dateContainer).performClick()
            waitFor("the calendar") { ShadowDialog.getLatestDialog()?.isShowing == true }
            val calendar = ShadowDialog.getLatestDialog().findViewById<View>(R.id.calendarView)
            // Measures and lays out the calendar at 1080 by 1920 so its day cells are created and
            // placed before they are searched.
            calendar.measure(1080, 1920); calendar.layout(0, 0, 1080, 1920)
            // Month index 4 gives the May date that the next wait expects and that is later saved
            // as 2024-05-15.
            dayCell(calendar, CalendarDay.from(2024, 4, 15)).performClick()
            waitFor("the date shown") { activity.findViewById<TextView>(R.id.dateTextView).text.toString() == "2024년 5월 15일" }

            // A shop found by name in the location dialog.
            activity.findViewById<View>(R.id.shopNameContainer).performClick()
            // Waits for the fragment's view, not just the fragment, since every later lookup runs
            // on that view.
            waitFor("the location dialog") { activity.supportFragmentManager.findFragmentByTag("LocationSelect")?.view != null }
            val dialog = activity.supportFragmentManager.findFragmentByTag("LocationSelect")!!.requireView()
            // the reserved shops it lists first come in before the search, else their late reply would replace the found ones
            waitFor("the reserved shops") { dialog.findViewById<View>(R.id.progressBar).visibility == View.GONE }
            // it opens on 장소 검색: the shop list shows, the typing box not; 직접 입력 shows the box in its place
            val list = dialog.findViewById<RecyclerView>(R.id.searchLocationShopRecyclerView)
            val typing = dialog.findViewById<View>(R.id.roundLocationEditText)
            assertTrue("the sheet opens showing the typing box or without the shop list", list.isShown && !typing.isShown)
            // These two buttons switch the dialog between the typing box and the shop list, and
            // each switch is checked in both directions.
            dialog.findViewById<View>(R.id.writeLocationButtonContainer).performClick()
            waitFor("the typing box in place of the shop list") { typing.isShown && !list.isShown }
            dialog.findViewById<View>(R.id.roundingLocationButtonContainer).performClick()
            waitFor("the shop list again") { list.isShown && !typing.isShown }
            // Setting the search text alone starts the shop search; no submit is pressed.
            dialog.findViewById<EditText>(R.id.editTextOnSelectLocation).setText("Gangnam")
            waitFor("the shops found") {
                // Layout runs again on each poll because the RecyclerView only creates row views
                // during a layout pass.
                list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
                (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
            // The click goes to the container view inside the first row rather than to the row
            // itself.
            list.getChildAt(0).findViewById<View>(R.id.container).performClick()
            waitFor("the shop shown") { activity.findViewById<TextView>(R.id.shopNameTextView).text.toString() == "Gangnam Screen Golf" }

            activity.findViewById<View>(R.id.addButton).performClick()
            waitFor("the screen closed") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            // The saved score now carries the date picked on the calendar, the id of the found
            // shop and the score from the launch intent.
            assertEquals("2024-05-15", score().get("roundingDate").asString.take(10))
            assertEquals("S100", score().get("shopId").asString)
            assertEquals(85, score().get("score").asInt)
        }
    }

    /** A hand-typed place sent with Enter comes back once, as typed. */
    @Test
    fun aTypedPlaceSentWithEnterIsTakenAsTyped() {
        signIn()
        val launch = Intent().putExtra(IntentExtras.EDATA_SCORE_TYPE, IntentExtras.EDATA_SCORE_ADD)
            .putExtra(IntentExtras.EDATA_SHOP_DATE, "2024-05-01T00:00:00").putExtra(IntentExtras.EDATA_SCORE_SCORE, "85")
        Robolectric.buildActivity(AddScoreActivity::class.java, launch).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<View>(R.id.shopNameContainer).performClick()
            waitFor("the location dialog") { activity.supportFragmentManager.findFragmentByTag("LocationSelect")?.view != null }
            val dialog = activity.supportFragmentManager.findFragmentByTag("LocationSelect")!!.requireView()
            dialog.findViewById<View>(R.id.writeLocationButtonContainer).performClick()
            val typing = dialog.findViewById<EditText>(R.id.roundLocationEditText)
            waitFor("the typing box") { typing.isShown }
            typing.setText("Riverside Range")
            typing.setSelection(typing.length()) // the cursor after the typed text, where the Enter key's newline goes
            // The Enter key is sent only after the add button turns selected, which it does once
            // text is present.
            waitFor("the add button on") { dialog.findViewById<View>(R.id.addLocationButton).isSelected }
            val names = mutableListOf<String>()
            // observeForever delivers the current value at once, so clear() drops it and only
            // values posted after the Enter key are counted.
            activity.viewModel.shopNameLiveDate.observeForever { names += it }
            names.clear()
            // A down event and an up event together make one full Enter key press on the box.
            typing.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER))
            typing.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER))
            waitFor("the dialog closed") { activity.supportFragmentManager.findFragmentByTag("LocationSelect") == null }
            // Empty names are ignored; exactly one non-empty name means the place was handed over
            // once and unchanged.
            assertEquals(listOf("Riverside Range"), names.filter { it.isNotEmpty() })
        }
    }

    /** The location dialog recreated with its screen (a rotation) still hands the typed place to the screen. */
    @Test
    fun aRecreatedLocationDialogStillHandsThePlaceBack() {
        signIn()
        val launch = Intent().putExtra(IntentExtras.EDATA_SCORE_TYPE, IntentExtras.EDATA_SCORE_ADD)
            .putExtra(IntentExtras.EDATA_SHOP_DATE, "2024-05-01T00:00:00").putExtra(IntentExtras.EDATA_SCORE_SCORE, "85")
        Robolectric.buildActivity(AddScoreActivity::class.java, launch).setup().use { controller ->
            controller.get().findViewById<View>(R.id.shopNameContainer).performClick()
            waitFor("the location dialog") { controller.get().supportFragmentManager.findFragmentByTag("LocationSelect")?.view != null }
            // recreate() destroys the screen and builds a new one while the fragment manager
            // restores the dialog, so the activity and dialog view must be fetched again from the
            // controller.
            controller.recreate()
            val activity = controller.get()
            waitFor("the dialog back") { activity.supportFragmentManager.findFragmentByTag("LocationSelect")?.view != null }
            val dialog = activity.supportFragmentManager.findFragmentByTag("LocationSelect")!!.requireView()
            dialog.findViewById<View>(R.id.writeLocationButtonContainer).performClick()
            dialog.findViewById<EditText>(R.id.roundLocationEditText).setText("Riverside Range")
            waitFor("the add button on") { dialog.findViewById<View>(R.id.addLocationButton).isSelected }
            // Tapping add on the restored dialog must update the shop name on the new screen, not
            // the destroyed one.
            dialog.findViewById<View>(R.id.addLocationButton).performClick()
            waitFor("the place shown") { activity.findViewById<TextView>(R.id.shopNameTextView).text.toString() == "Riverside Range" }
        }
    }
}
