/*
 * Stateless function object that takes a member paired with its score response and does nothing
 * with it.
 */
package com.melterio.quaberex.presentation.member.view

import com.melterio.quaberex.data.entity.OtherMember
import com.melterio.quaberex.data.entity.UserScoreResponse

internal object MemberScoreSink : (Pair<OtherMember, UserScoreResponse>) -> Unit {
    override fun invoke(pair: Pair<OtherMember, UserScoreResponse>) {}
}
