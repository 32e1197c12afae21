package com.melterio.quaberex.presentation.friendsChatInvite.view

import app.channel.GroupChannel
import com.sendbird.uikit.fragments.InviteUserFragment

class InviteFragment : InviteUserFragment() {
    // Closes the hosting screen once the invitation has gone through.
    override fun onUsersInvited(channel: GroupChannel) {
        // activity is null once the fragment is detached, and then nothing is finished.
        activity?.finish()
    }

    companion object {
        fun newInstance() = InviteFragment()
    }
}
