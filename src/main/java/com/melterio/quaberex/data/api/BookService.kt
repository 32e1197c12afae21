/*
 * Declares the Retrofit endpoints for bookings, each returning an RxJava Single that emits one
 * parsed body or an error. Reads cover paged and id-filtered listings, booking detail, today's
 * bookings, a shop's booking status and its rooms; writes replace, rebook, deep-link, share or
 * hide a booking. No state is kept, and each request starts only when its Single is subscribed.
 */
package com.melterio.quaberex.data.api

import io.reactivex.Single
import com.google.gson.JsonObject
import com.melterio.quaberex.data.entity.Book
import com.melterio.quaberex.data.entity.BookListResponse
import com.melterio.quaberex.data.entity.BookingPatchResponse
import com.melterio.quaberex.data.entity.HideBookResponse
import com.melterio.quaberex.data.entity.ImmediateBook
import com.melterio.quaberex.data.entity.PostReBookingResponse
import com.melterio.quaberex.data.entity.RoomInfo
import com.melterio.quaberex.data.entity.SelfRoundMemberInvitationResponse
import com.melterio.quaberex.data.entity.TodayBook
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface BookService {

    /**
     * offset and limit are always sent; months is dropped from the query when null, so the default
     * call sends only the paging pair.
     */
    @GET("booking/")
    fun getBookListSingle(
        @Query("offset") offset : Int,
        @Query("limit") limit : Int,
        @Query("months") months : String ?= null) : Single<BookListResponse>


    /**
     * Hits the same booking/ path as the paged listing but sends only book_ids, a single string
     * whose joining of several ids is left to the caller.
     */
    @GET("booking/")
    fun getBookListByBookIdListSingle(
        @Query("book_ids") bookIdList : String) : Single<BookListResponse>


    @GET("booking/{booking_id}/")
    fun getBookDetailSingle(@Path("booking_id") bookingId : String) : Single<Book>


    /**
     * Replaces the booking with a caller-built JSON object; the explicit header marks this request
     * body as JSON.
     */
    @PUT("booking/{booking_id}/")
    @Headers("Content-Type: application/json")
    fun putBookDetailSingle(@Path("booking_id") bookingId : String, @Body body : JsonObject)  : Single<Book>


    @FormUrlEncoded
    @POST("booking/{booking_id}/re_booking/")
    fun postReBooking(@Path("booking_id") bookingId : String, @Field("time") time : String)  : Single<PostReBookingResponse>


    @FormUrlEncoded
    @PATCH("booking/{booking_id}/deep_link/")
    fun patchOneLinkUrlToBook(@Path("booking_id") bookingId : String, @Field("deep_link") deepLink : String)  : Single<BookingPatchResponse>


    @GET("booking/get_today_booking/")
    fun getTodayBooking() : Single<List<TodayBook>>


    /**
     * date is left out of the query when null; the next method uses the same path with a from_date
     * and end_date pair instead.
     */
    @GET("booking/shop_booking_status/")
    fun getImmediateBookList(@Query("shop_id")shopIdx : String,
                             @Query("date")date : String ?= null) : Single<List<ImmediateBook>>


    @GET("booking/shop_booking_status/")
    fun getImmediateBookListByRangeSingle(@Query("shop_id")shopIdx : String,
                             @Query("from_date")fromDate : String, @Query("end_date") endDate : String) : Single<List<ImmediateBook>>


    @GET("room/")
    fun getRoomListByShopId(@Query("shop_id")shopIdx : String) : Single<List<RoomInfo>>


    @FormUrlEncoded
    @POST("booking/book_share/")
    fun postSelfAddRoundMember(@Field("book_id")bookId : String,
                               @Field("_type")type : String) : Single<SelfRoundMemberInvitationResponse>


    /**
     * With the default, a call passing only the id sends hide=true in the form body.
     */
    @FormUrlEncoded
    @PATCH("booking/{booking_id}/hide_booking/")
    fun hideBookSingle(
        @Path("booking_id") bookingId : String,
        @Field("hide") hide : Boolean = true
    ) : Single<HideBookResponse>
}
