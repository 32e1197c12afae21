/*
 * Creates a row on a plain FrameLayout and binds the first of two menu items to it. The test
 * checks that the item count is 2, that the row shows the name, and that 15000.0 shows as
 * "15,000": thousands are grouped and no decimals appear.
 */
package menu

import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.melterio.quaberex.data.entity.TableMenu
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuAdapterTest {

    @Test
    fun rowsShowTheMenuNameAndItsPriceWithThousandsGrouped() {
        val adapter = MenuAdapter()
        adapter.addItems(listOf(TableMenu("drink", "아메리카노", 15000.0, 0.0), TableMenu("food", "라면", 4500.0, 0.0)))
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())

        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 0)

        assertEquals(2, adapter.itemCount)
        assertEquals("아메리카노", holder.fbnTitleTextView.text.toString())
        assertEquals("15,000", holder.fnbPriceTextView.text.toString())
    }
}
