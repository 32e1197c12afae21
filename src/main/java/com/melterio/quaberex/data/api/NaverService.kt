/*
 * Declares two map endpoints: a driving route between a start and a goal, and a reverse geocode of
 * a coordinate string. Each returns a Single of its parsed response.
 */
package com.melterio.quaberex.data.api

import io.reactivex.Single
import com.melterio.quaberex.data.entity.NaverDrivingResponse
import com.melterio.quaberex.data.entity.NaverLocationResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface NaverService {

    @GET("map-direction/v1/driving")
    fun getDrivingSingle(
        @Query("start") start: String,
        @Query("goal") goal: String
    ): Single<NaverDrivingResponse>

    /**
     * orders and output default to admcode and json, so callers normally pass only coords.
     */
    @GET("map-reversegeocode/v2/gc")
    fun getReverseGeoCodeFromNaverSingle(
        @Query("coords") coords: String,
        @Query("orders") orders: String = "admcode",
        @Query("output") output: String = "json"
    ): Single<NaverLocationResponse>

}
