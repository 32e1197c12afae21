/*
 * Holds the state of a lesson inquiry form. On construction it subscribes to the stored save-form
 * flag and to each stored field, and pushes their values into LiveData and BehaviorSubjects so the
 * screen can prefill itself. On submit, onInquiryClicked writes the entered values back to
 * preferences, or resets them when saving is off. Then, for a nonzero instructor, it creates the
 * inquiry and emits its id. These preference subscriptions stay in the inherited
 * compositeDisposable, so every later write, including the toggle flipped by onSaveFormClicked,
 * flows back into the matching subject or LiveData. All work runs on the io scheduler, which is
 * why LiveData is updated with postValue.
 */
package com.melterio.quaberex.presentation.lessonInquiryCreate.viewModel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.schedulers.Schedulers
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.subjects.BehaviorSubject
import app.repository.AppConfigRepository
import app.repository.InquiryRepository
import app.repository.LessonUseCase
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign

class LessonInquiryCreateViewModel(
    private val context: Context,
    private val inquiryUseCase: InquiryRepository,
    private val lessonUseCase: LessonUseCase,
    private val settingUseCase: AppConfigRepository,
    private val rxSharedPreferences: RxSharedPreferences
) : BaseViewModel() {

    /**
     * Receives the id of each inquiry created by onInquiryClicked, and replays the latest id to
     * any late subscriber.
     */
    internal val inquiryIdSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    /**
     * Mirrors the stored save-form flag. It stays null until the first preference emission is
     * posted, and both click handlers treat null as off.
     */
    internal val saveFormLiveData = MutableLiveData<Boolean>()

    /**
     * Each form subject holds the latest stored value of its field, re-emitted on every preference
     * write, and replays it to new subscribers.
     */
    internal val formNameSubject: BehaviorSubject<String> = BehaviorSubject.create()
    internal val formAgeRangeSubject: BehaviorSubject<String> = BehaviorSubject.create()
    internal val formScoreSubject: BehaviorSubject<String> = BehaviorSubject.create()
    internal val formWeekDaySubject: BehaviorSubject<String> = BehaviorSubject.create()
    internal val formTimeSubject: BehaviorSubject<String> = BehaviorSubject.create()
    internal val formContactTypeSubject: BehaviorSubject<String> = BehaviorSubject.create()
    internal val formETCSubject: BehaviorSubject<String> = BehaviorSubject.create()


    internal val instructorEventPropertyLiveData = MutableLiveData<Map<String, Any>>()

    init {
        // Defaults to true, so the form is saved until the user turns the option off.
        this.compositeDisposable += rxSharedPreferences.getBoolean(IntentExtras.PREF_LESSON_INQUIRY_FORM_SAVE, true)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(saveFormLiveData::postValue, Throwable::printStackTrace)

        // The default name comes from AgmGlobal.getName, the same value the reset branch of
        // onInquiryClicked writes back.
        this.compositeDisposable += rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_NAME, AgmGlobal.getName(context))
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ name ->
                    Log.d("CREATE_INQUIRY_DEBUG", name)
                    formNameSubject.onNext(name)
                }, Throwable::printStackTrace)

        this.compositeDisposable += rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_AGE_RANGE)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    Log.d("CREATE_INQUIRY_DEBUG", it)
                    formAgeRangeSubject.onNext(it) }, Throwable::printStackTrace)

        this.compositeDisposable += rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_SCORE)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ formScoreSubject.onNext(it) }, Throwable::printStackTrace)

        this.compositeDisposable += rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_WEEK_DAY)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ formWeekDaySubject.onNext(it) }, Throwable::printStackTrace)

        this.compositeDisposable += rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_TIME)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ formTimeSubject.onNext(it) }, Throwable::printStackTrace)

        this.compositeDisposable += rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_CONTACT_TYPE)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ formContactTypeSubject.onNext(it) }, Throwable::printStackTrace)

        // An explicit empty default, matching the empty string stored when etc is null or the form
        // is reset.
        this.compositeDisposable += rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_ETC, "")
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ formETCSubject.onNext(it) }, Throwable::printStackTrace)
    }

    /**
     * Loads property data for the given instructor and posts it from the io thread. A failure is
     * only printed, so the LiveData keeps its previous value.
     */
    fun initInstructorId(instructorId: Int) {
        compositeDisposable += settingUseCase.getAmplitudeInstructorPropertySingle(instructorId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(instructorEventPropertyLiveData::postValue, Throwable::printStackTrace)
    }

    /**
     * etc defaults to "-". An explicit null is stored in preferences as an empty string, but it is
     * passed on unchanged to createInquirySingle.
     */
    fun onInquiryClicked(instructorId: Int,
                         name: String,
                         ageRange: String,
                         score: String,
                         weekDay: String,
                         time: String,
                         contactType: String,
                         etc: String? = "-") {

        // Runs before the instructor check, so preferences are updated even when no inquiry is
        // sent. For example, if the flag was never posted, value is null, and the else branch
        // resets every field.
        if(saveFormLiveData.value == true) {
            rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_NAME).set(name)
            rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_AGE_RANGE).set(ageRange)
            rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_SCORE).set(score)
            rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_WEEK_DAY).set(weekDay)
            rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_TIME).set(time)
            rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_CONTACT_TYPE).set(contactType)
            rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_ETC).set(etc ?: "")
        } else {
            // Saving is off: reset the stored form to its defaults
            rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_NAME).set(AgmGlobal.getName(context))
            rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_AGE_RANGE).set("")
            rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_SCORE).set("")
            rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_WEEK_DAY).set("")
            rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_TIME).set("")
            rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_CONTACT_TYPE).set("")
            rxSharedPreferences.getString(IntentExtras.PREF_LESSON_INQUIRY_FORM_ETC).set("")
        }

        // An instructorId of 0 skips the request, so nothing is emitted on inquiryIdSubject.
        if(instructorId != 0) {
            compositeDisposable += inquiryUseCase.createInquirySingle(
                    AgmGlobal.getKakaoId(context),
                    instructorId,
                    name,
                    ageRange,
                    score,
                    weekDay,
                    time,
                    contactType,
                    etc,
                    emptyList()
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({ inquiry ->
                        inquiryIdSubject.onNext(inquiry.id)
                    }, Throwable::printStackTrace)
        }
    }

    /**
     * The new value is computed from the LiveData, not from the preference. If the value is true,
     * it writes false. If it is null or false, it writes true. The write then reaches
     * saveFormLiveData through the subscription set up in init.
     */
    fun onSaveFormClicked() {
        val pref = rxSharedPreferences.getBoolean(IntentExtras.PREF_LESSON_INQUIRY_FORM_SAVE)
        pref.set(!(saveFormLiveData.value ?: false))
    }
}
