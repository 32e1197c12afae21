/*
 * Tests AddInstructorPriceActivity without a server. editing() builds the intent the price list
 * uses to edit price 7 with no discount. One test changes the count and price and checks that
 * every value comes back as a result extra with action edit. The other confirms a delete in the
 * dialog and checks that action delete comes back with id 7.
 */
package com.melterio.quaberex.presentation.editInstructor.addInstructorPrice.view

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class AddInstructorPriceActivityTest {

    /**
     * AgmGlobal starts its own Koin; stopping it lets the next test's application start it again.
     */
    @After
    fun stopApp() = stopKoin()

    /** Opened for one price as the price list's edit button opens it (no discount given). */
    private fun editing() = Intent(RuntimeEnvironment.getApplication(), AddInstructorPriceActivity::class.java)
        .putExtra(AddInstructorPriceActivity.ACTION, AddInstructorPriceActivity.ACTION_EDIT)
        .putExtra(AddInstructorPriceActivity.EDATA_ID, 7).putExtra(AddInstructorPriceActivity.EDATA_PERIOD, 3)
        .putExtra(AddInstructorPriceActivity.EDATA_COUNT, 12).putExtra(AddInstructorPriceActivity.EDATA_ONCE_TIME, 50)
        .putExtra(AddInstructorPriceActivity.EDATA_PRICE, 600000)
        .putExtra(AddInstructorPriceActivity.EDATA_DISCOUNT_PRICE, null as java.io.Serializable?)

    @Test
    fun anEditedPriceGoesBackToTheList() {
        Robolectric.buildActivity(AddInstructorPriceActivity::class.java, editing()).setup().use { controller ->
            val activity = controller.get()
            // The period extra 3 is shown as the period text asserted here.
            assertEquals("3개월", activity.findViewById<TextView>(R.id.periodTextView).text.toString())
            // With a null discount, the sale price field starts empty.
            assertEquals("", activity.findViewById<EditText>(R.id.salePriceEditText).text.toString())
            activity.findViewById<EditText>(R.id.lessonCountEditText).setText("10")
            // The price is typed with a thousands separator and must come back as the plain int
            // 550000.
            activity.findViewById<EditText>(R.id.originalPriceEditText).setText("550,000")
            activity.findViewById<TextView>(R.id.saveTextView).performClick()
            waitFor("the result") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            val result = shadowOf(activity).resultIntent
            assertEquals("edit", result.action)
            // The result extras are read by these literal names with default -2, so a missing key
            // shows up as -2 in the list and fails the comparison.
            assertEquals(listOf(7, 3, 10, 50, 550000), listOf("EDATA_ID", "EDATA_PERIOD", "EDATA_COUNT", "EDATA_ONCE_TIME", "EDATA_PRICE").map { result.getIntExtra(it, -2) })
            // The default -1 is returned when no int is stored under EDATA_DISCOUNT_PRICE.
            assertEquals(-1, result.getIntExtra("EDATA_DISCOUNT_PRICE", -1))
        }
    }

    @Test
    fun aConfirmedDeleteGoesBackWithTheId() {
        Robolectric.buildActivity(AddInstructorPriceActivity::class.java, editing()).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<TextView>(R.id.deleteButton).performClick()
            waitFor("the confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
            // The dialog has its own view with the deleteButton id, so it is looked up in the
            // dialog, not in the activity.
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.deleteButton).performClick()
            waitFor("the result") { activity.isFinishing }
            // Reads the action and the id together so one assertion checks both.
            assertEquals(listOf("delete", 7), shadowOf(activity).resultIntent.let { listOf(it.action, it.getIntExtra("EDATA_ID", -1)) })
        }
    }
}
