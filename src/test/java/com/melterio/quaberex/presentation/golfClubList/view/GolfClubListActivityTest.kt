/*
 * Exercises GolfClubListActivity's map and list together against the local API server. Each test
 * first stores the remote config through AppConfigRepository, then launches the screen. The first
 * test plays the map's camera settling to load courses. It checks a row's name and distance, opens
 * and closes the tee-up picker, and shows and hides a course card through a map marker. It then
 * opens a course's detail with its launch extras and picks the seeded pin ad's marker. The second
 * test loads the courses through the current-location button instead. Rows are measured and laid
 * out by hand, because the RecyclerView creates no row views without a layout pass.
 */
package com.melterio.quaberex.presentation.golfClubList.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.location.Location
import app.quaberex.util.IntentExtras
import app.repository.AppConfigRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.PinAd
import com.melterio.quaberex.presentation.golfClubDetail.view.GolfClubDetailActivity
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import com.naver.maps.map.overlay.Marker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class GolfClubListActivityTest {

    /**
     * Created per test instance, so each test has its own server.
     */
    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun golfCoursesAroundTheMapAreListedAndOneOpensItsDetailForAPickedDay() {
        // The remote config the splash stores on every start (day-list size and the like).
        GlobalContext.get().get<AppConfigRepository>().updateRemoteConfigList().blockingAwait()
        Robolectric.buildActivity(GolfClubListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // The map settles at its first camera position: the courses around it load.
            activity.onCameraIdle()
            val list = activity.findViewById<RecyclerView>(R.id.golfClubListRecyclerView)
            // Forces a layout before each lookup: measure(0, 0) passes unspecified sizes, then the
            // layout gives a 1080×4000 area. Returns the first row's view, or null while the list
            // is empty.
            fun row() = list.run { measure(0, 0); layout(0, 0, 1080, 4000); findViewHolderForAdapterPosition(0)?.itemView }
            waitFor("the courses") { row()?.findViewById<TextView>(R.id.golfCourseNameTextView)?.text?.toString() == "Seoul Country Club" }
            waitFor("the days") { activity.findViewById<RecyclerView>(R.id.golfClubDayRecyclerView).adapter!!.itemCount > 0 }
            // The course's distance from where the user is.
            val away = FloatArray(1).also { Location.distanceBetween(37.65, 126.83, AgmGlobal.mLastLocation.latitude, AgmGlobal.mLastLocation.longitude, it) }[0] / 1000.0
            // Takes the text after ", " and drops the "km" suffix, so "…, 12.3km" becomes 12.3.
            // The 0.2 km tolerance allows for the rounding of the shown figure.
            assertEquals(away, row()!!.findViewById<TextView>(R.id.locationTextView).text.toString().substringAfter(", ").removeSuffix("km").toDouble(), 0.2)

            // 티업 opens the date and time picker and closes it again (hidden at the start).
            val picker = activity.findViewById<View>(R.id.detailTimeSelectFieldOnMapLayout)
            assertFalse(picker.isShown)
            // The same button is clicked twice. The first click must show the picker and the
            // second must hide it, with each state waited for before the next click.
            for (open in listOf(true, false)) {
                activity.findViewById<View>(R.id.tupContainer).performClick()
                waitFor("the picker ${if (open) "open" else "closed"}") { picker.isShown == open }
            }

            // No course card before a course is picked; a course's tap on the map shows its card, back hides it.
            val card = activity.findViewById<View>(R.id.golfClubOnMapItem)
            assertFalse(card.isShown)
            @Suppress("UNCHECKED_CAST")
            val courses = GolfClubListActivity::class.java.getDeclaredField("golfClubMarkers").apply { isAccessible = true }.get(activity) as List<Marker>
            val name = card.findViewById<TextView>(R.id.golfCourseNameTextView)
            // A marker is clicked only while the card's name is still empty, so later polls do not
            // click again. firstOrNull covers markers that have not been built yet.
            waitFor("the course's card") { if (name.text.isEmpty()) courses.firstOrNull()?.performClick(); card.isShown && name.text.toString() == "Seoul Country Club" }
            activity.onBackPressed()
            waitFor("the card hidden after back") { !card.isShown }

            row()!!.findViewById<android.view.View>(R.id.container).performClick()
            // nextStartedActivity consumes the recorded intent. It is null, and the next line
            // fails, if the click started nothing.
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(GolfClubDetailActivity::class.java.name, next.component!!.className)
            assertEquals(1, next.getIntExtra(IntentExtras.EDATA_GOLF_CLUB_IDX, 0))
            assertEquals("map_list", next.getStringExtra(IntentExtras.EDATA_SOURCE))
            // Only the presence of the date extra is checked, not its value.
            assertNotNull(next.getStringExtra(IntentExtras.EDATA_GOLF_CLUB_SELECTED_DATE))

            // The seeded pin ad, loaded after the courses, stands on the map, and a tap picks it: its highlighted marker takes its place.
            waitFor("the pin ad's marker") { activity.pinAdMarkers.isNotEmpty() }
            // single also asserts that exactly one pin ad marker was built.
            val pin = activity.pinAdMarkers.single()
            assertEquals(1, (pin.tag as PinAd).id)
            // A marker whose map is the activity's naverMap is on the map.
            assertSame(activity.naverMap, pin.map)
            // A tap while the markers are being rebuilt is dropped, as on a device: tapped until taken.
            waitFor("the picked pin ad") { activity.pinAdMarkers.single().performClick(); activity.selectedMarker === activity.pinAdMarkers.single() }
            assertEquals(1, (activity.selectedMarker!!.tag as PinAd).id)
            assertEquals(300000, activity.selectedMarker!!.zIndex)
            // The marker first read above has been taken off the map, which is consistent with it
            // having been replaced.
            assertNull(pin.map)
        }
    }

    @Test
    fun theCurrentLocationButtonListsTheCoursesAroundTheUser() {
        GlobalContext.get().get<AppConfigRepository>().updateRemoteConfigList().blockingAwait()
        Robolectric.buildActivity(GolfClubListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // This test never calls onCameraIdle. The courses must come from the current-location
            // button alone.
            waitFor("the days") { activity.findViewById<RecyclerView>(R.id.golfClubDayRecyclerView).adapter!!.itemCount > 0 }
            activity.findViewById<View>(R.id.goToCurrentLocationButton).performClick()
            val list = activity.findViewById<RecyclerView>(R.id.golfClubListRecyclerView)
            waitFor("the courses") {
                list.run { measure(0, 0); layout(0, 0, 1080, 4000); findViewHolderForAdapterPosition(0)?.itemView }
                    ?.findViewById<TextView>(R.id.golfCourseNameTextView)?.text?.toString() == "Seoul Country Club" }
        }
    }
}
