/*
 * Checks LikeActivity against the server from startApi: a shop liked beforehand gives a visible
 * list with one item, and no likes bring up the empty notice. The server is started in a field
 * initializer, so each test instance gets its own, and stopApp stops Koin and then that server
 * after every test.
 */
package com.melterio.quaberex.presentation.like.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.repository.QuaberexRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class LikeActivityTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theMembersLikedShopIsListed() {
        signIn("test-user-7001")
        // The like is set through the Koin repository before the activity is built, so the
        // screen's first load already includes it.
        GlobalContext.get().get<QuaberexRepository>().setLike("S200", "7001").blockingGet()
        Robolectric.buildActivity(LikeActivity::class.java).setup().use { controller ->
            val list = controller.get().findViewById<RecyclerView>(R.id.recyclerView)
            waitFor("the liked shop") { list.adapter!!.itemCount == 1 }
            assertEquals(View.VISIBLE, list.visibility)
        }
    }

    @Test
    fun withoutLikesTheEmptyNoticeShows() {
        signIn("test-user-7001")
        Robolectric.buildActivity(LikeActivity::class.java).setup().use { controller ->
            val empty = controller.get().findViewById<View>(R.id.noItemContainer)
            waitFor("the empty notice") { empty.visibility == View.VISIBLE }
        }
    }
}
