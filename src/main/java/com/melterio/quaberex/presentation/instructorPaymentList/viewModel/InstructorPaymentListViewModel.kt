/*
 * Backs an instructor's payment screen: it loads the payment total and the first page of payments
 * as soon as it is built, and publishes both through LiveData. Calling loadPaymentList again
 * appends the next page. The loadingInProgress and nextOffset fields are shared between calls so
 * that only one page request runs at a time and paging stops after the last page. A chat click
 * sends an analytics event and, independently, creates an inquiry whose id is emitted on
 * inquiryIdSubject.
 */
package com.melterio.quaberex.presentation.instructorPaymentList.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.InstructorPaymentAmount
import com.melterio.quaberex.data.entity.Payment
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.repository.AppConfigRepository
import app.repository.InquiryRepository
import app.repository.PaymentRepository
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign

class InstructorPaymentListViewModel(
    private val context: Context,
    private val paymentUseCase: PaymentRepository,
    private val inquiryUseCase: InquiryRepository,
    private val settingUseCase: AppConfigRepository,
    private val rxSharedPreferences: RxSharedPreferences
): BaseViewModel() {
    /**
     * Holds every page loaded so far, in load order, rather than only the latest page.
     */
    internal val instructorPaymentListLiveData: MutableLiveData<List<Payment>> = MutableLiveData()
    /**
     * A PublishSubject delivers each inquiry id only to subscribers present when it is
     * emitted.
     */
    internal val inquiryIdSubject = PublishSubject.create<Int>()
    internal val instructorPaymentAmountLiveData: MutableLiveData<InstructorPaymentAmount> = MutableLiveData()

    private var loadingInProgress: Boolean = false
    /**
     * Starts at 0 for the first page and becomes IntentExtras.NO_MORE_ITEMS once the server
     * reports no next page.
     */
    private var nextOffset: Int = 0

    init {
        // 수업관리비 합계 요청
        compositeDisposable += paymentUseCase.getPaymentAmountByInstructorSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // postValue is required here because the result is observed on an io thread,
                    // not the main thread.
                    instructorPaymentAmountLiveData.postValue(it)
                }, Throwable::printStackTrace)

        // 수업관리비 목록 요청
        loadPaymentList()
    }

    internal fun loadPaymentList() {
        // 로딩 중이거나 마지막 페이지로 이동할 경우, 다음 페이지 로딩을 실행하지 않음
        if (loadingInProgress || nextOffset == IntentExtras.NO_MORE_ITEMS) return

        // This flag is set before subscribing, so a second call made while a request is pending
        // returns early.
        loadingInProgress = true
        compositeDisposable += paymentUseCase.getPaymentListSingle(nextOffset, limit = 20, isInstructor = true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // The offset comes from the next link's query. For example,
                    // "…?limit=20&offset=40" gives 40. An empty link, or one without an offset
                    // parameter, ends paging.
                    nextOffset = if (it.next.isNullOrEmpty()) IntentExtras.NO_MORE_ITEMS
                    else it.next?.toHttpUrlOrNull()?.queryParameter("offset")?.toInt() ?: IntentExtras.NO_MORE_ITEMS

                    // Copies the current list and adds the new results to it, so earlier pages are
                    // kept.
                    val instructorPaymentList = instructorPaymentListLiveData.value?.toMutableList() ?: mutableListOf()
                    instructorPaymentList.addAll(it.results)
                    instructorPaymentListLiveData.postValue(instructorPaymentList)

                    loadingInProgress = false
                }, {
                    // Clearing the flag on failure lets a later call retry the same offset,
                    // because nextOffset is left unchanged.
                    loadingInProgress = false
                    it.printStackTrace()
                })
    }

    fun onChatButtonClicked(userId: String, amount: Int) {
        // Falls back to 0 when no instructor id has been stored.
        val instructorId = rxSharedPreferences.getInteger(IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID, 0).get()

        // Instructor Property 얻어 amplitude log 에 전달
        compositeDisposable += settingUseCase.getAmplitudeInstructorPropertySingle(instructorId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // Amplitude
                    AnalyticsTracker.makeInstructorProperty(it).also { arguments ->
                        AnalyticsTracker.logEvent(context, "lesson_inquiry_complete_click_by_pro", *arguments)
                    }
                }, Throwable::printStackTrace)

        // Instructor 문의하기
        compositeDisposable += inquiryUseCase.createInquiryByInstructorSingle(userId, instructorId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // A null result emits nothing, and the analytics request above does not affect
                    // this emission.
                    it?.let(inquiryIdSubject::onNext)
                }, Throwable::printStackTrace)
    }
}
