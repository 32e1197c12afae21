package com.melterio.quaberex.presentation.shopDetail.view

import android.graphics.drawable.PictureDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.ActivityShopDetailBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle.throttleClick
import app.quaberex.util.ClickThrottle.toObservable
import app.quaberex.util.AmpLogger
import app.quaberex.util.CustomTypefaceSpan
import app.quaberex.util.IntentExtras
import app.quaberex.util.toVisibleObservable
import app.shop.ui.BannerAdapter
import app.shop.ui.BookDateAdapter
import app.shop.ui.InstructorAdapter
import app.shop.ui.ShopListAdapter
import app.ui.list.OptionAdapter
import ui.adapter2.ReviewAdapter
import com.opensooq.pluto.base.PlutoAdapter
import com.opensooq.pluto.listeners.OnSlideChangeListener
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.Observables
import com.jakewharton.rxbinding3.view.scrollChangeEvents
import qiu.niorgai.StatusBarCompat
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import com.bumptech.glide.Glide
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SimpleAssetResolver
import com.naver.maps.map.OnMapReadyCallback
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.book.view.BookActivity
import com.melterio.quaberex.presentation.phoneCerti.view.PhoneCertiActivity

class ShopDetailActivity : AppCompatActivity(), OnMapReadyCallback {
    companion object

    /**
     * View Binding
     */
    private lateinit var binding: ActivityShopDetailBinding

    /**
     * ShopID
     */
    private var shopId: String? = null

    /**
     * 옵션 리스트 어댑터
     */
    private val optionAdapter = OptionAdapter()

    /**
     * 리뷰어댑터
     */
    private lateinit var reviewAdapter: ReviewAdapter

    /**
     * 비슷한 골프 어댑터
     */
    private lateinit var similarShopAdapter: ShopListAdapter

    /**
     * 강사어댑터
     */
    private lateinit var instructorAdapter: InstructorAdapter

    /**
     * 즉시예약 날짜 어댑터
     */
    private lateinit var bookDateAdapter: BookDateAdapter

    /**
     * 가격 표 WebViewClient
     */
    private lateinit var priceWebViewClient: WebViewClient

    /**
     * 배너 광고 어댑터
     */
    private lateinit var bannerAdapter: BannerAdapter

