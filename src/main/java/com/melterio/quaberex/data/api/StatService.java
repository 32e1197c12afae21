package com.melterio.quaberex.data.api;

import reactive.RxCompletable;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StatService {
    /**
     * Both calls are GETs with no typed reply body. All values travel only in the query string.
     */
    @GET("hit/shopcall")
    @NotNull RxCompletable sendCallTracking(@Query("shopid") @NotNull String shopId, @Query("userid") @NotNull String userId);

    @GET("hit/banner")
    @NotNull RxCompletable sendBannerTracking(@Query("id") @NotNull String alertCampaignId);
}
