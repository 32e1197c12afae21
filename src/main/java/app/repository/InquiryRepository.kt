/*
 * Builds the requests for the inquiry API and passes the calls through to InquiryService, and
 * reads and writes cached inquiry chat messages through LessonInquiryChatDao. Most methods hand
 * back the service's Rx type unchanged. The two create calls are different: they build a JSON text
 * template with escaped values, parse it into a Gson JsonObject and send that object. The
 * instructor-side create also maps the response down to just the new inquiry id.
 */
package app.repository

import android.util.Log
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.melterio.quaberex.data.api.InquiryService
import com.melterio.quaberex.data.db.dao.LessonInquiryChatDao
import com.melterio.quaberex.data.entity.CreateInquiryResponse
import com.melterio.quaberex.data.entity.Inquiry
import com.melterio.quaberex.data.entity.LessonInquiryChat
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody

class InquiryRepository(
    private val inquiryService: InquiryService,
    private val lessonInquiryChatDao: LessonInquiryChatDao
) {
    fun getInquiryListSingle(userId : String, page : Int, limit : Int) = inquiryService.getInquiryListSingle(userId, page, limit)

    fun getInquiryListByInstructorIdSingle(userId : Int, page : Int, limit : Int, date: String? = null) = inquiryService.getInquiryListByInstructorIdSingle(userId, page, limit, date)

    /**
     * This is the only method here that sets subscribeOn(Schedulers.io()). Callers of the other
     * methods must choose their own scheduler.
     */
    fun getInquiryDetailSingle(inquiryId : Int) = inquiryService.getInquiryDetailSingle(inquiryId).subscribeOn(Schedulers.io())

    fun createInquiryByInstructorSingle(
        userId: String,
        instructorId: Int
    ): Single<Int?> {
        // Each string value goes through escapeJson, so a quote or backslash in the input stays
        // inside its JSON string. For example, a"b is written as a\"b. The Int is placed bare as a
        // JSON number.
        val requestBodyJson = """
            {
                "user_id": "${userId.escapeJson()}",
                "instructor_id": $instructorId,
                "by_who": "I"
            }
        """
        // A malformed template makes parseString or asJsonObject throw right away, before any
        // Single is returned.
        val jsonElement = JsonParser.parseString(requestBodyJson).asJsonObject
        Log.d("BODY_DEBUG", jsonElement.toString())
        // The Single can emit null when the response has no inquiry_id.
        return inquiryService.createLessonInquiryByInstructor(jsonElement).map(
            InquiryIdMapper
        )
    }

    fun createInquirySingle(
        userId: String,
        instructorId: Int,
        name: String,
        ageRange: String,
        score: String,
        weekDay: String,
        time: String,
        contactType: String,
        request: String? = "-",
        otherInstructorList: List<Int>
    ): Single<Inquiry> {
        // The one exact score label shown here is replaced by a shorter value for the API. Every
        // other label is sent as it is.
        val apiScore = if (score == "처음이에요") "처음" else score
        // For example, [3, 7] becomes "3,7" and an empty list becomes "". The ids are later sent
        // as a single JSON string, not as an array.
        val instructorIdsString = otherInstructorList.joinToString(",")
        // If the caller passes null for request, it is written as the text "null", not as a JSON
        // null. The default is "-".
        val requestBodyJson = """
            {
                "user_id": "${userId.escapeJson()}",
                "instructor_id": $instructorId,
                "info":{
                    "name": "${name.escapeJson()}",
                    "ageRange": "${ageRange.escapeJson()}",
                    "score": "${apiScore.escapeJson()}",
                    "weekDay": "${weekDay.escapeJson()}",
                    "time": "${time.escapeJson()}",
                    "contactType": "${contactType.escapeJson()}",
                    "etc": "${request.escapeJson()}"
                },
                "other_instructor_ids": "$instructorIdsString"
            }
        """
        val jsonElement = JsonParser.parseString(requestBodyJson).asJsonObject
        Log.d("INQUIRY_CREATE_DEBUG", jsonElement.toString())
        return inquiryService.createLessonInquiry(jsonElement)
    }

    fun postPurchaseReply(inquiryId : Int) = inquiryService.postPurchaseReply(inquiryId)

    fun createInquiryChatSingle(inquiryId: Int, content: String, latitude: Double? = null, longitude: Double? = null) =
        inquiryService.createInquiryChatSingle(inquiryId, content, latitude, longitude)

    fun createMediaInquiryChatSingle(
        inquiryId : Int,
        image: MultipartBody.Part,
        thumbnail: MultipartBody.Part? = null
    ) = inquiryService.createMediaInquiryChatSingle(inquiryId, image, thumbnail)

    fun getInquiryAppointmentSingle(inquiryId : Int) = inquiryService.getInquiryAppointmentSingle(inquiryId)

    fun getInquiryAppointmentList(inquiryId : Int) = inquiryService.getInquiryAppointmentListSingle(inquiryId)

    /**
     * The appointment id goes in a map under the key "appointment_id", not as a separate argument.
     */
    fun deleteInquiryAppointment(inquiryId: Int, appointmentId: Int) =
        inquiryService.deleteInquiryAppointment(inquiryId, mapOf("appointment_id" to appointmentId))

    fun patchInquiryAppointmentSingle(
        appointmentId: Int,
        feedback: String? = null,
        date: String? = null
    ) = inquiryService.patchInquiryAppointmentSingle(appointmentId, feedback, date)

    fun patchLessonInquiryConfirm(
        inquiryId: Int,
        confirm: Boolean,
        confirmAt: String? = null
    ) = inquiryService.patchLessonInquiryConfirm(inquiryId, confirm, confirmAt)

    fun getLessonInquiryChatListFlowable(inquiryId : Int) = lessonInquiryChatDao.getLessonInquiryChatListFlowable(inquiryId)

    fun insertLessonInquiryChat(list : List<LessonInquiryChat>) = lessonInquiryChatDao.insertLessonInquiryChat(list)

    // Escapes a value for use inside a quoted JSON string; null becomes the text "null"
    private fun String?.escapeJson(): String =
        JsonPrimitive(toString()).toString().let { it.substring(1, it.length - 1) }

    /**
     * This is a singleton function object, so every createInquiryByInstructorSingle call reuses
     * the same mapper instance.
     */
    private object InquiryIdMapper : (CreateInquiryResponse) -> Int? {
        override fun invoke(response: CreateInquiryResponse): Int? = response.inquiry_id
    }

}
