/*
 * Holds the edit state for an instructor's weekly schedule and uses LessonUseCase to load and save
 * it. On construction it fetches the instructor and splits each of the three schedule strings
 * (weekdays, Saturday, Sunday) into a start and an end time. These are posted to LiveData along
 * with an on/off flag for each group. Click handlers flip those flags, and saving sends six
 * optional times to the use case. Outcomes leave through two subjects: resultSubject for success
 * and toastSubject for error messages.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorSchedule.viewModel

import androidx.lifecycle.MutableLiveData
import app.quaberex.util.plusAssign
import app.repository.LessonUseCase
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.V2LessonInstructor
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class EditInstructorScheduleViewModel(private val lessonUseCase: LessonUseCase) : BaseViewModel() {

    /**
     * Emits true once per successful save and never emits false.
     */
    internal val resultSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Both subjects are fed on the io scheduler thread, so observers must switch threads
     * themselves.
     */
    internal val toastSubject: PublishSubject<String> = PublishSubject.create()


    internal val instructorLiveData = MutableLiveData<V2LessonInstructor>()

    /**
     * False when the stored weekday schedule does not split into exactly two parts; the Sat and
     * Sun flags follow the same rule.
     */
    internal val useWeekDayLiveData = MutableLiveData<Boolean>()
    internal val weekDayStartLiveData = MutableLiveData<String>()
    internal val weekDayEndLiveData = MutableLiveData<String>()

    internal val useSatLiveData = MutableLiveData<Boolean>()
    internal val satStartLiveData = MutableLiveData<String>()
    internal val satEndLiveData = MutableLiveData<String>()

    internal val useSunLiveData = MutableLiveData<Boolean>()
    internal val sunStartLiveData = MutableLiveData<String>()
    internal val sunEndLiveData = MutableLiveData<String>()

    init {
        // The subscription is added to compositeDisposable so it is disposed with the ViewModel.
        // Results arrive on an io thread, which is why postValue is used below instead of setting
        // value.
        compositeDisposable += lessonUseCase.getInstructorSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    // A null data payload leaves every LiveData unset, so all three flags stay
                    // null.
                    it.data?.let {
                        // Each schedule is stored as "start~end"
                        val weekDayTimeArray = it.scheduleWeekDay?.split("~")?.map { it.trim() }
                            ?: listOf()
                        val satTimeArray = it.scheduleSat?.split("~")?.map { it.trim() } ?: listOf()
                        val sunTimeArray = it.scheduleSun?.split("~")?.map { it.trim() } ?: listOf()

                        // Example: "09:00 ~ 18:00" becomes ["09:00", "18:00"] and turns the group
                        // on. A missing value, an empty string (one element) or "a~b~c" (three
                        // elements) turns it off and leaves start and end untouched.
                        if (weekDayTimeArray.size == 2) {
                            weekDayStartLiveData.postValue(weekDayTimeArray[0])
                            weekDayEndLiveData.postValue(weekDayTimeArray[1])
                            useWeekDayLiveData.postValue(true)
                        } else {
                            useWeekDayLiveData.postValue(false)
                        }
                        if (satTimeArray.size == 2) {
                            satStartLiveData.postValue(satTimeArray[0])
                            satEndLiveData.postValue(satTimeArray[1])
                            useSatLiveData.postValue(true)
                        } else {
                            useSatLiveData.postValue(false)
                        }
                        if (sunTimeArray.size == 2) {
                            sunStartLiveData.postValue(sunTimeArray[0])
                            sunEndLiveData.postValue(sunTimeArray[1])
                            useSunLiveData.postValue(true)
                        } else {
                            useSunLiveData.postValue(false)
                        }
                    }
                }, {
                    // A load failure only shows a toast; the flags keep whatever they held.
                    toastSubject.onNext("스케줄을 불러오지 못했습니다.")
                    it.printStackTrace()
                }
            )
    }

    fun onUseWeekDayClicked() {
        // Flips the flag. While it is still null, before the load posts, a click sets it to false
        // rather than true. This runs on the main thread because it sets value directly.
        useWeekDayLiveData.value = useWeekDayLiveData.value?.not() ?: false
    }

    fun onUseSatDayClicked() {
        useSatLiveData.value = useSatLiveData.value?.not() ?: false
    }

    fun onUseSunDayClicked() {
        useSunLiveData.value = useSunLiveData.value?.not() ?: false
    }

    /**
     * Null arguments are passed unchanged to patchInstructorScheduleSingle, so the caller decides
     * which times are sent.
     */
    fun onSaveButtonClicked(
        scheduleWeekDayStart: String? = null,
        scheduleWeekDayEnd: String? = null,
        scheduleSatStart: String? = null,
        scheduleSatEnd: String? = null,
        scheduleSunStart: String? = null,
        scheduleSunEnd: String? = null,
    ) {
        compositeDisposable += lessonUseCase.patchInstructorScheduleSingle(
            scheduleWeekDayStart,
            scheduleWeekDayEnd,
            scheduleSatStart,
            scheduleSatEnd,
            scheduleSunStart,
            scheduleSunEnd,
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    // Only a message of exactly "ok" or "OK" counts as success; any other value
                    // shows the failure toast.
                    if (it.message != "ok" && it.message != "OK") {
                        toastSubject.onNext("저장에 실패했습니다.")
                    } else {
                        resultSubject.onNext(true)
                    }
                }, {
                    // Errors thrown by the request produce the same toast as a rejected save.
                    toastSubject.onNext("저장에 실패했습니다.")
                    it.printStackTrace()
                }
            )
    }
}
