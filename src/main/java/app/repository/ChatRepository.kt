/*
 * Gives callers one object for chat operations. Each method forwards to ChatService, or to
 * SendBirdService for push settings and channel listing, usually packing loose arguments into a
 * request entity first. It returns the service's Single without subscribing to it. No state is
 * kept between calls, so the methods may be called in any order, and only the group channel
 * listing changes the response it passes on.
 */
package app.repository

import android.content.Context
import android.util.Log
import com.melterio.quaberex.data.api.ChatService
import com.melterio.quaberex.data.api.SendBirdService
import com.melterio.quaberex.data.entity.CreateGroupChatRequest
import com.melterio.quaberex.data.entity.CreateGroupChatResponse
import com.melterio.quaberex.data.entity.CreatePrivateChatResponse
import com.melterio.quaberex.data.entity.CreatePrivateOneToOneChatRequest
import com.melterio.quaberex.data.entity.DeleteChatResponse
import com.melterio.quaberex.data.entity.DeleteLeaveChatResponse
import com.melterio.quaberex.data.entity.DeleteNearJoinCalendarResponse
import com.melterio.quaberex.data.entity.GetChatListResponse
import com.melterio.quaberex.data.entity.GetChatResponse
import com.melterio.quaberex.data.entity.PostChatRequest
import com.melterio.quaberex.data.entity.PostChatResponse
import com.melterio.quaberex.data.entity.PostDelegateChatRequest
import com.melterio.quaberex.data.entity.PostDelegateChatResponse
import com.melterio.quaberex.data.entity.PostInviteChatRequest
import com.melterio.quaberex.data.entity.PostInviteChatResponse
import com.melterio.quaberex.data.entity.PostJoinChatResponse
import com.melterio.quaberex.data.entity.PostKickOutChatRequest
import com.melterio.quaberex.data.entity.PostKickOutChatResponse
import com.melterio.quaberex.data.entity.PostNearJoinCalendarRequest
import com.melterio.quaberex.data.entity.PostNearJoinCalendarResponse
import com.melterio.quaberex.data.entity.PostShareBookChatRequest
import com.melterio.quaberex.data.entity.PostShareBookChatResponse
import com.melterio.quaberex.data.entity.PostShareLocationRequest
import com.melterio.quaberex.data.entity.PostShareLocationResponse
import com.melterio.quaberex.data.entity.PostShareShopChatRequest
import com.melterio.quaberex.data.entity.PostShareShopChatResponse
import com.melterio.quaberex.data.entity.SendBirdGroupChannelResponse
import com.melterio.quaberex.data.entity.SendbirdPushSettingResponse
import io.reactivex.Single
import com.prolificinteractive.materialcalendarview.CalendarDay
import app.quaberex.util.toTimeText