    /**
     * Binds the lists, click handlers and viewModel streams. Call it only after binding and every
     * lateinit adapter and priceWebViewClient are assigned, or the first access throws
     * UninitializedPropertyAccessException.
     */
    private fun setUpViewsAndObservers() {
        // Starts with a translucent bar and light icons over the top banner. The scroll chain
        // switches the icons to dark later.
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.cancelLightStatusBar(this)

        lifecycle.addObserver(viewModel)

        // A null shopId reaches init as an empty string.
        viewModel.init(shopId ?: "")
        binding.shopInfoLayout.optionRecyclerView.adapter = optionAdapter
        // Options are laid out five per row.
        binding.shopInfoLayout.optionRecyclerView.layoutManager = GridLayoutManager(this, 5)
        binding.shopReviewLayout.shopReviewRecyclerView.adapter = reviewAdapter
        binding.shopReviewLayout.shopReviewRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.shopInfoLayout.similarShopRecyclerView.adapter = similarShopAdapter
        binding.shopInfoLayout.similarShopRecyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.shopInfoLayout.instructorOnShopDetailLayout.lessonProRecyclerView.adapter =
            instructorAdapter
        binding.shopInfoLayout.instructorOnShopDetailLayout.lessonProRecyclerView.layoutManager =
            LinearLayoutManager(this)
        binding.shopImmediateBookLayout.immediateDateRecyclerView.adapter = bookDateAdapter
        binding.shopImmediateBookLayout.immediateDateRecyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Fixed at 100% so the system font size setting does not rescale the price table.
        binding.shopInfoLayout.wvPrice.settings.textZoom = 100
        binding.shopInfoLayout.wvPrice.webViewClient = priceWebViewClient
        val spannableString = SpannableStringBuilder("간편예약 선결제로\n포인트 추가 적립 받으세요!")
        val startIndex = "간편예약 선결제로\n포인트 추가 적립 받으세요!".indexOf("포인트 추가 적립", 0, true)
        // The span covers exactly the phrase "포인트 추가 적립": it starts at index 10, after "간편예약
        // 선결제로\n", and is 9 chars long (3 + 1 + 2 + 1 + 2). If either literal changes, keep both
        // strings and the length 9 in step. indexOf returns -1 when the phrase is missing, and
        // this check then leaves the text unstyled.
        if (startIndex > 0) spannableString.setSpan(
            CustomTypefaceSpan(AppUtils.getPretendardBold(this)),
            startIndex,
            startIndex + 9,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // append adds the styled text after whatever the view already holds instead of replacing
        // it.
        binding.pointNotiTextView.append(spannableString)

        // 판매용 빌드일 때만 표시
        if (AppUtils.isSalesBuild()) {
            bindClickListeners()
            binding.shopInfoLayout.salesContainer.visibility = View.VISIBLE
        } else {
            binding.shopInfoLayout.salesContainer.visibility = View.GONE
        }

        binding.shopDetailBannerView.apply {
            // The banner view receives the activity lifecycle along with its adapter.
            create(bannerAdapter, lifecycle = this@ShopDetailActivity.lifecycle)
            // Each banner slide stays 3000 ms.
            duration = 3000L
            setIndicatorVisibility(false)
            setOnSlideChangeListener(object : OnSlideChangeListener {
                override fun onSlideChange(adapter: PlutoAdapter<*, *>, position: Int) {
                    // With no banner list loaded, the event is logged with "" and 0.
                    viewModel.logBannerViewEvent(
                        "banner_view",
                        "shop",
                        viewModel.bannerLiveData.value?.get(position)?.name ?: "",
                        viewModel.bannerLiveData.value?.get(position)?.id ?: 0
                    )

                    AmpLogger.logAmp(
                        this@ShopDetailActivity,
                        "banner_view",
                        "shop",
                        viewModel.bannerLiveData.value?.get(position)?.name ?: ""
                    )
                }
            })
        }

        viewModel += binding.shopImmediateBookLayout.moreButton.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onMoreButtonClicked(it) }, { it.printStackTrace() })

