/*
 * Models a chat room and derives its display values from the nullable isPublic and isActive flags
 * and the member list. roomType maps the two flags to a CHAT_TYPE once per instance, and
 * getRoomName and isPublicRoom read that result, while getJoinTypeName and isUseNickName test the
 * flags directly. The membership and ownership checks compare memId values with
 * AgmGlobal.getKakaoId for the given Context.
 */
package com.melterio.quaberex.data.entity

import android.content.Context
import com.melterio.quaberex.AgmGlobal
import java.util.Date

data class Chat(
    val idx: String? = null,
    val joinGameIdx: Int? = null,
    val memberLimit: Int? = null,
    val chatUrl: String? = null,
    val title: String? = null,
    val content: String? = null,
    val locationName: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val modifiedAt: Date? = null,
    val createdAt: Date? = null,
    val lastChatUserName: String? = null,
    val distance: Double? = null,
    val creator: ChatMember? = null,
    val roundMembers: List<ChatMember>? = null,
    val bookIds: List<Int>? = null,
    val isPublic: Boolean? = null,
    val isActive: Boolean? = null,
    val realName: Boolean? = null,
    val lastPromise: NearChatCalendar? = null,
    val property: Map<String, Any> = mapOf()
) : JoinItem {

    /**
     * Cached by roomType. It is declared outside the constructor, so equals, hashCode and
     * copy() ignore it, and a copy recomputes it from the same flags.
     */
    private var cachedRoomType: CHAT_TYPE? = null

    enum class CHAT_TYPE {
        ONE_TO_ONE,
        PRIVATE_GROUP,
        PUBLIC_GROUP,
        PUBLIC_GROUP_HIDDEN,
        NONE
    }

    /**
     * Public rooms always show the title. Otherwise the member count decides: with two members it
     * shows the name of the one whose memId differs from the current id, and with three or more it
     * joins every name, so A, B, C gives "A, B, C".
     */
    fun getRoomName(context: Context): String {
        return if (isPublicRoom()) {
            title ?: ""
        } else {
            when (roundMembers?.size ?: 0) {
                0 -> title ?: ""
                1 -> "대화 상대가 없는 대화방"
                2 -> {
                    roundMembers
                        ?.filter { it.memId != AgmGlobal.getKakaoId(context) }
                        ?.map { it.name }
                        ?.getOrNull(0) ?: title ?: ""
                }
                else -> roundMembers?.map { it.name }?.reduceRight { a, b -> "$a, $b" } ?: title ?: ""
            }
        }
    }

    val roomType: CHAT_TYPE get() {
        if (cachedRoomType == null) {
            // If either flag is null, no branch matches and NONE is stored. NONE stays cached too,
            // since only a null cache triggers recomputation.
            cachedRoomType = when {
                isPublic == false && isActive == false -> CHAT_TYPE.ONE_TO_ONE
                isPublic == true && isActive == false -> CHAT_TYPE.PRIVATE_GROUP
                isPublic == true && isActive == true -> CHAT_TYPE.PUBLIC_GROUP
                isPublic == false && isActive == true -> CHAT_TYPE.PUBLIC_GROUP_HIDDEN
                else -> CHAT_TYPE.NONE
            }
        }
        return cachedRoomType ?: CHAT_TYPE.NONE
    }

    fun isJoined(context: Context): Boolean {
        if (creator?.memId == AgmGlobal.getKakaoId(context)) return true
        return roundMembers?.map { it.memId }?.contains(AgmGlobal.getKakaoId(context)) ?: false
    }

    fun isOwner(context: Context): Boolean {
        val myId = AgmGlobal.getKakaoId(context)
        return myId == creator?.memId
    }

    fun isPublicRoom(): Boolean {
        return roomType == CHAT_TYPE.PUBLIC_GROUP || roomType == CHAT_TYPE.PUBLIC_GROUP_HIDDEN
    }

    fun getJoinTypeName(): String {
        return when {
            isPublic == true && isActive == true -> "open_chat"
            isPublic == true && isActive == false -> "group_chat"
            // Reached when isPublic is false or null and isActive is true, so this label also
            // covers the flags that roomType maps to PUBLIC_GROUP_HIDDEN.
            isActive == true -> "one_on_one_chat"
            else -> ""
        }
    }

    fun isUseNickName(): Boolean {
        // A non-null realName wins, inverted, so false gives true. When realName is null,
        // nicknames apply only when both flags are true.
        return realName?.let { true.xor(it) } ?: (isPublic == true && isActive == true)
    }
}
