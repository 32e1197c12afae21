/*
 * Keeps a paged list of nearby chats for one screen, along with the location, sort order, filter,
 * banners and area data that shape it. The `init` block subscribes to repository streams and
 * stored preferences and pushes each value into LiveData or subjects. Changes to the stored sort
 * order call `updateNearJoin`. `loadNearJoin` fetches one page at a time around the selected
 * area's coordinates, or the device location if no area is selected, and keeps the paging cursor
 * in private fields between calls. Every subscription is added to `compositeDisposable` from
 * `BaseViewModel`.
 */
package com.melterio.quaberex.presentation.main.community.nearJoin.viewModel

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.IntentExtras
import app.quaberex.util.RoomSortType
import app.quaberex.util.plusAssign

import com.google.gson.Gson
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Chat
import com.melterio.quaberex.data.entity.JoinBanner
import com.melterio.quaberex.data.entity.QuaberexLocation
import com.melterio.quaberex.data.entity.UserArea
import com.melterio.quaberex.data.entity.UserInfo

import io.reactivex.Single

import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.Disposable

import app.repository.AppConfigRepository
import app.repository.ChatRepository
import app.repository.LocationRepository

import io.reactivex.schedulers.Schedulers.io

import com.f2prateek.rx.preferences2.RxSharedPreferences

import io.reactivex.subjects.BehaviorSubject

