/*
 * Checks that MainV2Fragment, added by hand into ContainerActivity's frameLayout, lists only
 * partner shops from the API server as its recommended shops. commitNow attaches the fragment
 * synchronously so requireView works before loadData is called, and waitFor polls until the
 * adapter holds rows.
 */
package com.melterio.quaberex.presentation.main.main.view

import androidx.recyclerview.widget.RecyclerView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.dropAppsFlyerFailures
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class MainV2FragmentTest {

    @After
    fun stopApp() = stopKoin()

    /** Nothing starts the second home: it is put in the container's home slot and loaded as the home tab is. */
    @Test
    fun secondHomeShowsTheServersRecommendedShops() {
        val server = startApi()
        dropAppsFlyerFailures()
        signIn("test-user-9001")
        Robolectric.buildActivity(ContainerActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val home = MainV2Fragment.newInstance()
            // commitNow rather than commit: the view must exist on the following lines, and a
            // plain commit would only be queued.
            activity.supportFragmentManager.beginTransaction().add(R.id.frameLayout, home).commitNow()
            home.loadData()
            val shops = home.requireView().findViewById<RecyclerView>(R.id.recommendedShopListByQuaberexRecyclerView)
            waitFor("the recommended shops") { (shops.adapter?.itemCount ?: 0) > 0 }
            val partners = server.collections.getValue("shops").filter { it.get("partner")?.asBoolean == true }.map { it.get("shop_id").asString }
            // containsAll passes on an empty list, so the non-empty wait above is what makes this
            // check meaningful; with partners [A, B], showing [B] passes and showing [C] fails.
            assertTrue(partners.containsAll((shops.adapter as app.ui.list.ShopListAdapter).currentList.map { it.shop_id }))
        }
        server.stop()
    }
}
