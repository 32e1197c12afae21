/*
 * Shows one driving range's detail screen, loaded from the shop id in the launching intent, with a
 * photo banner, a map marker, and three tabs for booking, info and reviews. onCreate inflates the
 * binding, then setupViews attaches the map fragment, the adapters and every click stream and asks
 * the view model to load the shop, and then observeViewModel subscribes to the view model's
 * streams. Those streams drive the views: each new shop emission runs bindRange, which also
 * redraws the marker once onMapReady has stored the map. Click handlers either forward to the view
 * model or open other screens, the share and navigation bottom sheets, or external apps. Every Rx
 * subscription goes into one CompositeDisposable, which is cleared in onDestroy after the marker
 * is taken off the map.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.binding.DrivingRangeDetailBinding
import app.binding.ShopDetailShareBottomSheet
import app.binding.ShopDetailTrafficPopupBinding
import app.booking.drivingrange.BookDateAdapter
import app.booking.drivingrange.DrivingRangeAdapter
import app.booking.drivingrange.DrivingRangePriceAdapter
import app.booking.drivingrange.InstructorAdapter
import app.booking.drivingrange.LessonDrivingRangeAdapter
import app.booking.drivingrange.ReviewAdapter
import app.marker.ShopMarkerView
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.AppsFlyerTracker
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.toVisible
import app.quaberex.util.toVisibleObservable
import app.shop.ui.ParkingLotAdapter
import app.ui.list.OptionAdapter
import org.jetbrains.anko.browse
import org.jetbrains.anko.toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding3.view.scrollChangeEvents
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.link.rx
import com.kakao.sdk.navi.NaviClient
import com.kakao.sdk.navi.model.CoordType
import com.kakao.sdk.navi.model.NaviOption
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.LessonDrivingRangeType
import com.melterio.quaberex.data.entity.Option
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.SubscribeStatus
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.drivingRangeDetail.viewModel.DrivingRangeDetailViewModel
import com.melterio.quaberex.presentation.drivingRangeReviewList.view.DrivingRangeReviewListActivity
import com.melterio.quaberex.presentation.mapDetail.view.MapDetailActivity
import com.melterio.quaberex.presentation.media.view.MediaActivity
import com.melterio.quaberex.presentation.member.view.MemberActivity
import com.melterio.quaberex.presentation.post.view.PostActivity
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import com.melterio.quaberex.presentation.subscribePass.view.SubscribePassActivity
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.MapFragment
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.OverlayImage
import org.jetbrains.anko.internals.AnkoInternals
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel
import qiu.niorgai.StatusBarCompat
import app.quaberex.util.FacebookEventTracker

/**
 * Implements OnMapReadyCallback so the map fragment can hand back its NaverMap through onMapReady,
 * which bindRange also calls again to redraw the marker whenever new shop data arrives.
 */
class DrivingRangeDetailActivity : AppCompatActivity(), OnMapReadyCallback {

    /**
     * Koin resolves this lazily on first access. It is the only source of the shop, review,
     * booking, tab and subscription state that the subscriptions in observeViewModel turn into
     * views.
     */
    val viewModel: DrivingRangeDetailViewModel by viewModel()


    /**
     * Assigned in onCreate before setupViews and observeViewModel run. Any access before that
     * throws UninitializedPropertyAccessException. showShareDialog and showNaviDialog declare a
     * local binding of the same name that hides this one inside those methods.
     */
    private lateinit var binding: DrivingRangeDetailBinding

    /**
     * Stays null until the map fragment calls onMapReady. bindRange checks it to decide whether
     * the marker can be redrawn right away or has to wait for the map.
     */
    private var naverMap: NaverMap? = null
    /**
     * Holds the single marker currently on the map. bindRange detaches it before onMapReady
     * creates a new one, and onDestroy detaches it too, so markers don't pile up across shop
     * emissions.
     */
    private var marker: Marker? = null
    /**
     * Collects the subscriptions from observeViewModel, setupViews and shareKakaoLink. clear() in
     * onDestroy disposes them all while leaving the container reusable.
     */
    private val disposables = CompositeDisposable()

    // region launchers & helper

    private val calendarHelper = DrivingRangePriceAdapter()

    // endregion

    // Logs an analytics event when the user captures this screen.
    private val screenCaptureCallback by lazy {
        // Built on first access, and that access happens only inside the API-level checks in
        // onStart and onStop, so older devices never construct it. The same instance has to be
        // passed to both register and unregister so the unregister matches.
        Activity.ScreenCaptureCallback {
            AnalyticsTracker.logEvent(
                this@DrivingRangeDetailActivity,
                "page_capture","page" to "shop_dr_detail")

        }
    }

    // region adapter

    private val nearDrivingRangeAdapter = LessonDrivingRangeAdapter { dr ->
        Companion.startActivity(this@DrivingRangeDetailActivity, dr.shop_id ?: "", "dr_detail_recommend")
    }

    /**
     * The callbacks are positional: write a review for the current shop, open a post with
     * EDATA_POST_OPEN_MORE true, open a post by idx with it false, toggle a like by position, and
     * open a member profile. The lambdas read postCreateLauncher only when they are invoked, and
     * by then that property, declared further down, has been initialized.
     */
    private val reviewAdapter = ReviewAdapter(
        true,
        {
            // Nothing opens if the shop has not loaded yet. A null id, name or category is sent as
            // an empty string.
            viewModel.drivingRangeLiveData.value?.let { dr ->
                PostCreateActivity.startActivityForDrivingRangeWrite(
                    this,
                    postCreateLauncher,
                    dr.shop_id ?: "", dr.shop_name ?: "", "dr_detail", dr.category ?: ""
                )
            }
        },
        { review ->
            postCreateLauncher.launch(
                AnkoInternals.createIntent(
                    this,
                    PostActivity::class.java,
                    arrayOf(
                        IntentExtras.EDATA_POST_ID to review.idx,
                        IntentExtras.EDATA_SHOP_NAME to "",
                        IntentExtras.EDATA_POST_OPEN_MORE to true
                    )
                )
            )
        }, { idx ->
            postCreateLauncher.launch(
                AnkoInternals.createIntent(
                    this,
                    PostActivity::class.java,
                    arrayOf(
                        IntentExtras.EDATA_POST_ID to idx,
                        IntentExtras.EDATA_SHOP_NAME to "",
                        IntentExtras.EDATA_POST_OPEN_MORE to false
                    )
                )
            )
        }, { position ->
            viewModel.onLikeUnlikeButtonClicked(position)
        }, { mb_id ->
            MemberActivity.startActivity(this, mb_id)
            // Called right after the member screen starts, so that screen slides up over a
            // background that stays still.
            overridePendingTransition(R.anim.slide_up_200, R.anim.slide_stay)
        })

    /**
     * Time and booking-box taps go only to the view model. The list comes back through
     * drivingRangeVerticalItemLiveData and the highlighted time through selectedTimeLiveData, both
     * subscribed in observeViewModel.
     */
    private val bookingAdapter = DrivingRangeAdapter(
        { viewModel.onTimeSelected(it) },
        { viewModel.onBookingBoxSelected(it) }
    )

    /**
     * The adapter does not mark the tapped date itself. Selection makes a round trip through the
     * view model and returns via selectedBookDateLiveData to setSelectedBookDate.
     */
    private val dateAdapter = BookDateAdapter {
        viewModel.onBookDateSelected(it)
    }

