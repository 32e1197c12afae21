/*
 * Backs a paged booking list: loadItem fetches pages of Book from BookRepository, narrows each
 * page with two filters kept in RxSharedPreferences, and pushes (refresh, list) pairs into
 * bookListSubject, with progressSubject marking the start and end of each request. Date filter
 * choices live in LiveData. onFilterSaveButtonClicked stores new choices and starts a refresh, and
 * each finished load rebuilds the summary in selectedFilterTextLiveData. isLoading, pendingRefresh
 * and nextOffset coordinate loadItem calls, and onBookButtonClicked separately reports business
 * hours through isWorkingTimeSubject.
 */
package com.melterio.quaberex.presentation.book.bookList.viewModel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.IntentExtras
import util.WorkingHourUtil
import app.quaberex.util.month
import app.quaberex.util.plusAssign
import app.quaberex.util.year
import app.repository.AppConfigRepository
import app.repository.BookRepository
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Book
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.util.Date
import kotlin.Pair

class BookListViewModel constructor(
    private val bookUseCase: BookRepository,
    private val settingUseCase: AppConfigRepository,
    private val rxSharedPreferences: RxSharedPreferences
) : BaseViewModel() {

    /**
     * Gets true when a page request starts and false when it ends, on success or error; a late
     * subscriber sees the current state.
     */
    val progressSubject = BehaviorSubject.create<Boolean>()

    /**
     * Gets only non-empty results from loadFirst3Items, on an io thread; a subscriber that joins
     * after an emission misses it.
     */
    val firstBookSubject = PublishSubject.create<List<Book>>()

    // Keeps the latest value for the screen's subscription, made on an io thread after onCreate's
    // loadItem may have emitted.
    val bookListSubject = BehaviorSubject.create<Pair<Boolean, List<Book>>>()

    /**
     * Fed by onBookButtonClicked; any failure in its business-hours chain emits true.
     */
    internal val isWorkingTimeSubject = BehaviorSubject.create<Boolean>()

    internal val businessHoursNotiLiveData = MutableLiveData<String>()

    internal val selectedFilterTextLiveData = MutableLiveData<String>()

    internal val shopIdToBookLiveData = MutableLiveData<String>()

    internal val onlySuccessFilterLiveData = MutableLiveData<Boolean>()
    internal val onlyUserRegisteredFilterLiveData = MutableLiveData<Boolean>()

    internal val selectedDateFilterLiveData = MutableLiveData<String>()
    internal val selectedYearLiveData = MutableLiveData<Int>()
    internal val selectedMonthLiveData = MutableLiveData<Int>()

    /**
     * Set before a page request and cleared in both callbacks; while true, other loadItem calls
     * start no request.
     */
    private var isLoading: Boolean = false

    /**
     * Records a refresh asked for during a load so it runs after that load; several such requests
     * collapse into one.
     */
    private var pendingRefresh: Boolean = false

    /**
     * Offset for the next page request; reset to 0 on refresh and set to NO_MORE_ITEMS when no
     * usable next link comes back, which stops non-refresh loads.
     */
    private var nextOffset: Int = IntentExtras.INIT_ITEMS

    /**
     * Starts on the current year and month with both labels at "전체", and mirrors the two
     * preference flags into LiveData, so the values that onFilterSaveButtonClicked saves come back
     * through these subscriptions; false applies until a value is stored.
     */
    init {
        selectedYearLiveData.value = Date().year()
        selectedMonthLiveData.value = Date().month()
        selectedDateFilterLiveData.value = "전체"
        selectedFilterTextLiveData.value = "전체"

        compositeDisposable += rxSharedPreferences.getBoolean(IntentExtras.PREF_BOOK_FAIL_FILTER, false).asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onlySuccessFilterLiveData.value = it },
                Throwable::printStackTrace
            )

        compositeDisposable += rxSharedPreferences.getBoolean(IntentExtras.PREF_REGISTERED_BY_SHOP_FILTER, false).asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onlyUserRegisteredFilterLiveData.value = it },
                Throwable::printStackTrace
            )

        compositeDisposable += settingUseCase.getBusinessHoursNoti()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { businessHoursNotiLiveData.value = it.content },
                Throwable::printStackTrace
            )
    }

    /**
     * Four cases: "전체" with the success filter off, "전체" with it on, "월 지정" with year and month
     * set, or any other label plus an optional suffix. For example "월 지정" with year 7, month 3 and
     * success-only gives "0007년 03월, 성공 예약만"; "전체" with a null flag falls to the last branch and
     * still yields "전체".
     */
    private fun updateSelectedFilterText() {

        // postValue is used so this is safe to call from any thread.
        selectedFilterTextLiveData.postValue(
            if (selectedDateFilterLiveData.value == "전체" && onlySuccessFilterLiveData.value == false) {
                "전체"
            } else if (selectedDateFilterLiveData.value == "전체" && onlySuccessFilterLiveData.value == true) {
                "성공 예약만"
            } else if (selectedDateFilterLiveData.value == "월 지정" && selectedYearLiveData.value != null && selectedMonthLiveData.value != null) {
                String.format(
                    "%04d년 %02d월",
                    selectedYearLiveData.value,
                    selectedMonthLiveData.value
                ) + if (onlySuccessFilterLiveData.value == true) ", 성공 예약만" else ""
            } else {
                selectedDateFilterLiveData.value + (if (onlySuccessFilterLiveData.value == true) ", 성공 예약만" else "")
            })
    }

    /**
     * Requests offset 0 with 1 as the second argument, where loadItem passes 20; errors are only
     * printed.
     */
    fun loadFirst3Items() {
        compositeDisposable += bookUseCase.getBookListSingle(0, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    if (it.results.isNotEmpty()) {
                        firstBookSubject.onNext(it.results)
                    }
                },
                Throwable::printStackTrace
            )
    }

    /**
     * A call during a load only notes a wanted refresh; a non-refresh call after the last page
     * does nothing.
     */
    fun loadItem(refresh: Boolean) {
        if (isLoading) {
            if (refresh) pendingRefresh = true
            return
        }
        if (!refresh && nextOffset == IntentExtras.NO_MORE_ITEMS) return
        isLoading = true

        if (refresh) {
            nextOffset = 0
        }

        progressSubject.onNext(true)

        // Filter values are read here, so changes made while this request runs take effect only on
        // the next load.
        compositeDisposable += bookUseCase.getBookListSingle(
            nextOffset,
            20,
            selectedDateFilterLiveData.value,
            selectedYearLiveData.value,
            selectedMonthLiveData.value
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {

                    // Drops states "failed", "canceled" and "canceling" from this page only, so a
                    // page can come back shorter than 20 or empty while nextOffset still advances.
                    var list = if (onlySuccessFilterLiveData.value == true) {
                        it.results.filter { item ->
                            item.state != "failed" && item.state != "canceled" && item.state != "canceling"
                        }
                    } else {
                        it.results
                    }

                    // Keeps only books whose book_type is "U".
                    list = if (onlyUserRegisteredFilterLiveData.value == true) {
                        list.filter { item ->
                            item.book_type == "U"
                        }
                    } else {
                        list
                    }

                    bookListSubject.onNext(refresh to list)

                    // the next page offset is read from the "offset" query parameter of the next URL
                    nextOffset = if (it.next.isNullOrEmpty()) {
                        IntentExtras.NO_MORE_ITEMS
                    } else {
                        // For example a next link with ?offset=40&limit=20 sets nextOffset to 40;
                        // a link that doesn't parse or has no offset ends paging.
                        it.next.toHttpUrlOrNull()?.queryParameter("offset")?.toInt() ?: IntentExtras.NO_MORE_ITEMS
                    }

                    progressSubject.onNext(false)
                    // Cleared before the pending refresh runs, so the nested loadItem(true) gets
                    // past the isLoading guard.
                    isLoading = false

                    updateSelectedFilterText()
                    if (pendingRefresh) { pendingRefresh = false; loadItem(true) }
                },
                {
                    // On error nextOffset and bookListSubject are left unchanged, so the next
                    // non-refresh call asks for the same page again.
                    progressSubject.onNext(false)
                    isLoading = false
                    updateSelectedFilterText()
                    if (pendingRefresh) { pendingRefresh = false; loadItem(true) }
                }
            )
    }

    /**
     * Saves the shop id, zips the opening and closing hours, then reads the Korea time and emits
     * whether it falls within those hours.
     */
    fun onBookButtonClicked(shopId: String) {

        shopIdToBookLiveData.value = shopId

        compositeDisposable += Singles.zip(
            settingUseCase.getOpeningBusinessHours(),
            settingUseCase.getClosingBusinessHours()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { businessHours ->
                settingUseCase.getKoreaTime().map { WorkingHourUtil.isWorkingHour(businessHours.first.content, businessHours.second.content, it) }
            }
            .subscribe(isWorkingTimeSubject::onNext, {
                // A failure anywhere in the chain counts as working time.
                isWorkingTimeSubject.onNext(true)
            })
    }

    /**
     * failFilter turns the success filter on only when it equals "성공 예약만". The saved flags reach
     * the LiveData through init's subscriptions, and the date fields are set before loadItem(true)
     * reads them.
     */
    fun onFilterSaveButtonClicked(
        dateFilter: String,
        selectedYear: Int,
        selectedMonth: Int,
        failFilter: String,
        userRegisteredFilter: Boolean,
    ) {

        Log.d("SELECTED_FILTER_DEBUG", dateFilter + ", " + failFilter + ", " + (failFilter == "성공 예약만"))

        rxSharedPreferences.getBoolean(IntentExtras.PREF_BOOK_FAIL_FILTER).set(failFilter == "성공 예약만")

        rxSharedPreferences.getBoolean(IntentExtras.PREF_REGISTERED_BY_SHOP_FILTER).set(userRegisteredFilter)

        selectedDateFilterLiveData.value = dateFilter

        selectedYearLiveData.value = selectedYear

        selectedMonthLiveData.value = selectedMonth

        loadItem(true)
    }
}
