/*
 * Checks that picking the lesson choice on the onboarding screen starts ContainerActivity on the
 * lesson tab. Before the activity is built, the test starts the API, drops AppsFlyer failures and
 * signs in. It then clicks the lesson container and polls for the intent the activity starts.
 * stopApp clears Koin after each test.
 */
package com.melterio.quaberex.presentation.onBoardingV2.view

import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.dropAppsFlyerFailures
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class OnBoardingV2ActivityTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun lessonChoiceOpensTheContainerOnTheLessonTab() {
        val server = startApi()
        dropAppsFlyerFailures()
        signIn("test-user-7101")
        Robolectric.buildActivity(OnBoardingV2Activity::class.java).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<android.view.View>(R.id.lessonContainer).performClick()
            var next: android.content.Intent? = null
            // The next activity starts asynchronously. Robolectric's nextStartedActivity removes
            // the intent from its queue, so the intent is kept in next the first time it is
            // non-null.
            waitFor("the container") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
            // The target class is compared by its name string, so this file needs no import of
            // ContainerActivity.
            assertEquals("com.melterio.quaberex.presentation.main.view.ContainerActivity", next!!.component!!.className)
            // The tab travels as the EDATA_VIEW_TYPE string extra, so matching VIEW_TYPE_LESSON
            // shows that the lesson tab was asked for.
            assertEquals(IntentExtras.VIEW_TYPE_LESSON, next!!.getStringExtra(IntentExtras.EDATA_VIEW_TYPE))
        }
        server.stop()
    }
}
