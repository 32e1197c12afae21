/*
 * Opens EditInstructorCareerAndCurriculumActivity in curriculum mode as Kim Pro (member 9001), set
 * up by KimProSignedIn. The first test checks that the stored curriculum is shown, and that the
 * edited text is saved trimmed while the career is left unchanged. The second test stops the
 * server before saving and checks for the failure toast and that the screen stays open.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorCareer.view

import android.app.Activity
import android.content.Intent
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.editInstructor.KimProSignedIn
import com.melterio.quaberex.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class EditInstructorCareerAndCurriculumActivityTest : KimProSignedIn() {

    @Test
    fun theCurriculumIsShownAndSaved() {
        val intent = Intent(RuntimeEnvironment.getApplication(), EditInstructorCareerAndCurriculumActivity::class.java)
            .putExtra(EditInstructorCareerAndCurriculumActivity.EDATA_VIEW_TYPE, EditInstructorCareerAndCurriculumActivity.VIEW_TYPE_CURRICULUM)
        Robolectric.buildActivity(EditInstructorCareerAndCurriculumActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            assertEquals("커리큘럼", activity.binding.titleTextView.text.toString())
            // The edit is made only after the stored curriculum has loaded, so the load cannot
            // overwrite it.
            waitFor("the curriculum") { activity.binding.careerEditText.text.toString() == "4주 동안 기본기를 다집니다." }
            // Leading and trailing spaces are typed on purpose; the server must receive the text
            // without them.
            activity.binding.careerEditText.setText("  Short game in six weeks.  ")
            activity.binding.saveTextView.performClick()
            waitFor("the save") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        }
        assertEquals("Short game in six weeks.", kimPro().get("curriculum_text").asString)
        // The career field on the same entry must be untouched by a curriculum save.
        assertEquals("2015년부터 KPGA 정회원", kimPro().get("career").asString)
    }

    @Test
    fun aFailedSaveIsReportedAndTheScreenStaysOpen() {
        val intent = Intent(RuntimeEnvironment.getApplication(), EditInstructorCareerAndCurriculumActivity::class.java)
            .putExtra(EditInstructorCareerAndCurriculumActivity.EDATA_VIEW_TYPE, EditInstructorCareerAndCurriculumActivity.VIEW_TYPE_CURRICULUM)
        Robolectric.buildActivity(EditInstructorCareerAndCurriculumActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            waitFor("the curriculum") { activity.binding.careerEditText.text.toString() == "4주 동안 기본기를 다집니다." }
            // With the server stopped, the save request cannot reach it.
            server.stop() // the network drops before the save
            activity.binding.saveTextView.performClick()
            waitFor("the failure") { ShadowToast.getTextOfLatestToast() == "저장에 실패했습니다." }
            // A failed save must leave the activity open.
            assertFalse(activity.isFinishing)
        }
    }
}
