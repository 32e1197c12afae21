/*
 * Checks the address screen that takes a pick from its web postcode page, adds a detail and saves
 * it to the frequently used addresses. Each test starts the stub API and signs in a user. pick
 * waits for the saved list, calls the page's JavaScript bridge directly as the page would, fills
 * in the detail and taps add. addresses reads the stored list back through LessonUseCase from the
 * dependency container, so the outcome is checked on the server rather than on the screen.
 */
package com.melterio.quaberex.presentation.addressWebView.view

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.lifecycle.LiveData
import app.repository.LessonUseCase
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.addressWebView.viewModel.AddressWebViewModel
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class AddressWebViewActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = startApi()
        signIn("test-user-9001")
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    /**
     * Blocks on the Single and maps the reply to its address strings, for the same id 1 that the
     * duplicate test seeds.
     */
    private fun addresses() = GlobalContext.get().get<LessonUseCase>().getFrequentlyUsedAddressListSingle(1).blockingGet().getAddressList().map { it.addr }

    /** The postcode page hands its pick to the page's "Android" bridge; the user adds a detail and saves. */
    private fun pick(activity: AddressWebViewActivity, address: String, detail: String) {
        // The saved list loads as the screen opens (the view model keeps it to itself); a pick before it is not checked.
        val saved = AddressWebViewModel::class.java.getDeclaredField("addressListLiveData").apply { isAccessible = true }.get(activity.viewModel) as LiveData<*>
        waitFor("the saved list") { saved.value != null }
        val web = activity.findViewById<WebView>(R.id.addressWebView)
        // The WebView must already hold the postcode page URL before the bridge is called.
        assertEquals("https://assets.example/asset/addr_daum.html", shadowOf(web).lastLoadedUrl)
        (shadowOf(web).getJavascriptInterface("Android") as AddressWebViewActivity.JavascriptBridge).processDATA(address)
        // The detail form shows only once the pick has been handled.
        waitFor("the detail form") { activity.findViewById<View>(R.id.addressDetailContainer).visibility == View.VISIBLE }
        activity.findViewById<EditText>(R.id.detailAddressEditText).setText(detail)
        activity.findViewById<View>(R.id.addAddressTextView).performClick()
    }

    @Test
    fun aPickedAddressIsAddedToTheInstructorsAddresses() {
        Robolectric.buildActivity(AddressWebViewActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            pick(activity, "Seoul Gangnam-gu Daechi-ro 100", "3F")
            waitFor("the address saved") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            // The saved entry is the address and the detail joined by a single space.
            assertEquals(listOf("Seoul Gangnam-gu Daechi-ro 100 3F"), addresses())
        }
    }

    @Test
    fun anAddressAlreadySavedIsRefused() {
        // Seeds the same combined address before the screen opens, so the pick duplicates it.
        GlobalContext.get().get<LessonUseCase>().postFrequentlyUsedAddressListSingle(1, listOf("Seoul Gangnam-gu Daechi-ro 100 3F")).blockingGet()
        Robolectric.buildActivity(AddressWebViewActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            pick(activity, "Seoul Gangnam-gu Daechi-ro 100", "3F")
            waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "이미 존재하는 주소입니다!" }
            assertFalse(activity.isFinishing)
            // The list still holds one entry, so the refused pick added nothing.
            assertEquals(listOf("Seoul Gangnam-gu Daechi-ro 100 3F"), addresses())
        }
    }
}
