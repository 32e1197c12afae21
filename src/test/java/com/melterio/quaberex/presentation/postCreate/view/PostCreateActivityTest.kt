/*
 * Opens the post write screen with the extras for a shop review of S100. It checks that the rating
 * tag list shows the shop's two tags, in order. The test signs in first; stopApp clears Koin and
 * stops the server made with the test instance.
 */
package com.melterio.quaberex.presentation.postCreate.view

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.signIn
import com.melterio.quaberex.startApi
import com.melterio.quaberex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class PostCreateActivityTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun aShopReviewOffersTheShopsTags() {
        signIn()
        // The extras PostCreateActivity.startActivityForWrite puts for a shop review.
        val intent = Intent().putExtra(IntentExtras.EDATA_SHOP_ID, "S100").putExtra(IntentExtras.EDATA_SHOP_NAME, "Gangnam Screen Golf")
            .putExtra(IntentExtras.EDATA_METHOD, IntentExtras.EDATA_METHOD_WRITE).putExtra(IntentExtras.EDATA_SOURCE, "shop")
        Robolectric.buildActivity(PostCreateActivity::class.java, intent).setup().use { controller ->
            val tags = controller.get().findViewById<RecyclerView>(R.id.simpleRatingRecyclerView)
            // Each call measures with unspecified specs and lays the list out at 1080 by 4000, so
            // RecyclerView binds its rows before their texts are read. Before the tags arrive,
            // names returns an empty list.
            fun names() = tags.run { measure(0, 0); layout(0, 0, 1080, 4000); (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.simpleRatingTextView).text.toString() } }
            waitFor("the tags") { names().isNotEmpty() }
            // Order matters: the rows must follow the order the server gives.
            assertEquals(listOf("깨끗해요", "직원이 친절해요"), names())
        }
    }
}
