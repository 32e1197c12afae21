/*
 * Loads instructors for the device's location by flat-mapping the location source into the lesson
 * use case's lookup, then posts the list to LiveData.
 */
package com.melterio.quaberex.presentation.likeInstructor.viewModel

import androidx.lifecycle.MutableLiveData
import app.quaberex.util.plusAssign
import app.repository.LessonUseCase
import app.repository.LocationRepository
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Instructor
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers

/**
 * Builds the flatMap function that turns a coordinate pair into the lesson use case's lookup for
 * those two values.
 */
private fun mapToLessonList(lessonUseCase: LessonUseCase): (Pair<Double, Double>) -> SingleSource<List<Instructor>> =
    {
        lessonUseCase.getLikeInstructorList(it.first,it.second)
    }

class LikeInstructorViewModel constructor(private val locationUseCase:LocationRepository,private val lessonUseCase: LessonUseCase) :BaseViewModel() {

    /**
     * Written from an io thread through postValue, which delivers the value to observers on the
     * main thread.
     */
    internal val likeInstructorListLiveData = MutableLiveData<List<Instructor>>()


    fun loadInstructorList(){
        // Each call adds a new subscription to the shared disposable, so repeated calls run
        // separate loads.
        compositeDisposable += locationUseCase.rxLocation
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(mapToLessonList(lessonUseCase))
                .subscribe( {
                   // A null result is posted as an empty list, so observers never receive null.
                   likeInstructorListLiveData.postValue(it?:emptyList())
                }, LikeInstructorErrorPrinter )


    }


}
