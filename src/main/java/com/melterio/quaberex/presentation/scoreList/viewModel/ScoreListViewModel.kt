/*
 * Holds the state for a screen of score items that can be shown as a paged list or as a month
 * calendar, loading data from repositories with RxJava and publishing it through LiveData and
 * BehaviorSubjects. Construction starts the banner and profile-image loads and sets the defaults:
 * list view and the current month. loadScore fills scoreListLiveData, a page at a time in list
 * view or a whole month in calendar view. refreshVisibleScore then derives visibleScoreListSubject
 * from it, so callers must invoke it after a load completes. isLoading and nextPageKey carry
 * paging state between loadScore calls.
 */
package com.melterio.quaberex.presentation.scoreList.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.ScoreItem
import app.repository.AppConfigRepository
import app.repository.LoginRepository
import app.repository.MemberRepository
import app.repository.ScoreRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.time.LocalDate
import java.time.YearMonth
import java.util.Calendar
import java.util.GregorianCalendar
import app.quaberex.util.IntentExtras as Constants
import app.quaberex.util.dayOfMonth
import app.quaberex.util.month
import app.quaberex.util.plusAssign
import app.quaberex.util.setPreferenceInt
import app.quaberex.util.year

class ScoreListViewModel constructor(
    private val context: Context,
    private val userUseCase: LoginRepository,
    private val scoreUseCase: ScoreRepository,
    private val settingUseCase: AppConfigRepository,
    private val memberUseCase: MemberRepository
) : BaseViewModel() {

    // region status flags
    private var isLoading = false
    // endregion

    // region live datas
    internal val scoreListLiveData = MutableLiveData<List<ScoreItem>>()

    /**
     * Derived subset of scoreListLiveData for display; it is only written by refreshVisibleScore,
     * never by a load.
     */
    internal val visibleScoreListSubject = MutableLiveData<List<ScoreItem>>()

    internal val bookSubject: BehaviorSubject<String> = BehaviorSubject.create()

    internal val toastSubject: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * Emitted from an io thread in loadScore, so subscribers receive values off the main thread
     * unless they switch schedulers.
     */
    internal val averageScoreSubject : BehaviorSubject<Double> = BehaviorSubject.create()

    internal val minScoreSubject : BehaviorSubject<Int> = BehaviorSubject.create()

    internal val scoreViewTypeLiveData = MutableLiveData<ScoreViewType>()

    internal val selectedDateLiveData = MutableLiveData<LocalDate>()

    internal val myProfileImageLiveData = MutableLiveData<String>()

    internal val yearMonthLiveData = MutableLiveData<YearMonth>()
    // endregion

    // region Disposable
    private val refreshDisposables = CompositeDisposable()
    /**
     * Cleared on every refresh, so a page request still in flight cannot append results to the
     * list that was just reset.
     */
    private val loadDisposables = CompositeDisposable()
    // endregion

    // region Private Variables
    private var nextPageKey = Constants.PAGE_START
    // endregion

    internal val scoreBannerLiveData = MutableLiveData<Banner>()

    init {

        // Only the first banner is used; an empty result leaves scoreBannerLiveData without a
        // value.
        compositeDisposable += settingUseCase
            .getBannerSingleByType("score-list")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ banners ->

                banners.getOrNull(0)?.let {
                    scoreBannerLiveData.value = it
                }


            }, { it.printStackTrace() })

        compositeDisposable += memberUseCase
            .getProfileImageObservable().
            subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ myProfileImage ->

                myProfileImageLiveData.value = myProfileImage

            }, { it.printStackTrace() })

        // These defaults matter for the first load: in list view buildDateRange returns nulls, and
        // the month is only used after switching to calendar.
        scoreViewTypeLiveData.value = ScoreViewType.SCORE_VIEW_TYPE_LIST
        yearMonthLiveData.value = YearMonth.now()
    }

    // In calendar view the range covers the selected month as yyyyMMdd; otherwise both bounds stay null.
    private fun buildDateRange(): Pair<String?, String?> {
        var first: String? = null
        var second: String? = null
        if (scoreViewTypeLiveData.value == ScoreViewType.SCORE_VIEW_TYPE_CALENDAR) {
            yearMonthLiveData.value?.let {
                // GregorianCalendar months are zero-based, hence monthValue - 1. For month 2 of a
                // leap year Y, the bounds become Y0201 and Y0229.
                val yearMonth = String.format("%02d", it.monthValue)
                first = "${it.year}${yearMonth}01"
                val lastDay = String.format("%02d", GregorianCalendar(it.year, it.monthValue - 1, 1).getActualMaximum(
                    Calendar.DAY_OF_MONTH))
                second = "${it.year}${yearMonth}$lastDay"
            }
        }
        return Pair(first, second)
    }

    /**
     * Also releases the load and filter subscriptions, which are held outside compositeDisposable.
     */
    override fun onCleared() {
        super.onCleared()
        refreshDisposables.clear()
        loadDisposables.clear()
    }

    fun loadScore(isRefresh: Boolean = false) {

        // A refresh empties the list, drops pending loads and restarts paging, so the guards below
        // cannot block it.
        if (isRefresh) {
            scoreListLiveData.value = mutableListOf()
            loadDisposables.clear()
            isLoading = false
            nextPageKey = Constants.PAGE_START
        }

        // Drops overlapping calls while a request is pending, such as repeated scroll-end
        // triggers.
        if (isLoading) {
            return
        }

        // The end marker only stops list paging; calendar view always reloads the month and resets
        // the key to PAGE_START.
        if (scoreViewTypeLiveData.value == ScoreViewType.SCORE_VIEW_TYPE_LIST && nextPageKey == Constants.PAGE_END) {
            return
        }

        // Without a non-empty id, nothing is requested and isLoading stays false, so a later call
        // can retry.
        val kakaoId = AgmGlobal.getKakaoId(context)

        if (kakaoId.isNullOrEmpty()) {
            return
        }

        isLoading = true

        // The date range is computed when the chain subscribes, so it reflects the view type and
        // month at that moment. nextPageKey is read in flatMap, before the response updates it.
        loadDisposables += Single.fromCallable { buildDateRange() }
            .subscribeOn(Schedulers.io())
            .flatMap { (first, second) ->
                scoreUseCase.getScoreListSingle(first, second, "QUABEREX_V1", nextPageKey) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ scoreResponse ->
                if (scoreViewTypeLiveData.value == ScoreViewType.SCORE_VIEW_TYPE_LIST) {
                    // A refreshed response replaces the list; otherwise the new page is appended
                    // to a copy, so observers see a new list instance.
                    if (isRefresh) {
                        scoreListLiveData.value = scoreResponse.data ?: emptyList()
                    } else {
                        val existing: MutableList<ScoreItem> = scoreListLiveData.value?.toMutableList() ?: mutableListOf()
                        existing.addAll(scoreResponse.data ?: emptyList())
                        scoreListLiveData.value = existing
                    }
                    // The next key comes from the last item of the page. An empty or null page
                    // sets PAGE_END, which ends list paging until a refresh.
                    nextPageKey = (scoreResponse.data?.lastOrNull()?.nextPageKey) ?: Constants.PAGE_END
                } else {
                    // Calendar responses hold the whole month, so they replace the list rather
                    // than append to it.
                    scoreListLiveData.value = scoreResponse.data ?: emptyList()
                    nextPageKey = Constants.PAGE_START
                }
                isLoading = false
            }, {
                // Clearing the flag on error lets the next loadScore call try again with the same
                // nextPageKey.
                isLoading = false
                it.printStackTrace()
            })

        // Statistics are requested on every loadScore call that passes the guards, independent of
        // paging; a missing data field emits 0.
        loadDisposables += scoreUseCase.getScoreStatisticSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ statisticDto ->
                averageScoreSubject.onNext(statisticDto.data?.avg ?: 0.0)
                minScoreSubject.onNext(statisticDto.data?.min ?: 0)
            }, { it.printStackTrace() })
    }

    /**
     * Pass false to record a date without filtering yet, for example before the month's data has
     * loaded.
     */
    fun onDateChanged(date: LocalDate?, shouldUpdateVisible: Boolean = true) {
        selectedDateLiveData.value = date
        if (shouldUpdateVisible) {
            refreshVisibleScore()
        }
    }

    /**
     * Changing the view type does not reload or refilter; callers must follow with loadScore and
     * refreshVisibleScore.
     */
    fun onScoreViewTypeClicked(viewType: ScoreViewType) {
        if (scoreViewTypeLiveData.value != viewType) {
            scoreViewTypeLiveData.value = viewType
        }
    }

    fun onYearMonthChanged(yearMonth: YearMonth) {
        yearMonthLiveData.value = yearMonth
    }

    enum class ScoreViewType {
        SCORE_VIEW_TYPE_CALENDAR,
        SCORE_VIEW_TYPE_LIST,
    }

    /**
     * Cancels any filter still running, so only the latest selection can publish to
     * visibleScoreListSubject.
     */
    fun refreshVisibleScore() {
        refreshDisposables.clear()

        if (scoreViewTypeLiveData.value == ScoreViewType.SCORE_VIEW_TYPE_CALENDAR) {
            scoreListLiveData.value?.let { scoreList ->

                if (selectedDateLiveData.value == null) {
                    visibleScoreListSubject.value = scoreList
                    return
                }

                refreshDisposables += Single.just(scoreList)
                    .observeOn(Schedulers.io())
                    .map { it.filter { scoreItem ->
                        val compareDate = scoreItem.roundingDate
                        // The date is read again inside the filter, so a change during filtering
                        // affects the items that remain. Items with a null roundingDate are always
                        // excluded.
                        val selectedDate = selectedDateLiveData.value
                        compareDate != null && selectedDate != null &&
                                selectedDate.year == compareDate.year() &&
                                selectedDate.monthValue == compareDate.month() &&
                                selectedDate.dayOfMonth == compareDate.dayOfMonth()
                    } }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ scoreItems ->
                        visibleScoreListSubject.value = scoreItems
                    }, { it.printStackTrace() })
            }
        } else {
            // List view shows everything loaded so far; a null list leaves the visible list
            // unchanged.
            scoreListLiveData.value?.let {
                visibleScoreListSubject.value = it
            }
        }
    }

    fun updateScoreCount() {
        compositeDisposable += scoreUseCase.getUnregisteredScoreSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // Stores the unregistered count in preferences from an io thread; a missing data
                // field stores 0.
                setPreferenceInt(context, Constants.PREF_QUABEREX_UNWRITTEN_ROUNDING_COUNT, it.data?.count ?: 0)
            }, { it.printStackTrace() })
    }

}
