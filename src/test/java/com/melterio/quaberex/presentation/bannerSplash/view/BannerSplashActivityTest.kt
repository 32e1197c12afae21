/*
 * Checks where the splash banner screen sends the user on start (login, the main container, the
 * forced update screen or a shop detail) and what it does when the server cannot be reached. setUp
 * starts the stub API and sets the app's version name, which a test may change before launching.
 * nextFrom starts the splash, records its controller in splashes and waits for the intent it
 * starts next. stopApp closes every started splash before the container and server stop.
 */
package com.melterio.quaberex.presentation.bannerSplash.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class BannerSplashActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = startApi()
        // The default version name for every test; the update test sets a lower one before
        // launching.
        setAppVersion("4.1.7") // the stand-in's latest version
    }

    /** The splashes started; each is closed after the test: one left open routes once more later, into the next test. */
    private val splashes = mutableListOf<ActivityController<BannerSplashActivity>>()

    @After
    fun stopApp() {
        splashes.forEach { it.close() }
        stopKoin()
        server.stop()
    }

    private fun setAppVersion(name: String) {
        val app = RuntimeEnvironment.getApplication()
        // Writes the version name into Robolectric's package manager, where the app reads its own
        // package info.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = name
    }

    /** Starts the splash banner as SplashActivity does and waits for the screen it goes on to. */
    private fun nextFrom(launch: Intent): Pair<Activity, Intent> {
        val activity = Robolectric.buildActivity(BannerSplashActivity::class.java, launch).also { splashes += it }.setup().get()
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in next on the
        // poll that finds it.
        waitFor("the splash to move on") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        // Cannot be null once the wait has passed.
        return activity to next!!
    }

    @Test
    fun signedOutUserGoesToLoginForSignUp() {
        val (splash, next) = nextFrom(Intent())
        assertEquals("com.melterio.quaberex.presentation.login.view.LoginActivity", next.component!!.className)
        // The login intent carries the sign-up flag because no one is signed in.
        assertTrue(next.getBooleanExtra(IntentExtras.FLAG_NEED_START_SIGN_UP, false))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun signedInUserGoesToContainerWithThePushExtras() {
        signIn()
        val (splash, next) = nextFrom(Intent()
            .putExtra(IntentExtras.FLAG_FCM_TYPE, IntentExtras.FLAG_FCM_BOOK)
            .putExtra(IntentExtras.FLAG_FCM_VALUE, "42"))
        assertEquals("com.melterio.quaberex.presentation.main.view.ContainerActivity", next.component!!.className)
        assertEquals(IntentExtras.FLAG_FCM_BOOK, next.getStringExtra(IntentExtras.FLAG_FCM_TYPE))
        assertEquals("42", next.getStringExtra(IntentExtras.FLAG_FCM_VALUE))
        // No title extra was given at launch, yet the container intent carries an empty title.
        assertEquals("", next.getStringExtra(IntentExtras.FLAG_FCM_TITLE))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun versionBelowTheMinimumForcesTheUpdateScreen() {
        // A version lower than the one setUp sets; the update screen takes the place of login.
        setAppVersion("3.9.0")
        val (splash, next) = nextFrom(Intent())
        assertEquals("com.melterio.quaberex.presentation.update.view.UpdateActivity", next.component!!.className)
        assertTrue(splash.isFinishing)
    }

    /** Launch deep link: a Kakao link with a shopId opens that shop's detail directly. */
    @Test
    fun shopIdDeepLinkOpensTheShopDetail() {
        val (splash, next) = nextFrom(Intent(Intent.ACTION_VIEW, Uri.parse("golfapp://open?shopId=S100")))
        assertEquals("com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity", next.component!!.className)
        assertEquals("S100", next.getStringExtra(IntentExtras.EDATA_SHOP_ID))
        assertTrue(splash.isFinishing)
    }

    /** A drivingRangeId link is kept for the container (OneLink attribution) and the start goes on. */
    @Test
    fun drivingRangeDeepLinkIsStoredAndTheStartGoesOn() {
        // The link carries both ids, yet the start goes to login rather than to the shop detail,
        // and the driving range id is stored in preferences under the attribution key.
        val (_, next) = nextFrom(Intent(Intent.ACTION_VIEW, Uri.parse("golfapp://open?drivingRangeId=DR7&shopId=S100")))
        assertEquals("com.melterio.quaberex.presentation.login.view.LoginActivity", next.component!!.className)
        assertEquals("DR7", app.quaberex.util.PreferenceHelper.getPreferenceString(
            RuntimeEnvironment.getApplication(), IntentExtras.PREF_ONELINK_ATTRIBUTION_DRIVING_RANGE_ID, ""))
    }

    @Test
    fun unreachableServerEndsTheSplashWithANotice() {
        // Stopping the server before launch makes the splash's requests fail.
        server.stop()
        Robolectric.buildActivity(BannerSplashActivity::class.java, Intent()).setup().use { controller ->
            val splash = controller.get()
            waitFor("the splash to close") { splash.isFinishing }
            assertEquals("네트워크 상태를 확인 해주세요!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            // Nothing was started; the splash only closes.
            assertEquals(null, shadowOf(splash).nextStartedActivity)
        }
    }
}
