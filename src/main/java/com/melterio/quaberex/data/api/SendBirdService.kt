/*
 * Declares two chat-service endpoints keyed by user id: one lists the user's group channels, and
 * the other updates push preferences for a single channel.
 */
package com.melterio.quaberex.data.api

import io.reactivex.Single
import com.melterio.quaberex.data.entity.SendBirdGroupChannelResponse
import com.melterio.quaberex.data.entity.SendbirdPushSettingResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SendBirdService {

    /**
     * Every default is sent as a query value, so a bare call fetches up to 100 channels with
     * members and metadata, ordered by latest_last_message.
     */
    @GET("v3/users/{user_id}/my_group_channels")
    fun getGroupChannels(
            @Path("user_id") userId: String,
            @Query("limit") limit: Int = 100,
            @Query("show_member") showMember: Boolean = true,
            @Query("order") order: String = "latest_last_message",
            @Query("show_metadata") showMetadata: Boolean = true
    ): Single<SendBirdGroupChannelResponse>

    /**
     * channelUrl fills a path segment, so Retrofit URL-encodes it.
     */
    @PUT("v3/users/{user_id}/push_preference/{channel_url}")
    fun putGroupChannelPushSetting(
            @Path("user_id") userId: String,
            @Path("channel_url") channelUrl: String,
            @Body body: Map<String, String>
    ): Single<SendbirdPushSettingResponse>


}
