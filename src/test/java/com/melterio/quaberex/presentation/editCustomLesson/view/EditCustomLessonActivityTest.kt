package com.melterio.quaberex.presentation.editCustomLesson.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.customLesson
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class EditCustomLessonActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = startApi()
        signIn("test-user-7001")
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun anEditIsSavedKeepingTheChoicesNotChanged() {
        customLesson("Fix my slice", days = "화, 토")
        val lesson = server.collections.getValue("customLessons").single()
        val intent = Intent(RuntimeEnvironment.getApplication(), EditCustomLessonActivity::class.java)
            .putExtra(IntentExtras.EDATA_CUSTOM_LESSON_ID, lesson.get("id").asInt)
        Robolectric.buildActivity(EditCustomLessonActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val purpose = activity.findViewById<EditText>(R.id.purposeEditText)
            waitFor("the saved request") { purpose.text.toString() == "Fix my slice" }
            purpose.setText("Fix my hook")
            activity.findViewById<View>(R.id.editCustomLessonButton).performClick()
            waitFor("the edit saved") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertEquals(lesson.get("id").asInt, shadowOf(activity).resultIntent.getIntExtra(IntentExtras.EDATA_CUSTOM_LESSON_ID, 0))
            assertEquals("Fix my hook", lesson.get("title").asString)
            assertEquals("화, 토", lesson.get("possible_day").asString)
            assertEquals("30대", lesson.get("age").asString)
            assertEquals("1년 미만", lesson.get("score").asString)
        }
    }
}
