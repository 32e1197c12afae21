/*
 * Tests which page the repayment web view loads, based on its launch extras. With post payment
 * false, the URL is built from the merchant id under /payments/re_payment/, and the request
 * carries the member's API key in a Token Authorization header. With post payment true, the URL
 * uses the book id under /payment/post_payment/ and the merchant id is not used. Both URLs start
 * with AgmGlobal.serverUrl.
 */
package com.melterio.quaberex.presentation.repayment.view

import android.content.Intent
import android.webkit.WebView
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class RepaymentActivityTest {

    /**
     * A field, so each test gets its own server.
     */
    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    /** The extras RepaymentActivity.startActivity always puts. */
    private fun open(merchantUid: String, postPayment: Boolean, bookId: String) = Robolectric.buildActivity(
        RepaymentActivity::class.java,
        Intent().putExtra(IntentExtras.EDATA_MERCHANT_UID, merchantUid).putExtra(IntentExtras.EDATA_POST_PAYMENT, postPayment)
            .putExtra(IntentExtras.EDATA_BOOK_ID, bookId)
    ).setup()

    @Test
    fun rePaymentPageOfTheMerchantIdLoadsWithTheMembersKey() {
        signIn()
        // Read after signIn, so the expected header uses the key that sign-in stored.
        val key = PreferenceHelper.getPreferenceString(RuntimeEnvironment.getApplication(), IntentExtras.PREF_QUABEREX_API_KEY, "")
        // The book id is passed blank, because open always sets all three extras.
        open("M-55", false, "").use { controller ->
            val web = shadowOf(controller.get().findViewById<WebView>(R.id.repaymentWebView))
            assertEquals("${AgmGlobal.serverUrl}/payments/re_payment/M-55/", web.lastLoadedUrl)
            assertEquals("Token $key", web.lastAdditionalHttpHeaders["Authorization"])
        }
    }

    @Test
    fun postPaymentGoesByTheBookIdAndIgnoresTheMerchantId() {
        // There is no signIn here, and only the URL is checked, not the header.
        open("M-55", true, "B-9").use { controller ->
            val web = shadowOf(controller.get().findViewById<WebView>(R.id.repaymentWebView))
            assertEquals("${AgmGlobal.serverUrl}/payment/post_payment/B-9", web.lastLoadedUrl)
        }
    }
}