class NearJoinViewModel(
    private val locationUseCase: LocationRepository,
    private val settingUseCase: AppConfigRepository,
    private val rxSharedPreferences: RxSharedPreferences,
    private val chatUseCase: ChatRepository,
    private val context: Context
) : BaseViewModel() {

    internal val locationLiveData = MutableLiveData<QuaberexLocation>()
    internal val chatListLiveData = MutableLiveData<List<Chat>>()
    internal val goToTopSubject = BehaviorSubject.create<Boolean>()
    internal val progressSubject = BehaviorSubject.create<Boolean>()
    internal val channelUrlSubject = BehaviorSubject.create<String>()
    internal val openLocationJoinLiveData = MutableLiveData<Boolean>()
    internal val joinListOrderLiveData = MutableLiveData<String>()
    internal val notifyNearJoinOpenClickedLiveData = MutableLiveData<Boolean>()
    internal val publicJoinFilterLiveData = MutableLiveData<Boolean>()
    /**
     * Cursor copied from the previous response's `nextPageKey`. Both this and `lastMinDistance`
     * are null for the first page and are reset to null on refresh.
     */
    private var lastQueryKey: Int? = null
    private var lastMinDistance: Double? = null
    /**
     * Set before the request starts and cleared in both the success and error callbacks. A call
     * made while a request is running is dropped, not queued.
     */
    private var isLoading = false
    private var hasNextPage = true // 아직 더 불러올 데이터가 있는지.
    /**
     * Kept so `updateNearJoin` can remove the previous subscription before making a new one.
     * `CompositeDisposable.remove` also disposes it, so repeated calls do not stack observers.
     */
    private var openLocationDisposable: Disposable? = null
    private var notifyNearJoinDisposable: Disposable? = null
    internal val refreshSubject = BehaviorSubject.create<Boolean>()
    internal val areaListLiveData = MutableLiveData<UserInfo>()
    internal val selectedAreaLiveData = MutableLiveData<UserArea>()
    internal val joinBannerLiveDouble = MutableLiveData<List<JoinBanner>>()

    init {
        // Mapping and subscribing both run on the io scheduler, so the result is delivered with
        // `postValue` instead of `value`.
        compositeDisposable += settingUseCase.getBannerSingleByType("join-list")
            .subscribeOn(io())
            .observeOn(io())
            .map { bannerList -> bannerList.map { JoinBanner.fromBanner(it) } }
            .subscribe({
                joinBannerLiveDouble.postValue(it)
            }, { it.printStackTrace() })
        compositeDisposable += settingUseCase.getUserAreaObservable()
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribe({
                selectedAreaLiveData.value = it
            }, { it.printStackTrace() })
        // The stored JSON is parsed into `UserInfo` on each change. A null parse result falls back
        // to a default `UserInfo`.
        compositeDisposable += rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_AREA).asObservable()
            .subscribeOn(io())
            .observeOn(io())
            .map { Gson().fromJson(it, UserInfo::class.java) ?: UserInfo() }
            .subscribe({
                areaListLiveData.postValue(it)
            }, { it.printStackTrace() })
        // When the preference is unset it defaults to true, so the active-or-mine filter starts
        // switched on.
        compositeDisposable += rxSharedPreferences.getBoolean(IntentExtras.PREF_JOIN_PUBLIC_FILTER, true).asObservable()
            .subscribeOn(io())
            .observeOn(io())
            .subscribe({
                publicJoinFilterLiveData.postValue(it)
            }, { it.printStackTrace() })
        // The preference observable emits the stored value on subscribe and again on every write.
        // Each emission, including the one from `orderButtonClicked`, sets the order on the main
        // thread and then calls `updateNearJoin`.
        compositeDisposable += rxSharedPreferences.getString(IntentExtras.PREF_JOIN_LIST_ORDER, RoomSortType.DEFAULT.name).asObservable()
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribe({
                joinListOrderLiveData.value = it
                updateNearJoin()
            }, { it.printStackTrace() })
    }

    /**
     * `isRefresh` clears the cursor and starts again from the first page. Otherwise the next page
     * is appended. `scrollTop` only makes a successful load emit on `goToTopSubject`.
     */
    fun loadNearJoin(isRefresh: Boolean, scrollTop: Boolean = false) {
        if (isLoading) {
            return
        }

        if (isRefresh) {
            hasNextPage = true
            lastMinDistance = null
            lastQueryKey = null
        }

        // Right after a refresh reset this always passes. Otherwise paging stops once a response
        // has reported no further page.
        if (hasNextPage.not()) return

        isLoading = true

        // If the selected area has a non-empty name, its coordinates are used, with 0.0 for a
        // missing lat or lng. Otherwise the location repository is asked for the device position.
        val sPublic = selectedAreaLiveData.value?.name?.takeIf { it.isNotEmpty() }?.let {
            Single.just(
                Pair(
                    selectedAreaLiveData.value?.lat ?: 0.0,
                    selectedAreaLiveData.value?.lng ?: 0.0
                )
            )
        } ?: run {
            locationUseCase.getRxLocation()
        }

        // Switched on here and switched off in both callbacks, the same as `isLoading`.
        progressSubject.onNext(true)

        compositeDisposable += sPublic
            .subscribeOn(io())
            .observeOn(io())
            .flatMap {
                chatUseCase.getChatListSingle(
                    it.first,
                    it.second,
                    true,
                    RoomSortType.valueOf(joinListOrderLiveData.value ?: "DEFAULT").queryString, 5, lastMinDistance, lastQueryKey
                )
            }
            .observeOn(mainThread())
            .subscribe({ response ->
                // 페이지 정보 갱신.
                hasNextPage = response.data?.hasNext ?: false
                // A missing `data` or `hasNext` counts as no further page, which ends paging until
                // the next refresh.
                lastMinDistance = response.data?.nextPageKey?.minDistance
                lastQueryKey = response.data?.nextPageKey?.queryKey

                // 필터가 꺼져 있지 않으면 비활성 조인은 내가 참여한 것만 남긴다.
                val list = (response.data?.result ?: emptyList()).run {
                    // A null filter value counts as on. With the filter on, an inactive chat is
                    // kept only if a round member's `memId` equals the current user's id. For
                    // example, an inactive chat with null `roundMembers` is dropped, while an
                    // active chat is always kept.
                    if (publicJoinFilterLiveData.value != false) {
                        this.filter {
                            if(it.isActive == true) true else {
                                it.roundMembers?.any { it.memId == AgmGlobal.getKakaoId(context) } ?: false
                            }
                        }
                    } else {
                        this
                    }
                }

                // A refresh replaces the list. A later page is appended to a copy of the current
                // value, so the LiveData gets a new list object.
                if (isRefresh) {
                    chatListLiveData.postValue(list)
                } else {
                    chatListLiveData.postValue(chatListLiveData.value
                        ?.toMutableList()
                        ?.apply {
                            addAll(list)
                        })
                }

                if (scrollTop) {
                    goToTopSubject.onNext(true)
                }

                Log.d("CHAT_DEBUG", "$isRefresh ${response.data?.result?.size}")

                // Emits false after both success and failure, so any refresh state driven by it
                // always ends.
                refreshSubject.onNext(false)


                isLoading = false
                progressSubject.onNext(false)

            }, {
                Log.d("CHAT_DEBUG", it.stackTraceToString())
                refreshSubject.onNext(false)
                isLoading = false
                progressSubject.onNext(false)
            })
    }

    /**
     * The stored flag reaches `notifyNearJoinOpenClickedLiveData` only through the subscription
     * created in `updateNearJoin`.
     */
    fun notifyClicked() {
        rxSharedPreferences.getBoolean(IntentExtras.PREF_NOTIFY_NEAR_JOIN)
            .set(true)
    }

    fun onJoinAreaClicked(userArea: UserArea) {
        settingUseCase.insertSelectedUserArea(userArea)
    }

    /**
     * The chat URL is emitted only when the response contains one. The subscription observes on
     * io, so `channelUrlSubject` emits off the main thread.
     */
    fun onNearJoinClicked(joinIdx: String) {
        compositeDisposable += chatUseCase.postJoinChatSingle(joinIdx)
            .subscribeOn(io())
            .observeOn(io())
            .subscribe({
                it.data?.chatUrl?.let { channelUrlSubject.onNext(it) }
            }, { it.printStackTrace() })
    }

    /**
     * Saving the order triggers the `init` subscription on this preference, which then runs
     * `updateNearJoin`.
     */
    fun orderButtonClicked(order: RoomSortType) {
        rxSharedPreferences.getString(IntentExtras.PREF_JOIN_LIST_ORDER).set(order.name)
        AnalyticsTracker.logEvent(context, "join_near_sort_click", "type" to order.text)
    }

    fun filterButtonClicked() {
        // Flips the stored filter: a current value of true writes false, and false or null writes
        // true.
        rxSharedPreferences.getBoolean(IntentExtras.PREF_JOIN_PUBLIC_FILTER).set(publicJoinFilterLiveData.value != true)
        updateNearJoin()
    }

    /**
     * Publishes the location to show, then rebuilds the two preference subscriptions that feed the
     * open-location and notify flags. It does not load the chat list itself.
     */
    fun updateNearJoin() {
        Log.d("LOCATION_DEBUG_GOGO", "requested")

        // A named area is published synchronously with `value`, which assumes a main-thread
        // caller, and uses 0.0 for missing coordinates. Otherwise the device position is labelled
        // "현재위치" and posted from io.
        if (!selectedAreaLiveData.value?.name.isNullOrEmpty()) {
            selectedAreaLiveData.value?.let {
                QuaberexLocation(it.name ?: "", it.lat ?: 0.0, it.lng ?: 0.0)
                    .let {
                        locationLiveData.value = it

                        Log.d("LOCATION_DEBUG_GOGO", "from default : ${locationLiveData.value}")
                    }
            }
        } else {
            compositeDisposable += locationUseCase.getRxLocation()
                .subscribeOn(io())
                .observeOn(io())
                .map {
                    QuaberexLocation("현재위치", it.first, it.second)
                }
                .subscribe({
                    locationLiveData.postValue(it)

                    Log.d("LOCATION_DEBUG_GOGO", "from gps : ${it}")
                }, { it.printStackTrace() })
        }

        openLocationDisposable?.let { compositeDisposable.remove(it) }
        openLocationDisposable = rxSharedPreferences.getBoolean(IntentExtras.PREF_QUABEREX_OIN_OPEN_LOCATION).asObservable()
            .subscribeOn(io())
            .observeOn(io())
            .subscribe({
                openLocationJoinLiveData.postValue(it)
            }, { it.printStackTrace() })
            .also { compositeDisposable += it }

        notifyNearJoinDisposable?.let { compositeDisposable.remove(it) }
        notifyNearJoinDisposable = rxSharedPreferences.getBoolean(IntentExtras.PREF_NOTIFY_NEAR_JOIN, false).asObservable()
            .subscribeOn(io())
            .observeOn(io())
            .subscribe({
                notifyNearJoinOpenClickedLiveData.postValue(it)
            }, { it.printStackTrace() })
            .also { compositeDisposable += it }
    }
}
