/*
 * Opens EditInstructorAddressActivity as Kim Pro (member 9001), set up by KimProSignedIn. The
 * first test takes a new address from the search screen's result, adds a detail line, saves, and
 * checks both fields on the server's instructor entry. The second test clears the address and
 * checks that saving is refused with a toast while the screen stays open.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorAddress.view

import android.app.Activity
import android.content.Intent
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.editInstructor.KimProSignedIn
import com.melterio.quaberex.presentation.getAddressWebView.view.GetAddressWebViewActivity
import com.melterio.quaberex.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class EditInstructorAddressActivityTest : KimProSignedIn() {

    @Test
    fun theAddressFoundBySearchIsSaved() {
        Robolectric.buildActivity(EditInstructorAddressActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // Waits until the address stored on the server is shown, so later changes are not
            // overwritten by the load.
            waitFor("the stored address") { activity.binding.addressTextView.text.toString() == "Seoul Gangnam-gu Daechi-ro 100" }
            activity.binding.addressButton.performClick()
            waitFor("the search") { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val search = shadowOf(activity).nextStartedActivityForResult
            assertEquals(GetAddressWebViewActivity::class.java.name, search.intent.component?.className)
            // Delivers the search result as GetAddressWebViewActivity would, with the address
            // under the "address" extra.
            shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("address", "서울 강남구 테헤란로 152"))
            // A newly picked address leaves the detail field empty.
            assertEquals("", activity.binding.detailAddressTextView.text.toString())
            activity.binding.detailAddressTextView.setText("3층")
            activity.binding.saveTextView.performClick()
            waitFor("the save") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        }
        // kimPro() reads the server's entry after the screen has closed, so both saved values must
        // already be stored.
        assertEquals(listOf("서울 강남구 테헤란로 152", "3층"), listOf(kimPro().get("address").asString, kimPro().get("address_detail").asString))
    }

    @Test
    fun noAddressIsRefused() {
        Robolectric.buildActivity(EditInstructorAddressActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            waitFor("the stored address") { activity.binding.addressTextView.text.isNotEmpty() }
            // Only the address is emptied; the refusal must come from the save click, not from the
            // load.
            activity.binding.addressTextView.setText("")
            activity.binding.saveTextView.performClick()
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "주소를 입력해주세요." }
            // A refused save must not close the screen.
            assertEquals(false, activity.isFinishing)
        }
    }
}
