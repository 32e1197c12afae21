/*
 * Drives the simple-profile screen under Robolectric against a local API server, with a member
 * signed in before the test and Koin stopped before the server afterwards. The test opens the
 * activity with an empty current profile image, waits for the icon list, the background colours
 * and the decoded row images, picks the first icon and saves. It reads the member's profile image
 * through MemberRepository before and after, so the upload is confirmed on the server and not only
 * by the activity finishing.
 */
package com.melterio.quaberex.presentation.createSimpleProfile.view

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.MemberRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.rowView
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class CreateSimpleProfileActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /**
     * Resolves MemberRepository from Koin's global context and blocks until the member info
     * arrives, so it only works between setUp and stopApp while Koin is running.
     */
    private fun profileImage() = GlobalContext.get().get<MemberRepository>().getMemberInfo().blockingGet().profile_image

    @Test
    fun aPickedIconIsUploadedAsTheProfilePhoto() {
        // as SettingActivity starts it: the current profile image, none yet
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), CreateSimpleProfileActivity::class.java)
            .putExtra(IntentExtras.EDATA_MEMBER_PROFILE, "")
        assertNull(profileImage())
        Robolectric.buildActivity(CreateSimpleProfileActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val icons = activity.findViewById<RecyclerView>(R.id.iconRecyclerView)
            // Icons come through the adapter and colours through the view model, and both load
            // asynchronously; the test expects exactly two of each.
            waitFor("the icons") { icons.adapter!!.itemCount == 2 }
            waitFor("the background colours") { activity.viewModel.backgroundListLiveData.value?.size == 2 }
            // Both rows' ImageViews must hold drawables before the click, so the tap acts on fully
            // bound rows.
            waitFor("the icons shown") { (0..1).all { icons.rowView<ImageView>(it, R.id.iconImageView).drawable != null } }
            icons.rowView<View>(0, R.id.container).performClick()
            waitFor("the picked icon shown") { activity.findViewById<ImageView>(R.id.simpleProfileIconImageView).drawable != null }
            // picking an icon first fills in the first background colour
            assertEquals("FFCC00", activity.viewModel.selectedBackgroundLiveData.value)
            activity.findViewById<View>(R.id.saveImageButton).performClick()
            // Saving uploads and then finishes the activity, so isFinishing is the signal that the
            // upload has returned.
            waitFor("the upload") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        }
        // This runs after use has closed the controller and reads the member again from the
        // server, so a non-null image proves the save reached it.
        assertNotNull(profileImage())
    }
}
