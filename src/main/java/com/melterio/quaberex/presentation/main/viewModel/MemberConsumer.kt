/*
 * Accepts a nullable Member and ignores it, acting as a no-op callback.
 */
package com.melterio.quaberex.presentation.main.viewModel

import com.melterio.quaberex.data.entity.Member

internal object MemberConsumer : Function1<Member?, Unit> {
    override fun invoke(p1: Member?) {
    }
}
