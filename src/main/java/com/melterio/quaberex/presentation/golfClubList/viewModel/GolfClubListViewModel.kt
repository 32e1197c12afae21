/*
 * Drives a golf course map and list screen: it picks a date and time slot, fetches the golf
 * courses around a location and then the pin ads for the same point, and publishes the results
 * through LiveData and Rx subjects. The flow usually runs refreshDate, then
 * onGolfClubDateSelected, then updateGolfClubTimeSet, then loadData, which calls
 * updateGolfClubList and then loadPinAds. loadLocation feeds the same loadData step. loadData sets
 * LiveData values directly, so it has to be called on the main thread. Each request's Disposable
 * goes into the base class's compositeDisposable.
 */
package com.melterio.quaberex.presentation.golfClubList.viewModel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.AmpLogger
import app.quaberex.util.AppUtils
import app.quaberex.util.plusAssign
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Day
import com.melterio.quaberex.data.entity.GolfClub
import com.melterio.quaberex.data.entity.GolfClubTime
import com.melterio.quaberex.data.entity.PinAd
import app.repository.AppConfigRepository
import app.repository.GolfClubRepository
import app.repository.LocationRepository
import app.repository.PinAdRepository
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers

/**
 * Receives its repositories and a Context through the constructor. The Context is used only for
 * AmpLogger calls.
 */
