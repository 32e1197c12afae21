/*
 * Exercises the blocked-member screen against a local API server. setUp starts the server and
 * signs in, and the test blocks a member through the repository before building the activity. It
 * then clicks delete on the only row and checks both the screen and the repository. stopApp stops
 * Koin and the server after each test, so the next test gets a fresh context.
 */
package com.melterio.quaberex.presentation.blockedMemberList.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.repository.MemberRepository
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
class BlockedMemberListActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = startApi()
        signIn("9001")
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aBlockedMemberIsListedAndUnblocked() {
        // The block is created before the activity is built, so the list the screen loads can
        // already contain it. The id signed in with in setUp is passed as the first argument here.
        GlobalContext.get().get<MemberRepository>().postBlockMember("9001", "9002").blockingGet()
        Robolectric.buildActivity(BlockedMemberListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.blockedMemberRecyclerView)
            val none = activity.findViewById<View>(R.id.noBlockedMemberContainer)
            // One bound row and a hidden empty-state view are required together; either one alone
            // keeps the wait going.
            waitFor("the blocked member listed") { list.childCount == 1 && none.visibility == View.GONE }

            list.getChildAt(0).findViewById<View>(R.id.deleteBlockedMemberButton).performClick()
            waitFor("the list emptied") { list.adapter!!.itemCount == 0 && none.visibility == View.VISIBLE }
            // The server side must agree as well: the blocked list for the signed-in id must equal
            // an empty list.
            assertEquals(emptyList<Any>(), GlobalContext.get().get<MemberRepository>().getBlockedMember("9001").blockingGet())
        }
    }
}
