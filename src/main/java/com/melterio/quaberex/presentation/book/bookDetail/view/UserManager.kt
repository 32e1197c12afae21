package com.melterio.quaberex.presentation.book.bookDetail.view

import android.content.Context
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import org.koin.core.context.GlobalContext

/**
 * The signed-in state that the booking detail's click handlers ask for: signed in while an API key
 * is stored, the key LoginRepository reads too.
 */
internal object UserManager {
    fun isLogin(): Boolean =
        !PreferenceHelper.getPreferenceString(GlobalContext.get().get<Context>(), IntentExtras.PREF_QUABEREX_API_KEY, "").isNullOrEmpty()
}
