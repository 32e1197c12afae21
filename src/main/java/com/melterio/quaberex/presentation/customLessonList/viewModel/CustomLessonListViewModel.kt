/*
 * Backs a paged list of custom lessons whose source depends on the stored instructor id. The init
 * block watches that preference: a nonzero id loads the user's areas and then pages lessons by the
 * selected area's location, while zero pages lessons by user and loads the user's own lesson
 * count. Both pagers share nextOffset and loading, so a page is fetched only when none is in
 * flight and more remain. Each response's "next" URL gives the following offset. Refreshes replace
 * the list and emit on scrollSubject, and later pages append to it.
 */
package com.melterio.quaberex.presentation.customLessonList.viewModel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.CustomLesson
import com.melterio.quaberex.data.entity.UserArea
import com.melterio.quaberex.data.entity.UserInfo
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.repository.AppConfigRepository
import app.repository.LessonUseCase
import app.repository.LocationRepository
import app.quaberex.util.IntentExtras.INIT_ITEMS
import app.quaberex.util.IntentExtras.NO_MORE_ITEMS
import app.quaberex.util.IntentExtras.PREF_QUABEREX_MEMBER_AREA
import app.quaberex.util.IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID
import app.quaberex.util.plusAssign

class CustomLessonListViewModel(
    private val rxSharedPreferences: RxSharedPreferences,
    private val locationUseCase: LocationRepository,
    private val lessonUseCase: LessonUseCase,
    private val settingUseCase: AppConfigRepository
) : BaseViewModel() {

    internal val customLessonListLiveData = MutableLiveData<List<CustomLesson>>()

    internal val myInstructorIdLiveData = MutableLiveData<Int>()

    internal val openLiveData = MutableLiveData<Boolean>()

    internal val areaListLiveData: MutableLiveData<UserInfo?> = MutableLiveData()

    internal val selectedAreaLiveData = MutableLiveData<UserArea?>()

    /**
     * Offset of the next page to request, shared by both pagers: INIT_ITEMS after a refresh,
     * NO_MORE_ITEMS once a response has no usable "next" URL.
     */
    private var nextOffset = INIT_ITEMS

    internal val myCustomLessonCountLiveData = MutableLiveData<Int>()

    /**
     * Set when a page request starts and cleared in its success or error handler, so the pagers
     * never run two page requests at once.
     */
    private var loading = false

    // The instructor list's latest page request, which a refresh cancels if it is still in flight.
    private var pageRequest: Disposable? = null

    /**
     * Emits true after each refreshed first page is posted; as a BehaviorSubject it replays the
     * latest value to a new subscriber.
     */
    internal val scrollSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    init {
        // The open-only filter starts off; instructor page requests read it as openLiveData.value
        // ?: false.
        openLiveData.value = false
        compositeDisposable += rxSharedPreferences.getInteger(PREF_QUABEREX_MEMBER_INSTRUCTOR_ID, 0)
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ id ->
                myInstructorIdLiveData.postValue(id)
                // A nonzero id selects the instructor path; zero selects the user path and the
                // count of the user's own lessons.
                if (id == null || id != 0) {
                    loadUserAreas()
                } else {
                    loadCustomLessonByUser(true)
                    loadMyCustomLessonCount()
                }
            }, {
                it.printStackTrace()
            })
    }

    private fun loadUserAreas() {
        compositeDisposable += settingUseCase.getUserAreaObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userArea ->
                selectedAreaLiveData.value = userArea

                // The area is stored before the call because the page request reads
                // selectedAreaLiveData.value; each new area restarts the list at the first page.
                loadCustomLessonByInstructor(true)
            }, {
                it.printStackTrace()
            })

        compositeDisposable += rxSharedPreferences.getString(PREF_QUABEREX_MEMBER_AREA)
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map {
                // When the stored string yields no object, an empty UserInfo is posted instead of
                // null.
                Gson().fromJson(it, UserInfo::class.java) ?: UserInfo()
            }
            .subscribe({ userInfo: UserInfo? ->
                areaListLiveData.postValue(userInfo)
            }, {
                it.printStackTrace()
            })
    }

    private fun loadMyCustomLessonCount() {
        // Only the response's count is used here, so the first page at offset 0 is enough.
        compositeDisposable += lessonUseCase.getMyCustomLessonListSingle(0)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // A missing count is shown as 0.
                myCustomLessonCountLiveData.postValue(it.count ?: 0)
            }, {
                it.printStackTrace()
            })
    }

    internal fun loadCustomLessonByInstructor(d: Boolean) {
        if (d) {
            nextOffset = INIT_ITEMS
            // Removing the request from the composite disposes it, so its handlers never run and
            // cannot clear loading; the next line clears it instead.
            pageRequest?.let(compositeDisposable::remove)
            loading = false
        }
        // Drops a page request while one is in flight or after the last page. A refresh cancels the
        // request in flight and resets the offset first, so it gets past both checks.
        if (loading || nextOffset == NO_MORE_ITEMS) {
            return
        }
        loading = true
        val swipRefresh = d
        // A default area takes the device location from the location repository; any other area
        // uses its own lat and lng, and each missing coordinate falls back to the AgmGlobal
        // default.
        compositeDisposable += selectedAreaLiveData.value.let { userArea ->
            if (userArea != null && userArea.isDefault()) {
                locationUseCase.getRxLocation()
            } else {
                Single.just(userArea)
                    .map {
                        Pair(it.lat ?: AgmGlobal.DEFAULT_LAT, it.lng ?: AgmGlobal.DEFAULT_LNG)
                    }
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                val location = it

                // nextOffset and the open filter are read when the location arrives, not when this
                // method is called.
                lessonUseCase.getCustomLessonListSingle(location.first, location.second, "I",
                    offset = nextOffset, open = openLiveData.value ?: false)
            }
            .subscribe({ listCustomLessonResponse ->
                // the offset of the next page is taken from the "next" URL
                nextOffset = listCustomLessonResponse.next?.takeIf { it.isNotEmpty() }?.let {
                    // For example, a "next" URL ending in "?offset=40" sets nextOffset to 40; a
                    // URL without an offset parameter, or one that does not parse, ends paging.
                    it.toHttpUrlOrNull()?.queryParameter("offset")?.toInt() ?: NO_MORE_ITEMS
                } ?: NO_MORE_ITEMS

                if (swipRefresh) {
                    customLessonListLiveData.postValue(listCustomLessonResponse.results ?: listOf())
                } else {
                    // Appends to a copy of the current list, so the old list object is never
                    // changed in place.
                    customLessonListLiveData.postValue(customLessonListLiveData.value?.let { origin ->
                        origin.toMutableList().apply {
                            addAll(listCustomLessonResponse.results ?: listOf())
                        }
                    } ?: listOf())
                }

                if(swipRefresh) {
                    scrollSubject.onNext(true)
                }
                // Cleared only after the list is posted, so a scroll cannot start another page
                // before this one is stored.
                loading = false
            }, {
                it.printStackTrace()
                loading = false
                // The list is posted again so the screen lets the next scroll request a page.
                customLessonListLiveData.value?.let(customLessonListLiveData::postValue)
            }).also { pageRequest = it }
    }

    /**
     * Pages lessons without location, area or open filter. Unlike the instructor pager, a refresh
     * does not cancel a request in flight, so a refresh made while loading is dropped by the check
     * below.
     */
    internal fun loadCustomLessonByUser(d: Boolean) {
        if (d) {
            nextOffset = INIT_ITEMS
        }
        if (loading || nextOffset == NO_MORE_ITEMS) {
            return
        }
        loading = true

        val swipRefresh = d
        compositeDisposable += lessonUseCase.getCustomLessonListSingle(offset = nextOffset)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ listCustomLessonResponse ->
                // the offset of the next page is taken from the "next" URL
                nextOffset = listCustomLessonResponse.next?.takeIf { it.isNotEmpty() }?.let {
                    // Same offset rule as the instructor pager: an offset parameter in "next" is
                    // the next offset, and anything else ends paging.
                    it.toHttpUrlOrNull()?.queryParameter("offset")?.toInt() ?: NO_MORE_ITEMS
                } ?: NO_MORE_ITEMS

                if (swipRefresh) {
                    customLessonListLiveData.postValue(listCustomLessonResponse.results ?: listOf())
                } else {
                    customLessonListLiveData.postValue(customLessonListLiveData.value?.let { origin ->
                        origin.toMutableList().apply {
                            addAll(listCustomLessonResponse.results ?: listOf())
                        }
                    } ?: listOf())
                }

                if(swipRefresh) {
                    scrollSubject.onNext(true)
                }
                loading = false
            }, {
                it.printStackTrace()
                loading = false
                // The list is posted again so the screen lets the next scroll request a page.
                customLessonListLiveData.value?.let(customLessonListLiveData::postValue)
            })
    }

    fun onJoinAreaClicked(userArea: UserArea) {
        // Only stores the chosen area; this method starts no list request itself.
        settingUseCase.insertSelectedUserArea(userArea)
    }

    fun onOnlyOpenClicked() {
        openLiveData.value = !(openLiveData.value ?: false)
        // After the toggle, the list restarts from the first page so every row matches the new
        // filter.
        loadCustomLessonByInstructor(true)
    }
}
