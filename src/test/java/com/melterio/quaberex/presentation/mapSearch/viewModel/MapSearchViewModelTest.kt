/*
 * Tests the map search view model both directly, resolved from Koin, and through the search
 * activity it backs. The cases are a keyword of symbols only, deleting history on one tab, picking
 * a suggested shop, and the area chip. Each test starts a fresh ApiServer, points the app at it,
 * and replaces the Koin graph the application started with one built from appModules on the test
 * application. waitFor drains the main looper in a loop so asynchronous work can finish, and fails
 * after ten seconds.
 */
package com.melterio.quaberex.presentation.mapSearch.viewModel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.joinAreaList.view.JoinAreaListActivity
import com.melterio.quaberex.presentation.mapSearch.view.MapSearchActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.tap
import com.melterio.quaberex.texts
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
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
class MapSearchViewModelTest {

    private lateinit var server: ApiServer
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = ApiServer()
        // Port 0 lets the system choose a free port; what start returns is handed to
        // AgmGlobal.setAPIMode before the new graph is started.
        AgmGlobal.setAPIMode(server.start(0))
        stopKoin() // the app (AgmGlobal) has started its own Koin
        // startKoin throws while a graph is already running, so the stop above must come first.
        startKoin { androidContext(app); modules(appModules) }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Idles the main looper between tries so queued main-thread work runs, and sleeps 20 ms to
     * give background threads time. The deadline is checked before each retry, so a condition that
     * never holds fails with "timed out" after about ten seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aKeywordOfOnlySymbolsShowsTheHistoryInsteadOfSuggestions() {
        val vm = get<MapSearchViewModel>(MapSearchViewModel::class.java)
        vm.initItemType(MapSearchViewModel.ItemType.SHOP)
        // Both observers are attached before the text change. assertValue demands exactly one
        // value, so each subject must emit once for " !? ", which holds only spaces and symbols.
        val suggestVisible = vm.suggestVisibleSubject.test()
        val historyVisible = vm.historyVisibleSubject.test()
        vm.onTextChanged(" !? ")
        suggestVisible.assertValue(false)
        historyVisible.assertValue(true)
    }

    @Test
    fun deleteAllOnTheDrivingRangeTabClearsTheDrivingRangeHistoriesOnly() {
        val vm = get<MapSearchViewModel>(MapSearchViewModel::class.java)
        vm.initItemType(MapSearchViewModel.ItemType.DRIVING_RANGE)
        // One driving range entry and one instructor entry are inserted while on the driving range
        // tab.
        vm.insertDrivingRangeSearchHistory("Gangnam Range", 37.5, 127.0, "D100")
        vm.insertInstructorSearchHistory("Kim Pro", 37.5, 127.0, 7)
        // Both inserts must be visible before deleting, so the deletion cannot run ahead of a
        // write.
        waitFor { vm.drivingRangeSearchHistoryFlowable.blockingFirst().isNotEmpty() && vm.instructorSearchHistoryFlowable.blockingFirst().isNotEmpty() }
        vm.deleteAllHistories()
        waitFor { vm.drivingRangeSearchHistoryFlowable.blockingFirst().isEmpty() }
        // The instructor entry survives, so a delete-all on this tab removes only that tab's kind
        // of history.
        assertEquals(1, vm.instructorSearchHistoryFlowable.blockingFirst().size)
    }

    @Test
    fun aShopFoundByKeywordIsReturnedToTheMapAndKeptInTheHistory() {
        // As the map tab starts it for shops.
        val launch = Intent().putExtra(IntentExtras.EDATA_ITEM_TYPE, "shop").putExtra(IntentExtras.EDATA_SOURCE, "map")
        // setup() resumes the activity, so typing into the field reaches whatever listens to it.
        Robolectric.buildActivity(MapSearchActivity::class.java, launch).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<EditText>(R.id.editTextOnMapSearch).setText("Gangnam")
            val list = activity.findViewById<RecyclerView>(R.id.suggestRecyclerView)
            // Looks only at rows the RecyclerView has laid out as children and matches on the shop
            // name text; children without that view give null and are passed over.
            fun shopRow() = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.shopNameTextView)?.text?.toString() == "Gangnam Screen Golf" }
            // Each poll measures and lays out the list at 1080 by 1920, so rows for suggestions
            // that have just arrived become children that shopRow can find.
            waitFor { list.measure(1080, 1920); list.layout(0, 0, 1080, 1920); shopRow() != null }
            shopRow()!!.performClick() // the row is its shop container
            // The pick finishes the screen with RESULT_OK and the id S100, the server's id for the
            // shop named Gangnam Screen Golf.
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            assertEquals("S100", shadowOf(activity).resultIntent.getStringExtra(IntentExtras.EDATA_SELECT_SHOP_ID))
            // The history is read from a view model resolved from Koin rather than from the
            // activity, and it is polled because the insert is asynchronous.
            val history = get<MapSearchViewModel>(MapSearchViewModel::class.java).historyFlowable
            waitFor { history.blockingFirst().any { it.shopId == "S100" } }
        }
    }

    @Test
    fun withNoSavedAreaTheAreaChipOpensTheAreaList() {
        // Signs in before the activity starts, so the screen reads this member's missing saved
        // area.
        signIn() // a member who saved no area
        val launch = Intent().putExtra(IntentExtras.EDATA_ITEM_TYPE, "shop").putExtra(IntentExtras.EDATA_SOURCE, "map")
        Robolectric.buildActivity(MapSearchActivity::class.java, launch).setup().use { controller ->
            val activity = controller.get()
            val areas = activity.findViewById<RecyclerView>(R.id.areaRecyclerView)
            waitFor { areas.texts().any { it.text.toString() == "자주 가는 동네" } }
            areas.tap("자주 가는 동네")
            // With no saved area, the chip starts JoinAreaListActivity, checked by the class name
            // of the started intent.
            assertEquals(JoinAreaListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun withTheAreaNeverStoredTheAreaChipShows() {
        // Not signed in: the member's area preference was never written.
        val launch = Intent().putExtra(IntentExtras.EDATA_ITEM_TYPE, "shop").putExtra(IntentExtras.EDATA_SOURCE, "map")
        Robolectric.buildActivity(MapSearchActivity::class.java, launch).setup().use { controller ->
            val areas = controller.get().findViewById<RecyclerView>(R.id.areaRecyclerView)
            // Only the chip's presence is checked: an area preference that was never written still
            // yields the chip.
            waitFor { areas.texts().any { it.text.toString() == "자주 가는 동네" } }
        }
    }
}
