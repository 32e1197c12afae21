/*
 * Checks the review bottom sheet's low-rating path. A rating of 2 shows the reason area and hides
 * the positive-review button. Posting without a reason shows a toast and keeps the sheet open,
 * while posting with a reason closes it without calling the callback given to init.
 */
package app.marker

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.melterio.quaberex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import per.wsj.library.AndRatingBar

@RunWith(RobolectricTestRunner::class)
class ReviewBottomSheetTest {

    /**
     * Polls for up to five seconds, running pending main-looper tasks every 20 ms, for UI changes
     * that happen after the triggering call.
     */
    private fun settle(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aLowRatingNeedsAReasonBeforeTheSheetCloses() {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            var askedForStoreReview = false
            // The init callback only sets a flag, so the final assertion can show that the
            // low-rating path never invokes it.
            val sheet = ReviewBottomSheet().apply { init { askedForStoreReview = true } }
            sheet.show(activity.supportFragmentManager, "in_app_rating")
            // show commits the fragment asynchronously, and idling the main looper creates the
            // dialog before sheet.dialog is read.
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = sheet.dialog!!

            dialog.findViewById<AndRatingBar>(R.id.rating).setRating(2f)
            settle { dialog.findViewById<View>(R.id.linear).visibility == View.VISIBLE }
            assertEquals(View.GONE, dialog.findViewById<View>(R.id.btnPostPositiveReview).visibility)

            dialog.findViewById<View>(R.id.btnPostNegativeReview).performClick()
            settle { ShadowToast.getTextOfLatestToast() == "불편하셨던 점을 알려주세요!" }
            assertEquals("불편하셨던 점을 알려주세요!", ShadowToast.getTextOfLatestToast())
            assertTrue(dialog.isShowing)

            dialog.findViewById<EditText>(R.id.edRatingTxt).setText("예약 화면이 느려요")
            dialog.findViewById<View>(R.id.btnPostNegativeReview).performClick()
            settle { !dialog.isShowing }
            assertFalse(dialog.isShowing)
            assertFalse(askedForStoreReview)
        }
    }
}
