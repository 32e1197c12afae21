/*
 * Loads the liked driving ranges near the current location. Each location pair is passed to the
 * shop repository, and the result list is published through LiveData.
 */
package com.melterio.quaberex.presentation.likeDrivingRange.viewModel

import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.LessonDrivingRange
import io.reactivex.schedulers.Schedulers
import app.repository.LocationRepository
import repository.ShopRepository
import app.quaberex.util.plusAssign

class LikeDrivingRangeViewModel(
    private val locationUseCase: LocationRepository,
    private val shopUseCase: ShopRepository
): BaseViewModel() {

    /**
     * Both the list and its items may be null; the value is left unchanged when loading fails.
     */
    internal val lessonDrivingRangeListLiveData = MutableLiveData<List<LessonDrivingRange?>?>()

    fun loadLikeDrivingRangeList(){
        compositeDisposable.plusAssign(locationUseCase.rxLocation
            .flatMap { shopUseCase.getLikeDrivingRangeListSingle(it.first, it.second) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // postValue is needed because the result arrives on an io thread, and it hands the
                // value to the main thread.
                lessonDrivingRangeListLiveData.postValue(it.results)
            },{
                it.printStackTrace()
            }))
    }
}