    /**
     * This ParkingLotAdapter backs the parking photo row that bindRange fills. A tap at position
     * opens the media viewer over all parking images, starting at the tapped one. Nothing happens
     * before the shop has loaded.
     */
    private val imageClickHandler = ParkingLotAdapter { position ->
        viewModel.drivingRangeLiveData.value?.let { dr ->
            val parks = dr.park_images ?: emptyList()

            // Each parking image URL fills both string fields of RemotePostMediaItem. For example,
            // two URLs produce two IMAGE items, and position 1 opens the second one.
            val mediaItems = mutableListOf<RemotePostMediaItem>()
            parks.forEach {
                mediaItems.add(RemotePostMediaItem(Type.IMAGE, it, it))
            }

            // The list is copied into an ArrayList because that is the collection type passed to
            // MediaActivity here.
            MediaActivity.startActivity(
                this,
                ArrayList(mediaItems),
                position,
                true
            )
        }
    }

    // endregion

    // region handlers

    private val unlikeHandler: (Any?) -> Unit = {
        setResult(Activity.RESULT_OK)
        viewModel.onDrivingRangeLikeClicked()
    }

    /**
     * Opens the pass main view through subscribePassLauncher with source "dr_detail_banner", so a
     * RESULT_OK return refreshes the subscription state. openSubscribePass does the same with
     * source "dr_detail".
     */
    private val bookBannerClick: (Any?) -> Unit = {
        SubscribePassActivity.startActivity(
            subscribePassLauncher,
            this,
            SubscribePassActivity.ViewType.VIEW_TYPE_PASS_MAIN,
            "dr_detail_banner"
        )
    }

    /**
     * Bound to layoutBook, whose label the lesson-type and subscription combination in
     * observeViewModel decides. This handler only notifies the view model.
     */
    private val bookingClickHandler: (Any?) -> Unit = {
        viewModel.onBookButtonClicked()
    }

    /**
     * Shared by blackShareButton and layoutShare, so both open the same share sheet.
     */
    private val shareSchedulesHandler: (Any?) -> Unit = {
        showShareDialog()
    }

    private val toastHandler: (Any?) -> Unit = { }

    /**
     * Bound to mapButton. updateSchedulesHandler does the same for mapContainer, so both open the
     * full map for the current shop.
     */
    private val scheduleRefreshHandler: (Any?) -> Unit = {
        openMapDetail()
    }

    private val updateSchedulesHandler: (Any?) -> Unit = {
        openMapDetail()
    }

    /**
     * Bound to routeContainer in the traffic section. It opens the sheet that offers the
     * navigation apps.
     */
    private val naviClickHandler: (Any?) -> Unit = {
        showNaviDialog()
    }

    /**
     * Builds a panorama page URL from the shop's raw latitude and longitude strings. It opens that
     * page in WebViewActivity with a title built from the shop name and a "roadview" user agent,
     * adds FLAG_ACTIVITY_NEW_TASK, and logs the click only after launching.
     */
    private val openRoadViewHandler: (Any?) -> Unit = {
        val lat = viewModel.drivingRangeLiveData.value?.shop_latitude
        val lng = viewModel.drivingRangeLiveData.value?.shop_longitude
        val name = viewModel.drivingRangeLiveData.value?.shop_name
        val intent = AnkoInternals.createIntent(
            this,
            WebViewActivity::class.java,
            arrayOf(
                "EDATA_WEB_URL" to "https://golfapp.example/panorama?lat=$lat&lng=$lng",
                "EDATA_TITLE" to "$name - 거리뷰",
                "EDATA_USER_AGENT" to AppUtils.getWebViewUserAgent("roadview").toString()
            )
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)

        AnalyticsTracker.logEvent(
            this, "road_view_click",
            "source" to "driving_range_detail"
        )
    }

    /**
     * Copies shop_addr1 to the clipboard as plain text, copying an empty string when it is null,
     * and confirms with a toast either way.
     */
    private val copyShopAddressHandler: (Any?) -> Unit = {
        val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val addr = viewModel.drivingRangeLiveData.value?.shop_addr1 ?: ""
        val clipData = ClipData.newPlainText("주소복사", addr)
        clipboardManager.setPrimaryClip(clipData)
        toast("클립보드에 복사되었습니다.")
    }

    /**
     * Prefers shop_safe_tel and falls back to shop_tel. When both are null or the shop has not
     * loaded, the tap does nothing.
     */
    private val shopPhoneDialHandler: (Any?) -> Unit = {
        val phone =
            viewModel.drivingRangeLiveData.value?.shop_safe_tel ?: viewModel.drivingRangeLiveData.value?.shop_tel
        if (phone != null) {
            // ACTION_DIAL only opens the dialer with the number filled in. The user still places
            // the call, so no call permission is involved.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
            startActivity(intent)
        }
    }

    // endregion

