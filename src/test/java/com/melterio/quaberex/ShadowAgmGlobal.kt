package com.melterio.quaberex

import android.util.Log
import app.quaberex.util.IntentExtras
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * On a device the manifest's library providers (Firebase's and Facebook's start-up providers) run before
 * Application.onCreate and every start is a new process; Robolectric runs no provider first and keeps Koin's
 * global context across tests, and a JVM has no last-resort uncaught-exception handler. This shadow does that part of the device's start, then AgmGlobal's own onCreate.
 */
@Implements(AgmGlobal::class)
class ShadowAgmGlobal : ShadowApplication() {
    @RealObject
    private lateinit var app: AgmGlobal

    @Implementation
    protected fun onCreate() {
        // Android's own last-resort handler (RuntimeInit's); without one, Crashlytics' handler ends the JVM.
        // Every start is a new process: the previous tests' handlers are not kept.
        // An earlier start's AppsFlyer thread can fail while AgmGlobal.onCreate runs, after its crash handler is set and
        // before dropAppsFlyerFailures: the ErrorActivity that the crash handler opened for that failure is taken back here.
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            if (isAppsFlyerFailure(e)) peekNextStartedActivity()?.takeIf { it.getStringExtra(IntentExtras.EXTRA_ERROR_TEXT) == Log.getStackTraceString(e) }?.let { nextStartedActivity }
            else { System.err.println("uncaught in ${thread.name}: $e"); e.printStackTrace() }
        }
        stopKoin()
        // Robolectric binds no service by itself: Firebase sessions' lifecycle service is started and bound as on a device.
        @Suppress("UNCHECKED_CAST")
        val sessions = Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<android.app.Service>
        val service = org.robolectric.Robolectric.setupService(sessions)
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, sessions), service.onBind(android.content.Intent(app, sessions)))
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(app)
        // AppsFlyer's class that fails to initialise on a JVM fails here first, on this thread.
        runCatching { Class.forName("com.appsflyer.internal.AFc1fSDK", true, app.javaClass.classLoader) }
        reflector(AgmGlobalReflector::class.java, app).onCreate()
    }

    /** AppsFlyer's JVM-only failures are dropped from before its SDK starts, outside the crash handler onCreate has set. */
    @Implementation
    protected fun initAppsFlyer() {
        dropAppsFlyerFailures()
        reflector(AgmGlobalReflector::class.java, app).initAppsFlyer()
    }

    @ForType(AgmGlobal::class)
    interface AgmGlobalReflector {
        @Direct
        fun onCreate()

        @Direct
        fun initAppsFlyer()
    }
}
