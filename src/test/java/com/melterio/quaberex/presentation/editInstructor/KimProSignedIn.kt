package com.melterio.quaberex.presentation.editInstructor

import com.google.gson.JsonObject
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import stubs.api.ApiServer

/** The instructor-edit screens' set-up: Kim Pro (member 9001, instructor 1) signed in on the API stand-in; the app stopped after. */
abstract class KimProSignedIn {

    protected lateinit var server: ApiServer

    @Before
    fun signInAsKimPro() {
        server = startApi()
        signIn("9001")
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    /** Kim Pro's instructor entry as the stand-in holds it. */
    protected fun kimPro(): JsonObject = server.collections.getValue("instructors").first { it.get("mem_id").asString == "9001" }
}
