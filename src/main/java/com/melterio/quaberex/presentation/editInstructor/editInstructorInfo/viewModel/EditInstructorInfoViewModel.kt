/*
 * Loads an instructor profile for editing and saves the edited fields. On creation it fetches the
 * current instructor once and publishes it through instructorLiveData. On save it sends the five
 * text fields to lessonUseCase and reports the outcome on resultSubject. Both requests run and
 * call back on the io scheduler, so results are posted rather than set, and resultSubject emits
 * off the main thread. The companion holds a fixed category list.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorInfo.viewModel

import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.V2LessonInstructor
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.repository.LessonUseCase
import app.quaberex.util.plusAssign

class EditInstructorInfoViewModel(private val lessonUseCase: LessonUseCase) : BaseViewModel() {

    internal val instructorLiveData = MutableLiveData<V2LessonInstructor>()
    internal val resultSubject: PublishSubject<Boolean> = PublishSubject.create()

    init {
        // Runs once per instance; if the response has null data or the call fails,
        // instructorLiveData never gets a value.
        lessonUseCase.getInstructorSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ result ->
                val data = result.data
                if (data != null) {
                    // postValue is needed because this callback runs on an io thread, where
                    // LiveData.setValue would throw.
                    instructorLiveData.postValue(data)
                }
            }, Throwable::printStackTrace)
            .also { compositeDisposable += it }
    }

    fun onSaveButtonClicked(
        name: String,
        sex: String,
        age: String,
        category: String,
        instructorNumber: String
    ) {
        // resultSubject gets true only for the exact message "ok", and false for any other
        // message; errors are printed and emit false.
        lessonUseCase.patchInstructorInfoSingle(name, sex, age, category, instructorNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ result ->
                resultSubject.onNext(result.message == "ok")
            }, { e ->
                e.printStackTrace()
                resultSubject.onNext(false)
            })
            .also { compositeDisposable += it }
    }

    companion object {
        private val categories =
            listOf(
                "KPGA 투어프로",
                "KPGA 프로",
                "KLPGA 투어프로",
                "KLPGA 프로",
                "KGCA",
                "USGTF",
                "WPGA",
                "KGF",
                "KSPGA",
                "기타"
            )

        /**
         * Returns the same list on every read, in the order declared above.
         */
        val newList: List<String> get() = categories
    }
}
