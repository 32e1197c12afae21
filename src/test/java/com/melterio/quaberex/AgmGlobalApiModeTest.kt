package com.melterio.quaberex

import app.quaberex.util.IntentExtras
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AgmGlobalApiModeTest {

    @Test
    fun aLocalApiModeMovesEveryBaseUrlAndProductionTakesThemBack() {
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
}
