/*
 * Checks that the invitation screen, opened by a signed-in user against the stub API, shows the
 * code INV7001. Tapping the copy text must put that code on the clipboard. The server and Koin are
 * reset around each test.
 */
package com.melterio.quaberex.presentation.instructorInvitation.view

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class InstructorInvitationActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun myInvitationCodeShowsAndIsCopied() {
        Robolectric.buildActivity(InstructorInvitationActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            waitFor("my code") { activity.findViewById<TextView>(R.id.invitationCodeTextView).text.toString() == "INV7001" }
            activity.findViewById<View>(R.id.copyCodeTextView).performClick()
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The copy is awaited because the clip stays null until the click has been handled.
            waitFor("the copy") { clipboard.primaryClip != null }
            // Only the first clip item is read, and its text must equal the shown code.
            assertEquals("INV7001", clipboard.primaryClip!!.getItemAt(0).text.toString())
        }
    }
}
