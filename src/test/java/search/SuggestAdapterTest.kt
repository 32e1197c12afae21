/*
 * Binds two shop suggestions into one ShopCdnViewHolder in turn. The first shop has coordinates
 * and brand "1"; the second has neither. Rebinding must leave the holder's distance and brand
 * texts empty, not showing the first shop's values.
 */
package search

import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.entity.Suggest
import com.melterio.quaberex.startApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class SuggestAdapterTest {

    /**
     * Started when the test instance is built; stopApp stops Koin, then this server.
     */
    private val server = startApi()

    @After
    fun stopApp() { stopKoin(); server.stop() }

    /** A shop row recycled for a shop without a place or brand shows neither the previous shop's distance nor its brand. */
    @Test
    fun aRecycledShopRowShowsNoPreviousDistanceOrBrand() {
        val adapter = SuggestAdapter({})
        adapter.submitList(listOf(Suggest("Gangnam", SuggestType.SHOP, "S100", 37.5, 127.0, brand = "1"), Suggest("New", SuggestType.SHOP, "S900")))
        // The location sits 0.1 degree of longitude from the first shop, so its distance shows in
        // km.
        adapter.setLocation(37.5 to 127.1)
        val holder = adapter.onCreateViewHolder(FrameLayout(ApplicationProvider.getApplicationContext()), adapter.getItemViewType(0)) as SuggestAdapter.ShopCdnViewHolder
        adapter.onBindViewHolder(holder, 0)
        // Brand code "1" is shown by its display name, not the code.
        assertEquals("골프존 비전", holder.brandTextView.text.toString())
        assertTrue(holder.shopDistanceTextView.text.endsWith("km"))
        // Binding the same holder to position 1 recycles the row.
        adapter.onBindViewHolder(holder, 1)
        assertEquals(listOf("", ""), listOf(holder.shopDistanceTextView.text.toString(), holder.brandTextView.text.toString()))
    }
}
