/*
 * Exposes the latest Version from AppConfigRepository as a Single that subscribes on the IO
 * scheduler, while callers choose where results are observed.
 */
package com.melterio.quaberex.presentation.update.viewModel

import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Version
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.repository.AppConfigRepository

class UpdateViewModel(
  private val settingUseCase: AppConfigRepository
) : BaseViewModel() {

    fun getRecentVersion(): Single<Version> {
        return settingUseCase.getRecentVersion()
            .subscribeOn(Schedulers.io())
    }
}
