/*
 * Declares the Retrofit endpoints for chats under the chat/near path: listing nearby rooms,
 * fetching one room, creating group or one-to-one rooms, joining, inviting, delegating, kicking
 * out, leaving and deleting, sharing content, and adding or removing calendar entries. Each call
 * returns an RxJava Single that emits the parsed response once or fails, and no request is sent
 * until it is subscribed. Most room actions name one room by the idx segment placed into the URL.
 */
package com.melterio.quaberex.data.api;

import com.melterio.quaberex.data.entity.CreateGroupChatRequest;
import com.melterio.quaberex.data.entity.CreateGroupChatResponse;
import com.melterio.quaberex.data.entity.CreatePrivateChatResponse;
import com.melterio.quaberex.data.entity.CreatePrivateOneToOneChatRequest;
import com.melterio.quaberex.data.entity.DeleteChatResponse;
import com.melterio.quaberex.data.entity.DeleteLeaveChatResponse;
import com.melterio.quaberex.data.entity.DeleteNearJoinCalendarResponse;
import com.melterio.quaberex.data.entity.GetChatListResponse;
import com.melterio.quaberex.data.entity.GetChatResponse;
import com.melterio.quaberex.data.entity.PostChatRequest;
import com.melterio.quaberex.data.entity.PostChatResponse;
import com.melterio.quaberex.data.entity.PostDelegateChatRequest;
import com.melterio.quaberex.data.entity.PostDelegateChatResponse;
import com.melterio.quaberex.data.entity.PostInviteChatRequest;
import com.melterio.quaberex.data.entity.PostInviteChatResponse;
import com.melterio.quaberex.data.entity.PostJoinChatResponse;
import com.melterio.quaberex.data.entity.PostKickOutChatRequest;
import com.melterio.quaberex.data.entity.PostKickOutChatResponse;
import com.melterio.quaberex.data.entity.PostNearJoinCalendarRequest;
import com.melterio.quaberex.data.entity.PostNearJoinCalendarResponse;
import com.melterio.quaberex.data.entity.PostShareBookChatRequest;
import com.melterio.quaberex.data.entity.PostShareBookChatResponse;
import com.melterio.quaberex.data.entity.PostShareLocationRequest;
import com.melterio.quaberex.data.entity.PostShareLocationResponse;
import com.melterio.quaberex.data.entity.PostShareShopChatRequest;
import com.melterio.quaberex.data.entity.PostShareShopChatResponse;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ChatService {
    /**
     * The primitive coordinates, public flag and radius are sent on every call, but minDistance
     * and queryKey are boxed, and Retrofit omits a null query value from the URL. For example, lat
     * 37.5, lng 127.0, public true, a sorting string, radius 1000 and two null extras produce a
     * query with only those five keys.
     */
    @GET("chat/near")
    @NotNull Single<GetChatListResponse> getChatListSingle(@Query("lat") double latitude,
                                                             @Query("lng") double longitude,
                                                             @Query("public") boolean isPublic,
                                                             @Query("sorting") @NotNull String sorting,
                                                             @Query("radius") int radius,
                                                             @Query("minDistance") Double minDistance,
                                                             @Query("queryKey") Integer queryKey);

    /**
     * Both lookups share chat/near/one and differ only in the query key that identifies the room:
     * idx here, chatUrl in the next method.
     */
    @GET("chat/near/one")
    @NotNull Single<GetChatResponse> getChatByIdxSingle(@Query("idx") @NotNull String idx);

    @GET("chat/near/one")
    @NotNull Single<GetChatResponse> getChatByChannelUrlSingle(@Query("chatUrl") @NotNull String channelUrl);

    /**
     * The request object is serialized into the body by whichever converter the Retrofit instance
     * was built with; the one-to-one variant below posts to its own onetoone path.
     */
    @POST("chat/near")
    @NotNull Single<CreateGroupChatResponse> createGroupChatSingle(@Body @NotNull CreateGroupChatRequest body);

    @POST("chat/near/onetoone")
    @NotNull Single<CreatePrivateChatResponse> createPrivateOneToOneChatSingle(@Body @NotNull CreatePrivateOneToOneChatRequest body);

    /**
     * Join sends no body, so the room is identified only by idx in the path.
     */
    @POST("chat/near/{idx}/join")
    @NotNull Single<PostJoinChatResponse> postJoinChatSingle(@Path("idx") @NotNull String idx);


    @POST("chat/near/{idx}/delegation")
    @NotNull Single<PostDelegateChatResponse> postDelegateChatSingle(@Path("idx") @NotNull String idx, @Body @NotNull PostDelegateChatRequest body);

    @POST("chat/near/{idx}/invite")
    @NotNull Single<PostInviteChatResponse> postInviteChatSingle(@Path("idx") @NotNull String idx, @Body @NotNull PostInviteChatRequest body);

    /**
     * Posting to the bare room path differs from the join, delegation, invite and kick-out calls
     * only in lacking a suffix, so the suffix alone selects the action on the server.
     */
    @POST("chat/near/{idx}")
    @NotNull Single<PostChatResponse> postChatSingle(@Path("idx") @NotNull String idx, @Body @NotNull PostChatRequest body);

    /**
     * No room idx appears in the URLs of the three share calls, so the request body is the only
     * thing that describes what is shared.
     */
    @POST("chat/near/shareBook")
    @NotNull Single<PostShareBookChatResponse> postShareBookChatSingle(@Body @NotNull PostShareBookChatRequest body);

    @POST("chat/near/shareLocation")
    @NotNull Single<PostShareLocationResponse> postShareLocationSingle(@Body @NotNull PostShareLocationRequest body);

    @POST("chat/near/shareShop")
    @NotNull Single<PostShareShopChatResponse> postShareShopChatSingle(@Body @NotNull PostShareShopChatRequest body);

    @POST("chat/near/{idx}/kick-out")
    @NotNull Single<PostKickOutChatResponse> postKikOutChatSingle(@Path("idx") @NotNull String idx, @Body @NotNull PostKickOutChatRequest body);

    /**
     * Leave and delete both send DELETE to the same room path, and the leave suffix is what
     * separates the two requests.
     */
    @DELETE("chat/near/{idx}/leave")
    @NotNull Single<DeleteLeaveChatResponse> deleteLeaveChatSingle(@Path("idx") @NotNull String idx);

    @DELETE("chat/near/{idx}")
    @NotNull Single<DeleteChatResponse> deleteChatSingle(@Path("idx") @NotNull String idx);

    /**
     * Calendar entries nest under a room: creation posts to the room's calendar path, and deletion
     * needs both the room idx and the entry's integer idx, so room abc and entry 7 give
     * chat/near/abc/calendar/7.
     */
    @POST("chat/near/{idx}/calendar")
    @NotNull Single<PostNearJoinCalendarResponse> postNearChatCalendar(@Path("idx") @NotNull String nearChatIdx, @Body @NotNull PostNearJoinCalendarRequest body);

    @DELETE("chat/near/{nearChatIdx}/calendar/{idx}")
    @NotNull Single<DeleteNearJoinCalendarResponse> deleteNearChatCalendar(@Path("nearChatIdx") @NotNull String nearChatIdx, @Path("idx") int idx);

}
