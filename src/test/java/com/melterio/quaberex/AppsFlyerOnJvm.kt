package com.melterio.quaberex

/**
 * AppsFlyer's SDK cannot load its own code on a JVM: its event thread fails, which the app's crash
 * handler (AgmGlobal) would turn into ErrorActivity. A device runs it; under Robolectric that one
 * failure is dropped, every other uncaught exception still goes to the app's handler.
 */
fun dropAppsFlyerFailures() {
    val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { thread, e ->
        if (!isAppsFlyerFailure(e)) crashHandler?.uncaughtException(thread, e)
    }
}

/** AppsFlyer's failure on a JVM; its class-initialisation failures arrive wrapped (ExceptionInInitializerError): each cause is looked at. */
fun isAppsFlyerFailure(e: Throwable) = generateSequence(e) { it.cause }.any { it.stackTrace.firstOrNull()?.className?.startsWith("com.appsflyer.") == true }
