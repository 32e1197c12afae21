package com.melterio.quaberex.presentation.book.bookDetail.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import com.google.gson.JsonParser
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class BookDetailActivityTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theBookerOfANonPartnerShopSplitsTheAmountPerPerson() {
        signIn()
        // Three players at Yeoksam (25,000 a player, not payable in the app), handed over as the booking web page does.
        val key = PreferenceHelper.getPreferenceString(RuntimeEnvironment.getApplication(), IntentExtras.PREF_QUABEREX_API_KEY, "")
        val form = FormBody.Builder().add("shop_id", "S200").add("book_date", LocalDate.now().plusDays(3).toString()).add("book_time", "20:00:00").add("person", "3").build()
        val reply = OkHttpClient().newCall(Request.Builder().url("${server.baseUrl}/api/booking").header("Authorization", "Token $key").post(form).build()).execute()
        val bookId = JsonParser.parseString(reply.body!!.string()).asJsonObject.get("book_id").asString
        val intent = Intent().putExtra(IntentExtras.EDATA_BOOK_ID, bookId).putExtra(IntentExtras.EDATA_SOURCE, "book_list")
        Robolectric.buildActivity(BookDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            waitFor("the split pay") { activity.findViewById<View>(R.id.notPartnerDutchPayContainer).visibility == View.VISIBLE }
            assertEquals("1인당 25,000원", activity.findViewById<TextView>(R.id.notPartnerDutchPayTotalPriceTextView).text.toString())
            assertEquals("75,000원", activity.findViewById<TextView>(R.id.notPartnerDutchPriceTextView).text.toString())
        }
    }
}
