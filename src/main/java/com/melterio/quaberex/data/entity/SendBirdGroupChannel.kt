/*
 * Holds a group channel record whose fields are all nullable, and derives a display name from it.
 * String metadata values are parsed into flags that pick a room type, which is cached in a mutable
 * field the first time it is needed. Public room types show the channel name, and other types
 * build a name from the members.
 */
package com.melterio.quaberex.data.entity

import android.content.Context

import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.entity.Chat.CHAT_TYPE
import com.melterio.quaberex.data.entity.Chat.CHAT_TYPE.*

data class SendBirdGroupChannel(
        val message_survival_seconds: Int? = null,
        val unread_message_count: Int? = null,
        val is_distinct: Boolean? = null,
        val invited_at: Long? = null,
        val custom_type: String? = null,
        val is_ephemeral: Boolean? = null,
        val cover_url: String? = null,
        val freeze: Boolean? = null,
        val is_discoverable: Boolean? = null,
        val created_by: GroupChannelCreator? = null,
        val name: String? = null,
        val data: String? = null,
        val channel_url: String? = null,
        val member_count: Int? = null,
        val created_at: Long? = null,
        val last_message: Message? = null,
        val is_public: Boolean? = null,
        val members: List<SendBirdMember>? = null,
        val metadata: Map<String, String>? = null
) {
    // Each flag is null when the metadata or its key is missing. toBoolean gives true only for
    // "true" in any case.
    private val isActive: Boolean?
        get() = metadata?.get("isActive")?.toBoolean()
    private val isPublic: Boolean?
        get() = metadata?.get("isPublic")?.toBoolean()
    // A non-numeric value yields null, so the one-to-one branch cannot match.
    private val memberLimit: Int?
        get() = metadata?.get("memberLimit")?.toIntOrNull()
    private val realName: Boolean?
        get() = metadata?.get("realName")?.toBoolean()

    // This field is not a constructor property, so equals, hashCode and copy ignore it.
    private var roomType: CHAT_TYPE? = null

    // Derives the room type from the channel metadata once and caches it.
    private fun getRoomType(): CHAT_TYPE {
        if (roomType == null)
            roomType =  when {
                    (isPublic == false && isActive == false) && memberLimit == 2 -> {
                        ONE_TO_ONE
                    }
                    isPublic == true  && isActive == false-> {
                        PRIVATE_GROUP
                    }
                    isPublic == true  && isActive == true -> {
                        PUBLIC_GROUP
                    }
                    isPublic == false && isActive == true -> {
                        PUBLIC_GROUP_HIDDEN
                    }
                    else -> {
                        NONE
                    }
                }
        return roomType?: NONE
    }
    private fun isPublicRoom(): Boolean = getRoomType() == PUBLIC_GROUP || getRoomType() == PUBLIC_GROUP_HIDDEN

    fun getRoomName(context: Context) = if (isPublicRoom()) {
        name
    } else {
        // A null member list counts as size 0 and goes to the else branch, where an empty list
        // becomes null and then "".
        when(members?.size?: 0) {
            1 -> {
                "대화 상대가 없는 대화방"
            }
            2 -> {
                // This picks the first member whose user_id differs from the current user's, or
                // null if there is none.
                members?.filter { it.user_id != AgmGlobal.getKakaoId(context)}?.getOrNull(0)?.name
            }
            else -> {
                // Three members give "A, B, C" in list order.
                members?.takeIf { it.isNotEmpty() }?.map { it.name}?.reduce { acc, s ->  "$acc, $s"}
            }
        }
    } ?: ""

    // This is false when the metadata or the key is absent.
    val isDebugRoom: Boolean
        get() = metadata?.get("isDebug")?.toBoolean() ?: false
}
