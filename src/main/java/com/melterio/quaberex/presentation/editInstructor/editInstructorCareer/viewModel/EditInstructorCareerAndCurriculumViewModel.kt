/*
 * Loads an instructor's career or curriculum text for editing and sends the edited text back, with
 * the view type deciding which field is read and written. initViewType must run first, because it
 * stores the view type that saveButtonClicked later reads to choose the patch call. Both requests
 * run and are observed on the io scheduler. So the fetched text reaches textLiveData through
 * postValue, and resultSubject emits off the main thread. Each subscription joins
 * compositeDisposable.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorCareer.viewModel

import androidx.lifecycle.MutableLiveData
import app.quaberex.util.plusAssign
import app.repository.LessonUseCase
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class EditInstructorCareerAndCurriculumViewModel (
    private val lessonUseCase: LessonUseCase
) : BaseViewModel() {

    internal val viewTypeLiveData = MutableLiveData<String>()
    internal val textLiveData = MutableLiveData<String>()
    internal val resultSubject = PublishSubject.create<Boolean>()

    internal fun initViewType(viewType: String) {
        // Set with value, so this must be called on the main thread; "VIEW_TYPE_CAREER" selects
        // the career field, and any other string selects curriculum.
        viewTypeLiveData.value = viewType


        val careerAndCurriculumTextDisposable = lessonUseCase.getInstructorSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ instructorInfoResponse ->
                instructorInfoResponse.data?.let { instructorInfo ->
                    if (viewType == "VIEW_TYPE_CAREER") {
                        // A null field shows as empty text; a response with null data posts
                        // nothing, and fetch errors are only printed.
                        textLiveData.postValue(instructorInfo.career ?: "")
                    } else {
                        textLiveData.postValue(instructorInfo.curriculum ?: "")
                    }
                }
            }, { it.printStackTrace() })
        compositeDisposable += careerAndCurriculumTextDisposable
    }

    internal fun saveButtonClicked(toString: String)  {
        // If initViewType was never called the value is null, which also falls through to the
        // curriculum patch.
        val patchInstructorCareerAndCurriculumDisposable = if (viewTypeLiveData.value == "VIEW_TYPE_CAREER") {
            lessonUseCase.patchInstructorCareerSingle(toString)
        } else {
            lessonUseCase.patchInstructorCurriculumSingle(toString)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ instructorInfoResponse ->
                    if (instructorInfoResponse.message == "ok" || instructorInfoResponse.message == "OK") {
                        // True is sent only when the message is "ok" or "OK". Other messages and
                        // errors send false.
                        resultSubject.onNext(true)
                    } else {
                        resultSubject.onNext(false)
                    }
            }, {
                it.printStackTrace()
                resultSubject.onNext(false)
            })
        compositeDisposable += patchInstructorCareerAndCurriculumDisposable
    }
}
