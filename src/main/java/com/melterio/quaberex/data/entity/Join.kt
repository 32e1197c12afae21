/*
 * Holds a joinable item whose fields all default to null and derives a chat-kind label, an open
 * flag and a membership check from them. The label and open flag depend only on is_public and
 * is_active. Membership compares the owning user's mem_id, then each rounding member's mem_id,
 * with AgmGlobal.getKakaoId for the given Context.
 */
package com.melterio.quaberex.data.entity

import android.content.Context
import com.melterio.quaberex.AgmGlobal

data class Join(

    val id: Int? = null,
    val member_limit: Int? = null,
    val sendbird_chat_url: String? = null,
    val title: String? = null,
    val user: Member? = null,
    val content: String? = null,
    val location_name: String? = null,
    val comment_count: Int? = null,
    val reg_date: String? = null,
    val upd_date: String? = null,
    val view_count: Int? = null,
    val rounding_members: List<Member>? = null,
    val is_public: Boolean? = null,
    val is_active: Boolean? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val last_chat_user_name: String? = null

    ): JoinItem {
    val joinTypeName: String
        get() {
            // Arms are checked in order, so both flags true always gives open_chat before later
            // arms are tried.
            return when {
                is_public == true && is_active == true -> "open_chat"
                is_public == true && is_active == false -> "group_chat"
                // Reached when is_public is not true, e.g. is_public=false with is_active=true;
                // is_public=true with is_active=null falls through to the empty string.
                is_active == true -> "one_on_one_chat"
                else -> ""
            }
        }
    fun isJoined(context: Context): Boolean {
        if(user?.mem_id == AgmGlobal.getKakaoId(context)) return true
        // A null rounding_members list yields false instead of null.
        return rounding_members?.map { it.mem_id }?.contains(AgmGlobal.getKakaoId(context)) ?: false
    }
    /**
     * Same condition as the open_chat case of joinTypeName.
     */
    val isOpenRoom: Boolean
        get() = is_active == true && is_public == true


}
