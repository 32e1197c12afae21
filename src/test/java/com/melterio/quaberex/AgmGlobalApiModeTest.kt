/*
 * Checks AgmGlobal.setAPIMode: a local base URL moves every API, image and chat base URL onto it,
 * and the production mode puts back the production hosts. A second test saves a mode in
 * preferences and runs the application's onCreate again. It checks that the saved mode is read,
 * the open count rises and the notification channels exist.
 */
package com.melterio.quaberex

import android.app.NotificationManager
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AgmGlobalApiModeTest {

    @Test
    fun aLocalApiModeMovesEveryBaseUrlAndProductionTakesThemBack() {
        // Each URL becomes the base with a trailing slash, plus api/ for the API and event
        // servers.
        AgmGlobal.setAPIMode("http://127.0.0.1:41234")
        assertEquals("http://127.0.0.1:41234/api/", AgmGlobal.API_SERVER_URL)
        assertEquals("http://127.0.0.1:41234/", AgmGlobal.API_SERVER_URL_V1)
        assertEquals("http://127.0.0.1:41234/", AgmGlobal.STATIC_IMAGE_URL)
        assertEquals("http://127.0.0.1:41234/", AgmGlobal.API_SENDBIRD_URL)
        assertEquals("http://127.0.0.1:41234/api/", AgmGlobal.API_QUABEREX_EVENT_URL)

        AgmGlobal.setAPIMode(IntentExtras.PREF_API_PRD)
        assertEquals("https://api.service.example/api/", AgmGlobal.API_SERVER_URL)
        assertEquals("https://static.service.example/", AgmGlobal.STATIC_IMAGE_URL)
    }

    @Test
    @Config(application = AgmGlobal::class)
    fun theNextStartReadsTheSavedApiModeCountsTheOpenAndMakesTheNotificationChannels() {
        val app = RuntimeEnvironment.getApplication() as AgmGlobal
        PreferenceHelper.setPreferenceString(app, IntentExtras.PREF_API_MODE, "http://127.0.0.1:41234")
        // Robolectric already ran onCreate once when it set up the application, so this second run
        // makes the open count 2.
        app.onCreate() // the app's next start, as a new process does it
        try {
            assertEquals("http://127.0.0.1:41234/api/", AgmGlobal.API_SERVER_URL)
            assertEquals(2, PreferenceHelper.getPreferenceInt(app, IntentExtras.PREF_APP_OPEN_COUNT, 0))
            val channels = app.getSystemService(NotificationManager::class.java).notificationChannels.map { it.id }
            assertTrue(channels.containsAll(listOf("QuaberexChannel", "QuaberexChatChannel")))
        } finally {
            // Stops the Koin that the second onCreate started, even when an assert fails.
            stopKoin()
        }
    }
}
