package com.melterio.quaberex.presentation.book.bookDetail.view

import app.repository.LoginRepository
import org.koin.core.context.GlobalContext

/** The signed-in state that the booking detail's click handlers ask for, as LoginRepository keeps it. */
internal object UserManager {
    fun isLogin(): Boolean = GlobalContext.get().get<LoginRepository>().isLoginBlocking()
}
