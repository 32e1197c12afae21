/*
 * Loads a custom lesson into LiveData, either by its own id or by an inquiry id, and reads the
 * instructor id from shared preferences. It then lets the instructor submit a proposal for that
 * lesson. Work runs on the io scheduler, so results are posted rather than set. A successful
 * proposal emits its inquiry id on a subject, and a flag drops repeat clicks while a request is
 * pending. A click before a lesson has loaded returns without sending anything.
 */
package com.melterio.quaberex.presentation.customLessonProposal.viewModel

import androidx.lifecycle.MutableLiveData
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.repository.LessonUseCase
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.CustomLessonDetail
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers

class CustomLessonProposalDetailViewModel(
    private val rxSharedPreferences: RxSharedPreferences,
    private val lessonUseCase: LessonUseCase
): BaseViewModel() {

    internal val instructorIdLiveData: MutableLiveData<Int> = MutableLiveData()
    internal val instructorCustomLessonLiveData: MutableLiveData<CustomLessonDetail> = MutableLiveData()

    internal val inquiryIdSubject: PublishSubject<Int> = PublishSubject.create()

    private var proposalInProgress: Boolean = false

    init {
        // The preference observable emits again whenever the stored value changes, and gives 0
        // when no instructor id is stored.
        compositeDisposable += rxSharedPreferences.getInteger(IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID, 0)
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                instructorIdLiveData.postValue(it)
            }, Throwable::printStackTrace)
    }

    fun initCustomLessonId(customLessonId: Int) {
        compositeDisposable += lessonUseCase.getCustomLessonByIdSingle(customLessonId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ response ->
                instructorCustomLessonLiveData.postValue(response)
            }, Throwable::printStackTrace)
    }

    fun initInquiryId(inquiryId: Int) {
        compositeDisposable += lessonUseCase.getCustomLessonByInquiryIdSingle(inquiryId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ response ->
                instructorCustomLessonLiveData.postValue(response)
            }, Throwable::printStackTrace)
    }

    fun onCreateProposalClicked() {
        // Ignore clicks while a proposal request is still pending
        if (proposalInProgress) return
        proposalInProgress = true
        // The request proceeds only once a lesson with a positive id has loaded, and the flag is
        // cleared so a later click can retry.
        if (instructorCustomLessonLiveData.value?.id == null || (instructorCustomLessonLiveData.value?.id ?: 0) <= 0) {
            proposalInProgress = false
            return
        }
        // If the instructor id has not been posted yet, 0 is sent.
        compositeDisposable += lessonUseCase.createCustomLessonProposalByInstructorSingle(instructorCustomLessonLiveData.value?.id ?: 0, instructorIdLiveData.value ?: 0)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ output ->
                output.inquiry_id?.toInt()?.let { inquiryId -> inquiryIdSubject.onNext(inquiryId) }
                proposalInProgress = false
            }, {
                // The flag is cleared on error as well as on success, so the next click is
                // accepted.
                proposalInProgress = false
            })
    }
}
