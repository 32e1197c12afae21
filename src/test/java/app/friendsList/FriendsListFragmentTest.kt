/*
 * Drives the friends list fragment inside a plain activity, with the API stub running, signed in
 * as 9001 and with 9002 stored as a friend. withFriends attaches the fragment, waits until exactly
 * one friend row is bound, and then hands the activity and the list to the test. Friend rows, the
 * count text and the search field are all found by searching the list's children, which shows they
 * are items of the same RecyclerView.
 */
package app.friendsList

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.member.view.MemberActivity
import com.melterio.quaberex.signIn
import com.melterio.quaberex.storeFriend
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp") // a phone's window: the friends come below the search, the profile and the count
class FriendsListFragmentTest {

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = startApi()
        signIn("9001")
        // 9002 ("Lee Pro") is a stored friend.
        storeFriend("9002")
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    /**
     * Keeps only children that contain the friend row container, so other children in the list are
     * not counted.
     */
    private fun friendRows(list: RecyclerView) = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.kakaoContainer) }

    private fun withFriends(block: (AppCompatActivity, RecyclerView) -> Unit) =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val fragment = FriendsListFragment()
            // commitNow attaches the fragment synchronously, so requireView works on the next
            // line.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val list = fragment.requireView().findViewById<RecyclerView>(R.id.friendsListRecyclerView)
            // The list fills asynchronously from the stub, so the test waits for the single stored
            // friend.
            waitFor("the friend listed") { friendRows(list).size == 1 }
            block(activity, list)
        }

    @Test
    fun aFriendIsListedAndTheirPageOpens() = withFriends { activity, list ->
        val count = (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById<TextView>(R.id.friendsCountTextView) }
        assertEquals("1명의 친구", count.text.toString())
        // Clicking the row should start MemberActivity with 9002 as the member user id extra.
        friendRows(list).single().performClick()
        val next: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(MemberActivity::class.java.name, next.component!!.className)
        assertEquals("9002", next.getStringExtra(IntentExtras.EDATA_MEMBER_USER_ID))
    }

    @Test
    fun theSearchLeavesOutFriendsWhoDoNotMatch() = withFriends { _, list ->
        val search = (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById<EditText>(R.id.filterEditText) }
        // "Kim" matches no stored friend, so no row remains; "Lee" then brings 9002 back, and both
        // steps wait for the list to update.
        search.setText("Kim")
        waitFor("the friend filtered out") { friendRows(list).isEmpty() }
        search.setText("Lee")
        waitFor("the friend back") { friendRows(list).size == 1 }
    }
}
