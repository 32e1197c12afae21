/*
 * Declares the Retrofit endpoints for finding shops and driving ranges by location, filters and
 * search text. Other calls read one shop's detail, viewer data or floor plan, or patch a shop.
 * Nullable query parameters left null are omitted from the URL. Parameters with non-null defaults,
 * such as limit, are sent with that default whenever the caller omits them. Each result is parsed
 * into the entity type named in its Single.
 */
package com.melterio.quaberex.data.api

import io.reactivex.Single
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.LessonDrivingRangeListResponse
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.data.entity.ShopFloorPlanResponse
import com.melterio.quaberex.data.entity.ShopResponse
import com.melterio.quaberex.data.entity.ShopViewer
import com.melterio.quaberex.data.entity.UpdateShopResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every method here is a GET except patchShopLink, and every one returns a Single. No HTTP request
 * is made until that Single is subscribed.
 */
interface QuaberexService {

    /**
     * Unlike most list calls here, latitude and longitude are required. A call that passes only
     * them sends radius=6.0, limit=2 and distance=true. The Kotlin argument named time maps to the
     * game query key, not to a key named time. The weekday, hour, year, month and day parameters
     * are independent nullable keys, so any subset of them may be sent.
     */
    @GET("list-ads-shoplist/")
    fun getShopListAdsList(
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
        @Query("radius") radius: Double = 6.0,
        @Query("limit") limit: Int = 2,
        @Query("optionnum") optionNum: Int? = null,
        @Query("shopmachine") shopmachine: Int? = null,
        @Query("ordering") ordering: String? = null,
        @Query("distance") distance: Boolean = true,
        @Query("game") time: String? = null,
        @Query("person") person: String? = null,
        @Query("weekday") weekday: Int? = null,
        @Query("hour") hour: Int? = null,
        @Query("year") year: Int? = null,
        @Query("month") month: Int? = null,
        @Query("day") day: Int? = null
    ): Single<ShopResponse>

    /**
     * The id is substituted into the path, and a null userId drops the userid key. The
     * driving-range detail call below follows the same pattern on its own path and also returns
     * Shop.
     */
    @GET("shop/{id}/")
    fun getShopDetail(
        @Path("id") id: String,
        @Query("userid") userId: String?
    ): Single<Shop>

    // Driving Range 상세 조회
    @GET("driving-range/{id}/")
    fun getDrivingRangeDetail(
        @Path("id") id: String,
        @Query("userid") userId: String?
    ): Single<Shop>

    /**
     * Every parameter has a default. With no arguments, the request carries only radius=4.0 and
     * limit=5, because null lat and lng are left out. Passing radius = null explicitly removes the
     * radius key as well.
     */
    @GET("shoplist/recommend-by-coordinate")
    fun getShopListByRecommendation(
        @Query("lat") latitude: Double? = null,
        @Query("lng") longitude: Double? = null,
        @Query("radius") radius: Double? = 4.0,
        @Query("limit") limit: Int = 5,
    ): Single<ShopResponse>

    /**
     * The user key here is user_id, while the shop and driving-range detail calls use userid. The
     * two spellings differ and are not interchangeable.
     */
    @GET("shop/{id}/viewer/")
    fun getShopViewer(
        @Path("id") id: String,
        @Query("user_id") userId: String?
    ): Single<ShopViewer>


    /**
     * The body is sent exactly as the caller built it, including the content type carried by the
     * RequestBody. The response is parsed as UpdateShopResponse rather than Shop.
     */
    @PATCH("shop/{id}/")
    fun patchShopLink(
        @Path("id") id: String,
        @Body body: RequestBody
    ): Single<UpdateShopResponse>


