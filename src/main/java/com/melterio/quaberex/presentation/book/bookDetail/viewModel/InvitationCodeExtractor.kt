/*
 * Maps a Member to its invitation code, giving the empty string when the code is null.
 */
package com.melterio.quaberex.presentation.book.bookDetail.viewModel

import com.melterio.quaberex.data.entity.Member

internal object InvitationCodeExtractor : (Member) -> String {
    override fun invoke(member: Member): String {
        return member.invitation_code ?: ""
    }
}
