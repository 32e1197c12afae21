/*
 * Drives the home tab screen: it inflates one view binding, subscribes to the view model's
 * LiveData streams and pushes each emission into banners, horizontal lists, a today-booking card
 * and content sections, hiding a section when its data is empty. Taps become throttled click
 * streams that open detail screens, log analytics events or route links. Subscriptions made while
 * the view exists live in three CompositeDisposable fields, all cleared in onDestroyView; two of
 * them are emptied and refilled whenever their card is rebound. Banner-view logging and live
 * event-title updates depend on isScreenVisible, kept by onHiddenChanged, and on the last
 * lifecycle event seen by onStateChanged.
 */
package com.melterio.quaberex.presentation.main.main.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager

import app.quaberex.util.AmpLogger
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.MainTab
import app.quaberex.util.PreferenceHelper
import app.quaberex.util.ClickThrottle as RxUtils
import app.quaberex.util.UrlResolver
import app.quaberex.util.scrollToView
import app.quaberex.util.toVisibleObservable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.opensooq.pluto.base.PlutoAdapter
import com.opensooq.pluto.listeners.OnItemClickListener
import com.opensooq.pluto.listeners.OnSlideChangeListener
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.SubscribeStatus
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melterio.quaberex.data.entity.TodayBook
import com.melterio.quaberex.presentation.bannerWebView.view.BannerWebViewActivity
import com.melterio.quaberex.presentation.book.bookDetail.view.BookDetailActivity
import com.melterio.quaberex.presentation.book.bookList.view.BookListActivity
import com.melterio.quaberex.presentation.content.view.ContentActivity
import com.melterio.quaberex.presentation.contentWebView.view.ContentWebViewActivity
import com.melterio.quaberex.presentation.drivingRangeDetail.view.DrivingRangeDetailActivity
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.instructorVideo.view.InstructorVideoActivity
import com.melterio.quaberex.presentation.main.main.viewModel.MainViewModel
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import com.melterio.quaberex.presentation.passDetail.view.PassDetailActivity
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import com.melterio.quaberex.presentation.ss.view.SSActivity
import com.melterio.quaberex.presentation.subscribePass.view.SubscribePassActivity

import app.binding.ShopDetailDebugTimeSelectBinding
import app.binding.FragmentMainV2Binding

import app.ui.profile.InstructorVideoAdapter

import java.util.Date
import java.util.concurrent.TimeUnit

import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

import app.ui.list.ContentsListAdapter
import app.ui.list.ContentsAdapter
import app.ui.list.LessonAdapter
import app.ui.list.InstructorAdapter
import app.ui.list.BannerAdapter
import app.ui.list.ShopListAdapter
import app.ui.list.ShopAdapter
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import qiu.niorgai.StatusBarCompat

/**
 * The fragment observes its own lifecycle so the last event can be checked before banner views are
 * logged or event titles are updated. The empty constructor is what newInstance calls.
 */
class MainV2Fragment @Keep constructor() : Fragment(), LifecycleEventObserver {
    /**
     * Resolved lazily through the Koin viewModel delegate. It outlives the view, so click handlers
     * and the slide listener read its LiveData values, such as topBannerLiveData.value, at the
     * moment they fire.
     */
    val viewModel: MainViewModel by viewModel()

    /**
     * Reassigned on every onCreateView. Every subscription that writes into it is held in a
     * disposable that onDestroyView clears, so these callbacks stop with the view they were made
     * for.
     */
    private lateinit var binding: FragmentMainV2Binding

    /**
     * Holds only the click subscription of the single-item main1 card. It is cleared before each
     * new subscription, so a fresh emission replaces the handler on the same image view instead of
     * adding a second one.
     */
    private val main1OneContentClickDisposable = CompositeDisposable()
    /**
     * Holds the click subscriptions created by bindTodayBook. bindTodayBook clears it first, so
     * after each todayBookLiveData emission only the handlers for the latest booking remain.
     */
    private val todayBookClickDisposable = CompositeDisposable()

    /**
     * Subscriptions made while the fragment has its view (observeViewModel, setupViews), cleared
     * in onDestroyView. The view model outlives the view, so they are not kept in its own
     * disposables.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * Asks the view model to reload. The results come back through the LiveData streams subscribed
     * in observeViewModel, which then update the views. Pull-to-refresh calls this.
     */
    internal fun loadData() {
        viewModel.loadData()
    }

    /**
     * Last event passed to onStateChanged, and null until the first one arrives. Only ON_START and
     * ON_RESUME count as on screen, both in the event-title filter and in the banner slide
     * listener.
     */
    private var lifecycleEvent: Lifecycle.Event? = null
    /**
     * Starts true and changes only in onHiddenChanged, so it follows show and hide inside the
     * container rather than lifecycle state. onResume, the event-title filter and banner slide
     * logging all check it.
     */
    private var isScreenVisible = true // 화면이 보이는지 여부 (true: 보임, false: 숨겨짐)
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // The binding must exist before observeViewModel and setupViews run, because both write
        // into its views, either at once or from callbacks.
        binding = FragmentMainV2Binding.inflate(inflater)

