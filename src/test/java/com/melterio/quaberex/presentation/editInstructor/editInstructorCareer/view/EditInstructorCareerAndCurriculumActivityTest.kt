package com.melterio.quaberex.presentation.editInstructor.editInstructorCareer.view

import android.app.Activity
import android.content.Intent
import com.melterio.quaberex.AgmGlobal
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class EditInstructorCareerAndCurriculumActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    private fun kimPro() = server.collections.getValue("instructors").first { it.get("mem_id").asString == "9001" }

    @Test
    fun theCurriculumIsShownAndSaved() {
        server = startApi()
        signIn("9001")
        val intent = Intent(RuntimeEnvironment.getApplication(), EditInstructorCareerAndCurriculumActivity::class.java)
            .putExtra(EditInstructorCareerAndCurriculumActivity.EDATA_VIEW_TYPE, EditInstructorCareerAndCurriculumActivity.VIEW_TYPE_CURRICULUM)
        Robolectric.buildActivity(EditInstructorCareerAndCurriculumActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            assertEquals("커리큘럼", activity.binding.titleTextView.text.toString())
            waitFor("the curriculum") { activity.binding.careerEditText.text.toString() == "Basics in four weeks." }
            activity.binding.careerEditText.setText("  Short game in six weeks.  ")
            activity.binding.saveTextView.performClick()
            waitFor("the save") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        }
        assertEquals("Short game in six weeks.", kimPro().get("curriculum_text").asString)
        assertEquals("KPGA member since 2015", kimPro().get("career").asString)
    }
}
