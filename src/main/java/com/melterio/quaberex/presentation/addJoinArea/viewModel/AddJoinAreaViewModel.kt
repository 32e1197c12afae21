/*
 * Backs a screen where the user searches for a place and adds it to their member areas. At
 * construction it loads the stored member info from preferences into a LiveData and forwards the
 * device location stream into currentLocationSubject. onTextChanged turns each query into at most
 * ten Suggest items on locationSubject. onLocationClicked reads the member info from that
 * LiveData, skips areas already present, and otherwise sends the enlarged area list to the server.
 * The outcome is reported on resultSubject.
 */
package com.melterio.quaberex.presentation.addJoinArea.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Location
import com.melterio.quaberex.data.entity.Suggest
import com.melterio.quaberex.data.entity.UserArea
import com.melterio.quaberex.data.entity.UserInfo
import io.reactivex.schedulers.Schedulers
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.repository.AppConfigRepository
import app.repository.LocationRepository
import app.repository.MemberRepository
import search.SuggestType
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign

class AddJoinAreaViewModel(
    private val context: Context,
    private val settingUseCase: AppConfigRepository,
    private val locationUseCase: LocationRepository,
    private val memberUseCase: MemberRepository,
    private val rxSharedPreferences: RxSharedPreferences
) : BaseViewModel() {

    /**
     * Blocks a second click from starting another save until the current one ends. It ends on
     * success, on failure, or when the area is found to be a duplicate.
     */
    private var inProgress = false

    /**
     * Bumped on every text change. A search result is published only if no newer change has
     * happened. Example: "a" gets generation 1, then "ab" gets 2; if the result for "a" arrives
     * last, 1 != 2 and it is dropped. Volatile because it is read on io threads.
     */
    @Volatile
    private var queryGeneration = 0

    /**
     * Replays the latest suggestions and the latest current location to new subscribers (the
     * screen subscribes on an io thread, possibly after init's location has arrived).
     */
    internal val locationSubject = BehaviorSubject.create<List<Suggest>>()
    internal val currentLocationSubject = BehaviorSubject.create<Pair<Double, Double>>()
    private val userInfoLiveData = MutableLiveData<UserInfo>()
    internal val resultSubject = BehaviorSubject.create<Boolean>()

    init {

        // Re-emits whenever the stored preference changes. When Gson yields null, an empty
        // UserInfo is used instead, so the LiveData still receives a value. postValue is needed
        // because this runs on an io thread.
        compositeDisposable += rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_AREA)
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map<UserInfo> { s ->
                val gson = Gson()
                gson.fromJson<UserInfo>(s, UserInfo::class.java) ?: UserInfo()
            }
            .subscribe(
                { userInfoLiveData.postValue(it) },
                Throwable::printStackTrace
            )

        compositeDisposable += locationUseCase.rxLocation
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { currentLocationSubject.onNext(it) },
                Throwable::printStackTrace
            )
    }

    fun onTextChanged(text: String) {

        val generation = ++queryGeneration
        // Empty text clears the suggestions at once. The generation bump above still discards any
        // query result that is still pending.
        if (text.isEmpty()) {
            locationSubject.onNext(emptyList())
        } else {
            compositeDisposable += settingUseCase.getLocationSingle(text, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { locations ->
                    locations.map {
                        Suggest(
                            it.name,
                            if (it.category == Location.LOCATION) SuggestType.LOCATION else SuggestType.SUBWAY,
                            null,
                            it.latitude,
                            it.longitude
                        )
                    }
                }
                .subscribe(
                    { if (generation == queryGeneration) locationSubject.onNext(it) },
                    Throwable::printStackTrace
                )

        }
    }

    fun onLocationClicked(suggest: Suggest, source: String) {

        if (inProgress)
            return
        else
            inProgress = true

        // The last word of the suggested address is used as the area name
        val address = suggest.text.split(" ").last()
        // With the comment above, text "A B C" gives the name "C".
        val userArea = UserArea(suggest.latitude, suggest.longitude, address)

        userInfoLiveData.value?.area?.let {
            // Relies on UserArea equality. A match emits false and releases the guard without
            // calling the server.
            if (it.contains(userArea)) {
                resultSubject.onNext(false)
                inProgress = false
                return
            }
        }

        AnalyticsTracker.logEvent(
            context,
            "frequent_area_complete_click",
            "source" to source,
            "location" to userArea.name.orEmpty()
        )

        // The existing areas plus the new one are serialised together as the area value.
        val myArea = userInfoLiveData.value?.area?.toMutableList() ?: mutableListOf()
        myArea.add(userArea)

        compositeDisposable += memberUseCase.patchMemberInfo(area = Gson().toJson(myArea))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    // The returned member info is saved locally and the area is recorded as
                    // selected before true is emitted.
                    memberUseCase.setMemberInfoToLocal(it)
                    settingUseCase.insertSelectedUserArea(userArea)
                    inProgress = false
                    resultSubject.onNext(true)
                },
                {
                    // Only the guard is released, so resultSubject emits nothing for a failed
                    // save.
                    it.printStackTrace()
                    inProgress = false
                }
            )
    }
}
