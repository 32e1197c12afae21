/*
 * Feeds an address into ShareJoinLocationActivity the way its address page does, by calling
 * processDATA on the Android bridge through reflection. It then types a detail line and taps add
 * to share the place into a chat. One case creates a group chat on the stub server and expects the
 * screen to finish, with the combined address stored as the chat's location. The other shares into
 * a chat index that was never created and expects a failure toast, with the screen left open.
 */
package com.melterio.quaberex.presentation.shareJoinLocation.view

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import app.quaberex.util.IntentExtras
import app.repository.ChatRepository
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiServer

@RunWith(RobolectricTestRunner::class)
class ShareJoinLocationActivityTest {

    /**
     * lateinit, because each case starts the server itself; stopApp expects it to be set by then.
     */
    private lateinit var server: ApiServer

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    private fun shareIn(chatIdx: String, block: (ShareJoinLocationActivity) -> Unit) {
        Robolectric.buildActivity(ShareJoinLocationActivity::class.java, Intent().putExtra(IntentExtras.EDATA_CHAT_IDX, chatIdx)).setup().use { controller ->
            val activity = controller.get()
            // The address page hands the picked address to its bridge, as window.Android.processDATA.
            val bridge = shadowOf(activity.findViewById<WebView>(R.id.addressWebView)).getJavascriptInterface("Android")
            // The bridge is reached by reflection, and processDATA receives the picked address as
            // one string.
            bridge.javaClass.getMethod("processDATA", String::class.java).invoke(bridge, "서울 강남구 테헤란로 1")
            waitFor("the detail form") { activity.findViewById<View>(R.id.addressDetailContainer).visibility == View.VISIBLE }
            activity.findViewById<EditText>(R.id.detailAddressEditText).setText("3층")
            // Tapping add sends the share, and block checks the result while the activity is still
            // alive.
            activity.findViewById<View>(R.id.addAddressTextView).performClick()
            block(activity)
        }
    }

    @Test
    fun aPlaceIsSharedIntoTheJoinRoom() {
        server = startApi()
        signIn("9001")
        // Creates the group chat through the app's ChatRepository and takes its idx; the !! throw
        // if the response has no data or no idx.
        val idx = GlobalContext.get().get<ChatRepository>().createGroupChatSingle(4, "주말 라운딩", "", true, true, 37.5, 127.0, "").blockingGet().data!!.idx!!
        shareIn(idx) { activity ->
            waitFor("the place shared") { activity.isFinishing }
            assertEquals("장소가 공유되었습니다!", ShadowToast.getTextOfLatestToast())
            // The stored location is the picked address, a space, and then the detail that was
            // typed.
            assertEquals("서울 강남구 테헤란로 1 3층", server.collections.getValue("chats").single().get("locationName").asString)
        }
    }

    @Test
    fun aFailedShareKeepsTheScreenOpen() {
        server = startApi()
        signIn("9001")
        // No chat has been created in this case, so index 404 matches nothing on the server.
        shareIn("404") { activity ->
            waitFor("the failure") { ShadowToast.getTextOfLatestToast() == "장소 공유를 실패했습니다." }
            assertFalse(activity.isFinishing)
        }
    }
}
