/*
 * Handles profile logout: show a toast, launch login, then finish the hosting activity.
 */
package com.melterio.quaberex.presentation.main.profile.view

import com.melterio.quaberex.presentation.login.view.LoginActivity
import org.jetbrains.anko.toast

internal fun ProfileFragment.onLogout() {
    // Skipped entirely when the fragment has no activity.
    activity?.let {
        it.toast("로그아웃 되었습니다.")
        LoginActivity.startActivity(it, true, "logout")
        it.finish()
    }
}
