/*
 * Drives the booking detail screen: onCreate hands the intent's booking id to BookDetailViewModel,
 * and it wires views only after bookTypeSubject reports a type other than D or DL; for D or DL it
 * hands the booking to DrBookDetailActivity and finishes. Data flows one way, from the view
 * model's LiveData (turned into Rx streams by ClickThrottle.toObservable) and subjects into
 * binding views on the main thread. Clicks are throttled streams that call back into the view
 * model or start other screens. The shared state is the binding, the nullable naverMap set in
 * onMapReady, one lazily built PathOverlay and the CompositeDisposable that every subscription
 * joins and that onDestroy clears. onResume reloads the booking each time, so the streams built
 * from bookLiveData see a fresh booking after the user returns from another screen.
 */
package com.melterio.quaberex.presentation.book.bookDetail.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import app.quaberex.util.plusAssign
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.PathOverlay
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.ContactItem
import com.melterio.quaberex.presentation.bannerWebView.view.BannerWebViewActivity
import com.melterio.quaberex.presentation.book.bookDetail.viewModel.BookDetailViewModel
import com.melterio.quaberex.presentation.couponList.view.CouponListActivity
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import app.binding.ActivityBookDetailBinding
import app.base2.BaseActivity
import app.ui.list.BannerAdapter
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.toVarargArray
import app.contact.ContactMemberAdapter
import app.contact.ContentListAdapter
import app.contact.ShopListAdapter
import instructor.adapter.InstructorListAdapter
import io.reactivex.disposables.CompositeDisposable
import com.opensooq.pluto.listeners.OnItemClickListener
import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import android.view.View
import androidx.activity.viewModels
import app.quaberex.util.AmpLogger
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.machineToPlayStore
import app.marker.MeMarkerView
import app.marker.ShopMarkerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.OverlayImage
import com.melterio.quaberex.data.entity.Shop
import org.jetbrains.anko.browse
import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.presentation.repayment.view.RepaymentActivity
import org.jetbrains.anko.internals.AnkoInternals
import com.tedpark.tedpermission.rx2.TedRx2Permission
import app.quaberex.util.AppUtils
import app.quaberex.util.machineToAppScheme
import app.quaberex.util.smoothScrollToView
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.link.rx
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import com.melterio.quaberex.data.entity.PaymentDetail
import com.melterio.quaberex.presentation.friendsInvitation.view.FriendsInvitationActivity
import app.binding.LayoutHideBookPopupBinding
import app.dialog.DialogSingle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.contact.DateListAdapter
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.binding.LayoutConfirmBookRoundMemberInvitationBinding
import app.binding.RebookBottomSheetBinding
import app.binding.ShareBookInfoToRoundMemberBinding
import app.binding.ShareBookInfoToRoundMemberByCaptureBinding
import app.binding.ShopDetailShareBottomSheet
import com.melterio.quaberex.presentation.mapDetail.view.MapDetailActivity
import com.melterio.quaberex.presentation.login.view.LoginActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.opensooq.pluto.base.PlutoAdapter
import com.opensooq.pluto.listeners.OnSlideChangeListener
import android.util.Log
import app.quaberex.util.PriceFormatter
import app.quaberex.util.dayOfMonth
import app.quaberex.util.machineToBrandLogo
import app.quaberex.util.month
import app.quaberex.util.toVisibleObservable
import app.quaberex.util.year
import com.bumptech.glide.Glide
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.ContactRoundingMember
import com.melterio.quaberex.data.entity.KakaoRoundingMember
import com.melterio.quaberex.presentation.book.view.BookActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import io.reactivex.rxkotlin.Observables
import androidx.activity.result.ActivityResultLauncher
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.binding.ShopDetailTrafficPopupBinding
import com.kakao.sdk.navi.model.CoordType
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption
import com.naver.maps.map.MapFragment
import com.melterio.quaberex.presentation.book.drBookDetail.view.DrBookDetailActivity
import com.kakao.sdk.navi.NaviClient

// from BookDetailActivity.kt
// Shows a booking's details with its route on the map, its round members and banners.

// from BookDetailActivity.2.kt

// from BookDetailActivity.3.kt

// from BookDetailActivity.6.kt

