/*
 * Declares the Retrofit endpoints for golf courses and tee-time inquiries, each returning an
 * RxJava Single. Courses are searched around a point and read by index; inquiries are created,
 * listed, read and sent messages or alarms.
 */
package com.melterio.quaberex.data.api

import io.reactivex.Single
import com.google.gson.JsonObject
import com.melterio.quaberex.data.entity.GolfClubListResponse
import com.melterio.quaberex.data.entity.GolfClubShopResponse
import com.melterio.quaberex.data.entity.GolfClubTeeInquiryListResponse
import com.melterio.quaberex.data.entity.GolfClubTeeInquiryResponse
import com.melterio.quaberex.data.entity.PostGolfClubTeeInquiryMessageResponse
import com.melterio.quaberex.data.entity.PostGolfClubTeeInquiryResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * - 골프 클럽 정보
 * - 골프 클럽 티타임 문의 정보
 * */
interface GolfClubService {

    /**
     * Despite the get prefix this is a POST: lat, lng and radius go in the query string while the
     * caller-built JSON object is sent as the body.
     */
    @POST("golfcourse/v2/tee")
    fun getGolfClubListSingle(
        @Query("lat") lat : Double,
        @Query("lng") lng : Double,
        @Query("radius") radius : Int,
        @Body body : JsonObject) : Single<GolfClubListResponse>


    @GET("golfcourse/tee/shop/{golfCourseIdx}")
    fun getGolfClubSingle(@Path("golfCourseIdx") golfCourseIdx : Int) : Single<GolfClubShopResponse>



    /**
     * Creation carries only query parameters and sends no body.
     */
    @POST("golfcourse/tee/inquiry")
    fun createGolfClubTeeInquirySingle(
        @Query("teeIdx") teeIdx : String,
        @Query("managerIdx") managerIdx : Int) : Single<GolfClubTeeInquiryResponse>


    /**
     * idx : 골프코스 티타임 문의 인덱스
     **/
    @GET("golfcourse/tee/inquiry")
    fun getGolfClubTeeInquiryListSingle(@Query("idx") idx : Int ?= null,) : Single<GolfClubTeeInquiryListResponse>


    @GET("golfcourse/tee/inquiry/{inquiryIdx}")
    fun getGolfClubTeeInquirySingle(@Path("inquiryIdx") inquiryIdx : Int) : Single<GolfClubTeeInquiryResponse>


    /**
     * The argument fills the teeIdx path segment.
     */
    @POST("golfcourse/v2/tee/booking/inquiry/{teeIdx}")
    fun postGolfClubTeeInquiryByKakao(@Path("teeIdx") inquiryIdx : String) : Single<PostGolfClubTeeInquiryResponse>



    /**
     * This and the next call both post a caller-built JSON body and parse the same response type,
     * differing only in path.
     */
    @POST("golfcourse/tee/inquiry/message")
    fun postGolfClubTeeInquiryMessageListSingle(@Body body : JsonObject) : Single<PostGolfClubTeeInquiryMessageResponse>


    @POST("golfcourse/tee/inquiry/message/alarm")
    fun postGolfClubTeeInquiryMessageSingle(@Body body : JsonObject) : Single<PostGolfClubTeeInquiryMessageResponse>

}
