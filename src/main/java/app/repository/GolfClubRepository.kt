/*
 * Wraps GolfClubService for the golf course and tee inquiry calls. Most methods pass their
 * arguments straight through and return the service's result. Only the course search builds a JSON
 * body, from the date and the chosen time bands.
 */
package app.repository

import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.melterio.quaberex.data.api.GolfClubService
import com.melterio.quaberex.data.entity.GolfClubTime

class GolfClubRepository(
    private val rxSharedPreferences: RxSharedPreferences,
    private val golfClubService: GolfClubService,
) {
    /**
     * Tee times of the golf courses within [range] km on [date] (yyyy-MM-dd); ALL adds no time
     * band, so a list holding only ALL asks for every band.
     */
    fun getGolfClubListSingle(
        latitude: Double,
        longitude: Double,
        range: Int,
        date: String,
        timeList: List<GolfClubTime>,
    ) = golfClubService.getGolfClubListSingle(
        latitude,
        longitude,
        range,
        JsonObject().apply {
            // The date is sent as given; keeping it in yyyy-MM-dd form is up to the caller.
            addProperty("date", date)
            add("times", JsonArray().apply {
                // Entries with an empty query are dropped. A list holding ALL and one band with a
                // query sends a one-element array, and ALL alone sends an empty array.
                timeList.filter { it.query.isNotEmpty() }.forEach { add(it.query) }
            })
        },
    )

    fun getGolfClubSingle(golfClubIdx: Int) = golfClubService.getGolfClubSingle(golfClubIdx)

    fun createGolfClubTeeInquirySingle(golfCourseTeeIdx: String, managerIdx: Int) =
        golfClubService.createGolfClubTeeInquirySingle(golfCourseTeeIdx, managerIdx)

    fun getGolfClubTeeInquiryListSingle() = golfClubService.getGolfClubTeeInquiryListSingle()

    fun postGolfClubTeeInquiryByKakao(teeIdx: String) =
        golfClubService.postGolfClubTeeInquiryByKakao(teeIdx)

    fun getGolfClubTeeInquirySingle(inquiryIdx: Int) = golfClubService.getGolfClubTeeInquirySingle(inquiryIdx)

    fun postGolfClubTeeInquiryMessageListSingle(body: JsonObject) =
        golfClubService.postGolfClubTeeInquiryMessageListSingle(body)

    fun postGolfClubTeeInquiryMessageSingle(body: JsonObject) =
        golfClubService.postGolfClubTeeInquiryMessageSingle(body)
}
