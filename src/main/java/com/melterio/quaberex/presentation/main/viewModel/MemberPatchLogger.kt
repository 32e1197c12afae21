/*
 * Logs a possibly null Member under the MEMBER_PATCHED debug tag, prefixed by the flag fixed at
 * construction.
 */
package com.melterio.quaberex.presentation.main.viewModel

import android.util.Log
import com.melterio.quaberex.data.entity.Member

/**
 * 회원(Member) 갱신 결과를 로깅하는 객체.
 */
internal class MemberPatchLogger(private val flag: Boolean) : (Member?) -> Unit {
    override fun invoke(member: Member?) {
        // A null member appears as "null" in the message.
        Log.d("MEMBER_PATCHED", "$flag $member")
    }
}
