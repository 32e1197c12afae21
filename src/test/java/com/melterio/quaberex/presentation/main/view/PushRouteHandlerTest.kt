/*
 * Calls PushRouteHandler.route directly on a running ContainerActivity with a minimal push intent,
 * then inspects the next started activity. A signed-in member is sent to the shop detail with the
 * pushed shop id. With an empty stored member id, the handler is expected to start login and
 * finish the activity. Each test gets its own stub server and Koin container.
 */
package com.melterio.quaberex.presentation.main.view

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.repository.LoginRepository
import com.melterio.quaberex.AgmGlobal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer
import util.appModules

@RunWith(RobolectricTestRunner::class)
class PushRouteHandlerTest {

    private val server = ApiServer()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AgmGlobal.setAPIMode(server.start(0))
        stopKoin() // the app (AgmGlobal) has started its own Koin
        startKoin { androidContext(app); modules(appModules) }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Only the type and value extras are set, and no title or body is given.
     */
    private fun pushFor(type: String, value: String) = Intent()
        .putExtra(IntentExtras.FLAG_FCM_TYPE, type)
        .putExtra(IntentExtras.FLAG_FCM_VALUE, value)

    @Test
    fun shopPushOpensThatShopsDetail() {
        // Logs in through the repository against the stub and stores member id 7001, matching the
        // test user, before the activity is built.
        get<LoginRepository>(LoginRepository::class.java).loginWithKakao("test-user-7001").blockingGet()
        PreferenceHelper.setPreferenceString(app, IntentExtras.PREF_QUABEREX_MEMBER_ID, "7001")
        Robolectric.buildActivity(ContainerActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // Start-up may launch activities of its own, and clearing them leaves only the
            // handler's start to inspect.
            shadowOf(activity).clearNextStartedActivities()

            // The push type is passed both as the constructor argument and inside the intent.
            PushRouteHandler(activity, IntentExtras.FLAG_FCM_SHOP, pushFor(IntentExtras.FLAG_FCM_SHOP, "S100")).route()

            val next = shadowOf(activity).nextStartedActivity
            assertEquals(
                "com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity",
                next.component!!.className
            )
            // The pushed value must arrive as the shop id extra.
            assertEquals("S100", next.getStringExtra(IntentExtras.EDATA_SHOP_ID))
        }
    }

    @Test
    fun pushWithoutLoginGoesToLoginAndCloses() {
        // An empty stored member id stands for a signed-out user in this test.
        PreferenceHelper.setPreferenceString(app, IntentExtras.PREF_QUABEREX_MEMBER_ID, "")
        Robolectric.buildActivity(ContainerActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            shadowOf(activity).clearNextStartedActivities()

            PushRouteHandler(activity, IntentExtras.FLAG_FCM_SHOP, pushFor(IntentExtras.FLAG_FCM_SHOP, "S100")).route()

            assertEquals(
                "com.melterio.quaberex.presentation.login.view.LoginActivity",
                shadowOf(activity).nextStartedActivity.component!!.className
            )
            // isFinishing is true once finish has been called, so this checks that the handler
            // closes the container after starting login.
            assertTrue(activity.isFinishing)
        }
    }
}
