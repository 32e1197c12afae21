/*
 * Runs after logout: shows a toast, opens the login screen and closes the current activity.
 */
package com.melterio.quaberex.presentation.main.instructorProfile.view

import com.melterio.quaberex.presentation.login.view.LoginActivity
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.toast

internal class LogoutSuspendAction(
    private val fragment: InstructorProfileFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Does nothing when the fragment is no longer attached, because activity is null then.
        fragment.activity?.let { activity ->
            activity.toast("\ub85c\uadf8\uc544\uc6c3 \ub418\uc5c8\uc2b5\ub2c8\ub2e4.")
            LoginActivity.startActivity(activity, true, "logout")
            activity.finish()
        }
    }
}
