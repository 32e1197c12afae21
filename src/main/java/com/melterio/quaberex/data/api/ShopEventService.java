/*
 * Declares Retrofit endpoints for shop events: one event fetched by its integer id in the path, or
 * a list filtered by the shop_id query parameter.
 */
package com.melterio.quaberex.data.api;

import com.melterio.quaberex.data.entity.ShopEvent;
import com.melterio.quaberex.data.entity.ShopEventResponse;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ShopEventService {
    @GET("shopevent/{shop_event_id}/")
    @NotNull Single<ShopEvent> getShopEventSingle(@Path("shop_event_id") int shopEventId);

    @GET("shopevent/")
    @NotNull Single<ShopEventResponse> getShopEventListSingle(@Query("shop_id") @NotNull String shopId);

}
