/*
 * Runs the real ContainerActivity with the stub API server, started from an intent shaped like the
 * splash screen's. The tests drive the bottom navigation and check which tab fragment is added and
 * visible. They also check that a signed-out user is sent to login instead of the community tab,
 * and that push extras in the start intent lead to the shop detail screen. Signing in happens
 * before the activity is built, and the signed-out test skips it.
 */
package com.melterio.quaberex.presentation.main.view

import android.content.Intent
import android.view.View
import app.quaberex.util.IntentExtras
import app.quaberex.util.MainTab
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.dropAppsFlyerFailures
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.api.ApiServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ContainerActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = startApi()
        // Runs once per test, right after the server starts.
        dropAppsFlyerFailures()
    }

    @After
    fun stopApp() {
        // Koin is stopped first so the next test's application can start its own container.
        stopKoin()
        server.stop()
    }

    /** As BannerSplashActivity starts it: the push extras always present, the type FLAG_FCM_APP when none. */
    private fun fromSplash() = Intent()
        .putExtra(IntentExtras.FLAG_FCM_TYPE, IntentExtras.FLAG_FCM_APP)
        .putExtra(IntentExtras.FLAG_FCM_TITLE, "").putExtra(IntentExtras.FLAG_FCM_BODY, "").putExtra(IntentExtras.FLAG_FCM_VALUE, "")

    /** A view of the container's bottom navigation (the map tab's layout reuses some of its ids). */
    private fun nav(activity: ContainerActivity, id: Int): View =
        activity.findViewById<View>(R.id.bottomNavigation).findViewById(id)

    /**
     * A tab counts as shown only if its fragment exists, is added and is not hidden. A null
     * fragment gives null, which == true turns into false.
     */
    private fun shown(activity: ContainerActivity, tab: MainTab) =
        activity.getFragmentForViewType(tab)?.let { it.isAdded && !it.isHidden } == true

    @Test
    fun bottomNavigationSwitchesTheTabs() {
        signIn("test-user-9001")
        Robolectric.buildActivity(ContainerActivity::class.java, fromSplash()).setup().use { controller ->
            val activity = controller.get()
            waitFor("the home tab") { shown(activity, MainTab.VIEW_TYPE_HOME) }
            // The selected state lives on the icon views and is checked alongside fragment
            // visibility.
            assertTrue(nav(activity, R.id.homeImageView).isSelected)

            nav(activity, R.id.communityContainer).performClick()
            waitFor("the community tab") { shown(activity, MainTab.VIEW_TYPE_COMMUNITY) }
            assertTrue(nav(activity, R.id.communityImageView).isSelected)
            // Switching hides the previous tab's fragment and clears its icon's selected state.
            assertFalse(shown(activity, MainTab.VIEW_TYPE_HOME))
            assertFalse(nav(activity, R.id.homeImageView).isSelected)

            nav(activity, R.id.homeContainer).performClick()
            waitFor("the home tab again") { shown(activity, MainTab.VIEW_TYPE_HOME) }
            // Going back to home must hide the community fragment again.
            assertFalse(shown(activity, MainTab.VIEW_TYPE_COMMUNITY))
        }
    }

    @Test
    fun communityTabAsksASignedOutUserToLogIn() {
        Robolectric.buildActivity(ContainerActivity::class.java, fromSplash()).setup().use { controller ->
            val activity = controller.get()
            // Clears any starts queued during launch, so the next intent seen comes from the
            // click.
            shadowOf(activity).clearNextStartedActivities()
            nav(activity, R.id.communityContainer).performClick()
            var next: Intent? = null
            // The intent is captured inside the poll because nextStartedActivity removes it, and a
            // second read would not return it.
            waitFor("the login") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
            assertEquals("com.melterio.quaberex.presentation.login.view.LoginActivity", next!!.component!!.className)
            // The community fragment must not be shown while the user is sent to login.
            assertFalse(shown(activity, MainTab.VIEW_TYPE_COMMUNITY))
        }
    }

    /** A tapped push reaches the container as extras and opens its screen through PushRouteHandler. */
    @Test
    fun tappedShopPushOpensThatShop() {
        signIn("test-user-9001")
        // These extras replace the splash defaults under the same keys, setting the shop type,
        // value S100 and a title and body.
        Robolectric.buildActivity(ContainerActivity::class.java, fromSplash()
            .putExtra(IntentExtras.FLAG_FCM_TYPE, IntentExtras.FLAG_FCM_SHOP).putExtra(IntentExtras.FLAG_FCM_VALUE, "S100")
            .putExtra(IntentExtras.FLAG_FCM_TITLE, "오늘의 할인").putExtra(IntentExtras.FLAG_FCM_BODY, "강남 스크린골프")).setup().use { controller ->
            val activity = controller.get()
            var next: Intent? = null
            waitFor("the shop detail") {
                // Each poll idles the main looper for 100 ms so delayed posts along the push route
                // can run.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                // Drains every queued start and keeps the first shop-detail intent, since other
                // activities may be started before it.
                generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull {
                    it.component?.className == "com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity" }?.also { next = it } != null
            }
            // The push value must reach the shop screen as its shop id extra.
            assertEquals("S100", next!!.getStringExtra(IntentExtras.EDATA_SHOP_ID))
        }
    }
}
