/*
 * Checks that the media viewer opens at the chosen photo and closes when it is given no photos.
 * Each start intent comes from calling MediaActivity.startActivity itself and catching what it
 * started on the application. That intent then goes through a Parcel and back, so the activity
 * reads extras that were really written out and read in again rather than the in-memory objects.
 */
package com.melterio.quaberex.presentation.media.view

import android.content.Intent
import android.os.Parcel
import android.widget.TextView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Type
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
class MediaActivityTest {

    @After
    fun stopApp() { stopKoin() }

    /** The intent MediaActivity.startActivity sends, as the photo previews call it. */
    private fun startIntent(items: List<RemotePostMediaItem>, position: Int): Intent {
        val app = RuntimeEnvironment.getApplication()
        MediaActivity.startActivity(app, items, position)
        // the system hands the intent over parcelled
        val parcel = Parcel.obtain()
        // nextStartedActivity is the intent startActivity just issued; writing it out exercises
        // how the media items are parcelled.
        shadowOf(app).nextStartedActivity!!.writeToParcel(parcel, 0)
        // Rewinds to the start so createFromParcel reads from the first byte written.
        parcel.setDataPosition(0)
        // The parcel is recycled only after the copy is built from it.
        return Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun thePagerOpensAtThePickedPhotoWithItsCounter() {
        val photos = listOf(RemotePostMediaItem(Type.IMAGE, image = "a.png"), RemotePostMediaItem(Type.IMAGE, image = "b.png"))
        Robolectric.buildActivity(MediaActivity::class.java, startIntent(photos, 1)).setup().use { controller ->
            val activity = controller.get()
            assertFalse(activity.isFinishing)
            // Position 1 is the second of two photos, shown 1-based as "2" beside the total "/2".
            assertEquals("2", activity.findViewById<TextView>(R.id.currentPhotoPositionTextView).text.toString())
            assertEquals("/2", activity.findViewById<TextView>(R.id.totalPhotoPositionTextView).text.toString())
        }
    }

    @Test
    fun anEmptyListClosesTheScreen() {
        // An empty list with position 0 makes the activity finish during setup, before any page is
        // shown.
        Robolectric.buildActivity(MediaActivity::class.java, startIntent(emptyList(), 0)).setup().use { controller ->
            assertTrue(controller.get().isFinishing)
        }
    }
}
