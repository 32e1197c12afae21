package app.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.binding.LayoutHideBookPopupBinding
import com.melterio.quaberex.R
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogSingleTest {

    /** The booking screens' hide popup, cancelable as they build it, closed with back. */
    @Test
    fun aCancelledViewDialogAnswersNo() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val popup = LayoutHideBookPopupBinding.inflate(activity.layoutInflater)
        val answer = DialogSingle.Builder(activity).view(popup.root).positiveButtonId(R.id.yesButtonOnDeletePopup)
            .negativeButtonId(R.id.noButtonOnDeletePopup).cancelable(true).build().test()
        ShadowDialog.getLatestDialog().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        answer.assertValue(false)
    }

    /** The same popup, its subscription disposed while it is shown (the screen's onDestroy). */
    @Test
    fun disposingTheAnswerDismissesTheDialog() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val popup = LayoutHideBookPopupBinding.inflate(activity.layoutInflater)
        val answer = DialogSingle.Builder(activity).view(popup.root).positiveButtonId(R.id.yesButtonOnDeletePopup)
            .negativeButtonId(R.id.noButtonOnDeletePopup).cancelable(true).build().test()
        answer.dispose()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
