/*
 * Passes URLs from the app's web views to UrlResolver inside a bare Robolectric activity and
 * checks which screen it starts, or that it starts none. resolveWebUrlChanged answers true when it
 * takes a URL and false when the web view should load it. resolveBookWebUrlChanged answers true or
 * null and also takes a callback that it runs for some targets. Each call's started intent is read
 * once from the activity's shadow.
 */
package app.quaberex.util

import android.app.Activity
import android.net.Uri
import com.melterio.quaberex.AgmGlobal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class UrlResolverTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Builds and sets up a plain Activity, runs the block on it, and closes the controller through
     * use, so each test gets its own activity.
     */
    private fun <T> inActivity(block: (Activity) -> T): T =
        Robolectric.buildActivity(Activity::class.java).setup().use { block(it.get()) }

    /** An app link in a web page (golfapp://) goes to the container as a push would. */
    @Test
    fun appSchemeLinkOpensTheContainerWithItsPushExtras() = inActivity { activity ->
        val url = "golfapp://open?${IntentExtras.FLAG_FCM_TYPE}=${IntentExtras.FLAG_FCM_SHOP}&${IntentExtras.FLAG_FCM_VALUE}=S100"
        // The app scheme carries the push type and value as query parameters. No title is given,
        // so the container gets an empty title extra.
        assertTrue(UrlResolver.resolveWebUrlChanged(activity, url))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.melterio.quaberex.presentation.main.view.ContainerActivity", next.component!!.className)
        assertEquals(IntentExtras.FLAG_FCM_SHOP, next.getStringExtra(IntentExtras.FLAG_FCM_TYPE))
        assertEquals("S100", next.getStringExtra(IntentExtras.FLAG_FCM_VALUE))
        assertEquals("", next.getStringExtra(IntentExtras.FLAG_FCM_TITLE))
    }

    @Test
    fun wikiPageOpensTheWikiScreenAndOtherPagesStayInTheWebView() = inActivity { activity ->
        assertTrue(UrlResolver.resolveWebUrlChanged(activity, "https://service.example/wiki/driver-swing"))
        assertEquals("com.melterio.quaberex.presentation.content.view.ContentWikiWebViewActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)
        // A page off the wiki path returns false and starts nothing, so the web view keeps it.
        assertFalse(UrlResolver.resolveWebUrlChanged(activity, "https://service.example/about"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** The booking web pages: a shop link and a booking detail go native, the own site stays in the web view. */
    @Test
    fun bookingPagesGoToTheirNativeScreens() = inActivity { activity ->
        var finished = 0
        // A shop link opens the shop without running the callback. A booking detail runs it once,
        // so finished goes from 0 to 1.
        assertEquals(true, UrlResolver.resolveBookWebUrlChanged(activity, "https://service.example/shop/S100", { finished++ }))
        val shop = shadowOf(activity).nextStartedActivity
        assertEquals("com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity", shop.component!!.className)
        assertEquals("S100", shop.getStringExtra(IntentExtras.EDATA_SHOP_ID))
        assertEquals(0, finished)

        assertEquals(true, UrlResolver.resolveBookWebUrlChanged(activity, "https://service.example/book?book_id=77", { finished++ }))
        val book = shadowOf(activity).nextStartedActivity
        assertEquals("com.melterio.quaberex.presentation.book.bookDetail.view.BookDetailActivity", book.component!!.className)
        assertEquals("77", book.getStringExtra(IntentExtras.EDATA_BOOK_ID))
        assertEquals(1, finished)

        // The own site's list page returns null rather than false and starts nothing.
        assertNull(UrlResolver.resolveBookWebUrlChanged(activity, "https://golfapp.example/book/list", { finished++ }))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun telLinkWithoutANumberIsRefused() = inActivity { activity ->
        assertEquals(true, UrlResolver.resolveBookWebUrlChanged(activity, "tel:", {}))
        // An empty tel: link shows a toast instead of starting a dialer.
        assertEquals("업체 전화번호가 없습니다.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun smsLinkOpensTheMessageAppWithTheBody() = inActivity { activity ->
        assertEquals(true, UrlResolver.resolveBookWebUrlChanged(activity, "sms:?body=" + Uri.encode("예약 확인 7시"), {}))
        // The body is percent-encoded in the link and must come back decoded in the sms_body
        // extra.
        val sms = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_SENDTO, sms.action)
        assertEquals("예약 확인 7시", sms.getStringExtra("sms_body"))
    }

    /** A page's share or sms link with a bare percent sign keeps its text as written. */
    @Test
    fun linksWithABarePercentSignKeepTheirText() = inActivity { activity ->
        assertEquals(true, UrlResolver.resolveBookWebUrlChanged(activity, "share://오늘만 50% 할인*지금 예약", {}))
        // The share link is wrapped in a chooser whose EXTRA_INTENT holds the real share; the * in
        // the link becomes a line break in the text.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals("오늘만 50% 할인\n지금 예약", shared.getStringExtra(android.content.Intent.EXTRA_TEXT))
        // A bare "50%" is not a valid escape, yet the body comes through unchanged.
        assertEquals(true, UrlResolver.resolveBookWebUrlChanged(activity, "sms:?body=50% 할인", {}))
        assertEquals("50% 할인", shadowOf(activity).nextStartedActivity.getStringExtra("sms_body"))
    }
}
