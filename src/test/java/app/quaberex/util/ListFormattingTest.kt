package app.quaberex.util

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The prices and dates that the lists show. */
@RunWith(RobolectricTestRunner::class)
class ListFormattingTest {

    @Before
    fun koreanLocale() {
        Locale.setDefault(Locale.KOREA)
    }

    @Test
    fun priceIsGroupedByThousands() {
        assertEquals("1,234,567", PriceFormatter.priceFormat(1234567))
    }

    @Test
    fun priceTextThatIsNoWholeNumberShowsNothing() {
        assertEquals("", "12.5".priceFormat())
    }

    @Test
    fun golfClubPriceFromTenThousandIsCountedInMan() {
        assertEquals("12.5만", AppUtils.convertGolfClubPrice(125000))
        assertEquals("9,000", AppUtils.convertGolfClubPrice(9000))
    }

    @Test
    fun recentTimeShowsHowLongAgo() {
        val threeHoursAgo = Date(System.currentTimeMillis() - (3 * 60 + 1) * 60_000L)
        assertEquals("3시간 전", AppUtils.changeTimeToQuaberexTime(serverTime(threeHoursAgo)))
    }

    @Test
    fun timeOlderThanAWeekShowsTheDate() {
        assertEquals("2020.03.07", AppUtils.changeTimeToQuaberexTime("2020-03-07 10:00:00"))
    }

    private fun serverTime(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).apply { timeZone = TimeZone.getTimeZone("Asia/Seoul") }.format(date)
}
