/*
 * Checks the food and drink menu screen, first started with a hand-built menu and then reached
 * from the shop detail screen backed by the stub server. In both cases, the list is measured and
 * laid out by hand so its rows exist as children, and then row titles and prices are read. Only
 * the second test starts a server, and it stops it in its own finally block; stopApp stops Koin
 * after each test.
 */
package com.melterio.quaberex.presentation.fnb.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.TableMenu
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import android.content.Intent
import app.quaberex.util.IntentExtras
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

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class FNBActivityTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun theShopsMenuHandedOverIsListedWithItsPrices() {
        val app = RuntimeEnvironment.getApplication()
        // As the shop detail starts it with the shop's menu (the server's tbmenu_set, an ArrayList).
        FNBActivity.startActivity(app, arrayListOf(TableMenu("drink", "Iced tea", 3000.0, 0.0), TableMenu("food", "Ramen", 4500.0, 0.0)))
        // Under Robolectric, startActivity only records the intent; it is read back here and used
        // to build the activity.
        val intent = shadowOf(app).nextStartedActivity
        Robolectric.buildActivity(FNBActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.fnbRecyclerView)
            // Robolectric does no layout on its own, so without this step getChildAt would find no
            // rows.
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.noFNBContainer).visibility)
            assertEquals(2, list.adapter!!.itemCount)
            assertEquals("Ramen", list.getChildAt(1).findViewById<TextView>(R.id.fbnTitleTextView).text.toString())
            // The 4500.0 price shows with a grouping comma and no decimals, as "4,500".
            assertEquals("4,500", list.getChildAt(1).findViewById<TextView>(R.id.fnbPriceTextView).text.toString())
        }
    }

    @Test
    fun theShopDetailsMenuOpensWithTheServersPrices() {
        val server = startApi()
        // The shop id S100 is looked up on the stub server, whose menu for it is checked below.
        try { Robolectric.buildActivity(ShopDetailActivity::class.java, Intent().putExtra(IntentExtras.EDATA_SHOP_ID, "S100")).setup().use { shop ->
            val detail = shop.get()
            // The shop's data must load before the menu button has a menu to pass on.
            waitFor("the shop") { detail.viewModel.shopLiveData.value != null }
            detail.findViewById<View>(R.id.fnbContainer).performClick()
            lateinit var intent: Intent
            // Polls the started-activity queue and keeps the first intent seen, which then builds
            // the menu screen.
            waitFor("the menu opened") { shadowOf(detail).nextStartedActivity?.also { intent = it } != null }
            Robolectric.buildActivity(FNBActivity::class.java, intent).setup().use { controller ->
                val list = controller.get().findViewById<RecyclerView>(R.id.fnbRecyclerView)
                list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
                assertEquals("18홀", list.getChildAt(0).findViewById<TextView>(R.id.fbnTitleTextView).text.toString())
                // These values come from the server's menu, as passed on by the detail screen.
                assertEquals("30,000", list.getChildAt(0).findViewById<TextView>(R.id.fnbPriceTextView).text.toString())
            }
        } } finally { server.stop() }
    }
}
