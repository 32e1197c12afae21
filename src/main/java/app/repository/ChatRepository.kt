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
import app.buffer.k0_2
import nd.a_2
import app.quaberex.util.toTimeText

/**
 * Forwards room operations to chatService. Push settings and channel listing go to sendBirdService
 * instead.
 */
class ChatRepository(
    private val context: Context,
    private val chatService: ChatService,
    private val sendBirdService: SendBirdService
) {
    /**
     * radius and page are nullable and forwarded unchanged.
     */
    fun getChatListSingle(latitude: Double, longitude: Double, isNear: Boolean, sorting: String, limit: Int, radius: Double?, page: Int?): k0_2<GetChatListResponse> {
        return chatService.getChatListSingle(latitude, longitude, isNear, sorting, limit, radius, page)
    }

    fun getChatByIdxSingle(idx: String): k0_2<GetChatResponse> {
        return chatService.getChatByIdxSingle(idx)
    }

    fun getChatByChannelUrlSingle(chatUrl: String): k0_2<GetChatResponse> {
        return chatService.getChatByChannelUrlSingle(chatUrl)
    }

    fun createGroupChatSingle(limit: Int, title: String, content: String, isPublic: Boolean, isOpen: Boolean, latitude: Double, longitude: Double, locationName: String, joinable: Boolean? = null): k0_2<CreateGroupChatResponse> {
        // The argument order differs from the request constructor: isOpen goes after latitude and
        // longitude there. Keep this mapping in step if either signature changes.
        return chatService.createGroupChatSingle(CreateGroupChatRequest(limit, title, content, isPublic, latitude, longitude, isOpen, locationName, joinable))
    }

    fun deleteChatSingle(idx: String): k0_2<DeleteChatResponse> {
        return chatService.deleteChatSingle(idx)
    }

    fun deleteNearChatCalendar(nearChatIdx: String, calendarId: Int): k0_2<DeleteNearJoinCalendarResponse> {
        return chatService.deleteNearChatCalendar(nearChatIdx, calendarId)
    }

    fun postShareLocationSingle(idx: String, location: String): k0_2<PostShareLocationResponse> {
        return chatService.postShareLocationSingle(PostShareLocationRequest(idx, location))
    }

    fun postNearChatCalendar(idx: String, calendarDay: a_2): k0_2<PostNearJoinCalendarResponse> {
        Log.d("CALENDAR_UPDATE_DEBUG", "$idx : $calendarDay")
        // The day is sent as text produced by toTimeText, not as the object itself.
        return chatService.postNearChatCalendar(idx, PostNearJoinCalendarRequest(calendarDay.toTimeText()))
    }

    fun postJoinChatSingle(idx: String): k0_2<PostJoinChatResponse> {
        return chatService.postJoinChatSingle(idx)
    }

    fun postDelegateChatSingle(idx: String, userId: String): k0_2<PostDelegateChatResponse> {
        return chatService.postDelegateChatSingle(idx, PostDelegateChatRequest(userId))
    }

    fun postKikOutChatSingle(idx: String, userId: String): k0_2<PostKickOutChatResponse> {
        // The request takes a list, so the single user is wrapped in a one-element list. Each call
        // kicks exactly one user.
        return chatService.postKikOutChatSingle(idx, PostKickOutChatRequest(listOf(userId)))
    }

    fun postInviteChatSingle(idx: String, memberList: List<String>): k0_2<PostInviteChatResponse> {
        Log.d("JOIN_DEBUG", memberList.toString())
        // memberList is sent as given. An empty or duplicate-containing list is not filtered here.
        return chatService.postInviteChatSingle(idx, PostInviteChatRequest(members = memberList))
    }

    fun deleteLeaveChatSingle(idx: String): k0_2<DeleteLeaveChatResponse> {
        return chatService.deleteLeaveChatSingle(idx)
    }

    fun postShareShopChatSingle(idx: String, shopId: String): k0_2<PostShareShopChatResponse> {
        return chatService.postShareShopChatSingle(PostShareShopChatRequest(idx, shopId))
    }

    fun postShareBookChatSingle(idx: String, bookId: String): k0_2<PostShareBookChatResponse> {
        return chatService.postShareBookChatSingle(PostShareBookChatRequest(idx, bookId))
    }

    fun createPrivateOneToOneChatSingle(sendbirdChatUrl: String): k0_2<CreatePrivateChatResponse> {
        return chatService.createPrivateOneToOneChatSingle(CreatePrivateOneToOneChatRequest(sendbirdChatUrl))
    }

    /**
     * Every field defaults to null, so callers pass only what they need. Values go to
     * PostChatRequest positionally in this order.
     */
    fun postChatSingle(idx: String, memberLimit: Int? = null, title: String? = null, content: String? = null, active: Boolean? = null, isOpen: Boolean? = null, locationName: String? = null): k0_2<PostChatResponse> {
        return chatService.postChatSingle(idx, PostChatRequest(memberLimit, title, content, active, isOpen, locationName))
    }

    fun putJoinRoomPushSettingSingle(memberId: String, channelUrl: String, setting: String): k0_2<SendbirdPushSettingResponse> {
        // The setting becomes the push_trigger_option field of the body and is not checked here.
        return sendBirdService.putGroupChannelPushSetting(memberId, channelUrl, mapOf("push_trigger_option" to setting))
    }

    fun getSendBirdGroupChannelListFromSendBird(memberId: String): k0_2<SendBirdGroupChannelResponse> {
        return sendBirdService.getGroupChannels(memberId)
            .map { response -> SendBirdGroupChannelResponse(
                channels = response.channels?.filterNot { channels -> channels.isDebugRoom },
                ts = response.ts,
                next = response.next
            )
        }
    }
}
