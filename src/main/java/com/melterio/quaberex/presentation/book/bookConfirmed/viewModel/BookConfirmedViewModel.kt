/*
 * Loads what the booking-confirmed screen shows and reports its banner clicks. On creation it asks
 * AppConfigRepository, on io threads, for the "book-confirmed" banners and the review info.
 * Banners go into LiveData and the review text into a subject for the screen. bannerClicked sends
 * each click through TrackingRepository. Every subscription joins the inherited
 * compositeDisposable, and errors are only printed.
 */
package com.melterio.quaberex.presentation.book.bookConfirmed.viewModel

import androidx.lifecycle.MutableLiveData
import app.quaberex.util.plusAssign
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Banner
import app.repository.AppConfigRepository
import app.repository.TrackingRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject

class BookConfirmedViewModel (
    private val settingUseCase: AppConfigRepository,
    private val statUseCase: TrackingRepository
): BaseViewModel() {

    // Keeps the latest value for the screen's subscription, made on an io thread after init's
    // request may have emitted.
    internal val bookConfirmedReviewInfoSubject: BehaviorSubject<String> = BehaviorSubject.create()
    internal val bannerListLiveData = MutableLiveData<List<Banner>>()

    init {

        settingUseCase.getBannerSingleByType("book-confirmed").subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    // postValue is needed because this callback runs on an io thread, and setValue
                    // may only be called on the main thread.
                    bannerListLiveData.postValue(it)
                },
                {
                   it.printStackTrace()
                }
            ).apply {
                compositeDisposable += this
            }

        settingUseCase.getBookConfirmedReviewInfo().subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    // A null content becomes an empty string, since RxJava subjects reject null
                    // values.
                    bookConfirmedReviewInfoSubject.onNext(it.content?:"")
                },
                {
                    it.printStackTrace()
                }
            ).apply {
                compositeDisposable += this
            }
    }

    fun bannerClicked(id: String) {
        // Nothing is done with a successful result, and a failure is only logged, so the UI is
        // unaffected either way.
        statUseCase.sendBannerTracking(id)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                },
                {
                    it.printStackTrace()
                }
            ).apply {
                compositeDisposable += this
            }
    }
}
