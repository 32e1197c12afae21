/*
 * Shows one driving-range booking by passing the booking id from the launching intent to
 * DrBookDetailViewModel and then reacting to its LiveData and subjects, which are bridged to Rx
 * streams, on the main thread. onResume asks the view model to reload the booking. The loaded
 * booking then makes several streams call back into the view model (instructor search,
 * cancellable-time check, location load), and those results arrive on other streams here. Click
 * handlers read the current LiveData values to open other screens, dial the shop, copy the
 * address, offer navigation apps or hide the booking. One CompositeDisposable holds every
 * subscription.
 */
package com.melterio.quaberex.presentation.book.drBookDetail.view

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.gun0912.tedpermission.rx2.TedRx2Permission
import com.kakao.sdk.navi.NaviClient
import com.kakao.sdk.navi.model.CoordType
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.MapFragment
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.OverlayImage
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.presentation.book.drBookDetail.viewModel.DrBookDetailViewModel
import com.melterio.quaberex.presentation.drivingRangeDetail.view.DrivingRangeDetailActivity
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.mapDetail.view.MapDetailActivity
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import app.base2.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.contact.ContentListAdapter
import app.binding.DrBookDetailBinding
import app.binding.LayoutHideBookPopupBinding
import app.binding.ShopDetailTrafficPopupBinding
import instructor.adapter.InstructorListAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import app.marker.ShopMarkerView
import org.jetbrains.anko.browse
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dialog.DialogSingle
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.ClickThrottle as RxExtensions
import app.quaberex.util.toVarargArray
import java.util.Date

/**
 * Implements OnMapReadyCallback so the embedded map fragment can hand over the NaverMap that
 * location emissions later draw a marker on.
 */
class DrBookDetailActivity : BaseActivity(), OnMapReadyCallback {
    private lateinit var binding: DrBookDetailBinding
    /**
     * Stays null until onMapReady runs. Code that uses it either goes through safe calls or
     * assigns it to a marker, so a location that arrives before the map is ready places no visible
     * marker and moves no camera.
     */
    private var naverMap: NaverMap? = null
    val viewModel: DrBookDetailViewModel by viewModel()
    /**
     * Holds the data subscriptions, the throttled click subscriptions, the permission request and
     * each hide dialog's subscription, so that one clear in onDestroy stops them all.
     */
    private val disposables = CompositeDisposable()
    private val contentAdapter = ContentListAdapter { contentsPost ->

    }
    /**
     * The adapter passes an instructor id, shop id and shop name for each row. Only the instructor
     * id is forwarded, with empty strings in the two middle slots and "book_detail" as the source.
     */
    private val instructorAdapter = InstructorListAdapter { instructorId, shopId, shopName, _ ->
        InstructorDetailActivity.startActivity(this, instructorId, "", "", "book_detail")
    }