class BookDetailActivity : BaseActivity(), OnMapReadyCallback {
    companion object {
        private const val REQUEST_CODE = 593
        val REQUEST_CODE_FOR_BOOK_DETAIL = 0x100

        /**
         * Starts the screen from any Context; openPayment becomes the EDATA_OPEN_PAYMENT extra,
         * which setUpViews reads to open the payment section and scroll to the bottom of the page.
         * When openPayment is left at false, the page opens with the payment section as the layout
         * sets it.
         */
        fun startActivity(context: Context, bookId: String, source: String, openPayment: Boolean = false) {
            context.startActivity(
                AnkoInternals.createIntent(
                    context,
                    BookDetailActivity::class.java,
                    IntentExtras.EDATA_BOOK_ID to bookId,
                    IntentExtras.EDATA_SOURCE to source,
                    IntentExtras.EDATA_OPEN_PAYMENT to openPayment
                ).apply {
                    // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application
                    // context, start this activity without the platform rejecting the call.
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )
        }

        /**
         * Launches through an ActivityResultLauncher so the caller sees the result this screen
         * sets: RESULT_OK after a round member is deleted, or RESULT_OK with
         * EDATA_NEED_SHOW_HIDE_BOOK_SNACK_BAR after the booking is hidden. No open-payment extra
         * is sent, so it reads as false.
         */
        fun startActivityForResult(
            activity: AppCompatActivity,
            launcher: ActivityResultLauncher<Intent>,
            bookId: String,
            source: String
        ) {
            launcher.launch(
                AnkoInternals.createIntent(
                    activity,
                    BookDetailActivity::class.java,
                    IntentExtras.EDATA_BOOK_ID to bookId,
                    IntentExtras.EDATA_SOURCE to source
                )
            )
        }
    }


    /**
     * Assigned in onCreate before anything else reads it; setUpViews and observeViewModel run only
     * later, from the bookTypeSubject callback, so every view access finds it set.
     */
    private lateinit var binding: ActivityBookDetailBinding

    /**
     * Stays null until onMapReady runs. The overlay and camera calls in setUpViews read it at the
     * moment each value arrives, so whatever arrives earlier is handled with a null map.
     */
    private var naverMap: NaverMap? = null

    /**
     * Holds every piece of booking state; this activity keeps none of its own besides the map, the
     * path overlay and the adapters.
     */
    val viewModel: BookDetailViewModel by viewModel()
    /**
     * Collects every Rx subscription made here, including the ones made inside dialogs, so that
     * onDestroy can end them all with one clear().
     */
    private val disposables = CompositeDisposable()

    /**
     * Injected Context, which is a different object from this activity; the adapters, the Kakao
     * link call and some navigation calls use it, while the dialogs and most startActivity calls
     * use the activity itself.
     */
    val context: Context by inject()

    /**
     * Built lazily so that the same callback instance is registered in onStart and unregistered in
     * onStop; a new instance would not match the registered one. On a capture it logs page_capture
     * and then offers the hide-booking popup.
     */
    private val screenCaptureCallback by lazy {
        Activity.ScreenCaptureCallback {
            AnalyticsTracker.logEvent(
                this@BookDetailActivity,
                "page_capture",
                "page" to "book_detail"
            )
            showDeletePopup()
        }
    }


    /**
     * One overlay is reused for every route that routeLiveData emits; the map step in setUpViews
     * replaces its coords and progress updates it in place, so a new route never stacks a second
     * line on the map.
     */
    private val pathOverlay by lazy {
        PathOverlay().apply {
            // The main color and both outline colors are transparent, so only the part drawn with
            // passedColor is visible. That part runs up to the progress value that
            // routeProgressSubject sets, so the line grows as progress rises.
            setColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.transparent,
                    null
                )
            )
            passedColor = ResourcesCompat.getColor(
                resources,
                R.color.color415fce,
                null
            )
            outlineColor = ResourcesCompat.getColor(
                resources,
                R.color.transparent,
                null
            )
            passedOutlineColor = ResourcesCompat.getColor(
                resources,
                R.color.transparent,
                null
            )
            width = 20
        }
    }

    /**
     * Content cards react to no click; the empty lambda only satisfies the constructor.
     */
    private val contentsAdapter = ContentListAdapter { }

    /**
     * Only the instructor id and the source tag book_detail reach InstructorDetailActivity; the
     * shop id, shop name and selection flag from the adapter are ignored, and two empty strings
     * are passed in their place.
     */
    private val instructorAdapter = InstructorListAdapter { id, shopId, shopName, isSelected ->
        InstructorDetailActivity.startActivity(
            this@BookDetailActivity,
            id,
            "",
            "",
            "book_detail"
        )
    }

    /**
     * Opens a recommended shop only when the current booking is failed or canceled, each with its
     * own source tag for the detail screen; in any other state, or with no booking loaded, the
     * click does nothing.
     */
    private val aroundShopAdapter = ShopListAdapter { shopId ->
        when (viewModel.bookLiveData.value?.state) {
            "failed" -> ShopDetailActivity.startActivity(
                context,
                shopId,
                "book_failed_canceled_recommended_success_rate"
            )
            "canceled" -> ShopDetailActivity.startActivity(
                context,
                shopId,
                "book_detail_canceled_recommended_success_rate"
            )
            else -> Unit
        }
    }

    /**
     * Both checks use plain equality, so a member whose fields change is treated as one item
     * removed and another inserted, not as an update of the same row.
     */
    private val observer = object : DiffUtil.ItemCallback<ContactItem>() {
        override fun areItemsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean = oldItem == newItem
    }


    /**
     * Takes three callbacks, in this order: delete a member, tap the add entry, and remove oneself
     * from the round.
     */
    private val contactMenu = ContactMemberAdapter(
        context,
        observer,
        { contactItem ->
            setResult(Activity.RESULT_OK)
            // The result is set before the delete call, so a caller that launched this screen for
            // a result sees RESULT_OK even if the user leaves before the list reloads.
            viewModel.onDeleteClicked(contactItem)
        },
        {
            // Adding members is allowed only on a booking whose state is success; in every other
            // state, and when no booking is loaded, a toast says so instead of opening the share
            // dialog.
            val book = viewModel.bookLiveData.value
            if (book?.state == "success") {
                showBookSuccessDialog()
            } else {
                this@BookDetailActivity.toast("예약 확정 후 등록 가능합니다.")
            }
        },
        {
            // Removes the current user from the round; what changes on screen comes back through
            // bookLiveData.
            viewModel.onSelfDeleteRoundMember()
        }
    )

    /**
     * Starts empty; the adBannerLiveData subscription in observeViewModel fills it, and the click
     * handler below looks banners up by position in that same LiveData.
     */
    private var bannerAdapter =
        BannerAdapter(mutableListOf(), object : OnItemClickListener<Banner> {
            override fun onItemClicked(item: Banner?, position: Int) {
                // Google Forms links open outside the app
                if (item?.link?.contains("forms.gle") == true) {
                    // The view intent carries FLAG_ACTIVITY_NEW_TASK and goes to whatever app
                    // handles the link; every other link stays in BannerWebViewActivity, with an
                    // empty title and URL when the banner is null.
                    val i =
                        Intent(Intent.ACTION_VIEW, Uri.parse(item?.link))
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(i)
                } else {
                    BannerWebViewActivity.startActivity(
                        this@BookDetailActivity,
                        item?.name ?: "",
                        item?.link ?: ""
                    )
                }
                // The log reads the name and id at the clicked position from adBannerLiveData
                // rather than from item, so both logs agree only while the adapter holds the same
                // list in the same order.
                viewModel.logBannerClickEvent(
                    "banner_click",
                    "book-detail",
                    viewModel.adBannerLiveData.value?.get(position)?.name ?: "",
                    viewModel.adBannerLiveData.value?.get(position)?.id ?: 0
                )
                // Second log of the same click, through AnalyticsTracker with the injected
                // context; item?.name.toString() gives the text null when the name is missing.
                AnalyticsTracker.logEvent(
                    context,
                    "banner_click",
                    "name" to item?.name.toString(),
                    "type" to "book-detail"
                )
            }
        })

    private fun onRefreshObserved(event: Any?) {
        viewModel.loadBookItem(true)
    }

    /**
     * Opens the post editor for the booked shop; missing shop or book fields are passed as empty
     * strings, and nothing opens when no booking is loaded.
     */
    private fun onWritePostClicked(event: Any?) {
        viewModel.bookLiveData.value?.let { book ->
            PostCreateActivity.startActivityForWrite(
                this@BookDetailActivity,
                book.shop_id ?: "",
                book.shop_name ?: "",
                "book_detail",
                book.book_id ?: ""
            )
        }
    }

    /**
     * The coupon list is keyed by merchant_uid, so a booking that was never paid online has no
     * coupon screen to open.
     */
    private fun onCouponClicked(event: Any?) {
        viewModel.bookLiveData.value?.let { book ->
            book.merchant_uid?.let { merchantUid ->
                CouponListActivity.startActivity(
                    this@BookDetailActivity, merchantUid, "book_detail"
                )
            }
        }
    }

    /**
     * Shows the navigation app chooser at once, then logs navigation_popup_view only when shop
     * properties are loaded.
     */
    private fun onNavigationPopupClicked(event: Any?) {
        showNaviDialog()
        viewModel.shopPropertyLiveData.value?.let {
            AnalyticsTracker.logEvent(
                this@BookDetailActivity,
                "navigation_popup_view",
                *it.toVarargArray(),
                "source" to "book_detail"
            )
        }
    }

    /**
     * Same behavior and event as onNavigationPopupClicked; the two map-area containers,
     * navigationContainer and naviContainer, each have their own entry point.
     */
    private fun onShopPopupClicked(event: Any?) {
        showNaviDialog()
        viewModel.shopPropertyLiveData.value?.let {
            AnalyticsTracker.logEvent(
                this@BookDetailActivity,
                "navigation_popup_view",
                *it.toVarargArray(),
                "source" to "book_detail"
            )
        }
    }

    /**
     * Runs once the booking type is known, after observeViewModel, to attach adapters and layout
     * managers and to subscribe each throttled click stream.
     */
    private fun setUpViews() {
        binding.contentsRecyclerView.adapter = contentsAdapter
        // Two-column grid for the content cards; the shop lists and round members scroll
        // horizontally and the instructors vertically.
        binding.contentsRecyclerView.layoutManager = GridLayoutManager(this@BookDetailActivity, 2)
        binding.aroundShopRecyclerView.adapter = aroundShopAdapter
        binding.aroundShopRecyclerView.layoutManager = LinearLayoutManager(this@BookDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.roundingMemberRecyclerView.adapter = contactMenu
        binding.roundingMemberRecyclerView.itemAnimator = null
        binding.roundingMemberRecyclerView.layoutManager = LinearLayoutManager(this@BookDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        // The banner view gets this activity's lifecycle, and auto cycling uses the same 3000 ms
        // as the slide duration, so each ad stays three seconds before moving on.
        binding.bookDetailBannerView.create(bannerAdapter, lifecycle = this@BookDetailActivity.lifecycle)
        binding.bookDetailBannerView.setDuration(3000L)
        binding.bookDetailBannerView.startAutoCycle(3000L, true)
        binding.bookDetailBannerView.setOnSlideChangeListener(object: OnSlideChangeListener {
            // Each slide change logs banner_view twice, once through the view model and once
            // through AmpLogger; name and id come from adBannerLiveData at the new position,
            // falling back to an empty name and id 0.
            override fun onSlideChange(adapter: PlutoAdapter<*, *>, position: Int) {
                val name = viewModel.adBannerLiveData.value?.get(position)?.name ?: ""
                val id = viewModel.adBannerLiveData.value?.get(position)?.id ?: 0

                viewModel.logBannerViewEvent("banner_view",
                    "book", name,
                    id)

                val name2 = viewModel.adBannerLiveData.value?.get(position)?.name ?: ""

                AmpLogger.logAmp(this@BookDetailActivity, "banner_view", "book", name2)
            }
        })

        binding.instructorRecyclerView.adapter = instructorAdapter
        binding.instructorRecyclerView.layoutManager = LinearLayoutManager(this@BookDetailActivity)

        // with(ClickThrottle) puts throttleClick() in scope. Every subscription below is added to
        // disposables with +=, and no other handle is kept in this activity.
        with(ClickThrottle) {
            // 바 열고 닫기
            disposables += binding.paymentLayout.paymentTitleContainer.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Opening and closing use different scroll targets: opening scrolls to the top
                    // of the payment layout, and closing scrolls to the top of the scroll view's
                    // first child.
                    if (binding.paymentLayout.paymentContainer.visibility == View.GONE) {
                        // 바 열기
                        binding.paymentLayout.paymentContainer.visibility = View.VISIBLE
                        // The 1000 ms delay lets the layout pass that follows the visibility
                        // change finish before top is read, so the scroll lands on the container's
                        // new position.
                        binding.scrollView.postDelayed({
                            val targetView = binding.paymentLayout.root
                            val targetY = targetView.top
                            binding.scrollView.smoothScrollTo(0, targetY)
                        }, 1000)
                    } else {
                        // 바 닫기
                        binding.paymentLayout.paymentContainer.visibility = View.GONE
                        // Closing waits a shorter 600 ms; the first child's top is the start of
                        // the page content.
                        binding.scrollView.postDelayed({
                            val targetView2 = binding.scrollView.getChildAt(0)
                            binding.scrollView.smoothScrollTo(0, targetView2.top)
                        }, 600)
                    }


                }, {
                    ThrowablePrinter.printLine(it)
                })



            // The fake rating bar opens the post editor for a logged-in user and the login screen
            // for anyone else.
            disposables += binding.fakeRatingBar.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(UserManager.isLogin()) {
                        onWritePostClicked(Unit)
                    } else {
                        startLoginActivity(this@BookDetailActivity)
                    }
                }, {
                    ThrowablePrinter.printLine(it)
                })

            /**
             * 시뮬레이터 로그인 클릭
             */
            disposables += binding.simulatorLoginContainer.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A logged-in user is sent to the simulator's app, or to its store page when
                    // that app is missing; a logged-out user goes to login first.
                    if(UserManager.isLogin()) {
                        onLoginClick(Unit)
                    } else {
                        startLoginActivity(this@BookDetailActivity)
                    }
                }, {
                    viewModel.shop.value?.shop_machine?.machineToPlayStore()?.let {
                        this@BookDetailActivity.browse(it, true)
                    }
                })

            // 홀인원 이벤트 배너 클릭 시
            disposables += binding.paymentLayout.holeInOneEventBannerLayout.holeInOneContainer.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe({
                    if(UserManager.isLogin()) {
                        // The hole-in-one event page needs a logged-in user; anyone else goes to
                        // the login screen.
                        onHoleInOneClick(Unit)
                    } else {
                        startLoginActivity(this@BookDetailActivity)
                    }
                }, {
                    ThrowablePrinter.printLine(it)
                })

            disposables += binding.dutchPayContainer.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Split payment needs a login and the KakaoTalk package to be installed; when
                    // either is missing, a toast explains it and no scheme is opened.
                    if(UserManager.isLogin()) {
                        // 카카오 설치 확인 (카카오톡 vs 카카오페이)
                        if(AppUtils.isPackageInstalled(this@BookDetailActivity, "com.kakao.talk")) {
                            onDutchSplitClick(Unit)
                        } else {
                            this@BookDetailActivity.toast("카카오톡 혹은 카카오페이를 설치 해주세요!")
                        }
                    } else {
                        this@BookDetailActivity.toast(getString(R.string.msg_not_login))
                    }
                }, {
                    this@BookDetailActivity.toast("카카오톡 혹은 카카오페이를 설치 해주세요!")
                })

            /**
             * 캐롯 연동 하지 않는 골프장 예약 시
             * (캐롯 연동이 가능한 골프장 중에서도 바코드가 없는 예약 건의 경우 카카오페이 분할 사)
             */
            disposables += binding.notPartnerDutchPayButton.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Same checks as the dutchPayContainer click, but this button is shown only by
                    // the not-partner branch in observeViewModel and leads through
                    // onDutchSplitDetailClick.
                    if(UserManager.isLogin()) {
                        // 카카오 설치 확인 (카카오톡 vs 카카오페이)
                        if (AppUtils.isPackageInstalled(this@BookDetailActivity, "com.kakao.talk")) {
                            onDutchSplitDetailClick(Unit)
                        } else {
                            this@BookDetailActivity.toast("카카오톡 혹은 카카오페이를 설치 해주세요!")
                        }
                    } else {
                        this@BookDetailActivity.toast(getString(R.string.msg_not_login))
                    }
                }, {
                    this@BookDetailActivity.toast("카카오톡 혹은 카카오페이를 설치 해주세요!")
                })


            // 재결제 버튼 클릭시 -> 결제 화면으로 이동
            disposables += binding.paymentLayout.postPaymentTextView.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Starts repayment with the booking id; onRepaymentClick does nothing while
                    // bookLiveData has no book_id.
                    onRepaymentClick(Unit)

                }, {
                    ThrowablePrinter.printLine(it)
                })

            // The back button only finishes; any result set earlier, such as after a member
            // delete, stays in place.
            disposables += binding.backButton.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    finish()
                }, {
                    ThrowablePrinter.printLine(it)
                })

            // Which source tag the shop detail screen gets depends on whether the current user
            // owns the booking; see onShopDetailClick.
            disposables += binding.shopNameTextView.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 업체 상세 액티비티로 이동
                    onShopDetailClick(Unit)
                }, {
                    ThrowablePrinter.printStackTrace(it)
                })

            // The cancel button's selected state, set from isCancellableLiveData, decides between
            // opening the cancel page and showing a toast.
            disposables += binding.cancelButton.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 취소 화면으로 이동
                    onCancelButtonClicked(Unit)
                }, {
                    ThrowablePrinter.printLine(it)
                })

            // 친구 초대 배너 클릭
            disposables += binding.bannerView.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The friend invitation screen is reached only when logged in; otherwise the
                    // login screen opens.
                    if(UserManager.isLogin()) {
                        // 추천하기 액티비티로 이동
                        openFriendsInvitation(Unit)
                    } else {
                        startLoginActivity(this@BookDetailActivity)
                    }

                }, {
                    ThrowablePrinter.printLine(it)
                })

            // 상단 맨 앞 날짜 수정
            disposables += viewModel.durationSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The duration label and its icon stay hidden until the first duration string
                    // arrives; after that they stay visible.
                    binding.durationTextView.text = it
                    binding.durationTextView.visibility = View.VISIBLE
                    binding.durationImageView.visibility = View.VISIBLE
                }, {
                    ThrowablePrinter.printLine(it)
                })

            // 길찾기 리스트 불러서 그리기
            disposables += toObservable(this@BookDetailActivity, viewModel.routeLiveData)
                .subscribeOn(Schedulers.io())
                .map {
                    // Mutates the shared lazy overlay instead of creating one, so each new route
                    // replaces the old line on the map.
                    val overlay = pathOverlay
                    overlay.coords = it
                    overlay
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 경로 선을 지도에 그린다.
                    it.setMap(naverMap)
                }, {
                    ThrowablePrinter.printStackTrace(it)
                })


            // 마커 그리기
            disposables += viewModel.locationSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Each location creates a new Marker with the shop icon and centers the camera
                    // on it; a second emission adds a second marker at the new point.
                    val marker = Marker()

                    marker.position = it
                    marker.icon = OverlayImage.fromView(ShopMarkerView(this@BookDetailActivity))

                    marker.map = naverMap

                    // scrollTo keeps the current zoom, and onMapReady has turned off zoom
                    // gestures, so only the framing below changes the zoom.
                    val cameraUpdate = CameraUpdate.scrollTo(it)

                    naverMap?.moveCamera(cameraUpdate)

                }, {
                    ThrowablePrinter.printLine(it)
                })


            disposables += Observables
                .zip(
                    viewModel.startPositionSubject,
                    viewModel.goalPositionSubject
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // zip waits until it has one start and one goal, pairing them in the order
                    // they arrive, and then fits both points on screen with 200 px of padding on
                    // each side.
                    val cameraUpdate = CameraUpdate.fitBounds(
                        LatLngBounds.from(it.first, it.second),
                        200
                    )

                    naverMap?.moveCamera(cameraUpdate)
                }, {
                    ThrowablePrinter.printLine(it)
                })

            disposables += viewModel.routeProgressSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Progress is read by the map library against the overlay's coords; the part
                    // counted as passed is drawn in passedColor, and the rest stays transparent.
                    pathOverlay.apply {
                        progress = it
                    }
                }, {
                    ThrowablePrinter.printStackTrace(it)
                })


            // 목적지 마커
            disposables += viewModel.goalPositionSubject.subscribeOn(Schedulers.io())
                .map {
                    // Goal and start markers are built in map, before observeOn, so they are
                    // created on whatever thread the subject emits on; only the attach to naverMap
                    // runs on the main thread.
                    val marker = Marker()

                    marker.position = it
                    marker.icon = OverlayImage.fromView(ShopMarkerView(this@BookDetailActivity))
                    marker
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it.map = naverMap
                }, {
                    ThrowablePrinter.printStackTrace(it)
                })


            // 출발지 마커
            disposables += viewModel.startPositionSubject.subscribeOn(Schedulers.io())
                .map {
                    // The start marker uses MeMarkerView, and the shop's location and goal markers
                    // use ShopMarkerView, so the user's point is told apart from the shop's.
                    val marker = Marker()

                    marker.position = it
                    marker.icon = OverlayImage.fromView(MeMarkerView(this@BookDetailActivity))
                    marker
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it.map = naverMap
                }, {
                    ThrowablePrinter.printStackTrace(it)
                })


            // 지도 클릭
            disposables += binding.fakeLayout.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The transparent fakeLayout covers the map and takes the tap, opening the
                    // full map screen; openMapDetail does nothing while the shop is not loaded.
                    openMapDetail(Unit)
                }, {
                    ThrowablePrinter.printLine(it)
                })


            // 새 예약으로 이동
            disposables += binding.newBookButton.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A failed booking with no re-bookable time books the same shop anew.
                    viewModel.bookLiveData.value?.shop_id?.let { shopId ->
                        ShopDetailActivity.startActivity(this@BookDetailActivity, shopId, "예약상세 - 새 예약", openBook = true)
                    }
                }, {
                    ThrowablePrinter.printStackTrace(it)
                })

            // 예약이 취소된 확정의 상태에서 재예약 버튼 눌렀을 경우
            disposables += binding.reBookButton.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 재예약 시간 선택
                    showRebookBottomSheet()
                }, {
                    ThrowablePrinter.printLine(it)
                })

            // Lets the owner hide a booking; the button is visible only under the rule set in the
            // booking-detail subscription of observeViewModel.
            disposables += binding.hideBookButton.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Confirming in this popup ends with hideResultSubject, which sets the result
                    // and closes the screen.
                    showDeletePopup()
                }, {
                    ThrowablePrinter.printLine(it)
                })

            // Opens coupons for the booking's merchant_uid; the container is hidden for bookings
            // with no merchant_uid and for shop-voucher payments.
            disposables += binding.paymentLayout.couponContainer.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onCouponClicked(Unit)
                }, {
                    ThrowablePrinter.printLine(it)
                })

            // navigationContainer and naviContainer both lead to the same chooser with the same
            // log event.
            disposables += binding.navigationContainer.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onNavigationPopupClicked(Unit)
                }, {
                    ThrowablePrinter.printLine(it)
                })

            disposables += binding.naviContainer.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onShopPopupClicked(Unit)
                }, {
                    ThrowablePrinter.printLine(it)
                })

            // Opens the road view web page at the booked shop's coordinates.
            disposables += binding.roadViewContainer.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onRoadViewClick(Unit)
                }, {
                    ThrowablePrinter.printLine(it)
                })

            // Logs shop_call with the booking state, or an empty state when none is loaded, before
            // starting the call flow.
            disposables += binding.callContainer.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onShopCallClick(Unit)
                }, {
                    ThrowablePrinter.printLine(it)
                })

            // Copies the booked shop's address; an empty text is copied when it is missing.
            disposables += binding.bookDetailCopyAddressTextView.throttleClick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onCopyAddressClick(Unit)
                }, {
                    ThrowablePrinter.printLine(it)
                })

            // 페이먼트 바로가기
            if (intent.getBooleanExtra(IntentExtras.EDATA_OPEN_PAYMENT, false)) {
                // Set only when the launching intent asked for it; the section is made visible
                // first, and then the 1000 ms delay lets it take its height before the scroll to
                // the page bottom.
                binding.paymentLayout. paymentContainer.visibility = View.VISIBLE
                binding.scrollView.postDelayed({
                    val targetView = binding.scrollView.getChildAt(0)
                    val targetY = targetView.bottom
                    binding.scrollView.smoothScrollTo(0, targetY)
                }, 1000)
            }
        }


    }

    /**
     * Hands the platform's result to PermissionRequestManger after the base class has handled it,
     * so requests made through that manager get their answer.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequestManger
            .getInstance()
            .onRequestPermissionsResult(
                this@BookDetailActivity,
                requestCode,
                permissions,
                grantResults
            )
    }

    /**
     * Logs the click, then opens the shop detail for the id in shopIdLiveData; nothing opens while
     * that id is null.
     */
    private fun onShopDetailClick(it: Unit) {
        AnalyticsTracker.logEvent(this,"booking_click_detail", "type" to "shop")
        val bookTemp = viewModel.bookLiveData.value
        // A null booking gives a null memberId; unless the stored Kakao id is also null, that
        // takes the shared-booking branch.
        val memberId = if(bookTemp == null) null else bookTemp?.user?.mem_id
        if(memberId == AgmGlobal.getKakaoId(applicationContext)){
            viewModel.shopIdLiveData.value?.let { shopId -> ShopDetailActivity.startActivity(this@BookDetailActivity, shopId, "예약상세" )}
        }
        else{
            viewModel.shopIdLiveData.value?.let { shopId -> ShopDetailActivity.startActivity(this@BookDetailActivity, shopId, "공유받은 예약 화면") }
        }
    }

    /**
     * The call goes through callShopPhone, so the permission prompt comes after this log event has
     * been sent.
     */
    private fun onShopCallClick(it: Unit) {
        val eventProperty = arrayOf("source" to "book_detail", "status" to viewModel.bookLiveData.value?.state.orEmpty())
        AnalyticsTracker.logEvent(this, "shop_call", *eventProperty)
        callShopPhone()
    }

    /**
     * The event is sent only when shop properties are loaded, but its values come from
     * makeShopProperty over the shop and booking, with people falling back to 1 when person is
     * missing.
     */
    private fun onDutchSplitClick(it: Unit) {
        val eventProperty = viewModel.shopPropertyLiveData.value?.toVarargArray()
        if(eventProperty != null){
            AnalyticsTracker.logEvent(this, "booking_detail_dutch_complete",
                *AnalyticsTracker.makeShopProperty(viewModel.shop.value,
                    "book_id" to (viewModel.bookLiveData.value?.book_id.orEmpty()),
                    "sell_coupon" to viewModel.shop.value?.sell_coupon.toString(),
                    "payable" to viewModel.shop.value?.payable.toString(),
                    "immediate_book_payment" to viewModel.shop.value?.shopconfig?.immediate_book_payment.toString(),
                    "people" to (viewModel.bookLiveData.value?.person ?: 1).toString()
                )
            )
        }
        // Opens KakaoPay's money split screen through the KakaoTalk scheme; the caller has already
        // checked that the KakaoTalk package is installed.
        browse("kakaotalk://kakaopay/money/split", true)
    }

    /**
     * Same logging and same split scheme as onDutchSplitClick; only the button that leads here
     * differs.
     */
    private fun onDutchSplitDetailClick(it: Unit) {
        val eventProperty = viewModel.shopPropertyLiveData.value?.toVarargArray()
        if(eventProperty != null){
            AnalyticsTracker.logEvent(this, "booking_detail_dutch_complete",
                *AnalyticsTracker.makeShopProperty(viewModel.shop.value,
                    "book_id" to (viewModel.bookLiveData.value?.book_id.orEmpty()),
                    "sell_coupon" to viewModel.shop.value?.sell_coupon.toString(),
                    "payable" to viewModel.shop.value?.payable.toString(),
                    "immediate_book_payment" to viewModel.shop.value?.shopconfig?.immediate_book_payment.toString(),
                    "people" to (viewModel.bookLiveData.value?.person ?: 1).toString()
                )
            )
        }
        browse("kakaotalk://kakaopay/money/split", true)
    }

    private fun scrollToPaymentSection() {
        binding.scrollView.smoothScrollToView(binding.paymentLayout.paymentTitleContainer)
    }

    /**
     * The machine name picks both the app scheme and the store page; a shop with no machine, or a
     * machine with no known scheme, gives no action.
     */
    private fun onLoginClick(it: Unit) {
        AnalyticsTracker.logEvent(this, "book_detail_screen_login_click", "type" to viewModel.shop.value?.shop_machine.toString())
        viewModel.shop.value?.shop_machine?.let { machineInfo ->
            machineInfo.machineToAppScheme()?.let {
                // Anko's browse returns false when no app can open the URI, which is what triggers
                // the store-page fallback below.
                if(!browse(it, true)){
                    // The app is not installed: fall back to its store page
                    viewModel.shop.value?.shop_machine?.let { machine ->
                        machine.machineToPlayStore()?.let {
                            browse(it, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * ClipData's label is the text passed as the first argument; only the address itself is placed
     * on the clipboard.
     */
    private fun onCopyAddressClick(it: Unit) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.let { clipBoard ->
            val clip = ClipData.newPlainText("주소 복사", viewModel.bookLiveData.value?.shop_addr.orEmpty())
            clipBoard.setPrimaryClip(clip)
        }
    }

    /**
     * Needs a book_id; while the booking is not loaded the click does nothing.
     */
    private fun onRepaymentClick(it: Unit) {
        //예약 상세
        viewModel.bookLiveData.value?.book_id?.let { it1 -> RepaymentActivity.startActivity(this,
            "", true, it1) }
    }

    /**
     * The shop's latitude and longitude go into the panorama URL as query values, and the title is
     * the shop name plus a fixed suffix; a missing name shows as the text null.
     */
    private fun onRoadViewClick(it: Unit) {
        val bookTemp = viewModel.bookLiveData.value
        startActivity(
            AnkoInternals.createIntent(
                this,
                WebViewActivity::class.java,
                arrayOf(
                    "EDATA_WEB_URL" to "https://golfbooking.example/panorama?lat=${bookTemp?.shop_latitude}&lng=${bookTemp?.shop_longitude}",
                    "EDATA_TITLE" to "${bookTemp?.shop_name}" + " - 거리뷰",
                    "EDATA_USER_AGENT" to AppUtils.getWebViewUserAgent("roadview").toString()
                )
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        // The road_view_click event is sent after the web page starts, and only when shop
        // properties are loaded.
        val eventProperty = viewModel.shopPropertyLiveData.value
        if (eventProperty != null) {
            AnalyticsTracker.logEvent(
                this, "road_view_click",
                *eventProperty.toVarargArray(),
                "source" to "book_detail"
            )
        }
    }

    /**
     * Every login-gated click in this screen sends the user here with the source book_detail.
     */
    private fun startLoginActivity(context: Context) = LoginActivity.startActivity(context, false, "book_detail")

    private fun onCloseClick(it: Unit) {
        finish()
    }

    /**
     * Opens the event page from AgmGlobal.holeInOneEventUrl in the in-app web view with a fixed
     * title.
     */
    private fun onHoleInOneClick(it: Unit) {
        startActivity(
            AnkoInternals.createIntent(
                this,
                WebViewActivity::class.java,
                arrayOf(
                    "EDATA_WEB_URL" to AgmGlobal.holeInOneEventUrl,
                    "EDATA_TITLE" to "홀인원 이벤트"
                )
            )
        )
    }

    /**
     * Asks for CALL_PHONE, then opens the dialer with the shop's number in the success callback;
     * nothing opens when shop_tel is null, and the request's subscription is kept in disposables.
     */
    @SuppressLint("MissingPermission")

    private fun callShopPhone() {
        // with gives the Single from the permission request as the receiver, so the bare subscribe
        // below belongs to it.
        disposables += with(TedRx2Permission.with(this).setPermissions(Manifest.permission.CALL_PHONE).request()) {
            subscribe({
                viewModel.bookLiveData.value?.shop_tel?.let {
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it")))
                }
            }, {
                it.printStackTrace()
            })
        }
    }

    /**
     * Builds a Kakao feed message whose content link and only button both point at url; the
     * description puts the user's name from AgmGlobal in front of a fixed invitation line.
     */
    private fun shareKakaoFeed(url: String) {
        val description = AgmGlobal.getName(this) + "님의 초대장이 도착했어요.\n초대를 수락하고 즐거운 시간 보내세요!"

        val content = Content(
            title = "[스크린 라운드 초대장]",
            description = description,
            imageUrl = "https://static.example/Group+52452.png",
            link = Link(
                mobileWebUrl = url,
                webUrl = url
            )
        )

        val buttons: List<Button> = listOf(
            Button(
                title = "초대장 수락하기",
                link = Link(
                    mobileWebUrl = url,
                    webUrl = url
                )
            )
        )


        val feedTemplate = FeedTemplate(
            content = content,
            buttons = buttons
        )

        val map: MutableMap<String, String> = HashMap()
        // The backslash keeps the dollar sign literal, so these values are sent as the placeholder
        // texts themselves and are not filled in by Kotlin.
        map["user_id"] = "\${current_user_id}"
        map["product_id"] = "\${shared_product_id}"

        // defaultTemplate returns a Single holding an intent that opens the share in KakaoTalk; on
        // error only a non-null message is shown as a toast.
        disposables += LinkClient.rx.defaultTemplate(context, feedTemplate, map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> startActivity(result.intent) }) {
                it.message?.let { str -> toast(str) }
            }
    }

    /**
     * Uses cancelButton.isSelected, which mirrors isCancellableLiveData: when true it opens the
     * web cancel page, when false it explains why canceling is not possible.
     */
    private fun onCancelButtonClicked(o: Any) {
        if (binding.cancelButton.isSelected) {
            AnalyticsTracker.logEvent(
                this,
                "booking_click_detail",
                "type" to "cancel"
            )

            // The book id comes from bookIdLiveData and becomes an empty value when null, and
            // inapp=true is always appended; the page opens as internal in WebViewActivity.
            val url =
                AgmGlobal.webUrl +
                    "/book/cancel/?book_id=" +
                    (viewModel.bookIdLiveData.value ?: "") +
                    "&inapp=true"

            AnkoInternals.createIntent(
                this,
                WebViewActivity::class.java,
                "EDATA_WEB_URL" to url,
                "EDATA_TITLE" to "예약 취소",
                "URL_TYPE" to "internal"
            ).also(::startActivity)
        } else {
            val b = viewModel.bookLiveData.value

            // A successful booking past its cancel window gets one of two messages: shop-voucher
            // payments are told to ask the shop about a refund, and all others are told to call
            // the shop so the round is not marked as a no-show.
            if (b?.state == "success") {
                if (viewModel.paymentLiveData.value?.pay_type == "shop-voucher")
                    toast(
                        "취소/변경 가능 시간이 지났어요.\n환불 문의는 매장에 직접 전화해주세요!"
                    )
                else
                    toast(
                        "취소/변경 가능 시간이 지났어요.\n노쇼처리 되지 않도록 매장에 꼭 전화해주세요!"
                    )
            } else {
                // Any other state, including no booking loaded, is treated as already canceled or
                // failed.
                toast(
                    "이미 취소나 실패된 예약입니다.\n예약 상태를 확인 해주세요!"
                )
            }
        }
    }

    private fun togglePaymentContainer() {
        if (binding.paymentLayout.paymentContainer.visibility == View.VISIBLE) {
            binding.paymentLayout.paymentContainer.visibility = View.GONE
        } else {
            binding.paymentLayout.paymentContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Fills the payment card: the refund row shows only for a refund above zero, each amount is
     * shown with grouping separators, and the total depends on how the refund compares with the
     * discounts.
     */
    private fun showPaymentDetail(paymentDetail: PaymentDetail) {
        with(binding.paymentLayout) {
            // A null refund and a refund of zero or less both hide the refund row; for example,
            // 5000 shows as 5,000 in locales that group by thousands.
            paymentDetail.refunded_amount?.let {
                if (it > 0) {
                    refundedAmountTextView.text = String.format("%,d", paymentDetail.refunded_amount ?: 0)
                    refundAmountContainer.visibility = View.VISIBLE
                } else refundAmountContainer.visibility = View.GONE
            } ?: run {
                refundAmountContainer.visibility = View.GONE
            }

            priceTextView.text = String.format("%,d", paymentDetail.amount ?: 0)
            pointTextView.text = String.format("%,d", paymentDetail.original_point ?: 0)
            couponPriceTextView.text = String.format("%,d", paymentDetail.discount_by_coupon ?: 0)
            quaberexMoneyPriceTextView.text = String.format("%,d", paymentDetail.discount_by_e_coupon ?: 0)

            // When points plus both coupon discounts are at least the refund, the total is
            // real_amount as is; for example, discounts of 8000 against a refund of 5000 show
            // 30,000 for a real_amount of 30000.
            if ((paymentDetail.original_point ?: 0) +
                (paymentDetail.discount_by_coupon ?: 0) +
                (paymentDetail.discount_by_e_coupon ?: 0) >=
                (paymentDetail.refunded_amount ?: 0)) {

                totalTextView.text = String.format("%,d", (paymentDetail.real_amount ?: 0))

                paymentPriceTextView.text = "${String.format("%,d", (paymentDetail.real_amount ?: 0))}원"
            } else {

                // Otherwise the refund is subtracted and the discounts are added back; for
                // example, real 30000, refunded 20000, points 5000, coupon 3000 and e-coupon 0
                // give 30000 - 20000 + 8000 = 18000.
                val calculatedPrice =
                    (paymentDetail.real_amount ?: 0) -
                    (paymentDetail.refunded_amount ?: 0) +
                    (paymentDetail.original_point ?: 0) +
                    (paymentDetail.discount_by_coupon ?: 0) +
                    (paymentDetail.discount_by_e_coupon ?: 0)

                totalTextView.text = String.format("%,d", calculatedPrice)

                paymentPriceTextView.text = "${String.format("%,d", calculatedPrice)}원"
            }
        }
    }

    /**
     * Starts the invitation screen with no extras.
     */
    private fun openFriendsInvitation(o: Any) {
        AnkoInternals.internalStartActivity(this, FriendsInvitationActivity::class.java)
    }

    /**
     * The popup stream is added to disposables; filter lets only a true value, the positive
     * button, go on to the log and the hide request, so a negative tap or a cancel does nothing.
     */
    private fun showDeletePopup() {
        val layout = LayoutHideBookPopupBinding.inflate(layoutInflater)

        disposables += DialogSingle.Builder(this)
            .view(layout.root)
            .positiveButtonId(layout.yesButtonOnDeletePopup.id)
            .negativeButtonId(layout.noButtonOnDeletePopup.id)
            .cancelable(true)
            .build()
            .filter { it }
            .subscribe({
                AnalyticsTracker.logEvent(
                    this,
                    "booking_click_detail",
                    "type" to "hide_book",
                    "book_state" to viewModel.bookLiveData.value?.state.toString()
                )

                // The hide result comes back on hideResultSubject, which sets RESULT_OK with the
                // snack-bar extra and finishes.
                viewModel.onHideButtonClicked()
            }, { it.printStackTrace() })
    }

    /**
     * Shown by showInvitationPopupSubject when it emits true; the dialog cannot be dismissed from
     * outside, so only its two buttons close it.
     */
    private fun showConfirmDialog() {
        val confirmDialogBinding = LayoutConfirmBookRoundMemberInvitationBinding.inflate(layoutInflater)

        val confirmDialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setView(confirmDialogBinding.root)
            .setCancelable(false) // Prevent dialog from being dismissed by touching outside of it
            .show()

        confirmDialogBinding.confirmButton.setOnClickListener { view ->
            AnalyticsTracker.logEvent(this, "share_rounding_friend_complete")
            // Adds the current user to the round before closing; the member list updates through
            // bookLiveData when the view model reloads it.
            viewModel.onSelfAddRoundMember()
            confirmDialog.dismiss()
        }

        confirmDialogBinding.exitButton.setOnClickListener { view ->
            confirmDialog.dismiss()
        }

        // The window is sized after show(), which makes the dialog fill the width while its height
        // follows its content.
        confirmDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Offers the re-book time choices from the view model in a horizontal list, with two ways out:
     * re-book the same slot at a chosen time, or book the shop afresh.
     */
    private fun showRebookBottomSheet() {
        val dateListAdapter = DateListAdapter()
        val bottomSheetDialog = BottomSheetDialog(this)
        val bottomSheetBinding = RebookBottomSheetBinding.inflate(layoutInflater)
        bottomSheetBinding.exitButton.setOnClickListener { view ->
            bottomSheetDialog.dismiss()
        }
        bottomSheetBinding.rebookTimeRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@BookDetailActivity.context, LinearLayoutManager.HORIZONTAL, false)
            // The list is read once when the sheet opens; when it is not empty the first time is
            // preselected, so a tap on re-book without a choice uses the earliest entry.
            val list = viewModel.getReBookTimeList()
            dateListAdapter.submitList(list)
            if (list.isNotEmpty()) dateListAdapter.selectedTime = list.first()
            adapter = dateListAdapter
        }
        // Opens the shop's booking flow with an empty shop id when none is loaded, logs the
        // action, and finishes this screen along with the sheet.
        bottomSheetBinding.newBookButton.setOnClickListener { view ->
            val shopId = viewModel.bookLiveData.value?.shop_id.orEmpty()
            ShopDetailActivity.startActivity(context, shopId, "재예약 팝업 - 다른 정보 변경", openBook = true)
            AnalyticsTracker.logEvent(
                this,
                "booking_rebooking",
                "action" to "시간변경_다른 정보 변경"
            )
            bottomSheetDialog.dismiss()
            finish()
        }
        // Passes the selected time to the view model; when the booking is accepted, reBookSubject
        // opens BookActivity and finishes this screen.
        bottomSheetBinding.rebookButton.setOnClickListener { view ->
            viewModel.onReBookingClicked(dateListAdapter.selectedTime)
            bottomSheetDialog.dismiss()
        }
        // The window background is made transparent so that only the sheet's own layout background
        // shows.
        bottomSheetDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        bottomSheetDialog.setContentView(bottomSheetBinding.root)
        bottomSheetDialog.show()
    }

    // Opens the repayment screen for the current booking, when it has a merchant uid

    private fun openRepayment(event: Any?) {
        viewModel.bookLiveData.value?.merchant_uid?.let { merchantUid ->
            RepaymentActivity.startActivity(this, merchantUid)
        }
    }

    /**
     * Reached from the add-member entry of the round list; the state check repeats the guard in
     * that callback, so a booking that is not successful never shows this dialog.
     */
    private fun showBookSuccessDialog() {
        if (viewModel.bookLiveData.value?.state != "success") return

        val resultDialogBinding = ShareBookInfoToRoundMemberByCaptureBinding.inflate(layoutInflater)

        val resultDialog = AlertDialog.Builder(this)
            .setView(resultDialogBinding.root)
            .create()
        resultDialog.setCancelable(false)

        resultDialogBinding.shareButton.setOnClickListener { view ->
            AnalyticsTracker.logEvent(this, "share_rounding_friend_popup_click", "type" to "capture")
            // onKakaoLinkClicked leads to kakaoShareSubject, whose subscriber checks for KakaoTalk
            // and then calls shareKakaoFeed with the link.
            viewModel.onKakaoLinkClicked()
            resultDialog.dismiss()
        }

        resultDialogBinding.exitButton.setOnClickListener { view ->
            resultDialog.dismiss()
        }
        resultDialog.show()
        // The background is cleared and the size set only after show(), giving a 328 by 312 dp
        // dialog converted to pixels for this screen.
        resultDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        resultDialog.window?.setLayout(
            AppUtils.convertDpToPixel(328f, this),
            AppUtils.convertDpToPixel(312f, this)
        )
    }

    /**
     * Shown once, on the first emission of showShareBookInfoSubject; it shares through the same
     * Kakao path as the success dialog but logs the type book_success.
     */
    private fun showShareDialog() {
        val resultDialogBinding = ShareBookInfoToRoundMemberBinding.inflate(layoutInflater)

        val resultDialog = AlertDialog.Builder(this)
            .setView(resultDialogBinding.root)
            .create()
        resultDialog.setCancelable(false)

        resultDialogBinding.shareButton.setOnClickListener { view ->
            AnalyticsTracker.logEvent(this, "share_rounding_friend_popup_click", "type" to "book_success")
            viewModel.onKakaoLinkClicked()
            resultDialog.dismiss()
        }

        resultDialogBinding.exitButton.setOnClickListener { view ->
            resultDialog.dismiss()
        }
        resultDialog.show()
        resultDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        resultDialog.window?.setLayout(
            AppUtils.convertDpToPixel(328f, this),
            AppUtils.convertDpToPixel(312f, this)
        )
    }

    private fun showShareBottomSheet() {
        val shareBottomSheetDialog = BottomSheetDialog(this)
        val bottomSheetBinding = ShopDetailShareBottomSheet.inflate(layoutInflater)
        bottomSheetBinding.shareShopToJoinContainer.visibility = View.GONE
        bottomSheetBinding.exitButtonOnShare.setOnClickListener { view ->
            shareBottomSheetDialog.dismiss()
        }
        bottomSheetBinding.kakaoShareContainer.setOnClickListener { view ->
            AnalyticsTracker.logEvent(this, "share_rounding_friend", "type" to "kakao")
            viewModel.onKakaoLinkClicked()
            shareBottomSheetDialog.dismiss()
        }
        bottomSheetBinding.copyLinkContainer.setOnClickListener { view ->
            AnalyticsTracker.logEvent(this, "share_rounding_friend", "type" to "copy")
            viewModel.onUrlCopyButtonClicked()
            shareBottomSheetDialog.dismiss()
        }
        shareBottomSheetDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        shareBottomSheetDialog.setContentView(bottomSheetBinding.root)
        shareBottomSheetDialog.show()
    }

    // Opens the map screen for the booked shop, when the shop is loaded

    private fun openMapDetail(event: Any?) {
        // Without a loaded shop there are no coordinates to show, so the tap is dropped.
        val shop = viewModel.shop.value ?: return
        MapDetailActivity.startActivity(
            applicationContext,
            shop.shop_name,
            shop.shop_latitude,
            shop.shop_longitude,
            shop.fullAddr,
            "book_detail"
        )
    }

    /**
     * Subscribes every data stream the screen renders. It is called from the bookTypeSubject
     * callback before setUpViews, so the adapters are already built and only the views wait for
     * the layout managers.
     */
    private fun observeViewModel() {

        //상세 화면 조회 로그
        disposables += Observables.zip(
            ClickThrottle.toObservable(this, viewModel.shop),
            ClickThrottle.toObservable(this, viewModel.bookLiveData)
        )
            .subscribeOn(Schedulers.io())
            .take(1)
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    // zip with take(1) logs book_detail_view once, on the first shop and booking
                    // pair; later reloads are not logged again.
                    val properties = arrayListOf<Pair<String, String>>().apply {
                        addAll(AnalyticsTracker.makeShopProperty(it.first))
                        add("book_id" to it.second.book_id.toString())
                        add("paid" to it.second.is_paid.toString())
                        add("people" to it.second.person.toString())
                        // invited is true when the booking's owner is not the current Kakao id, so
                        // a shared booking is logged as invited.
                        add("invited" to (it.second.user?.mem_id != AgmGlobal.getKakaoId(this@BookDetailActivity)).toString())
                        add("state" to it.second.state.toString())
                    }.toTypedArray()

                    AnalyticsTracker.logEvent(this, "book_detail_view", *properties)

                },
                { it.printStackTrace() }
            )

        //예약 공유하기 버튼 처리
        disposables += viewModel.showShareBookInfoSubject
            .subscribeOn(Schedulers.io())
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // take(1) means the share dialog opens at most once for the life of this
                    // subscription, however often the subject emits.
                    showShareDialog()

                },
                { it.printStackTrace() }
            )

        //초대 팝업 표시
        disposables += viewModel.showInvitationPopupSubject
            .subscribeOn(Schedulers.io())
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Only a true value opens the dialog, and take(1) ends the subscription after
                    // the first value, true or false.
                    if (it)
                        showConfirmDialog()
                },
                { it.printStackTrace() }
            )

        //강습프로
        disposables += ClickThrottle.toObservable(this, viewModel.instructorListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // An empty instructor list hides both the title and the list; any later
                    // booking-state change sets their visibility again.
                    val itemCount = it.size
                    if (itemCount > 0) {
                        instructorAdapter.submitList(it)
                        binding.instructorListTitleTextView.visibility = View.VISIBLE
                        binding.instructorRecyclerView.visibility = View.VISIBLE
                    } else {
                        binding.instructorListTitleTextView.visibility = View.GONE
                        binding.instructorRecyclerView.visibility = View.GONE
                    }
                },
                { it.printStackTrace() }
            )

        //시뮬레이터 로그인
        disposables += Observables.zip(
            ClickThrottle.toObservable(this, viewModel.bookLiveData),
            ClickThrottle.toObservable(this, viewModel.shop),
            ClickThrottle.toObservable(this, viewModel.isOpenScreenLoginButtonLiveData)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The simulator login box shows only for a successful booking whose shop
                    // machine maps to a known app scheme and when isOpenScreenLoginButtonLiveData
                    // is true; in every other case it is hidden.
                    var isSimulatorVisibility = false
                    if (it.first.state == "success") {
                        val scheme = it.second.shop_machine?.machineToAppScheme().orEmpty()
                        if (scheme.isNotEmpty()) {
                            if (it.third) {
                                Glide.with(this).load(it.second.shop_machine?.machineToBrandLogo()).into(binding.simulatorImageView)
                                binding.simulatorLoginContainer.visibility = View.VISIBLE
                                isSimulatorVisibility = true
                            }
                        }
                    }
                    if (!isSimulatorVisibility) {
                        binding.simulatorLoginContainer.visibility = View.GONE
                    }
                },
                { it.printStackTrace() }
            )

        //n빵하기
        disposables += Observables.zip(
            ClickThrottle.toObservable(this, viewModel.bookLiveData),
            ClickThrottle.toObservable(this, viewModel.shop)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    var isNormalDutchPayVisibility = false
                    // The split box for shops that cannot take payment shows only with more than
                    // one person, a U booking owned by the current user and a shop whose payable
                    // is false.
                    if ((it.first.person ?: 0) > 1) {
                        if (it.first.book_type == "U" && it.first.user?.mem_id == AgmGlobal.getKakaoId(this)) {
                            it.second?.let { payable ->
                                if (payable.payable == false) {
                                    // The per-person share uses integer division; for example,
                                    // 100000 for 3 people shows 33,333 per person and drops the
                                    // remainder.
                                    binding.notPartnerDutchPayTotalPriceTextView.text =
                                        "1인당 ${PriceFormatter.priceFormat((it.first.discounted_amount ?: 0) / (it.first.person ?: 1))}원"
                                    binding.notPartnerDutchPriceTextView.text =
                                        "${PriceFormatter.priceFormat(it.first.discounted_amount ?: 0)}원"
                                    binding.notPartnerDutchPayPriceButton.text =
                                        "1/${it.first.person?.toString() ?: "N"} 정산하기"
                                    binding.notPartnerDutchPayContainer.visibility = View.VISIBLE
                                    isNormalDutchPayVisibility = true
                                }
                            }
                        }
                    }
                    if (!isNormalDutchPayVisibility) {
                        binding.notPartnerDutchPayContainer.visibility = View.GONE
                    }
                },
                { it.printStackTrace() }
            )

        //취소 가능 여부
        disposables += ClickThrottle.toObservable(this, viewModel.isCancellableLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // isSelected here is the flag onCancelButtonClicked reads, so the button's
                    // look and its action always follow the same value.
                    binding.cancelButton.isSelected = it
                },
                { it.printStackTrace() }
            )

        //매장 정보 및 취소 가능 시간
        disposables += ClickThrottle.toObservable(this, viewModel.bookLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { book ->
                    book.shop_id?.let { shopId ->
                        viewModel.loadAroundShop(shopId, book.shop_latitude, book.shop_longitude)
                        // Each booking emission reloads the shop and the shops around it, so a
                        // reload in onResume refreshes both; a booking with no shop_id skips them.
                        viewModel.loadShop(shopId)
                    }
                    // Cancel eligibility is recomputed from the server flag and the owner id; a
                    // missing flag counts as not cancelable and a missing owner as an empty id.
                    viewModel.updateCancellableTime(book.cancelable ?: false, book.user?.mem_id ?: "")
                },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.toObservable(this, viewModel.bookLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .filter { it.start_datetime != null }
            .subscribe(
                {
                    // Location data needs a start time, so bookings without start_datetime never
                    // request it.
                    viewModel.loadLocationDate()
                },
                { it.printStackTrace() }
            )

        // Driving directions load once, on the first emission with state success; take(1) keeps
        // later reloads from asking for the route again.
        disposables += ClickThrottle.toObservable(this, viewModel.bookLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .filter { it.state == "success" }
            .take(1)
            .subscribe(
                { book ->
                    book.shop_id?.let { shopId ->
                        viewModel.loadDrivingData(shopId)
                    }
                },
                { it.printStackTrace() }
            )

        //예약 상세 정보
        disposables += ClickThrottle.toObservable(this, viewModel.bookLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { book ->
                    binding.kakaoNameTextView.text = book.name
                    binding.shopNameTextView.text = book.shop_name
                    binding.shopBookInfoContainer.visibility = View.VISIBLE
                    // The round list is told it shows a shared booking when the owner is not the
                    // current user.
                    contactMenu.setIsShared(book.user?.mem_id != AgmGlobal.getKakaoId(context))
                    binding.dateTextView.text = AppUtils.changeBookDetailText(book.start_datetime ?: "")
                    binding.bookMapAddressTextView.text = book.shop_addr
                    // Shows the person and hole counts from the booking; missing values appear as
                    // the text null.
                    binding.personnelTextView.text = "${book.person}명 / ${book.hole}홀"

                    // The branches go in order: U or IM owned by the user shows the cancel button;
                    // U or IM owned by someone else shows the invited label and icon; other types
                    // except M and S show cancel with no label; M or S owned by the user shows the
                    // store-registered label; the rest show the invited label.
                    if ((book.book_type == "U" || book.book_type == "IM") && (book.user?.mem_id ?: "") == AgmGlobal.getKakaoId(this)) {
                        binding.sharedBookTextView.text = ""
                        binding.sharedBookTextView.visibility = View.VISIBLE
                        binding.cancelButton.visibility = View.VISIBLE
                        binding.sharedBookImageView.visibility = View.GONE
                    } else if ((book.book_type == "U" || book.book_type == "IM") && (book.user?.mem_id ?: "") != AgmGlobal.getKakaoId(this)) {
                        binding.sharedBookTextView.text = "초대 받은 라운드"
                        binding.sharedBookTextView.visibility = View.VISIBLE
                        binding.cancelButton.visibility = View.GONE
                        binding.sharedBookImageView.visibility = View.VISIBLE
                    } else if (book.book_type != "M" && book.book_type != "S") {
                        binding.sharedBookTextView.visibility = View.GONE
                        binding.cancelButton.visibility = View.VISIBLE
                        binding.sharedBookImageView.visibility = View.GONE
                    } else if ((book.user?.mem_id ?: "") == AgmGlobal.getKakaoId(this)) {
                        binding.sharedBookTextView.text = "매장에서 등록한 예약"
                        binding.sharedBookTextView.visibility = View.VISIBLE
                        binding.cancelButton.visibility = View.GONE
                        binding.sharedBookImageView.visibility = View.GONE
                    } else {
                        binding.sharedBookTextView.text = "초대 받은 라운드"
                        binding.sharedBookTextView.visibility = View.VISIBLE
                        binding.cancelButton.visibility = View.GONE
                        binding.sharedBookImageView.visibility = View.VISIBLE
                    }

                    binding.bookTimeTextView.text = book.reg_date.toString()
                    // A booking with no merchant_uid has no online payment, so the coupon and
                    // payment sections are hidden; the payment subscription can show them again
                    // when it receives a detail.
                    if (book.merchant_uid.isNullOrEmpty()) {
                        binding.paymentLayout.couponContainer.visibility = View.GONE
                        binding.paymentLayout.paymentLayout.visibility = View.GONE
                    }
                    book.comment?.let { comment ->
                        if (comment.isNotEmpty()) {
                            // Trims the comment and removes one leading slash; for example, "  /
                            // window seat " becomes "window seat". An empty or null comment leaves
                            // the current text in place.
                            var commentText = comment.trim().toString()
                            if (commentText.startsWith("/")) {
                                commentText = commentText.replaceFirst("/", "").trim()
                            }
                            binding.commentTextView.text = commentText
                        }
                    }

                    // The hide button is offered only to the owner of a U booking whose state is
                    // not confirmed.
                    binding.hideBookButton.visibility =
                        if (book.state != "confirmed" && book.book_type == "U" && (book.user?.mem_id ?: "") == AgmGlobal.getKakaoId(this)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // Review days left are (start + 1296000000 ms, which is 15 × 86400000 ms, −
                    // now) / 86400000, truncated toward zero; three days after the start gives
                    // D-12. The post box shows only after the start, for a successful booking with
                    // no post yet.
                    val isBeforeStart = book.start_datetime?.let { Date().before(AppUtils.convertTimeToDate(it)) } ?: false
                    // 라운드 시작 후 15일까지 리뷰 작성 가능, 남은 일수 계산
                    if ((book.start_datetime?.let { (AppUtils.convertTimeToDate(it).time + 1296000000 - Date().time) / 86400000 } ?: 0L) >= 0L
                        && !isBeforeStart && book.post == null && book.state == "success"
                    ) {
                        binding.reviewWrittableDdayTextView.text =
                            "D-${book.start_datetime?.let { (AppUtils.convertTimeToDate(it).time + 1296000000 - Date().time) / 86400000 } ?: 0L}"
                        binding.createPostContainer.visibility = View.VISIBLE
                    } else {
                        binding.createPostContainer.visibility = View.GONE
                    }

                    // The state label uses both the state and the start time, so one state can
                    // read differently before and after the round.
                    binding.bookStateTextView.text = AppUtils.convertStateToText(
                        book.state ?: "",
                        Date(),
                        book.start_datetime?.let { AppUtils.convertTimeToDate(it) }
                    )

                    // Each state sets the whole group of state-dependent sections at once, so
                    // moving from one state to another never leaves a section from the old state
                    // showing.
                    when (book.state) {
                        "confirmed" -> {
                            Glide.with(this).load(R.drawable.img_book_state_confirmed).into(binding.bookStateImageView)
                            binding.contentsRecyclerView.visibility = View.VISIBLE
                            binding.instructorRecyclerView.visibility = View.VISIBLE
                            binding.instructorListTitleTextView.visibility = View.VISIBLE
                            binding.bannerView.visibility = View.GONE
                            binding.contentListTitleTextView.visibility = View.VISIBLE
                            binding.divider.visibility = View.GONE
                            binding.bookingSuccessRateShopListTextView.visibility = View.GONE
                            binding.ownerCommentTitleTextView.visibility = View.GONE
                            binding.ownerCommentTextView.visibility = View.GONE
                            binding.memberContainer.visibility = View.VISIBLE
                            binding.routeContainer.visibility = View.GONE
                            binding.reBookContainer.visibility = View.GONE
                            binding.newBookContainer.visibility = View.GONE
                        }
                        "failed" -> {
                            Glide.with(this).load(R.drawable.img_book_state_failed).into(binding.bookStateImageView)
                            binding.contentsRecyclerView.visibility = View.GONE
                            binding.instructorRecyclerView.visibility = View.GONE
                            binding.instructorListTitleTextView.visibility = View.GONE
                            binding.bannerView.visibility = View.GONE
                            binding.contentListTitleTextView.visibility = View.GONE
                            binding.bookingSuccessRateShopListTextView.visibility = View.VISIBLE
                            binding.divider.visibility = View.VISIBLE
                            binding.ownerCommentTitleTextView.visibility = View.VISIBLE
                            binding.ownerCommentTextView.visibility = View.VISIBLE
                            binding.ownerCommentTitleTextView.text = "사장님 코멘트"
                            binding.ownerCommentTextView.text = book.owner_comment
                            binding.memberContainer.visibility = View.GONE
                            binding.routeContainer.visibility = View.GONE
                            // A failed booking can be re-booked only when it failed for TIME and
                            // reBookableLiveData is true; every other failure gets the new-booking
                            // button.
                            if (book.fail_type == "TIME" && viewModel.reBookableLiveData.value == true) {
                                binding.reBookContainer.visibility = View.VISIBLE
                                binding.newBookContainer.visibility = View.GONE
                            } else {
                                binding.newBookContainer.visibility = View.VISIBLE
                                binding.reBookContainer.visibility = View.GONE
                            }
                        }
                        "success" -> {
                            binding.contentsRecyclerView.visibility = View.VISIBLE
                            binding.instructorRecyclerView.visibility = View.VISIBLE
                            binding.instructorListTitleTextView.visibility = View.VISIBLE
                            Glide.with(this).load(R.drawable.img_book_state_success).into(binding.bookStateImageView)
                            binding.bannerView.visibility = View.VISIBLE
                            binding.contentListTitleTextView.visibility = View.GONE
                            binding.divider.visibility = View.VISIBLE
                            binding.bookingSuccessRateShopListTextView.visibility = View.GONE
                            binding.ownerCommentTitleTextView.visibility = View.VISIBLE
                            binding.ownerCommentTextView.visibility = View.VISIBLE
                            binding.ownerCommentTitleTextView.text = "사장님 코멘트"
                            binding.ownerCommentTextView.text = book.owner_comment
                            binding.memberContainer.visibility = View.VISIBLE
                            binding.routeContainer.visibility = View.VISIBLE
                            binding.reBookContainer.visibility = View.GONE
                            binding.newBookContainer.visibility = View.GONE
                        }
                        else -> {
                            // Every state besides confirmed, failed and success, such as canceled,
                            // uses the failed image and shows the cancel reason under the owner
                            // comment title.
                            binding.contentsRecyclerView.visibility = View.GONE
                            binding.instructorRecyclerView.visibility = View.GONE
                            binding.instructorListTitleTextView.visibility = View.GONE
                            Glide.with(this).load(R.drawable.img_book_state_failed).into(binding.bookStateImageView)
                            binding.bannerView.visibility = View.GONE
                            binding.contentListTitleTextView.visibility = View.GONE
                            binding.divider.visibility = View.VISIBLE
                            binding.bookingSuccessRateShopListTextView.visibility = View.VISIBLE
                            binding.ownerCommentTitleTextView.visibility = View.VISIBLE
                            binding.ownerCommentTextView.visibility = View.VISIBLE
                            binding.ownerCommentTitleTextView.text = "취소 사유"
                            binding.ownerCommentTextView.text = book.cancel_reason
                            binding.memberContainer.visibility = View.GONE
                            binding.routeContainer.visibility = View.GONE
                            binding.reBookContainer.visibility = View.GONE
                            binding.newBookContainer.visibility = View.GONE
                        }
                    }
                },
                { it.printStackTrace() }
            )

        //로딩
        disposables += viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // toVisibleObservable turns each progress value into a View visibility
                    // constant, which is set straight on the progress container.
                    binding.progressContainer.visibility = it
                },
                { it.printStackTrace() }
            )

        //콘텐츠
        disposables += viewModel.contentSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Content cards are replaced with each list from contentSubject.
                    contentsAdapter.submitList(it)
                },
                { it.printStackTrace() }
            )

        //배너
        disposables += ClickThrottle.toObservable(this, viewModel.bannerLiveData)
            .subscribeOn(Schedulers.io())
            .filter { it.isNotEmpty() }
            .map { it.first() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Only the first banner of a non-empty list is shown, as a single image in
                    // bannerView; an empty list leaves the old image.
                    Glide.with(this).load(it.image).into(binding.bannerView)
                },
                { it.printStackTrace() }
            )

        //추천 매장 (실패, 취소된 예약)
        disposables += Observables.combineLatest(
            ClickThrottle.toObservable(this, viewModel.bookLiveData),
            viewModel.recommendedShopSubject
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // combineLatest re-runs on each new booking or shop list; the list shows only
                    // when it is not empty and the current booking is failed or canceled,
                    // otherwise the section is hidden.
                    if (it.second.isNotEmpty()
                        && (viewModel.bookLiveData.value?.state == "failed" || viewModel.bookLiveData.value?.state == "canceled")
                    ) {
                        aroundShopAdapter.submitList(it.second)
                        binding.aroundShopRecyclerView.visibility = View.VISIBLE
                        binding.bookingSuccessRateShopListTextView.visibility = View.VISIBLE
                        binding.aroundShopTitleTextView.visibility = View.VISIBLE
                    } else {
                        binding.aroundShopRecyclerView.visibility = View.GONE
                        binding.bookingSuccessRateShopListTextView.visibility = View.GONE
                        binding.aroundShopTitleTextView.visibility = View.GONE
                    }
                },
                { it.printStackTrace() }
            )

        //토스트
        disposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Any message from the view model is shown as a short toast on the main
                    // thread.
                    toast(it)
                },
                { it.printStackTrace() }
            )

        //카카오톡 공유하기
        disposables += viewModel.kakaoShareSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Log.d("KAKAO_LINK_DEBUG", it.toString())
                    // The share link reaches shareKakaoFeed only when the KakaoTalk package is
                    // installed; otherwise a toast asks the user to install it.
                    if (!AppUtils.isPackageInstalled(context, "com.kakao.talk")) {
                        toast("카카오톡 설치 후 이용해 주세요!")
                    } else {
                        shareKakaoFeed(it)
                    }
                },
                { it.printStackTrace() }
            )

        //라운딩 멤버 (본인은 맨 앞, 9명 미만이면 추가 버튼)
        disposables += ClickThrottle.toObservable(this, viewModel.bookLiveData)
            .subscribeOn(Schedulers.io())
            .map { book ->
                val list = ArrayList<ContactItem>()
                // The owner always comes first, built from book.user with the flag set to true.
                list.add(KakaoRoundingMember(book.user?.mem_name, book.user?.profile_image, book.user?.mem_id, true))
                // Members whose mem_id starts with temp are contacts added by phone; the current
                // user is moved to index 0, ahead of the owner, and everyone else keeps server
                // order.
                book.rounding_members?.forEach { member ->
                    if (member.mem_id.startsWith("temp")) {
                        list.add(ContactRoundingMember(member.mem_name, member.profile_image, member.mem_phone))
                    } else if (member.mem_id == AgmGlobal.getKakaoId(context)) {
                        list.add(0, KakaoRoundingMember(member.mem_name, member.profile_image, member.mem_id))
                    } else {
                        list.add(KakaoRoundingMember(member.mem_name, member.profile_image, member.mem_id))
                    }
                }
                // The add entry is appended only for the owner and only while the list holds fewer
                // than 9 items; for example, the owner plus 3 members gives 4 items plus the add
                // entry, and the owner plus 8 gives 9 and no add entry.
                if (list.size < 9) {
                    if (book.user?.mem_id == AgmGlobal.getKakaoId(context)) {
                        list.add(KakaoRoundingMember(null, null, null, null, true))
                    }
                }
                list
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    contactMenu.submitList(it)
                },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.toObservable(this, viewModel.bookLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { book ->
                    if (book.state != "confirmed" && book.state != "success") {
                        binding.memberContainer.visibility = View.GONE
                    } else {
                        binding.memberContainer.visibility = View.VISIBLE
                    }
                },
                { it.printStackTrace() }
            )

        //광고 배너
        disposables += ClickThrottle.toObservable(this, viewModel.adBannerLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list ->
                    if (list.size > 0) {
                        // The banner adapter is cleared and refilled in server order, then redrawn
                        // in full; an empty list hides the banner view and keeps the old items.
                        bannerAdapter.clear()
                        list.forEachIndexed { index, banner ->
                            bannerAdapter.add(index, banner)
                        }
                        bannerAdapter.notifyDataSetChanged()
                        binding.bookDetailBannerView.visibility = View.VISIBLE
                    } else {
                        binding.bookDetailBannerView.visibility = View.GONE
                    }
                },
                { it.printStackTrace() }
            )

        //다시 예약하기
        disposables += viewModel.reBookSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // A re-book hands the pair from reBookSubject to BookActivity, logs the action
                    // and closes this screen.
                    BookActivity.startActivity(context, it.first, it.second)
                    AnalyticsTracker.logEvent(this, "booking_rebooking", "action" to "시간변경_다시 예약하기")
                    finish()
                },
                { it.printStackTrace() }
            )

        //예약 숨기기
        disposables += viewModel.hideResultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The extra tells the caller to show its hidden-booking snack bar, and the
                    // screen closes right after.
                    setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra(IntentExtras.EDATA_NEED_SHOW_HIDE_BOOK_SNACK_BAR, true)
                    )
                    finish()
                },
                { it.printStackTrace() }
            )

        //재결제 버튼 (라운드 종료일 자정까지)
        disposables += ClickThrottle.toObservable(this, viewModel.paymentLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.result == "fail" }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { isRepayable ->
                    val isBeforeEnd = viewModel.bookLiveData.value?.end_datetime?.let { endDatetime ->
                        Date().before(
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)
                                .parse("${endDatetime.year()}-${endDatetime.month()}-${endDatetime.dayOfMonth()} 23:59:59")
                        )
                    } ?: false
                    // The re-pay link shows only for a successful booking whose payment result is
                    // fail, while now is before 23:59:59 on the day of end_datetime; a booking
                    // with no end time never shows it.
                    if (viewModel.bookLiveData.value?.state == "success" && isBeforeEnd && isRepayable) {
                        binding.paymentLayout.repaymentTextView.visibility = View.VISIBLE
                    } else {
                        binding.paymentLayout.repaymentTextView.visibility = View.GONE
                    }
                },
                { it.printStackTrace() }
            )

        // take(1) opens the repayment screen by itself once, on the first failed payment result
        // that comes while the booking is successful and before the end of its last day.
        disposables += ClickThrottle.toObservable(this, viewModel.paymentLiveData)
            .subscribeOn(Schedulers.io())
            .filter { it.result == "fail" }
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val isBeforeEnd = viewModel.bookLiveData.value?.end_datetime?.let { endDatetime ->
                        Date().before(
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)
                                .parse("${endDatetime.year()}-${endDatetime.month()}-${endDatetime.dayOfMonth()} 23:59:59")
                        )
                    } ?: false
                    if (viewModel.bookLiveData.value?.state == "success" && isBeforeEnd) {
                        viewModel.bookLiveData.value?.merchant_uid?.let { merchantUid ->
                            RepaymentActivity.startActivity(this, merchantUid)
                        }
                    }
                },
                { it.printStackTrace() }
            )

        // The re-pay link opens repayment with the merchant_uid; nothing happens when that id is
        // missing.
        disposables += ClickThrottle.throttleClick(binding.paymentLayout.repaymentTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    viewModel.bookLiveData.value?.merchant_uid?.let { merchantUid ->
                        RepaymentActivity.startActivity(this, merchantUid)
                    }
                },
                { it.printStackTrace() }
            )

        //홀인원 이벤트
        disposables += ClickThrottle.toObservable(this, viewModel.isHoleInOnePaidLiveData)
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // toVisibleObservable maps whether the hole-in-one event was paid for into the
                    // visibility of its banner.
                    binding.paymentLayout.holeInOneEventBannerLayout.holeInOneContainer.visibility = it
                },
                { it.printStackTrace() }
            )

        //결제 정보 (id -1: 현장 결제 대기)
        disposables += ClickThrottle.toObservable(this, viewModel.paymentLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { detail ->
                    if (detail.id == -1) {
                        // id -1 marks on-site payment still pending: the post-payment prompt, the
                        // booking amount and the discounted amount from bookLiveData are shown,
                        // and the coupon row is hidden.
                        binding.paymentLayout.paymentLayout.visibility = View.VISIBLE
                        binding.paymentLayout.postPaymentTextView.visibility = View.VISIBLE
                        binding.paymentLayout.postPaymentNotiTextView.visibility = View.VISIBLE
                        binding.paymentLayout.paymentInfoContainer.visibility = View.VISIBLE
                        binding.paymentLayout.paymentFailedContainer.visibility = View.VISIBLE
                        binding.paymentLayout.paymentFailedTitleTextView.text = "아직 결제가 완료되지 않았어요"
                        binding.paymentLayout.amountTextView.text =
                            String.format("%,d", viewModel.bookLiveData.value?.amount ?: 0) + "원"
                        binding.paymentLayout.failReasonTextView.text = "비대면 결제로 쉽고 간편한 라운드!"
                        binding.paymentLayout.paymentTitleContainer.visibility = View.VISIBLE
                        binding.paymentLayout.paymentInfoContainer.visibility = View.GONE
                        binding.paymentLayout.refundNotiTextView.visibility = View.GONE
                        binding.paymentLayout.paymentPriceTextView.visibility = View.GONE
                        binding.paymentLayout.postPaymentNotiImageView.visibility = View.VISIBLE
                        binding.paymentLayout.postPaymentDivider.visibility = View.VISIBLE
                        binding.paymentLayout.postPaymentInfoContainer.visibility = View.VISIBLE
                        binding.paymentLayout.discountedAmountTextView.text =
                            String.format("%,d", viewModel.bookLiveData.value?.discounted_amount ?: 0)
                        binding.paymentLayout.couponContainer.visibility = View.GONE
                    } else if (detail.result != null) {
                        binding.paymentLayout.paymentLayout.visibility = View.VISIBLE
                        // The content label depends only on the first pay_info entry; a null or
                        // empty pay_info gets the second label.
                        if (detail.pay_info?.firstOrNull()?.content == "예약금") {
                            binding.paymentLayout.paymentContentTextView.text = "예약금"
                        } else {
                            binding.paymentLayout.paymentContentTextView.text = "이용권 금액"
                        }
                        binding.paymentLayout.postPaymentDivider.visibility = View.GONE
                        binding.paymentLayout.postPaymentInfoContainer.visibility = View.GONE
                        binding.dutchPayContainer.visibility = View.GONE
                        // A result other than success, fail or cancel hides the whole payment
                        // layout; a null result with an id other than -1 changes nothing.
                        when (detail.result) {
                            "success" -> {
                                showPaymentDetail(detail)
                                binding.paymentLayout.paymentTitleContainer.visibility = View.VISIBLE
                                binding.paymentLayout.paymentFailedContainer.visibility = View.GONE
                                binding.paymentLayout.postPaymentTextView.visibility = View.GONE
                                binding.paymentLayout.postPaymentNotiTextView.visibility = View.GONE
                                binding.paymentLayout.paymentInfoContainer.visibility = View.VISIBLE
                                if (detail.pay_type == "shop-voucher") {
                                    binding.paymentLayout.couponContainer.visibility = View.GONE
                                } else {
                                    binding.paymentLayout.couponContainer.visibility = View.VISIBLE
                                }
                                binding.paymentLayout.refundContainer.visibility = View.GONE
                                binding.paymentLayout.refundNotiTextView.visibility = View.GONE
                                binding.paymentLayout.paymentLayout.visibility = View.VISIBLE
                                binding.paymentLayout.paymentPriceTextView.visibility = View.VISIBLE
                                binding.paymentLayout.postPaymentNotiImageView.visibility = View.GONE
                                // The split box under a successful payment needs more than one
                                // person, the current user as owner, type U and state success; the
                                // per-person amount uses integer division.
                                viewModel.bookLiveData.value?.let { book ->
                                    if ((book.person ?: 0) > 1
                                        && book.user?.mem_id == AgmGlobal.getKakaoId(this)
                                        && book.book_type == "U"
                                        && book.state == "success"
                                    ) {
                                        binding.dutchPayPriceTextView.text =
                                            "${PriceFormatter.priceFormat((book.discounted_amount ?: 0) / (book.person ?: 1))}원"
                                        binding.dutchPayPriceButton.text =
                                            "1/${book.person?.toString() ?: "N"} 정산하기"
                                        binding.dutchPayContainer.visibility = View.VISIBLE
                                    } else {
                                        binding.dutchPayContainer.visibility = View.GONE
                                    }
                                }
                            }
                            "fail" -> {
                                // A failed payment shows the fail reason, an empty reason when
                                // none is given, and keeps the price row and coupons hidden.
                                showPaymentDetail(detail)
                                binding.paymentLayout.postPaymentTextView.visibility = View.GONE
                                binding.paymentLayout.postPaymentNotiTextView.visibility = View.GONE
                                binding.paymentLayout.paymentTitleContainer.visibility = View.VISIBLE
                                binding.paymentLayout.paymentFailedContainer.visibility = View.VISIBLE
                                binding.paymentLayout.paymentInfoContainer.visibility = View.GONE
                                binding.paymentLayout.paymentFailedTitleTextView.text = "결제가 실패되었습니다."
                                binding.paymentLayout.failReasonTextView.text = "실패사유 : " + (detail.fail_reason ?: "")
                                binding.paymentLayout.refundContainer.visibility = View.GONE
                                binding.paymentLayout.refundNotiTextView.visibility = View.GONE
                                binding.paymentLayout.paymentLayout.visibility = View.VISIBLE
                                binding.paymentLayout.paymentPriceTextView.visibility = View.GONE
                                binding.paymentLayout.postPaymentNotiImageView.visibility = View.VISIBLE
                                binding.paymentLayout.couponContainer.visibility = View.GONE
                            }
                            "cancel" -> {
                                // A canceled payment shows the refund container and its notice,
                                // and hides the coupon row.
                                showPaymentDetail(detail)
                                binding.paymentLayout.postPaymentTextView.visibility = View.GONE
                                binding.paymentLayout.postPaymentNotiTextView.visibility = View.GONE
                                binding.paymentLayout.paymentTitleContainer.visibility = View.VISIBLE
                                binding.paymentLayout.paymentInfoContainer.visibility = View.VISIBLE
                                binding.paymentLayout.refundContainer.visibility = View.VISIBLE
                                binding.paymentLayout.refundNotiTextView.visibility = View.VISIBLE
                                binding.paymentLayout.paymentLayout.visibility = View.VISIBLE
                                binding.paymentLayout.paymentPriceTextView.visibility = View.VISIBLE
                                binding.paymentLayout.postPaymentNotiImageView.visibility = View.GONE
                                binding.paymentLayout.couponContainer.visibility = View.GONE
                            }
                            else -> {
                                binding.paymentLayout.paymentLayout.visibility = View.GONE
                            }
                        }
                    }
                },
                { it.printStackTrace() }
            )
    }

    /**
     * Inflates the layout, starts loading the map, and asks the view model for the booking; the
     * rest of the setup waits for bookTypeSubject.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The map fragment comes from the layout, and getMapAsync calls onMapReady later, which
        // sets naverMap.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.naverMapFragment)
        mapFragment as MapFragment
        mapFragment.getMapAsync(this)

        disposables += viewModel.bookTypeSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // D and DL bookings are handed on with this screen's source, and the screen
                // finishes without setting up any view; every other type sets up the views and
                // removes the skeleton.
                when (it.first) {
                    // Bookings of type D/DL are shown by DrBookDetailActivity instead
                    "D", "DL" -> {
                        val bookId = it.second
                        val source = intent.getStringExtra(IntentExtras.EDATA_SOURCE).orEmpty()
                        DrBookDetailActivity.startActivity(this, bookId, source, true)
                        finish()
                    }
                    else -> {
                        observeViewModel()
                        setUpViews()
                        // The skeleton placeholder comes off only after the views are wired, so a
                        // user never sees empty, unbound views.
                        binding.bookSkeletonContainer.bookDetailSkeletonContainer.setVisibility(View.GONE)
                    }
                }
            }, {})

        // A missing or empty booking id shows an error toast and closes the screen without loading
        // anything.
        val bookId = intent.getStringExtra(IntentExtras.EDATA_BOOK_ID)
        if (!bookId.isNullOrEmpty()) {
            viewModel.initBookId(bookId)
        } else {
            toast("잘못된 접근입니다.")
            finish()
        }
    }


    /**
     * Stores the map for later overlay and camera calls and turns off zoom buttons and zoom
     * gestures; the camera is moved only by the location and route framing code.
     */
    override fun onMapReady(naverMap: NaverMap) {
        this.naverMap = naverMap
        naverMap.uiSettings.apply {
            isZoomControlEnabled = false
            isZoomGesturesEnabled = false
        }
    }

    /**
     * Reloads the booking on every resume, so returning from canceling, repayment or posting
     * refreshes the state, members and payment shown.
     */
    override fun onResume() {
        super.onResume()
        AmpLogger.clear()

        viewModel.loadBookItem(true)
    }

    /**
     * Screen capture callbacks exist only from API 34; registering in onStart and unregistering in
     * onStop limits the capture handling to while the screen is visible.
     */
    override fun onStart() {
        super.onStart()

        if (Build.VERSION.SDK_INT >= 34) {
            registerScreenCaptureCallback(
                ContextCompat.getMainExecutor(this),
                screenCaptureCallback
            )
        }

    }

    override fun onStop() {
        super.onStop()

        if (Build.VERSION.SDK_INT >= 34) {
            unregisterScreenCaptureCallback(screenCaptureCallback)
        }
    }

    /**
     * Offers four navigation apps for the booked shop. Each option does nothing when no booking is
     * loaded, and otherwise opens the app through its URI scheme or the Kakao navigation SDK,
     * falling back to a store page when the app is missing, then logs the choice and closes the
     * sheet.
     */
    private fun showNaviDialog() {
        val bottomSheetDialog = BottomSheetDialog(this)
        val binding = ShopDetailTrafficPopupBinding.inflate(layoutInflater)
        binding.tmapNaviContainer.setOnClickListener {
            val currentBookInfo = viewModel.bookLiveData.value
            if (currentBookInfo != null) {
                val current = viewModel.shopPropertyLiveData.value
                if (current != null) {
                    AnalyticsTracker.logEvent(this, "navigation_popup_click",
                        *current.toVarargArray(),
                        "source" to "book_detail",
                        "action" to "티맵"
                    )
                }
                // Coordinates are passed as longitude for x and latitude for y, and the shop name
                // is URI-encoded; when browse reports no handler, the app's store page opens
                // instead.
                if (!browse(
                        "tmap://route?goalx=" + currentBookInfo.shop_longitude.toString() + "&goaly=" + currentBookInfo.shop_latitude.toString() + "&goalname=" + Uri.encode(currentBookInfo.shop_name),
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
                bottomSheetDialog.dismiss()
            }
        }

        binding.naverNaviContainer.setOnClickListener {
            val currentBookInfo = viewModel.bookLiveData.value
            if (currentBookInfo != null) {
                // This scheme takes latitude and longitude by name, plus the encoded shop name as
                // the title.
                if (!browse(
                        "navermaps://?menu=location&pinType=place&lat=" + currentBookInfo.shop_latitude.toString() + "&lng=" + currentBookInfo.shop_longitude.toString() + "&title=" + Uri.encode(currentBookInfo.shop_name),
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
                val current = viewModel.shopPropertyLiveData.value
                if (current != null) {
                    AnalyticsTracker.logEvent(this, "navigation_popup_click",
                        *current.toVarargArray(),
                        "source" to "book_detail",
                        "action" to "네이버"
                    )
                }
                bottomSheetDialog.dismiss()
            }
        }

        binding.kakaoNaviContainer.setOnClickListener {

            val currentBookInfo = viewModel.bookLiveData.value
            if (currentBookInfo != null) {
                // Checks the package first, because the navigation intent from NaviClient needs
                // that app installed; without it the store page opens.
                if (AppUtils.isInstalledPackage(this, "com.locnall.KimGiSa")) {
                    val location = Location(
                        currentBookInfo.shop_name,
                        currentBookInfo.shop_longitude.toString(),
                        currentBookInfo.shop_latitude.toString()
                    )
                    // The shop's coordinates are passed as WGS84 values, longitude before latitude
                    // in Location's arguments.
                    val option: NaviOption = NaviOption(coordType = CoordType.WGS84)
                    val intent: Intent =
                        NaviClient.instance
                            .navigateIntent(location, option)
                    startActivity(intent)
                } else {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.locnall.KimGiSa")
                        )
                    )
                }

                val current = viewModel.shopPropertyLiveData.value
                if (current != null) {
                    AnalyticsTracker.logEvent(this, "navigation_popup_click",
                        *current.toVarargArray(),
                        "source" to "book_detail",
                        "action" to "카카오"
                    )
                }
                bottomSheetDialog.dismiss()
            }
        }

        binding.kakaoMapContainer.setOnClickListener {
            val currentBookInfo = viewModel.bookLiveData.value
            if (currentBookInfo != null) {
                // The map app is opened at "latitude,longitude" once its package is found;
                // otherwise its store page opens.
                if (AppUtils.isInstalledPackage(this, "net.daum.android.map")) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("daummaps://look?p=" + currentBookInfo.shop_latitude.toString() + "," + currentBookInfo.shop_longitude.toString())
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

                val current = viewModel.shopPropertyLiveData.value
                if (current != null) {
                    AnalyticsTracker.logEvent(this, "navigation_popup_click",
                        *current.toVarargArray(),
                        "source" to "book_detail",
                        "action" to "카카오맵"
                    )
                }
                bottomSheetDialog.dismiss()
            }
        }
        // The window background is made transparent so the popup's own layout shape shows.
        val v = bottomSheetDialog.window
        v?.setBackgroundDrawableResource(R.color.transparent)
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.show()
    }

    override fun onDestroy() {
        // Clearing disposables before super ends every subscription, including the ones held by
        // dialogs, so none of them touches the views after the activity is destroyed.
        disposables.clear()
        super.onDestroy()
    }

}
