/*
 * Tests the scorecard upload screen. Gallery answers queries with a single DATA row: the
 * cache-directory file named by the URI's last path segment, so picked content URIs resolve to
 * files the test wrote. The upload tests sign in, register Gallery, write the cards, and wait for
 * the notice as a sign the screen has loaded. They then tap upload and answer the picker with a
 * result. The server's "fileSets" collection and the percent text show what arrived. The server is
 * a field, started for each test and stopped with Koin after it.
 */
package com.melterio.quaberex.presentation.uploadScoreList.view

import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class UploadScoreListActivityTest {

    private val server = startApi()

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /** The gallery as the picker answers it: content URIs whose rows carry the file path. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * The projection is ignored, and any URI maps to the cache directory plus its last
         * segment; a URI ending in card2.jpg, for example, gives that file's path. This needs the
         * provider's context, which is non-null once the provider is registered.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(File(context!!.cacheDir, uri.lastPathSegment!!).path)) }
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun twoPickedScorecardsAreUploadedAsOneSet() {
        signIn()
        Robolectric.buildActivity(UploadScoreListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // Registered under "gallery.test", the authority that the card URIs use.
            Robolectric.setupContentProvider(Gallery::class.java, "gallery.test")
            // Each card holds 512 bytes filled with its own number, so the two files differ.
            val cards = (1..2).map { n -> File(activity.cacheDir, "card$n.jpg").writeBytes(ByteArray(512) { n.toByte() }); Uri.parse("content://gallery.test/card$n.jpg") }
            waitFor("the notice") { activity.findViewById<TextView>(R.id.noticeTextView).text.toString() == "스코어카드 사진을 선명하게 찍어 올려 주세요." }
            activity.findViewById<View>(R.id.uploadButton).performClick()
            waitFor("the picker") { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            // Both picks come back as ClipData, a first item and an added second, in the form a
            // multi-select picker returns.
            val picked = Intent().apply { clipData = ClipData.newRawUri("", cards[0]).apply { addItem(ClipData.Item(cards[1])) } }
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked)
            // "100% (2/2)" means both of the two files were received.
            waitFor("both received") { activity.findViewById<TextView>(R.id.percentTextView).text.toString() == "100% (2/2)" }
            // single() fails unless exactly one set was created for both files.
            val set = server.collections.getValue("fileSets").single()
            assertEquals(2, set.get("total").asInt)
            assertEquals(2, set.getAsJsonArray("files").size())
        }
    }

    @Test
    fun aFailedStartOfTheSetIsToldAndTheButtonFreed() {
        signIn()
        Robolectric.buildActivity(UploadScoreListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            Robolectric.setupContentProvider(Gallery::class.java, "gallery.test")
            File(activity.cacheDir, "card1.jpg").writeBytes(ByteArray(512))
            waitFor("the notice") { activity.findViewById<TextView>(R.id.noticeTextView).text.isNotEmpty() }
            // The server is stopped after the screen has loaded but before the upload, so starting
            // the set fails.
            server.stop() // the network is down
            activity.findViewById<View>(R.id.uploadButton).performClick()
            waitFor("the picker") { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            // A single pick is returned through the intent's data rather than ClipData.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gallery.test/card1.jpg")))
            waitFor("the failure told") { ShadowToast.getTextOfLatestToast() != null }
            // After the failure, the loading image is hidden and the button is enabled again, so
            // the user can pick once more.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.loadingImageView).visibility)
            assertTrue(activity.findViewById<View>(R.id.uploadButton).isEnabled)
        }
    }

    @Test
    fun theShareButtonOffersTheAppsLinkToTheSharingApps() {
        // No sign-in is done here, as sharing needs none.
        Robolectric.buildActivity(UploadScoreListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<View>(R.id.shareButton).performClick()
            waitFor("the chooser") { shadowOf(activity).peekNextStartedActivity() != null }
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("text/plain", send.type)
            // Only the ending is checked, so the text may carry other words before the app's link.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://share.example/app"))
        }
    }
}
