/*
 * Fetches pin ads for a latitude and longitude through a GET query, decoded into a list and
 * emitted once by a Single.
 */
package com.melterio.quaberex.data.api;

import com.melterio.quaberex.data.entity.PinAd;

import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PinAdsService {
    @GET("pin-ads/")
    @NotNull Single<List<PinAd>> getPinAdsSingle(@Query("lat") double latitude, @Query("lng") double longitude);
}
