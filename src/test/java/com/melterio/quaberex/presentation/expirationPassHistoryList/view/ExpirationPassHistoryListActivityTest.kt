/*
 * Opens the expiring pass list for a signed-in member against a stub API, once after granting
 * passes and once with none. A list with entries makes its RecyclerView visible. An empty list
 * hides it with GONE, which the second test takes as the empty note showing. setUp and stopApp
 * give each test its own server and Koin graph.
 */
package com.melterio.quaberex.presentation.expirationPassHistoryList.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class ExpirationPassHistoryListActivityTest {

    private lateinit var server: stubs.api.ApiServer

    @Before
    fun setUp() { server = startApi(); signIn() }

    @After
    fun stopApp() { stopKoin(); server.stop() }

    @Test
    fun thePassCreditsToExpireAreListed() {
        // The pass is granted by the stub server directly, not through any screen of the app.
        server.grantPass("7001", 10) // bought on the service's web pages: the test's own call
        Robolectric.buildActivity(ExpirationPassHistoryListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.historyRecyclerView)
            // Waits until the list is visible and holds exactly one row.
            waitFor("the expiring credit") { list.visibility == View.VISIBLE && list.adapter!!.itemCount == 1 }
        }
    }

    @Test
    fun withoutCreditsTheEmptyNoteShows() {
        Robolectric.buildActivity(ExpirationPassHistoryListActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            waitFor("the empty note") { activity.findViewById<View>(R.id.historyRecyclerView).visibility == View.GONE }
        }
    }
}
