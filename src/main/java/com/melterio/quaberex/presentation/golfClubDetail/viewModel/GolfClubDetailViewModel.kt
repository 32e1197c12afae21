/*
 * Backs a golf club detail screen. setGolfClubIdx loads the club's shop data and caches it.
 * filterTeesByDate then splits that day's tees into three hour bands and finds the lowest green
 * fee, and loadNearGolfClubs fetches nearby clubs from the shop's coordinates. Date and
 * join-filter handlers re-run the split from the cached golfClubShopLiveData, so they show nothing
 * until setGolfClubIdx has returned. The init block loads the date list, inquiry type and info
 * text, and routes generated share links from copyUrlSubject to the clipboard.
 */
package com.melterio.quaberex.presentation.golfClubDetail.viewModel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.GolfClub
import com.melterio.quaberex.data.entity.GolfClubShopData
import com.melterio.quaberex.data.entity.GolfClubTee
import com.melterio.quaberex.data.entity.GolfClubTeeInquiry
import com.melterio.quaberex.data.entity.GolfClubTime
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.repository.AppConfigRepository
import app.repository.GolfClubRepository
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.TransferFilter
import app.quaberex.util.plusAssign

/**
 * context serves the clipboard service, analytics logging and share-link generation;
 * golfClubUseCase serves club, tee and inquiry requests, while settingUseCase serves configuration
 * values.
 */
