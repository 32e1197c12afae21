/*
 * Drives the instructor photo editor end to end under Robolectric, using the server and the
 * kimPro() record that the test inherits from KimProSignedIn. The first test goes through the add
 * tile, the gallery pick, the crop screen and the save. It answers each started activity through
 * the shadow's receiveResult, then reads the saved record back. The second test removes every
 * profile_imageN field before the screen opens and checks that both counters read zero.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorImage.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.quaberex.util.AppUtils
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.cropImage.view.CropImageActivity
import com.melterio.quaberex.presentation.editInstructor.KimProSignedIn
import com.melterio.quaberex.waitFor
import instructor.ui.InstructorImageAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class EditInstructorImageListActivityTest : KimProSignedIn() {

    @Test
    fun aPickedAndCroppedPhotoJoinsTheProfilePhotos() {
        // Granting the image permissions first lets the add tile go straight to the picker without
        // stopping at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*AppUtils.imagePermission)
        Robolectric.buildActivity(EditInstructorImageListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // The counter reads (1/10) once the seeded photo has loaded, so waiting for it makes
            // sure the list is built before the tile is looked up.
            waitFor("Kim Pro's photos") { activity.binding.totalImageCountTextView.text.toString() == "(1/10)" }
            // This is a lambda rather than a value, so each poll looks the holder up again; the
            // add tile sits at adapter position 0.
            val addTile = { activity.binding.imageRecyclerView.findViewHolderForAdapterPosition(0) as? InstructorImageAdapter.AddImageViewHolder }
            waitFor("the add tile") { addTile() != null }
            addTile()!!.addImageButton.performClick()

            val gallery = { shadowOf(activity).peekNextStartedActivityForResult() }
            waitFor("the gallery") { gallery() != null }
            val picked = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, picked.intent.action)
            shadowOf(activity).receiveResult(picked.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/picked/1")))

            // gallery() peeks at whatever activity is started next, so after the pick result the
            // same lambda now waits for the crop screen.
            waitFor("the crop screen") { gallery() != null }
            val crop = shadowOf(activity).nextStartedActivityForResult
            assertEquals(CropImageActivity::class.java.name, crop.intent.component?.className)
            assertEquals("image", crop.intent.getStringExtra("type"))
            shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra("type", "image")
                .putExtra("cropped_image_id", 41).putExtra("cropped_image_url", "${server.baseUrl}/media/cropped.jpg"))
            // Adding the cropped image moves the counter from (1/10) to (2/10).
            waitFor("the new photo counted") { activity.binding.totalImageCountTextView.text.toString() == "(2/10)" }

            activity.binding.saveContainer.performClick()
            waitFor("the save") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        }
        // The new photo lands in profile_image2, beside the seeded first one, while the thumbnail
        // keeps the seeded instructor-1.png.
        assertEquals("${server.baseUrl}/media/cropped.jpg", kimPro().get("profile_image2").asString)
        assertEquals("${server.baseUrl}/media/instructor-1.png", kimPro().get("profile_thumbnail").asString)
    }

    @Test
    fun anInstructorWithoutPhotosSeesEmptyPhotoLists() {
        (1..10).forEach { kimPro().remove("profile_image$it") }
        Robolectric.buildActivity(EditInstructorImageListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // Because profile_image1 through profile_image10 were removed above, the screen loads
            // no photos and the total reads (0/10).
            waitFor("the empty photo lists") { activity.binding.totalImageCountTextView.text.toString() == "(0/10)" }
            assertEquals("대표사진(0/1)", activity.binding.mainImageTitleTextView.text.toString())
        }
    }
}
