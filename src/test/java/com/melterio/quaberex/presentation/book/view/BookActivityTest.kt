/*
 * Checks how the booking screen starts for shop S100. A member with a name and phone gets the
 * shop's booking page in the web view, with the API key as a header. A payment return delivered as
 * a new intent is loaded into the same web view. A member without a name or phone is sent to the
 * settings screen with a toast. signInWithNameAndPhone edits the member on the server and then
 * refreshes the local copy, so the screen sees the name and phone.
 */
package com.melterio.quaberex.presentation.book.view

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.repository.MemberRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class BookActivityTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    /** The extras BookActivity.startActivity(context, FLAG_VIEW_BOOK, shopId) puts, as the shop detail books. */
    private fun bookIntent() = Intent().putExtra(IntentExtras.EDATA_VIEW_TYPE, IntentExtras.BookMode.FLAG_VIEW_BOOK.value)
        .putExtra(IntentExtras.EDATA_SHOP_ID, "S100").putExtra(IntentExtras.EDATA_IS_PRE_BOOKING, false)

    private fun signInWithNameAndPhone() {
        signIn()
        // Member 7001's record is edited in place in the server's members collection.
        server.collections.getValue("members").first { it.get("mem_id").asString == "7001" }
            .apply { addProperty("mem_name", "Hong Gildong"); addProperty("mem_phone", "01012345678") }
        // The local member info is reloaded only after the server edit, so it picks up the name
        // and phone. Swapping the order would store the old values.
        GlobalContext.get().get<MemberRepository>().let { it.setMemberInfoToLocal(it.getMemberInfo().blockingGet()) }
    }

    @Test
    fun aMemberWithNameAndPhoneGetsTheShopsBookingPage() {
        signInWithNameAndPhone()
        // The key is read after sign-in, and it is the one the page request must carry.
        val key = PreferenceHelper.getPreferenceString(RuntimeEnvironment.getApplication(), IntentExtras.PREF_QUABEREX_API_KEY, "")

        Robolectric.buildActivity(BookActivity::class.java, bookIntent()).setup().use { controller ->
            val web = shadowOf(controller.get().findViewById<WebView>(R.id.reserveWebView))
            // The URL is built from the server URL, the shop id from the intent, the signed-in
            // member id and the pre-booking flag false.
            assertEquals("${AgmGlobal.serverUrl}/book?shopid=S100&userid=7001&pre_book=false", web.lastLoadedUrl)
            assertEquals("Token $key", web.lastAdditionalHttpHeaders["Authorization"])
        }
    }

    /** The card app hands the payment back as SCHEME_QUABEREX_PG://<continue URL> to the open booking screen. */
    @Test
    fun thePaymentReturnContinuesOnTheBookingPage() {
        signInWithNameAndPhone()
        Robolectric.buildActivity(BookActivity::class.java, bookIntent()).setup().use { controller ->
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("${AgmGlobal.SCHEME_QUABEREX_PG}://https://pg.example/return?imp_uid=u1")))
            // newIntent hands the view intent to the already running activity. Everything after
            // the scheme and "://" must be what the web view loads.
            assertEquals("https://pg.example/return?imp_uid=u1",
                shadowOf(controller.get().findViewById<WebView>(R.id.reserveWebView)).lastLoadedUrl)
        }
    }

    @Test
    fun withoutNameOrPhoneTheMemberIsSentToTheSettings() {
        signIn()
        Robolectric.buildActivity(BookActivity::class.java, bookIntent()).setup().use { controller ->
            val activity = controller.get()
            // Checked straight after setup: the screen has already closed itself during setup.
            assertTrue(activity.isFinishing)
            assertEquals("예약을 위해 성함과 연락처를 입력 해주세요!", ShadowToast.getTextOfLatestToast())
            // The expected screen is named by its class-name string.
            assertEquals("com.melterio.quaberex.presentation.setting.view.SettingActivity",
                shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
