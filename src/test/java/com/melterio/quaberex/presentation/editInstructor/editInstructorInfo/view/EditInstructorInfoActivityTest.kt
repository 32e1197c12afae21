/*
 * Opens the instructor info editor over the seeded instructor, changes or clears the name, and
 * presses save. A valid name finishes the screen with RESULT_OK and reaches the stored record. An
 * empty name is stopped with a toast and leaves the stored name as it was.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorInfo.view

import android.app.Activity
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.editInstructor.KimProSignedIn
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
class EditInstructorInfoActivityTest : KimProSignedIn() {

    @Test
    fun theEditedInfoIsSavedInTheFormTheScreenReadsBack() {
        Robolectric.buildActivity(EditInstructorInfoActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // The name field fills from the server asynchronously, so an edit made before the
            // seeded name appears would be overwritten by the load.
            waitFor("Kim Pro's info") { activity.binding.nameEditText.text.toString() == "Kim Pro" }
            activity.binding.nameEditText.setText("Kim Hyun Pro")
            activity.binding.saveTextView.performClick()
            waitFor("the save") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        }
        assertEquals("Kim Hyun Pro", kimPro().get("name").asString)
        // The screen shows the sex it reads as M/F: it is sent back in that form.
        assertEquals("M", kimPro().get("sex").asString)
    }

    @Test
    fun anEmptyNameIsRefused() {
        Robolectric.buildActivity(EditInstructorInfoActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            waitFor("Kim Pro's info") { activity.binding.nameEditText.text.toString() == "Kim Pro" }
            activity.binding.nameEditText.setText("")
            activity.binding.saveTextView.performClick()
            // The toast asks for a name, and the check that follows shows that nothing was sent to
            // the server.
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "이름을 입력해주세요" }
            assertEquals("Kim Pro", kimPro().get("name").asString)
        }
    }
}