        viewModel += binding.shopDiscountCouponContainer.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCouponClicked(it) }, { it.printStackTrace() })

        viewModel += binding.shopEventContainer.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openShopEvent(it) }, { it.printStackTrace() })

        //샵 이벤트 타이틀 리스너
        viewModel += binding.shopEventTitleTextView.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openShopEvents(it) }, { it.printStackTrace() })

        viewModel += binding.progressContainer.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { it.printStackTrace() })

        // Despite its name, this carries raw scrollY in pixels. It is a BehaviorSubject so the
        // alpha and elevation chains both get the latest offset.
        val scrollFractionSubject = BehaviorSubject.create<Float>()
        viewModel += binding.scrollView.scrollChangeEvents()
            .subscribe({
                scrollFractionSubject.onNext(it.scrollY.toFloat())
            }, { it.printStackTrace() })
        viewModel += scrollFractionSubject
            .subscribeOn(Schedulers.io())
            .map(::mapToRating)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.background.alpha = it
                binding.shopNameTextViewOnToolBar.alpha = it
                // Status bar icons switch to dark once the toolbar background is more than half
                // opaque, and back to light below that.
                if (it > 0.5) StatusBarCompat.changeToLightStatusBar(this@ShopDetailActivity)
                else StatusBarCompat.cancelLightStatusBar(this@ShopDetailActivity)
            }, { it.printStackTrace() })

        // A 4dp shadow converted to pixels, e.g. 12 px at density 3.0. The buttons get either this
        // value or 0.
        val elevationFractionThreshold = AppUtils.convertDpToPixel(4.0f, this)
        viewModel += scrollFractionSubject
            .subscribeOn(Schedulers.io())
            .map(::mapToRatingValue)
            .map { it > 0.5f }
            .map {
                if (it) elevationFractionThreshold.toFloat()
                else 0.0f
            }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.blackBackButtonOnDetail.elevation = it
                binding.blackShareButton.elevation = it
                binding.blackLikeButton.elevation = it
            }, { it.printStackTrace() })

        viewModel += binding.shopReviewLayout.noReviewWriteButton.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openReviewWrite(it) }, { it.printStackTrace() })

        //사진 추가하기 리스너
        viewModel += binding.addPhotoButton.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onAddPhotoClicked(it) }, { it.printStackTrace() })

        viewModel += binding.shopInfoLayout.ownerContainer.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { it.printStackTrace() })

        viewModel += binding.blackBackButtonOnDetail.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ closeScreen(it) }, { it.printStackTrace() })

        viewModel += binding.layoutCall.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCallClicked(it) }, { it.printStackTrace() })

        viewModel += binding.layoutBook.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ handleBookClick(it) }, { it.printStackTrace() })

        viewModel += binding.textAddress.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onShortAddressMapClicked(it) }, { it.printStackTrace() })

        viewModel += binding.mapButton.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onMapTopClicked(it) }, { it.printStackTrace() })

        viewModel += binding.shopInfoLayout.clickableAddressContainer.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onMapCopyClicked(it) }, { it.printStackTrace() })

        viewModel += binding.likeButton.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLikeClicked(it) }, { it.printStackTrace() })

        viewModel += binding.blackLikeButton.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLikeClicked(it) }, { it.printStackTrace() })

        viewModel += binding.layoutShare.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onShareClick(it) }, { it.printStackTrace() })

        viewModel += binding.blackShareButton.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onShareClicked(it) }, { it.printStackTrace() })

        viewModel += binding.shopInfoLayout.mapContainer.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onMapBottomClicked(it) }, { it.printStackTrace() })

        viewModel += binding.shopInfoLayout.fnbContainer.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onFoodClicked(it) }, { it.printStackTrace() })

        viewModel += binding.shopInfoLayout.shopEventListContainer.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openShopEvents(it) }, { it.printStackTrace() })

        viewModel += binding.shopInfoLayout.reportIncorrectButton.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onReportIncorrectClicked(it) }, { it.printStackTrace() })

        viewModel += binding.background.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { it.printStackTrace() })

        viewModel += binding.shopInfoLayout.ownerButton.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onOwnerClicked(it) }, { it.printStackTrace() })

        viewModel += binding.shopDetailImmediateBookTabContainer.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onImmediateBookTab(it) }, { it.printStackTrace() })

        viewModel += binding.shopDetailInfoTabContainer.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onInfoTab(it) }, { it.printStackTrace() })

        viewModel += binding.shopDetailReviewTabContainer.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onReviewTab(it) }, { it.printStackTrace() })

        viewModel += binding.shopInfoLayout.addCouponImageView.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCouponClicked(it) }, { it.printStackTrace() })

        // combineLatest emits only after both the review flag and the banner list have produced a
        // value. The review tab always hides the banner. Otherwise it shows only for a non-empty
        // list.
        viewModel += Observables.combineLatest(
            viewModel.reviewSelectedSubject,
            toObservable(viewModel.bannerLiveData)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bannerPair ->
                if (bannerPair.first == true) binding.shopDetailBannerView.visibility = View.GONE
                else {
                    if (bannerPair.second.size > 0) binding.shopDetailBannerView.visibility = View.VISIBLE
                    else binding.shopDetailBannerView.visibility = View.GONE
                }
            }, { it.printStackTrace() })

        viewModel += viewModel.immadiateBookSelectedSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ selected ->
                binding.shopImmediateBookLayout.shopDetailImmediateBookContainer.visibility =
                    if (selected) View.VISIBLE else View.GONE
                if (selected) {
                    val shop = viewModel.shopLiveData.value
                    if (shop?.booking_comment.isNullOrEmpty()) {
                        binding.shopImmediateBookLayout.connectedRoomContainer.visibility = View.GONE
                    } else {
                        binding.shopImmediateBookLayout.connectedRoomTextView.text = shop?.booking_comment
                        // The more button appears only when the booking comment takes more than
                        // two lines.
                        if (binding.shopImmediateBookLayout.connectedRoomTextView.lineCount > 2) {
                            binding.shopImmediateBookLayout.moreButton.visibility = View.VISIBLE
                        } else {
                            binding.shopImmediateBookLayout.moreButton.visibility = View.GONE
                        }
                        binding.shopImmediateBookLayout.connectedRoomContainer.visibility = View.VISIBLE
                    }
                }
                binding.shopDetailImmediateBookIndicator.visibility =
                    if (selected) View.VISIBLE else View.GONE
                // The selected tab gets the selected state and bold type. The other tabs get
                // regular type from their own chains.
                binding.shopDetailImmediateBookTextView.isSelected = selected
                binding.shopDetailImmediateBookImageView.isSelected = selected
                binding.shopDetailImmediateBookTextView.typeface =
                    if (selected) AppUtils.getPretendardBold(this@ShopDetailActivity)
                    else AppUtils.getPretendardRegular(this@ShopDetailActivity)
            }, { it.printStackTrace() })

        viewModel += toObservable(viewModel.immadiateBookEveryDayLiveData)
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The value is already a View visibility constant, made by toVisibleObservable.
                binding.shopImmediateBookLayout.immediateBookEveryDayContainer.visibility = it
            }, { it.printStackTrace() })

        viewModel += viewModel.infoSelectedSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ selected ->
                binding.shopInfoLayout.shopDetailInfoContainer.visibility =
                    if (selected) View.VISIBLE else View.GONE
                binding.shopDetailInfoIndicator.visibility =
                    if (selected) View.VISIBLE else View.GONE
                binding.shopDetailInfoTextView.isSelected = selected
                binding.shopDetailInfoTextView.typeface =
                    if (selected) AppUtils.getPretendardBold(this@ShopDetailActivity)
                    else AppUtils.getPretendardRegular(this@ShopDetailActivity)
            }, { it.printStackTrace() })

        viewModel += viewModel.reviewSelectedSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ selected ->
                binding.shopReviewLayout.shopDetailReviewContainer.visibility =
                    if (selected) View.VISIBLE else View.GONE
                binding.shopDetailReviewIndicator.visibility =
                    if (selected) View.VISIBLE else View.GONE
                binding.shopDetailReviewTextView.isSelected = selected
                binding.shopDetailReviewTextView.typeface =
                    if (selected) AppUtils.getPretendardBold(this@ShopDetailActivity)
                    else AppUtils.getPretendardRegular(this@ShopDetailActivity)
            }, { it.printStackTrace() })

        // Only true opens the pre-booking sheet; false values are dropped.
        viewModel += viewModel.preBookableSubject
            .subscribeOn(Schedulers.io())
            .filter { it == true }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showPreBookingSheet() }, { it.printStackTrace() })

        viewModel += viewModel.isWorkingTimeSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isWorkingTime ->
                if (isWorkingTime) {
                    // Order of checks: a missing or empty Kakao id goes to login first. Phone
                    // certification is checked next. Only an explicit false blocks, and a null
                    // value goes on to booking.
                    val kakaoId = AgmGlobal.getKakaoId(this)
                    if (kakaoId == null || kakaoId.isEmpty()) {
                        AppUtils.checkLoginAndStartLoginActivity(this)
                    } else if (viewModel.isPhoneCertificatedLiveData.value == false) {
                        startActivity<PhoneCertiActivity>()
                    } else {
                        // For immediately bookable shops, the booking screen gets the next
                        // bookable day worked out from dayLiveData, or from "" when no day is
                        // loaded.
                        if (viewModel.shopLiveData.value?.immediate_bookable == true) {
                            // With a null shopId no booking screen opens.
                            shopId?.let {
                                BookActivity.startActivity(
                                    this,
                                    IntentExtras.BookMode.FLAG_VIEW_BOOK,
                                    it,
                                    false,
                                    AppUtils.changeBookableDayToNextDay(
                                        viewModel.dayLiveData.value?.datetime ?: ""
                                    )
                                )
                            }
                        } else {
                            shopId?.let {
                                BookActivity.startActivity(
                                    this,
                                    IntentExtras.BookMode.FLAG_VIEW_BOOK,
                                    it
                                )
                            }
                        }
                    }
                } else {
                    val shop = viewModel.shopLiveData.value
                    // Outside working time, pre-bookable shops show the pre-booking notice and
                    // others show business hours. Either one falls back to the string resource
                    // when the notice is null.
                    if (shop != null && shop.pre_bookable == true) {
                        toast(
                            viewModel.preBookableNotiLiveData.value
                                ?: resources.getString(R.string.string_not_working_time)
                        )
                    } else {
                        toast(
                            viewModel.businessHoursNotiLiveData.value
                                ?: resources.getString(R.string.string_not_working_time)
                        )
                    }
                    // Leaves early so onBookOpened runs only on the working-time path.
                    return@subscribe
                }
                // Runs only after a working-time click has gone through the login and
                // certification checks.
                viewModel.onBookOpened()
            }, { it.printStackTrace() })

        viewModel += toObservable(viewModel.bannerLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An empty list leaves the adapter and visibility as they were; hiding is left to
                // the combineLatest chain above. clear() comes first so repeated emissions don't
                // stack duplicate slides.
                if (it.size > 0) {
                    bannerAdapter.clear()
                    it.forEachIndexed { index, banner ->
                        bannerAdapter.add(index, banner)
                    }
                    // Items are added one by one without per-item notifications, so one full
                    // refresh follows.
                    bannerAdapter.notifyDataSetChanged()
                    binding.shopDetailBannerView.visibility = View.VISIBLE
                }
            }, { it.printStackTrace() })

        viewModel += viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.progressContainer.visibility = it }, { it.printStackTrace() })

        viewModel += viewModel.skeletonSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.shopDetailSkeletonLayout.shopDetailSkeletonContainer.visibility = it }, { it.printStackTrace() })

        viewModel += toObservable(viewModel.inAppInfoLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The same policy text is shown in both the info tab and the immediate-booking
                // tab.
                binding.shopInfoLayout.policyTextView.text = it
                binding.shopImmediateBookLayout.immediateBookPolicyTextView.text = it
            }, { it.printStackTrace() })

        viewModel += binding.shopReviewLayout.allShopReviewButton.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openPostList(it) }, { it.printStackTrace() })

        viewModel += binding.pointExitButton.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ fadePointNotice(it) }, { it.printStackTrace() })

        viewModel += binding.shopInfoLayout.shopDetailTrafficLayout.routeContainer.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onRouteClick(it) }, { it.printStackTrace() })

        viewModel += binding.shopInfoLayout.shopDetailTrafficLayout.roadViewContainer.throttleClick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onRoadViewClick(it) }, { it.printStackTrace() })

        viewModel += viewModel.kakaoShareSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Sharing needs the KakaoTalk app installed. Without it the user gets a toast and
                // nothing is sent.
                if (!AppUtils.isPackageInstalled(this, "com.kakao.talk")) {
                    toast("카카오톡 설치 후 이용해 주세요!")
                    return@subscribe
                }
                shareShopToKakao(it)
            }, { it.printStackTrace() })

        // true shows booking options. Any other value asks for call permission and then calls.
        viewModel += viewModel.driveToBookSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (it == true) showBookOptions() else requestCallPermissionAndCall() }, { it.printStackTrace() })

        viewModel += viewModel.planSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Resolver and entity settings are global to SVG and are set before rendering, so
                // references inside the plan resolve from the app's assets.
                SVG.registerExternalFileResolver(SimpleAssetResolver(assets))
                SVG.setInternalEntitiesEnabled(true)
                // The SVG is rendered to a Picture and wrapped in a PictureDrawable so Glide can
                // put it into the ImageView.
                Glide.with(this)
                    .load(PictureDrawable(it.renderToPicture()))
                    .into(binding.shopImmediateBookLayout.shopPlanImageView)
                // The plan container stays hidden until a plan arrives.
                binding.shopImmediateBookLayout.shopPlanContainer.visibility = View.VISIBLE
            }, { it.printStackTrace() })
    }
}
