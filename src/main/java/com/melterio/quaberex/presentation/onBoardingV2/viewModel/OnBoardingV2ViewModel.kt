package com.melterio.quaberex.presentation.onBoardingV2.viewModel

import com.melterio.quaberex.common.BaseViewModel
import app.buffer.Observable
import io.reactivex.rxkotlin.plusAssign
import jz.Schedulers
import kz.b_2
import app.repository.AppConfigRepository
import java.util.concurrent.TimeUnit

class OnBoardingV2ViewModel(private val settingUseCase: AppConfigRepository) : BaseViewModel() {

    internal val instructorPhotoSubject: b_2<String> = b_2.create()

    init {
        compositeDisposable +=
            settingUseCase.getAppMainInstructorPhotoListConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { data ->
                        startPhotoRotation(data)
                    },
                    Throwable::printStackTrace
                )
    }

    // Emits the next photo URL every two seconds, cycling through the list
    private fun startPhotoRotation(data: List<String>) {
        compositeDisposable += Observable
            .interval(0, 2000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ index ->
                instructorPhotoSubject.onNext(
                    data.getOrNull(
                        (index % data.size).toInt()
                    ) ?: data.getOrNull(0) ?: ""
                )
            }, Throwable::printStackTrace)
    }
}
