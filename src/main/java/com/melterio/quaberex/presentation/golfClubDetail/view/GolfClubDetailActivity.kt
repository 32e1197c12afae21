/*
 * Shows one golf club's detail screen: photos, star rating, address, weather for the chosen date,
 * bookable tee times by date and time band, nearby clubs, a map link, sharing and tee inquiries.
 * onCreate inflates the layout. initViews then reads the intent extras and wires adapters, click
 * streams and scroll effects, and observeViewModel binds each view model LiveData or subject to
 * its views. Every subscription goes into one CompositeDisposable, which onDestroy clears. User
 * actions are forwarded to GolfClubDetailViewModel, and their results come back through its
 * LiveData and subjects rather than as return values. Scroll position drives the toolbar fade, the
 * button elevation and which time tab is highlighted.
 */
package com.melterio.quaberex.presentation.golfClubDetail.view

import app.ui.adapter.DateAdapter
import app.ui.adapter.FilterAdapter
import app.ui.adapter.GolfClubAdapter
import app.ui.adapter.TeeTimeAdapter
import app.ui.adapter.TimeAdapter
import app.ui.adapter.WeatherAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.base2.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding3.view.scrollChangeEvents
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.link.rx
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.Link
import com.kakao.sdk.template.model.LocationTemplate
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.GolfClubShop
import com.melterio.quaberex.data.entity.GolfClubShopWeatherInfo
import com.melterio.quaberex.data.entity.GolfClubTee
import com.melterio.quaberex.data.entity.GolfClubTeeInquiry
import com.melterio.quaberex.data.entity.GolfClubTime
import com.melterio.quaberex.presentation.golfClubDetail.viewModel.GolfClubDetailViewModel
import com.melterio.quaberex.presentation.mapDetail.view.MapDetailActivity
import app.binding.GolfClubDetailBinding
import app.binding.GolfClubInquiryBottomSheetBinding
import app.binding.GolfClubInquirySmsCheckPopupBinding
import app.binding.GolfClubJoinFilterPopup
import app.binding.ShopDetailShareBottomSheet
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import qiu.niorgai.StatusBarCompat
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.quaberex.util.ClickThrottle as RxUtils
import app.quaberex.util.TransferFilter
import com.amar.library.ui.interfaces.IScrollViewListener

/**
 * Expects a positive golf club index extra, plus an optional selected date and a source label; the
 * companion startActivity fills all three.
 */
class GolfClubDetailActivity : BaseActivity() {
    private lateinit var binding: GolfClubDetailBinding
    /**
     * Resolved lazily through Koin's viewModel() delegate, so the instance is created on first
     * access.
     */
    val viewModel: GolfClubDetailViewModel by viewModel()
    /**
     * Holds every subscription this screen makes, including the Kakao share request; onDestroy
     * clears it in one call.
     */
    private val disposables = CompositeDisposable()
    /**
     * Carries only a tick: each scroll callback pushes true, and the subscriber in initViews
     * ignores the value and recomputes the highlighted time band from the current scroll position.
     */
    private val scrollPublishSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * Tapping a nearby club opens another instance of this screen for that club, with source
     * "shop_detail_recommend"; items with a null shopGolfcourseIdx do nothing.
     */
    private val nearGolfClubAdapter: GolfClubAdapter =
        GolfClubAdapter { item ->
            item.shopGolfcourseIdx?.let { Companion.startActivity(this, it, "shop_detail_recommend") }
        }
    /**
     * The tapped date only goes to the view model; the highlight comes back through the
     * selectedDateLiveData observer, which calls setSelectedDate.
     */
    private val dateAdapter: DateAdapter = DateAdapter { dateString -> viewModel.onDateClicked(dateString) }

    /**
     * Besides telling the view model, scrolls so the tapped band's tee list starts right under the
     * time tab container: the target is the list's y minus the container height. For a list at y
     * 1200 and a 150 px container, the scroll view goes to 1050. Any other GolfClubTime value only
     * updates the view model.
     */
    private val timeAdapter: TimeAdapter =
        TimeAdapter { timeItem ->
            viewModel.onTimeClicked(timeItem)
            when (timeItem) {
                GolfClubTime.FIRST ->
                    binding.scrollView.smoothScrollTo(
                        0,
                        (binding.firstTimeTeeRecyclerView.y - binding.teeTimeContainer.height).toInt(),
                    )

                GolfClubTime.SECOND ->
                    binding.scrollView.smoothScrollTo(
                        0,
                        (binding.secondTimeTeeRecyclerView.y - binding.teeTimeContainer.height).toInt(),
                    )

                GolfClubTime.THIRD ->
                    binding.scrollView.smoothScrollTo(
                        0,
                        (binding.thirdTimeTeeRecyclerView.y - binding.teeTimeContainer.height).toInt(),
                    )

                else -> {}
            }
        }

