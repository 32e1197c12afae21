/*
 * Declares read-only GET endpoints for app-wide settings: statements by code, banners, version and
 * update checks, city search, analytics property maps and remote config, each returned as an
 * RxJava Single. Some paths are shared. Both getBannerSingle overloads call v2/banner, and since
 * Retrofit omits a null query value, passing null for banner_type sends the same request as the
 * no-argument form. getNeedUpdateSingle and getVersionSingle both call version/android and differ
 * only in the version query and the type the body is parsed into.
 */
package com.melterio.quaberex.data.api

import io.reactivex.Single
import com.melterio.quaberex.data.entity.BannerResponse
import com.melterio.quaberex.data.entity.FriendsInvitationNoticeStatement
import com.melterio.quaberex.data.entity.LocationResponse
import com.melterio.quaberex.data.entity.RemoteConfigListResponse
import com.melterio.quaberex.data.entity.Statement
import com.melterio.quaberex.data.entity.Update
import com.melterio.quaberex.data.entity.Version
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Defaults are sent unless overridden: getLocation asks for 5 results with no category, and
 * getRemoteConfigListSingle sends platform=android.
 */
interface SettingService {
    /**
     * 取得服務條款
     * @param code 服務條款代號
     */
    @GET("statement/{code}/")
    fun getStatement(@Path("code") code: String): Single<Statement>


    /**
     * 取得 Banner
     */
    @GET("v2/banner")
    fun getBannerSingle(): Single<BannerResponse>

    /**
     * 取得 Banner
     */
    @GET("v2/banner")
    fun getBannerSingle(
        @Query("banner_type") bannerString: String?
    ): Single<BannerResponse>


    /**
     * 取得升級資料
     * @param version 版本代號
     */
    @GET("version/android")
    fun getNeedUpdateSingle(@Query("version") version: String): Single<Update>


    /**
     * 取得城市
     * @param query 搜尋字
     * @param limit 上限數量
     * @param category 搜尋類別
     */
    @GET("location")
    fun getLocation(@Query("search") query: String,
                    @Query("limit") limit: Int = 5,
                    @Query("category") category: String? = null)
            : Single<LocationResponse>


    /**
     * 取得版本資訊
     */
    @GET("version/android")
    fun getVersionSingle(): Single<Version>

    /**
     * 由教練 id 取得教練 amplitude property
     */
    @GET("amplitude/instructor_event_property/{instructor_id}/")
    fun getAmplitudeInstructorPropertySingle(@Path("instructor_id") id: Int): Single<Map<String, Any>>


    /**
     * 由商家 id 取得商家 amplitude property
     */
    @GET("amplitude/shop_event_property/{shop_id}/")
    fun getAmplitudeShopProperty(@Path("shop_id") id: String): Single<Map<String, Any>>


    /**
     * 取得遠端設定列表
     */
    @GET("remote-config/")
    fun getRemoteConfigListSingle(@Query("platform") platform: String = "android"): Single<RemoteConfigListResponse>


    /**
     * 取得邀請朋友頁面資訊
     */
    @GET("statement/FRIEND_INVITE_Notice/")
    fun getFriendsInvitationNoticeStatement(): Single<FriendsInvitationNoticeStatement>
}
