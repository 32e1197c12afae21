package com.melterio.quaberex.presentation.main.map.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.BookFilterType
import app.quaberex.util.IntentExtras
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.loadRemoteConfig
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.rowView
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel
import com.melterio.quaberex.presentation.mapSearch.view.MapSearchActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.tap
import com.melterio.quaberex.texts
import com.melterio.quaberex.data.api.PostService
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class NearFragmentTest {

    private val server = startApi()
    /** Closed after the test: a map left open goes on with its delayed work in the next tests. */
    private var host: ActivityController<AppCompatActivity>? = null

    @After
    fun stopApp() {
        host?.close()
        stopKoin()
        server.stop()
    }

    /** The map tab as the container adds it, into its frameLayout (the lesson mode's cards size themselves on it). */
    private fun openMap(): NearFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { host = it }.setup().get()
        activity.setContentView(android.widget.FrameLayout(activity).apply { id = R.id.frameLayout })
        val fragment = NearFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(R.id.frameLayout, fragment).commitNow()
        return fragment
    }

    private val around = AgmGlobal.DEFAULT_LAT to AgmGlobal.DEFAULT_LNG

    /** The map come to the user's place after its first zoom; their camera idles size the radius to the screen and reload, waited for. */
    private fun settle(map: NearFragment) {
        waitFor("the map settled") { map.naverMap?.cameraPosition?.let { it.zoom == 12.0 && it.target.latitude == around.first } == true }
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        waitFor("the map's own load") { !map.viewModel.getIsUpdate() }
    }

    private fun openSettledMap(): NearFragment = openMap().also(::settle)

    @Test
    fun theShopsAroundAreListedUnderTheMap() {
        loadRemoteConfig() // as the splash stores it: the lesson tab's custom-lesson entry
        val map = openMap()
        val list = map.requireView().findViewById<RecyclerView>(R.id.listRecyclerView)
        // The two Gangnam shops of the stand-in; the Busan one is out of reach.
        waitFor("the shop list") { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("S100", "S200"), map.viewModel.shopListLiveData.value!!.mapNotNull { it.shop_id }.sorted())
        waitFor("the custom-lesson entry") { map.requireView().findViewById<android.widget.TextView>(R.id.customLessonTextView).text.contains("맞춤 레슨") }
        // the filter row's 즉시 chip (after 더보기) reads its word; the lesson list's order chips (기본 순, 거리 순) lie apart
        val filters = map.requireView().findViewById<RecyclerView>(R.id.shopFilterRecyclerView)
        assertEquals("즉시", filters.rowView<TextView>(1, R.id.immediateFilterTextView).text.toString())
        val orders = map.requireView().findViewById<RecyclerView>(R.id.instructorFilterRecyclerView)
        val (first, second) = (0..1).map { orders.rowView<View>(it, R.id.filterContainer).let { chip -> IntArray(2).also(chip::getLocationInWindow)[0].let { it..it + chip.width } } }
        assertTrue("기본 순 ends at ${first.last}, 거리 순 starts at ${second.first}", first.last < second.first)
    }

    @Test
    fun aClickedShopMarkerOpensThatShopsCardOnTheMap() {
        val map = openMap()
        val card = map.binding.itemShopOnMap
        // A click while the markers are being rebuilt is ignored, as on a device: tapped until taken.
        waitFor("the shop's card") {
            map.markers.getOrNull(1)?.performClick()
            card.root.visibility == android.view.View.VISIBLE && card.shopNameTextView.text.isNotEmpty()
        }
        val shop = map.viewModel.currentShopLiveData.value!!
        assertEquals(map.viewModel.shopListLiveData.value!![1].shop_id, shop.shop_id)
        assertTrue(card.shopNameTextView.text.startsWith(shop.shop_name!!))
        // the picked shop's marker is its selected image, drawn above the unpicked one
        assertTrue("picked ${map.markers[1].zIndex}, unpicked ${map.markers[0].zIndex}", map.markers[1].zIndex > map.markers[0].zIndex)
        // A tap on the empty map closes the card and leaves no pick: the shop's marker drawn unpicked, and a tap on it
        // (until taken, only while unanswered) shows its card again.
        fun marker() = map.markers.single { it.position.latitude == shop.shop_latitude }
        map.naverMap!!.performMapClick(android.graphics.PointF(0f, 0f))
        waitFor("its marker unpicked, no card") { card.root.visibility == View.GONE && marker().zIndex != 300_000 }
        waitFor("its card again") {
            if (map.viewModel.currentShopVisibleLiveData.value != true) marker().performClick()
            card.root.visibility == View.VISIBLE && map.viewModel.currentShopLiveData.value?.shop_id == shop.shop_id
        }
        // 검색 returns the other shop (its id and place, as MapSearchActivity's pick does) through the fragment's launcher:
        // the map redrawn with its marker picked at its place and the previously picked one unpicked.
        settle(map)
        val before = map.viewModel.currentShopLiveData.value!!
        val other = map.viewModel.shopListLiveData.value!!.first { it.shop_id != before.shop_id }
        val screen = org.robolectric.Shadows.shadowOf(map.requireActivity())
        map.binding.shopTopBarContainer.mapShopTopBarLayout.searchContainer.performClick()
        var search: android.content.Intent? = null
        waitFor("the search screen") { // after the location permission's request
            screen.nextStartedActivityForResult?.intent?.takeIf { it.component?.className == MapSearchActivity::class.java.name }.also { search = it } != null
        }
        val old = map.markers.toList()
        screen.receiveResult(search, android.app.Activity.RESULT_OK, android.content.Intent().putExtra(IntentExtras.EDATA_SELECT_SHOP_ID, other.shop_id)
            .putExtra(IntentExtras.EDATA_SELECT_AREA_X, other.shop_longitude).putExtra(IntentExtras.EDATA_SELECT_AREA_Y, other.shop_latitude)
            .putExtra(IntentExtras.EDATA_SEARCH_VIEW_TYPE, IntentExtras.EDATA_SEARCH_VIEW_TYPE_SG))
        waitFor("the searched shop's card on the redrawn map") {
            card.root.visibility == View.VISIBLE && card.shopNameTextView.text.startsWith(other.shop_name) && map.markers.isNotEmpty() && map.markers.none(old::contains)
        }
        assertEquals(listOf(before.shop_id to false, other.shop_id to true), listOf(before, other).map { shop ->
            shop.shop_id to map.markers.single { it.position.latitude == shop.shop_latitude }.let { it.zIndex == 300_000 && it == map.selectedMarker } })
        // Gangnam's range picked on 연습장 (tapped until its card shows), then 지도 as the bottom nav switches: its card hidden
        map.setViewTypeInstructor(NearViewModel.LessonViewType.LESSON_VIEW_TYPE_DRIVING_RANGE)
        map.viewModel.onRadiusChanged(14.0) // Gangnam's range in reach: reloaded (as the map's move does) until its marker is drawn
        waitFor("Gangnam's card") {
            val gangnam = map.markers.find { it.position.latitude == 37.495 }
            if (gangnam == null) { if (!map.viewModel.getIsUpdate()) map.reloadShopList() }
            else if (map.viewModel.currentLessonDrivingRangeVisibleLiveData.value != true) gangnam.performClick()
            map.binding.itemLessonDrivingRangeOnMap.root.visibility == View.VISIBLE
        }
        map.closeSelectedShop()
        map.setViewTypeShop()
        waitFor("the shop map") { map.binding.mapShopLayout.root.visibility == View.VISIBLE }
        assertEquals("the range card", View.GONE, map.binding.itemLessonDrivingRangeOnMap.root.visibility)
    }

    /** The day's bookable times hold the later-booking hint and (second) its check time: with fewer, no hint. */
    @Test
    fun shopsWithFewerThanTwoBookableTimesShowNoTimeHint() {
        val today = java.time.LocalDate.now(stubs.api.ApiServer.ZONE).toString()
        server.collections.getValue("shops").forEach {
            it.add("possible_booking_times", com.google.gson.JsonParser.parseString(if (it.get("shop_id").asString == "S100") """{"$today": ["23:30"]}""" else """{"$today": []}"""))
        }
        val map = openMap()
        val list = map.requireView().findViewById<RecyclerView>(R.id.listRecyclerView)
        waitFor("the shop list on today") { list.adapter!!.itemCount == 2 && map.viewModel.selectedDayLiveData.value?.let { d ->
            map.binding.shopTopBarContainer.mapShopTopBarLayout.dateTextView.text.startsWith("${d.month}/${d.day} ") } == true }
        assertEquals(listOf(View.GONE, View.GONE), (0..1).map { list.rowView<View>(it, R.id.possibleTimeContainer).visibility })
        val card = map.binding.itemShopOnMap
        for (i in 0..1) {
            waitFor("shop $i's card") {
                map.markers.getOrNull(i)?.performClick()
                card.root.visibility == View.VISIBLE && map.viewModel.currentShopLiveData.value?.shop_id == map.viewModel.shopListLiveData.value!![i].shop_id
            }
            assertEquals(View.GONE, card.possibleTimeContainer.visibility)
        }
    }

    @Test
    fun theImmediateBookingFilterReachesTheShopRequest() {
        val vm = GlobalContext.get().get<NearViewModel>()
        vm.onFilterClicked(BookFilterType.FILTER_IMMEDIATE)
        vm.loadDataInCurrentLocation(around)
        waitFor("the filtered list") { vm.shopListLiveData.value != null }
        assertEquals(listOf("S100"), vm.shopListLiveData.value!!.map { it.shop_id })
    }

    /** The search's pick of a shop with its instructor, on the lesson map: that instructor's place is picked once the list has it. */
    @Test
    fun theSearchedShopsInstructorIsPickedOnTheLessonMap() {
        val vm = GlobalContext.get().get<NearViewModel>()
        vm.setViewTypeInstructor()
        vm.onLessonViewTypeClicked(NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR)
        vm.selectSearchedShop("S100", 1)
        waitFor("the instructor picked") { vm.currentInstructorVisibleLiveData.value == true }
        assertEquals(listOf(1), vm.currentInstructorLiveData.value!!.second.map { it.id })
    }

    @Test
    fun theFilterSheetsImmediateChoiceNarrowsTheShops() {
        val map = openMap()
        waitFor("the shop list") { map.viewModel.shopListLiveData.value?.size == 2 }
        waitFor("the pin ad's marker") { map.pinAdMarkers.isNotEmpty() }
        val pinAd = map.pinAdMarkers.single()
        // The list's "etc" filter opens the sheet this way.
        app.map.binding.FilterNavigator.startEtcFilter(map, "list")
        map.choose<app.debug.MapFilterBottomSheet>(R.id.shopImmediateFilterContainer)
        assertEquals(true, map.viewModel.shopImmediateFilterLiveData.value)
        waitFor("the narrowed list") { map.viewModel.shopListLiveData.value?.map { it.shop_id } == listOf("S100") }
        // The reload's pin ad marker, which replaced the old one and recycled its bitmap, draws a bitmap of its own.
        waitFor("the reloaded pin ad") { map.pinAdMarkers.singleOrNull()?.let { it !== pinAd } == true }
        assertFalse(map.pinAdMarkers.single().icon.bitmap.isRecycled)
    }

    /**
     * Taps each view of the sheet [T] just opened, then "apply". Taps pass at the end of their 300 ms window: each
     * choice is in before the next tap, else either may pass first.
     */
    private inline fun <reified T : androidx.fragment.app.DialogFragment> NearFragment.choose(vararg ids: Int) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val sheet = childFragmentManager.fragments.filterIsInstance<T>().single()
        val dialog = sheet.dialog!!
        ids.forEach { id ->
            dialog.findViewById<android.view.View>(id).performClick()
            waitFor("the choice shown") { dialog.findViewById<android.view.View>(id).isSelected }
        }
        dialog.findViewById<android.view.View>(R.id.applyButton).performClick()
        waitFor("the sheet closed") { !sheet.isAdded }
    }

    /** The map's host recreated (a rotation) while the sheet that [open] shows is up: the map the framework restored. */
    private fun mapRecreatedWithSheet(open: (NearFragment) -> Unit): NearFragment {
        open(openMap())
        host!!.recreate()
        return host!!.get().supportFragmentManager.fragments.filterIsInstance<NearFragment>().single()
    }

    @Test
    fun aRecreatedFilterSheetStillHandsItsChoiceToTheMap() {
        val map = mapRecreatedWithSheet { app.map.binding.FilterNavigator.startEtcFilter(it, "list") }
        map.choose<app.debug.MapFilterBottomSheet>(R.id.shopImmediateFilterContainer)
        assertEquals(true, map.viewModel.shopImmediateFilterLiveData.value)
    }

    @Test
    fun aRecreatedDrivingRangeSheetStillHandsItsChoiceToTheMap() {
        val map = mapRecreatedWithSheet(app.map.binding.FilterNavigator::startDrivingRangeEtcFilter)
        map.choose<app.debug.MapDrivingRangeFilterBottomSheet>(R.id.puttingContainer)
        assertEquals(listOf("PUTT"), map.viewModel.lessonDrivingRangeOptionFilterListLiveData.value)
    }

    @Test
    fun aRecreatedInstructorSheetStillHandsItsChoiceToTheMap() {
        val map = mapRecreatedWithSheet(app.map.binding.FilterNavigator::startInstructorEtcFilter)
        map.choose<app.debug.InstructorFilterBottomSheet>(R.id.leftHandContainer)
        assertEquals(true, map.viewModel.selectedInstructorLeftHandOnlyLiveData.value)
    }

    @Test
    fun theFilterSheetsSimulatorAndFacilityNarrowTheShops() {
        val map = openMap()
        waitFor("the shop list") { map.viewModel.shopListLiveData.value?.size == 2 }
        app.map.binding.FilterNavigator.startEtcFilter(map, "list")
        map.choose<app.debug.MapFilterBottomSheet>(R.id.simulatorGolfzonparkContainer, R.id.optionLockerContainer)
        // Both Gangnam shops keep lockers; only S200 runs the Golfzon Park brand ("2").
        waitFor("the narrowed list") { map.viewModel.shopListLiveData.value?.map { it.shop_id } == listOf("S200") }
    }

    @Test
    fun theDrivingRangeSheetsMachineAndOptionNarrowTheRanges() {
        val map = openSettledMap()
        map.viewModel.setViewTypeInstructor()
        map.viewModel.onRadiusChanged(14.0) // the map zoomed out over both ranges
        map.viewModel.loadDataInCurrentLocation(around)
        waitFor("the driving ranges") { map.viewModel.lessonDrivingRangeListLiveData.value!!.size == 2 }
        // The 연습장 sheet lists the ranges in reach;
        // each range's marker image takes the size of what it shows, its 24dp type icon at least.
        val sheet = map.binding.listLessonDrivingRangeLayout.instructorListRecyclerView
        waitFor("the sheet's range") { sheet.texts().any { it.text.toString() == "Gangnam Driving Range" } }
        // With its rows listed, each of the sheet's chips (더보기, 타석예약, 실외연습장, the four orders; the divider is none) keeps 48dp;
        // laid out again on the window after texts() laid the list out on its own.
        val chips = map.binding.listLessonDrivingRangeLayout.instructorOrderingRecyclerView
        sheet.requestLayout()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val heights = (0 until chips.childCount).map(chips::getChildAt)
            .filter { chips.getChildViewHolder(it).itemViewType != app.lesson.adapter.DrivingRangeFilterAdapter.VIEW_TYPE_DIVIDER }.map { it.height }
        assertTrue("chips $heights px high", heights.size > 1 && heights.all { it >= 48 * map.resources.displayMetrics.density })
        val d100 = map.viewModel.lessonDrivingRangeListLiveData.value!!.single { it.shop_id == "D100" }
        val icon = { map.markers.find { it.position.latitude == d100.shop_latitude!!.toDouble() }?.icon?.bitmap }
        waitFor("the outdoor range's marker") { icon() != null }
        assertTrue("marker ${icon()!!.width} px wide", icon()!!.width >= 24 * map.resources.displayMetrics.density)
        // 실외연습장 on keeps only the outdoor range (D100, OUT); off again, both come back.
        val ranges = { map.viewModel.lessonDrivingRangeListLiveData.value!!.mapNotNull { it.shop_id }.sorted() }
        for (shown in listOf(listOf("D100"), listOf("D100", "D200"))) {
            chips.tap("실외연습장")
            map.viewModel.onRadiusChanged(14.0)
            map.viewModel.loadDataInCurrentLocation(around)
            waitFor("$shown") { ranges() == shown }
        }
        app.map.binding.FilterNavigator.startDrivingRangeEtcFilter(map)
        map.choose<app.debug.MapDrivingRangeFilterBottomSheet>(R.id.trackManContainer, R.id.puttingContainer)
        map.viewModel.onRadiusChanged(14.0) // the map zoomed out again over both ranges
        map.viewModel.loadDataInCurrentLocation(around)
        // D100 has Trackman and a putting green; D200 neither.
        waitFor("the narrowed list") { map.viewModel.lessonDrivingRangeListLiveData.value!!.mapNotNull { it.shop_id } == listOf("D100") }
    }

    /** The instructors' floating filter opens the sheet; [choice] is tapped and the map, zoomed out over both instructors, reloads. */
    private fun instructorsAfterChoosing(choice: Int): NearFragment = openMap().also { map ->
        map.viewModel.onLessonViewTypeClicked(NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR)
        app.map.binding.FilterNavigator.startInstructorEtcFilter(map)
        map.choose<app.debug.InstructorFilterBottomSheet>(choice)
        map.viewModel.setViewTypeInstructor()
        map.viewModel.onRadiusChanged(14.0) // Lee Pro is 6.6 km away
        map.viewModel.loadDataInCurrentLocation(around)
    }

    @Test
    fun theInstructorSheetsLeftHandChoiceKeepsLeftHandedInstructors() {
        val map = instructorsAfterChoosing(R.id.leftHandContainer)
        // Kim Pro (sex "M") teaches left-handers; the sex was left at "all".
        waitFor("the left-handed instructor") { map.viewModel.instructorListLiveData.value!!.mapNotNull { it.id } == listOf(1) }
    }

    @Test
    fun theInstructorSheetsSexChoiceKeepsThoseInstructors() {
        val map = instructorsAfterChoosing(R.id.femaleContainer)
        // Of the stand-in's two instructors only Lee Pro (sex "F") stays.
        waitFor("the female instructor") { map.viewModel.instructorListLiveData.value!!.mapNotNull { it.id } == listOf(2) }
    }

    @Test
    fun theLessonOrderChipsSortTheInstructors() {
        // Lee Pro's seeded lesson (50,000원) costs less than Kim Pro's (70,000원); only Lee Pro has a review; Kim Pro is nearer.
        signIn()
        GlobalContext.get().get<PostService>().postPost(userId = "7001", instructorId = 2, content = "Great", point = 9, category = "L").blockingGet()
        val map = openSettledMap()
        map.viewModel.onRadiusChanged(14.0) // the map zoomed out: Lee Pro is 6.6 km away
        map.setViewTypeInstructor(NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR)
        waitFor("the pros") { map.viewModel.instructorListLiveData.value?.size == 2 }
        val orders = map.requireView().findViewById<RecyclerView>(R.id.instructorFilterRecyclerView)
        waitFor("the order chips") { orders.texts().any { it.text.toString() == "저렴한 순" } }
        // A tap while the markers are being rebuilt is ignored, as on a device, and each taken tap restarts the load:
        // tapped again only while no load runs, until the list comes back in that order.
        fun pick(chip: String, ids: List<Int>) = waitFor("$ids by $chip") {
            val shown = map.viewModel.instructorListLiveData.value?.mapNotNull { it.id }
            if (shown != ids && !map.viewModel.getIsUpdate()) orders.tap(chip)
            shown == ids
        }
        pick("저렴한 순", listOf(2, 1))
        pick("거리 순", listOf(1, 2))
        pick("후기 좋은 순", listOf(2, 1))
    }

    @Test
    fun lessonModeListsTheDrivingRangesAndThenTheInstructors() {
        val vm = GlobalContext.get().get<NearViewModel>()
        vm.setViewTypeInstructor()
        vm.loadDataInCurrentLocation(around)
        waitFor("the driving ranges") { vm.lessonDrivingRangeListLiveData.value!!.isNotEmpty() }
        assertEquals(listOf("D100", "D200"), vm.lessonDrivingRangeListLiveData.value!!.mapNotNull { it.shop_id }.sorted())
        // the outdoor range's marker takes the outdoor icon
        assertEquals(R.drawable.ic_dr_out, vm.lessonDrivingRangeListLiveData.value!!.single { it.shop_id == "D100" }.drivingRangeIconRes)

        vm.onLessonViewTypeClicked(NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR)
        waitFor("the instructors") { vm.instructorListLiveData.value!!.isNotEmpty() }
        assertEquals(listOf(1, 2), vm.instructorListLiveData.value!!.mapNotNull { it.id }.sorted())

        // On the map (signed in, the pro list shows under it) a pro marker's tap shows his card whole, in place of the pro list.
        signIn()
        val map = openMap()
        map.setViewTypeInstructor(NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR)
        map.viewModel.loadDataInCurrentLocation(around)
        waitFor("the pro list") { map.binding.listLessonLayout.root.visibility == View.VISIBLE }
        waitFor("Kim Pro's card") { // a tap while the markers are being rebuilt is ignored: tapped until taken
            map.markers.find { it.position.latitude == 37.495 }?.performClick()
            map.selectedInstrcutorListBehavior.state == BottomSheetBehavior.STATE_EXPANDED
        }
        waitFor("Kim Pro on the card") { map.binding.instructorOnMapItem.selectedInstructorRecyclerView.texts().any { it.text.toString() == "Kim Pro" } }
        assertEquals(View.GONE, map.binding.listLessonLayout.root.visibility)
        // a tap on the pro in his card opens his page, from his marker
        map.binding.instructorOnMapItem.selectedInstructorRecyclerView.tap("Kim Pro")
        val page = org.robolectric.Shadows.shadowOf(map.requireActivity()).nextStartedActivityForResult?.intent
        assertEquals(listOf(InstructorDetailActivity::class.java.name, 1, "map_marker"),
            listOf(page?.component?.className, page?.getIntExtra(IntentExtras.EDATA_LESSON_PRO_ID, 0), page?.getStringExtra(IntentExtras.EDATA_SOURCE)))

        // 연습장 (zoomed out over both ranges): Gangnam's marker tapped, then Jamsil picked from the search (which reads
        // the pick at once): the picked marker stands at Jamsil, Gangnam's is unpicked. Back on 레슨 프로 the hidden card
        // left no pick: Kim Pro's marker (at Gangnam's place) is unpicked and a tap on it shows his card again. Each
        // tapped until taken, only while unanswered.
        fun at(lat: Double) = map.markers.filter { it.position.latitude == lat }
        fun picked(lat: Double) = at(lat).map { it.zIndex == 300_000 }
        // reloaded (as the map's move does) while no load runs, until both places' markers are drawn anew
        fun redrawn(old: List<com.naver.maps.map.overlay.Marker>) = waitFor("the markers redrawn") {
            (map.markers.size == 2 && map.markers.none(old::contains)).also { if (!it && !map.viewModel.getIsUpdate()) map.reloadShopList() }
        }
        val pros = map.markers.toList()
        map.setViewTypeInstructor(NearViewModel.LessonViewType.LESSON_VIEW_TYPE_DRIVING_RANGE)
        settle(map)
        map.viewModel.onRadiusChanged(14.0)
        redrawn(pros)
        waitFor("Gangnam picked") {
            if (map.viewModel.currentLessonDrivingRangeVisibleLiveData.value != true) at(37.495).singleOrNull()?.performClick()
            picked(37.495) == listOf(true)
        }
        map.selectDrivingRange("D200")
        waitFor("Jamsil's marker replaced") { picked(37.5133).none { !it } }
        assertEquals(listOf(37.495 to false, 37.5133 to true), map.markers.map { it.position.latitude to (it.zIndex == 300_000) }.sortedBy { it.first })
        val ranges = map.markers.toList()
        map.setViewTypeInstructor(NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR)
        redrawn(ranges)
        assertEquals("Kim Pro's marker picked", listOf(false), picked(37.495))
        waitFor("Kim Pro's card again") {
            if (map.viewModel.currentInstructorVisibleLiveData.value != true) at(37.495).single().performClick()
            map.selectedInstrcutorListBehavior.state == BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
