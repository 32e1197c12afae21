package app.repository

import com.google.gson.JsonObject
import com.melterio.quaberex.data.api.BookService
import com.melterio.quaberex.data.api.TimeService
import com.melterio.quaberex.data.entity.BookDate
import com.melterio.quaberex.data.entity.NTuple4
import io.reactivex.rxkotlin.Singles
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BookRepository(
    private val bookService: BookService,
    private val timeService: TimeService,
) {
    fun getBookDetailSingle(bookId: String) = bookService.getBookDetailSingle(bookId)

    /**
     * One page of the member's bookings. The date filter is the label chosen on the booking list:
     * "최근 30일" and "최근 90일" ask for the last one or three months, "월 지정" for the given year
     * and month (yyyy-MM); anything else asks for all.
     */
    fun getBookListSingle(
        offset: Int,
        limit: Int,
        dateFilter: String? = null,
        year: Int? = null,
        month: Int? = null,
    ) = bookService.getBookListSingle(
        offset,
        limit,
        when (dateFilter) {
            "최근 30일" -> "1"
            "최근 90일" -> "3"
            "월 지정" -> if (year != null && month != null) String.format(Locale.US, "%04d-%02d", year, month) else null
            else -> null
        },
    )

    fun getBookListSingle(bookIds: List<Int>) =
        bookService.getBookListByBookIdListSingle(bookIds.joinToString(","))

    fun putBookDetailSingle(bookId: String, body: JsonObject) = bookService.putBookDetailSingle(bookId, body)

    fun hideBookSingle(bookId: String) = bookService.hideBookSingle(bookId)

    fun postReBooking(bookId: String, time: String) = bookService.postReBooking(bookId, time)

    fun patchOneLinkUrlToBook(bookId: String, deepLink: String) = bookService.patchOneLinkUrlToBook(bookId, deepLink)

    fun postSelfAddRoundMember(bookId: String) = bookService.postSelfAddRoundMember(bookId, "add")

    fun postSelfDeleteRoundMember(bookId: String) = bookService.postSelfAddRoundMember(bookId, "delete")

    /**
     * Today's bookings (MainViewModel picks the upcoming one with UpcomingBookSelector).
     */
    fun getTodayBookSingle() = bookService.getTodayBooking()

    /**
     * The shops of the member's last successful bookings (at most two, see SuccessfulBookShopFilter).
     */
    fun getRecentBookShopListSingle() =
        bookService.getBookListSingle(0, 20).map { SuccessfulBookShopFilter(it) }

    /**
     * The shop's rooms as rows of half-hour slots for [bookDate] (today when null), with the
     * bookings of that day and of the day before marked, and the scroll offset to "now".
     */
    fun getImmediateBooks(shopId: String, startRange: String?, endRange: String?, bookDate: BookDate?) =
        Singles.zip(
            timeService.getKoreaTime(),
            bookService.getRoomListByShopId(shopId),
            bookService.getImmediateBookList(shopId, bookDate?.toDateQueryText()),
            bookService.getImmediateBookList(
                shopId,
                bookDate?.prev()?.toDateQueryText()
                    ?: SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000)),
            ),
        ) { time, rooms, books, previousDayBooks -> NTuple4(time, rooms, books, previousDayBooks) }
            .map { ImmediateSlotBuilder(bookDate, startRange, endRange)(it) }
}