    /**
     * Each of the three tee adapters feeds one time band's list, and all three open the same
     * inquiry sheet; their items and cheapest price arrive separately in observeViewModel.
     */
    private val firstTeeAdapter: TeeTimeAdapter =
        TeeTimeAdapter { tee ->
            showTeeInquiryDialog(tee)
        }

    private val secondTeeAdapter: TeeTimeAdapter =
        TeeTimeAdapter { tee ->
            showTeeInquiryDialog(tee)
        }

    private val thirdTeeAdapter: TeeTimeAdapter =
        TeeTimeAdapter { tee ->
            showTeeInquiryDialog(tee)
        }
    /**
     * Refilled with the selected date's weather entries each time bindShopInfo runs.
     */
    private val weatherAdapter: WeatherAdapter = WeatherAdapter()
    /**
     * Keeps the listener last added to the image pager so setupImagePager can remove it before
     * adding a new one, since bindShopInfo runs again whenever the shop or the selected date
     * emits.
     */
    private var imagePageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * The binding must be inflated and set before initViews and observeViewModel, because both
     * reach into its views at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GolfClubDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on every start so content lays out under a translucent status bar; the scroll
        // fade later toggles the status bar's light mode on top of this.
        StatusBarCompat.translucentStatusBar(this, true)
    }

    override fun onDestroy() {
        // Disposes every subscription made in initViews, observeViewModel and sendKakaoLink, so
        // none of them touches views after destruction.
        disposables.clear()
        super.onDestroy()
    }

    private fun initViews() {
        // A missing extra reads as 0, which counts as invalid just like a negative index: an error
        // toast is shown and the activity finishes instead of loading the club.
        val idx = intent.getIntExtra(IntentExtras.EDATA_GOLF_CLUB_IDX, 0)
        if (idx > 0) {
            viewModel.setGolfClubIdx(idx)
        } else {
            toast("잘못된 접근입니다!")
            finish()
        }

        // A null or empty date extra leaves the view model's selected date as it is.
        intent.getStringExtra(IntentExtras.EDATA_GOLF_CLUB_SELECTED_DATE)?.let { selectedDate ->
            if (selectedDate.isNotEmpty()) {
                viewModel.setSelectedDate(selectedDate)
            }
        }

        // Each scroll change only emits a tick into scrollPublishSubject; the stop callback is
        // left empty.
        binding.scrollView.setScrollViewListener(
            object : IScrollViewListener {
                override fun onScrollChanged(
                    x: Int,
                    y: Int,
                    oldX: Int,
                    oldY: Int,
                ) {
                    scrollPublishSubject.onNext(true)
                }

                override fun onScrollStopped(x: Boolean) {
                }
            },
        )

        // Selects the tee time section whose list has been scrolled under the time tabs.
        disposables +=
            scrollPublishSubject
                .subscribeOn(Schedulers.io())
                .filter { viewModel.golfClubTimeListLiveData.value.isNullOrEmpty().not() }
                .map {
                    // Builds one (band, threshold) pair per available band, where the threshold is
                    // the scroll Y at which that band's list sits under the time tabs, the same
                    // offset a tab tap scrolls to. Any value other than FIRST or SECOND is paired
                    // with THIRD's list.
                    viewModel.golfClubTimeListLiveData.value
                        .orEmpty()
                        .map { time ->
                            when (time) {
                                GolfClubTime.FIRST -> {
                                    time to (binding.firstTimeTeeRecyclerView.y - binding.teeTimeContainer.height)
                                }

                                GolfClubTime.SECOND -> {
                                    time to (binding.secondTimeTeeRecyclerView.y - binding.teeTimeContainer.height)
                                }

                                else -> {
                                    GolfClubTime.THIRD to (binding.thirdTimeTeeRecyclerView.y - binding.teeTimeContainer.height)
                                }
                            }
                        }.let { pairs ->
                            var result: GolfClubTime = pairs.first().first
                            // Starts from the first band and moves to each later band whose
                            // threshold scrollY has reached, so with rising thresholds the last
                            // band passed wins. With thresholds 400, 1100 and 1800 and scrollY
                            // 1300, the result is SECOND; with a single band the range 0..-1 is
                            // empty and that band is returned.
                            for (index in 0..pairs.size - 2) {
                                // Views are read on the UI thread here: a subject delivers items
                                // on the thread that calls onNext, which is the scroll callback's
                                // thread, and the subscribeOn calls do not move that delivery.
                                if (binding.scrollView.scrollY >= pairs[index + 1].second) {
                                    result = pairs[index + 1].first
                                }
                            }
                            result
                        }
                }.distinctUntilChanged()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Thanks to distinctUntilChanged, only band changes reach this point, and
                        // only the view model is told, so the tab highlight follows the scroll
                        // without firing the tab's own smooth scroll.
                        viewModel.onTimeClicked(it)
                    },
                    {
                        // The error handler only reads the throwable's stackTrace; nothing is
                        // logged or shown, and as with any Rx error the stream stops. The other
                        // subscriptions in this file use the same handler.
                        it.stackTrace
                    },
                )

        // The date, time and weather rows scroll horizontally; the three tee lists and the nearby
        // club list are vertical.
        binding.dateRecyclerView.adapter = dateAdapter
        binding.dateRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        binding.timeRecyclerView.adapter = timeAdapter
        binding.timeRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        binding.firstTimeTeeRecyclerView.adapter = firstTeeAdapter
        binding.firstTimeTeeRecyclerView.layoutManager = LinearLayoutManager(this)

        binding.secondTimeTeeRecyclerView.adapter = secondTeeAdapter
        binding.secondTimeTeeRecyclerView.layoutManager = LinearLayoutManager(this)

        binding.thirdTimeTeeRecyclerView.adapter = thirdTeeAdapter
        binding.thirdTimeTeeRecyclerView.layoutManager = LinearLayoutManager(this)

        binding.weatherRecyclerView.adapter = weatherAdapter
        binding.weatherRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        binding.nearGolfClubRecyclerView.adapter = nearGolfClubAdapter
        binding.nearGolfClubRecyclerView.layoutManager = LinearLayoutManager(this)

        // Relays the scroll view's Y offset from the rxbinding scroll events to two subscribers
        // below, the toolbar fade and the button elevation, so both derive from one source.
        val scrollYSubject: BehaviorSubject<Int> = BehaviorSubject.create()

        disposables +=
            RxUtils
                .throttleClick(binding.mapButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Uses whatever shop data is loaded at tap time; before it loads, the tap
                        // does nothing. Missing coordinates fall back to 0.0 and missing text to
                        // empty strings.
                        viewModel.golfClubShopLiveData.value?.also { shopData ->
                            MapDetailActivity.startActivity(
                                this,
                                shopName = shopData.shop?.name.orEmpty(),
                                shopLat = shopData.shop?.lat ?: 0.0,
                                shopLng = shopData.shop?.long ?: 0.0,
                                address = shopData.shop?.address.orEmpty(),
                                source = "golf_club_detail",
                            )
                        }
                    },
                    {
                        it.stackTrace
                    },
                )

        // Taps on the toolbar background are subscribed with an empty handler, so they start no
        // action.
        disposables +=
            RxUtils
                .throttleClick(binding.background)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                    },
                    {
                        it.stackTrace
                    },
                )

        // The back button simply finishes the activity.
        disposables +=
            RxUtils
                .throttleClick(binding.blackBackButtonOnDetail)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        finish()
                    },
                    {
                        it.stackTrace
                    },
                )

        // The toolbar share button and the in-page share row open the same share sheet.
        disposables +=
            RxUtils
                .throttleClick(binding.blackShareButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        showShareDialog()
                    },
                    {
                        it.stackTrace
                    },
                )

        disposables +=
            RxUtils
                .throttleClick(binding.layoutShare)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        showShareDialog()
                    },
                    {
                        it.stackTrace
                    },
                )

        // Scroll changes are observed twice: this rxbinding stream feeds scrollYSubject, while the
        // listener set above feeds scrollPublishSubject for band tracking.
        disposables +=
            binding.scrollView
                .scrollChangeEvents()
                .subscribe(
                    {
                        scrollYSubject.onNext(it.scrollY)
                    },
                    {
                        it.stackTrace
                    },
                )

        disposables +=
            scrollYSubject
                .subscribeOn(Schedulers.io())
                .map { scrollY ->
                    val maxDistance = 500f
                    // Maps the scroll offset to a 0..1 fade: nothing below 500 px, rising linearly
                    // to full at 1000 px. At scrollY 750 the distance is 250, giving 0.5; at 300
                    // the result is negative and clamps to 0.
                    val distance = scrollY.toFloat() - maxDistance
                    val percentage = distance / maxDistance
                    percentage.coerceIn(0f, 1f)
                }.distinctUntilChanged()
                .subscribe(
                    {
                        // The toolbar background and its shop name fade in together, on the UI
                        // thread, since the subject is fed from the scroll event callback.
                        binding.background.alpha = it
                        binding.shopNameTextViewOnToolBar.alpha = it
                        // Past the halfway point, scrollY above 750, the status bar switches to
                        // StatusBarCompat's light mode; below it, the light mode is cancelled.
                        if (it > 0.5) {
                            StatusBarCompat.changeToLightStatusBar(this)
                        } else {
                            StatusBarCompat.cancelLightStatusBar(this)
                        }
                    },
                    {
                        it.stackTrace
                    },
                )

        // Four dp converted to pixels, the elevation given to the back and share buttons once the
        // page is scrolled.
        val padding = AppUtils.convertDpToPixel(4f, this)

        disposables +=
            scrollYSubject
                .subscribeOn(Schedulers.io())
                .map { scrollY ->
                    val maxDistance = 500f
                    // Same fade fraction as above, then a threshold: above 0.4, that is scrollY
                    // over 700, the buttons get the 4 dp elevation, and otherwise none. scrollY
                    // 700 gives exactly 0.4 and stays flat; distinctUntilChanged passes only the
                    // switches.
                    val distance = scrollY.toFloat() - maxDistance
                    val percentage = distance / maxDistance
                    percentage.coerceIn(0f, 1f)
                }.map { percentage ->
                    percentage > 0.4f
                }.map { isScrolled ->
                    if (isScrolled) padding.toFloat() else 0f
                }.distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        binding.blackBackButtonOnDetail.elevation = it
                        binding.blackShareButton.elevation = it
                    },
                    {
                        it.stackTrace
                    },
                )

        // Opens the join filter sheet; the chosen filter comes back through
        // golfClubTeeJoinFilterLiveData, whose observer updates joinFilterTextView.
        disposables +=
            RxUtils
                .throttleClick(binding.joinFilterContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        showJoinFilterDialog()
                    },
                    {
                        it.stackTrace
                    },
                )
    }

    private fun observeViewModel() {
        // Each LiveData here is turned into an observable through RxUtils.toObservable with this
        // activity passed in, and its values are applied on the main thread.
        disposables +=
            RxUtils
                .toObservable(this, viewModel.dateListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        dateAdapter.submitList(it)
                    },
                    {
                        it.stackTrace
                    },
                )

        disposables +=
            RxUtils
                .toObservable(this, viewModel.selectedDateLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Highlights the selected date, whether it came from a tap or from the
                        // intent.
                        dateAdapter.setSelectedDate(it)
                    },
                    {
                        it.stackTrace
                    },
                )

        // The time list has two subscribers: this one fills the tabs, and the next one shows or
        // hides the band sections.
        disposables +=
            RxUtils
                .toObservable(this, viewModel.golfClubTimeListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        timeAdapter.submitList(it)
                    },
                    {
                        it.stackTrace
                    },
                )

        disposables +=
            RxUtils
                .toObservable(this, viewModel.golfClubTimeListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Band title containers are hidden in every case; only each band's list
                        // follows whether that band appears in the emitted list.
                        binding.firstTimeTitleContainer.visibility = View.GONE
                        binding.firstTimeTeeRecyclerView.visibility = if (it.contains(GolfClubTime.FIRST)) View.VISIBLE else View.GONE
                        binding.secondTimeTitleContainer.visibility = View.GONE
                        binding.secondTimeTeeRecyclerView.visibility = if (it.contains(GolfClubTime.SECOND)) View.VISIBLE else View.GONE
                        binding.thirdTimeTitleContainer.visibility = View.GONE
                        binding.thirdTimeTeeRecyclerView.visibility = if (it.contains(GolfClubTime.THIRD)) View.VISIBLE else View.GONE

                        // With no band available, the tabs are hidden and the no-tee message is
                        // shown instead.
                        if (it.contains(GolfClubTime.FIRST) || it.contains(GolfClubTime.SECOND) || it.contains(GolfClubTime.THIRD)) {
                            binding.noTeeTextView.visibility = View.GONE
                            binding.timeRecyclerView.visibility = View.VISIBLE
                        } else {
                            binding.noTeeTextView.visibility = View.VISIBLE
                            binding.timeRecyclerView.visibility = View.GONE
                        }
                    },
                    {
                        it.stackTrace
                    },
                )

        disposables +=
            RxUtils
                .toObservable(this, viewModel.selectedGolfClubTimeLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Both tab taps and the scroll tracker go through onTimeClicked, so the
                        // tab highlight is driven by this view model state.
                        timeAdapter.setSelected(it)
                    },
                    {
                        it.stackTrace
                    },
                )

        // Rebinds the shop info each time either the shop or the selected date emits, once both
        // have a value. Dashes are stripped from the selected date before it is compared with each
        // weather entry's date, so only that day's entries reach bindShopInfo.
        disposables +=
            Observables
                .combineLatest(
                    RxUtils.toObservable(this, viewModel.golfClubShopLiveData),
                    RxUtils.toObservable(this, viewModel.selectedDateLiveData),
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { pair ->
                        val weatherInfo =
                            pair.first.weatherInfo.orEmpty().filter { weatherInfo ->
                                pair.second.replace("-", "") == weatherInfo.date
                            }

                        // Nothing is bound when the shop payload carries no shop.
                        pair.first.shop?.also { bindShopInfo(it, weatherInfo) }
                    },
                    {
                        it.stackTrace
                    },
                )

        // take(1) logs the view event for the first shop emission only. If golfCourseIdxLiveData
        // has no value at that moment, no event is sent and later emissions do not retry. The same
        // properties go to the view model's event call and to AnalyticsTracker, and the intent's
        // source label is added for the latter.
        disposables +=
            RxUtils
                .toObservable(this, viewModel.golfClubShopLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .take(1)
                .subscribe(
                    {
                        viewModel.golfCourseIdxLiveData.value?.also { value ->
                            viewModel.sendGolfClubEvent(
                                "shop_view_golfcourse",
                                *(it.shop?.getGolfCourseProperties(value).orEmpty()),
                            )

                            AnalyticsTracker.logEvent(
                                this,
                                "shop_view_golfcourse",
                                *(it.shop?.getGolfCourseProperties(value).orEmpty()),
                                "source" to intent.getStringExtra(IntentExtras.EDATA_SOURCE).orEmpty(),
                            )
                        }
                    },
                    {
                        it.stackTrace
                    },
                )

        disposables +=
            RxUtils
                .toObservable(this, viewModel.cheapestPriceLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The same cheapest price goes to all three band adapters.
                        firstTeeAdapter.setCheapestPrice(it)
                        secondTeeAdapter.setCheapestPrice(it)
                        thirdTeeAdapter.setCheapestPrice(it)
                    },
                    {
                        it.stackTrace
                    },
                )

        // Each band's tee list is delivered by its own LiveData and goes to the matching adapter.
        disposables +=
            RxUtils
                .toObservable(this, viewModel.firstTeeTimeListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        firstTeeAdapter.submitList(it)
                    },
                    {
                        it.stackTrace
                    },
                )

        disposables +=
            RxUtils
                .toObservable(this, viewModel.secondTeeTimeListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        secondTeeAdapter.submitList(it)
                    },
                    {
                        it.stackTrace
                    },
                )

        disposables +=
            RxUtils
                .toObservable(this, viewModel.thirdTeeTimeListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        thirdTeeAdapter.submitList(it)
                    },
                    {
                        it.stackTrace
                    },
                )

        // Each inquirySubject emission becomes an SMS: the pair is handed to sendInquiryToManager,
        // which starts the SMS intent.
        disposables +=
            viewModel.inquirySubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        sendInquiryToManager(it)
                    },
                    {
                        it.stackTrace
                    },
                )

        disposables +=
            RxUtils
                .toObservable(this, viewModel.nearGolfClubListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Nearby clubs fill the list at the bottom; tapping one opens this screen
                        // again for that club.
                        nearGolfClubAdapter.submitList(it)
                    },
                    {
                        it.stackTrace
                    },
                )

        disposables +=
            RxUtils
                .toObservable(this, viewModel.golfClubInfoTextLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        binding.golfClubInfoTextView.text = it
                    },
                    {
                        it.stackTrace
                    },
                )

        disposables +=
            viewModel.toastSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Messages from the view model are shown as toasts on the main thread.
                        toast(it)
                    },
                    {
                        it.stackTrace
                    },
                )

        disposables +=
            viewModel.kakaoShareSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Each emission is a share URL. Kakao Talk must be installed, checked by
                        // its package name; otherwise a toast asks the user to install it first.
                        if (AppUtils.isPackageInstalled(this, "com.kakao.talk").not()) {
                            toast("카카오톡 설치 후 이용해 주세요!")
                        } else {
                            sendKakaoLink(it)
                        }
                    },
                    {
                        it.stackTrace
                    },
                )

        disposables +=
            RxUtils
                .toObservable(this, viewModel.golfClubTeeJoinFilterLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The filter row shows the current filter's displayText.
                        binding.joinFilterTextView.text = it.displayText
                    },
                    {
                        it.stackTrace
                    },
                )
    }

    /**
     * Shares the loaded shop as a Kakao location message whose links point at the given URL; if no
     * shop data is loaded yet, nothing happens.
     */
    private fun sendKakaoLink(it: String) {
        viewModel.golfClubShopLiveData.value?.also { shopData ->
            val address = shopData.shop?.address.orEmpty()
            val name = shopData.shop?.name.orEmpty()
            // The first image URL becomes the message image, or an empty string when the shop has
            // none.
            val imageUrl = shopData.shop?.images?.getOrNull(0).orEmpty()

            // The web and mobile web links both use the emitted URL; the Android and iOS execution
            // params carry the golf course index as a string, with an empty string when the index
            // is not set.
            val link =
                Link(
                    webUrl = it,
                    mobileWebUrl = it,
                    androidExecutionParams =
                        mapOf(
                            "golfCourseIdx" to (
                                viewModel.golfCourseIdxLiveData.value
                                    ?: ""
                            ).toString(),
                        ),
                    iosExecutionParams =
                        mapOf(
                            "golfCourseIdx" to (
                                viewModel.golfCourseIdxLiveData.value
                                    ?: ""
                            ).toString(),
                        ),
                )
            // The address comes from the shop, and the shop name serves as both the content title
            // and the address title.
            val locationTemplate =
                LocationTemplate(
                    address = address,
                    content =
                        Content(
                            title = name,
                            imageUrl = imageUrl,
                            link = link,
                        ),
                    addressTitle = name,
                )

            // The share result carries an intent, which is started on the main thread to hand the
            // message to Kakao Talk.
            val disposable =
                LinkClient.rx
                    .defaultTemplate(this, locationTemplate)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { kakaoSharingResult ->
                            startActivity(kakaoSharingResult.intent)
                        },
                        { throwable ->
                            throwable.stackTrace
                        },
                    )
            // Added to this screen's disposables so a pending share request is disposed with the
            // rest when the screen is destroyed.
            disposables += disposable
        }
    }

    /**
     * Builds the SMS body as four lines joined by newlines: a fixed opening line, the tee's shop
     * name, the tee's getSmsFormat text and a fixed closing line.
     */
    private fun sendInquiryToManager(pair: Pair<GolfClubTee, GolfClubTeeInquiry>) {
        val content =
            buildString {
                append("그린메이트 보고 연락드립니다.")
                append("\n")
                append(pair.first.shopName)
                append("\n")
                append(pair.first.getSmsFormat())
                append("\n")
                append("문의 드려요!")
            }

        sendSms(
            tee = pair.first,
            content = content,
        )
    }

    /**
     * Binds the shop header and the weather block. It runs on every shop or date emission, so each
     * step overwrites or clears what an earlier call left.
     */
    private fun bindShopInfo(
        shop: GolfClubShop,
        weatherInfoList: List<GolfClubShopWeatherInfo>,
    ) {
        // The pager is rebuilt only when the shop has an image list.
        shop.images?.also(::setupImagePager)

        binding.shopNameTextViewOnToolBar.text = shop.name.orEmpty()
        binding.golfClubNameTextView.text = shop.name.orEmpty()
        binding.holeTextView.text = "${shop.hole}홀"

        // A null or zero mkStar hides both the label and the stars. Otherwise one 14 dp star icon
        // is added per point, each with a 2 dp right margin, so a value of 3 gives three stars.
        if (shop.mkStar == null || shop.mkStar == 0) {
            binding.mkTextView.visibility = View.GONE
            binding.starLinearLayout.visibility = View.GONE
        } else {
            // Clearing first keeps stars from piling up when bindShopInfo runs again.
            binding.starLinearLayout.removeAllViews()
            for (index in 0 until shop.mkStar!!) {
                val size = AppUtils.dpToPx(this, 14f).toInt()

                val star =
                    ImageView(this).apply {
                        layoutParams =
                            ViewGroup.MarginLayoutParams(size, size).apply {
                                setMargins(0, 0, AppUtils.dpToPx(this@GolfClubDetailActivity, 2f).toInt(), 0)
                            }
                        setImageResource(R.drawable.ic_star_full)
                    }
                binding.starLinearLayout.addView(star)
            }
            binding.mkTextView.visibility = View.VISIBLE
            binding.starLinearLayout.visibility = View.VISIBLE
        }

        binding.addressTextView.text = shop.address.orEmpty()

        // Min and max come from the parsable temperatures: tmp values "12", "15" and "x" give 12°
        // and 15°, while the adapter still receives every entry. An empty list hides the weather
        // block.
        if (weatherInfoList.isNotEmpty()) {
            // Temperatures that don't parse as integers are skipped; with no numeric tmp left after
            // the filter, the min and max texts are left empty.
            val max =
                weatherInfoList
                    .map { weatherInfo -> weatherInfo.tmp?.toIntOrNull() }
                    .filter { weatherInfoTmp -> weatherInfoTmp != null }
                    .maxOfOrNull { it ?: 0 }
            val min =
                weatherInfoList
                    .map { weatherInfo -> weatherInfo.tmp?.toIntOrNull() }
                    .filter { weatherInfoTmp -> weatherInfoTmp != null }
                    .minOfOrNull { it ?: 0 }

            binding.minTempTextView.text = min?.let { "$it°" }.orEmpty()
            binding.maxTempTextView.text = max?.let { "$it°" }.orEmpty()
            weatherAdapter.submitList(weatherInfoList)
            binding.weatherInfoContainer.visibility = View.VISIBLE
            binding.weatherRecyclerView.visibility = View.VISIBLE
        } else {
            binding.weatherInfoContainer.visibility = View.GONE
            binding.weatherRecyclerView.visibility = View.GONE
        }
    }

    /**
     * Each call installs a fresh ImageSliderAdapter, restarts auto-scrolling every 5000 ms and
     * resets the indicator count to the number of images.
     */
    private fun setupImagePager(images: List<String>) {
        binding.golfClubImagePager.adapter =
            ImageSliderAdapter(
                images,
                this,
            )
        binding.golfClubImagePager.startAutoScroll(5000)
        binding.pageIndicatorView.setCount(images.size)
        // Removes the previous call's listener so page changes don't reach several listeners at
        // once.
        imagePageChangeListener?.let { binding.golfClubImagePager.removeOnPageChangeListener(it) }
        binding.golfClubImagePager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                override fun onPageSelected(pos: Int) {
                    // Only page selection is handled, to move the indicator to the shown page.
                    binding.pageIndicatorView.setSelection(pos)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            }.also { imagePageChangeListener = it },
        )
    }

    /**
     * Sends ACTION_SENDTO with an sms: URI addressed to the tee's manager phone, and sms_body
     * pre-fills the message text.
     */
    private fun sendSms(
        tee: GolfClubTee,
        content: String,
    ) {
        Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("sms:${tee.managerPhone}")
            putExtra("sms_body", content)
        }.also(::startActivity)
    }

    /**
     * Logs the inquiry click when the shop's golf course properties are available, with the index
     * falling back to 0, then shows a bottom sheet with the tee's details. The local binding
     * shadows the activity's binding inside this method.
     */
    private fun showTeeInquiryDialog(tee: GolfClubTee) {
        val golfCourseIdx = viewModel.golfCourseIdxLiveData.value ?: 0

        viewModel.golfClubShopLiveData.value
            ?.shop
            ?.getGolfCourseProperties(golfCourseIdx)
            ?.also {
                viewModel.sendGolfClubEvent(
                    "golfcourse_tee_inquire_click",
                    *it,
                    *tee.golfCourseTeeProperties,
                )
                AnalyticsTracker.logEvent(
                    this,
                    "golfcourse_tee_inquire_click",
                    *it,
                    *tee.golfCourseTeeProperties,
                )
            }

        val dialog = BottomSheetDialog(this)
        val binding = GolfClubInquiryBottomSheetBinding.inflate(layoutInflater)

        binding.apply {
            shopNameTextView.text = tee.shopName.orEmpty()
            dateTextView.text = tee.date.orEmpty()
            timeTextView.text = tee.time.orEmpty()
            priceTextView.text = tee.getGreenFeeDisplayText().toString()
            managerTextView.text = tee.managerNickname.orEmpty()
            teeInfoTextView.text = tee.content.orEmpty()
            policyTextView.text = tee.cancelPolicy.orEmpty()

            inquiryButton.setOnClickListener {
                // Any inquiry type containing "KAKAO" goes to the Kakao confirm dialog; anything
                // else, including a null type read as empty, goes to SMS. The sheet closes in both
                // cases.
                if (viewModel.inquiryTypeLiveData.value.orEmpty().contains("KAKAO")) {
                    showInquiryDialog(tee, false)
                } else {
                    showInquiryDialog(tee, true)
                }

                dialog.dismiss()
            }

            exitButton.setOnClickListener {
                dialog.dismiss()
            }
        }
        // Opens fully expanded and skips the collapsed state, so dragging down hides it directly.
        dialog.behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
        dialog.window?.apply { setBackgroundDrawableResource(R.color.transparent) }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    /**
     * Offers every TransferFilter value and preselects the current filter, or ALL when none is
     * set; picking one tells the view model and closes the sheet.
     */
    private fun showJoinFilterDialog() {
        val dialog = BottomSheetDialog(this)
        val binding = GolfClubJoinFilterPopup.inflate(layoutInflater)

        binding.exitJoinFilterButton.setOnClickListener {
            dialog.dismiss()
        }
        binding.joinFilterRecyclerView.apply {
            adapter =
                FilterAdapter {
                    viewModel.onJoinFilterClicked(it)
                    dialog.dismiss()
                }.apply {
                    submitList(TransferFilter.values().toList())
                    setSelcted(viewModel.golfClubTeeJoinFilterLiveData.value ?: TransferFilter.ALL)
                }
            layoutManager = LinearLayoutManager(this@GolfClubDetailActivity)
        }

        dialog.window?.apply { setBackgroundDrawableResource(R.color.transparent) }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    /**
     * Logs the completion event, SMS or Kakao according to isSms, when this confirm dialog opens,
     * before the user taps send. The dialog previews the shop name and the tee's Kakao format
     * text.
     */
    private fun showInquiryDialog(
        tee: GolfClubTee,
        isSms: Boolean,
    ) {
        val golfCourseIdx = viewModel.golfCourseIdxLiveData.value ?: 0

        viewModel.golfClubShopLiveData.value
            ?.shop
            ?.getGolfCourseProperties(golfCourseIdx)
            ?.also {
                val eventName =
                    if (isSms) {
                        "golfcourse_tee_inquire_sms_complete"
                    } else {
                        "golfcourse_tee_inquire_kakao_complete"
                    }
                viewModel.sendGolfClubEvent(
                    eventName,
                    *it,
                    *tee.golfCourseTeeProperties,
                )
                AnalyticsTracker.logEvent(
                    this,
                    if (isSms) {
                        "golfcourse_tee_inquire_sms_complete"
                    } else {
                        "golfcourse_tee_inquire_kakao_complete"
                    },
                    *it,
                    *tee.golfCourseTeeProperties,
                )
            }
        val binding = GolfClubInquirySmsCheckPopupBinding.inflate(layoutInflater)

        val dialog =
            AlertDialog
                .Builder(this)
                .setView(binding.root)
                .create()

        if (isSms) {
            // For SMS the button reads as sending a text message; otherwise it reads as making an
            // inquiry.
            binding.sendButton.text = "문자 보내기"
        } else {
            binding.sendButton.text = "문의하기"
        }

        binding.smsContentTextView.text =
            "필드 : ${tee.shopName}" +
            "\n" +
            tee.getKakaoGolfClubFormat()

        binding.cancelButton.setOnClickListener {
            dialog.dismiss()
        }
        // Send only calls the view model; for SMS, the messaging app opens later, when
        // inquirySubject emits.
        binding.sendButton.setOnClickListener {
            if (isSms) {
                viewModel.onTeeInquiryClicked(tee)
            } else {
                viewModel.onKakaoInquiryClicked(tee)
            }

            dialog.dismiss()
        }

        dialog.show()

        // The window background and size are set after show(): the background becomes a
        // transparent ColorDrawable, and the width fills the screen while the height wraps the
        // content.
        dialog.window?.run {
            setBackgroundDrawable(ColorDrawable(0))
        }
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Hides the shareShopToJoinContainer row. Kakao sharing is requested through
     * onKakaoLinkClicked, while the URL that sendKakaoLink uses arrives on kakaoShareSubject; link
     * copying is handed to onUrlCopyButtonClicked.
     */
    private fun showShareDialog() {
        val dialog = BottomSheetDialog(this)
        val binding = ShopDetailShareBottomSheet.inflate(layoutInflater)
        binding.apply {
            shareShopToJoinContainer.visibility = View.GONE
            exitButtonOnShare.setOnClickListener {
                dialog.dismiss()
            }

            kakaoShareContainer.setOnClickListener {
                viewModel.onKakaoLinkClicked()
                dialog.dismiss()
            }

            copyLinkContainer.setOnClickListener {
                viewModel.onUrlCopyButtonClicked()
                dialog.dismiss()
            }
        }

        dialog.window?.apply { setBackgroundDrawableResource(R.color.transparent) }
        dialog.setContentView(binding.root)
        dialog.show()
    }

    companion object {
        /**
         * Packs the index, source label and optional date into the intent extras this screen
         * reads. The index must be positive, or the screen closes with a toast, and a null or
         * empty date leaves the view model's date unchanged.
         */
        fun startActivity(
            activity: Activity,
            idx: Int,
            source: String,
            selectedDate: String? = null,
        ) {
            activity.startActivity(
                AnkoInternals.createIntent(
                    activity,
                    GolfClubDetailActivity::class.java,
                    arrayOf(
                        IntentExtras.EDATA_GOLF_CLUB_IDX to idx,
                        IntentExtras.EDATA_SOURCE to source,
                        IntentExtras.EDATA_GOLF_CLUB_SELECTED_DATE to selectedDate,
                    ),
                ),
            )
        }
    }
}
