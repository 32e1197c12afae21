/*
 * Exercises the home tab of ContainerActivity under Robolectric against a local API server whose
 * seeded collections the assertions also read. Each test starts the server, calls
 * dropAppsFlyerFailures, most sign in, then builds the activity and takes the home MainFragment
 * from getFragmentForViewType. Results arrive asynchronously, so checks on lists, texts and
 * visibility poll through waitFor. Launches are read from the activity's shadow after earlier ones
 * are cleared.
 */
package com.melterio.quaberex.presentation.main.main.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.quaberex.util.IntentExtras
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.MainTab
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.bookOnTheServer
import com.melterio.quaberex.dropAppsFlyerFailures
import com.melterio.quaberex.loadRemoteConfig
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.api.ApiServer
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class MainFragmentTest {

    /**
     * Clears Koin's global context so the application built for the next test can start its own.
     */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun homeTabShowsTheServersListsAndOpensAShop() {
        val server = startApi()
        dropAppsFlyerFailures()
        signIn("test-user-9001")
        // Only this test loads the remote config, which the pass line awaited below is built from.
        loadRemoteConfig()
        // use closes the activity controller when the block ends, before the server is stopped.
        Robolectric.buildActivity(ContainerActivity::class.java, Intent()).setup().use { controller ->
            val activity = controller.get()
            val home = activity.getFragmentForViewType(MainTab.VIEW_TYPE_HOME) as MainFragment
            fun list(id: Int) = home.requireView().findViewById<RecyclerView>(id)
            val shops = list(R.id.recommendedShopListByQuaberexRecyclerView)
            // The adapter may still be null while the fragment binds, hence the ?: 0.
            waitFor("the recommended shops") { (shops.adapter?.itemCount ?: 0) > 0 }
            // the stand-in's partner shops near the default location, as list ads
            val partners = server.collections.getValue("shops").filter { it.get("partner")?.asBoolean == true }.map { it.get("shop_id").asString }
            val shown = (shops.adapter as app.ui.list.ShopListAdapter).currentList.map { it.shop_id }
            // The list must be non-empty and a subset of partners: an empty list, or a recommended
            // non-partner shop, fails.
            assertTrue(shown.isNotEmpty() && partners.containsAll(shown))
            waitFor("the recommended instructors") { (list(R.id.recommendedInstructorListByQuaberexRecyclerView).adapter?.itemCount ?: 0) > 0 }
            // the pass line, from the driving-range minimum price (in 만원) of the remote config
            waitFor("the pass line") { home.requireView().findViewById<TextView>(R.id.quaberexPassSubTextView).text.startsWith("월 5만원대로") }

            // Drops launches made during setup so nextStartedActivity below returns the one the
            // row click starts.
            shadowOf(activity).clearNextStartedActivities()
            // An explicit measure and layout at 1080 by 600 px binds the first rows; without a
            // bound holder findViewHolderForAdapterPosition(0) returns null and the !! throws.
            shops.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            shops.layout(0, 0, 1080, 600)
            shops.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.container).performClick()
            val next = shadowOf(activity).nextStartedActivity
            assertEquals("com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity", next.component!!.className)
            // The click must pass the id of the first shop in the adapter's order.
            assertEquals(shown[0], next.getStringExtra(IntentExtras.EDATA_SHOP_ID))
        }
        server.stop()
    }

    @Test
    fun homeTabShowsTheContentCardsAndTheirListButtonOpensTheContents() {
        val server = startApi()
        dropAppsFlyerFailures()
        signIn("test-user-9001")
        Robolectric.buildActivity(ContainerActivity::class.java, Intent()).setup().use { controller ->
            val activity = controller.get()
            val home = (activity.getFragmentForViewType(MainTab.VIEW_TYPE_HOME) as MainFragment).requireView()
            // the stand-in's one MAIN1 content as the single card, its MAIN2 content in the list
            waitFor("the content cards") {
                // Both conditions are polled in one wait, so the test goes on only once the MAIN1
                // list is hidden and the MAIN2 list holds exactly one item.
                home.findViewById<View>(R.id.main1ListRecyclerView).visibility == View.GONE &&
                    home.findViewById<RecyclerView>(R.id.main2ContentRecyclerView).adapter?.itemCount == 1 }
            assertEquals(View.VISIBLE, home.findViewById<View>(R.id.content_main1_layout).visibility)
            assertEquals(View.VISIBLE, home.findViewById<View>(R.id.content_main2_layout).visibility)
            shadowOf(activity).clearNextStartedActivities()
            home.findViewById<View>(R.id.contentListButton).performClick()
            // generateSequence drains every queued launch until null; the drain sits inside
            // waitFor because the ContentActivity launch may be queued behind others or arrive
            // later.
            waitFor("the content list") { generateSequence { shadowOf(activity).nextStartedActivity }
                .any { it.component?.className == "com.melterio.quaberex.presentation.content.view.ContentActivity" } }
        }
        server.stop()
    }

    @Test
    fun aTopBannerOpensItsPageInTheBannerWebViewAndTheClickIsCounted() {
        val server = startApi()
        dropAppsFlyerFailures()
        signIn("test-user-9001")
        Robolectric.buildActivity(ContainerActivity::class.java, Intent()).setup().use { controller ->
            val activity = controller.get()
            val home = activity.getFragmentForViewType(MainTab.VIEW_TYPE_HOME) as MainFragment
            // The banner view's first child is taken as its RecyclerView of slides; the cast fails
            // if that child is anything else.
            val slides = home.requireView().findViewById<com.opensooq.pluto.PlutoView>(R.id.topBannerView).getChildAt(0) as RecyclerView
            // Each poll measures with raw ints, which as measure specs mean sizes 1080 and 600 in
            // UNSPECIFIED mode, then lays out, until slides appear as children.
            waitFor("the banner") { slides.measure(1080, 600); slides.layout(0, 0, 1080, 600); slides.childCount > 0 }
            shadowOf(activity).clearNextStartedActivities()
            slides.getChildAt(0).performClick()
            // (the container may start other screens of its own meanwhile)
            val next = generateSequence { shadowOf(activity).nextStartedActivity }
                .first { it.component?.className == "com.melterio.quaberex.presentation.bannerWebView.view.BannerWebViewActivity" }
            // the seeded top banner
            assertEquals("${AgmGlobal.webUrl}/event/1", next.getStringExtra(IntentExtras.EDATA_URL))
            // orEmpty covers a missing hits collection until the first hit is recorded.
            waitFor("the click counted") { server.collections["hits"].orEmpty().any { it.get("id")?.asString == "1" } }
        }
        server.stop()
    }

    @Test
    fun aBookClickOnAShopIsAnsweredToTheScreen() {
        // This test does not sign in; it drives the view model directly and touches no view.
        val server = startApi()
        dropAppsFlyerFailures()
        Robolectric.buildActivity(ContainerActivity::class.java, Intent()).setup().use { controller ->
            val viewModel = (controller.get().getFragmentForViewType(MainTab.VIEW_TYPE_HOME) as MainFragment).viewModel
            // The test observer is attached before onBookClicked so the emission that call causes
            // is captured.
            val answers = viewModel.bookClickSubject.test()
            viewModel.onBookClicked("S100")
            // awaitCount blocks until one value arrives or its timeout ends; single() below also
            // fails on a second emission.
            answers.awaitCount(1)
            assertEquals("S100", answers.values().single().first)
        }
        server.stop()
    }

    /** A booking of the signed-in member at [shopId] today at [time], handed over as the booking web page does. */
    private fun bookToday(server: ApiServer, shopId: String, time: String) = bookOnTheServer(server.baseUrl, "shop_id" to shopId, "book_date" to LocalDate.now(ApiServer.ZONE).toString(), "book_time" to time)

    @Test
    fun withNoBookingTodayTheTodayCardIsHidden() {
        val server = startApi()
        dropAppsFlyerFailures()
        signIn("test-user-9001")
        Robolectric.buildActivity(ContainerActivity::class.java, Intent()).setup().use { controller ->
            val home = (controller.get().getFragmentForViewType(MainTab.VIEW_TYPE_HOME) as MainFragment).requireView()
            // Polled until the card is GONE; the wait times out if the signed-in member has a
            // booking today.
            waitFor("the today card hidden") { home.findViewById<View>(R.id.today_rounding_layout).visibility == View.GONE }
        }
        server.stop()
    }

    @Test
    fun withTwoBookingsTodayTheTodayCardShowsTheUpcomingOne() {
        val server = startApi()
        dropAppsFlyerFailures()
        signIn("test-user-9001")
        // Gangnam at midnight (begun), then Yeoksam at 23:30 (to come; past it, still the later one)
        bookToday(server, "S100", "00:00:00")
        // Both bookings are made before the activity is built, so the home's first load already
        // includes them.
        bookToday(server, "S200", "23:30:00")
        Robolectric.buildActivity(ContainerActivity::class.java, Intent()).setup().use { controller ->
            val card = (controller.get().getFragmentForViewType(MainTab.VIEW_TYPE_HOME) as MainFragment).requireView().findViewById<View>(R.id.today_rounding_layout)
            val shopName = card.findViewById<TextView>(R.id.shopNameTextView)
            // Waiting only for non-empty text means a wrongly chosen shop fails at the assertion
            // below rather than as a timeout.
            waitFor("the today card's shop") { shopName.text.isNotEmpty() }
            assertEquals("Yeoksam Golf Zone Park", shopName.text.toString())
            assertEquals(View.VISIBLE, card.visibility)
        }
        server.stop()
    }
}
