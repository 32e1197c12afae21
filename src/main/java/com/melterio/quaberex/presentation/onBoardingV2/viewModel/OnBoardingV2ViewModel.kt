/*
 * Loads a list of instructor photo URLs when the view model is created, then pushes one URL into
 * instructorPhotoSubject every two seconds, looping over the list. Both subscriptions go into the
 * base class's compositeDisposable, and all values are emitted on an io thread. A PublishSubject
 * does not replay, so observers only get URLs emitted after they subscribe.
 */
package com.melterio.quaberex.presentation.onBoardingV2.viewModel

import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.repository.AppConfigRepository
import java.util.concurrent.TimeUnit

class OnBoardingV2ViewModel(private val settingUseCase: AppConfigRepository) : BaseViewModel() {

    internal val instructorPhotoSubject: PublishSubject<String> = PublishSubject.create()

    init {
        // Each list that the config call emits calls startPhotoRotation, which starts its own
        // timer.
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
        // The tick count is wrapped by the list size. For example, with three URLs, ticks 0, 1, 2,
        // 3, 4 pick indexes 0, 1, 2, 0, 1.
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