    private val subscribePassLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            // This launcher is registered in a property initializer, which runs during
            // construction, before the activity starts, as registerForActivityResult requires.
            // Only RESULT_OK refreshes the subscription state; any other result leaves it
            // unchanged.
            viewModel.updateSubscribe()
        }
    }

    /**
     * Runs from the map-app option in the navigation sheet. If the shop has not loaded, nothing
     * happens and the sheet stays open.
     */
    private fun showNavigationPopup(activity: DrivingRangeDetailActivity, dialog: BottomSheetDialog, view: View) {
        viewModel.drivingRangeLiveData.value?.let { range ->
            val latitude = range.shop_latitude
            val longitude = range.shop_longitude

            // daummaps://look?p=latitude,longitude <- 카카오맵 딥링크 특정경도 위도 위치 지정
            if (AppUtils.isInstalledPackage(activity, "net.daum.android.map")) {
                // The coordinates go into the deep link as the raw strings stored on the shop,
                // latitude first.
                val kakaoMapURL = "daummaps://look?p=$latitude,$longitude"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(kakaoMapURL))
                startActivity(intent)
            } else {
                // When the map package is not installed, the store page for that package opens
                // instead, through the market scheme.
                val uri =
                    Uri.parse("market://details?id=" + "net.daum.android.map")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }

            // Logged in both branches, after the launch attempt and before the sheet closes.
            AnalyticsTracker.logEvent(activity, "navigation_popup_click",
                "source" to "driving_detail",
                "action" to "카카오"
            )
            // The sheet is dismissed only on this path, where the shop is loaded.
            dialog.dismiss()
        }
    }

    private fun openMapDetail() {
        viewModel.drivingRangeLiveData.value?.let { range ->
            MapDetailActivity.startActivity(
                this,
                range.shop_name.toString(),
                range.shop_latitude?.toDoubleOrNull() ?: 0.0,
                range.shop_longitude?.toDoubleOrNull() ?: 0.0,
                range.shop_addr1 ?: "",
                "driving_range_detail"
            )
        }
    }

    /**
     * The binding must exist before setupViews, which wires views and starts the shop load, and
     * before observeViewModel, which pushes data into views. The two tracker events fire on every
     * creation, recreation included.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DrivingRangeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
        AppsFlyerTracker.trackEvent(this, "af_kcdpass_rangeview")
        FacebookEventTracker.trackEvent(this, "meta_mo_kcdpass_rangeview")
    }

    /**
     * The marker is detached and the subscriptions cleared before super.onDestroy, so no stream
     * callback touches views after teardown.
     */
    override fun onDestroy() {
        marker?.map = null
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Called first by the map fragment and later by bindRange for each shop emission. If the map
     * arrives before the shop, no marker is drawn until bindRange runs. If the shop arrives first,
     * bindRange skips the redraw and this call draws the marker later.
     */
    override fun onMapReady(naverMap: NaverMap) {
        this.naverMap = naverMap

        // Zoom buttons and zoom gestures are turned off, so the embedded map keeps the camera set
        // below. mapButton and mapContainer open the full map screen instead.
        naverMap.uiSettings.apply {
            isZoomControlEnabled = false
            isZoomGesturesEnabled = false
        }

        // Without loaded shop data, only the UI settings are applied.
        viewModel.drivingRangeLiveData.value?.let { range ->
            val drivingRangePosition = LatLng(range.shop_latitude?.toDoubleOrNull() ?: 0.0, range.shop_longitude?.toDoubleOrNull() ?: 0.0)
            // Each call creates a new marker. bindRange detaches the previous one before it calls
            // this method again.
            marker = Marker().apply {
                position = drivingRangePosition
                // The icon is rendered from a ShopMarkerView instance, which is turned into an
                // overlay image.
                icon = OverlayImage.fromView(ShopMarkerView(this@DrivingRangeDetailActivity))
                map = naverMap
            }
            // Moves the camera without animation to the shop's position at zoom level 14.
            // Unparsable coordinates fall back to 0.0, as in openMapDetail.
            naverMap.moveCamera(CameraUpdate.scrollAndZoomTo(drivingRangePosition, 14.0))
        }
    }


    override fun onStart() {
        super.onStart()
        // Screen capture callbacks only exist from API 34 on. Registering in onStart and
        // unregistering in onStop limits logging to while the screen is visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerScreenCaptureCallback(
                ContextCompat.getMainExecutor(this),
                screenCaptureCallback
            )
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            unregisterScreenCaptureCallback(screenCaptureCallback)
        }
    }


    /** Subscribes to the view model's streams and keeps the views, adapters and header in sync. */
    private fun observeViewModel() {
        // A non-empty list shows the nearby section and submits the list. An empty list only hides
        // the section and leaves the adapter's previous items in place.
        disposables += ClickThrottle.toObservable(this, viewModel.nearDrivingRangeListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isNotEmpty()) {
                        binding.drivingRangeInfoContainer.nearDrivingRangeListContainer.isVisible =
                            true
                        nearDrivingRangeAdapter.submitList(it)
                    } else {
                        binding.drivingRangeInfoContainer.nearDrivingRangeListContainer.isVisible =
                            false
                    }
                },
                { it.printStackTrace() }
            )

        // The toolbar like button and the floating like button use different drawables, and both
        // switch together on each emission.
        disposables += ClickThrottle.toObservable(this, viewModel.likeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.likeButton.setImageResource(if (it) R.drawable.icon_like_on else R.drawable.icon_like_off)
                    binding.blackLikeButton.setImageResource(if (it) R.drawable.btn_like_on else R.drawable.btn_like_off)
                },
                Throwable::printStackTrace
            )

        // combineLatest waits until the shop, the shop-count config and the minimum price text
        // have each emitted once. After that, any of them changing rebuilds both texts.
        disposables += Observables.combineLatest(
            ClickThrottle.toObservable(this, viewModel.drivingRangeLiveData),
            ClickThrottle.toObservable(this, viewModel.shopCountConfigLiveData),
            ClickThrottle.toObservable(this, viewModel.minPriceTextLiveData)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.drivingRangeInfoContainer.firstTextView.text =
                    "${it.first.shop_name} 포함"
                // For example, a count of 150 and a price text P give the sentence built from 150
                // and P. Only the substring "월 P" gets the bold span and the color span.
                val string =
                    "${it.second}여개 매장을 월 ${it.third}에 이용하세요!"
                val boldSubstring = "월 ${it.third}"

                // Both spans are passed to AppUtils.setSpanText along with the full string and the
                // substring they apply to.
                val boldSpan = AppUtils.getBoldSpan(this)
                val colorSpan =
                    AppUtils.getColorSpan(this, R.color.color2bad97)
                val spannableString = AppUtils.setSpanText(
                    string,
                    boldSubstring,
                    arrayOf(colorSpan),
                    boldSpan
                )
                binding.drivingRangeInfoContainer.secondTextView.text = spannableString
            }, Throwable::printStackTrace)

        // Passes the tag list to the review adapter's header through the n parameter. The other
        // header fields are set by the next two subscriptions.
        disposables += ClickThrottle.toObservable(this, viewModel.tagListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                reviewAdapter.setHeaderValue(n = it)
            }, Throwable::printStackTrace)

        disposables += ClickThrottle.toObservable(this, viewModel.reviewInfoLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {

                    // A missing point becomes 0.0 and a missing count becomes 0, which gives the
                    // text "0개의 전체 후기".
                    val point = it.point ?: 0.0
                    val reviewCount = it.reviewcnt ?: 0
                    val reviewString = "${reviewCount}개의 전체 후기"

                    reviewAdapter.setHeaderValue(
                        d = point,
                        m = reviewString,
                        o = it.review_evaluation_tag_info as LinkedHashMap<String, Int>?
                    )
                }, Throwable::printStackTrace
            )

        // The review tab title shows the count only when it is positive. For example, 12 gives
        // "후기(12)" and 0 gives "후기". distinctUntilChanged skips rewriting the title for a repeated
        // count.
        disposables += viewModel.reviewCountSubject.subscribeOn(Schedulers.io())
            .distinctUntilChanged().observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.drivingRangeReviewTextView.text =
                        if (it > 0) "후기($it)" else "후기"
                }, { it.printStackTrace() }
            )

        // A second subscriber to the same subject. Both this one and the reviewInfoLiveData
        // subscriber write the header's m text, so whichever emits last wins.
        disposables += viewModel.reviewCountSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { reviewCount ->
                    val reviewString = "${reviewCount}개의 전체 후기"
                    reviewAdapter.setHeaderValue(m = reviewString)
                    // The all-reviews button needs at least four reviews. For example, 3 hides it
                    // and 4 shows it.
                    if (reviewCount >= 4) {
                        binding.drivingRangeReviewContainer.allShopReviewButton.isVisible = true
                    } else {
                        binding.drivingRangeReviewContainer.allShopReviewButton.isVisible = false
                    }
                }, { it.printStackTrace() }
            )

        // Maps whether the review list is empty through toVisibleObservable to the visibility of
        // the no-review container.
        disposables += viewModel.reviewSubject.subscribeOn(Schedulers.io())
            .map { it.isEmpty() }
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { binding.drivingRangeReviewContainer.noReviewContainer.visibility = it },
                { it.printStackTrace() }
            )
        // The adapter draws its header in slot 0, so a blank review is put before the list there.
        disposables += viewModel.reviewSubject.subscribeOn(Schedulers.io())
            .map(PrependEmptyReview)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The prepended list is submitted, and the review container is shown only when
                // that list is non-empty.
                reviewAdapter.submitList(it)
                binding.drivingRangeReviewContainer.shopReviewContainer.isVisible =
                    it.isNotEmpty()
            }, Throwable::printStackTrace)

        // Opens the pass ticket view, passing the emitted value as the last argument. The result
        // comes back through subscribePassLauncher.
        disposables += viewModel.bookSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                SubscribePassActivity.startActivity(
                    subscribePassLauncher,
                    this@DrivingRangeDetailActivity,
                    SubscribePassActivity.ViewType.VIEW_TYPE_PASS_TICKET, "dr_detail", it
                )
            }, Throwable::printStackTrace)

        // Opens the pass main view with source "dr_detail", unlike the banner, which sends
        // "dr_detail_banner".
        disposables += viewModel.subscribeSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                openSubscribePass()
            }, Throwable::printStackTrace)

        disposables += ClickThrottle.toObservable(this, viewModel.quaberexPassSubscribeInfoDataLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only IN_SUBSCRIBE hides the subscribe banner. WILL_END_SUBSCRIBE and every other
                // status show it, even though the button label below treats WILL_END_SUBSCRIBE as
                // subscribed.
                if (it.getSubscribeStatus() == SubscribeStatus.IN_SUBSCRIBE) {
                    binding.drivingRangeInfoContainer.subscribeContainer.isVisible = false
                } else {
                    binding.drivingRangeInfoContainer.subscribeContainer.isVisible = true
                }

            }, Throwable::printStackTrace)

        // Combines the lesson type with the subscription info, so the tab row and the book button
        // label are recomputed whenever either one changes.
        disposables += Observables.combineLatest(
            ClickThrottle.toObservable(this, viewModel.lessonDrivingRangeTypeLiveData),
            ClickThrottle.toObservable(this, viewModel.quaberexPassSubscribeInfoDataLiveData)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only LESSON_BOOK_DRIVING_RANGE shows the booking tab. Its label depends on
                // whether the status is IN_SUBSCRIBE or WILL_END_SUBSCRIBE versus anything else.
                if (it.first == LessonDrivingRangeType.LESSON_BOOK_DRIVING_RANGE) {
                    binding.drivingRangeBookTabContainer.isVisible = true
                    if (it.second.getSubscribeStatus() == SubscribeStatus.IN_SUBSCRIBE ||
                        it.second.getSubscribeStatus() == SubscribeStatus.WILL_END_SUBSCRIBE
                    ) {
                        binding.layoutBook.setText("타석 예약하기")
                    } else {
                        binding.layoutBook.setText("연습패스 이용하기")
                    }
                    binding.bookContainer.isVisible = true
                } else {
                    // For other types, a label is set only while IN_SUBSCRIBE, one for
                    // DRIVING_RANGE and another for BOOKABLE_DRIVING_RANGE. In every other
                    // combination, layoutBook keeps whatever text it already had.
                    if (it.second.getSubscribeStatus() == SubscribeStatus.IN_SUBSCRIBE &&
                        it.first == LessonDrivingRangeType.DRIVING_RANGE
                    ) {
                        binding.layoutBook.setText("이용권 구매하기")
                    } else if (it.second.getSubscribeStatus() == SubscribeStatus.IN_SUBSCRIBE &&
                        it.first == LessonDrivingRangeType.BOOKABLE_DRIVING_RANGE
                    ) {
                        binding.layoutBook.setText("예약하기")
                    }
                    binding.drivingRangeBookTabContainer.isVisible = false
                    // bookContainer is made visible in every branch.
                    binding.bookContainer.isVisible = true
                }
            }, Throwable::printStackTrace)
        disposables += viewModel.toastSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                toast(it)
            }, Throwable::printStackTrace)

        // Share links open only when the messenger package is installed. Otherwise a toast asks
        // the user to install it and nothing is shared.
        disposables += viewModel.kakaoShareSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ deepLink ->
                if (AppUtils.isPackageInstalled(this, "com.kakao.talk")) {

                    shareKakaoLink(deepLink)

                } else {
                    toast("카카오톡 설치 후 이용해 주세요!")
                }
            }, Throwable::printStackTrace)
        // A true value shows the progress overlay right away. The hiding path further down is kept
        // separate so it can be delayed.
        disposables += viewModel.progressSubject.subscribeOn(Schedulers.io())
            .filter { it }
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { binding.progressContainer.visibility = it },
                { it.printStackTrace() }
            )

        // Opens the URL flow directly, not through a launcher, so no result returns to this
        // screen.
        disposables += viewModel.bookUrlSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                SubscribePassActivity.startActivityWithUrl(this, it)
            }, Throwable::printStackTrace)

        // A false value hides the overlay one second later. delay runs on Rx's computation
        // scheduler, and observeOn then brings the visibility change back to the main thread.
        disposables += viewModel.progressSubject.subscribeOn(Schedulers.io())
            .filter { !it }
            .delay(1000, TimeUnit.MILLISECONDS)
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { binding.progressContainer.visibility = it },
                { it.printStackTrace() }
            )

        // The booking list and the selected time arrive on separate streams, so the adapter gets
        // new rows and the highlight independently.
        disposables += ClickThrottle.toObservable(this, viewModel.drivingRangeVerticalItemLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bookingAdapter.submitList(it) },
                Throwable::printStackTrace
            )

        disposables += ClickThrottle.toObservable(this, viewModel.selectedTimeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bookingAdapter.setSelectedTime(it) },
                Throwable::printStackTrace
            )

        // The same policy text is written into both the info tab and the booking tab.
        disposables += ClickThrottle.toObservable(this, viewModel.policyTextLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.drivingRangeInfoContainer.policyTextView.text = it
                    binding.drivingRangeBookLayout.policyTextView.text = it
                },
                Throwable::printStackTrace
            )

        // Runs bindRange for each shop emission. It redraws the marker and rebinds every info
        // view.
        disposables += ClickThrottle.toObservable(this, viewModel.drivingRangeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    bindRange(it)
                },
                Throwable::printStackTrace
            )

        disposables += Observables.combineLatest(
            ClickThrottle.toObservable(this, viewModel.drivingRangeLiveData),
            ClickThrottle.toObservable(this, viewModel.bookDateListLiveData)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // isSingleDate is true only when bookable_days is set and at most 1. For
                    // example, null gives false, 0 or 1 gives true, and 7 gives false.
                    val isSingleDate =
                        if (it.first.shopconfig?.bookable_days == null || it.first.shopconfig?.bookable_days!! > 1) false else true
                    binding.drivingRangeBookLayout.multipleDateContainer.isVisible = !isSingleDate
                    binding.drivingRangeBookLayout.singleDateTextView.isVisible = isSingleDate
                    // In single-date mode, the title shows the first date's text, or "" when the
                    // date list is empty. In multiple-date mode, it is the fixed heading.
                    binding.drivingRangeBookLayout.timeTitleTextView.text =
                        if (isSingleDate) it.second.firstOrNull()?.toDrivingRangeBookDateText()
                            ?: "" else "연습 시간"
                },
                Throwable::printStackTrace
            )

        // Dates and the selected date arrive separately, so the adapter's list and its highlight
        // update independently.
        disposables += ClickThrottle.toObservable(this, viewModel.bookDateListLiveData).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { dateAdapter.submitList(it) },
                Throwable::printStackTrace
            )
        disposables += ClickThrottle.toObservable(this, viewModel.selectedBookDateLiveData).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { dateAdapter.setSelectedBookDate(it) },
                Throwable::printStackTrace
            )

        // Each of the three viewType subscriptions maps an emission to its own tab, so each
        // emission selects at most one of BOOK, INFO and REVIEW. The selected tab gets a visible
        // body and indicator, the selected state and the bold typeface.
        disposables += ClickThrottle.toObservable(this, viewModel.viewTypeLiveData).subscribeOn(Schedulers.io())
            .map { it == DrivingRangeDetailViewModel.ViewType.BOOK }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.drivingRangeBookLayout.drivingRangeBookContainer.visibility = toVisible(it)
                binding.drivingRangeBookIndicator.visibility = toVisible(it)
                binding.drivingRangeBookTextView.isSelected = it
                binding.drivingRangeBookTextView.typeface = if (it) {
                    AppUtils.getSpoqaBoldTypeFace(this)
                } else AppUtils.getSpoqaRegularTypeFace(this)
            }, Throwable::printStackTrace)
        // Same pattern for the INFO tab and its container.
        disposables += ClickThrottle.toObservable(this, viewModel.viewTypeLiveData).subscribeOn(Schedulers.io())
            .map { it == DrivingRangeDetailViewModel.ViewType.INFO }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.drivingRangeInfoContainer.drivingRangeInfoContainer.visibility = toVisible(it)
                binding.drivingRangeInfoIndicator.visibility = toVisible(it)
                binding.drivingRangeInfoTextView.isSelected = it
                binding.drivingRangeInfoTextView.typeface = if (it) {
                    AppUtils.getSpoqaBoldTypeFace(this)
                } else AppUtils.getSpoqaRegularTypeFace(this)
            }, Throwable::printStackTrace)
        // Same pattern for the REVIEW tab and its container.
        disposables += ClickThrottle.toObservable(this, viewModel.viewTypeLiveData).subscribeOn(Schedulers.io())
            .map { it == DrivingRangeDetailViewModel.ViewType.REVIEW }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.drivingRangeReviewContainer.drivingRangeReviewContainer.visibility = toVisible(it)
                binding.drivingRangeReviewIndicator.visibility = toVisible(it)
                binding.drivingRangeReviewTextView.isSelected = it
                binding.drivingRangeReviewTextView.typeface = if (it) {
                    AppUtils.getSpoqaBoldTypeFace(this)
                } else AppUtils.getSpoqaRegularTypeFace(this)
            }, Throwable::printStackTrace)

        // Scroll offsets drive the toolbar fade-in and the floating buttons' elevation.
        val scrollSubject = PublishSubject.create<Int>()
        // The raw scroll events are pushed into a local subject, so the fade and elevation
        // subscribers below share one source.
        disposables += binding.scrollView
            .scrollChangeEvents()
            .subscribe({ scrollSubject.onNext(it.scrollY) }, Throwable::printStackTrace)

        // Alpha is scrollY divided by 300 and clamped to 0..1. For example, 150 gives 0.5, 450
        // gives 1.0, and negative values give 0. distinctUntilChanged drops repeats once the value
        // is clamped at an end.
        disposables += scrollSubject.subscribeOn(Schedulers.io())
            .map { (it / 300f).coerceIn(0f, 1f) }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.background.alpha = it
                    binding.shopNameTextViewOnToolBar.alpha = it
                    // Dark status bar icons switch on only above 0.5, that is, once scrollY passes
                    // 150, when the toolbar background is mostly opaque.
                    if (it > 0.5) StatusBarCompat.changeToLightStatusBar(this)
                    else StatusBarCompat.cancelLightStatusBar(this)
                },
                Throwable::printStackTrace
            )

        // 4dp converted to pixels, used as the floating buttons' elevation while the header is
        // still transparent.
        val headerElevationWidth = AppUtils.convertDpToPixel(4f, this)
        // Elevation is 4dp while alpha is at most 0.5 (scrollY up to 150) and 0 after that.
        // distinctUntilChanged means the three buttons are updated only when the value crosses the
        // threshold.
        disposables += scrollSubject.subscribeOn(Schedulers.io())
            .map { (it / 300f).coerceIn(0f, 1f) }
            .map { it > 0.5f }
            .map { if (it) 0f else headerElevationWidth.toFloat() }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.blackBackButtonOnDetail.elevation = it
                    binding.blackShareButton.elevation = it
                    binding.blackLikeButton.elevation = it
                },
                Throwable::printStackTrace
            )
    }

    // Reloads the review list once a new post has been written.
    private val postCreateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Any result other than RESULT_OK is ignored. The refresh also needs the shop and its id
        // to have loaded; otherwise nothing is reloaded.
        when (it.resultCode) {
            RESULT_OK -> {
                viewModel.drivingRangeLiveData.value?.shop_id?.let { shopId ->
                    viewModel.refreshReviewList(shopId)
                }
            }
        }
    }

    /**
     * The three tab handlers ignore their click argument and only report the chosen tab. The
     * visible switch is made by the viewTypeLiveData subscriptions in observeViewModel.
     */
    private fun onBookTabClicked(o: Any) = viewModel.onTabClicked(DrivingRangeDetailViewModel.ViewType.BOOK)
    private fun onInfoTabClicked(o: Any) = viewModel.onTabClicked(DrivingRangeDetailViewModel.ViewType.INFO)
    private fun onReviewTabClicked(o: Any) = viewModel.onTabClicked(DrivingRangeDetailViewModel.ViewType.REVIEW)
    /**
     * Opens the full review list for the current shop. A null id or name is sent as an empty
     * string, and nothing happens before the shop loads.
     */
    private fun openReviewList(o: Any) {
        viewModel.drivingRangeLiveData.value?.let {
            val shopId = it.shop_id.orEmpty()
            val shopName = it.shop_name.orEmpty()
            DrivingRangeReviewListActivity.startActivity(this, shopId, shopName)
        }
    }
    /**
     * Opens the review writer the same way as the review adapter's first callback, so the result
     * reaches postCreateLauncher and refreshes the reviews.
     */
    private fun openPostCreate(o: Any) {
        viewModel.drivingRangeLiveData.value?.let {
            val shopId = it.shop_id ?: ""
            val shopName = it.shop_name ?: ""
            val category = it.category ?: ""

            PostCreateActivity.startActivityForDrivingRangeWrite(
                this@DrivingRangeDetailActivity,
                postCreateLauncher,
                shopId,
                shopName,
                "dr_detail",
                category
            )
        }
    }
    /**
     * Bound to the floating back button. It closes the screen.
     */
    private fun finishActivity(o: Any) = finish()
    /**
     * Returns early when the shop has not loaded. Otherwise it builds a feed template whose title
     * lists the shop name and address, whose image is the title image, and whose link opens the
     * given URL.
     */
    private fun shareKakaoLink(url: String) {
        val item = viewModel.drivingRangeLiveData.value ?: return
        // trimIndent strips the shared indentation of the raw string, so the title reaches the
        // share template as three flush-left lines. The execution params carry the shop id under
        // two keys for both platforms.
        val feed = FeedTemplate(
            content = Content(
                title = """
                            매장명: ${item.shop_name}
                            주소 : ${item.shop_addr1}
                            김캐디에서 더 많은 정보를 확인하세요 🏌🏻
                        """.trimIndent(),
                imageUrl = item.shop_image_title.toString(),
                link = Link(
                    webUrl = url,
                    mobileWebUrl = url,
                    androidExecutionParams = mapOf("drivingRangeId" to item.shop_id.toString(), "ShopId" to item.shop_id.toString()),
                    iosExecutionParams = mapOf("drivingRangeId" to item.shop_id.toString(), "ShopId" to item.shop_id.toString())
                ),
            ),
            buttonTitle = "가격 및 정보 자세히보기"
        )
        // The Kakao link SDK's Rx wrapper returns the share result asynchronously. Its intent is
        // started on the main thread, and any failure is only printed.
        val defaultFeed = LinkClient.rx.defaultTemplate(this@DrivingRangeDetailActivity, feed)
        // The subscription is kept by the activity and disposed with it.
        disposables.add(
            defaultFeed
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ shareUrl -> startActivity(shareUrl.intent) }, { it.printStackTrace() })
        )
    }
    /**
     * Inflates a new bottom sheet on each call. Inside this method, binding is the sheet's own
     * binding, not the activity's.
     */
    private fun showShareDialog() {
        val dialog: BottomSheetDialog = BottomSheetDialog(this)
        val binding = ShopDetailShareBottomSheet.inflate(layoutInflater)

        binding.exitButtonOnShare.setOnClickListener { dismissDialog(dialog, it) }
        binding.kakaoShareContainer.setOnClickListener { onKakaoShareClicked(this, dialog, it) }
        binding.copyLinkContainer.setOnClickListener { onCopyLinkClicked(this, dialog, it) }
        // The join-sharing option in the shared sheet layout is hidden on this screen.
        binding.shareShopToJoinContainer.visibility = View.GONE

        // The window background is made transparent, so only the inflated layout's own background
        // is drawn.
        dialog.window?.setBackgroundDrawableResource(com.melterio.quaberex.R.color.transparent)
        dialog.setContentView(binding.root)
        dialog.show()
    }

    private fun dismissDialog(dialog: BottomSheetDialog, view: View) = dialog.dismiss()
    /**
     * Logs the share type, leaves link creation to the view model, and closes the sheet. The view
     * model's kakaoShareSubject then drives shareKakaoLink.
     */
    private fun onKakaoShareClicked(activity: DrivingRangeDetailActivity, dialog: BottomSheetDialog, view: View) {
        AnalyticsTracker.logEvent(activity, "driving_range_share_click", "type" to "kakao")
        activity.viewModel.onKakaoLinkClicked()
        dialog.dismiss()
    }
    /**
     * Logs the copy-link choice and lets the view model handle the copy before closing the sheet.
     */
    private fun onCopyLinkClicked(activity: DrivingRangeDetailActivity, dialog: BottomSheetDialog, view: View) {
        AnalyticsTracker.logEvent(activity, "driving_range_share_click", "type" to "copy_link")
        activity.viewModel.onUrlCopyButtonClicked()
        dialog.dismiss()
    }
    /**
     * Opens the pass main view through subscribePassLauncher with source "dr_detail". It is
     * triggered by subscribeSubject.
     */
    private fun openSubscribePass() =
        SubscribePassActivity.startActivity(
            subscribePassLauncher,
            this,
            SubscribePassActivity.ViewType.VIEW_TYPE_PASS_MAIN,
            "dr_detail"
        )
    /**
     * Inflates a new navigation sheet on each call and routes each of its four options to its own
     * handler. As in showShareDialog, binding here is the sheet's local binding.
     */
    private fun showNaviDialog() {
        val dialog = BottomSheetDialog(this)
        val binding = ShopDetailTrafficPopupBinding.inflate(layoutInflater)

        binding.tmapNaviContainer.setOnClickListener { onTmapClicked(this, dialog, it) }
        binding.naverNaviContainer.setOnClickListener { onNaverClicked(this, dialog, it) }
        binding.kakaoNaviContainer.setOnClickListener { onNavigateClick(this, dialog, it) }
        binding.kakaoMapContainer.setOnClickListener { showNavigationPopup(this, dialog, it) }

        dialog.window?.setBackgroundDrawableResource(com.melterio.quaberex.R.color.transparent)
        dialog.setContentView(binding.root)
        dialog.show()
    }

    /**
     * Expression-bodied over let, so when the shop has not loaded, nothing launches and the sheet
     * stays open.
     */
    private fun onTmapClicked(
            activity: DrivingRangeDetailActivity,
            bottomSheetDialog: BottomSheetDialog,
            v: View) = viewModel.drivingRangeLiveData.value?.let {
        val goalx = it.shop_longitude
        val goaly = it.shop_latitude
        val goalname = it.shop_name
        // goalx is the longitude and goaly the latitude. The name is URL-encoded, so spaces and
        // non-ASCII characters survive in the query.
        val url = "tmap://route?goalx=$goalx&goaly=$goaly&goalname=${Uri.encode(goalname ?: "")}"
        val playstore = "market://details?id=com.skt.tmap.ku"
        // With its second argument true, Anko's browse adds FLAG_ACTIVITY_NEW_TASK. It returns
        // false when no app handles the URI, and then the store page opens instead.
        if (!activity.browse(url, true))
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playstore)))
        // Logged whether the route app or the store page opened.
        AnalyticsTracker.logEvent(activity, "navigation_popup_click",
                "source" to "driving_range_detail", "action" to "티맵")
        bottomSheetDialog.dismiss()
    }

    /**
     * Same flow as onTmapClicked, but this URL takes lat and lng in that order and puts the
     * encoded shop name in the title parameter.
     */
    private fun onNaverClicked(
            activity: DrivingRangeDetailActivity,
            bottomSheetDialog: BottomSheetDialog,
            v: View) = viewModel.drivingRangeLiveData.value?.let {
        val lat = it.shop_latitude
        val lng = it.shop_longitude
        val shopName = it.shop_name
        val url = "navermaps://?menu=location&pinType=place&lat=$lat&lng=$lng&title=${Uri.encode(shopName ?: "")}"
        val playstore = "market://details?id=com.nhn.android.nmap"
        if (!activity.browse(url, true))
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playstore)))
        AnalyticsTracker.logEvent(activity, "navigation_popup_click",
                "source" to "driving_range_detail", "action" to "네이버")
        bottomSheetDialog.dismiss()
    }


    /**
     * Runs for every shop emission. It redraws the marker when the map is ready, then rebinds all
     * header and info views from the new data.
     */
    private fun bindRange(drivingRange: LessonDrivingRange) {
        naverMap?.let {
            marker?.map = null
            onMapReady(it)
        }
        with(drivingRange) {
            // When use is not true, a long toast is shown and finish() is called. finish() only
            // schedules closing, so the rest of this method still binds the views.
            if (use != true) {
                Toast.makeText(this@DrivingRangeDetailActivity,
                        "매장 요청으로 비공개 처리된 매장입니다.",
                        Toast.LENGTH_LONG).show()
                finish()
            }

            // The parking block shows when any of the comment, the capacity or the images is
            // present. Each sub-view below hides on its own when its field is empty.
            binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.parkingLotInfoContainer.visibility =
                    if (!parking_comment.isNullOrEmpty() || !parking_capacity.isNullOrEmpty() || !park_images.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.parkingInfoTextView.visibility =
                    if (!parking_comment.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.parkingInfoTextView.text = parking_comment ?: ""

            // Builds up to two lines. For example, type "A" with no capacity gives the type line
            // plus a trailing newline, while both being empty gives "" and hides the view.
            val parkingCapacityText = buildString {
                if (!parking_type.isNullOrEmpty()) append("주차장 형태 : ${parking_type}\n")
                if (!parking_capacity.isNullOrEmpty()) append("주차 가능 대수 : ${parking_capacity}")
            }
            binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.parkingSubInfoTextView.visibility =
                    if (parkingCapacityText.isNotEmpty()) View.VISIBLE else View.GONE
            binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.parkingSubInfoTextView.text = parkingCapacityText

            // The adapter and the layout manager are set again on every bind, and the photo list
            // is replaced with the current park_images.
            if (!park_images.isNullOrEmpty()) {
                binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.parkingPhotoView.adapter = imageClickHandler
                binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.parkingPhotoView.layoutManager = LinearLayoutManager(this@DrivingRangeDetailActivity, LinearLayoutManager.HORIZONTAL, false)
                imageClickHandler.submitList(park_images)
                binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.parkingPhotoView.visibility = View.VISIBLE
            } else {
                binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.parkingPhotoView.visibility = View.GONE
            }

            (shop_images ?: emptyList()).run {
                // With images, the banner gets a new pager adapter, auto-scrolls every
                // IMAGE_AUTO_SLIDE_INTERVAL milliseconds and sizes the indicator to the image
                // count. Without images, the banner is left as it was.
                if (isNotEmpty()) {
                    binding.topBannerView.adapter = imagePagerAdapter(this)
                    binding.topBannerView.startAutoScroll(IMAGE_AUTO_SLIDE_INTERVAL)
                    binding.pageIndicatorView.count = size
                    binding.topBannerView.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        }

                        override fun onPageSelected(position: Int) {
                            // Moves the indicator dot to the selected page. The other two
                            // callbacks have empty bodies.
                            binding.pageIndicatorView.selection = position
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                        }

                    })
                }
            }

            binding.shopTypeTextView.text = dr_type ?: ""
            binding.machineTextView.text = shop_machine ?: ""
            binding.shopNameTextView.text = shop_name ?: ""
            binding.shopNameTextViewOnToolBar.text = shop_name ?: ""
            binding.textAddress.text = shop_addr1 ?: ""
            // The detailed address falls back from shop_addr1 to shop_addr2, then to
            // shop_addr_short, then to "". The header's textAddress uses only shop_addr1.
            binding.drivingRangeInfoContainer.addressTextViewOnDetailActivity.text = shop_addr1 ?: shop_addr2 ?: shop_addr_short
                    ?: ""
            binding.drivingRangeInfoContainer.machineCountTextView.text = shop_machine_count
                    ?: ""

            binding.drivingRangeInfoContainer.drivingRangeTimeTextView.text = allShopTime ?: ""
            // The usage notice shows only when booking_comment has text. Otherwise the whole
            // notice container is hidden.
            if (!booking_comment.isNullOrEmpty()) {
                binding.drivingRangeInfoContainer.usageInfoTextView.text = booking_comment ?: ""
                binding.drivingRangeInfoContainer.subscribeNoticeContainer.visibility = View.VISIBLE
            } else {
                binding.drivingRangeInfoContainer.subscribeNoticeContainer.visibility = View.GONE
            }

            // A null price list leaves the previous list in the adapter.
            driving_range_prices?.let {
                calendarHelper.submitList(it)
            }

            // A null option list leaves the option section as it was. An empty list hides it. A
            // non-empty list shows a grid of NUM_IMAGES_ON_ROW columns with a new OptionAdapter,
            // mapping each item to an Option with the same image resource and text.
            optionList?.let {
                if (it.isNotEmpty()) {
                    binding.drivingRangeInfoContainer.drivingRangeOptionRecyclerView.run {
                        layoutManager = GridLayoutManager(this@DrivingRangeDetailActivity, NUM_IMAGES_ON_ROW)
                        val adapter = OptionAdapter()
                        adapter.setItem(it.map { option ->
                            Option(option.imageResourceId, option.text)
                        })
                        this.adapter = adapter
                    }
                    binding.drivingRangeInfoContainer.drivingRangeOptionContainer.visibility = View.VISIBLE
                } else {
                    binding.drivingRangeInfoContainer.drivingRangeOptionContainer.visibility = View.GONE
                }
            }

            // A new InstructorAdapter is created for each bind, and the section is hidden when
            // there are no instructors.
            if (!lesson_instructors.isNullOrEmpty()) {
                binding.drivingRangeInfoContainer.academyInstructorListRecyclerView.layoutManager = LinearLayoutManager(this@DrivingRangeDetailActivity)
                val adapter = InstructorAdapter()
                adapter.submitList(lesson_instructors)
                binding.drivingRangeInfoContainer.academyInstructorListRecyclerView.adapter = adapter
                binding.drivingRangeInfoContainer.academyInstructorListContainer.visibility = View.VISIBLE
            } else {
                binding.drivingRangeInfoContainer.academyInstructorListContainer.visibility = View.GONE
            }

            // The owner notice shows only when owner_comment has text.
            if (!owner_comment.isNullOrEmpty()) {
                binding.drivingRangeInfoContainer.shopOwnerNoticeTextView.text = owner_comment
                binding.drivingRangeInfoContainer.ownerNoticeContainer.visibility = View.VISIBLE
            } else {
                binding.drivingRangeInfoContainer.ownerNoticeContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Builds a pager over image URLs, with one page per URL. getCount reads the list given at
     * creation, so a new shop image list needs a new adapter, which bindRange creates.
     */
    private fun imagePagerAdapter(images: List<String>) = object : PagerAdapter() {
        override fun getCount() = images.size

        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough here.
        override fun isViewFromObject(view: View, obj: Any) = view == obj

        // Inflates the page without attaching it, loads the URL center-cropped with Glide, then
        // adds the view to the container, which PagerAdapter requires instantiateItem to do.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val itemView = layoutInflater.inflate(R.layout.layout_driving_range_image, container, false)
            val imageView = itemView.findViewById<ImageView>(R.id.drivingRangeImageView)
            Glide.with(this@DrivingRangeDetailActivity)
                    .load(images[position])
                    .apply(RequestOptions().centerCrop())
                    .into(imageView)
            // A tap opens the media viewer over all banner images, starting at this page's index.
            itemView.setOnClickListener { openImage(this@DrivingRangeDetailActivity, images, position, itemView) }
            container.addView(itemView)
            return itemView
        }

        // Removes the page view that instantiateItem added, which keeps the container in step with
        // the pager.
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)

        // Each URL fills both string fields of RemotePostMediaItem, and the viewer opens at
        // clickedImageIndex.
        private fun openImage(activity: DrivingRangeDetailActivity, imagePaths: List<String>, clickedImageIndex: Int, v: View) {
            val mediaItems: MutableList<RemotePostMediaItem> = mutableListOf()
            imagePaths.forEach {
                mediaItems.add(RemotePostMediaItem(Type.IMAGE, it, it))
            }
            MediaActivity.startActivity(activity, mediaItems, clickedImageIndex)
        }
    }


    /**
     * Runs once from onCreate. It sets up the status bar, the map, the adapters and every click
     * stream, then reads the intent extras and starts loading the shop.
     */
    private fun setupViews() {
        // The status bar starts translucent with light icons. The scroll fade in observeViewModel
        // later switches the icon style past half opacity.
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.cancelLightStatusBar(this)

        val fm = supportFragmentManager
        // Reuses a map fragment the fragment manager already holds, for example after recreation,
        // and adds a new one only when none exists. This avoids stacking two maps in the
        // container.
        val mapFragment = fm.findFragmentById(R.id.mapView) as MapFragment?
            ?: MapFragment.newInstance().also {
                fm.beginTransaction().add(R.id.mapView, it)
                    .commit()
            }
        // The map arrives asynchronously in onMapReady, which may run before or after the first
        // shop emission.
        mapFragment.getMapAsync(this)

        // Nearby ranges scroll horizontally, and the review list scrolls vertically.
        binding.drivingRangeInfoContainer.nearDrivingRangeRecyclerView.run {
            layoutManager = LinearLayoutManager(this@DrivingRangeDetailActivity, RecyclerView.HORIZONTAL, false)
            adapter = nearDrivingRangeAdapter
        }

        binding.drivingRangeReviewContainer.shopReviewRecyclerView.run {
            layoutManager = LinearLayoutManager(this@DrivingRangeDetailActivity)
            adapter = reviewAdapter
        }

        // Prices and booking rows are vertical lists, while the date strip scrolls horizontally.
        binding.drivingRangeInfoContainer.priceRecyclerView.run {
            layoutManager = LinearLayoutManager(this@DrivingRangeDetailActivity)
            adapter = calendarHelper
        }
        binding.drivingRangeBookLayout.dateRecyclerView.run {
            layoutManager = LinearLayoutManager(this@DrivingRangeDetailActivity, RecyclerView.HORIZONTAL, false)
            adapter = dateAdapter
        }
        binding.drivingRangeBookLayout.stallRecyclerView.run {
            layoutManager = LinearLayoutManager(this@DrivingRangeDetailActivity)
            adapter = bookingAdapter
        }

        binding.drivingRangeReviewContainer.allShopReviewButton.run {
            // Every button below follows the same pattern. Taps go through ClickThrottle, are
            // observed on the main thread, and errors are only printed. The subscription is handed
            // to disposables with +=.
            ClickThrottle.throttleClick(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { openReviewList(it) },
                    Throwable::printStackTrace
                ).apply { disposables += this }
        }

        binding.drivingRangeReviewContainer.noReviewWriteButton.run {
            ClickThrottle.throttleClick(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { openPostCreate(it) },
                    Throwable::printStackTrace
                ).apply { disposables += this }
        }

        binding.blackBackButtonOnDetail.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { finishActivity(it) },
                Throwable::printStackTrace
            ).apply { disposables += this }
        }

        binding.blackShareButton.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { shareSchedulesHandler(it) },
                Throwable::printStackTrace
            ).apply { disposables += this }
        }

        binding.blackLikeButton.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { unlikeHandler(it) },
                Throwable::printStackTrace
            ).apply { disposables += this }
        }

        binding.likeButton.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { unlikeHandler(it) },
                Throwable::printStackTrace
            ).apply { disposables += this }
        }

        binding.drivingRangeInfoContainer.subscribeImageView.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { bookBannerClick(it) },
                Throwable::printStackTrace
            ).apply { disposables += this }
        }

        binding.layoutBook.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { bookingClickHandler(it) },
                Throwable::printStackTrace
            ).apply { disposables += this }
        }

        binding.layoutShare.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { shareSchedulesHandler(it) },
                Throwable::printStackTrace
            ).apply { disposables += this }
        }

        // Consumes taps on the progress overlay
        binding.progressContainer.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { toastHandler(it) },
                Throwable::printStackTrace
            ).apply { disposables += this }
        }

        binding.mapButton.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { scheduleRefreshHandler(it) },
                Throwable::printStackTrace
            ).apply { disposables += this }
        }

        binding.drivingRangeInfoContainer.mapContainer.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { updateSchedulesHandler(it) },
                Throwable::printStackTrace
            ).apply { disposables += this }
        }

        binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.routeContainer.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { naviClickHandler(it) },
                Throwable::printStackTrace
            ).apply { disposables += this }
        }

        binding.drivingRangeInfoContainer.drivingRangeDetailTraffic.roadViewContainer.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { openRoadViewHandler(it) },
                Throwable::printStackTrace
            ).apply { disposables += this }
        }

        binding.drivingRangeInfoContainer.copyTextView.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { copyShopAddressHandler(it) },
                Throwable::printStackTrace
            ).apply { disposables += this }
        }

        binding.layoutCall.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { shopPhoneDialHandler(it) },
                Throwable::printStackTrace
            ).apply { disposables += this }
        }

        binding.drivingRangeBookTabContainer.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { onBookTabClicked(it) },
                Throwable::printStackTrace
            ).apply { disposables += this }
        }

        binding.drivingRangeInfoTabContainer.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { onInfoTabClicked(it) },
                Throwable::printStackTrace
            ).apply { disposables += this }
        }

        binding.drivingRangeReviewTabContainer.run {
            ClickThrottle.throttleClick(this).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { onReviewTabClicked(it) },
                Throwable::printStackTrace
            ).apply { disposables += this }
        }

        // A missing shop id shows an error toast and finishes the screen without loading anything.
        // With an id, a missing source is passed as "".
        val drivingRangeId: String? = intent.getStringExtra(IntentExtras.EDATA_SHOP_ID)
        drivingRangeId?.let {
            val source: String = intent.getStringExtra(IntentExtras.EDATA_SOURCE) ?: ""
            viewModel.initDrivingRange(it, source)
        }
        if (drivingRangeId == null) {
            toast("잘못된 접근입니다!")
            finish()
        }
        // Callers can open the review tab directly, and the tab switch is requested right after
        // loading starts.
        val openReviewTab = intent.getBooleanExtra(IntentExtras.EDATA_OPEN_REVIEW_TAB, false)
        if (openReviewTab) {
            viewModel.onTabClicked(DrivingRangeDetailViewModel.ViewType.REVIEW)
        }
    }

    /**
     * Holds the banner timing, the grid width, the navigation-app handler and the two entry points
     * that build this screen's intent.
     */
    companion object {
        /**
         * Milliseconds between automatic banner slides, passed to startAutoScroll.
         */
        private const val IMAGE_AUTO_SLIDE_INTERVAL = 5000
        /**
         * Column count of the option grid in bindRange.
         */
        private const val NUM_IMAGES_ON_ROW = 5

        /**
         * Starts KimGiSa navigation to the driving range, or opens its store page when the app is missing.
         */
        private fun onNavigateClick(activity: DrivingRangeDetailActivity, dialog: BottomSheetDialog, view: View) {
            // Reads the shop through the activity's view model. If it has not loaded, nothing
            // launches and the sheet stays open.
            val drivingRange: LessonDrivingRange? = activity.viewModel.drivingRangeLiveData.value
            drivingRange?.let { range ->
                if (AppUtils.isInstalledPackage(activity, "com.locnall.KimGiSa")) {
                    // The location takes the name, then the longitude as x and the latitude as y,
                    // each converted to a string.
                    val location = com.kakao.sdk.navi.model.Location(range.shop_name ?: "", 
                        range.shop_longitude.toString(), range.shop_latitude.toString())
                    // WGS84 marks the coordinates as plain latitude and longitude degrees for the
                    // navigation SDK.
                    activity.startActivity(NaviClient.instance.navigateIntent(location, NaviOption(coordType = CoordType.WGS84)))
                } else {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.locnall.KimGiSa"))
                    activity.startActivity(intent)
                }
                // Logs the same action value as showNavigationPopup, so analytics records this
                // option and the map option as the same action.
                AnalyticsTracker.logEvent(
                    activity,
                    "navigation_popup_click",
                    "source" to "driving_range_detail",
                    "action" to "카카오"
                )
                dialog.dismiss()
            }
        }

        /**
         * For callers that want a result back. It puts the same three extras as startActivity,
         * which setupViews reads. The review tab flag defaults to false.
         */
        fun launch(activity: Activity, launcher: ActivityResultLauncher<Intent>, shopId: String, source: String, openReviewTab: Boolean = false) {
            launcher.launch(AnkoInternals.createIntent(activity, DrivingRangeDetailActivity::class.java,
                IntentExtras.EDATA_SHOP_ID to shopId,
                IntentExtras.EDATA_SOURCE to source,
                IntentExtras.EDATA_OPEN_REVIEW_TAB to openReviewTab))
        }

        /**
         * Plain launch without a result. The launching activity starts this screen with the shop
         * id, source and review-tab flag.
         */
        fun startActivity(activity: Activity, shopId: String, source: String, openReviewTab: Boolean = false) {
            activity.startActivity(AnkoInternals.createIntent(activity, DrivingRangeDetailActivity::class.java,
                IntentExtras.EDATA_SHOP_ID to shopId,
                IntentExtras.EDATA_SOURCE to source,
                IntentExtras.EDATA_OPEN_REVIEW_TAB to openReviewTab))
        }
    }

    /**
     * A predicate that is true only for the BOOK view type.
     */
    object IsBookType : (DrivingRangeDetailViewModel.ViewType) -> Boolean {
        override fun invoke(viewType: DrivingRangeDetailViewModel.ViewType): Boolean =
            viewType == DrivingRangeDetailViewModel.ViewType.BOOK
    }

    /**
     * Prints the stack trace to standard error and returns normally, so the throwable is never
     * rethrown.
     */
    object ErrorHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            it.printStackTrace()
        }
    }
}
