/*
 * Holds a context, an AppConfigRepository and RxSharedPreferences for ContentActivity, which
 * obtains it through Koin's viewModel delegate; it declares no members of its own.
 */
package com.melterio.quaberex.presentation.content.viewModel

import android.content.Context
import app.repository.AppConfigRepository
import com.melterio.quaberex.common.BaseViewModel
import com.f2prateek.rx.preferences2.RxSharedPreferences

class ContentViewModel (
    private val context: Context,
    private val settingUseCase: AppConfigRepository,
    private val rxSharedPreferences: RxSharedPreferences
) : BaseViewModel()
