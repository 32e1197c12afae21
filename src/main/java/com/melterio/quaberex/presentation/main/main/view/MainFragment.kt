/*
 * Builds and drives the app's home screen: it inflates one binding, fills its banner carousel,
 * menu grid, horizontal lists and booking card from the view model, and turns taps into screen
 * launches and analytics events. onCreateView inflates the binding, then observeViewModel
 * subscribes each view-model stream on the io scheduler and renders it on the main thread, and
 * setupViews attaches adapters and throttled click streams. All of those subscriptions go into
 * viewDisposables and are cleared in onDestroyView. The booking card has its own disposable set,
 * which bindTodayBook rebuilds on every booking emission. Lifecycle events and hidden state are
 * kept in two fields so that banner and event logging only run while the home screen is actually
 * showing.
 */
package com.melterio.quaberex.presentation.main.main.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentMainBinding
import app.binding.ShopDetailDebugTimeSelectBinding
import app.binding.ShopDetailTrafficPopupBinding
import app.adapter.MainMenuAdapter
import app.ui.list.BannerAdapter
import app.ui.list.ContentsAdapter
import app.ui.list.ContentsListAdapter
import app.ui.list.InstructorAdapter
import app.ui.list.LessonAdapter
import app.ui.list.ShopAdapter
import app.ui.list.ShopListAdapter
import app.ui.profile.InstructorVideoAdapter
import app.quaberex.util.AmpLogger
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras as Constants
import app.quaberex.util.MainTab
import app.quaberex.util.plusAssign
import app.quaberex.util.UrlResolver
import app.quaberex.util.scrollToView
import app.quaberex.util.setPreferenceString
import app.quaberex.util.toVisibleObservable
import com.kakao.sdk.navi.NaviClient
import com.kakao.sdk.navi.model.CoordType
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.ContentsPost
import com.melterio.quaberex.data.entity.InstructorVideo
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.MainMenuV2
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.data.entity.SubscribeStatus
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.opensooq.pluto.base.PlutoAdapter
import com.opensooq.pluto.listeners.OnSlideChangeListener
import com.opensooq.pluto.listeners.OnItemClickListener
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
import com.melterio.quaberex.presentation.mapDetail.view.MapDetailActivity
import com.melterio.quaberex.presentation.passDetail.view.PassDetailActivity
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import com.melterio.quaberex.presentation.subscribePass.view.SubscribePassActivity
import com.melterio.quaberex.presentation.uploadScoreList.view.UploadScoreListActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.browse
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import java.util.Date
import java.util.concurrent.TimeUnit
import qiu.niorgai.StatusBarCompat

/**
 * Implements LifecycleEventObserver on itself, so onStateChanged records each lifecycle event of
 * its own lifecycle into lifecycleEvent; the event-title stream and the slide listener read that
 * field.
 */
class MainFragment @Keep constructor() : Fragment(), LifecycleEventObserver {

    companion object {
        /**
         * Takes no arguments, so the fragment is created with no arguments bundle and loads
         * everything through the view model.
         */
        @JvmStatic
        fun newInstance() = MainFragment()
    }

    /**
     * Resolved lazily through Koin's viewModel delegate, so the same instance survives view
     * recreation while the view-bound subscriptions are rebuilt.
     */
    val viewModel: MainViewModel by viewModel()

    private lateinit var binding: FragmentMainBinding
    /**
     * Holds the last lifecycle event seen by onStateChanged, or null before the first one. The
     * filters compare it only against ON_RESUME and ON_START.
     */
    private var lifecycleEvent: Lifecycle.Event? = null
    /**
     * Starts true and is set to the inverse of the hidden flag in onHiddenChanged. It gates
     * event-title updates, slide-view logging and the resume analytics event.
     */
    private var isVisibleToUser = true

    /**
     * Click subscription for the single-content image. It is replaced each time the first content
     * list has exactly one item, and it is disposed in onDestroyView.
     */
    private var main1OneContentClickDisposable: Disposable? = null

    /**
     * Click subscriptions for the booking card. They are cleared at the start of each
     * bindTodayBook call and in onDestroyView, so only the latest booking's handlers stay
     * attached.
     */
    private val todayBookClickDisposable = CompositeDisposable()

    /**
     * Subscriptions made while the fragment has its view (observeViewModel, setupViews), cleared
     * in onDestroyView. The view model outlives the view, so they are not kept in its own
     * disposables.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * The first callback is the "book again" action and opens ShopDetailActivity with openBook =
     * true. The second is a plain item tap.
     */
    private val talriZoAdapter = ShopAdapter({ shopId: String ->
        activity?.let {
            ShopDetailActivity.startActivity(
                it, shopId, "메인 - 최근 관심 매장 - 다시 예약",
                openBook = true
            )
        }
    }, { shop: Shop ->
        if (shop.category?.startsWith("DR-") == true) {
            activity?.let {
                DrivingRangeDetailActivity.startActivity(it, shop.shop_id, "home_recent_view")
            }
        } else {
            activity?.let {
                ShopDetailActivity.startActivity(it, shop.shop_id, "메인 - 최근 관심 매장")
            }
        }
    })

    /**
     * The leading true is passed through to InstructorVideoAdapter unchanged. The first callback
     * opens the video player for the tapped video, and the second opens the instructor profile
     * with empty strings for the two middle arguments.
     */
    private val instructorVideoAdapter = InstructorVideoAdapter(true, { video: InstructorVideo ->
        activity?.let {
            InstructorVideoActivity.startActivity(it, video, "main")
        }
    }, { instructorId: Int ->
        activity?.let {
            InstructorDetailActivity.startActivity(it, instructorId, "", "", "video_main")
        }
    })

    private val recommendedShopAdapter = ShopListAdapter("main_recommended_quaberex")

    /**
     * The ad flag of the tapped item only changes the source tag passed to the detail screen, so
     * sponsored and organic taps can be told apart downstream.
     */
    private val recommendedInstructorAdapter = InstructorAdapter { instructorId: Int, isAd: Boolean ->
        activity?.let {
            InstructorDetailActivity.startActivity(
                it, instructorId, "", "",
                if (isAd) "main_recommend_ad" else "main_recommend"
            )
        }
    }

