/*
 * Sends GET hits for shop calls and for banners; each Completable finishes on success without
 * parsing any response body.
 */
package com.melterio.quaberex.data.api;

import io.reactivex.Completable;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StatService {
    @GET("hit/shopcall")
    @NotNull Completable sendCallTracking(@Query("shopid") @NotNull String shopId, @Query("userid") @NotNull String userId);

    @GET("hit/banner")
    @NotNull Completable sendBannerTracking(@Query("id") @NotNull String alertCampaignId);
}