class GolfClubListViewModel constructor(
    private val context: Context,
    private val locationUseCase : LocationRepository,
    private val golfClubUseCase : GolfClubRepository,
    private val pinAdsUseCase: PinAdRepository,
    private val settingUseCase : AppConfigRepository
) : BaseViewModel() {

    // Keeps the latest value for the screen's subscription, made on an io thread after the first
    // loadLocation may have emitted.
    internal val currentLocationSubject : BehaviorSubject<Pair<Double, Double>> = BehaviorSubject.create()

    /**
     * Goes true when loadData starts a request and false when that request succeeds or fails.
     */
    internal val progressSubject = BehaviorSubject.create<Boolean>()
    internal val toastSubject = BehaviorSubject.create<String>()


    /**
     * Holds the last location given to loadData. The time and date handlers reload from it and do
     * nothing while it is null. In loadLocation, the third value is the radius argument.
     */
    private var currentLocation : Triple<Double, Double, Double>? = null
    /**
     * Tracks only the most recent list request, so the next loadData can dispose it. This keeps an
     * older, slower response from posting over a newer one.
     */
    private var dataDisposable : Disposable? = null

    /**
     * Holds the search radius in whole units. It starts at 50, and updateGolfClubList rewrites it
     * on every call.
     */
    internal var lastFieldRadiusLiveData = MutableLiveData<Int>()

    /**
     * Set by refreshDate to the first day of the fetched list. A null value or a year of zero or
     * less blocks every list request.
     */
    private val currentDayLiveData  = MutableLiveData<Day>()
    /**
     * Only read in refreshDate, and only for logging.
     */
    internal val selectedTimeLiveData = MutableLiveData<Any>()

    //골프장 목록을 조회할 선택된 날짜
    internal val selectedGolfClubDayLiveData = MutableLiveData<Day>()
    internal val selectedGolfClubTimeLiveData = MutableLiveData<GolfClubTime>()
    internal val golfClubDayListLiveData = MutableLiveData<List<Day>>()

    //앱에 표시할 수 있는 골프장 시간대 갱신
    internal val currentVisibleGolfClubTimeSubject = BehaviorSubject.create<List<GolfClubTime>>()

    //선택된 골프장 상세 데이터
    internal val currentGolfClubLiveData = MutableLiveData<GolfClub>()

    //선택된 골프장 상세 표시 여부
    //골프장이 선택되면 true, 선택 해제되면 false
    internal val currentGolfClubVisibleLiveData = MutableLiveData<Boolean>()

    //골프장 리스트
    internal val golfClubListLiveData = MutableLiveData<List<GolfClub>>()
    //광고 리스트
    internal val pinAdsListLiveData = MutableLiveData<List<PinAd>>()
    /**
     * Unlike pinAdsListLiveData, this PublishSubject delivers each ad list only to subscribers
     * present at that moment.
     */
    internal val pinAdsListSubject = PublishSubject.create<List<PinAd>>()
    internal val currentPinAdLiveData = MutableLiveData<PinAd>()
    internal val currentPinAdVisibleLiveData = MutableLiveData<Boolean>()
    /**
     * Starts false. setTupContainerVisible changes it only when the value differs.
     */
    internal val tupContainerVisibleLiveData = MutableLiveData<Boolean>()

    init {
        lastFieldRadiusLiveData.value = 50
        tupContainerVisibleLiveData.value = false
    }

    /**
     * Disposes the previous list request before it shows progress and starts a new one. Callers
     * that pass no radius get the default of 50.
     */
    fun loadData(location : Triple<Double, Double, Double>, deepLinkPinId : String?=null, radius: Double? = null) {
        Log.d("GOLF_CLUB_LIST_DEBUG", "loadData")
        currentLocation = location

        dataDisposable?.dispose()
        progressSubject.onNext(true)

        updateGolfClubList(location, radius)

    }

    /**
     * Requests nothing unless the current day has a positive year and the selected day has a
     * positive month and day. For example, radius 30.7 becomes 30, while 10.0, 50.0 or null become
     * 50.
     */
    private fun updateGolfClubList(location: Triple<Double, Double, Double>, radius: Double?) {
        // 10 초과 50 미만의 반경만 사용하고, 그 외에는 50
        lastFieldRadiusLiveData.value = if(radius == null || radius >= 50.0 || radius <= 10.0) 50 else radius.toInt()
        Log.d("GOLF_CLUB_LIST_DEBUG", "updateField")
        // With Kotlin precedence, the elvis operator binds before the comparison, so a null year
        // counts as 0 and fails the check.
        if(currentDayLiveData.value?.year ?: 0 <= 0) {
        } else if(selectedGolfClubDayLiveData.value?.month ?: 0 <= 0) {
        } else if(selectedGolfClubDayLiveData.value?.day ?: 0 <= 0) {
        } else {
            // The year, month and day come from the selected
            // day. Month 3 and day 7 give "<year>-03-07".
            val date = selectedGolfClubDayLiveData.value?.year.toString() + "-"+java.lang.String.format("%02d", selectedGolfClubDayLiveData.value?.month ?: 1)+"-"+String.format("%02d", selectedGolfClubDayLiveData.value?.day ?: 1 )
            // Runs and delivers on the io thread, which is why the results use postValue. The 300
            // ms delay holds back each success and error callback.
            compositeDisposable += golfClubUseCase
                .getGolfClubListSingle(location.first, location.second, lastFieldRadiusLiveData.value ?: 50, date, timeList = listOf(selectedGolfClubTimeLiveData.value ?: GolfClubTime.ALL))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .delay(300, TimeUnit.MILLISECONDS)
                .subscribe({
                    // Only a present but empty item list raises the toast. A null data or null
                    // items value posts an empty list without any toast.
                    if(it.data?.items?.isEmpty() == true) {
                        toastSubject.onNext("골프장 정보가 없는 지역이에요! :(")
                        golfClubListLiveData.postValue(arrayListOf())
                    } else {
                        golfClubListLiveData.postValue(it.data?.items ?: emptyList<GolfClub>())
                    }
                    // The progress indicator raised in loadData is cleared when the response
                    // arrives.
                    progressSubject.onNext(false)
                    // Pin ads are fetched after the list request completes, around the same coordinates.
                    // On error, the list is not updated.
                    loadPinAds(location.first, location.second)
                }, {
                    // On failure, the progress is still cleared and the pin ads are still loaded
                    // for the same coordinates.
                    it.printStackTrace()
                    progressSubject.onNext(false)
                    loadPinAds(location.first, location.second)
                }
                ).also { dataDisposable = it }
        }


    }

    /**
     * Puts an empty PinAd in place of the selection rather than null, so observers keep getting a
     * non-null value.
     */
    fun hidePinAdUnselected() {
        currentPinAdLiveData.value = PinAd()
        currentPinAdVisibleLiveData.value = false
    }

    /**
     * Emits the location on the main thread and then reloads. The radius goes only into the
     * triple's third slot; loadData gets no radius argument, so the request radius becomes 50.
     */
    fun loadLocation(radius: Double, deepLinkPinId: String? = null) {
        locationUseCase.getRxLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    currentLocationSubject.onNext(it)
                    loadData(Triple(it.first, it.second, radius), deepLinkPinId)
                },
                Throwable::printStackTrace
            )
            .run { compositeDisposable += this }
    }

    /**
     * Publishes each result to both the LiveData and the subject, then logs a view event per ad
     * twice: once through logBannerViewEvent, where a null id is sent as 0, and once through
     * AmpLogger.
     */
    fun loadPinAds(latitude: Double, longitude: Double) {
        pinAdsUseCase.getPinAdsSingle(latitude, longitude)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    pinAdsListLiveData.postValue(it)
                    pinAdsListSubject.onNext(it)
                    it.forEach { data ->
                        logBannerViewEvent("map_view_pin_ad", "map_pin", data.title.toString(), data.id ?: 0)
                        AmpLogger.logAmp(context = context, event = "map_view_pin_ad", source = "map_pin", value = data.title.toString(), id = data.id)
                    }
                },
                Throwable::printStackTrace
            )
            .run { compositeDisposable += this }


    }

    /**
     * Matches only on day of month against the loaded day list. An unmatched day makes get(0)
     * throw, so callers must pass a day that is in that list.
     */
    fun onGolfClubDateSelected(day : Int) {
        Log.d("GOLF_CLUB_LIST_DEBUG", "onGolfClubDateSelected")
        golfClubDayListLiveData.value
            ?.filter { it.day == day }
            ?.get(0)
            ?.run {
                Log.d("GOLF_CLUB_LIST_DEBUG", "onGolfClubDateSelected ${toString()}")
                selectedGolfClubDayLiveData.value = this
                updateGolfClubTimeSet()
            }
    }

    /**
     * The size check with a -1 fallback stops any lookup while the list is null. For example, with
     * 3 clubs, index 3 is ignored and index 2 is shown.
     */
    fun onGolfClubSelected(index : Int) {
        if(index < 0) return
        try {
            if((golfClubListLiveData.value?.size ?: -1)  > index ) {
                golfClubListLiveData.value?.get(index)?.run {
                    currentGolfClubLiveData.value = this
                    currentGolfClubVisibleLiveData.value = true
                }
            }
        } catch(t : ArrayIndexOutOfBoundsException) {
            t.printStackTrace()
        }
    }

    /**
     * Triggers a reload with the default radius, using the last known location.
     */
    fun onGolfClubTimeSelected(time : GolfClubTime) {
        selectedGolfClubTimeLiveData.value = time
        currentLocation?.run { loadData(this) }
    }

    /**
     * Uses the same bounds rule as onGolfClubSelected, but on the pin ad list.
     */
    fun onPinMarkerSelected(index: Int) {
        if(index < 0) return
        try {
            if((pinAdsListLiveData.value?.size ?: -1)  > index ) {
                pinAdsListLiveData.value?.get(index)?.run {
                    currentPinAdLiveData.value = this
                    currentPinAdVisibleLiveData.value = true
                }
            }
        } catch(t : ArrayIndexOutOfBoundsException) {
            t.printStackTrace()
        }
    }

    /**
     * Zips the configured day list with the current Korea time. The filter turns this into a
     * Maybe, so when the current day is still in the new list nothing is emitted and no state
     * changes.
     */
    fun refreshDate() {
        Log.d("GOLF_CLUB_LIST_DEBUG", "refreshDate")
        Singles.zip(
            settingUseCase
                .getInAppGolfClubListDayListSizeConfig()
                .flatMap { settingUseCase.getWeekDays(it) },
            settingUseCase.getKoreaTime()
        )
            .subscribeOn(Schedulers.io())
            // 현재 날짜가 새 날짜 목록에 없을 때만 갱신
            .filter {
                currentDayLiveData.value == null
                        ||  !(currentDayLiveData.value in it.first)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(

                {
                    // These two values are only logged and are not applied to the selected time.
                    val tempSelectedTime = selectedTimeLiveData.value
                    val nextSelectedTime = AppUtils.getPrevNearestTime(it.second)
                    Log.d("GOLF_CLUB_LIST_DEBUG_TIME", "$tempSelectedTime ${nextSelectedTime}")
                    Log.d("GOLF_CLUB_LIST_DEBUG", it.first.toString())
                    Log.d("GOLF_CLUB_LIST_DEBUG", it.second.toString())
                    // The first fetched day becomes the current day and is then selected. That
                    // selection leads to updateGolfClubTimeSet and a reload.
                    it.first.getOrNull(0)?.run { currentDayLiveData.value = this }
                    golfClubDayListLiveData.value = it.first
                    onGolfClubDateSelected(it.first[0].day)
                }
                , Throwable::printStackTrace
            )
            .run { compositeDisposable += this }
    }

    /**
     * Clears both selections with placeholder objects (a GolfClub with index 0 and an empty PinAd)
     * and hides both detail views.
     */
    fun setGolfClubUnselected() {
        currentGolfClubLiveData.value = GolfClub(shopGolfcourseIdx = 0)
        currentGolfClubVisibleLiveData.value = false
        currentPinAdLiveData.value = PinAd()
        currentPinAdVisibleLiveData.value = false
    }

    /**
     * The guard skips setting an equal value, because LiveData notifies observers on every set,
     * even when the value has not changed.
     */
    fun setTupContainerVisible(visible: Boolean) {
        if(tupContainerVisibleLiveData.value != visible) {
            tupContainerVisibleLiveData.value = visible
        }
    }

    /**
     * Treats the selected day as today when its day of month equals the first listed day; two null
     * values also count as equal. For today, the slots start from the current Korea time rounded
     * by getPrevNearestTime. For other days, they come from time 0.
     */
    internal fun updateGolfClubTimeSet() {
        Log.d("GOLF_CLUB_LIST_DEBUG", "updateGolfClubTimeSet")
        if(selectedGolfClubDayLiveData.value?.day == golfClubDayListLiveData.value?.get(0)?.day )
            settingUseCase
                .getKoreaTime()
                .subscribeOn(Schedulers.io())
                .map { AppUtils.getPrevNearestTime(it) }
                .map { GolfClubTime.getListFromTime(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(

                    {
                        // Selects the first available slot, then reloads so the list matches the
                        // new slot.
                        currentVisibleGolfClubTimeSubject.onNext(it)
                        //선택 시간을 목록의 첫 값으로 업데이트
                        it.getOrNull(0)?.run {
                            selectedGolfClubTimeLiveData.value = this
                        }
                        currentLocation?.run { loadData(this) }
                    },Throwable::printStackTrace
                )
                .run { compositeDisposable += this }
        else {
            Log.d("GOLF_CLUB_LIST_DEBUG", "updateGolfClubTimeSet else")
            currentVisibleGolfClubTimeSubject.onNext(GolfClubTime.getListFromTime(0))
            // Writes the current time back to itself so observers are notified again, even though
            // the slot does not change.
            selectedGolfClubTimeLiveData.value?.run {
                selectedGolfClubTimeLiveData.value = this
            }
            currentLocation?.run {
                loadData(this)
            }
        }


    }




}