class GolfClubDetailViewModel(
    private val context : Context,
    private val golfClubUseCase : GolfClubRepository,
    private val settingUseCase : AppConfigRepository
) : BaseViewModel() {

    /**
     * Cached response whose tees are re-read by onDateClicked and onJoinFilterClicked instead of
     * refetching.
     */
    internal val golfClubShopLiveData = MutableLiveData<GolfClubShopData>()
    internal val dateListLiveData = MutableLiveData<List<String>>()
    internal val selectedDateLiveData = MutableLiveData<String>()
    /**
     * Holds only the bands that have at least one matching tee, in FIRST, SECOND, THIRD order.
     */
    internal val golfClubTimeListLiveData = MutableLiveData<List<GolfClubTime>>()
    internal val selectedGolfClubTimeLiveData = MutableLiveData<GolfClubTime>()

    internal val firstTeeTimeListLiveData = MutableLiveData<List<GolfClubTee>>()
    internal val secondTeeTimeListLiveData = MutableLiveData<List<GolfClubTee>>()
    internal val thirdTeeTimeListLiveData = MutableLiveData<List<GolfClubTee>>()
    /**
     * Int.MAX_VALUE when no tee matches the date and filter, or when every matching tee lacks a
     * fee.
     */
    internal val cheapestPriceLiveData = MutableLiveData<Int>()
    /**
     * Emits the tapped tee paired with the created inquiry; it emits on an io thread, not the main
     * thread.
     */
    internal val inquirySubject = PublishSubject.create<Pair<GolfClubTee, GolfClubTeeInquiry>>()
    internal val nearGolfClubListLiveData = MutableLiveData<List<GolfClub>>()
    internal val golfClubInfoTextLiveData = MutableLiveData<String>()
    /**
     * Receives links only from onUrlCopyButtonClicked; the init block turns each one into a
     * clipboard entry.
     */
    private val copyUrlSubject = PublishSubject.create<String>()
    internal val kakaoShareSubject = PublishSubject.create<String>()
    internal val toastSubject = PublishSubject.create<String>()
    internal val golfCourseIdxLiveData = MutableLiveData<Int>()
    internal val golfClubTeeJoinFilterLiveData = MutableLiveData<TransferFilter>()
    /**
     * Set to 0.0 when the shop has no coordinate, and loadNearGolfClubs treats 0.0 as absent.
     */
    private val latitudeLiveData = MutableLiveData<Double>()
    private val longitudeLiveData = MutableLiveData<Double>()
    internal val inquiryTypeLiveData = MutableLiveData<String>()

    /**
     * The filter starts as ALL, so filterTeesByDate keeps every tee type until the user picks one.
     */
    init {
        // Generate Dates Items
        updateDate()

        //init filter
        golfClubTeeJoinFilterLiveData.value = TransferFilter.ALL

        // Results arrive on an io thread, so they are delivered with postValue, because
        // LiveData.setValue off the main thread throws.
        compositeDisposable += settingUseCase.getTeeInquiryTypeConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    Log.d("INQUIRY_TYPE_DEBUG", it.toString())
                    inquiryTypeLiveData.postValue(it)
                },
                { error ->
                    error.printStackTrace()
                }
            )

        //load inApp text
        compositeDisposable += settingUseCase.getInAppGolfClubInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { response ->
                    golfClubInfoTextLiveData.postValue(response.content)
                },
                { error ->
                    error.printStackTrace()
                }
            )

        //copy clipboard
        compositeDisposable += copyUrlSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { url ->
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Observed on the main thread, so the clipboard write and the toast emission
                    // both happen there.
                    val clip = ClipData.newPlainText("링크복사", url)
                    clipboard.setPrimaryClip(clip)
                    toastSubject.onNext("클립보드에 복사되었습니다.")
                }, {
                    it.printStackTrace()
                }
            )
    }

    /**
     * Does nothing when golfCourseIdxLiveData is still unset. The link arrives later through the
     * given subject rather than as a return value, so the caller's subject decides what happens
     * with it. The copy subject is consumed in init, and kakaoShareSubject is left for observers
     * outside this class.
     */
    private fun createShareLink(
        channel : String,
        subject : PublishSubject<String>
    ) {
        val id = golfCourseIdxLiveData.value ?: return
        Log.d("ONELINK_DEBUG", "make link : $id")
        ShareInviteHelper.generateInviteUrl(context)
            .setCampaign("share golf club")
            .setChannel(channel)
            .addParameter("golfCourseIdx", id.toString())
            .generateLink(context, object : CreateOneLinkHttpTask.ResponseListener {
                override fun onResponse(link: String) {
                    subject.onNext(link)
                }

                // An error emits nothing on the subject, so its observers just see no link.
                override fun onResponseError(error: String?) {

                }

            })
    }

    /**
     * Needs both coordinates non-null and nonzero. The date falls back to the first listed date
     * when none is selected, and it returns early when neither exists.
     */
    private fun loadNearGolfClubs() {
        val latitude = latitudeLiveData.value ?: return
        if(latitude == 0.0) return
        val longitude = longitudeLiveData.value ?: return
        if(longitude == 0.0) return
        val date = selectedDateLiveData.value ?: dateListLiveData.value?.firstOrNull() ?: return

        compositeDisposable += golfClubUseCase.getGolfClubListSingle(
            latitude = latitude,
            longitude = longitude,
            range = 30,
            date = date,
            timeList = listOf(GolfClubTime.ALL)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map {
                // Takes six items before removing the current club, so the screen gets six clubs,
                // or five when the current one is among them.
                it.data?.items?.take(6) ?: listOf()
            }
            .map {
                it.filter {
                    // Reads the current index on the io thread at the moment this map runs.
                    it.shopGolfcourseIdx != golfCourseIdxLiveData.value
                }
            }
            .subscribe(
                {
                    nearGolfClubListLiveData.postValue(it)
                },
                {
                  it.printStackTrace()
                }
            )
    }

    /**
     * The hour is the text before the first colon: "07:30" gives 7 and goes to the first band,
     * "12:10" gives 12 and goes to the second, and "16:00" gives 16 and goes to the third. A
     * missing or unparsable time becomes 0 and lands in the first band. A null date matches only
     * tees whose date is also null.
     */
    private fun filterTeesByDate(date: String?, teeList: List<GolfClubTee>) {

        val firstTimeTeeList = arrayListOf<GolfClubTee>()
        val secondTimeTeeList = arrayListOf<GolfClubTee>()
        val thirdTimeTeeList = arrayListOf<GolfClubTee>()
        teeList
            .filter {
                it.date == date //filter by date
            }
            .filter { tee ->
                // join filter
                when (golfClubTeeJoinFilterLiveData.value != TransferFilter.ALL) {
                    true -> {
                        // With a filter other than ALL, a tee is kept only when its teeType equals
                        // the filter's filterText.
                        golfClubTeeJoinFilterLiveData.value?.filterText == tee.teeType
                    }
                    false -> true
                }
            }
            .forEach {  tee ->
                val hour = tee.time?.split(":")?.firstOrNull()?.toIntOrNull() ?: 0
                when {
                    hour < 10 -> {
                        firstTimeTeeList.add(tee)
                    }
                    hour >= 16 -> {
                        thirdTimeTeeList.add(tee)
                    }
                    else -> {
                        secondTimeTeeList.add(tee)
                    }
                }
            }
        val timeList = arrayListOf<GolfClubTime>().apply {
            if (firstTimeTeeList.isNotEmpty()) {
                add(GolfClubTime.FIRST)
            }
            if (secondTimeTeeList.isNotEmpty()) {
                add(GolfClubTime.SECOND)
            }
            if (thirdTimeTeeList.isNotEmpty()) {
                add(GolfClubTime.THIRD)
            }
        }
        golfClubTimeListLiveData.value = timeList
        // Selects the earliest non-empty band; when all bands are empty, the previous selection is
        // left as it was.
        timeList.firstOrNull()?.let {
            selectedGolfClubTimeLiveData.value = it
        }
        //최저가
        val cheapestPrice =  teeList
            .filter {
                // Repeats the date and join filters from above, so the price covers exactly the
                // tees shown in the three bands.
                it.date == date
            }
            .filter { tee ->
                // join filter
                when (golfClubTeeJoinFilterLiveData.value != TransferFilter.ALL) {
                    true -> {
                        golfClubTeeJoinFilterLiveData.value?.filterText == tee.teeType
                    }
                    false -> true
                }
            }
            .minOfOrNull {
                // Fees 50000, null and 42000 give 42000; a null fee counts as Int.MAX_VALUE so it
                // only wins when no fee exists.
                it.greenFee ?: Int.MAX_VALUE
            } ?: Int.MAX_VALUE

        // setValue is used here, which is fine because every caller runs on the main thread: the
        // two click handlers and setGolfClubIdx, which observes on the main thread.
        cheapestPriceLiveData.value = cheapestPrice

        firstTeeTimeListLiveData.value = firstTimeTeeList
        secondTeeTimeListLiveData.value = secondTimeTeeList
        thirdTeeTimeListLiveData.value = thirdTimeTeeList
    }

    /**
     * Reads the configured day count, asks getWeekDays for that many days, and formats each day
     * zero-padded, so month 3 and day 7 end in "-03-07".
     */
    private fun updateDate() {

        compositeDisposable += settingUseCase.getInAppGolfClubListDayListSizeConfig()
            .subscribeOn(Schedulers.io())
            .flatMap {
                settingUseCase.getWeekDays(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val itemList = it.map { day ->
                        // formatting to yyyy-MM-dd
                        String.format(
                            "%04d-%02d-%02d",
                            day.year,
                            day.month,
                            day.day
                        )
                    }
                    dateListLiveData.value = itemList
                    // A date already chosen through setSelectedDate survives when the new list
                    // contains it; otherwise the first date becomes selected.
                    if ((selectedDateLiveData.value == null || dateListLiveData.value?.contains(
                            selectedDateLiveData.value
                        ) == false)
                    ) {
                        selectedDateLiveData.value = itemList.first()
                    }
                },
                {
                    it.printStackTrace()
                }
            )
    }

    /**
     * Nearby clubs are reloaded too, because their query takes the date as a parameter.
     */
    fun onDateClicked(date: String) {
        selectedDateLiveData.value = date
        val teeList = golfClubShopLiveData.value?.tees ?: listOf()
        filterTeesByDate(date = date, teeList = teeList)
        loadNearGolfClubs()
    }

    //조인 필터
    fun onJoinFilterClicked(filter: TransferFilter) {
        // Nearby clubs are not reloaded, since their query does not use the join filter.
        golfClubTeeJoinFilterLiveData.value = filter
        val date = selectedDateLiveData.value
        val teeList = golfClubShopLiveData.value?.tees ?: listOf()
        filterTeesByDate(date = date, teeList = teeList)
    }


    /**
     * The analytics and sendEvent logging happen only when both the course index and the shop's
     * properties are available. The inquiry request below is sent either way, as long as the tee
     * has an id.
     */
    fun onKakaoInquiryClicked(tee: GolfClubTee) {

        // log
        golfCourseIdxLiveData.value?.let { idx ->
            golfClubShopLiveData.value?.shop?.getGolfCourseProperties(idx)?.let {   properties ->
                AnalyticsTracker.logEvent(
                    context,
                    "golfcourse_tee_inquire_kakao_complete",
                    *properties,
                    *tee.golfCourseTeeProperties
                )
                sendGolfClubEvent(
                    "golfcourse_tee_inquire_kakao_complete",
                    *properties,
                    *tee.golfCourseTeeProperties
                )
            }
        }

        val id = tee.id ?: return
        compositeDisposable += golfClubUseCase.postGolfClubTeeInquiryByKakao(id)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    // Only a message equal to "OK" shows the toast; any other response passes
                    // silently.
                    if (it.message == "OK"){
                        toastSubject.onNext("티 문의를 완료했어요!")
                    }
                },
                { error ->
                    error.printStackTrace()
                }
            )
    }

    internal fun onKakaoLinkClicked() {
        createShareLink(
            channel = "aos_kakao_golf_course",
            subject = kakaoShareSubject
        )
    }

    /**
     * Blocks repeated taps while a request is in flight; the flag is cleared on both success and
     * error.
     */
    private var teeInquiryInProgress = false
    fun onTeeInquiryClicked(tee: GolfClubTee) {
        if (teeInquiryInProgress){
            return
        }
        teeInquiryInProgress = true

        // A null tee id is sent as an empty string and a null managerIdx as 0.
        compositeDisposable += golfClubUseCase.createGolfClubTeeInquirySingle(
            golfCourseTeeIdx = tee.id ?: "",
            managerIdx = tee.managerIdx ?: 0
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    val data = it.data
                    if (data != null) {
                        // A response without data emits nothing, so observers see no inquiry.
                        inquirySubject.onNext(tee to data)
                    }
                    teeInquiryInProgress = false
                },
                { error ->
                    error.printStackTrace()
                    teeInquiryInProgress = false
                }
            )
    }

    /**
     * Only changes the selection; the band lists themselves are not recomputed.
     */
    fun onTimeClicked(golfClubTime: GolfClubTime) {
        selectedGolfClubTimeLiveData.value = golfClubTime
    }


    internal fun onUrlCopyButtonClicked() {
        createShareLink(
            channel = "aos_copy_golf_course",
            subject = copyUrlSubject
        )
    }

    /**
     * Spreads the pairs back into BaseViewModel.sendEvent so its vararg receives them
     * individually.
     */
    fun sendGolfClubEvent(eventName : String, vararg pairs : Pair<String, Any>)  {
        sendEvent(eventName, *pairs)
    }

    /**
     * The index is stored before the request so share links and the nearby-club exclusion can use
     * it immediately.
     */
    fun setGolfClubIdx(golfClubIdx: Int) {

        golfCourseIdxLiveData.value = golfClubIdx

        compositeDisposable += golfClubUseCase.getGolfClubSingle(golfClubIdx)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    golfClubShopLiveData.value = it.data

                    // Splits tees for the currently selected date, which is null if updateDate has
                    // not finished yet.
                    it.data?.tees?.let { teeList ->
                        filterTeesByDate(selectedDateLiveData.value, teeList)
                    }

                    // Coordinates are stored before loadNearGolfClubs runs, since that method
                    // reads them and returns early on 0.0.
                    latitudeLiveData.value = it.data?.shop?.lat ?: 0.0
                    longitudeLiveData.value = it.data?.shop?.long ?: 0.0
                    loadNearGolfClubs()
                },
                {
                    it.printStackTrace()
                }
            )
    }

    /**
     * Does not refilter tees; updateDate keeps this value when its list contains it.
     */
    fun setSelectedDate(date: String) {
        selectedDateLiveData.value = date
    }
}
