/*
 * Loads the instructor when the view model is created and saves an edited address on request. Both
 * calls run and are observed on the IO scheduler, so results go out through postValue and the two
 * subjects rather than direct UI calls.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorAddress.viewModel

import androidx.lifecycle.MutableLiveData
import app.quaberex.util.plusAssign
import app.repository.LessonUseCase
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.V2LessonInstructor
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class EditInstructorAddressViewModel(private val lessonUseCase: LessonUseCase) : BaseViewModel() {

    /**
     * Set from a background thread through postValue, and left unset when the response carries no
     * data.
     */
    internal val instructorLiveData = MutableLiveData<V2LessonInstructor>()
    /**
     * A BehaviorSubject replays its latest message to each new subscriber.
     */
    internal val toastSubject = BehaviorSubject.create<String>()
    internal val resultSubject = BehaviorSubject.create<Boolean>()

    init {
        // Held in compositeDisposable so the load ends with the view model; errors are only
        // printed.
        compositeDisposable += lessonUseCase.getInstructorSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    it.data?.run { instructorLiveData.postValue(this) }
                }, Throwable::printStackTrace)
    }

    /**
     * The two optional fields default to null and are passed on unchanged.
     */
    internal fun onSaveButtonClicked (address: String, detailAddress: String, optionalFirst: String? = null, optionalSecond: String? = null) {
        lessonUseCase.patchInstructorCurriculumSingle(address, detailAddress, optionalFirst, optionalSecond)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // Only "OK" or "ok" counts as success; any other message, including null,
                    // shows the failure toast. Errors are printed and also show the failure toast.
                    when (it.message) {
                        "OK", "ok" -> resultSubject.onNext(true)
                        else -> toastSubject.onNext("저장에 실패했습니다.")
                    }
                }, {
                    it.printStackTrace()
                    toastSubject.onNext("저장에 실패했습니다.")
                })
    }
}
