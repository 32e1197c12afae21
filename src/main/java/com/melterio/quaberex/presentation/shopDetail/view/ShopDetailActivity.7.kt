package com.melterio.quaberex.presentation.shopDetail.view

import android.graphics.Color
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.CouponChoiceSingle
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.quaberex.util.ClickThrottle as RxLiveData
import app.quaberex.util.SpanRatio
import app.quaberex.util.toVisibleObservable
import com.bumptech.glide.Glide
import com.naver.maps.map.OnMapReadyCallback
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.presentation.book.view.BookActivity
import com.melterio.quaberex.presentation.drivingRangeDetail.view.DrivingRangeDetailActivity
import com.melterio.quaberex.presentation.fnb.view.FNBActivity
import com.melterio.quaberex.presentation.mapDetail.view.MapDetailActivity
import com.melterio.quaberex.presentation.shopDetail.viewModel.ShopDetailViewModel
import app.shop.ui.BookDateAdapter
import app.shop.ui.InstructorAdapter
import app.shop.ui.ParkingLotAdapter
import app.shop.ui.ShopListAdapter
import app.binding.ActivityShopDetailBinding
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers.io
import ui.adapter2.ReviewAdapter
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.newTask
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.list.OptionAdapter
import java.util.Date
import java.util.concurrent.TimeUnit

