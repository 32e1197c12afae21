/*
 * Backs a screen that lists an instructor's frequently used addresses and sends an inquiry chat
 * with a chosen location. The instructor id comes from shared preferences and is copied into
 * LiveData by the init subscription. The inquiry id must be set through initInquiryId before
 * onAddInquiryClicked does anything. Address loads and deletions run on the io scheduler and
 * publish the list the repository returns, using postValue. Chat creation reports success or
 * failure through resultSubject, and every subscription is added to compositeDisposable.
 */
package com.melterio.quaberex.presentation.inquiryDetailAddressList.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.FrequentlyUsedAddress
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import app.repository.AppConfigRepository
import app.repository.InquiryRepository
import app.repository.LessonUseCase
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign

class InquiryDetailAddressListViewModel(private val context: Context,
                                        private val lessonUseCase: LessonUseCase,
                                        private val inquiryUseCase: InquiryRepository,
                                        private val settingUseCase: AppConfigRepository,
                                        private val rxSharedPreferences: RxSharedPreferences) : BaseViewModel() {
    internal val addressListLiveData = MutableLiveData<List<FrequentlyUsedAddress>>()
    internal val instructorIdLiveData = MutableLiveData<Int>()
    internal val inquiryIdLiveData = MutableLiveData<Int>()
    /**
     * A BehaviorSubject, so an observer that subscribes after the request finishes still receives
     * the last true or false outcome.
     */
    internal val resultSubject = BehaviorSubject.create<Boolean>()

    init {
        // Keeps instructorIdLiveData in step with the preference as it changes; a missing key
        // emits 0, which is non-null and so still passes the null checks below.
        compositeDisposable += rxSharedPreferences
                .getInteger(IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID, 0)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(instructorIdLiveData::setValue, Throwable::printStackTrace)
    }

    fun initInquiryId(inquiryId: Int) {
        inquiryIdLiveData.value = inquiryId
    }

    fun loadAddress() {
        // Single.just takes a value that is already computed, so the preference is read on the
        // calling thread when this line runs, not on the io scheduler.
        compositeDisposable += Single.just(rxSharedPreferences.getInteger(IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID, 0).get())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { lessonUseCase.getFrequentlyUsedAddressListSingle(it) }
                .subscribe({ addressListLiveData.postValue(it.getAddressList()) }, Throwable::printStackTrace)
    }

    fun onAddInquiryClicked(inquiryText: String, latitude: Double, longitude: Double) {
        // Without an inquiry id nothing happens; without an instructor id only the analytics event
        // is skipped, and the chat is still created.
        inquiryIdLiveData.value?.let { inquiryId ->
            instructorIdLiveData.value?.let { instructorId ->
                compositeDisposable += settingUseCase.getAmplitudeInstructorPropertySingle(instructorId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe({
                            val attrPairs = AnalyticsTracker.makeInstructorProperty(it)
                            AnalyticsTracker.logEvent(context, "lesson_inquiry_map_share_click", *attrPairs)
                        }, Throwable::printStackTrace)
            }

            compositeDisposable += inquiryUseCase.createInquiryChatSingle(inquiryId, inquiryText, latitude, longitude)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({ resultSubject.onNext(true) }, { resultSubject.onNext(false) })

        }
    }

    // Removes the address from the current list and saves the remaining addresses
    internal fun onAddressDeleted(address: String){
        // Does nothing until the init subscription has delivered an instructor id.
        instructorIdLiveData.value?.let{ instructorId ->
            compositeDisposable += Single.just(addressListLiveData.value ?: listOf())
                    .subscribeOn(Schedulers.io())
                    .map { addressList -> addressList.map { it.addr ?: "" } }
                    .flatMap { updatedAddressList ->
                        val filteredAddressList = updatedAddressList.filter { it != address }
                        lessonUseCase.postFrequentlyUsedAddressListSingle(instructorId, filteredAddressList)
                    }
                    .observeOn(Schedulers.io())
                    .subscribe({ addressListLiveData.postValue(it.getAddressList()) }, Throwable::printStackTrace)
        }
    }
}