class ChatRepository(
    private val context: Context,
    private val chatService: ChatService,
    private val sendBirdService: SendBirdService
) {
    /**
     * Passes every argument through in the same order; radius and page may be null and are handed
     * on unchanged.
     */
    fun getChatListSingle(latitude: Double, longitude: Double, isNear: Boolean, sorting: String, limit: Int, radius: Double?, page: Int?): Single<GetChatListResponse> {
        return chatService.getChatListSingle(latitude, longitude, isNear, sorting, limit, radius, page)
    }

    fun getChatByIdxSingle(idx: String): Single<GetChatResponse> {
        return chatService.getChatByIdxSingle(idx)
    }

    /**
     * Looks a chat up by its channel URL instead of its idx; both lookups return the same
     * GetChatResponse type.
     */
    fun getChatByChannelUrlSingle(chatUrl: String): Single<GetChatResponse> {
        return chatService.getChatByChannelUrlSingle(chatUrl)
    }

    /**
     * The argument order differs from the request constructor. isOpen moves after latitude and
     * longitude, so the entity receives limit, title, content, isPublic, latitude, longitude,
     * isOpen, locationName, joinable while callers use this method's order. joinable defaults to
     * null when omitted.
     */
    fun createGroupChatSingle(limit: Int, title: String, content: String, isPublic: Boolean, isOpen: Boolean, latitude: Double, longitude: Double, locationName: String, joinable: Boolean? = null): Single<CreateGroupChatResponse> {
        return chatService.createGroupChatSingle(CreateGroupChatRequest(limit, title, content, isPublic, latitude, longitude, isOpen, locationName, joinable))
    }

    fun deleteChatSingle(idx: String): Single<DeleteChatResponse> {
        return chatService.deleteChatSingle(idx)
    }

    fun deleteNearChatCalendar(nearChatIdx: String, calendarId: Int): Single<DeleteNearJoinCalendarResponse> {
        return chatService.deleteNearChatCalendar(nearChatIdx, calendarId)
    }

    fun postShareLocationSingle(idx: String, location: String): Single<PostShareLocationResponse> {
        return chatService.postShareLocationSingle(PostShareLocationRequest(idx, location))
    }

    /**
     * Logs the idx and day under a debug tag, then puts only the day, converted by toTimeText, in
     * the request body; idx is passed to the service separately.
     */
    fun postNearChatCalendar(idx: String, calendarDay: CalendarDay): Single<PostNearJoinCalendarResponse> {
        Log.d("CALENDAR_UPDATE_DEBUG", "$idx : $calendarDay")
        return chatService.postNearChatCalendar(idx, PostNearJoinCalendarRequest(calendarDay.toTimeText()))
    }

    fun postJoinChatSingle(idx: String): Single<PostJoinChatResponse> {
        return chatService.postJoinChatSingle(idx)
    }

    fun postDelegateChatSingle(idx: String, userId: String): Single<PostDelegateChatResponse> {
        return chatService.postDelegateChatSingle(idx, PostDelegateChatRequest(userId))
    }

    /**
     * The single userId is wrapped in a one-element list, so kicking "u1" sends a list holding
     * only "u1"; removing several users takes several calls.
     */
    fun postKikOutChatSingle(idx: String, userId: String): Single<PostKickOutChatResponse> {
        return chatService.postKikOutChatSingle(idx, PostKickOutChatRequest(listOf(userId)))
    }

    /**
     * Logs the whole member list, then sends it unchanged as the request's members.
     */
    fun postInviteChatSingle(idx: String, memberList: List<String>): Single<PostInviteChatResponse> {
        Log.d("JOIN_DEBUG", memberList.toString())
        return chatService.postInviteChatSingle(idx, PostInviteChatRequest(members = memberList))
    }

    fun deleteLeaveChatSingle(idx: String): Single<DeleteLeaveChatResponse> {
        return chatService.deleteLeaveChatSingle(idx)
    }

    /**
     * Unlike join or delegate, the chat idx travels inside the request body together with the shop
     * id.
     */
    fun postShareShopChatSingle(idx: String, shopId: String): Single<PostShareShopChatResponse> {
        return chatService.postShareShopChatSingle(PostShareShopChatRequest(idx, shopId))
    }

    fun postShareBookChatSingle(idx: String, bookId: String): Single<PostShareBookChatResponse> {
        return chatService.postShareBookChatSingle(PostShareBookChatRequest(idx, bookId))
    }

    fun createPrivateOneToOneChatSingle(sendbirdChatUrl: String): Single<CreatePrivateChatResponse> {
        return chatService.createPrivateOneToOneChatSingle(CreatePrivateOneToOneChatRequest(sendbirdChatUrl))
    }

    /**
     * Every field is optional and defaults to null, so postChatSingle(idx, title = "New") sends a
     * request whose other five fields are null.
     */
    fun postChatSingle(idx: String, memberLimit: Int? = null, title: String? = null, content: String? = null, active: Boolean? = null, isOpen: Boolean? = null, locationName: String? = null): Single<PostChatResponse> {
        return chatService.postChatSingle(idx, PostChatRequest(memberLimit, title, content, active, isOpen, locationName))
    }

    /**
     * The setting string is sent as the only entry of a map under the key push_trigger_option.
     */
    fun putJoinRoomPushSettingSingle(memberId: String, channelUrl: String, setting: String): Single<SendbirdPushSettingResponse> {
        return sendBirdService.putGroupChannelPushSetting(memberId, channelUrl, mapOf("push_trigger_option" to setting))
    }

    /**
     * Fetches the member's group channels and rebuilds the response without channels whose
     * isDebugRoom is true, so three channels with one debug room give two. ts and next are copied
     * as they are, and a null channel list stays null.
     */
    fun getSendBirdGroupChannelListFromSendBird(memberId: String): Single<SendBirdGroupChannelResponse> {
        return sendBirdService.getGroupChannels(memberId)
            .map { response -> SendBirdGroupChannelResponse(
                channels = response.channels?.filterNot { channels -> channels.isDebugRoom },
                ts = response.ts,
                next = response.next
            )
        }
    }
}
