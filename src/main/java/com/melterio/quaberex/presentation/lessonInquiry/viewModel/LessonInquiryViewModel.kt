/*
 * Pages through lesson inquiries and publishes the growing list through LiveData. When the stored
 * instructor id is non-zero it queries by that id, otherwise by the member's Kakao id.
 * loadInquiryList keeps isLoading, nextOffset and loadGeneration in step: a refresh resets the
 * offset and advances the generation, so late results from earlier loads are ignored.
 * progressSubject receives true when a load starts and false when a current-generation load
 * finishes. init mirrors the instructor id preference into myInstructorIdLiveData, and
 * updateNotificationSetting decides whether a notification-setting prompt should be shown.
 */
package com.melterio.quaberex.presentation.lessonInquiry.viewModel

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.repository.InquiryRepository
import app.repository.MemberUseCase
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Inquiry
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import com.f2prateek.rx.preferences2.RxSharedPreferences
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import io.reactivex.subjects.PublishSubject

class LessonInquiryViewModel(
    private val context: Context,
    private val inquiryUseCase: InquiryRepository,
    private val rxSharedPreferences: RxSharedPreferences,
    private val memberUseCase: MemberUseCase
) : BaseViewModel() {
    internal val progressSubject = PublishSubject.create<Boolean>()
    /**
     * The Boolean is true when the list replaced the shown one after a refresh, and false when a
     * page was appended.
     */
    internal val inquiryListLiveData = MutableLiveData<Pair<Boolean, MutableList<Inquiry>>>()
    internal val myInstructorIdLiveData = MutableLiveData<Int>()
    internal val showNotificationSettingLiveData = MutableLiveData<Boolean>()

    private var isLoading: Boolean = false
    /**
     * Starts at INIT_ITEMS; NO_MORE_ITEMS stops paging until the next refresh.
     */
    private var nextOffset: Int = IntentExtras.INIT_ITEMS
    /**
     * Advanced by each refresh; responses of an older load are ignored.
     */
    private var loadGeneration: Int = 0

    init {
        // Observes the preference on the io scheduler, so values are posted rather than set; the
        // default of 0 means no instructor id is stored.
        compositeDisposable += rxSharedPreferences.getInteger(
            IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID,
            0
        ).asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ myInstructorIdLiveData.postValue(it) }, Throwable::printStackTrace)
    }

    internal fun loadInquiryList(isRefresh: Boolean) {
        // isLoading is cleared before the guard below, so a refresh starts even while a page is in
        // flight; that older response then fails the generation check.
        if (isRefresh) {
            nextOffset = IntentExtras.INIT_ITEMS
            isLoading = false
            loadGeneration++
        }
        if (isLoading) return
        val generation = loadGeneration
        // Once the last page has been reached, only a refresh can resume loading.
        if (nextOffset == IntentExtras.NO_MORE_ITEMS) return
        isLoading = true
        progressSubject.onNext(true)

        val myInstructorId =
            rxSharedPreferences.getInteger(IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID, 0).get()
        // A refresh asks for 20 items and a later page for 10, e.g. a refresh at INIT_ITEMS
        // fetches 20 items and then continues from the "next" offset.
        compositeDisposable += (if (myInstructorId == 0) {
            inquiryUseCase.getInquiryListSingle(
                AgmGlobal.getKakaoId(context), nextOffset, if (isRefresh) 10 * 2 else 10
            )
        } else {
            inquiryUseCase.getInquiryListByInstructorIdSingle(
                myInstructorId, nextOffset, if (isRefresh) 10 * 2 else 10
            )
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { inquiryResponse ->
                    if (generation != loadGeneration) return@subscribe
                    // The offset of the next page comes from the "next" URL of the response
                    nextOffset = inquiryResponse.next?.takeIf { it.isNotEmpty() }
                        ?.toHttpUrlOrNull()
                        ?.queryParameter("offset")?.toInt()
                        ?: IntentExtras.NO_MORE_ITEMS
                    // Appends into the current list with apply, so the same MutableList instance
                    // is posted again with the new results.
                    val inquiryList = inquiryListLiveData.value?.second
                    if (isRefresh) {
                        inquiryListLiveData.value = Pair(isRefresh, inquiryResponse.results.toMutableList())
                    } else {
                        inquiryListLiveData.value = Pair(
                            isRefresh,
                            (inquiryList?.apply { addAll(inquiryResponse.results) }
                                ?: arrayListOf())
                        )
                    }
                    // Progress ends only after the list is published, and isLoading is cleared
                    // last so the next page may start.
                    progressSubject.onNext(false)
                    isLoading = false
                },
                {
                    if (generation != loadGeneration) return@subscribe
                    // On a refresh an empty list replaces the shown one; nextOffset is kept,
                    // so the next call retries the same page.
                    if (isRefresh) inquiryListLiveData.value = Pair(true, arrayListOf())
                    progressSubject.onNext(false)
                    isLoading = false
                }
            )
    }

    /**
     * After the LiveData holds false, later calls do nothing; null or true lets the check run. The
     * prompt shows when either the lesson alarm or app notifications are off, e.g. alarm on and
     * notifications off gives true.
     */
    internal fun updateNotificationSetting() {
        if (showNotificationSettingLiveData.value == false) return
        // zip waits for both Singles; an error from either goes only to printStackTrace and leaves
        // the LiveData unchanged.
        compositeDisposable += Singles
            .zip(
                memberUseCase.getNotificationSettingListSingle().subscribeOn(Schedulers.io())
                    .map {
                        // A missing "lesson_alarm" entry counts as disabled.
                        it.find { it.name == "lesson_alarm" }?.config_value
                            ?: false
                    },
                Single.fromCallable { NotificationManagerCompat.from(context).areNotificationsEnabled() }
            )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { (lessonAlarmEnabled: Boolean, applicationEnabled: Boolean) ->
                    showNotificationSettingLiveData.postValue(
                        !lessonAlarmEnabled || !applicationEnabled
                    )
                },
                Throwable::printStackTrace
            )
    }
}
