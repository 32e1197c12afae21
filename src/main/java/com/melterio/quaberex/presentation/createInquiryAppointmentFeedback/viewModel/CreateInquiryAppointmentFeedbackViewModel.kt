/*
 * Loads one inquiry appointment into LiveData, then saves feedback text on it or clears that text,
 * reporting outcomes through two PublishSubjects. initAppointment must run first, because both
 * button handlers read the id from appointmentLiveData.value and do nothing while it is null.
 * Every request runs on the io scheduler and is added to compositeDisposable. Saving can also log
 * an analytics event built from instructor properties.
 */
package com.melterio.quaberex.presentation.createInquiryAppointmentFeedback.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.plusAssign
import app.repository.AppConfigRepository
import app.repository.InquiryRepository
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Appointment
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class CreateInquiryAppointmentFeedbackViewModel(
    private val context: Context,
    private val inquiryUseCase: InquiryRepository,
    private val settingUseCase: AppConfigRepository,

    ) : BaseViewModel() {

    internal val appointmentLiveData = MutableLiveData<Appointment>()
    internal val resultSubject = PublishSubject.create<Boolean>()
    internal val deleteResultSubject = PublishSubject.create<Boolean>()


    /**
     * Zero means no instructor was given, which turns off the analytics lookup in
     * onSaveButtonClicked.
     */
    private var instructorId = 0

    fun initAppointment(appointmentId: Int, instructorId: Int) {


        this.instructorId = instructorId

        compositeDisposable += inquiryUseCase.getInquiryAppointmentSingle(appointmentId).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io()).subscribe({
                // postValue is needed because this callback runs on an io thread, and the value
                // becomes readable only after the main thread applies it.
                appointmentLiveData.postValue(it)
            }, {
                it.printStackTrace()

            })


    }

    fun onDeleteButtonClicked() {
        appointmentLiveData.value?.id?.let {
            // Deleting is a patch that sets the feedback to an empty string. On failure the error
            // is only printed and deleteResultSubject emits nothing.
            compositeDisposable += inquiryUseCase.patchInquiryAppointmentSingle(appointmentId = it.toInt(), feedback = "").subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe({
                    deleteResultSubject.onNext(true)
                }, {
                    it.printStackTrace()

                })
        }

    }


    fun onSaveButtonClicked(feedBack: String) {
        appointmentLiveData.value?.id?.let {
            // The analytics event is only sent when an instructor is known
            if (instructorId != 0) {
                compositeDisposable += settingUseCase.getAmplitudeInstructorPropertySingle(instructorId).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe({
                        AnalyticsTracker.logEvent(context, "lesson_inquiry_feedback_complete", *AnalyticsTracker.makeInstructorProperty(it))

                    }, {

                        it.printStackTrace()

                    })
            }


            // This patch runs whether or not the analytics lookup succeeds, and the two requests
            // may finish in either order.
            compositeDisposable += inquiryUseCase.patchInquiryAppointmentSingle(appointmentId = it.toInt(), feedback = feedBack).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe({
                    resultSubject.onNext(true)
                }, {
                    // Failures are printed and reported to observers as false.
                    it.printStackTrace()
                    resultSubject.onNext(false)

                })
        }

    }

}
