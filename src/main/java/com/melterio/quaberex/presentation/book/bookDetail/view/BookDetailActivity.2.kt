package com.melterio.quaberex.presentation.book.bookDetail.view

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import app.base2.BaseActivity
import app.binding.ActivityBookDetailBinding
import app.contact.ContactMemberAdapter
import app.contact.ContentListAdapter
import app.contact.ShopListAdapter
import app.quaberex.util.AmpLogger
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.machineToPlayStore
import app.marker.MeMarkerView
import app.marker.ShopMarkerView
import app.ui.list.BannerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.OverlayImage
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Shop
import org.jetbrains.anko.browse
import org.jetbrains.anko.toast
import instructor.adapter.InstructorListAdapter

/**
 * This screen shows a single booking: map, route, payment section, related shops, contents and
 * members. Every click and stream is wired in setUpViews.
 */
class BookDetailActivity : BaseActivity(), OnMapReadyCallback {
    private lateinit var binding: ActivityBookDetailBinding

    private var naverMap : NaverMap? = null

    companion object {
        /**
         * This is the request code for the post screen.
         */
        private val REQUEST_CODE = 1000
    }

    private val contentsAdapter: ContentListAdapter =
        ContentListAdapter(R.layout.item_content_list, this)

    private val instructorAdapter: InstructorListAdapter =
        InstructorListAdapter(R.layout.item_instructor_list)

    /**
     * The favorite toggle needs a login. It does nothing when shop or its shop_id is null, and the
     * current is_favorite flag decides between unfavorite and favorite.
     */
    private val aroundShopAdapter: ShopListAdapter =
        ShopListAdapter(this, object : ShopListClickListener {
            override fun onShopDetail(shop: Shop?) {
                // Name and image are put as null when shop is null.
                val i = Intent(this@BookDetailActivity, ShopDetailActivity::class.java)
                i.putExtra(IntentExtras.EDATA_NAME, shop?.name)
                i.putExtra(IntentExtras.EDATA_IMAGE, shop?.medium_shop_image)
                i.putExtra(IntentExtras.EDATA_SHOP_MODEL, shop)
                startActivity(i)
            }

            override fun onFavorited(shop: Shop?) {
                if(UserManager.isLogin()) {
                    shop?.shop_id?.let {
                        if(shop.is_favorite) {
                            viewModel.requestUnfavorite(it)
                        } else {
                            viewModel.requestFavorite(it)
                        }
                    }
                } else {
                    startLoginActivity(this@BookDetailActivity)
                }
            }
        })

    private val contactMenu = ContactMemberAdapter()

    private var bannerAdapter: BannerAdapter? = null

    val viewModel: BookDetailViewModel by viewModels()

