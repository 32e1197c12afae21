package com.melterio.quaberex.presentation.main.community.nearJoin.view

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.melterio.quaberex.data.entity.ChatMember
import com.melterio.quaberex.presentation.member.view.MemberActivity

/** A member tapped in a join room's member list opens that member's profile. */
class NearJoinChatMemberHandler(private val context: Context) : (ChatMember) -> Unit {
    override fun invoke(member: ChatMember) {
        MemberActivity.startActivity(context as AppCompatActivity, member.memId ?: "", "near_join_popup")
    }
}
