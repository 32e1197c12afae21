/*
 * Runs the inquiry address-list screen end to end under Robolectric against a stub API server. One
 * user creates an inquiry, a second user saves a frequently used address and opens the screen for
 * that inquiry, and tapping share on the address row must close the screen and leave a chat entry
 * on the server. The server and Koin are stopped after each test, so every test begins with fresh
 * collections and a fresh dependency graph.
 */
package com.melterio.quaberex.presentation.inquiryDetailAddressList.view

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import app.repository.InquiryRepository
import app.repository.LessonUseCase
import com.melterio.quaberex.AgmGlobal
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class InquiryDetailAddressListActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = startApi()
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aSavedAddressIsSharedIntoTheInquiryChat() {
        signIn("test-user-7001")
        // The id is read back from the created record and passed as the screen's extra, so the
        // chat check later can filter on it.
        val id = GlobalContext.get().get<InquiryRepository>()
            .createInquirySingle("7001", 1, "Golfer", "30대", "1년 미만", "월", "9-12시", "채팅", otherInstructorList = emptyList())
            .blockingGet().id!!
        signIn("test-user-9001")
        GlobalContext.get().get<LessonUseCase>().postFrequentlyUsedAddressListSingle(1, listOf("Seoul Gangnam-gu Daechi-ro 100 3F")).blockingGet()
        val intent = Intent(RuntimeEnvironment.getApplication(), InquiryDetailAddressListActivity::class.java).putExtra(IntentExtras.EDATA_INQUIRY_ID, id)
        Robolectric.buildActivity(InquiryDetailAddressListActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val list = activity.findViewById<RecyclerView>(R.id.addressRecyclerView)
            waitFor("the saved address") { list.adapter!!.itemCount == 1 }
            // A RecyclerView binds view holders only once it is measured and laid out; without
            // these two calls findViewHolderForAdapterPosition(0) would return null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.shareTextView).performClick()
            // The test takes the activity finishing as its sign that the share request has
            // completed.
            waitFor("the address shared") { activity.isFinishing }
            // last picks the newest chat for this inquiry, so earlier chats in the collection do
            // not affect the check; the latitude is compared within 1e-6.
            val chat = server.collections.getValue("inquiryChats").last { it.get("inquiry").asInt == id }
            assertEquals("Seoul Gangnam-gu Daechi-ro 100 3F", chat.get("content").asString)
            assertEquals(37.495, chat.get("latitude").asDouble, 1e-6)
        }
    }
}
