/*
 * Handles driving-range booking through LessonService: time slots for a date, bookable boxes for a
 * slot, creating a booking and liking a shop, each as an RxJava Single. Box lists are re-sorted on
 * the client after the response arrives. The driving-range detail is assembled locally with a week
 * of dates rather than fetched.
 */
package app.repository

import android.util.Log
import io.reactivex.Single
import app.quaberex.util.AppUtils
import com.melterio.quaberex.data.api.LessonService
import com.melterio.quaberex.data.entity.BookDate
import com.melterio.quaberex.data.entity.DrivingRange
import com.melterio.quaberex.data.entity.DrivingRangeBookingBox
import com.melterio.quaberex.data.entity.LessonBookDrivingRangeTimeListByDateResponse
import com.melterio.quaberex.data.entity.LessonDrivingRangeLikeRequest
import com.melterio.quaberex.data.entity.LessonDrivingRangeLikeResponse
import com.melterio.quaberex.data.entity.PostDrivingRangeBookRequest
import com.melterio.quaberex.data.entity.PostDrivingRangeBookResponse
import java.util.Date

class DrivingRangeRepository(private val lessonService: LessonService) {

    fun getDrivingRangeTimeListByDate(shopId: String, date: BookDate): Single<LessonBookDrivingRangeTimeListByDateResponse> {
        // The BookDate is converted with toDateText before the call, so the service receives only
        // that text form.
        return lessonService.getLessonBookDrivingRangeTimeListByDateSingle(shopId, date.toDateText())
    }

    fun getDrivingRangeBookingBoxListSingle(bookDate: String, bookTime: String, shopId: String, tokenId: String): Single<List<DrivingRangeBookingBox>> {
        return lessonService.getLessonBookDrivingRangeBookingBoxListSingle(bookDate, bookTime, shopId, tokenId).map { response ->
            // sort boxes by the number contained in their name
            val sortedBookingBoxList: List<DrivingRangeBookingBox> =
                response.bookingBoxList.sortedWith { bookingBox1, bookingBox2 ->
                    val boxNo1 = bookingBox1.boxName?.replace(Regex("[^0-9]"), "")
                        ?.toIntOrNull() ?: 0
                    val boxNo2 = bookingBox2.boxName?.replace(Regex("[^0-9]"), "")
                        ?.toIntOrNull() ?: 0
                    compareValues(boxNo1, boxNo2)
                }
            sortedBookingBoxList
        }
    }

    fun postLessonBookDrivingRangeBookingSingle(
        tokenId: String,
        shopId: String,
        addr: Int,
        boxIdx: Int,
        boxName: String,
        bookTIme: Int,
        bookDuration: Int,
        startDatetime: String,
        endDatetime: String
    ): Single<PostDrivingRangeBookResponse> {
        Log.d("DR_DEBUG", PostDrivingRangeBookRequest(
            tokenId,
            shopId,
            addr,
            boxIdx,
            boxName,
            bookTIme,
            bookDuration,
            startDatetime,
            endDatetime).toString())
        return lessonService.postLessonBookDrivingRangeBookingSingle(
            PostDrivingRangeBookRequest(
                tokenId,
                shopId,
                addr,
                boxIdx,
                boxName,
                bookTIme,
                bookDuration,
                startDatetime,
                endDatetime))
    }

    fun postDrivingRangeLikeSingle(shopId: String): Single<LessonDrivingRangeLikeResponse> {
        return lessonService.postDrivingRangeLikeSingle(LessonDrivingRangeLikeRequest(shopId))
    }

    fun getDrivingRangeByIdSingle(drivingRangeId: String): Single<DrivingRange> {
        val currentTime = Date().time
        // one bookable date per day for the coming week
        val dateList = (0 until 7).map { it * 86400000 + currentTime }.map { AppUtils.changeEpochTimeToBookDate(it) }
        // Single.just wraps the locally built value so it fits the same Single-based API as the
        // other calls, though no request is made.
        return Single.just(
            DrivingRange(drivingRangeId, "테스트 매장", dateList)
        )
    }
}
