/*
 * Declares the Retrofit endpoints for lesson inquiries, their chats and their appointments, each
 * returning an RxJava Single. Inquiries are listed by instructor or user, read, created from JSON,
 * confirmed and replied to on purchase; chats are posted as text with optional coordinates or as
 * one or two media parts; appointments are read, listed, patched and deleted.
 */
package com.melterio.quaberex.data.api

import io.reactivex.Single
import com.google.gson.JsonObject
import com.melterio.quaberex.data.entity.Appointment
import com.melterio.quaberex.data.entity.CreateInquiryChatResponse
import com.melterio.quaberex.data.entity.CreateInquiryResponse
import com.melterio.quaberex.data.entity.DeleteAppointmentResponse
import com.melterio.quaberex.data.entity.Inquiry
import com.melterio.quaberex.data.entity.InquiryResponse
import com.melterio.quaberex.data.entity.PatchInquiryChatResponse
import com.melterio.quaberex.data.entity.PurchaseReplyResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface InquiryService {

    /**
     * _type is omitted from the query when null; the next method shares the inquiry/ path but
     * sends userid instead of instructor_id.
     */
    @GET("inquiry/")
    fun getInquiryListByInstructorIdSingle(@Query("instructor_id")instructorId : Int,
                                     @Query("offset")offset : Int,
                                     @Query("limit") limit : Int,
                                     @Query("_type") type : String ?= null) : Single<InquiryResponse>


    @GET("inquiry/")
    fun getInquiryListSingle(@Query("userid")userId : String,
                                           @Query("offset")offset : Int,
                                           @Query("limit") limit : Int) : Single<InquiryResponse>


    /**
     * The argument fills the inquiry_id segment.
     */
    @GET("inquiry/{inquiry_id}/")
    fun getInquiryDetailSingle(@Path("inquiry_id")instructorId : Int) : Single<Inquiry>


    @FormUrlEncoded
    @PATCH("inquiry/{inquiry_id}/confirm_lesson/")
    fun patchLessonInquiryConfirm(
        @Path("inquiry_id")inquiryId : Int,
        @Field("confirmed") confirmed : Boolean,
        @Field("date") date : String ?= null) : Single<PatchInquiryChatResponse>


    /**
     * Shares its path with the form-encoded chat call below; file2 is skipped when null, so one or
     * two files are sent.
     */
    @Multipart
    @POST("inquiry/{inquiry_id}/create_chat/")
    fun createMediaInquiryChatSingle(@Path("inquiry_id")inquiryId : Int,
                                     @Part file1 : MultipartBody.Part,
                                     @Part file2 : MultipartBody.Part? = null) : Single<CreateInquiryChatResponse>


    /**
     * The speaker argument is sent as the content field; latitude and longitude are left out of
     * the form body when null.
     */
    @FormUrlEncoded
    @POST("inquiry/{inquiry_id}/create_chat/")
    fun createInquiryChatSingle(
        @Path("inquiry_id") inquiryId : Int,
        @Field("content") speaker : String,
        @Field("latitude") latitude : Double? = null,
        @Field("longitude") longitude : Double? = null) : Single<CreateInquiryChatResponse>


    /**
     * Same POST path as the next method, but its response is parsed as an Inquiry rather than a
     * CreateInquiryResponse.
     */
    @POST("inquiry/")
    fun createLessonInquiry(@Body body : JsonObject) : Single<Inquiry>


    /**
     * 강사에 의해 레슨 문의 생성
     **/
    @POST("inquiry/")
    fun createLessonInquiryByInstructor(@Body body : JsonObject) : Single<CreateInquiryResponse>


    @POST("inquiry/{inquiry_id}/purchase_reply/")
    fun postPurchaseReply(@Path("inquiry_id")instructorId : Int) : Single<PurchaseReplyResponse>


    /**
     * The argument fills the appointment_id segment under the v1/ prefix.
     */
    @GET("v1/inquiryappointment/{appointment_id}/")
    fun getInquiryAppointmentSingle(@Path("appointment_id")inquiryId : Int) : Single<Appointment>


    @GET("inquiry/{inquiry_id}/list_appointments/")
    fun getInquiryAppointmentListSingle(@Path("inquiry_id")inquiryId : Int) : Single<List<Appointment>>


    @HTTP(method = "DELETE", path = "inquiry/{inquiryId}/delete_appointment/", hasBody = true)
    fun deleteInquiryAppointment(
        @Path("inquiryId") inquiryId: Int,
        @Body body: Map<String, Int>
    ): Single<DeleteAppointmentResponse>


    /**
     * Only non-null fields reach the form body, so either the feedback or the date can be updated
     * alone.
     */
    @FormUrlEncoded
    @PATCH("v1/inquiryappointment/{appointment_id}/")
    fun patchInquiryAppointmentSingle(
        @Path("appointment_id")appointmentId: Int,
        @Field("feedback_content") feedbackContent:String?= null,
        @Field("date") date:String ?= null) : Single<Appointment>
}