    private fun setUpViews() {
        binding.contentsRecyclerView.adapter = contentsAdapter
        binding.contentsRecyclerView.layoutManager = GridLayoutManager(this@BookDetailActivity, 2)
        binding.aroundShopRecyclerView.adapter = aroundShopAdapter
        binding.aroundShopRecyclerView.layoutManager = LinearLayoutManager(this@BookDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.roundingMemberRecyclerView.adapter = contactMenu
        // With no item animator, member list updates redraw without change or move animations.
        binding.roundingMemberRecyclerView.itemAnimator = null
        binding.roundingMemberRecyclerView.layoutManager = LinearLayoutManager(this@BookDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        // The banner view is given the activity lifecycle together with bannerAdapter.
        binding.bookDetailBannerView.create(bannerAdapter, lifecycle = this@BookDetailActivity.lifecycle)
        // Each slide lasts 3000 ms, and auto-cycling also advances every 3000 ms.
        binding.bookDetailBannerView.setDuration(3000L)
        binding.bookDetailBannerView.startAutoCycle(3000L, true)
        binding.bookDetailBannerView.setOnSlideChangeListener(object: md.b_2 {
            override fun onSlideChange(adapter: ld.a_2, position: Int) {
                // The name falls back to an empty string and the id to 0 when adBannerLiveData has
                // no value yet. The same slide is logged to the view model and to AmpLogger.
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
        // viewModel with +=, and no handle is kept in this activity.
        with(ClickThrottle) {
            // 바 열고 닫기
            viewModel += binding.paymentLayout.paymentTitleContainer.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    // The title click toggles the payment container between GONE and VISIBLE.
                    if (binding.paymentLayout.paymentContainer.visibility == View.GONE) {
                        // 바 열기
                        binding.paymentLayout.paymentContainer.visibility = View.VISIBLE
                        // The target's top is read inside the delayed runnable, not at click time,
                        // so the position reflects the layout after the container became visible.
                        // The scroll starts 1000 ms after opening.
                        binding.scrollView.postDelayed({
                            val targetView = binding.requestContainer
                            val targetY = targetView.top
                            binding.scrollView.smoothScrollTo(0, targetY)
                        }, 1000)
                    } else {
                        // 바 닫기
                        binding.paymentLayout.paymentContainer.visibility = View.GONE
                        // When closing, the scroll view waits 600 ms and then returns to the top
                        // of its first child.
                        binding.scrollView.postDelayed({
                            val targetView2 = binding.scrollView.getChildAt(0)
                            binding.scrollView.smoothScrollTo(0, targetView2.top)
                        }, 600)
                    }


                }, {
                    ThrowablePrinter.printLine(it)
                })



            viewModel += binding.fakeRatingBar.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    if(UserManager.isLogin()) {
                        val intent = Intent(this@BookDetailActivity, WritePostActivity::class.java)
                        // If shop is not loaded yet, the shop id falls back to orEmpty() and the
                        // name is null.
                        val shopItem =
                            ShopItem(viewModel.shop.value?.shop_id.orEmpty(), viewModel.shop.value?.name)
                        intent.putExtra(IntentExtras.EDATA_SHOP_MODEL, shopItem)
                        // The post screen is started for a result under REQUEST_CODE.
                        startActivityForResult(intent, REQUEST_CODE)
                    } else {
                        startLoginActivity(this@BookDetailActivity)
                    }
                }, {
                    ThrowablePrinter.printLine(it)
                })

            /**
             * 시뮬레이터 로그인 클릭
             */
            viewModel += binding.simulatorLoginContainer.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    if(UserManager.isLogin()) {

                    } else {
                        startLoginActivity(this@BookDetailActivity)
                    }
                }, {
                    viewModel.shop.value?.shop_machine?.machineToPlayStore()?.let {
                        this@BookDetailActivity.browse(it, true)
                    }
                })

            // 홀인원 이벤트 배너 클릭 시
            viewModel += binding.paymentLayout.holeInOneEventBannerLayout.holeInOneContainer.throttleClick()
                .observeOn(iy.a_2.mainThread())

                .subscribe({
                    if(UserManager.isLogin()) {
                        val intent = Intent(this@BookDetailActivity, HoleInOneActivity::class.java)
                        startActivity(intent)
                    } else {
                        startLoginActivity(this@BookDetailActivity)
                    }
                }, {
                    ThrowablePrinter.printLine(it)
                })

            viewModel += binding.dutchPayContainer.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    if(UserManager.isLogin()) {
                        // 카카오 설치 확인 (카카오톡 vs 카카오페이)
                        if(PackageUtils.isAppInstalled(this@BookDetailActivity, IntentConstants.PACKAGE_KAKAOTALK)) {
                            val splitRequestDialog: DutchSplitCarrotDialog = DutchSplitCarrotDialog.newInstance(this@BookDetailActivity)
                            splitRequestDialog.show(supportFragmentManager)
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
            viewModel += binding.notPartnerDutchPayButton.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    if(UserManager.isLogin()) {
                        // 카카오 설치 확인 (카카오톡 vs 카카오페이)
                        if (PackageUtils.isAppInstalled(
                                this@BookDetailActivity,
                                IntentConstants.PACKAGE_KAKAOTALK
                            )
                        ) {
                            // Both values are compared as strings, so only the exact texts "17"
                            // and "0" select the carrot dialog. A null booking or a paid amount
                            // written as "0.00" takes the DutchSplitDialog branch.
                            if (viewModel.detailBookingCarrot.value?.state == "17" && viewModel.detailBooking.value?.paid_amount == "0") {
                                val splitRequestDialog: DutchSplitCarrotDialog =
                                    DutchSplitCarrotDialog.newInstance(this@BookDetailActivity)
                                splitRequestDialog.show(supportFragmentManager)
                            } else {
                                val splitRequestDialog: DutchSplitDialog = DutchSplitDialog.newInstance(this@BookDetailActivity)
                                splitRequestDialog.show(supportFragmentManager)
                            }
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
            viewModel += binding.paymentLayout.postPaymentTextView.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    // The click is logged before OrderActivity opens.
                    EventLogger.logEvent("detail_pay_method_click")
                    val intent = Intent(this@BookDetailActivity, OrderActivity::class.java)
                    intent.putExtra(IntentExtras.EDATA_COUPON, viewModel.restrictCoupon.value)
                    intent.putExtra(IntentExtras.EDATA_BOOK_DETAIL_MODEL, viewModel.book.value)
                    intent.putExtra(IntentExtras.EDATA_RESERVE_DATE_STRING, viewModel.detailBooking.value?.reservation?.start_at)
                    intent.putExtra(IntentExtras.EDATA_SHOP_MODEL, viewModel.shop.value)
                    // The same members extras go out under two keys, EDATA_ROUNDING_MEMBER_MODEL
                    // and EDATA_MEMBERS_DATA.
                    intent.putExtra(IntentExtras.EDATA_ROUNDING_MEMBER_MODEL, viewModel.membersResponse.value?.extras)
                    intent.putExtra(IntentExtras.EDATA_IS_COUPON_ENTER, true)
                    // This replaces the restrictCoupon value put under the same EDATA_COUPON key
                    // above, because the last putExtra for a key wins. OrderActivity therefore
                    // receives coupon.value, or null if it is unset.
                    intent.putExtra(IntentExtras.EDATA_COUPON, viewModel.coupon.value)
                    // The price is 0 when no booking detail is loaded.
                    intent.putExtra(IntentExtras.EDATA_PRICE, viewModel.detailBooking.value?.final_amount ?: 0)
                    intent.putExtra(IntentExtras.EDATA_DISCOUNT_INFO_LIST, viewModel.discounts.value)
                    intent.putExtra(IntentExtras.EDATA_MEMBERS_DATA, viewModel.membersResponse.value?.extras)
                    startActivity(intent)

                }, {
                    ThrowablePrinter.printLine(it)
                })

            viewModel += binding.backButton.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    finish()
                }, {
                    ThrowablePrinter.printLine(it)
                })

            viewModel += binding.shopNameTextView.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    // The click is logged before moving to the shop detail.
                    EventLogger.logEvent("detail_shop")
                    // 업체 상세 액티비티로 이동
                    viewModel.moveShopDetail()
                }, {
                    ThrowablePrinter.printStackTrace(it)
                })

            viewModel += binding.cancelButton.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    // 취소 화면으로 이동
                    viewModel.moveCancelBooking()
                }, {
                    ThrowablePrinter.printLine(it)
                })

            // 친구 초대 배너 클릭
            viewModel += binding.bannerView.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    if(UserManager.isLogin()) {
                        // 추천하기 액티비티로 이동
                        startCorrectRecommend(this@BookDetailActivity, this@BookDetailActivity, viewModel.book.value?.site_type)
                    } else {
                        startLoginActivity(this@BookDetailActivity)
                    }

                }, {
                    ThrowablePrinter.printLine(it)
                })

            // 상단 맨 앞 날짜 수정
            viewModel += viewModel.durationSubject
                .subscribeOn(jz.b_2.io())
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    // The text is replaced on every emission.
                    binding.durationTextView.text = it
                    binding.durationTextView.visibility = View.VISIBLE
                    binding.durationImageView.visibility = View.VISIBLE
                }, {
                    ThrowablePrinter.printLine(it)
                })

            // 길찾기 리스트 불러서 그리기
            viewModel += toObservable(viewModel.routeLiveData)
                .subscribeOn(jz.b_2.io())
                .map {
                    val overlay = getPathOverlay()
                    overlay.coords = it
                    overlay
                }
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    // 경로 선을 지도에 그린다.
                    it.setMap(naverMap)
                }, {
                    ThrowablePrinter.printStackTrace(it)
                })


            // 마커 그리기
            viewModel += viewModel.locationSubject
                .subscribeOn(jz.b_2.io())
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    // Each emission creates a new Marker, and earlier ones are left on the map, so
                    // every location adds a marker. The camera scrolls to the newest position.
                    val marker = Marker()

                    marker.position = it
                    marker.icon = OverlayImage.fromView(ShopMarkerView(this@BookDetailActivity))

                    marker.map = naverMap

                    val cameraUpdate = CameraUpdate.scrollTo(it)

                    naverMap?.moveCamera(cameraUpdate)

                }, {
                    ThrowablePrinter.printLine(it)
                })


            // zip pairs the nth start position with the nth goal position. One start and one goal
            // give one camera move; a second goal waits until a second start arrives. The 200 is
            // the padding passed to fitBounds around the two points.
            viewModel += iz.b_2
                .zip(
                    viewModel.startPositionSubject,
                    viewModel.goalPositionSubject
                )
                .subscribeOn(jz.b_2.io())
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    // LatLngBounds.from builds the smallest box holding both points, so start and
                    // goal fit on screen together.
                    val cameraUpdate = CameraUpdate.fitBounds(
                        LatLngBounds.from(it.first, it.second),
                        200
                    )

                    naverMap?.moveCamera(cameraUpdate)
                }, {
                    ThrowablePrinter.printLine(it)
                })

            viewModel += viewModel.routeProgressSubject
                .subscribeOn(jz.b_2.io())
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    // Each progress value is applied to the overlay returned by getPathOverlay().
                    getPathOverlay().apply {
                        progress = it
                    }
                }, {
                    ThrowablePrinter.printStackTrace(it)
                })


            // 목적지 마커
            viewModel += viewModel.goalPositionSubject.subscribeOn(jz.b_2.io())
                .map {
                    // The marker is built before observeOn, on whichever thread emits. Only
                    // attaching it to naverMap is moved to the main thread. The goal uses
                    // ShopMarkerView, and the start below uses MeMarkerView.
                    val marker = Marker()

                    marker.position = it
                    marker.icon = OverlayImage.fromView(ShopMarkerView(this@BookDetailActivity))
                    marker
                }
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    it.map = naverMap
                }, {
                    ThrowablePrinter.printStackTrace(it)
                })


            // 출발지 마커
            viewModel += viewModel.startPositionSubject.subscribeOn(jz.b_2.io())
                .map {
                    val marker = Marker()

                    marker.position = it
                    marker.icon = OverlayImage.fromView(MeMarkerView(this@BookDetailActivity))
                    marker
                }
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    it.map = naverMap
                }, {
                    ThrowablePrinter.printStackTrace(it)
                })


            // 지도 클릭
            viewModel += binding.fakeLayout.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    launchMapDetailActivity(this@BookDetailActivity)
                }, {
                    ThrowablePrinter.printLine(it)
                })


            // 새 예약으로 이동
            viewModel += binding.newBookButton.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    // When canBookingWithUpdate() returns true, nothing else happens. Otherwise,
                    // with useMyBook, a carrot-site booking opens CarrotMyBookActivity for a
                    // result, and any other site calls the golf choice number or the shop. Without
                    // useMyBook, the shop is called.
                    if(!canBookingWithUpdate()) {
                        if (UserManager.session.value?.useMyBook() == true) {
                            when(viewModel.book.value?.site_type) {
                                CarrotStringUtils.TYPE_CARROT -> {
                                    logAmp(AmplitudeConstants.PARAM_EVENT_CLICK_REBOOK_MANUAL, viewModel.book.value?.site_cd)
                                    //캐롯
                                    val intent =
                                        Intent(this@BookDetailActivity, CarrotMyBookActivity::class.java)
                                    intent.putExtra(IntentExtras.EDATA_BOOK_DETAIL_MODEL, viewModel.book.value)
                                    intent.putExtra(IntentExtras.EDATA_SHOP_NEW_RESERVATION, viewModel.shop.value)
                                    intent.putExtra(IntentExtras.EDATA_REFUND_TYPE, viewModel.refundType)
                                    intent.putExtra(IntentExtras.EDATA_MY_BOOK_DETAIL, viewModel.book.value)
                                    // This is the same value as REQUEST_CODE, so results from
                                    // CarrotMyBookActivity and WritePostActivity arrive under one
                                    // request code.
                                    startActivityForResult(intent, 1000)
                                }
                                else -> {
                                    logAmp(AmplitudeConstants.PARAM_EVENT_CLICK_REBOOK_MYBOOK, viewModel.book.value?.site_cd)
                                    if (viewModel.isGolfChoice) {
                                        // 골프초이스 예약서비스 에서는 콜 센터로 연결한다.
                                        CallUtils.call(this@BookDetailActivity, CarrotStringUtils.GOLF_CHOICE_CALL_NUMBER)
                                    } else {
                                        callTheShop()
                                    }
                                }
                            }
                        } else {
                            logAmp(AmplitudeConstants.PARAM_EVENT_CLICK_REBOOK_SHOP, viewModel.book.value?.site_cd)
                            callTheShop()
                        }
                    }
                }, {
                    ThrowablePrinter.printStackTrace(it)
                })

            // 예약이 취소된 확정의 상태에서 재예약 버튼 눌렀을 경우
            viewModel += binding.reBookButton.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    if(!canBookingWithUpdate()) {
                        // With useScheduleBook, the booking is scheduled directly. Without it,
                        // scheduling still happens unless isGolfChoice, which calls its number
                        // instead.
                        if (UserManager.session.value?.useScheduleBook() == true) {
                            logAmp(AmplitudeConstants.PARAM_EVENT_CLICK_SCHEDULE, viewModel.book.value?.site_cd)
                            // 예약 예약
                            scheduleTheShop()
                        } else {
                            if (viewModel.isGolfChoice) {
                                // 골프초이스 예약서비스 에서는 콜 센터로 연결한다.
                                CallUtils.call(this@BookDetailActivity, CarrotStringUtils.GOLF_CHOICE_CALL_NUMBER)
                            } else {
                                scheduleTheShop()
                            }
                        }
                    }
                }, {
                    ThrowablePrinter.printLine(it)
                })

            viewModel += binding.hideBookButton.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    viewModel.hideBooking()
                }, {
                    ThrowablePrinter.printLine(it)
                })

            viewModel += binding.paymentLayout.couponContainer.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    viewModel.moveCoupon()
                }, {
                    ThrowablePrinter.printLine(it)
                })

            viewModel += binding.navigationContainer.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    viewModel.moveNavigation()
                }, {
                    ThrowablePrinter.printLine(it)
                })

            viewModel += binding.naviContainer.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    viewModel.moveNavi()
                }, {
                    ThrowablePrinter.printLine(it)
                })

            viewModel += binding.roadViewContainer.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    viewModel.moveRoadView()
                }, {
                    ThrowablePrinter.printLine(it)
                })

            viewModel += binding.callContainer.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    callTheShop()
                }, {
                    ThrowablePrinter.printLine(it)
                })

            viewModel += binding.bookDetailCopyAddressTextView.throttleClick()
                .observeOn(iy.a_2.mainThread())
                .subscribe({
                    viewModel.copyAddress()
                }, {
                    ThrowablePrinter.printLine(it)
                })

            // 페이먼트 바로가기
            if (intent.getBooleanExtra(IntentExtras.EDATA_OPEN_PAYMENT, false)) {
                binding.paymentLayout. paymentContainer.visibility = View.VISIBLE
                // When EDATA_OPEN_PAYMENT is true, the payment section opens on entry. After 1000
                // ms the view scrolls to the bottom of the content rather than to
                // requestContainer.
                binding.scrollView.postDelayed({
                    val targetView = binding.scrollView.getChildAt(0)
                    val targetY = targetView.bottom
                    binding.scrollView.smoothScrollTo(0, targetY)
                }, 1000)
            }
        }


    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The base class handles the result first, and then the same result is forwarded to
        // PermissionRequestManger.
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

}