        // Paired with removeObserver in onDestroy. The AndroidX lifecycle registry ignores
        // addObserver for an observer that is already registered, so recreating the view does not
        // register a second time.
        lifecycle.addObserver(this)

        // Observers are subscribed before the views are set up. Both steps add to viewDisposables,
        // which onDestroyView clears.
        observeViewModel()
        setupViews()

        return binding.root
    }

    override fun onDestroyView() {
        // clear rather than dispose keeps the same CompositeDisposable instances usable, so they
        // can take new subscriptions when the view is created again.
        viewDisposables.clear()
        main1OneContentClickDisposable.clear()
        todayBookClickDisposable.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Balances the addObserver call made in onCreateView.
        lifecycle.removeObserver(this)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Stored before anything else, so filters and listeners that run later see the new state.
        isScreenVisible = !hidden

        // Each time the fragment is shown again, the status bar is set back to translucent with
        // the light style. Hiding the fragment leaves the status bar unchanged.
        if (!hidden) {
            activity?.let {
                StatusBarCompat.translucentStatusBar(it, true)
                StatusBarCompat.changeToLightStatusBar(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Logs the banner-view event on resume only when the fragment is not hidden. A hidden home
        // tab that resumes with its activity logs nothing.
        if (isScreenVisible) {
            activity?.let {
                AnalyticsTracker.logEvent(it, "main_banner_view", "type" to "resume")
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only stores the event; nothing else happens here. The event-title filter and the banner
        // slide listener read it.
        lifecycleEvent = event
    }

    private fun observeViewModel() {
        // Shows the credit count, or the fixed label when credit is zero. For example, credit 3
        // shows "3" and credit 0 shows the label.
        viewDisposables.add(RxUtils.toObservable(this, viewModel.quaberexPassSubscribeInfoDataLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                if (data.credit != 0) {
                    binding.creditTextView.text = "${data.credit}"
                } else {
                    binding.creditTextView.text = "패스"
                }
            }, Throwable::printStackTrace))

        // toMutableList makes a new list for each emission, so the adapter gets a list instance
        // separate from the one held by the LiveData.
        viewDisposables.add(RxUtils.toObservable(this, viewModel.instructorVideoListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toMutableList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ videoList ->
                instructorVideoAdapter.submitList(videoList)
                // The adapter always gets the list, even an empty one, so stale videos are
                // removed. The container is shown only when at least one video exists.
                if (videoList.size > 0) {
                    binding.bottomLayout.instructorVideoListMainLayout.instructorVideoListContainer.visibility = View.VISIBLE
                } else {
                    binding.bottomLayout.instructorVideoListMainLayout.instructorVideoListContainer.visibility = View.GONE
                }

                // The scroll happens only when the view model asks for it, after the new list has
                // been submitted.
                if (viewModel.needScrollToInstructorVideoList()) {
                    scrollToInstructorVideoList()
                }
            }, Throwable::printStackTrace))

        // Live title updates. Emissions are dropped while the fragment is hidden or its last
        // lifecycle event is not ON_START or ON_RESUME. throttleLast then passes at most the
        // latest value from each 1000 ms window, so several quick changes show only the last one.
        viewDisposables.add(RxUtils.toObservable(this, viewModel.currentMainTopEventLiveData)
            .subscribeOn(Schedulers.io())
            .filter {
                isScreenVisible && (lifecycleEvent == Lifecycle.Event.ON_RESUME || lifecycleEvent == Lifecycle.Event.ON_START)
            }
            .throttleLast(1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mainTopEvent ->
                showEventTitle(mainTopEvent.title ?: "", mainTopEvent.bold_text)
            }, Throwable::printStackTrace))

        // take(1) uses only the first event to decide whether the event container is shown at all.
        // Later emissions never change its visibility; they change only the title, through the
        // throttled stream above. A null or empty title hides the container.
        viewDisposables.add(RxUtils.toObservable(this, viewModel.currentMainTopEventLiveData)
            .subscribeOn(Schedulers.io())
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mainTopEvent ->
                if (mainTopEvent.title.isNullOrEmpty()) {
                    binding.topLayout.mainHoleInOneContainer.visibility = View.GONE
                } else {
                    binding.topLayout.mainHoleInOneContainer.visibility = View.VISIBLE
                    showEventTitle(mainTopEvent.title, mainTopEvent.bold_text)
                }
            }, Throwable::printStackTrace))

        viewDisposables.add(RxUtils.toObservable(this, viewModel.topBannerLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bannerList ->
                bannerAdapter.clear()
                // Rebuilds the banner adapter from scratch: it is cleared, each banner is added at
                // its own index, and then one full notifyDataSetChanged follows. An empty list
                // leaves the slider with no items.
                bannerList.forEachIndexed { index, banner ->
                    bannerAdapter.add(index, banner)
                }
                bannerAdapter.notifyDataSetChanged()
            }, Throwable::printStackTrace))

        viewDisposables.add(RxUtils.toObservable(this, viewModel.talriZoLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toMutableList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ shopList ->
                talriZoAdapter.submitList(shopList)

                // Visibility comes from the LiveData's current value rather than from the emitted
                // shopList. A null value counts as size zero and hides the recent-shops row.
                binding.topLayout.recentLayout.recentContainer.visibility = if ((viewModel.talriZoLiveData.value?.size ?: 0) > 0) View.VISIBLE else View.GONE
                // The reset to the first item runs 200 ms later instead of at once, giving the
                // newly submitted list time to be applied before the scroll.
                binding.topLayout.recentLayout.recentRecyclerView.postDelayed(Runnable {
                    binding.topLayout.recentLayout.recentRecyclerView.scrollToPosition(0)
                }, 200L)
            }, Throwable::printStackTrace))

        viewDisposables.add(RxUtils.toObservable(this, viewModel.recommendedDrivingRangeListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An empty list hides the pass section without calling submitList, so the adapter
                // keeps whatever it held before.
                if (it.isEmpty()) {
                    binding.bottomLayout.quaberexPassContainer.root.visibility = View.GONE
                } else {
                    drivingRangeAdapter.submitList(it)
                    binding.bottomLayout.quaberexPassContainer.root.visibility = View.VISIBLE
                }
            }, Throwable::printStackTrace))

        viewDisposables.add(RxUtils.toObservable(this, viewModel.todayBookLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A booking counts as present only when book_id is non-null and non-empty.
                // Otherwise both the card and the dot on the booking-list button are hidden.
                if (!it.book_id.isNullOrEmpty()) {
                    // Bookings of type "DL" show only date and time. Other types add the person
                    // count and hole count; for example, person 4 and hole "18" give "<book_date>
                    // <book_time>, 4명, 18홀".
                    if (it.book_type == "DL") {
                        binding.topLayout.todayRoundingLayout.bookDateTextView.text = "${it.book_date} ${it.book_time}"
                    } else {
                        binding.topLayout.todayRoundingLayout.bookDateTextView.text = "${it.book_date} ${it.book_time}, ${if (it.person != null) "${it.person}명, " else " "}${if (!it.hole.isNullOrEmpty()) "${it.hole}홀" else ""}"
                    }
                    binding.topLayout.todayRoundingLayout.shopNameTextView.text = it.shop_name
                    binding.bookListDotView.visibility = View.VISIBLE

                    binding.topLayout.todayRoundingLayout.todayRoundingContainer.visibility = View.VISIBLE
                    bindTodayBook(it)
                } else {
                    binding.bookListDotView.visibility = View.GONE
                    binding.topLayout.todayRoundingLayout.todayRoundingContainer.visibility = View.GONE
                }
            }, Throwable::printStackTrace))

        // The filter and take(1) together mean that only the first booking with a non-empty
        // shop_id, once per view creation, records the in-app rating trigger location and logs the
        // rating event. Later bookings in the same view lifetime do nothing here.
        viewDisposables.add(RxUtils.toObservable(this, viewModel.todayBookLiveData)
            .subscribeOn(Schedulers.io())
            .filter {
                !it.shop_id.isNullOrEmpty()
            }
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                activity?.let { mActivity ->
                    PreferenceHelper.setPreferenceString(
                        mActivity,
                        IntentExtras.PREF_IN_APP_RATING_TRIGGERED_LOCATION,
                        "예약 완료 후 앱 킨 시점"
                    )
                    AnalyticsTracker.logEvent(mActivity, "in_app_rating_event")
                }
            }, Throwable::printStackTrace))

        viewDisposables.add(RxUtils.toObservable(this, viewModel.recommendedShopListByQuaberexLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toMutableList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ shopList ->
                if (!shopList.isNullOrEmpty()) {
                    // A non-empty list is submitted and its row shown, and after 200 ms the row
                    // smooth-scrolls back to the first item. A null or empty list hides the row
                    // and leaves the adapter unchanged.
                    recommendedShopAdapter.submitList(shopList)

                    binding.bottomLayout.recommendedShopListByQuaberexLayout.recommendedShopListByQuaberexContainer.visibility = View.VISIBLE
                    binding.bottomLayout.recommendedShopListByQuaberexLayout.recommendedShopListByQuaberexRecyclerView.postDelayed({
                        binding.bottomLayout.recommendedShopListByQuaberexLayout.recommendedShopListByQuaberexRecyclerView.smoothScrollToPosition(0)
                    }, 200L)
                } else {
                    binding.bottomLayout.recommendedShopListByQuaberexLayout.recommendedShopListByQuaberexContainer.visibility = View.GONE
                }
            }, Throwable::printStackTrace))

        viewDisposables.add(RxUtils.toObservable(this, viewModel.recommendedInstructorListByQuaberexLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toMutableList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ instructorList ->
                if (!instructorList.isNullOrEmpty()) {
                    // Same pattern as the recommended shops: a non-empty list is submitted, shown
                    // and scrolled back to the start after 200 ms. An empty list only hides the
                    // row.
                    recommendedInstructorAdapter.submitList(instructorList)

                    binding.bottomLayout.recommendedInstructorListByQuaberexLayout.recommendedInstructorListByQuaberexContainer.visibility = View.VISIBLE
                    binding.bottomLayout.recommendedInstructorListByQuaberexLayout.recommendedInstructorListByQuaberexRecyclerView.postDelayed({
                        binding.bottomLayout.recommendedInstructorListByQuaberexLayout.recommendedInstructorListByQuaberexRecyclerView.smoothScrollToPosition(0)
                    }, 200L)
                } else {
                    binding.bottomLayout.recommendedInstructorListByQuaberexLayout.recommendedInstructorListByQuaberexContainer.visibility = View.GONE
                }
            }, Throwable::printStackTrace))

        // The subscriber body is empty, so nothing in this fragment reacts to the values of this
        // stream.
        viewDisposables.add(RxUtils.toObservable(this, viewModel.openJoinLiveData)
            .subscribeOn(Schedulers.io()).toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, Throwable::printStackTrace))

        viewDisposables.add(RxUtils.toObservable(this, viewModel.main1ContentTitleListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.bottomLayout.contentMain1Layout.main1ContentTitleTextView.text = it
            }, Throwable::printStackTrace))

        viewDisposables.add(RxUtils.toObservable(this, viewModel.main2ContentTitleListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.bottomLayout.contentMain2Layout.main2ContentTitleTextView.text = it
            }, Throwable::printStackTrace))

        viewDisposables.add(RxUtils.toObservable(this, viewModel.main1ContentListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toMutableList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isNotEmpty()) {
                    // Exactly one item shows a single large thumbnail card and hides the
                    // horizontal list. Two or more items go to main1ContentAdapter and hide the
                    // card. An empty list hides the whole section.
                    if (it.size == 1) {
                        // The card's image and click handler are set only when an activity is
                        // attached; the visibility switch below runs either way.
                        activity?.let { activity ->
                            it.getOrNull(0)?.let { contentPost ->
                                Glide.with(activity)
                                    .load(contentPost.thumbnail)
                                    .apply(RequestOptions.centerCropTransform()).into(binding.bottomLayout.contentMain1Layout.main1OneContentImageView)
                                binding.bottomLayout.contentMain1Layout.main1OneContentImageView.clipToOutline = true
                                // Cleared first, so repeated single-item emissions leave one click
                                // handler on the image, and that handler opens the latest post
                                // with source "main1_single".
                                main1OneContentClickDisposable.clear()
                                main1OneContentClickDisposable.add(RxUtils.throttleClick(binding.bottomLayout.contentMain1Layout.main1OneContentImageView)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        ContentWebViewActivity.startActivity(activity, contentPost.idx.toString(), "main1_single")
                                    }, Throwable::printStackTrace))
                            }
                        }
                        binding.bottomLayout.contentMain1Layout.main1OneContentContainer.visibility = View.VISIBLE
                        binding.bottomLayout.contentMain1Layout.main1ListRecyclerView.visibility = View.GONE
                    } else {
                        main1ContentAdapter.submitList(it)

                        binding.bottomLayout.contentMain1Layout.main1OneContentContainer.visibility = View.GONE
                        binding.bottomLayout.contentMain1Layout.main1ListRecyclerView.visibility = View.VISIBLE
                    }
                    binding.bottomLayout.contentMain1Layout.main1ContentContainer.visibility = View.VISIBLE
                } else {
                    binding.bottomLayout.contentMain1Layout.main1ContentContainer.visibility = View.GONE
                }
            }, Throwable::printStackTrace))

        viewDisposables.add(RxUtils.toObservable(this, viewModel.main2ContentListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toMutableList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An empty list hides the main2 section without submitting, so the adapter keeps
                // its previous items.
                if (it.isNotEmpty()) {
                    main2ContentAdapter.submitList(it)
                    binding.bottomLayout.contentMain2Layout.main2ContentContainer.visibility = View.VISIBLE
                } else {
                    binding.bottomLayout.contentMain2Layout.main2ContentContainer.visibility = View.GONE
                }
            }, Throwable::printStackTrace))
    }

    private fun setupViews() {
        binding.debugLogoImageView.visibility = View.GONE
        binding.debugUrlTextView.visibility = View.GONE
        binding.logoImageView.visibility = View.VISIBLE
        binding.debugTimeSelectImageView.visibility = View.GONE
        // Part of each section title gets a colour span. This is applied only while an activity is
        // attached, because the colour is resolved through it.
        activity?.let { activity ->
            binding.bottomLayout.recommendedShopListByQuaberexLayout.recommendedShopListByQuaberexTitleTextView.text =
                AppUtils.setSpanText("어디갈지 고민될땐, 김캐디 추천", "김캐디 추천", AppUtils.getColorSpan(activity, R.color.color3fc3b0))
            binding.bottomLayout.quaberexPassContainer.quaberexPassTitleTextView.text =
                AppUtils.setSpanText(
                    "연습 패스로 모든 연습장을 자유롭게!",
                    "모든 연습장",
                    AppUtils.getColorSpan(
                        activity,
                        R.color.color3fc3b0
                    )
                )
        }

        // The slider receives the fragment's lifecycle and rotates every 3000 ms.
        binding.topLayout.topBannerView.create(bannerAdapter, lifecycle = lifecycle)
        binding.topLayout.topBannerView.setDuration(3000L)
        binding.topLayout.topBannerView.startAutoCycle(3000L, true)
        binding.topLayout.topBannerView.setOnSlideChangeListener(object :
            OnSlideChangeListener {
            override fun onSlideChange(adapter: PlutoAdapter<*, *>, position: Int) {
                val containerActivity = activity as? ContainerActivity
                // A slide change is logged, to both the view model and AmpLogger, only when three
                // things hold: the container activity reports the home tab, the fragment is not
                // hidden, and the last lifecycle event is ON_START or ON_RESUME. The banner is
                // looked up by position in the current topBannerLiveData value. If that value is
                // null, an empty name and id 0 are used.
                if (containerActivity?.getCurrentViewType() == MainTab.VIEW_TYPE_HOME && isScreenVisible && (lifecycleEvent == Lifecycle.Event.ON_RESUME || lifecycleEvent == Lifecycle.Event.ON_START)) {
                    viewModel.logBannerViewEvent(
                        "banner_view",
                        "main",
                        viewModel.topBannerLiveData.value?.get(position)?.name ?: "",
                        viewModel.topBannerLiveData.value?.get(position)?.id ?: 0
                    )
                    activity?.let { mActivity ->
                        AmpLogger.logAmp(
                            mActivity, "banner_view", "main",
                            viewModel.topBannerLiveData.value?.get(position)?.name ?: ""
                        )
                    }
                }
            }
        })

        // Each horizontal row gets its own LinearLayoutManager, because one layout manager can be
        // attached to only one RecyclerView.
        binding.topLayout.recentLayout.recentRecyclerView.adapter = talriZoAdapter
        binding.topLayout.recentLayout.recentRecyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        binding.bottomLayout.recommendedInstructorListByQuaberexLayout.recommendedInstructorListByQuaberexRecyclerView.adapter = recommendedInstructorAdapter
        binding.bottomLayout.recommendedInstructorListByQuaberexLayout.recommendedInstructorListByQuaberexRecyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        binding.bottomLayout.recommendedShopListByQuaberexLayout.recommendedShopListByQuaberexRecyclerView.adapter = this.recommendedShopAdapter
        binding.bottomLayout.recommendedShopListByQuaberexLayout.recommendedShopListByQuaberexRecyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        val horizontalLayoutManagaer = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.bottomLayout.quaberexPassContainer.drivingRangeRecyclerView.apply {
            layoutManager = horizontalLayoutManagaer
            adapter = drivingRangeAdapter
        }

        binding.bottomLayout.instructorVideoListMainLayout.instructorVideoListRecyclerView.apply {
            // Item animations are turned off for the video row, so submitted list changes appear
            // without animation.
            itemAnimator = null
            adapter = instructorVideoAdapter
            layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        }

        binding.bottomLayout.contentMain1Layout.main1ListRecyclerView.apply {
            adapter = main1ContentAdapter
            layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        }

        binding.bottomLayout.contentMain2Layout.main2ContentRecyclerView.apply {
            adapter = main2ContentAdapter
            // This is the only list using the default vertical orientation.
            layoutManager = LinearLayoutManager(activity)
        }

        // This click handler and the ones below go through RxUtils.throttleClick and are added to
        // viewDisposables, so they end with the view.
        viewDisposables.add(RxUtils.throttleClick(binding.searchContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                (activity as ContainerActivity).onMapSearchClicked()
            }, Throwable::printStackTrace))
        viewDisposables.add(RxUtils.throttleClick(binding.topLayout.nearShopContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                (activity as ContainerActivity).onScreenMoreButtonClicked()
                activity?.let { AnalyticsTracker.logEvent(it, "main_click_sg") }
            }, Throwable::printStackTrace))
        viewDisposables.add(RxUtils.throttleClick(binding.topLayout.nearDrivingRangeContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                (activity as ContainerActivity).onDrivingRangeButtonClicked()
                activity?.let { AnalyticsTracker.logEvent(it, "main_click_lesson") }
            }, Throwable::printStackTrace))

        // The spinner is turned off right after loadData is called. It does not wait for the new
        // data to arrive through the LiveData streams.
        viewDisposables.add(binding.swipeRefreshLayout.refreshes()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadData()
                binding.swipeRefreshLayout.isRefreshing = false
            }, Throwable::printStackTrace))

        viewDisposables.add(RxUtils.throttleClick(binding.debugLogoImageView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                activity?.let {
                    it.startActivity<SSActivity>()
                }
            }, Throwable::printStackTrace))

        viewDisposables.add(RxUtils.throttleClick(binding.debugTimeSelectImageView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showDebugTimeDialog() }, Throwable::printStackTrace))

        viewDisposables.add(RxUtils.throttleClick(binding.bookListContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                activity?.let {
                    // Without a stored login id, the user is sent to the login flow instead of the
                    // booking list. The analytics event is logged in both cases.
                    if (AgmGlobal.getKakaoId(it).isNullOrEmpty()) {
                        AppUtils.checkLoginAndStartLoginActivity(it)
                    } else {
                        BookListActivity.startActivity(it)
                    }
                    AnalyticsTracker.logEvent(
                        it,
                        "profile_click_reservation_list",
                        "action type" to "reservation list",
                        "source" to "main"
                    )
                }
            }, Throwable::printStackTrace))

        viewDisposables.add(RxUtils.throttleClick(binding.quaberexPassContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                activity?.let { activity ->
                    viewModel.quaberexPassSubscribeInfoDataLiveData.value?.getSubscribeStatus()?.let {
                        if (it != SubscribeStatus.NONE) {
                            activity.startActivity<PassDetailActivity>()
                        } else {
                            SubscribePassActivity.startActivity(
                                activity,
                                SubscribePassActivity.ViewType.VIEW_TYPE_PASS_MAIN, "main"
                            )
                        }
                    }
                }
            }, Throwable::printStackTrace))

        viewDisposables.add(RxUtils.throttleClick(binding.bottomLayout.contentMain2Layout.contentListButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                activity?.let {
                    ContentActivity.startActivity(it, 0, "main")
                }
            }, Throwable::printStackTrace))

        viewDisposables.add(RxUtils.throttleClick(binding.topLayout.mainHoleInOneContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Reads the current event at tap time. The click is logged with the event's title,
                // then its link, if there is one, goes to handleQuaberexUrl.
                viewModel.currentMainTopEventLiveData.value?.let {
                    activity?.let { activity ->
                        AnalyticsTracker.logEvent(
                            activity,
                            "main_event_banner_click",
                            "event_name" to (it.title ?: "")
                        )
                    }
                    it.link?.let { url ->
                        handleQuaberexUrl(link = url)
                    }
                }
            }, Throwable::printStackTrace))

        // A TextView needs to be selected to run marquee scrolling when its layout uses marquee
        // ellipsizing.
        binding.bookListTextView.isSelected = true
    }

    private fun handleQuaberexUrl(link: String) {
        // Only links that UrlResolver recognises as the app's scheme are handled; any other link
        // is ignored without feedback.
        if (UrlResolver.isQuaberexSchemeUrl(link)) {
            activity?.let { activity ->
                UrlResolver.resolveQuaberexSchemeUrl(activity, link)
            }
        }
    }

    private fun scrollToInstructorVideoList() {
        // The scroll runs 500 ms after the video list is submitted, leaving time for the new items
        // to be laid out before scrollToView finds the container.
        binding.nestedScrollView.postDelayed({
            binding.nestedScrollView.scrollToView(binding.bottomLayout.instructorVideoListMainLayout.instructorVideoListContainer)
        }, 500L)
    }

    private fun showEventTitle(title: String, boldText: String?) {
        // With a non-empty boldText, the title is set as a span in which that text is bold;
        // otherwise the title is set as plain text. Nothing is set when no activity is attached.
        activity?.let { activity ->
            if (!boldText.isNullOrEmpty()) {
                binding.topLayout.eventTitleTextView.text = AppUtils.setSpanText(
                    "$title", "$boldText", bold = AppUtils.getPretendardBoldSpan(activity)
                )
            } else {
                binding.topLayout.eventTitleTextView.text = title
            }
        }
    }

    private fun showDebugTimeDialog() {
        val dialog = BottomSheetDialog(activity as Context)
        // This local binding shadows the fragment's binding field, so every binding reference
        // inside this method means the dialog's layout.
        val binding = ShopDetailDebugTimeSelectBinding.inflate(LayoutInflater.from(context))

        val viewCompositeDisposable = CompositeDisposable()
        viewCompositeDisposable.add(RxUtils.toObservable(this, viewModel.debugTimeUseSettingUseCurrentTimeLiveData)
            .subscribeOn(Schedulers.io())
            .filter {
                // Two-way sync: the widget listeners below write into the view model, and its
                // LiveData comes back here. The filter drops values equal to what the widget
                // already shows, so updating the widget does not loop back.
                it != binding.currentTimeCheckBox.isChecked
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.currentTimeCheckBox.isChecked = it
            }, Throwable::printStackTrace))
        viewCompositeDisposable.add(RxUtils.toObservable(this, viewModel.debugTimeLiveData)
            .subscribeOn(Schedulers.io())
            .map {
                // The time string becomes an (hour, minute) pair. It is applied to the picker only
                // when either part differs from the picker's current values.
                AppUtils.timeStringToHourMinute(it)
            }
            .filter {
                it.first != binding.timePicker.hour || it.second != binding.timePicker.minute
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.timePicker.hour = it.first
                binding.timePicker.minute = it.second
            }, Throwable::printStackTrace))

        binding.currentTimeCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.setDebugTimeSettingUseCurrentTime(isChecked)
        }
        binding.timePicker.setOnTimeChangedListener { view, hourOfDay, minute ->
            viewModel.setDebugTime(hourOfDay, minute)
        }

        // These subscriptions last only as long as the dialog. Dismissing the dialog clears them;
        // they are not part of viewDisposables.
        dialog.setOnDismissListener {
            viewCompositeDisposable.clear()
        }
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(binding.root)
        dialog.show()
    }

    /**
     * The first callback receives a shop id and opens shop detail with openBook = true. The second
     * callback receives the whole item and chooses the screen by its category.
     */
    private val talriZoAdapter = ShopAdapter({ shopId ->
        activity?.let { activity ->
            ShopDetailActivity.startActivity(activity, shopId, "메인 - 최근 관심 매장 - 다시 예약", openBook = true)
        }
    }, {
        // A category starting with "DR-" opens the driving-range detail. Anything else, including
        // a null category, opens shop detail.
        if (it.category?.startsWith("DR-") == true) {
            activity?.let { activity ->
                DrivingRangeDetailActivity.startActivity(
                    activity,
                    it.shop_id,
                    "home_recent_view"
                )
            }
        } else {
            activity?.let { activity ->
                ShopDetailActivity.startActivity(activity, it.shop_id, "메인 - 최근 관심 매장")
            }
        }
    })

    /**
     * A video tap opens the video screen with source "main". The second callback opens instructor
     * detail with source "video_main".
     */
    private val instructorVideoAdapter = InstructorVideoAdapter(true, {
        activity?.let { activity ->
            InstructorVideoActivity.startActivity(
                activity,
                video = it,
                source = "main"
            )
        }
    }, {
        activity?.let { activity ->
            InstructorDetailActivity.startActivity(
                activity,
                it,
                "",
                "",
                "video_main"
            )
        }
    })

    /**
     * Opens the content web view with the post idx as text, tagged "main1_multi" to tell it apart
     * from the single-card path.
     */
    private val main1ContentAdapter = ContentsListAdapter() {
        activity?.let { activity ->
            ContentWebViewActivity.startActivity(activity, it.idx.toString(), "main1_multi")
        }
    }

    /**
     * Same screen as the main1 list, tagged "main2".
     */
    private val main2ContentAdapter = ContentsAdapter() {
        activity?.let { activity ->
            ContentWebViewActivity.startActivity(activity, it.idx.toString(), "main2")
        }
    }

    /**
     * The source passed on depends on whether the tapped item is ad content.
     */
    private val recommendedInstructorAdapter = InstructorAdapter() { id, isAdContents ->
        activity?.let { activity ->
            InstructorDetailActivity.startActivity(
                activity,
                id,
                "",
                "",
                if (isAdContents) "main_recommend_ad" else "main_recommend"
            )
        }
    }

    private val drivingRangeAdapter = LessonAdapter() {
        activity?.let { activity ->
            DrivingRangeDetailActivity.startActivity(activity, shopId = it.shop_id ?: "", source = "main")
        }
    }

    /**
     * Gets only a source string; this fragment passes it no click callback.
     */
    private val recommendedShopAdapter = ShopListAdapter("main_recommended_quaberex")

    private var bannerAdapter = BannerAdapter(
        mutableListOf(),
        object : OnItemClickListener<Banner> {
            override fun onItemClicked(item: Banner?, position: Int) {
                // Links containing the checked substring open in an external browser, started
                // through the view's context with FLAG_ACTIVITY_NEW_TASK. Every other banner,
                // including one with a null link, opens BannerWebViewActivity, with empty strings
                // for a missing name or link.
                if (item?.link != null && item.link.contains("forms.gle")) {
                    view?.context?.let { context ->
                        val browserIntent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(item.link))
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(browserIntent)
                    }
                } else {
                    activity?.let { activity ->
                        BannerWebViewActivity.startActivity(activity, item?.name ?: "", bannerUrl = item?.link ?: "")
                    }
                }
                // The click is reported in every case, after navigation. For a null item, the id
                // becomes the text "null" in this call and 0 in the log call below.
                viewModel.bannerClicked(item?.id.toString())
                viewModel.logBannerClickEvent("banner_click", "main-top", item?.name ?: "", item?.id ?: 0)
                activity?.let {
                    AnalyticsTracker.logEvent(it, "banner_click", "name" to item?.name.toString(), "type" to "main-top")
                }
            }
        }
    )

    companion object {

        // Returns a new fragment with no arguments.
        @JvmStatic
        fun newInstance(): MainV2Fragment {
            return MainV2Fragment()
        }
    }

    /**
     * Binds the today-booking card in one of two modes, chosen by whether the round is still
     * ahead, and attaches its click handlers.
     */
    private fun bindTodayBook(todayBook: TodayBook) {
        // Clearing first drops the handlers of the previously bound booking before new ones are
        // added.
        todayBookClickDisposable.clear()
        // The upcoming branch needs a non-null start_datetime that is still in the future. A
        // booking that has already started, or has no start time, takes the after-round branch.
        if (todayBook.start_datetime != null && Date().before(AppUtils.convertTimeToDate(todayBook.start_datetime))) {
            // The post-payment prompt appears only when pay_info is non-empty, merchant_uid is
            // null and is_paid is not true; a null is_paid counts as unpaid.
            if (todayBook.pay_info != null && !todayBook.pay_info.isNullOrEmpty() && todayBook.merchant_uid == null && todayBook.is_paid != true) {
                binding.topLayout.todayRoundingLayout.postPaymentContainer.visibility = View.VISIBLE
                binding.topLayout.todayRoundingLayout.postPaymentNotiTextView.text = "비대면 결제로 쉽고 간편한 라운드!"

                todayBookClickDisposable.add(RxUtils.throttleClick(binding.topLayout.todayRoundingLayout.postPaymentButton)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Opens booking detail with the final flag set to true and logs the tap as
                        // "detail_coupon". Nothing happens when book_id is null.
                        todayBook.book_id?.let { bookId ->
                            activity?.let { activity ->
                                BookDetailActivity.startActivity(
                                    activity,
                                    bookId,
                                    "",
                                    true
                                )
                                AnalyticsTracker.logEvent(
                                    activity,
                                    "main_today_rounding",
                                    "id" to todayBook.shop_id.toString(),
                                    "title" to todayBook.shop_name.toString(),
                                    "type" to "detail_coupon"
                                )
                            }
                        }
                    }, Throwable::printStackTrace))
            } else {
                binding.topLayout.todayRoundingLayout.postPaymentContainer.visibility = View.GONE
            }

            // 네이버 API 헤더 (만들어진 헤더는 사용되지 않음)
            LazyHeaders.Builder()
                .addHeader("X-NCP-APIGW-API-KEY-ID", getString(R.string.naver_api_client_id))
                .addHeader("X-NCP-APIGW-API-KEY", getString(R.string.naver_api_secret))
                .build()
            // The map container is shown only for upcoming bookings.
            binding.topLayout.todayRoundingLayout.bookMapContainer.visibility = View.VISIBLE
        } else {
            // After the start time, both the payment prompt and the map are hidden.
            binding.topLayout.todayRoundingLayout.postPaymentContainer.visibility = View.GONE
            binding.topLayout.todayRoundingLayout.bookMapContainer.visibility = View.GONE
            // The review prompt is shown only when no post exists yet and the type is not "DL".
            if (todayBook.post == null && todayBook.book_type != "DL") {
                binding.topLayout.todayRoundingLayout.todayBookPostContainer.visibility = View.VISIBLE
                // Days left to write a review, computed as start plus the writable period minus
                // now, divided by one day in milliseconds. With writableDDay 15 and a start 3 days
                // ago, the result is 12 days, shown as "D-12". A null writableDDay uses 15,
                // partial days are truncated, and a missing start_datetime gives empty text.
                binding.topLayout.todayRoundingLayout.reviewWrittableDdayTextView.text =
                    todayBook.start_datetime?.let {
                        "D-${(AppUtils.convertTimeToDate(it).time + (viewModel.writableDDayLiveData.value
                            ?: 15L) * 1000 * 60 * 60 * 24 - Date().time) / (1000 * 60 * 60 * 24)}"
                    } ?: ""
            } else {
                binding.topLayout.todayRoundingLayout.todayBookPostContainer.visibility = View.GONE
            }

            // Subscribed whenever this branch runs, even when the review container is hidden. A
            // null shop id, name or book id reaches PostCreateActivity as the text "null".
            todayBookClickDisposable.add(RxUtils.throttleClick(binding.topLayout.todayRoundingLayout.todayBookPostFakeView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    activity?.let { activity ->
                        PostCreateActivity.startActivityForWrite(
                            activity,
                            todayBook.shop_id.toString(),
                            todayBook.shop_name.toString(),
                            source = "main_today_rounding",
                            bookId = todayBook.book_id.toString()
                        )
                    }
                }, Throwable::printStackTrace))
        }

        // The main card's tap handler is added in both branches. It logs "detail" and opens
        // booking detail, and does nothing when book_id is null.
        todayBookClickDisposable.add(RxUtils.throttleClick(binding.topLayout.todayRoundingLayout.todayBookFakeView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                todayBook.book_id?.let { bookId ->
                    activity?.let {
                        AnalyticsTracker.logEvent(
                            it,
                            "main_today_rounding",
                            "id" to todayBook.shop_id.toString(),
                            "title" to todayBook.shop_name.toString(),
                            "type" to "detail"
                        )
                        BookDetailActivity.startActivity(it, bookId, "main_today_rounding")
                    }
                }
            }, Throwable::printStackTrace))
    }
}