class ShopDetailActivity :
    AppCompatActivity(),
    OnMapReadyCallback {

    lateinit var binding: ActivityShopDetailBinding
    private var shopId: String? = null

    private var shopType: String? = IntentExtras.SHOP_TYPE_DEFAULT
    private val optionAdapter = OptionAdapter()
    private val viewModel: ShopDetailViewModel by viewModel()

    private val reviewAdapter by lazy { ReviewAdapter(mutableListOf(), this, viewModel::goedValue) }
    private val similarShopAdapter by lazy { ShopListAdapter(this) }
    private val instructorAdapter by lazy { InstructorAdapter(this) }
    private val imageGalleryAdapter by lazy { ParkingLotAdapter(this) }
    private val bookDateAdapter by lazy { BookDateAdapter(this) }

    /**
     * Subscribes to the view model's live data and subjects and applies their values to the views and adapters.
     */
    private fun observeViewModel() {
        // Starting the driving-range screen replaces this one, because finish() follows. The
        // source defaults to "shop" when the intent carries none.
        viewModel.plusAssign(
            viewModel.openDrivingRangeSubject
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    DrivingRangeDetailActivity.startActivity(this@ShopDetailActivity,
                        it,
                        intent.getStringExtra(IntentExtras.EDATA_SOURCE) ?: "shop", isChangeNJFlow = false)
                    finish()
                }, {

                })
        )

        // The coupon banner shows only when description is non-empty. When description_bold is
        // also non-empty, that part of the text is drawn bold.
        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.shopDiscountCouponLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ coupon ->
                    if (!coupon.description.isNullOrEmpty()) {
                        if (!coupon.description_bold.isNullOrEmpty()) {
                            binding.shopDiscountCouponTitleTextView.text =
                                AppUtils.setSpanText(
                                    coupon.description.toString(),
                                    coupon.description_bold.toString(),
                                    bold = AppUtils.getPretendardBoldSpan(this)
                                )
                        } else {
                            binding.shopDiscountCouponTitleTextView.text = coupon.description
                        }
                        binding.shopDiscountCouponContainer.visibility = View.VISIBLE
                    } else {
                        binding.shopDiscountCouponContainer.visibility = View.GONE
                    }
                }, {

                })
        )

        // Any emission shows the report container. The label text is fixed, and only the "할인 쿠폰
        // 받기" part is colored.
        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.shopInfoReportRewardTypeLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ rewardType ->
                    binding.shopInfoLayout.reportCouponRewardContainer.visibility = View.VISIBLE
                    binding.shopInfoLayout.shopInfoReportTextView.text =
                        AppUtils.setSpanText(
                            "사진 및 가격 제보하고 할인 쿠폰 받기",
                            "할인 쿠폰 받기",
                            AppUtils.getColorSpan(this, R.color.color415fce)
                        )
                }, {

                })
        )

        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.imageClassificationListLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ classificationList ->
                    reviewAdapter.isNeedPhotoReview = classificationList.isNotEmpty()
                    reviewAdapter.classificationList = classificationList
                }, {

                })
        )

        // The API key preference is read in map on the io thread. Only the url load happens on the
        // main thread.
        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .map {
                    Pair(
                        it.shop_id,
                        PreferenceHelper.getPreferenceString(
                            this,
                            IntentExtras.PREF_QUABEREX_API_KEY,
                            ""
                        )
                    )
                }
                .observeOn(mainThread())
                .subscribe({
                    // The price page is loaded per shop_id, with headers built from the stored
                    // key.
                    binding.shopInfoLayout.wvPrice.loadUrl(
                        "${AgmGlobal.serverUrl}/shop/${it.first}/price/",
                        AppUtils.makeHeaderMap(
                            this,
                            it.second
                        )
                    )
                }, {

                })
        )

        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .map {
                    var bookVisibilityValue = View.GONE
                    if (!it.isEscapologist) {
                        bookVisibilityValue = if (it.category == "DR" || it.category == "GC" ||
                            (
                                it.shop_type != IntentExtras.SHOP_TYPE_DEFAULT &&
                                    it.shop_type != IntentExtras.SHOP_TYPE_USER
                                )
                        ) {
                            View.VISIBLE
                        } else {
                            View.VISIBLE
                        }
                    }
                    bookVisibilityValue
                }
                .observeOn(mainThread())
                .subscribe({ visibility ->
                    binding.addPhotoButton.visibility = visibility
                }, {

                })
        )

        // The success chart appears only for shops with at least one booking partner and a
        // non-empty ratio list.
        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .filter { it.booking_partner_cnt >= 1 && it.booking_success_ratio != null && it.booking_success_ratio!!.ratio!!.isNotEmpty() }
                .observeOn(mainThread())
                .subscribe({
                    it.booking_success_ratio?.ratio?.let { ratio ->
                        drawRatioChart(ratio)
                    }
                    // Tag chips are added only when labels exist. The chart container shows either
                    // way.
                    if (!it.booking_success_ratio?.label.isNullOrEmpty()) {
                        it.booking_success_ratio?.label?.map { createTagView(it) }
                            ?.forEach {
                                binding.shopInfoLayout.shopDetailChartLayout.chartInfoImageFlowLayout.addView(
                                    it
                                )
                            }
                        binding.shopInfoLayout.shopDetailChartLayout.chartInfoImageFlowLayout.visibility =
                            View.VISIBLE
                    }
                    binding.shopInfoLayout.shopDetailChartLayout.chartContainer.visibility =
                        View.VISIBLE
                }, {

                })
        )

        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ shop ->
                    if (shop.use_yn == "N") {
                        Toast.makeText(this, "매장 요청으로 비공개 처리된 매장입니다.", Toast.LENGTH_LONG).show()
                        finish()
                    }
                    // Review photos are requested for the "전체" classification of each emitted
                    // shop.
                    viewModel.loadShopImageClassificationReviewList(shop.shop_id, "전체")

                    // The booking flow opens automatically only when the caller asked for it and
                    // the shop cannot be booked immediately.
                    if (intent.getBooleanExtra(IntentExtras.EDATA_OPEN_BOOK, false) && !shop.immediate_bookable) {
                        viewModel.onBookButtonClickedFromOtherActivity()
                    }

                    binding.shopInfoLayout.fnbContainer.visibility = View.VISIBLE
                    binding.shopInfoLayout.titleTextView.text = "스크린 이용가"
                }, {

                })
        )

        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .map { it.mainImageView }
                .observeOn(mainThread())
                .subscribe({
                    binding.topBannerView.setAdapter(
                        ShopDetailImageSliderAdapter(
                            it,
                            this@ShopDetailActivity
                        )
                    )
                    // Pages auto-advance every 5000 ms. The indicator count equals the number of
                    // main images.
                    binding.topBannerView.startAutoScroll(5000)
                    binding.pageIndicatorView.count = it.size
                    binding.topBannerView.addOnPageChangeListener(
                        ShopDetailPageIndicatorListener(
                            this@ShopDetailActivity
                        )
                    )
                }, {

                })
        )

        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.welcomeCouponTextLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    if (it != "") {
                        binding.welcomeCouponContainer.visibility = View.VISIBLE
                        binding.welcomeCouponTimeTextView.text = it
                    } else {
                        binding.welcomeCouponContainer.visibility = View.GONE
                    }
                }, {

                })
        )

        // zip pairs the first viewer value with the first welcome-coupon text, and take(1) stops
        // after that pair. The viewer count is therefore checked once, one second after both have
        // arrived, and never again.
        viewModel.plusAssign(
            Observables.zip(
                RxLiveData.toObservable(this, viewModel.shopViewerLiveData),
                RxLiveData.toObservable(this, viewModel.welcomeCouponTextLiveData)
            )
                .subscribeOn(io())
                .take(1)
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(mainThread())
                .subscribe({
                    // The viewer count is shown only when the welcome-coupon text is empty. A null
                    // count is shown as 0.
                    if (it.second == "") {
                        showViewerCount(it.first.count ?: 0)
                    }
                }, {

                })
        )

        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ shop ->
                    binding.textPoint.text = shop.point.toString()
                    binding.shopNameTextViewOnToolBar.text = shop.shop_name

                    // New partners get " NEW" after the name, drawn bold, colored and at 13 dp.
                    // The size span's second argument true means dip units.
                    if (shop.marker_infos?.new_partner == "Y") {
                        binding.textShopName.text = AppUtils.setSpanTextWithMap(
                            shop.shop_name + " NEW",
                            spannableTextMap = mapOf(
                                "NEW" to
                                    Pair(
                                        listOf(
                                            AppUtils.getColorSpan(this, R.color.colorff5f6b),
                                            AbsoluteSizeSpan(13, true)
                                        ),
                                        AppUtils.getPretendardBoldSpan(this)
                                    )
                            ),
                            SpanRatio(0.2)
                        )
                    } else {
                        binding.textShopName.text = shop.shop_name
                    }

                    // The description is preferred over the short address when it is non-empty.
                    binding.textAddress.text = if (!shop.shop_desc.isNullOrEmpty()) { shop.shop_desc } else {
                        shop.shop_addr_short
                    }
                    binding.shopInfoLayout.addressTextViewOnDetailActivity.text =
                        shop.shop_addr1
                    binding.textPointCount.text = "(${shop.reviewcnt})"
                    binding.shopInfoLayout.shopTimeTextView.text = shop.allShopTime
                    if (!shop.shop_machine_count.isNullOrEmpty()) {
                        binding.shopInfoLayout.machineCountTextView.text =
                            shop.shop_machine_count
                    } else {
                        // Placeholder text shown in gray when the machine count is missing.
                        binding.shopInfoLayout.machineCountTextView.text = "타석 정보 없음"
                        binding.shopInfoLayout.machineCountTextView.setTextColor(
                            Color.parseColor(
                                "#9FA6AA"
                            )
                        )
                    }

                    binding.shopDetailImmediateBookTabContainer.visibility = if (shop.immediate_bookable) { View.VISIBLE } else { View.GONE }
                    // The bottom booking bar is hidden only when the shop is immediately bookable
                    // and its config says every day. A null shopconfig keeps the bar visible.
                    if (shop.immediate_bookable && shop.shopconfig?.immediate_book_everyday == true) {
                        binding.shopDetailBottomContainer.visibility = View.GONE
                        binding.fakeLayoutBook.visibility = View.GONE
                    } else {
                        binding.shopDetailBottomContainer.visibility = View.VISIBLE
                        binding.fakeLayoutBook.visibility = View.VISIBLE
                    }
                    // The "다른 날짜 예약" label needs immediate_book_everyday to be explicitly false. A
                    // null config falls back to "간편예약".
                    if (shop.immediate_bookable && shop.shopconfig?.immediate_book_everyday == false) {
                        binding.layoutBook.text = "다른 날짜 예약"
                    } else {
                        binding.layoutBook.text = "간편예약"
                    }

                    // 주차장 영역
                    binding.shopInfoLayout.shopDetailTrafficLayout.parkingLotInfoContainer.visibility = if (
                        shop.parking_comment?.isNotEmpty() == true || shop.parking_capacity?.isNotEmpty() == true || shop.park_image1?.isNotEmpty() == true
                    ) { View.VISIBLE } else { View.GONE }
                    // The comment line and the capacity line each show only when their own field
                    // is non-empty. The title shows if either of them does.
                    binding.shopInfoLayout.shopDetailTrafficLayout.parkingInfoTextView.visibility = if (!shop.parking_comment.isNullOrEmpty()) View.VISIBLE else View.GONE
                    binding.shopInfoLayout.shopDetailTrafficLayout.parkingSubInfoTextView.visibility = if (!shop.parking_capacity.isNullOrEmpty()) View.VISIBLE else View.GONE
                    binding.shopInfoLayout.shopDetailTrafficLayout.parkingInfoTitleTextView.visibility = if (
                        shop.parking_comment?.isNotEmpty() == true || shop.parking_capacity?.isNotEmpty() == true
                    ) { View.VISIBLE } else { View.GONE }
                    binding.shopInfoLayout.shopDetailTrafficLayout.parkingInfoTextView.text = shop.parking_comment ?: ""
                    // The type and capacity are joined by a space even when either is missing. For
                    // example, a null type and capacity "30" give " 30".
                    binding.shopInfoLayout.shopDetailTrafficLayout.parkingSubInfoTextView.text = "${shop.parking_type ?: ""} ${shop.parking_capacity ?: ""}"

                    // The gallery opens when image 1 or 2 is non-empty. Images 1 to 4 are then
                    // added in order, each with the CDN prefix. Any non-null value is added, even
                    // an empty one.
                    if (shop.park_image1?.isNotEmpty() == true || shop.park_image2?.isNotEmpty() == true) {
                        binding.shopInfoLayout.shopDetailTrafficLayout.parkingPhotoView.adapter = imageGalleryAdapter
                        binding.shopInfoLayout.shopDetailTrafficLayout.parkingPhotoView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

                        val parkingList = mutableListOf<String>()
                        shop.park_image1?.let { parkingList.add(IntentExtras.CDN_URL + it) }
                        shop.park_image2?.let { parkingList.add(IntentExtras.CDN_URL + it) }
                        shop.park_image3?.let { parkingList.add(IntentExtras.CDN_URL + it) }
                        shop.park_image4?.let { parkingList.add(IntentExtras.CDN_URL + it) }
                        imageGalleryAdapter.submitList(parkingList)
                        binding.shopInfoLayout.shopDetailTrafficLayout.parkingPhotoView.visibility = View.VISIBLE
                    } else {
                        binding.shopInfoLayout.shopDetailTrafficLayout.parkingPhotoView.visibility = View.GONE
                    }

                    Glide.with(this)
                        .load(shop.couponIcon)
                        .into(binding.saleImageView)
                    // The coupon icon is loaded regardless of has_coupon, but it is shown only
                    // when has_coupon is true.
                    binding.saleImageView.visibility = if (shop.has_coupon) { View.VISIBLE } else { View.GONE }
                    // The badge needs both the "Y" flag and a non-empty amount.
                    binding.discountCouponBadgeImageView.visibility = if (shop.marker_infos?.discount_coupon == "Y" && !shop.marker_infos?.discount_coupon_amount.isNullOrEmpty()) { View.VISIBLE } else { View.GONE }
                }, {

                })
        )

        // Keeps the event title on one line wider than the view, so the text can move sideways
        // instead of wrapping.
        binding.shopEventTitleTextView.setHorizontallyScrolling(true)
        binding.shopEventTitleTextView.isSelected = true

        // zip pairs each shop emission with the event emission of the same position. A second
        // event waits until a second shop arrives.
        viewModel.plusAssign(
            Observables.zip(
                RxLiveData.toObservable(this, viewModel.shopLiveData),
                RxLiveData.toObservable(this, viewModel.shopEventLiveData)
            )
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    // The banner shows only while event_end is after the device clock at the time
                    // of this emission. An event with no end date stays hidden.
                    if (it.second.idx != null && it.second.event_end?.after(Date()) == true) {
                        binding.shopEventTitleTextView.text = it.second.title ?: ""
                        // Focus and selection are set again each time the title changes. A marquee
                        // TextView only scrolls while it is selected.
                        binding.shopEventTitleTextView.requestFocus()
                        binding.shopEventContainer.visibility = View.VISIBLE
                        binding.shopEventTitleTextView.isSelected = true
                    } else {
                        binding.shopEventContainer.visibility = View.GONE
                    }
                }, {

                })
        )

        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .map {
                    // "DR" shops build their option map with a context. Other categories use
                    // optionMap.
                    if (it.category == "DR") { it.getDROptionMap(this@ShopDetailActivity) } else {
                        it.optionMap
                    }
                }
                .observeOn(mainThread())
                .subscribe({
                    // An empty map swaps the list for the no-option text and leaves the adapter's
                    // previous items untouched.
                    if (it.isEmpty()) {
                        binding.shopInfoLayout.optionRecyclerView.visibility = View.GONE
                        binding.shopInfoLayout.noOptionTextView.visibility = View.VISIBLE
                    } else {
                        binding.shopInfoLayout.optionRecyclerView.visibility = View.VISIBLE
                        binding.shopInfoLayout.noOptionTextView.visibility = View.GONE
                        optionAdapter.setItem(it)
                    }
                }, {

                })
        )

        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .map { it.shop_phone_num }
                .map { it.plus("/") }
                .observeOn(mainThread())
                .subscribe({
                    binding.brandTextView.text = it
                }, {

                })
        )

        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    // shopType is replaced on every shop emission.
                    shopType = it?.shop_type

                    // The owner section shows only for the default and user shop types.
                    if (shopType == IntentExtras.SHOP_TYPE_DEFAULT || shopType == IntentExtras.SHOP_TYPE_USER) {
                        binding.shopInfoLayout.ownerContainer.visibility = View.VISIBLE
                    } else {
                        binding.shopInfoLayout.ownerContainer.visibility = View.GONE
                    }
                }, {

                })
        )

        viewModel.plusAssign(
            viewModel.showMapSubject
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    // Nothing opens if no shop has loaded yet.
                    viewModel.shopLiveData.value?.let {
                        MapDetailActivity.startActivity(
                            this,
                            it.shop_name,
                            it.shop_latitude,
                            it.shop_longitude,
                            it.fullAddr,
                            "shop_detail"
                        )
                    }
                }, {

                })
        )
        viewModel.plusAssign(
            viewModel.callSubject
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    // The call dialog needs a non-empty number. Otherwise a toast explains that
                    // none exists.
                    if (!it.second.isNullOrEmpty()) {
                        showCallDialog(it.first, it.second ?: "")
                    } else {
                        toast("업체 전화번호가 없습니다.")
                    }
                }, {

                })
        )

        viewModel.plusAssign(
            viewModel.toastSubject
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    toast(it)
                }, {

                })
        )
        // With no subscribeOn here, this chain emits on whatever thread fires the subject. Only
        // the screen start moves to the main thread.
        viewModel.plusAssign(
            viewModel.fnbListSubject
                .observeOn(mainThread())
                .subscribe({
                    FNBActivity.startActivity(this, it)
                }, {

                })
        )
        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.likeLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    // The second value alone picks both heart icons.
                    binding.likeButton.setImageResource(if (it.second) { R.drawable.ic_flat_heart_fill } else { R.drawable.ic_flat_heart_line })
                    binding.blackLikeButton.setImageResource(if (it.second) { R.drawable.ic_flat_heart_fill_white } else { R.drawable.ic_flat_heart_fill_white_border })
                    // The heart animation plays only when the first value is false and the second
                    // is true.
                    if (!it.first && it.second) {
                        binding.likeLottieView.visibility = View.VISIBLE
                        binding.likeLottieView.playAnimation()
                    }
                }, {

                })
        )

        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.shopCouponTestLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    Glide.with(this).load(it).into(binding.shopInfoLayout.addCouponImageView)
                }, {

                })
        )

        // The database write for recent shops runs on the io thread. distinct() drops any shop
        // equal to one already seen on this subscription, so re-emissions of the same shop do not
        // insert it again.
        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .observeOn(io())
                .distinct()
                .subscribe({ shop ->
                    if (shop.use_yn == "N") {
                        viewModel.deleteTalriZo(shop)
                    } else {
                        viewModel.insertTalriZo(shop)
                    }
                }, {

                })
        )

        // Four cases decide the notice area. With no comment and no coupon it is hidden. With a
        // coupon only, just the coupon row shows. With both, both rows show. With a comment only,
        // just the owner notice shows.
        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ shop ->
                    when {
                        shop.owner_comment.isNullOrEmpty() &&
                            !shop.has_coupon -> {
                            binding.shopInfoLayout.noticeContainer.visibility = View.GONE
                        }
                        // This branch is reached only when a coupon exists. The else below it
                        // therefore covers a non-empty comment together with a coupon.
                        shop.owner_comment.isNullOrEmpty() || shop.has_coupon -> {
                            if (shop.has_coupon && shop.owner_comment.isNullOrEmpty()) {
                                binding.shopInfoLayout.noticeContainer.visibility = View.VISIBLE
                                binding.shopInfoLayout.addCouponContainer.visibility = View.VISIBLE
                                binding.shopInfoLayout.ownerNoticeContainer.visibility = View.GONE
                            } else {
                                binding.shopInfoLayout.shopOwnerNoticeTextView.text =
                                    shop.owner_comment
                                binding.shopInfoLayout.noticeContainer.visibility = View.VISIBLE
                                binding.shopInfoLayout.addCouponContainer.visibility = View.VISIBLE
                                binding.shopInfoLayout.ownerNoticeContainer.visibility = View.VISIBLE
                            }
                        }
                        else -> {
                            binding.shopInfoLayout.shopOwnerNoticeTextView.text = shop.owner_comment
                            binding.shopInfoLayout.noticeContainer.visibility = View.VISIBLE
                            binding.shopInfoLayout.addCouponContainer.visibility = View.GONE
                            binding.shopInfoLayout.ownerNoticeContainer.visibility = View.VISIBLE
                        }
                    }
                }, {

                })
        )

        // Analytics is sent on the io thread. zip pairs the nth shop with the nth event.
        viewModel.plusAssign(
            Observables.zip(
                RxLiveData.toObservable(this, viewModel.shopLiveData),
                RxLiveData.toObservable(this, viewModel.shopEventLiveData)
            )
                .subscribeOn(io())
                .observeOn(io())
                .subscribe({ shopAndEvent ->
                    AnalyticsTracker.bind(
                        this@ShopDetailActivity, "shop_view_sg",
                        *AnalyticsTracker.makeShopProperty(
                            shopAndEvent.first,
                            "event" to (shopAndEvent.second.idx != null && shopAndEvent.second.idx != 0).toString()
                        ),
                        "source" to intent.getStringExtra(IntentExtras.EDATA_SOURCE).toString(),
                        "has_block" to (intent.getStringExtra(IntentExtras.EDATA_HAS_BLOCK) ?: "")
                    )
                }, {

                })
        )

        viewModel.plusAssign(
            viewModel.photoReviewSubject
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe(
                    { photoReviewList ->
                        reviewAdapter.setClassficationReviewList(photoReviewList)
                    },
                    {

                    }
                )
        )

        // distinctUntilChanged skips repeated equal counts, so the tab title is set only when the
        // count changes.
        viewModel.plusAssign(
            viewModel.reviewCountSubject
                .subscribeOn(io())
                .distinctUntilChanged()
                .observeOn(mainThread())
                .subscribe({
                    // For example, 12 gives "후기(12)" and 0 gives "후기".
                    binding.shopDetailReviewTextView.text = if (it > 0) {
                        "후기($it)"
                    } else {
                        "후기"
                    }
                }, {

                })
        )

        // combineLatest emits nothing until both sources have emitted once. After that it re-emits
        // the current review list whenever either source changes, even if the reviews themselves
        // did not change.
        viewModel.plusAssign(
            Observables.combineLatest(
                viewModel.reviewSubject,
                RxLiveData.toObservable(this, viewModel.imageClassificationListLiveData)
            )
                .subscribeOn(io())
                .map { it }
                .observeOn(mainThread())
                .subscribe({
                    // Submitting null first empties the list. Every review is then bound again
                    // against the classification list that triggered this emission.
                    reviewAdapter.submitList(null)
                    reviewAdapter.submitList(it.first)
                    if (it.first.size == 0) {
                        binding.shopReviewLayout.shopReviewContainer.visibility = View.GONE
                    } else {
                        binding.shopReviewLayout.shopReviewContainer.visibility = View.VISIBLE
                    }
                }, {

                })
        )

        viewModel.plusAssign(
            viewModel.reviewSubject
                .subscribeOn(io())
                .map { it.isNotEmpty() }
                .toVisibleObservable()
                .observeOn(mainThread())
                .subscribe({
                    binding.shopReviewLayout.noReviewContainer.visibility = it
                }, {

                })
        )

        // The header point is updated only when the emitted shop differs from the previous one.
        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(io())
                .distinctUntilChanged()
                .observeOn(mainThread())
                .subscribe({
                    reviewAdapter.setHeaderValue(point = it.point)
                }, {

                })
        )

        viewModel.plusAssign(
            viewModel.reviewCountSubject
                .subscribeOn(io())
                .distinctUntilChanged()
                .observeOn(mainThread())
                .subscribe({
                    reviewAdapter.setHeaderValue(reviewTitle = "${it}개의 전체 후기")
                    // The all-reviews button shows from 4 reviews up. For example, 3 reviews hide
                    // it.
                    binding.shopReviewLayout.allShopReviewButton.visibility =
                        if (it >= 4) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }, {

                })
        )

        viewModel.plusAssign(
            viewModel.similarShopListSubject
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({ result ->
                    if (result.isNotEmpty()) {
                        similarShopAdapter.setItem(result)
                        binding.shopInfoLayout.similarShopContainer.visibility = View.VISIBLE
                    } else {
                        binding.shopInfoLayout.similarShopContainer.visibility = View.GONE
                    }
                }, {

                })
        )

        // observeOn(mainThread) comes before flatMapSingle, so the choice dialog is built on the
        // main thread. Each notification shows a new chooser.
        viewModel.plusAssign(
            viewModel.couponShopNotiSubject
                .subscribeOn(io())
                .observeOn(mainThread())
                .flatMapSingle {
                    CouponChoiceSingle.Builder
                        .build(this)
                }
                .subscribe({ choice ->
                    if (choice == CouponChoiceSingle.Choice.COUPON) {
                        val WEB_URL = AgmGlobal.serverUrl + "/coupon/pay/?userid=" + AgmGlobal.getKakaoId(this) + "&shopid=" + shopId
                        val TITLE = "할인 이용권 구매"
                        // newTask adds FLAG_ACTIVITY_NEW_TASK to the purchase-page intent.
                        startActivity(
                            intentFor<WebViewActivity>(
                                "EDATA_WEB_URL" to WEB_URL,
                                "EDATA_TITLE" to TITLE,
                                "URL_TYPE" to "internal"
                            ).newTask()
                        )
                    } else {
                        // When shopId is null, no booking screen opens.
                        shopId?.let { BookActivity.startActivity(this@ShopDetailActivity, IntentExtras.BookMode.FLAG_VIEW_BOOK, it) }
                    }
                }, {

                })
        )

        viewModel.plusAssign(
            viewModel.onlyBookShopSubject
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    shopId?.let { BookActivity.startActivity(this@ShopDetailActivity, IntentExtras.BookMode.FLAG_VIEW_BOOK, it) }
                }, {

                })
        )

        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.reviewInfoLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    // A missing point is shown as 0.0 and a missing count as 0.
                    reviewAdapter.setHeaderValue(
                        it.point ?: 0.0,
                        "${it.reviewcnt ?: 0}개의 전체 후기",
                        evaluationInfo = it.review_evaluation_tag_info
                    )
                }, {

                })
        )

        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.tagListLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    reviewAdapter.setHeaderValue(tagList = it)
                }, {

                })
        )

        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.instructorListLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    instructorAdapter.submitList(it)
                    // A null or empty list hides the instructor section. The adapter still
                    // receives the list first.
                    if (it?.isNotEmpty() == true) {
                        binding.shopInfoLayout.instructorOnShopDetailLayout.instructorListContainer.visibility = View.VISIBLE
                    } else {
                        binding.shopInfoLayout.instructorOnShopDetailLayout.instructorListContainer.visibility = View.GONE
                    }
                }, {

                })
        )

        // After 100 ms, the dp value is converted to pixels off the main thread. For example, 100
        // dp on a density-3 screen gives 300 px.
        viewModel.plusAssign(
            viewModel.immediateBookScrollSubject
                .subscribeOn(io())
                .delay(100, TimeUnit.MILLISECONDS)
                .map {
                    AppUtils.dpToPx(this, it).toInt()
                }
                .observeOn(mainThread())
                .subscribe({
                    // scrollTo takes pixels. Only the horizontal offset changes.
                    binding.shopImmediateBookLayout.immediateBookRecyclerView.scrollTo(it, 0)
                }, {

                })
        )

        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.immediateBookListLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    it.forEach { key, value ->
                    }
                    binding.shopImmediateBookLayout.timeSlotRecyclerView.layoutManager = LinearLayoutManager(this@ShopDetailActivity, LinearLayoutManager.VERTICAL, false)
                    binding.shopImmediateBookLayout.timeSlotRecyclerView.adapter = tracker.apply {
                        this.setItem(it)
                        submitList(it.keys.toMutableList())
                    }
                    binding.shopImmediateBookLayout.roomRecyclerView.itemAnimator = null
                    binding.shopImmediateBookLayout.roomRecyclerView.layoutManager = LinearLayoutManager(this@ShopDetailActivity)
                    binding.shopImmediateBookLayout.roomRecyclerView.adapter = helper.apply {
                        submitList(it.values.toMutableList())
                    }
                }, {

                })
        )

        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.bookDateListLiveData)
                .subscribeOn(io())
                .map {
                    // A null date list becomes empty, so the adapter is cleared instead of
                    // skipped.
                    it ?: listOf()
                }
                .observeOn(mainThread())
                .subscribe({
                    bookDateAdapter.submitList(it)
                }, {

                })
        )

        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.selectedBookDateLiveData)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                    bookDateAdapter.setSelectedBookDate(it)
                }, {
                })
        )
    }
}
