/*
 * Backs a screen that schedules a new lesson appointment for an inquiry or moves an existing one.
 * The screen calls initInquiryId and initAppointmentId first; date and time picks then flow into
 * LiveData, and updateTimeList rebuilds the half-hour slot list. Submit and delete actions call
 * the repositories on the io scheduler and report back through resultSubject and toastSubject,
 * which emit from that io thread. An appointment id of 0 marks a new appointment, which confirms
 * the inquiry; any other id updates that appointment. Every subscription is added to
 * compositeDisposable.
 */
package com.melterio.quaberex.presentation.createInquiryAppointment.viewModel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Appointment
import com.melterio.quaberex.data.entity.Inquiry
import java.text.SimpleDateFormat
import java.util.Date
import app.repository.AppConfigRepository
import app.repository.InquiryRepository
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.calendarDay
import app.quaberex.util.hourAndMinutes
import app.quaberex.util.plusAssign
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.prolificinteractive.materialcalendarview.CalendarDay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class CreateInquiryAppointmentViewModel(
    private val context: Context,
    private val inquiryUseCase: InquiryRepository,
    private val settingUseCase: AppConfigRepository,
    private val rxSharedPreferences: RxSharedPreferences
) : BaseViewModel() {

    /**
     * Set to true before a create or delete request and cleared in both the success and error
     * callbacks, so repeated clicks send no second request. onDeleteAppointmentClicked neither
     * checks nor sets it.
     */
    private var isSubmitting = false
    /**
     * 0 means initInquiryId has not run yet, and both create and delete ignore clicks until then.
     */
    private var inquiryId : Int = 0

    internal val calendarDayLiveData = MutableLiveData<CalendarDay>()
    internal val timeListLiveData = MutableLiveData<List<String>>()
    internal val selectedTimeLiveData = MutableLiveData<String>()
    /**
     * Emits true when a request succeeds and false when it fails.
     */
    internal val resultSubject = PublishSubject.create<Boolean>()
    /**
     * Carries the server's Message when the confirm call answers with result false.
     */
    internal val toastSubject = PublishSubject.create<String>()
    internal var inquiryLiveData = MutableLiveData<Inquiry>()
    internal val myInstructorIdLiveData = MutableLiveData<Int>()
    internal val appointmentLiveData = MutableLiveData<Appointment>()

    init {
        // The stored instructor id defaults to 0 and is delivered on io, so postValue is required;
        // a non-zero value makes the analytics event report "pro".
        compositeDisposable += rxSharedPreferences.getInteger(IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID, 0)
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
                .subscribe({myInstructorIdLiveData.postValue(it)}, Throwable::printStackTrace)
    }

    fun initInquiryId(inquiryId: Int) {
        this.inquiryId = inquiryId
        // The loaded inquiry supplies the instructor id for the analytics event in
        // onCreateButtonClicked.
        compositeDisposable += inquiryUseCase.getInquiryDetailSingle(inquiryId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ inquiryLiveData.postValue(it) }, Throwable::printStackTrace)
    }

    /**
     * For an existing appointment, the day and time are taken from its date string. For a new one,
     * the day comes from getKoreaTimeSingle, observed on the main thread so that .value can be
     * set. If the date cannot be parsed, nothing is preselected.
     */
    fun initAppointmentId(appointmentId: Int,
                          date: String) {
        // Stored before the branch, because the id decides create versus update and the default
        // time selection in updateTimeList.
        appointmentLiveData.value = Appointment(appointmentId, date = date)

        if (appointmentId != 0) {
            val convertedDate: Date? = AppUtils.convertTimeToDate(date)
            convertedDate?.let {
                calendarDayLiveData.value = it.calendarDay()
                selectedTimeLiveData.value = it.hourAndMinutes()
            }
        } else {
            compositeDisposable += settingUseCase.getKoreaTimeSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ calendarDayLiveData.value = it.toDate().calendarDay() }, Throwable::printStackTrace)
        }
    }

    fun onDateSelected(date: CalendarDay) {
        calendarDayLiveData.value = date
        // Rebuilt here because the slot list for today differs from the list for other days.
        updateTimeList()
    }

    fun onTimeSelected(time: String) {
        selectedTimeLiveData.value = time
    }



    fun onCreateButtonClicked() {
        // Needs no request in flight, a set inquiry id and a chosen day. If initAppointmentId
        // never ran, the id check below compares null with 0, which is false, so the update branch
        // runs with id 0.
        if (!isSubmitting && inquiryId != 0 && calendarDayLiveData.value != null) {
            isSubmitting =true

            if (appointmentLiveData.value?.id == 0) {
                calendarDayLiveData.value?.let {
                    // The analytics event runs only when the inquiry and its instructor have
                    // loaded. It runs alongside the confirm request and does not depend on that
                    // request's outcome.
                    inquiryLiveData.value?.instructor?.id?.let { instructId ->
                        compositeDisposable += settingUseCase.getAmplitudeInstructorPropertySingle(instructId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe({
                                val confirmedBy : String = myInstructorIdLiveData.value?.let {
                                    myId -> if (myId != 0) "pro" else "golfer"
                                } ?: "golfer"

                                // Month and day are read from calendarDayLiveData when the
                                // callback fires, and the month gets the same +1 as the request
                                // date.
                                AnalyticsTracker.logEvent(context, "lesson_inquiry_success_click",
                                    Pair("confirmed_by", confirmedBy),
                                    Pair("month", calendarDayLiveData.value?.month?.plus(1).toString()),
                                    Pair("day", calendarDayLiveData.value?.day.toString()),
                                    *AnalyticsTracker.makeInstructorProperty(it)) }, Throwable::printStackTrace)
                    }
                    val year = it.year
                    // Example: month 2 and day 5 give "03" and "05". With time "14:30" this builds
                    // "<year>-03-05T14:30+09:00", always at a fixed +09:00 offset.
                    val month = String.format("%02d", it.month + 1)
                    val day = String.format("%02d", it.day)
                    // If no time was chosen, midnight is sent.
                    val time = selectedTimeLiveData.value ?: "00:00"

                    compositeDisposable += inquiryUseCase.patchLessonInquiryConfirm(inquiryId, true, "$year-$month-${day}T$time+09:00")
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({
                            // A result of false emits no resultSubject value, only the toast.
                            if (it.result) {
                                resultSubject.onNext(true)
                            } else {
                                toastSubject.onNext(it.Message)
                            }
                            isSubmitting = false
                        }, {
                            resultSubject.onNext(false)
                            isSubmitting =false
                        })
                }
            } else {
                calendarDayLiveData.value?.let {
                    // Falls back to 0 if no appointment was stored.
                    val id = appointmentLiveData.value?.id ?: 0
                    val year = it.year
                    val month = String.format("%02d", it.month + 1)
                    val day = String.format("%02d", it.day)
                    val time = selectedTimeLiveData.value ?: "00:00"

                    compositeDisposable += inquiryUseCase.patchInquiryAppointmentSingle(id, date = "$year-$month-${day}T$time+09:00")
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({
                            resultSubject.onNext(true)
                            isSubmitting = false
                        }, {
                            resultSubject.onNext(false)
                            isSubmitting = false
                            Log.d("APPOINTMENT_DEBUG", it.toString())
                        })
                }
            }
        }
    }

    fun onDeleteButtonClicked() {
        if (!isSubmitting && inquiryId != 0) {
            isSubmitting = true
            // Sends the confirm patch with false and no date.
            compositeDisposable += inquiryUseCase.patchLessonInquiryConfirm(inquiryId, false)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    resultSubject.onNext(true)
                    isSubmitting = false
                }, {
                    resultSubject.onNext(false)
                    isSubmitting =false
                })
        }
    }


    fun onDeleteAppointmentClicked() {
        // Returns only when no appointment was set. A failure is printed and emits a false result.
        val appointmentId = appointmentLiveData.value?.id ?: return

        // Success emits true. This request runs whatever the state of isSubmitting.
        compositeDisposable += inquiryUseCase.deleteInquiryAppointment(inquiryId, appointmentId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                resultSubject.onNext(true)
            }, {
                it.printStackTrace()
                resultSubject.onNext(false)
            })
    }


    /**
     * Called from onDateSelected. It rebuilds the slot list and then, for new appointments only,
     * keeps the selected time valid.
     */
    internal fun updateTimeList() {
        val appointment = appointmentLiveData.value

        // Half-hour slots; a new appointment for today only offers slots after the current time.
        if (calendarDayLiveData.value == CalendarDay.today()
                && appointment?.id == 0) {
            val sdf = SimpleDateFormat("HH:mm")
            // Uses the device clock in the default time zone, not the server time used in
            // initAppointmentId.
            val currentTimeStr = sdf.format(Date())
            val timeList: List<String> = currentTimeStr.split(":")
            if (timeList.size == 2) {
                var currentTime: Int = timeList.getOrNull(0)?.toIntOrNull()?.times(60) ?: 0
                timeList.getOrNull(1)?.let {
                    val hourMinutes = it.toIntOrNull()
                    // Rounds up to the next full half hour. For example, 14:10 gives 840+30=870,
                    // so the first slot is 14:30, and 14:45 gives 840+60=900, so it is 15:00. From
                    // 23:30 on, the start passes 1410 and the list is empty.
                    currentTime = currentTime.plus(if (hourMinutes != null && hourMinutes >= 30) 60 else 30)
                }

                timeListLiveData.value =
                        ArrayList<String>().apply {
                            // Runs from the start to 1410 minutes (23:30) inclusive, in steps of
                            // 30.
                            for (minutes in currentTime.toInt() .. (23*60 + 30) step 30) {
                                this += "${String.format("%02d", minutes / 60)}:${String.format("%02d", minutes % 60)}"
                            }
                        }
            }
        } else {
            timeListLiveData.value =
                    ArrayList<String>().apply {
                        // Produces all 48 slots, from 00:00 to 23:30.
                        for (minutes in 0..(23*60 + 30) step 30) {
                            this += "${String.format("%02d", minutes / 60)}:${String.format("%02d", minutes % 60)}"
                        }
                    }
        }

        when {
            // For a new appointment, a missing selection, or one no longer in the list, becomes
            // the first slot, or "" if the list is empty. An existing appointment keeps its time
            // even when that time is not listed.
            selectedTimeLiveData.value == null
                    && appointment?.id == 0 -> selectedTimeLiveData.value = timeListLiveData.value?.getOrNull(0) ?: ""
            timeListLiveData.value?.contains(selectedTimeLiveData.value) == false
                    && appointment?.id == 0 -> selectedTimeLiveData.value = timeListLiveData.value?.getOrNull(0) ?: ""
            else -> {}
        }
    }
}
