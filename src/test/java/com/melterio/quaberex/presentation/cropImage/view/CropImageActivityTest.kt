/*
 * Tests the crop screen's upload path against a local API server. openCrop writes a 200×100 green
 * PNG to the cache, opens the activity with its file URI and type "image", waits until the cropper
 * yields a bitmap, and runs the test's block while the activity is alive. One test signs in first
 * and checks the result intent. The other taps crop while signed out, waits for the failure toast,
 * signs in and taps again, which shows that a failed upload leaves the button usable.
 */
package com.melterio.quaberex.presentation.cropImage.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class CropImageActivityTest {

    /**
     * Each test assigns this as its first step, and stopApp needs it set.
     */
    private lateinit var server: stubs.api.ApiServer

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    /** Opened as the image list opens it after the gallery pick, with the picked image loaded. */
    private fun openCrop(block: (CropImageActivity) -> Unit) {
        // The cropper asks the GPU (EGL, native, absent on the JVM) for its largest texture once: the
        // answer a device without a GPU limit would give, its own 2048, is filled in beforehand.
        Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 2048)
        val app = RuntimeEnvironment.getApplication()
        val picked = File(app.cacheDir, "picked.png").apply {
            // A 200×100 ARGB bitmap filled with green; the quality value 100 does not affect PNG,
            // which is lossless.
            outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The activity reads the extras "uri" and "type", and "type" comes back unchanged in the
        // result, as the second test asserts.
        val intent = Intent(app, CropImageActivity::class.java).putExtra("uri", Uri.fromFile(picked)).putExtra("type", "image")
        Robolectric.buildActivity(CropImageActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            // getCroppedImage is null until the picked bitmap is in the view, so a non-null crop
            // means the image is ready.
            waitFor("the picked image") { activity.binding.cropImageView.getCroppedImage() != null }
            block(activity)
        }
    }

    @Test
    fun afterAFailedUploadCropWorksAgain() {
        server = startApi()
        openCrop { activity ->
            // Signed out: the stand-in refuses the upload.
            activity.binding.cropButton.performClick()
            // The toast text must match exactly and must be the most recent toast.
            waitFor("the failure told") { ShadowToast.getTextOfLatestToast() == "이미지 업로드 실패" }
            // Signing in while the activity stays open lets the second tap succeed without
            // reopening the screen.
            signIn("9001")
            activity.binding.cropButton.performClick()
            waitFor("the upload") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        }
    }

    @Test
    fun theCroppedImageIsUploadedAndItsAddressReturned() {
        server = startApi()
        signIn("9001")
        openCrop { activity ->
            activity.binding.cropButton.performClick()
            waitFor("the upload") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            val result = shadowOf(activity).resultIntent
            assertEquals("image", result.getStringExtra("type"))
            // The id defaults to 0 when it is missing, so a value above 0 proves the server
            // returned one.
            assertTrue(result.getIntExtra("cropped_image_id", 0) > 0)
            assertTrue(result.getStringExtra("cropped_image_url")!!.startsWith("http://127.0.0.1:"))
        }
    }
}
