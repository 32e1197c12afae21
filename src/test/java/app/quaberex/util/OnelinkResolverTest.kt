/*
 * Stores a OneLink attribution through OnelinkResolver on a stub API, then opens
 * ContainerActivity. It checks that the container starts the shop detail for the link's shopId and
 * then clears the stored id. Koin is stopped after the test so the next test can start the app
 * again.
 */
package app.quaberex.util

import android.content.Intent
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.dropAppsFlyerFailures
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class OnelinkResolverTest {

    @After
    fun stopApp() = stopKoin()

    /** An AppsFlyer OneLink with a shopId, as the attribution listener hands it over: the container opens that shop once. */
    @Test
    fun oneLinkShopIdOpensTheShopFromTheContainer() {
        val server = startApi()
        dropAppsFlyerFailures()
        signIn("test-user-9001")
        val app = RuntimeEnvironment.getApplication()
        // The map carries a campaign key beside shopId, as attribution data does; only S200 is
        // expected to reach the shop screen.
        OnelinkResolver.resolve(app, mapOf("shopId" to "S200", "campaign" to "spring"))

        Robolectric.buildActivity(ContainerActivity::class.java, Intent()).setup().use { controller ->
            val activity = controller.get()
            var next: Intent? = null
            // The shop may start only after background work. So the looper is stepped 100 ms at a
            // time, every intent started so far is drained, and the first one aimed at
            // ShopDetailActivity is kept.
            waitFor("the shop from the link") {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull {
                    it.component?.className == "com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity" }?.also { next = it } != null
            }
            assertEquals("S200", next!!.getStringExtra(IntentExtras.EDATA_SHOP_ID))
            // used up (cleared on its own thread right after it is handed on): the next resume opens nothing
            waitFor("the link used up") { PreferenceHelper.getPreferenceString(app, IntentExtras.PREF_ONELINK_ATTRIBUTION_SHOP_ID, "x") == "" }
        }
        server.stop()
    }
}