    companion object {
        /**
         * Always adds FLAG_ACTIVITY_NEW_TASK, so callers may pass any Context, including one that
         * is not an Activity. noAnimation additionally suppresses the transition animation.
         */
        fun startActivity(context: Context, bookId: String, source: String, noAnimation: Boolean = false) {
            context.intentFor<DrBookDetailActivity>(
                IntentExtras.EDATA_BOOK_ID to bookId,
                IntentExtras.EDATA_SOURCE to source
            ).apply {
                if (noAnimation) addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also { intent -> context.startActivity(intent) }
        }

        /**
         * Takes the same two extras as startActivity but launches through the caller's
         * ActivityResultLauncher and adds no flags, so the caller receives whatever result this
         * screen sets.
         */
        fun startActivityForResult(
            activity: AppCompatActivity,
            launcher: ActivityResultLauncher<Intent>,
            bookId: String,
            source: String
        ) {
            launcher.launch(
                activity.intentFor<DrBookDetailActivity>(
                    IntentExtras.EDATA_BOOK_ID to bookId,
                    IntentExtras.EDATA_SOURCE to source
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DrBookDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast assumes the layout's fragment with this id is a MapFragment. getMapAsync later
        // delivers the map to onMapReady on this activity.
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.drBookDetailNaverMapFragment) as MapFragment
        mapFragment.getMapAsync(this)

        // A missing extra becomes an empty string, so "absent" and "empty" both take the
        // early-exit branch.
        val bookId = intent.getStringExtra(IntentExtras.EDATA_BOOK_ID).orEmpty()
        // Only a non-empty id is handed to the view model. Otherwise a toast is shown and finish
        // is requested. finish does not return from onCreate, so the observers and views below are
        // still set up in both branches.
        if (bookId.isNotEmpty()) {
            Log.d("DR_BOOK_DETAIL", "bookId: ${bookId}")
            viewModel.initBookId(bookId)
        } else {
            toast("잘못된 접근입니다.")
            finish()
        }
        // The observers are attached here, before onResume triggers the first loadBookItem, so
        // that the first booking emission has subscribers waiting for it.
        observeViewModel()
        setupViews()
    }

    override fun onMapReady(map: NaverMap) {
        naverMap = map
        // Both zoom buttons and pinch zoom are turned off, so the map stays at its default zoom.
        // moveCamera only scrolls it to the shop.
        map.uiSettings.apply {
            isZoomControlEnabled = false
            isZoomGesturesEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only the first time. Each reload can re-emit
        // bookLiveData and rerun every subscriber below that depends on it.
        viewModel.loadBookItem(true)
    }

    override fun onDestroy() {
        // The subscriptions are cleared before the superclass teardown, so no stream callback
        // touches binding or the view model after this point.
        disposables.clear()
        super.onDestroy()
    }

    private fun observeViewModel() {
        // Every subscription here is kept by the activity in disposables and cleared in
        // onDestroy.
        disposables.add(
            viewModel.locationSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Each emitted position gets a new Marker with a ShopMarkerView icon. Earlier
                    // markers are not removed here.
                    val marker = Marker()
                    marker.position = it
                    marker.icon = OverlayImage.fromView(ShopMarkerView(this))
                    marker.map = naverMap
                    naverMap?.moveCamera(CameraUpdate.scrollTo(it))
                }, {

                })
        )

        // Fires after viewModel.onHideButtonClicked, which is reached from the confirmation dialog
        // in showDeleteDialog. It shows a toast and closes the screen.
        disposables.add(
            viewModel.hideResultSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    toast("숨김 처리 되었습니다.")
                    finish()
                }, {

                })
        )

        // zip pairs the first lesson driving range with the first booking, and take(1) keeps only
        // that first pair. The view event is therefore logged once per subscription, even though
        // onResume reloads the booking many times.
        disposables.add(
            Observables.zip(
                RxExtensions.toObservable(this, viewModel.lessonDrivingRangeLiveData),
                RxExtensions.toObservable(this, viewModel.bookLiveData)
            )
                .subscribeOn(Schedulers.io())
                .take(1)
                .observeOn(Schedulers.io())
                .subscribe({
                    // "invited" is true when the booking's mem_id differs from the logged-in id. A
                    // null user makes the comparison null != id, which also reports true.
                    AnalyticsTracker.logEvent(
                        this,
                        "book_detail_view",
                        *AnalyticsTracker.makeLessonDrivingRangeProperty(it.first),
                        "book_id" to it.second.book_id.toString(),
                        "paid" to it.second.is_paid.toString(),
                        "people" to it.second.person.toString(),
                        "invited" to (it.second.user?.mem_id != AgmGlobal.getKakaoId(this)).toString(),
                        "state" to it.second.state.toString()
                    )
                }, {
                    it.printStackTrace()
                })
        )

        // Turns the lesson driving range into the text of the request box. The three listed
        // categories put a category line first, and the request line follows only if a user
        // comment exists. Any other category always yields a request line, even when the comment
        // is empty.
        disposables.add(
            RxExtensions.toObservable(this, viewModel.lessonDrivingRangeLiveData)
                .subscribeOn(Schedulers.io())
                .map { drivingRange ->
                    val userComment = drivingRange.user_comment ?: ""
                    val category = drivingRange.category ?: ""
                    // Example: category "풀 스윙" with comment "left bay" gives two lines, the
                    // category line and then the request line. The same category with no comment
                    // gives only the category line. Any other category with no comment still gives
                    // the request prefix followed by nothing.
                    when (category) {
                        "유효타 무제한", "풀 스윙", "롱 게임" -> {
                            if (userComment.isEmpty()) {
                                if (category.isEmpty()) {
                                    ""
                                } else {
                                    "카테고리: $category"
                                }
                            } else {
                                if (category.isEmpty()) {
                                    "요청사항: $userComment"
                                } else {
                                    "카테고리: $category\n요청사항: $userComment"
                                }
                            }
                        }
                        else -> {
                            "요청사항: $userComment"
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The container is only ever made visible here, never hidden. An empty string
                    // leaves it with whatever visibility the layout or an earlier emission gave
                    // it.
                    if (it.isNotEmpty()) {
                        binding.bookingCommentContainer.visibility = View.VISIBLE
                        binding.bookingCommentTextView.text = it
                    }
                }, {

                })
        )

        disposables.add(
            RxExtensions.toObservable(this, viewModel.bookLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The credit payment section is shown only for the exact state "success".
                    // Every other state, including null, hides both views.
                    if (it.state == "success") {
                        binding.creditPaymentContainer.creditPaymentInfoContainer.visibility =
                            View.VISIBLE
                        binding.creditPaymentContainer.creditPaymentTitleTextView.visibility =
                            View.VISIBLE
                    } else {
                        binding.creditPaymentContainer.creditPaymentInfoContainer.visibility = View.GONE
                        binding.creditPaymentContainer.creditPaymentTitleTextView.visibility = View.GONE
                    }
                }, {

                })
        )

        disposables.add(
            RxExtensions.toObservable(this, viewModel.quaberexPassCreditHistoryLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The first line shows the sum of the current and amount credits. For example,
                    // current 100 and amount 20 give 120, with 100 and 20 on the next two lines.
                    binding.creditPaymentContainer.creditTextview.text =
                        "${it.memberCreditHistoryCurrentCredit + it.memberCreditHistoryAmountCredit} 크레딧"
                    binding.creditPaymentContainer.currentTextView.text =
                        "${it.memberCreditHistoryCurrentCredit} 크레딧"
                    binding.creditPaymentContainer.amounTextview.text =
                        "${it.memberCreditHistoryAmountCredit} 크레딧"
                }, {

                })
        )

