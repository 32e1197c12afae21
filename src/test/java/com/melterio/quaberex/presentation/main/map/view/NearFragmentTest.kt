package com.melterio.quaberex.presentation.main.map.view

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.BookFilterType
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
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

    /** The map tab as the container adds it. */
    private fun openMap(): NearFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { host = it }.setup().get()
        val fragment = NearFragment.newInstance()
        // hosted as ContainerActivity hosts it: in its frameLayout, whose height the map reads
        activity.setContentView(android.widget.FrameLayout(activity).apply { id = R.id.frameLayout })
        activity.supportFragmentManager.beginTransaction().add(R.id.frameLayout, fragment).commitNow()
        return fragment
    }

    private val around = AgmGlobal.DEFAULT_LAT to AgmGlobal.DEFAULT_LNG

    @Test
    fun theShopsAroundAreListedUnderTheMap() {
        val map = openMap()
        val list = map.requireView().findViewById<RecyclerView>(R.id.listRecyclerView)
        // The two Gangnam shops of the stand-in; the Busan one is out of reach.
        waitFor("the shop list") { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("S100", "S200"), map.viewModel.shopListLiveData.value!!.mapNotNull { it.shop_id }.sorted())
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
    }

    @Test
    fun theImmediateBookingFilterReachesTheShopRequest() {
        val vm = GlobalContext.get().get<NearViewModel>()
        vm.onFilterClicked(BookFilterType.FILTER_IMMEDIATE)
        vm.loadDataInCurrentLocation(around)
        waitFor("the filtered list") { vm.shopListLiveData.value != null }
        assertEquals(listOf("S100"), vm.shopListLiveData.value!!.map { it.shop_id })
    }

    @Test
    fun theFilterSheetsImmediateChoiceNarrowsTheShops() {
        val map = openMap()
        waitFor("the shop list") { map.viewModel.shopListLiveData.value?.size == 2 }
        // The list's "etc" filter opens the sheet this way.
        app.map.binding.FilterNavigator.startEtcFilter(map, "list")
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val sheet = map.childFragmentManager.fragments.filterIsInstance<app.debug.MapFilterBottomSheet>().single()
        val dialog = sheet.dialog!!
        dialog.findViewById<android.view.View>(R.id.shopImmediateFilterContainer).performClick()
        // Taps pass at the end of their 300 ms window: the choice is in before "apply" is tapped, else either may pass first.
        waitFor("the choice shown") { dialog.findViewById<android.view.View>(R.id.shopImmediateFilterContainer).isSelected }
        dialog.findViewById<android.view.View>(R.id.applyButton).performClick()
        waitFor("the sheet closed") { !sheet.isAdded }
        assertEquals(true, map.viewModel.shopImmediateFilterLiveData.value)
        waitFor("the narrowed list") { map.viewModel.shopListLiveData.value?.map { it.shop_id } == listOf("S100") }
    }

    @Test
    fun theInstructorSheetsSexChoiceKeepsThoseInstructors() {
        val map = openMap()
        map.viewModel.onLessonViewTypeClicked(NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR)
        // The instructors' floating filter opens the sheet this way.
        app.map.binding.FilterNavigator.startInstructorEtcFilter(map)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val sheet = map.childFragmentManager.fragments.filterIsInstance<app.debug.InstructorFilterBottomSheet>().single()
        sheet.dialog!!.findViewById<android.view.View>(R.id.femaleContainer).performClick()
        waitFor("the choice shown") { sheet.dialog!!.findViewById<android.view.View>(R.id.femaleContainer).isSelected }
        sheet.dialog!!.findViewById<android.view.View>(R.id.applyButton).performClick()
        waitFor("the sheet closed") { !sheet.isAdded }
        map.viewModel.setViewTypeInstructor()
        map.viewModel.onRadiusChanged(14.0) // the map zoomed out over both (Lee Pro is 6.6 km away)
        map.viewModel.loadDataInCurrentLocation(around)
        // Of the stand-in's two instructors only Lee Pro (sex "F") stays.
        waitFor("the female instructor") { map.viewModel.instructorListLiveData.value!!.mapNotNull { it.id } == listOf(2) }
    }

    @Test
    fun lessonModeListsTheDrivingRangesAndThenTheInstructors() {
        val vm = GlobalContext.get().get<NearViewModel>()
        vm.setViewTypeInstructor()
        vm.loadDataInCurrentLocation(around)
        waitFor("the driving ranges") { vm.lessonDrivingRangeListLiveData.value!!.isNotEmpty() }
        assertEquals(listOf("D100", "D200"), vm.lessonDrivingRangeListLiveData.value!!.mapNotNull { it.shop_id }.sorted())

        vm.onLessonViewTypeClicked(NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR)
        waitFor("the instructors") { vm.instructorListLiveData.value!!.isNotEmpty() }
        assertEquals(listOf(1, 2), vm.instructorListLiveData.value!!.mapNotNull { it.id }.sorted())
    }
}
