package com.melterio.quaberex.presentation.chat.view

import app.binding.JoinDeletePopupBinding
import app.quaberex.util.AnalyticsTracker
import chatui.ToastUtils

private class LeaveChannelHandler(private val binding: JoinDeletePopupBinding, private val chatActivity: FriendsChatActivity) : (Boolean) -> Unit {
    override fun invoke(isAdmin: Boolean) {
        // While the delegate view is selected, leaving is refused with a toast. Otherwise the
        // leave goes ahead even if no chat data is loaded for analytics.
        if (binding.delegateImageView.isSelected) {
            ToastUtils.toast(chatActivity, "다른 멤버의 프로필에서 방장을 먼저 위임해주세요!")
        } else {
            chatActivity.viewModel.chatLiveData.value?.let { sendbirdChat ->
                AnalyticsTracker.logEvent(chatActivity, "join_chat_detail_leave", *AnalyticsTracker.makeChatProperty(sendbirdChat))
            }
            chatActivity.viewModel.onLeaveChannel()
        }
    }
}
