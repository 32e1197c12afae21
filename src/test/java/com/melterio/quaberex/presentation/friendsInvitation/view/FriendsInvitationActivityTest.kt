/*
 * Checks the friend-invitation screen. It shows the member's own code, the banner, the one friend
 * who used the code and their count, and it lets a nudge be sent to that friend. setUp builds the
 * state through the app: one sign-in owns the code, a second user registers it through
 * MemberRepository, and the first member signs back in. The test then opens
 * FriendsInvitationActivity and waits on each piece, since they load separately.
 */
package com.melterio.quaberex.presentation.friendsInvitation.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.repository.MemberRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class FriendsInvitationActivityTest {

    /**
     * Assigned in setUp, once per test.
     */
    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() {
        server = startApi()
        signIn() // 7001, code INV7001
        signIn("test-user-7002") // a friend registers it
        // Made while the second user is signed in. blockingGet lets the server record the code's
        // use before the owner signs back in.
        GlobalContext.get().get<MemberRepository>().createPointSingle("INV7001", "test-user-7002").blockingGet()
        // Signs back in as the code's owner, so the screen opens as that member.
        signIn()
    }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun theCodeAndTheInvitedFriendShowAndTheFriendIsNudged() {
        Robolectric.buildActivity(FriendsInvitationActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            waitFor("my code") { activity.findViewById<TextView>(R.id.myCodeTextView).text == "INV7001" }
            // The expected URL is built from server.baseUrl, so it follows whatever address the
            // server took.
            waitFor("the invitation banner") { activity.viewModel.bannerLiveData.value == "${server.baseUrl}/media/banner-9.png" }
            val list = activity.findViewById<RecyclerView>(R.id.friendsListRecyclerView)
            // Both are needed: a count of 1 alone does not mean a bound row exists to click.
            waitFor("the invited friend") { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
            // the count comes from its own stream
            waitFor("the count") { activity.findViewById<TextView>(R.id.invitedFriendsCountTextView).text.toString() == "1 명" }
            val row = list.findViewHolderForAdapterPosition(0)!!.itemView
            row.findViewById<View>(R.id.pushButton).performClick()
            // getLatestDialog is null before any dialog has been shown, hence the safe call.
            waitFor("the nudge sheet") { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.pushFriendButton).performClick()
            // The view holder is fetched again on each poll, since the row can be rebound once the
            // nudge is recorded.
            waitFor("the nudge sent") { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.pushCompleteButton)?.visibility == View.VISIBLE }
        }
    }
}