        // Keeps only instructors whose has_instructors and instructor_images are both non-empty. A
        // null list counts as empty, so those entries are dropped.
        disposables.add(
            RxExtensions.toObservable(this, viewModel.instructorListLiveData)
                .subscribeOn(Schedulers.io())
                .map { instructors ->
                    instructors.filter {
                        (it.has_instructors?.isNotEmpty()
                            ?: false) && (it.instructor_images?.isNotEmpty() ?: false)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty filtered list hides the title and the list. The booking-state block
                    // further down also sets these two views' visibility, so whichever of the two
                    // subscribers runs later decides what is shown.
                    if (it.isNotEmpty()) {
                        instructorAdapter.submitList(it)
                        binding.instructorListTitleTextView.visibility = View.VISIBLE
                        binding.instructorRecyclerView.visibility = View.VISIBLE
                    } else {
                        binding.instructorListTitleTextView.visibility = View.GONE
                        binding.instructorRecyclerView.visibility = View.GONE
                    }
                }, {

                })
        )

        disposables.add(
            RxExtensions.toObservable(this, viewModel.isCancellableLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The selected flag doubles as the cancellability state. The cancel click
                    // handler reads it back to choose between opening the cancel page and showing
                    // a toast.
                    binding.cancelButton.isSelected = it
                }, {

                })
        )

        // Runs off the main thread and only forwards booking fields to the view model. Its results
        // come back through instructorListLiveData and isCancellableLiveData, which the
        // subscribers above render.
        disposables.add(
            RxExtensions.toObservable(this, viewModel.bookLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // A null cancelable is treated as not cancellable, and a null user is passed
                    // as an empty member id.
                    viewModel.loadInstructor(it.shop_latitude, it.shop_longitude)
                    viewModel.updateCancellableTime(it.cancelable ?: false, it.user?.mem_id ?: "")
                }, {

                })
        )

        disposables.add(
            RxExtensions.toObservable(this, viewModel.dlCouponNameLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null or empty coupon name hides both coupon views. Any other value is
                    // shown together with its title.
                    if (it != null && it.isNotEmpty()) {
                        binding.dlCouponTextView.text = it
                        binding.dlCouponTextView.visibility = View.VISIBLE
                        binding.dlCouponTitleTextView.visibility = View.VISIBLE
                    } else {
                        binding.dlCouponTextView.visibility = View.GONE
                        binding.dlCouponTitleTextView.visibility = View.GONE
                    }
                }, {

                })
        )

        disposables.add(
            RxExtensions.toObservable(this, viewModel.bookLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding.kakaoNameTextView.text = it.name
                    binding.shopNameTextView.text = it.shop_name

                    binding.dlBookInfoContainer.visibility = View.VISIBLE

                    binding.dlBookDateTextView.text = AppUtils.changeBookDetailText(it.start_datetime ?: "")
                    // An empty or null box name shows a fixed on-site guidance label. Otherwise
                    // the value gets a box-number suffix, so "7" becomes "7번 타석".
                    binding.boxNameTextView.text =
                        (if (it.box_name.isNullOrEmpty()) "현장에서 안내" else "${it.box_name}번 타석")
                    // The machine row is hidden entirely when the booking has no machine, rather
                    // than being shown empty.
                    if (it.machine.isNullOrEmpty()) {
                        binding.machineTextView.visibility = View.GONE
                        binding.machineTitleTextView.visibility = View.GONE
                    } else {
                        binding.machineTextView.text = it.machine
                        binding.machineTextView.visibility = View.VISIBLE
                        binding.machineTitleTextView.visibility = View.VISIBLE
                    }


                    // Each booking emission asks for the location again. The result arrives on
                    // locationSubject, which places the marker.
                    viewModel.loadLocationDate()
                    binding.bookMapAddressTextView.text = it.shop_addr
                    binding.bookTimeTextView.text = it.reg_date.toString()
                    val drComment = it.comment
                    if (!drComment.isNullOrEmpty()) {
                        // Trims the comment, strips a single leading slash and trims again. For
                        // example, "  /early entry " becomes "early entry", and "/" alone becomes
                        // empty, which hides the comment views. A null or empty comment leaves
                        // these views untouched.
                        val trimmedComment = drComment.trim()
                        val convertComment =
                            if (trimmedComment.startsWith("/"))
                                trimmedComment.replaceFirst("/", "").trim() else trimmedComment
                        if (convertComment.isNotEmpty()) {
                            binding.drCommentTextView.text = convertComment
                            binding.drCommentTextView.visibility = View.VISIBLE
                            binding.drCommentTitleTextView.visibility = View.VISIBLE
                        } else {
                            binding.drCommentTextView.visibility = View.GONE
                            binding.drCommentTitleTextView.visibility = View.GONE
                        }
                    }

                    // The hide button appears only when the booking is not "confirmed" and belongs
                    // to the logged-in member. A null user compares as an empty id.
                    val isSelf = it.state != "confirmed" && (it.user?.mem_id ?: "") == AgmGlobal.getKakaoId(this)
                    binding.hideBookButton.visibility = if (isSelf) View.VISIBLE else View.GONE

                    // True while the current time is still before the booking's start time. A
                    // missing start time gives false.
                    val startTimeOver = it.start_datetime?.let {
                        val date = Date()
                        val startTime = AppUtils.convertTimeToDate(it)
                        date.before(startTime)
                    } ?: false

                    // 이용 시작 후 15일까지 남은 일수 (후기 작성 가능 기간)
                    val diff = it.start_datetime?.let {
                        // The window ends 15 days after the start, which is 1,296,000,000 ms and
                        // still fits in an Int. The Long start time then widens the sum.
                        val expired =
                            AppUtils.convertTimeToDate(it).time + (15 * 24 * 60 * 60 * 1000)
                        val remain = expired - Date().time
                        // Whole days left, rounded down. A start 3.5 days ago leaves 11.5 days,
                        // which shows as D-11. A passed window gives -1, and a missing start time
                        // gives 0.
                        if (remain < 0) -1L else remain / (24 * 60 * 60 * 1000)
                    } ?: 0L

                    // The review prompt is shown only when all four hold: the window is still
                    // open, the start time has passed, no post exists yet, and the state is
                    // "success".
                    if (diff < 0 || startTimeOver || it.post != null || it.state != "success") {
                        binding.createPostContainer.visibility = View.GONE
                    } else {
                        binding.reviewWrittableDdayTextView.text = "D-$diff"
                        binding.createPostContainer.visibility = View.VISIBLE
                    }

                    // The label is derived from the state string together with the current time
                    // and the parsed start time. A null state is passed as an empty string, and a
                    // null start time as null.
                    binding.bookStateTextView.text =
                        AppUtils.convertStateToText(
                            it.state ?: "",
                            Date(),
                            it.start_datetime?.let { AppUtils.convertTimeToDate(it) })

                    // Each known state sets the same group of views in its own way. "failed" and
                    // the fallback branch both load the failed image but show the owner comment
                    // and the cancel reason respectively. Only "success" shows the route section.
                    when (it.state) {
                        "confirmed" -> {
                            Glide.with(this).load(R.drawable.confirmed).into(binding.bookStateImageView)
                            binding.contentsRecyclerView.visibility = View.VISIBLE
                            // Forcing the instructor list visible here can show an empty list if
                            // the filtered instructor stream produced nothing.
                            binding.instructorRecyclerView.visibility = View.VISIBLE
                            binding.instructorListTitleTextView.visibility = View.VISIBLE
                            binding.contentListTitleTextView.visibility = View.VISIBLE
                            binding.drDivider.visibility = View.GONE
                            binding.drOwnerCommentTitleTextView.visibility = View.GONE
                            binding.drOwnerCommentTextView.visibility = View.GONE
                            binding.routeContainer.visibility = View.GONE
                        }
                        "failed" -> {
                            Glide.with(this).load(R.drawable.failed).into(binding.bookStateImageView)
                            binding.contentsRecyclerView.visibility = View.GONE
                            binding.instructorRecyclerView.visibility = View.GONE
                            binding.instructorListTitleTextView.visibility = View.GONE
                            binding.contentListTitleTextView.visibility = View.GONE
                            binding.drDivider.visibility = View.VISIBLE
                            binding.drOwnerCommentTitleTextView.visibility = View.VISIBLE
                            binding.drOwnerCommentTextView.visibility = View.VISIBLE
                            binding.drOwnerCommentTitleTextView.text = "사장님 코멘트"
                            binding.drOwnerCommentTextView.text = it.owner_comment
                            binding.routeContainer.visibility = View.GONE
                        }
                        "success" -> {
                            binding.contentsRecyclerView.visibility = View.VISIBLE
                            binding.instructorRecyclerView.visibility = View.VISIBLE
                            binding.instructorListTitleTextView.visibility = View.VISIBLE
                            Glide.with(this).load(R.drawable.approved)
                                .into(binding.bookStateImageView)
                            binding.contentListTitleTextView.visibility = View.GONE
                            binding.drDivider.visibility = View.VISIBLE
                            binding.drOwnerCommentTitleTextView.visibility = View.VISIBLE
                            binding.drOwnerCommentTextView.visibility = View.VISIBLE
                            binding.drOwnerCommentTitleTextView.text = "사장님 코멘트"
                            binding.drOwnerCommentTextView.text = it.owner_comment
                            binding.routeContainer.visibility = View.VISIBLE
                        }
                        else -> {
                            binding.contentsRecyclerView.visibility = View.GONE
                            binding.instructorRecyclerView.visibility = View.GONE
                            binding.instructorListTitleTextView.visibility = View.GONE
                            Glide.with(this).load(R.drawable.failed).into(binding.bookStateImageView)
                            binding.contentListTitleTextView.visibility = View.GONE
                            binding.drDivider.visibility = View.VISIBLE
                            binding.drOwnerCommentTitleTextView.visibility = View.VISIBLE
                            binding.drOwnerCommentTextView.visibility = View.VISIBLE
                            binding.drOwnerCommentTitleTextView.text = "취소 사유"
                            binding.drOwnerCommentTextView.text = it.cancel_reason
                            binding.routeContainer.visibility = View.GONE
                        }
                    }
                }, {
                })
        )

        disposables.add(
            viewModel.contentSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    contentAdapter.submitList(it)
                }, {

                })
        )
    }

    /**
     * Attaches both adapters and then turns each view's clicks into throttled Rx streams.
     * RxExtensions is this file's alias for ClickThrottle.
     */
    private fun setupViews() {
        binding.contentsRecyclerView.adapter = contentAdapter
        // Content items are laid out two per row, while instructors are stacked in a single
        // column.
        binding.contentsRecyclerView.layoutManager = GridLayoutManager(this, 2)

        binding.instructorRecyclerView.adapter = instructorAdapter
        binding.instructorRecyclerView.layoutManager = LinearLayoutManager(this)

        disposables.add(
            RxExtensions.throttleClick(binding.fakeRatingBar)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.run {
                        // Does nothing until a booking has loaded. Missing shop id, category or
                        // book id are passed as empty strings to the post editor.
                        bookLiveData.value?.let { book ->
                            val drivingRangeId = book.shop_id ?: ""
                            val name = book.shop_name
                            val category = lessonDrivingRangeLiveData.value?.category ?: ""
                            val bookId = book.book_id ?: ""

                            PostCreateActivity.startActivityForDrivingRangeWrite(
                                this@DrBookDetailActivity,
                                drivingRangeId,
                                name,
                                "book_detail",
                                category,
                                bookId
                            )
                        }
                    }
                }) { throwable ->
                    throwable.printStackTrace()
                }
        )

        disposables.add(
            RxExtensions.throttleClick(binding.backButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    finish()
                }) { throwable ->
                    throwable.printStackTrace()
                }
        )

        disposables.add(
            RxExtensions.throttleClick(binding.shopNameTextView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AnalyticsTracker.logEvent(
                        this,
                        "booking_click_detail",
                        "type" to "shop"
                    )
                    viewModel.bookLiveData.value?.shop_id?.let {
                        DrivingRangeDetailActivity.startActivity(this, it, "book_detail")
                    }
                }) { throwable ->
                    throwable.printStackTrace()
                }
        )

        disposables.add(
            RxExtensions.throttleClick(binding.cancelButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The selected flag comes from isCancellableLiveData. When it is set, the
                    // in-app cancel page opens; when it is clear, one of two toasts is chosen by
                    // booking state.
                    if (binding.cancelButton.isSelected) {
                        AnalyticsTracker.logEvent(
                            this,
                            "booking_click_detail",
                            "type" to "cancel"
                        )
                        // The page URL is built from the configured web base and the current
                        // booking id. A missing id leaves the query parameter empty.
                        val cancelUrl = AgmGlobal.webUrl + "/book/cancel/?book_id=${viewModel.bookIdLiveData.value ?: ""}&inapp=true"
                        startActivity(
                            intentFor<WebViewActivity>(
                                "EDATA_WEB_URL" to cancelUrl,
                                "EDATA_TITLE" to "예약 취소",
                                "URL_TYPE" to "internal"
                            )
                        )
                    } else {
                        // A "success" booking whose cancel time has passed gets a toast asking the
                        // user to phone the shop. Every other state gets the
                        // already-cancelled-or-failed toast.
                        if (viewModel.bookLiveData.value?.state == "success") {
                            toast(
                                "취소/변경 가능 시간이 지났어요.\n노쇼처리 되지 않도록 매장에 꼭 전화해주세요!"
                            )
                        } else {
                            toast(
                                "이미 취소나 실패된 예약입니다.\n예약 상태를 확인 해주세요!"
                            )
                        }
                    }

                }) { throwable ->
                    throwable.printStackTrace()
                }
        )

        disposables.add(
            RxExtensions.throttleClick(binding.fakeLayout)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.run {
                        lessonDrivingRangeLiveData.value?.let {
                            // Uses the lesson driving range rather than the booking. Coordinates
                            // that are missing or do not parse fall back to 0.0, and a missing
                            // name or address falls back to an empty string.
                            MapDetailActivity.startActivity(
                                applicationContext,
                                it.shop_name.orEmpty(),
                                it.shop_latitude?.toDoubleOrNull() ?: 0.0,
                                it.shop_longitude?.toDoubleOrNull() ?: 0.0,
                                it.shop_addr1.orEmpty(),
                                "book_detail"
                            )
                        }
                    }
                }) { throwable ->
                    throwable.printStackTrace()
                }
        )

        // Both navigation views run the same two steps: open the bottom sheet, then log the popup
        // view if shop properties have loaded.
        disposables.add(
            RxExtensions.throttleClick(binding.navigationContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showNaviDialog()
                    viewModel.shopPropertyLiveData.value?.toVarargArray()?.let { property ->
                        AnalyticsTracker.logEvent(
                            this,
                            "navigation_popup_view",
                            *property, "source" to "book_detail"
                        )
                    }
                }) { throwable ->
                    throwable.printStackTrace()
                }
        )

        disposables.add(
            RxExtensions.throttleClick(binding.naviContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showNaviDialog()
                    viewModel.shopPropertyLiveData.value?.toVarargArray()?.let { property ->
                        AnalyticsTracker.logEvent(
                            this,
                            "navigation_popup_view",
                            *property, "source" to "book_detail"
                        )
                    }
                }) { throwable ->
                    throwable.printStackTrace()
                }
        )

        disposables.add(
            RxExtensions.throttleClick(binding.roadViewContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both coordinates are null when no booking has loaded, and the values are
                    // interpolated into the panorama URL as they stand.
                    val lat = viewModel.bookLiveData.value?.shop_latitude?.toDouble()
                    val lng = viewModel.bookLiveData.value?.shop_longitude?.toDouble()
                    val shopName = viewModel.bookLiveData.value?.shop_name

                    // The intent carries the URL, a title with a street-view suffix and a
                    // road-view user agent, and adds FLAG_ACTIVITY_NEW_TASK.
                    val intent = intentFor<WebViewActivity>(
                        "EDATA_WEB_URL" to "https://app.example/panorama?lat=${lat}&lng=${lng}",
                        "EDATA_TITLE" to "${shopName} - 거리뷰",
                        "EDATA_USER_AGENT" to AppUtils.getWebViewUserAgent("roadview").toString()
                    ).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent)

                    viewModel.shopPropertyLiveData.value?.toVarargArray()?.let { property ->
                        AnalyticsTracker.logEvent(
                            this,
                            "road_view_click",
                            *property, "source" to "book_detail"
                        )
                    }
                }) { throwable ->
                    throwable.printStackTrace()
                }
        )

        disposables.add(
            RxExtensions.throttleClick(binding.callContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AnalyticsTracker.logEvent(
                        this,
                        "shop_call",
                        "source" to "book_detail",
                        "status" to (viewModel.bookLiveData.value?.state ?: "")
                    )

                    // The call event is logged before the permission request, so it is recorded
                    // even when no dialer opens.
                    requestCallPermissionAndDial()
                }) { throwable ->
                    throwable.printStackTrace()
                }
        )

        // 주소 복사
        disposables.add(
            RxExtensions.throttleClick(binding.bookDetailCopyAddressTextView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Copies the booking's shop address to the clipboard. When no booking has
                    // loaded, an empty string is copied.
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val address = viewModel.bookLiveData.value?.shop_addr ?: ""
                    val clip = ClipData.newPlainText("주소 복사", address)
                    clipboard.setPrimaryClip(clip)
                }) { throwable ->
                    throwable.printStackTrace()
                }
        )
        // Opens the confirmation dialog. The actual hide request happens only after a positive
        // answer.
        disposables.add(
            RxExtensions.throttleClick(binding.hideBookButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showDeleteDialog()
                }) { throwable ->
                    throwable.printStackTrace()
                })
    }

    private fun requestCallPermissionAndDial() {
        // Opens the dialer with the shop number already filled in. Nothing happens if no booking
        // or no phone number is loaded.
        val onPermissionGranted = {
            viewModel.bookLiveData.value?.shop_tel?.let { phoneNumber ->
                startActivity(
                    Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:$phoneNumber")
                    )
                )
            }
        }

        // The dial lambda runs from the success callback of the permission request, and errors are
        // only printed.
        disposables.add(
            TedRx2Permission.with(this)
                .setPermissions(Manifest.permission.CALL_PHONE)
                .request()
                .subscribe(
                    { onPermissionGranted() },
                    { throwable -> throwable.printStackTrace() }
                )
        )
    }

    /**
     * Builds a new dialog for each click, wiring its yes and no buttons by view id.
     */
    private fun showDeleteDialog() {
        val deleteItemPopup = LayoutHideBookPopupBinding.inflate(layoutInflater)

        val dialog = DialogSingle.Builder(this)
            .view(deleteItemPopup.root)
            .positiveButtonId(deleteItemPopup.yesButtonOnDeletePopup.id)
            .negativeButtonId(deleteItemPopup.noButtonOnDeletePopup.id)
            .cancelable(true)
            .build()

        // The dialog emits booleans. filter keeps only true, which is the positive answer, so a
        // negative answer or cancelling the dialog never reaches the hide request.
        disposables.add(dialog.filter { it }
            .subscribe({
                AnalyticsTracker.logEvent(
                    this,
                    "booking_click_detail",
                    "type" to "hide_book",
                    "book_state" to (viewModel.bookLiveData.value?.state.toString())
                )

                // The view model's response comes back on hideResultSubject, whose subscriber
                // shows a toast and finishes the screen.
                viewModel.onHideButtonClicked()
            }) { throwable ->
                throwable.printStackTrace()
            })
    }

    /**
     * Builds a new bottom sheet on every call, with four navigation options. Each option reads the
     * current booking, does nothing if no booking has loaded, and otherwise dismisses the sheet
     * after acting.
     */
    private fun showNaviDialog() {
        val dialog = BottomSheetDialog(this)
        val shopDetailTrafficPopup = ShopDetailTrafficPopupBinding.inflate(layoutInflater)
        shopDetailTrafficPopup.tmapNaviContainer.setOnClickListener {
            viewModel.bookLiveData.value?.let { book ->
                viewModel.shopPropertyLiveData.value?.toVarargArray()?.let { property ->
                    AnalyticsTracker.logEvent(
                        this,
                        "navigation_popup_click",
                        *property, "source" to "book_detail", "action" to "티맵"
                    )
                }
                // This scheme takes longitude as goalx and latitude as goaly. The shop name is
                // URI-encoded.
                val goalx = book.shop_longitude
                val goaly = book.shop_latitude
                val goalname = book.shop_name

                // Anko's browse returns false when no activity handles the URI. In that case the
                // handler falls back to the app's store page instead. This option logs its
                // analytics event before launching, while the other three log after.
                if (!browse(
                        "tmap://route?goalx=$goalx&goaly=$goaly&goalname=${Uri.encode(goalname)}",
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

                dialog.dismiss()
            }
        }
        // Same approach as the option above: the app's URI scheme is tried first, with a fallback
        // to its store page. Here the parameters are named lat and lng and take latitude and
        // longitude directly.
        shopDetailTrafficPopup.naverNaviContainer.setOnClickListener {
            viewModel.bookLiveData.value?.let { book ->
                if (!browse(
                        "navermaps://?menu=location&pinType=place&lat=${book.shop_latitude}&lng=${book.shop_longitude}&title=${Uri.encode(book.shop_name)}",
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

                viewModel.shopPropertyLiveData.value?.toVarargArray()?.let { property ->
                    AnalyticsTracker.logEvent(
                        this,
                        "navigation_popup_click",
                        *property, "source" to "book_detail", "action" to "네이버"
                    )
                }
                dialog.dismiss()
            }
        }
        shopDetailTrafficPopup.kakaoNaviContainer.setOnClickListener {
            viewModel.bookLiveData.value?.let { book ->
                if (AppUtils.isInstalledPackage(this, "com.locnall.KimGiSa")) {
                    // Location takes the name, then x as longitude and y as latitude, both as
                    // strings. The WGS84 coordinate type marks them as plain GPS degrees.
                    startActivity(
                        NaviClient.instance.navigateIntent(
                            Location(
                                book.shop_name,
                                book.shop_longitude.toString(),
                                book.shop_latitude.toString()
                            ),
                            NaviOption(coordType = CoordType.WGS84)
                        )
                    )
                } else {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.locnall.KimGiSa")
                        )
                    )
                }

                viewModel.shopPropertyLiveData.value?.toVarargArray()?.let { property ->
                    AnalyticsTracker.logEvent(
                        this,
                        "navigation_popup_click",
                        *property, "source" to "book_detail", "action" to "카카오"
                    )
                }
                dialog.dismiss()
            }
        }
        shopDetailTrafficPopup.kakaoMapContainer.setOnClickListener {
            viewModel.bookLiveData.value?.let { book ->
                if (AppUtils.isInstalledPackage(this, "net.daum.android.map")) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("daummaps://look?p=${book.shop_latitude},${book.shop_longitude}")
                        )
                    )
                } else {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=net.daum.android.map")
                        )
                    )
                }


                viewModel.shopPropertyLiveData.value?.toVarargArray()?.let { property ->
                    AnalyticsTracker.logEvent(
                        this,
                        "navigation_popup_click",
                        *property, "source" to "book_detail", "action" to "카카오맵"
                    )
                }
                dialog.dismiss()
            }
        }
        // The window background is set to transparent before the content is attached and the sheet
        // is shown.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(shopDetailTrafficPopup.root)
        dialog.show()
    }
}