    private val drivingRangeAdapter = LessonAdapter { lessonDrivingRange: LessonDrivingRange ->
        activity?.let {
            // A null shop_id is passed on as an empty string rather than skipping the launch.
            DrivingRangeDetailActivity.startActivity(it, lessonDrivingRange.shop_id ?: "", "main")
        }
    }

    /**
     * A var initialised with an empty list. The top-banner subscription refills this same adapter
     * in place on each emission instead of replacing it.
     */
    private var bannerAdapter = BannerAdapter(arrayListOf(), object : OnItemClickListener<Banner> {
        override fun onItemClicked(item: Banner?, position: Int) {
            // Links that contain the fixed host fragment are opened by any app that handles
            // ACTION_VIEW, in a new task. Every other link, and a null item, goes to
            // BannerWebViewActivity with empty-string fallbacks for name and link.
            if (item?.link?.contains("forms.gle") == true) {
                view?.context?.let { context ->
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.link))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            } else {
                activity?.let {
                    BannerWebViewActivity.startActivity(it, item?.name ?: "", item?.link ?: "")
                }
            }
            // Click reporting runs after navigation in both branches: a view-model call, a
            // view-model event log with id 0 when the id is missing, and an analytics event tagged
            // "main-top".
            viewModel.bannerClicked(item?.id.toString())
            viewModel.logBannerClickEvent("banner_click", "main-top", item?.name ?: "", item?.id ?: 0)
            activity?.let {
                AnalyticsTracker.logEvent(
                    it,
                    "banner_click",
                    "name" to item?.name.toString(),
                    "type" to "main-top"
                )
            }
        }
    })

    /**
     * The same content detail screen is used by both content sections. Only the source tag
     * differs: "main1_multi" here, "main2" below, and "main1_single" for the single-item image.
     */
    private val contentMain1Adapter = ContentsAdapter { post: ContentsPost ->
        activity?.let {
            ContentWebViewActivity.startActivity(it, post.idx.toString(), "main1_multi")
        }
    }

    private val contentMain2Adapter = ContentsListAdapter { post: ContentsPost ->
        activity?.let {
            ContentWebViewActivity.startActivity(it, post.idx.toString(), "main2")
        }
    }

    /**
     * A menu item with no landing scheme still logs its analytics event. A missing event name is
     * logged as an empty string, always with version 2.
     */
    private val bottomMenuAdapter = MainMenuAdapter { menu: MainMenuV2 ->
        menu.landingScheme?.let { handleSchemeUrl(it) }
        activity?.let {
            AnalyticsTracker.logEvent(it, menu.eventName ?: "", "version" to 2)
        }
    }

    /**
     * Used by the pull-to-refresh handler. It only asks the view model to reload, and results come
     * back through the streams subscribed in observeViewModel.
     */
    internal fun loadData() {
        viewModel.loadData()
    }

    /**
     * Runs from onCreateView each time a view is created, so each run adds a fresh set of
     * subscriptions to viewDisposables, which onDestroyView clears.
     */
    private fun observeViewModel() {
        // Builds the subtitle from the minimum price, so an emitted value of 9 renders as "월 9만원대로
        // …". The text lives inside the pass container, which the recommended-driving-range stream
        // hides when its list is empty.
        viewDisposables += ClickThrottle.toObservable(this, viewModel.drivingRangeMinPriceLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.bottomLayout.quaberexPassContainer.quaberexPassSubTextView.text =
                    "월 ${it}만원대로 회사 앞에서도, 집 앞에서도 연습하기"
            }, {
                it.printStackTrace()
            })

        viewDisposables += ClickThrottle.toObservable(this, viewModel.quaberexPassSubscribeInfoDataLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A non-zero credit is shown as its number, and a credit of exactly 0 shows the
                // fixed pass label instead.
                if (it.credit != 0) {
                    it.credit ?: 0
                    binding.creditTextView.text = "${it.credit}"
                } else {
                    binding.creditTextView.text = "패스"
                }
            }, {
                it.printStackTrace()
            })

        // The list is copied with toList on the io scheduler before it reaches submitList, so the
        // adapter receives its own list instance on every emission.
        val instructorVideoListObservable =
            ClickThrottle.toObservable(this, viewModel.instructorVideoListLiveData)
                .subscribeOn(Schedulers.io())
                .map { it.toList() }
                .observeOn(AndroidSchedulers.mainThread())
        viewDisposables += instructorVideoListObservable
            .subscribe({
                instructorVideoAdapter.submitList(it)
                // Visibility is passed as raw ints: 0 is View.VISIBLE and 8 is View.GONE. The same
                // convention is used throughout this file.
                if (it.size > 0) {
                    binding.bottomLayout.instructorVideoListMainLayout.instructorVideoListContainer.setVisibility(
                        0
                    )
                } else {
                    binding.bottomLayout.instructorVideoListMainLayout.instructorVideoListContainer.setVisibility(
                        8
                    )
                }
                // The scroll is requested after each list emission for as long as the view model
                // reports it is needed. The scroll itself is posted 500 ms later by
                // scrollToInstructorVideoList.
                if (viewModel.needScrollToInstructorVideoList())
                    scrollToInstructorVideoList()
            }, {
                it.printStackTrace()
            })

        // Title updates reach the view only while the fragment is visible and its last lifecycle
        // event is ON_START or ON_RESUME. throttleLast then keeps only the newest title in each
        // 1000 ms window, so three updates within one second produce a single redraw.
        viewDisposables += ClickThrottle.toObservable(this, viewModel.currentMainTopEventLiveData)
            .subscribeOn(Schedulers.io())
            .filter { isVisibleToUser && (lifecycleEvent == Lifecycle.Event.ON_RESUME || lifecycleEvent == Lifecycle.Event.ON_START) }
            .throttleLast(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                setEventTitle(it.title ?: "", it.bold_text)
            }, {
                it.printStackTrace()
            })

        // Only the first event emitted after the view is created decides whether the event
        // container is shown. Later emissions update the title through the throttled stream above
        // and never change this visibility.
        viewDisposables += ClickThrottle.toObservable(this, viewModel.currentMainTopEventLiveData)
            .subscribeOn(Schedulers.io())
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.title.isNullOrEmpty()) {
                    binding.topLayout.mainHoleInOneContainer.setVisibility(8)
                } else {
                    binding.topLayout.mainHoleInOneContainer.setVisibility(0)
                    setEventTitle(it.title, it.bold_text)
                }
            }, {
                it.printStackTrace()
            })

        val bottomMenuListObservable = ClickThrottle.toObservable(this, viewModel.mainBottomMenuLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())
        viewDisposables += bottomMenuListObservable
            .subscribe({
                bottomMenuAdapter.submitList(it)
            }, {
                it.printStackTrace()
            })

        // The adapter is cleared and refilled item by item at matching indices, then redrawn once.
        // The slide listener indexes back into the same LiveData list by position.
        viewDisposables += ClickThrottle.toObservable(this, viewModel.topBannerLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                bannerAdapter.clear()
                for ((index, item) in it.withIndex()) {
                    bannerAdapter.add(index, item)
                }
                bannerAdapter.notifyDataSetChanged()
            }, {
                it.printStackTrace()
            })

        val talriZoListObservable = ClickThrottle.toObservable(this, viewModel.talriZoLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())
        viewDisposables += talriZoListObservable
            .subscribe({
                talriZoAdapter.submitList(it)
                // Visibility is read from the LiveData's current value rather than the emitted
                // copy. A null or empty value hides the section.
                binding.bottomLayout.recentLayout.recentContainer.setVisibility(
                    if (viewModel.talriZoLiveData.value?.isNotEmpty() == true) 0 else 8
                )
                // The scroll back to the first item runs 200 ms after submitList, so the row
                // starts at its head after each refresh.
                binding.bottomLayout.recentLayout.recentRecyclerView.postDelayed({
                    binding.bottomLayout.recentLayout.recentRecyclerView.scrollToPosition(0)
                }, 200)
            }, {
                it.printStackTrace()
            })

        viewDisposables += ClickThrottle.toObservable(this, viewModel.recommendedDrivingRangeListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An empty list hides the whole pass container, including the title and price
                // subtitle, and leaves the adapter's previous list in place.
                if (it.isEmpty()) {
                    binding.bottomLayout.quaberexPassContainer.root.setVisibility(8)
                } else {
                    drivingRangeAdapter.submitList(it)
                    binding.bottomLayout.quaberexPassContainer.root.setVisibility(0)
                }
            }, {
                it.printStackTrace()
            })

        viewDisposables += ClickThrottle.toObservable(this, viewModel.todayBookLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only a booking with a non-null, non-empty book_id fills the card. It also shows
                // the dot beside the booking-list entry. Otherwise the card and the dot are both
                // hidden.
                if (it.book_id != null && it.book_id!!.isNotEmpty()) {
                    // A "DL" booking shows only the converted start time. Any other type appends
                    // party size and holes: with person 4 and hole "18" the text is "<time>, 4명,
                    // 18홀". A null person leaves a single space after the comma, and an empty hole
                    // adds nothing.
                    if (it.book_type == "DL") {
                        binding.bottomLayout.todayRoundingLayout.bookDateTextView.setText(
                            AppUtils.convertDateToBookTime(
                                it.start_datetime
                            ).toString()
                        )
                        binding.bottomLayout.todayRoundingLayout.todayRoundingTitleTextView.setText(
                            "오늘의 예약"
                        )
                    } else {
                        binding.bottomLayout.todayRoundingLayout.bookDateTextView.setText(
                            "${AppUtils.convertDateToBookTime(it.start_datetime)}" + ", ${if (it.person == null) " " else "${it.person}명, "}${if (it.hole.isNullOrEmpty()) "" else "${it.hole}홀"}"
                        )
                        binding.bottomLayout.todayRoundingLayout.todayRoundingTitleTextView.setText(
                            "오늘의 라운드"
                        )
                    }
                    binding.bottomLayout.todayRoundingLayout.shopNameTextView.setText(it.shop_name)
                    binding.bookListDotView.setVisibility(0)
                    binding.bottomLayout.todayRoundingLayout.todayRoundingContainer.setVisibility(0)
                    // Binding runs after the shared text fields are set. It decides between the
                    // upcoming and past layouts and re-attaches all card click handlers.
                    bindTodayBook(it)
                } else {
                    binding.bookListDotView.setVisibility(8)
                    binding.bottomLayout.todayRoundingLayout.todayRoundingContainer.setVisibility(8)
                }
            }, {
                it.printStackTrace()
            })

        // Runs once per view creation, on the first booking with a non-null book_id. It records a
        // fixed trigger label in preferences and logs the in-app rating event. If the host
        // activity is gone at that moment, both steps are skipped.
        viewDisposables += ClickThrottle.toObservable(this, viewModel.todayBookLiveData)
            .subscribeOn(Schedulers.io())
            .filter { it.book_id != null }
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                activity?.let {
                    setPreferenceString(
                        it,
                        Constants.PREF_IN_APP_RATING_TRIGGERED_LOCATION,
                        "예약 완료 후 앱 킴 시점"
                    )
                    AnalyticsTracker.logEvent(it, "in_app_rating_event")
                }
            }, {
                it.printStackTrace()
            })

        val recommendedShopListObservable =
            ClickThrottle.toObservable(this, viewModel.recommendedShopListByQuaberexLiveData)
                .subscribeOn(Schedulers.io())
                .map { it.toList() }
                .observeOn(AndroidSchedulers.mainThread())
        viewDisposables += recommendedShopListObservable
            .subscribe({
                // As with the driving ranges, an empty result hides the container and keeps the
                // adapter's previous list. A non-empty one is submitted, shown, and
                // smooth-scrolled to the first item after 200 ms.
                if (it.isNullOrEmpty()) {
                    binding.bottomLayout.recommendedShopListByQuaberexLayout.recommendedShopListByQuaberexContainer.setVisibility(
                        8
                    )
                } else {
                    recommendedShopAdapter.submitList(it)
                    binding.bottomLayout.recommendedShopListByQuaberexLayout.recommendedShopListByQuaberexRecyclerView.postDelayed(
                        {
                            binding.bottomLayout.recommendedShopListByQuaberexLayout.recommendedShopListByQuaberexRecyclerView.smoothScrollToPosition(
                                0
                            )
                        }, 200
                    )
                    binding.bottomLayout.recommendedShopListByQuaberexLayout.recommendedShopListByQuaberexContainer.setVisibility(
                        0
                    )
                }
            }, {
                it.printStackTrace()
            })

        val recommendedInstructorListObservable =
            ClickThrottle.toObservable(this, viewModel.recommendedInstructorListByQuaberexLiveData)
                .subscribeOn(Schedulers.io())
                .map { it.toList() }
                .observeOn(AndroidSchedulers.mainThread())
        viewDisposables += recommendedInstructorListObservable
            .subscribe({
                if (it.isNullOrEmpty()) {
                    binding.bottomLayout.recommendedInstructorListByQuaberexLayout.recommendedInstructorListByQuaberexContainer.setVisibility(
                        8
                    )
                } else {
                    recommendedInstructorAdapter.submitList(it)
                    binding.bottomLayout.recommendedInstructorListByQuaberexLayout.recommendedInstructorListByQuaberexRecyclerView.postDelayed(
                        {
                            binding.bottomLayout.recommendedInstructorListByQuaberexLayout.recommendedInstructorListByQuaberexRecyclerView.smoothScrollToPosition(
                                0
                            )
                        }, 200
                    )
                    binding.bottomLayout.recommendedInstructorListByQuaberexLayout.recommendedInstructorListByQuaberexContainer.setVisibility(
                        0
                    )
                }
            }, {
                it.printStackTrace()
            })

        val openJoinObservable = ClickThrottle.toObservable(this, viewModel.openJoinLiveData)
            .subscribeOn(Schedulers.io())
        // The stream passes through toVisibleObservable before its main-thread subscription. The
        // success handler is empty, so only errors are acted on.
        viewDisposables += openJoinObservable.toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
                it.printStackTrace()
            })

        viewDisposables += ClickThrottle.toObservable(this, viewModel.main1ContentTitleListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.bottomLayout.contentMain1Layout.main1ContentTitleTextView.text = it
            }, {
                it.printStackTrace()
            })

        viewDisposables += ClickThrottle.toObservable(this, viewModel.main2ContentTitleListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.bottomLayout.contentMain2Layout.main2ContentTitleTextView.text = it
            }, {
                it.printStackTrace()
            })

        val main1ContentListObservable = ClickThrottle.toObservable(this, viewModel.main1ContentListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())
        viewDisposables += main1ContentListObservable
            .subscribe({
                // One item shows a large image that opens that post, and the horizontal list is
                // hidden. Two or more items go to the list adapter and the image is hidden. An
                // empty list hides the whole first content section.
                if (it.isNotEmpty()) {
                    if (it.size == 1) {
                        it.getOrNull(0)?.let { it1 ->
                            activity?.let { activity ->
                                Glide.with(activity).load(it1.thumbnail)
                                    .apply(RequestOptions.centerCropTransform())
                                    .into(binding.bottomLayout.contentMain1Layout.main1OneContentImageView)
                                // Clipping to the outline lets the image follow the rounded shape
                                // of its background, if the layout gives it one.
                                binding.bottomLayout.contentMain1Layout.main1OneContentImageView.setClipToOutline(
                                    true
                                )
                                // Each single-item emission replaces the previous click handler on
                                // the same view.
                                main1OneContentClickDisposable?.dispose()
                                // This subscription is held in its own field, not in
                                // viewDisposables, so that it can be replaced on the next
                                // single-item emission.
                                main1OneContentClickDisposable = ClickThrottle.throttleClick(binding.bottomLayout.contentMain1Layout.main1OneContentImageView)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ _ ->
                                        ContentWebViewActivity.startActivity(
                                            activity,
                                            it1.idx.toString(),
                                            "main1_single"
                                        )
                                    }, Throwable::printStackTrace)
                            }
                        }
                        binding.bottomLayout.contentMain1Layout.main1OneContentContainer.setVisibility(
                            0
                        )
                        binding.bottomLayout.contentMain1Layout.main1ListRecyclerView.setVisibility(
                            8
                        )
                    } else {
                        contentMain1Adapter.submitList(it)
                        binding.bottomLayout.contentMain1Layout.main1OneContentContainer.setVisibility(
                            8
                        )
                        binding.bottomLayout.contentMain1Layout.main1ListRecyclerView.setVisibility(
                            0
                        )
                    }
                    binding.bottomLayout.contentMain1Layout.main1ContentContainer.setVisibility(0)
                } else {
                    binding.bottomLayout.contentMain1Layout.main1ContentContainer.setVisibility(8)
                }
            }, {
                it.printStackTrace()
            })

        val main2ContentListObservable = ClickThrottle.toObservable(this, viewModel.main2ContentListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())
        viewDisposables += main2ContentListObservable
            .subscribe({
                // An empty second content list hides its section and leaves the adapter's previous
                // items in place.
                if (it.isNotEmpty()) {
                    contentMain2Adapter.submitList(it)
                    binding.bottomLayout.contentMain2Layout.main2ContentContainer.setVisibility(0)
                } else {
                    binding.bottomLayout.contentMain2Layout.main2ContentContainer.setVisibility(8)
                }
            }, {
                it.printStackTrace()
            })
    }

    private fun setupViews() {
        // Debug controls are hidden and the normal logo is shown on every view creation. The click
        // handlers bound to these hidden views below stay subscribed.
        binding.debugLogoImageView.setVisibility(8)
        binding.debugUrlTextView.setVisibility(8)
        binding.logoImageView.setVisibility(0)
        binding.debugTimeSelectImageView.setVisibility(8)

        activity?.let {
            // Each title has one colored substring. AppUtils.setSpanText receives the full text,
            // the part to highlight and a color span built from the activity.
            binding.bottomLayout.recommendedShopListByQuaberexLayout.recommendedShopListByQuaberexTitleTextView.setText(
                AppUtils.setSpanText(
                    "어디갈지 고민될땐, 버디클럽 추천", "버디클럽 추천",
                    AppUtils.getColorSpan(it, R.color.color3fc3b0)
                )
            )
            binding.bottomLayout.quaberexPassContainer.quaberexPassTitleTextView.text =
                AppUtils.setSpanText(
                    "연습 패스로 모든 연습장을 자유롭게!", "모든 연습장",
                    AppUtils.getColorSpan(it, R.color.color3fc3b0)
                )
        }
        /**
         * 메인 상단 배너
         * */
        binding.topLayout.topBannerView.create(bannerAdapter, lifecycle = lifecycle)
        // Sets the carousel's duration property to 3000. onResume restarts the auto-cycle with the
        // same 3000 value, and onStop stops it.
        binding.topLayout.topBannerView.duration = 3000
        binding.topLayout.topBannerView.setOnSlideChangeListener(
            object : OnSlideChangeListener {
                override fun onSlideChange(adapter: PlutoAdapter<*, *>, position: Int) {
                    // A slide view is logged only when the host is a ContainerActivity on the home
                    // tab, the fragment is visible and its last lifecycle event is ON_RESUME or
                    // ON_START. Any other host makes the condition false.
                    if ((activity as? ContainerActivity)?.currentViewType == MainTab.VIEW_TYPE_HOME
                        && isVisibleToUser && (lifecycleEvent == Lifecycle.Event.ON_RESUME || lifecycleEvent == Lifecycle.Event.ON_START)
                    ) {
                        // The banner is looked up by slide position in the view model's current
                        // list. A missing list logs an empty name and id 0.
                        viewModel.logBannerViewEvent(
                            "banner_view",
                            "main",
                            viewModel.topBannerLiveData.value?.get(position)?.name ?: "",
                            viewModel.topBannerLiveData.value?.get(position)?.id ?: 0
                        )
                        activity?.let {
                            AmpLogger.logAmp(
                                it,
                                "banner_view",
                                "main",
                                viewModel.topBannerLiveData.value?.get(position)?.name ?: ""
                            )
                        }
                    }
                }
            })

        binding.bottomLayout.recentLayout.recentRecyclerView.adapter = talriZoAdapter
        binding.bottomLayout.recentLayout.recentRecyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        binding.bottomLayout.recommendedInstructorListByQuaberexLayout.recommendedInstructorListByQuaberexRecyclerView.adapter =
            recommendedInstructorAdapter
        binding.bottomLayout.recommendedInstructorListByQuaberexLayout.recommendedInstructorListByQuaberexRecyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        binding.bottomLayout.recommendedShopListByQuaberexLayout.recommendedShopListByQuaberexRecyclerView.adapter =
            recommendedShopAdapter
        binding.bottomLayout.recommendedShopListByQuaberexLayout.recommendedShopListByQuaberexRecyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        // Two statements share this line: the horizontal layout manager is set first, then the
        // adapter.
        binding.bottomLayout.quaberexPassContainer.drivingRangeRecyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false); binding.bottomLayout.quaberexPassContainer.drivingRangeRecyclerView.adapter =
            drivingRangeAdapter

        binding.topLayout.mainBottomMenuRecyclerView.adapter = bottomMenuAdapter
        // The menu grid has 4 columns, so eight items fill two rows.
        binding.topLayout.mainBottomMenuRecyclerView.layoutManager =
            GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)

        // Item animations are turned off for the video list, so submitList updates swap rows
        // without animating them.
        binding.bottomLayout.instructorVideoListMainLayout.instructorVideoListRecyclerView.itemAnimator =
            null
        binding.bottomLayout.instructorVideoListMainLayout.instructorVideoListRecyclerView.adapter =
            instructorVideoAdapter
        binding.bottomLayout.instructorVideoListMainLayout.instructorVideoListRecyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        binding.bottomLayout.contentMain1Layout.main1ListRecyclerView.adapter = contentMain1Adapter
        binding.bottomLayout.contentMain1Layout.main1ListRecyclerView.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        binding.bottomLayout.contentMain2Layout.main2ContentRecyclerView.adapter =
            contentMain2Adapter
        binding.bottomLayout.contentMain2Layout.main2ContentRecyclerView.layoutManager =
            LinearLayoutManager(activity)

        /**
         * 검색하기 클릭
         * */
        viewDisposables += ClickThrottle.throttleClick(binding.searchContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { this.openMapSearch(it) },
                { it.printStackTrace() })

        // 새로고침
        viewDisposables += binding.swipeRefreshLayout.refreshes()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { this.reloadOnRefresh(it) },
                { it.printStackTrace() }
            )

        /**
         * debug 모드시 로고 클릭
         * */
        viewDisposables += ClickThrottle.throttleClick(binding.debugLogoImageView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { this.openScoreUpload(it) },
                {
                    it.printStackTrace()
                }
            )

        viewDisposables += ClickThrottle.throttleClick(binding.debugTimeSelectImageView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { this.toggleDebugTime(it) },
                { it.printStackTrace() })

        viewDisposables += ClickThrottle.throttleClick(binding.bookListContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                this.openReservationList(it)
            }, {
                it.printStackTrace()
            })

        viewDisposables += ClickThrottle.throttleClick(binding.quaberexPassContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                this.openPassDetail(it)
            }, {
                it.printStackTrace()
            })

        viewDisposables += ClickThrottle.throttleClick(binding.bottomLayout.contentMain2Layout.contentListButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                this.openContentList(it)
            }, {
                it.printStackTrace()
            })

        viewDisposables += ClickThrottle.throttleClick(binding.topLayout.mainHoleInOneContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                this.openMainTopEvent(it)
            }, {
                it.printStackTrace()
            })

        binding.bookListTextView.setSelected(true)
    }

    /**
     * Only links that UrlResolver recognises are resolved, and only while the fragment is
     * attached. Any other link is ignored without feedback.
     */
    private fun handleSchemeUrl(link: String) {
        if (UrlResolver.isQuaberexSchemeUrl(link))
            activity?.let {
                UrlResolver.resolveQuaberexSchemeUrl(it, link)
            }
    }

    /**
     * The scroll runs 500 ms after the instructor-video list emission.
     */
    private fun scrollToInstructorVideoList() {
        binding.nestedScrollView.postDelayed({
            scrollToInstructorVideos()
        }, 500)
    }

    private fun scrollToInstructorVideos() {
        binding.nestedScrollView.scrollToView(binding.bottomLayout.instructorVideoListMainLayout.instructorVideoListContainer)
    }

    /**
     * With no bold text the title is set as plain text. Otherwise the bold substring is emphasised
     * with a bold font span. Nothing happens while the fragment has no activity.
     */
    private fun setEventTitle(title: String?, boldText: String?) {
        activity?.let {
            if (boldText.isNullOrEmpty()) {
                binding.topLayout.eventTitleTextView.text = title
            } else {
                binding.topLayout.eventTitleTextView.text = AppUtils.setSpanText(
                    title.toString(), boldText.toString(),
                    bold = AppUtils.getPretendardBoldSpan(it)
                )
            }
        }
    }

    /**
     * Builds a bottom sheet with a checkbox and a time picker that mirror two view-model values in
     * both directions. The subscriptions live in a local CompositeDisposable that is cleared on
     * dismiss, so they do not outlive the dialog.
     */
    private fun showDebugTimeDialog() {
        val bottomSheetDialog = BottomSheetDialog(activity as Context)

        // This local binding shadows the fragment's binding field for the rest of the method, so
        // every binding reference below points to the dialog's views.
        val binding = ShopDetailDebugTimeSelectBinding
            .inflate(LayoutInflater.from(context))

        val disposable = CompositeDisposable()

        disposable.add(
            ClickThrottle.toObservable(this, viewModel.debugTimeUseSettingUseCurrentTimeLiveData)
                .subscribeOn(Schedulers.io())
                .filter { it != binding.currentTimeCheckBox.isChecked }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding.currentTimeCheckBox.isChecked = it
                }, {
                    it.printStackTrace()
                })
        )

        // TimeStringParser turns each emitted time into a pair whose first and second are used as
        // hour and minute. A pair equal to the picker's current time is dropped, for the same echo
        // reason as the checkbox.
        disposable.add(
            ClickThrottle.toObservable(this, viewModel.debugTimeLiveData)
                .subscribeOn(Schedulers.io())
                .map(TimeStringParser)
                .filter {
                    it.first != binding.timePicker.hour || it.second != binding.timePicker.minute
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding.timePicker.hour = it.first
                    binding.timePicker.minute = it.second
                }, {
                    it.printStackTrace()
                })
        )

        binding.currentTimeCheckBox.setOnCheckedChangeListener { _, b ->
            this@MainFragment.viewModel.setDebugTimeSettingUseCurrentTime(
                b
            )
        }
        binding.timePicker.setOnTimeChangedListener { _, h, m ->
            this@MainFragment.viewModel.setDebugTime(h, m)
        }

        // Dismissal clears the local subscriptions. The listeners on the checkbox and picker stay
        // attached to views that are discarded with the dialog.
        bottomSheetDialog.setOnDismissListener {
            disposable.clear()
        }

        bottomSheetDialog.window
            ?.setBackgroundDrawableResource(R.color.transparent)

        bottomSheetDialog.setContentView(binding.root)

        bottomSheetDialog.show()
    }

    private fun showNaviDialog(todayBook: TodayBook) {
        activity?.let {
            AnalyticsTracker.logEvent(it, "navigation_popup_view", "source" to "today_round")
        }

        val bottomSheetDialog = BottomSheetDialog(activity as Context)

        val binding = ShopDetailTrafficPopupBinding
            .inflate(LayoutInflater.from(context))

        binding.tmapNaviContainer.setOnClickListener {
            activity?.let {
                // The browse call with the new-task flag returns false when no activity can handle
                // the URI, which is what triggers the store fallback. The URI passes longitude as
                // x and latitude as y, with the shop name URI-encoded.
                if (!it.browse(
                        "tmap://route?goalx=${todayBook.shop_longitude}&goaly=${todayBook.shop_latitude}&goalname=${Uri.encode(todayBook.shop_name)}",
                        true
                    )
                ) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.skt.tmap.ku")
                        )
                    )
                }
            }
            bottomSheetDialog.dismiss()
        }

        binding.naverNaviContainer.setOnClickListener {
            activity?.let {
                if (!it.browse(
                        "navermaps://?menu=location&pinType=place&lat=${todayBook.shop_latitude}&lng=${todayBook.shop_longitude}&title=${Uri.encode(todayBook.shop_name)}",
                        true
                    )
                ) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.nhn.android.nmap")
                        )
                    )
                }
            }
            bottomSheetDialog.dismiss()
        }

        // This option checks whether the package is installed before building the launch intent
        // with the Kakao NaviClient, using WGS84 coordinates. A null shop name becomes an empty
        // string.
        binding.kakaoNaviContainer.setOnClickListener {
            activity?.let {
                if (AppUtils.isInstalledPackage(it, "com.locnall.KimGiSa")) {
                    startActivity(
                        NaviClient
                            .instance
                            .navigateIntent(
                                Location(
                                    todayBook.shop_name ?: "",
                                    todayBook.shop_longitude.toString(),
                                    todayBook.shop_latitude.toString()
                                ),
                                option = NaviOption(coordType = CoordType.WGS84)
                            )
                    )
                } else {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.locnall.KimGiSa")))
                }
            }

            bottomSheetDialog.dismiss()
        }

        // The map option also checks the install first. The latitude and longitude are joined with
        // a comma in the URI.
        binding.kakaoMapContainer.setOnClickListener {
            var uri: Uri? = null
            activity?.let {
                if (AppUtils.isInstalledPackage(it, "net.daum.android.map")) {
                    uri =
                        Uri.parse("daummaps://look?p=${todayBook.shop_latitude},${todayBook.shop_longitude}")
                    startActivity(Intent(Intent.ACTION_VIEW, uri))

                } else {
                    uri = Uri.parse("market://details?id=net.daum.android.map")
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }

            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.window
            ?.setBackgroundDrawableResource(R.color.transparent)

        bottomSheetDialog.setContentView(binding.root)

        bottomSheetDialog.show()
    }

    /**
     * Two layouts share one card. A booking that starts in the future gets the payment prompt and
     * a static map. A past booking, or one with no start time, gets the review prompt. Every
     * previous handler is cleared first, and the handlers at the end are attached in both cases.
     */
    private fun bindTodayBook(todayBook: TodayBook) {
        todayBookClickDisposable.clear()
        // Date().before(start) holds only while the start time is still ahead of now. A null
        // start_datetime goes to the past-booking branch.
        if (todayBook.start_datetime != null && Date().before(
                AppUtils.convertTimeToDate(
                    todayBook.start_datetime
                )
            )
        ) {
            val payInfoList = todayBook.pay_info

            // The payment prompt needs a non-empty pay_info list, no merchant_uid, and is_paid not
            // equal to true. A null is_paid therefore still shows the prompt.
            if (todayBook.pay_info != null
                && payInfoList != null && payInfoList.size > 0 && todayBook.merchant_uid == null
                && todayBook.is_paid != true
            ) {
                binding.bottomLayout.todayRoundingLayout.postPaymentContainer.setVisibility(0)
                binding.bottomLayout.todayRoundingLayout.postPaymentNotiTextView.text =
                    "비대면 결제로 쉽고 간편한 라운드!"

                // Each call of bindTodayBook replaces the previous booking's handlers on these
                // views.
                todayBookClickDisposable.add(ClickThrottle.throttleClick(binding.bottomLayout.todayRoundingLayout.postPaymentButton)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        todayBook.book_id?.let { bookId ->
                            activity?.let {
                                BookDetailActivity.startActivity(it, bookId, "")
                                AnalyticsTracker.logEvent(
                                    it,
                                    "main_today_rounding",
                                    "id" to "${todayBook.shop_id}",
                                    "title" to "${todayBook.shop_name}",
                                    "type" to "detail_coupon"
                                )
                            }
                        }
                    }, {
                        it.printStackTrace()
                    }))
            } else
                binding.bottomLayout.todayRoundingLayout.postPaymentContainer.setVisibility(8)


            // The two request headers are read from string resources and attached lazily to the
            // image request for the static map.
            val headers = LazyHeaders.Builder()
                .addHeader("X-NCP-APIGW-API-KEY-ID", getString(R.string.naver_api_client_id))
                .addHeader("X-NCP-APIGW-API-KEY", getString(R.string.naver_api_secret))
                .build()

            // The URL places longitude before latitude in the marker position.
            // DiskCacheStrategy.ALL caches both the original and transformed image, so a repeat
            // visit for the same coordinates can be served from disk.
            Glide.with(this as Fragment).load(
                GlideUrl(
                    "https://naveropenapi.apigw.ntruss.com/map-static/v2/raster?w=400&h=200&markers=type:d|color:0x3FC3B0|size:mid|pos:${todayBook.shop_longitude}%20${todayBook.shop_latitude}&viewSizeRatio=2&scale=2",
                    headers
                )
            )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.centerCropTransform())
                .into(binding.bottomLayout.todayRoundingLayout.todayBookMapImageView)
            binding.bottomLayout.todayRoundingLayout.bookMapContainer.setVisibility(0)
            binding.bottomLayout.todayRoundingLayout.bookMapAddressTextView.text =
                todayBook.shop_addr1 ?: ""
        } else {
            binding.bottomLayout.todayRoundingLayout.postPaymentContainer.setVisibility(8)
            binding.bottomLayout.todayRoundingLayout.bookMapContainer.setVisibility(8)


            // The review prompt is hidden when a post already exists or when the booking type is
            // "DL".
            if (todayBook.post != null || todayBook.book_type == "DL")
                binding.bottomLayout.todayRoundingLayout.todayBookPostContainer.setVisibility(8)
            else {
                binding.bottomLayout.todayRoundingLayout.todayBookPostContainer.setVisibility(0)
                // The remaining review days are (start + writable days − now) divided by one day
                // in milliseconds, with integer division. With writable days 15 and a start three
                // and a half days ago, this gives 11.5 days left, truncated to "D-11". A missing
                // writable-days value defaults to 15, and a null start time leaves the text empty.
                binding.bottomLayout.todayRoundingLayout.reviewWrittableDdayTextView.text =
                    todayBook.start_datetime?.let {
                        "D-${(AppUtils.convertTimeToDate(it).time + ((viewModel.writableDDayLiveData.value
                            ?: 15).toLong() * 1000 * 60 * 60 * 24) - Date().time) / (1000 * 60 * 60 * 24)}"
                    } ?: ""
            }

            // The post-creation handler is attached in every past-booking case, even when the
            // review prompt container is hidden.
            todayBookClickDisposable.add(ClickThrottle.throttleClick(binding.bottomLayout.todayRoundingLayout.todayBookPostFakeView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    openPostCreate(todayBook, it)
                }, {
                    it.printStackTrace()
                }))
        }

        todayBookClickDisposable.add(ClickThrottle.throttleClick(binding.bottomLayout.todayRoundingLayout.bookMapCopyAddressTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                copyShopAddress(todayBook, it)
            }, {
                it.printStackTrace()
            }))

        todayBookClickDisposable.add(ClickThrottle.throttleClick(binding.bottomLayout.todayRoundingLayout.routeContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                openNaviDialogFor(todayBook, it)
            }, {
                it.printStackTrace()
            }))

        todayBookClickDisposable.add(ClickThrottle.throttleClick(binding.bottomLayout.todayRoundingLayout.roadViewContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                openRoadView(todayBook, it)
            }, {
                it.printStackTrace()
            }))

        todayBookClickDisposable.add(ClickThrottle.throttleClick(binding.bottomLayout.todayRoundingLayout.todayBookMapImageView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                openShopMap(todayBook, it)
            }, {
                it.printStackTrace()
            }))

        todayBookClickDisposable.add(ClickThrottle.throttleClick(binding.bottomLayout.todayRoundingLayout.todayBookFakeView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                openTodayBookDetail(todayBook, it)
            }, {
                it.printStackTrace()
            }))
    }

    /**
     * Null fields are converted with toString, so a missing shop or book id is passed as the text
     * "null". The trailing parameter is never read.
     */
    private fun openPostCreate(todayBook: TodayBook, it: Any?) {
        activity?.let { activity ->
            PostCreateActivity.startActivityForWrite(
                activity, todayBook.shop_id.toString(),
                todayBook.shop_name.toString(), "main_today_rounding",
                todayBook.book_id.toString()
            )
        }
    }

    private fun copyShopAddress(todayBook: TodayBook, it: Any?) {
        activity?.let {
            AnalyticsTracker.logEvent(it, "address_copy_click", "source" to "today_round")
            val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            // The copied text prefers the full address, then the short address, then an empty
            // string.
            val clip = ClipData.newPlainText(
                "주소 복사",
                todayBook.shop_addr1 ?: todayBook.shop_addr_short ?: ""
            )
            clipboard.setPrimaryClip(clip)
        }
    }

    private fun openNaviDialogFor(todayBook: TodayBook, it: Any?) {
        showNaviDialog(todayBook)
    }

    private fun openRoadView(todayBook: TodayBook, it: Any?) {
        activity?.let {
            AnalyticsTracker.logEvent(it, "road_view_click", "source" to "today_round")
            // The panorama page gets the shop's latitude and longitude as query parameters, a
            // title built from the shop name, and a user agent from AppUtils.
            // FLAG_ACTIVITY_NEW_TASK is added before the launch.
            val intent = it.intentFor<WebViewActivity>(
                "EDATA_WEB_URL" to "https://golfapp.example/panorama?lat=${todayBook.shop_latitude}&lng=${todayBook.shop_longitude}",
                "EDATA_TITLE" to "${todayBook.shop_name} - 거리뷰",
                "EDATA_USER_AGENT" to AppUtils.getWebViewUserAgent("roadview").toString()
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(intent)
        }
    }

    private fun openShopMap(todayBook: TodayBook, it: Any?) {
        activity?.let {
            // Missing coordinates fall back to 0.0 and a missing name or address to an empty
            // string. The map screen opens even without a location.
            MapDetailActivity.startActivity(
                it,
                todayBook.shop_name ?: "",
                todayBook.shop_latitude?.toDouble() ?: 0.0,
                todayBook.shop_longitude?.toDouble() ?: 0.0,
                todayBook.shop_addr1 ?: "",
                "today_round"
            )
        }
    }

    private fun openTodayBookDetail(todayBook: TodayBook, it: Any?) {
        activity?.let {
            // A booking with no book_id makes the tap do nothing, with no analytics event.
            if (todayBook.book_id != null) {
                AnalyticsTracker.logEvent(
                    it,
                    "main_today_rounding",
                    "id" to "${todayBook.shop_id}",
                    "title" to "${todayBook.shop_name}",
                    "type" to "detail"
                )
                BookDetailActivity.startActivity(
                    it, todayBook.book_id!!, "main_today_rounding"
                )
            }
        }
    }

    /**
     * Requires the host to be a ContainerActivity. The unchecked cast throws for any other host or
     * while the fragment is detached.
     */
    private fun openMapSearch(it: Any?) {
        (activity as ContainerActivity).onMapSearchClicked()
    }

    private fun reloadOnRefresh(it: Any?) {
        loadData()
        binding.swipeRefreshLayout.setRefreshing(false)
    }

    private fun openScoreUpload(it: Any?) {
        activity?.let {
            it.startActivity<UploadScoreListActivity>()
        }
    }

    private fun toggleDebugTime(it: Any?) {
        showDebugTimeDialog()
    }

    /**
     * With no stored Kakao id the login flow starts instead of the list. The analytics event is
     * logged in both cases.
     */
    private fun openReservationList(it: Any?) {
        activity?.let {
            if (AgmGlobal.getKakaoId(it).isNullOrEmpty())
                AppUtils.checkLoginAndStartLoginActivity(it)
            else BookListActivity.startActivity(it)

            AnalyticsTracker.logEvent(
                it,
                "profile_click_reservation_list",
                "action type" to "reservation list",
                "source" to "main"
            )
        }
    }

    /**
     * Nothing happens until the subscription info has loaded. SubscribeStatus.NONE opens the
     * subscription screen, and every other status opens the pass detail.
     */
    private fun openPassDetail(it: Any?) {
        activity?.let { activity ->
            viewModel.quaberexPassSubscribeInfoDataLiveData.value?.let {
                it.getSubscribeStatus().let { subscribeStatus ->
                    when (subscribeStatus) {
                        SubscribeStatus.NONE -> SubscribePassActivity.startActivity(
                            activity,
                            SubscribePassActivity.ViewType.VIEW_TYPE_PASS_MAIN,
                            "main"
                        )
                        else -> activity.startActivity<PassDetailActivity>()
                    }
                }
            }
        }
    }

    private fun openContentList(it: Any?) {
        activity?.let {
            ContentActivity.startActivity(it, 0, "main")
        }
    }

    /**
     * Logs the tap with the event title, or an empty string, and then routes the event link
     * through handleSchemeUrl. When no event is loaded, the tap is ignored.
     */
    private fun openMainTopEvent(it: Any?) {
        viewModel.currentMainTopEventLiveData.value?.let {
            activity?.let { activity ->
                AnalyticsTracker.logEvent(
                    activity, "main_event_banner_click",
                    "event_name" to (it.title ?: "")
                )
            }
            it.link?.let {
                handleSchemeUrl(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be assigned before observeViewModel and setupViews, since both
        // dereference it. Subscribing before setupViews means the data streams exist before the
        // adapters are attached.
        binding = FragmentMainBinding.inflate(inflater)
        // This runs on every view creation. LifecycleRegistry ignores an observer that is already
        // registered, so lifecycleEvent keeps being updated by one registration until onDestroy
        // removes it.
        lifecycle.addObserver(this)
        observeViewModel()
        setupViews()

        return binding.root
    }

    override fun onDestroyView() {
        // All three sets of view-bound subscriptions end here. Without this, they would keep
        // writing to the views of a destroyed binding after the fragment returns from the back
        // stack.
        viewDisposables.clear()
        main1OneContentClickDisposable?.dispose()
        todayBookClickDisposable.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        Log.d("main_fragment_debug", "ondestroy")
        lifecycle.removeObserver(this)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("main_fragment_debug", "onHiddenChanged : $hidden")
        // Hiding the fragment, for example when another tab is shown, stops event-title updates
        // and banner view logging. Showing it again also restores a translucent, light status bar.
        isVisibleToUser = !hidden

        if (!hidden) {
            activity?.let { it ->
                StatusBarCompat.translucentStatusBar(it, true)
                StatusBarCompat.changeToLightStatusBar(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        Log.d("main_fragment_debug", "onResume")
        // Auto-cycling restarts on every resume with a 3000 interval and stops in onStop, so the
        // carousel only advances while the fragment is started.
        binding.topLayout.topBannerView.startAutoCycle(3000, true)

        // The resume analytics event is skipped while the fragment is hidden, even though the
        // lifecycle still reaches resume.
        if (isVisibleToUser) {
            activity?.let {
                AnalyticsTracker.logEvent(it, "main_banner_view", "type" to "resume")
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only the latest event is kept. ON_RESUME and ON_START are the states the visibility
        // checks accept, and anything after ON_PAUSE blocks title updates and slide logging.
        lifecycleEvent = event
        Log.d("main_fragment_debug", "life cycle : $event")
    }

    override fun onStop() {
        super.onStop()

        binding.topLayout.topBannerView.stopAutoCycle()
    }
}
