package app.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.binding.LayoutHideBookPopupBinding
import com.melterio.quaberex.R
import io.reactivex.observers.TestObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogSingleTest {

    /** The booking screens' hide popup, cancelable as they build it, shown and subscribed. */
    private fun hidePopupAnswer(): TestObserver<Boolean> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val popup = LayoutHideBookPopupBinding.inflate(activity.layoutInflater)
        return DialogSingle.Builder(activity).view(popup.root).positiveButtonId(R.id.yesButtonOnDeletePopup)
            .negativeButtonId(R.id.noButtonOnDeletePopup).cancelable(true).build().test()
    }

    /** The hide popup closed with back. */
    @Test
    fun aCancelledViewDialogAnswersNo() {
        val answer = hidePopupAnswer()
        ShadowDialog.getLatestDialog().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        answer.assertValue(false)
    }

    /** The same popup, its subscription disposed while it is shown (the screen's onDestroy). */
    @Test
    fun disposingTheAnswerDismissesTheDialog() {
        val answer = hidePopupAnswer()
        answer.dispose()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /** The plain alert (texts, no view) on a high-density phone is as wide as the view dialog, 312 dp. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun thePlainAlertIsSizedInDp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        DialogSingle(activity, "예", "아니오", "삭제", "삭제하시겠습니까?", true).test()
        assertEquals(312 * 3, ShadowDialog.getLatestDialog().window!!.attributes.width)
    }
}
