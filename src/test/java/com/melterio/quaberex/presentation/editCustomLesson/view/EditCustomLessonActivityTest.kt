/*
 * Opens EditCustomLessonActivity for a custom lesson that customLesson writes to the API server,
 * then saves from the screen and checks the server's stored record. Each test starts the server
 * and signs in test-user-7001 in @Before; Koin and the server are stopped in @After. The tests
 * cover an edit that changes only the purpose, adding and later deleting a video through the Album
 * provider, and the saving overlay staying up across a recreate while the server's lock holds the
 * request. The edit helper holds the shared open-wait-change-save-finish sequence.
 */
package com.melterio.quaberex.presentation.editCustomLesson.view

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.customLesson
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class EditCustomLessonActivityTest {

    /**
     * Assigned in startServer before each test.
     */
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
        // The age and score asserted at the end are not passed here, so they come from how
        // customLesson creates the lesson. The edit must leave them unchanged.
        customLesson("Fix my slice", days = "화, 토")
        // single fails unless exactly one lesson was stored.
        val lesson = server.collections.getValue("customLessons").single()
        val intent = Intent(RuntimeEnvironment.getApplication(), EditCustomLessonActivity::class.java)
            .putExtra(IntentExtras.EDATA_CUSTOM_LESSON_ID, lesson.get("id").asInt)
        Robolectric.buildActivity(EditCustomLessonActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val purpose = activity.findViewById<EditText>(R.id.purposeEditText)
            // The edit must start only after the saved purpose has loaded; otherwise the loaded
            // value could overwrite the change.
            waitFor("the saved request") { purpose.text.toString() == "Fix my slice" }
            purpose.setText("Fix my hook")
            activity.findViewById<View>(R.id.editCustomLessonButton).performClick()
            // The activity finishes only after the save returns. It then reports RESULT_OK with
            // the lesson's id.
            waitFor("the edit saved") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertEquals(lesson.get("id").asInt, shadowOf(activity).resultIntent.getIntExtra(IntentExtras.EDATA_CUSTOM_LESSON_ID, 0))
            // The lesson object was fetched before the edit, so these asserts rely on the server
            // updating that same object.
            assertEquals("Fix my hook", lesson.get("title").asString)
            assertEquals("화, 토", lesson.get("possible_day").asString)
            assertEquals("30대", lesson.get("age").asString)
            assertEquals("1년 미만", lesson.get("score").asString)
        }
    }

    /** The album as the picker answers it: its items are videos (their bytes registered with the resolver). */
    class Album : ContentProvider() {
        /**
         * getType is the only member with an effect: every uri reports video/mp4. The file
         * contents come from the input-stream supplier registered on the resolver in the video
         * test.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri) = "video/mp4"
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /**
     * Opens the editor for lessonId and waits for the seeded purpose, so it only suits lessons
     * created with that purpose. It then applies change, clicks save and returns once the activity
     * is finishing.
     */
    private fun edit(lessonId: Int, change: (EditCustomLessonActivity) -> Unit) {
        val intent = Intent(RuntimeEnvironment.getApplication(), EditCustomLessonActivity::class.java).putExtra(IntentExtras.EDATA_CUSTOM_LESSON_ID, lessonId)
        Robolectric.buildActivity(EditCustomLessonActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            waitFor("the saved request") { activity.findViewById<EditText>(R.id.purposeEditText).text.toString() == "Fix my slice" }
            change(activity)
            activity.findViewById<View>(R.id.editCustomLessonButton).performClick()
            waitFor("the edit saved") { activity.isFinishing }
        }
    }

    @Test
    fun aVideoAddedIsSavedShownOnTheNextEditAndDeletedThere() {
        customLesson("Fix my slice")
        val lesson = server.collections.getValue("customLessons").single()
        val app = RuntimeEnvironment.getApplication()
        // Each byte is its index cut to a byte, so 0 to 127 are followed by -128 upward; the
        // content can be recognised after upload.
        val swing = ByteArray(2048) { it.toByte() }
        // The authority must match the one in the content URI below.
        Robolectric.setupContentProvider(Album::class.java, "album.test")
        shadowOf(app.contentResolver).registerInputStreamSupplier(Uri.parse("content://album.test/swing.mp4")) { swing.inputStream() }
        // Grants the permissions AppUtils.getMediaPermission returns, so the activity holds them
        // when the add-video button is clicked.
        shadowOf(app).grantPermissions(*AppUtils.getMediaPermission())
        edit(lesson.get("id").asInt) { activity ->
            activity.findViewById<View>(R.id.addVideoButton).performClick()
            waitFor("the album") { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            // The picker must ask for any video type.
            assertEquals("video/*", picker.type)
            // Answers the pick as if the album had returned the registered swing.mp4 URI.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.parse("content://album.test/swing.mp4")))
            waitFor("the video shown") { activity.findViewById<View>(R.id.deleteVideoButton).isShown }
        }
        // handed out as an HLS playlist over the stored file
        assertEquals(swing.toList(), URL(lesson.get("original_video").asString.removeSuffix(".m3u8")).readBytes().toList())

        edit(lesson.get("id").asInt) { activity ->
            waitFor("the saved video shown") { activity.findViewById<View>(R.id.currentVideoImageView).isShown }
            // With a saved video, the add button stays hidden until the video is deleted.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.addVideoButton).visibility)
            activity.findViewById<View>(R.id.deleteVideoButton).performClick()
            waitFor("the video deleted") { activity.findViewById<View>(R.id.addVideoButton).isShown }
        }
        // Deleting in the second edit clears original_video on the server to JSON null.
        assertTrue(lesson.get("original_video").isJsonNull)
    }

    @Test
    fun theSavingShowsOnlyWhileAnEditIsSavedAlsoOnTheScreenMadeAgain() {
        customLesson("Fix my slice")
        val intent = Intent(RuntimeEnvironment.getApplication(), EditCustomLessonActivity::class.java)
            .putExtra(IntentExtras.EDATA_CUSTOM_LESSON_ID, server.collections.getValue("customLessons").single().get("id").asInt)
        Robolectric.buildActivity(EditCustomLessonActivity::class.java, intent).setup().use { controller ->
            waitFor("the saved request") { controller.get().findViewById<EditText>(R.id.purposeEditText).text.toString() == "Fix my slice" }
            // The progress overlay must be hidden before any save starts.
            assertEquals(View.GONE, controller.get().findViewById<View>(R.id.progressContainer).visibility)
            // The stand-in holds the edit until the screen has been turned.
            synchronized(server.lock) {
                controller.get().findViewById<View>(R.id.editCustomLessonButton).performClick()
                waitFor("the saving shown") { controller.get().findViewById<View>(R.id.progressContainer).isShown }
                // recreate builds a new activity instance, and controller.get() returns it
                // afterwards. The overlay still showing means the saving state outlives the old
                // instance.
                controller.recreate()
                assertTrue(controller.get().findViewById<View>(R.id.progressContainer).isShown)
            }
            // Once the lock is released the save completes, and the recreated activity is the one
            // that finishes.
            waitFor("the edit saved") { controller.get().isFinishing }
        }
    }
}
