package com.melterio.quaberex.presentation.shopDetail.view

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
class ShopDetailActivityTest {

    private val server = startApi()

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    @Test
    fun anImmediatelyBookableShopOpensOnItsRoomsTimeSlots() {
        signIn()
        // The extras ShopDetailActivity.startActivity puts.
        val intent = Intent().putExtra(IntentExtras.EDATA_SHOP_ID, "S100").putExtra(IntentExtras.EDATA_SOURCE, "map")
        Robolectric.buildActivity(ShopDetailActivity::class.java, intent).setup().use { controller ->
            val rooms = controller.get().findViewById<RecyclerView>(R.id.roomRecyclerView)
            fun names() = rooms.run { measure(0, 0); layout(0, 0, 1080, 4000); (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.roomNameTextView)?.text?.toString() } }
            waitFor("the rooms") { "Room 2" in names() }
            assertEquals(listOf("Room 1", "Room 2"), names().filter { it.isNotEmpty() })
        }
    }
}
