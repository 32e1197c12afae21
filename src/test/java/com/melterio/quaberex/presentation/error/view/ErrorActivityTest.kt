/*
 * Feeds a crash to the default uncaught-exception handler that is in place once the app is set up.
 * It checks that the handler starts the error screen with the exception's message. It then opens
 * that screen and checks that its refresh button starts the launcher splash and finishes the
 * screen. Koin is stopped after the test so that the next application start can build its graph
 * again.
 */
package com.melterio.quaberex.presentation.error.view

import android.content.Intent
import android.view.View
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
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

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ErrorActivityTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun anUncaughtCrashOpensTheErrorScreenWhichRestartsTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val crash = IllegalStateException("boom")
        // The handler is called directly with a new, never-started thread, so no real thread dies
        // and the test stays on the main looper.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread("worker"), crash)

        // The start is recorded on the application's shadow, so it is read from there and not from
        // any activity.
        val error = shadowOf(app).nextStartedActivity
        assertEquals(ErrorActivity::class.java.name, error.component!!.className)
        assertTrue(error.getStringExtra(IntentExtras.EXTRA_ERROR_TEXT)!!.contains("boom"))

        Robolectric.buildActivity(ErrorActivity::class.java, error).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<View>(R.id.refreshButton).performClick()
            val restart = shadowOf(activity).nextStartedActivity
            // The splash class is compared by its name string.
            assertEquals("com.melterio.quaberex.presentation.splash.view.SplashActivity", restart.component!!.className)
            assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER))
            assertTrue(activity.isFinishing)
        }
    }
}