    /**
     * getSalesShoplist and getShoplist below take identical parameter lists and differ only in
     * path, so a filter added to one must be added to the other by hand. With no arguments, each
     * sends just limit=10000 and distance=true. getDrivingRangeList requires priceType.
     * getDrivingRangeListSingle requires lat, lng and radius and defaults limit to 100, which a
     * caller can pass as null to drop the key. getDrivingRangeSingle puts shopId in the path,
     * while the floor plan call sends shopIdx as an integer query.
     */
    @GET("sales-shoplist")
    fun getSalesShoplist(
        @Query("lat") latitude: Double? = null,
        @Query("lng") longitude: Double? = null,
        @Query("sidocode") sidocode: String? = null,
        @Query("guguncode") guguncode: String? = null,
        @Query("optionnum") optionnum: Int? = null,
        @Query("shopmachine") shopmachine: Int? = null,
        @Query("reg_user") reguser: String? = null,
        @Query("page") page: Int? = null,
        @Query("searchtext") searchtext: String? = null,
        @Query("radius") radius: Double? = null,
        @Query("offset") offset: Int? = null,
        @Query("limit") limit: Int = 10000,
        @Query("ordering") ordering: String? = null,
        @Query("hashtag") hashtag: String? = null,
        @Query("userid") userId: String? = null,
        @Query("time_sale") timeSale: Boolean? = null,
        @Query("distance") distance: Boolean? = true,
        @Query("coupon") coupon: Boolean? = null,
        @Query("weekday") weekday: Int? = null,
        @Query("hour") hour: Int? = null,
        @Query("year") year: Int? = null,
        @Query("month") month: Int? = null,
        @Query("day") day: Int? = null,
        @Query("booked") booked: Boolean? = null,
        @Query("game") game: String? = null,
        @Query("person") person: String? = null,
        @Query("immediate") immediate: Boolean? = null,
        @Query("discount_coupon") discountCoupon: Boolean? = null,
        @Query("open") open: Boolean? = null,
    ): Single<ShopResponse>


    // Shoplist API
    @GET("shoplist")
    fun getShoplist(
        @Query("lat") latitude: Double? = null,
        @Query("lng") longitude: Double? = null,
        @Query("sidocode") sidocode: String? = null,
        @Query("guguncode") guguncode: String? = null,
        @Query("optionnum") optionnum: Int? = null,
        @Query("shopmachine") shopmachine: Int? = null,
        @Query("reg_user") reguser: String? = null,
        @Query("page") page: Int? = null,
        @Query("searchtext") searchtext: String? = null,
        @Query("radius") radius: Double? = null,
        @Query("offset") offset: Int? = null,
        @Query("limit") limit: Int = 10000,
        @Query("ordering") ordering: String? = null,
        @Query("hashtag") hashtag: String? = null,
        @Query("userid") userId: String? = null,
        @Query("time_sale") timeSale: Boolean? = null,
        @Query("distance") distance: Boolean? = true,
        @Query("coupon") coupon: Boolean? = null,
        @Query("weekday") weekday: Int? = null,
        @Query("hour") hour: Int? = null,
        @Query("year") year: Int? = null,
        @Query("month") month: Int? = null,
        @Query("day") day: Int? = null,
        @Query("booked") booked: Boolean? = null,
        @Query("game") game: String? = null,
        @Query("person") person: String? = null,
        @Query("immediate") immediate: Boolean? = null,
        @Query("discount_coupon") discountCoupon: Boolean? = null,
        @Query("open") open: Boolean? = null,
    ): Single<ShopResponse>


    // Driving Range List
    @GET("driving-range-list")
    fun getDrivingRangeList(
        @Query("lat") lat: Double? = null,
        @Query("lng") lng: Double? = null,
        @Query("radius") radius: Double? = null,
        @Query("limit") limit: Int = 10000,
        @Query("offset") offset: Int? = null,
        @Query("distance") distance: Boolean? = true,
        @Query("price_type") priceType: String,
        @Query("searchtext") searchtext: String? = null,
        @Query("shopmachine") shopmachine: String? = null,
        @Query("option") option: String? = null,
        @Query("ordering") ordering: String? = null
    ): Single<ShopResponse>

    // Driving Range 목록 조회
    @GET("v1/driving-range/")
    fun getDrivingRangeListSingle(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("radius") radius: Double,
        @Query("limit") limit: Int? = 100,
        @Query("ordering") ordering: String? = null,
        @Query("immediate") immediate: Boolean? = null,
        @Query("searchtext") searchText: String? = null
    ): Single<LessonDrivingRangeListResponse>

    // Driving Range 즐겨찾기/찜 추가 목록 조회
    @GET("v1/driving-range/like/list")
    fun getLikeDrivingRangeListSingle(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
    ): Single<LessonDrivingRangeListResponse>

    // Driving Range 단일 조회
    @GET("v1/driving-range/{shop_id}")
    fun getDrivingRangeSingle(
        @Path("shop_id") shopId: String,
    ): Single<LessonDrivingRange>

    //driving range floor plan
    @GET("shop/screen/floorplan")
    fun getShopFloorPlanSingle(
        @Query("shopIdx") shopIdx: Int,
    ): Single<ShopFloorPlanResponse>

}
