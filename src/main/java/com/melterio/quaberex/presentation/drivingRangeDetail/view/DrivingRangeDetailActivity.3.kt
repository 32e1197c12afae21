package com.melterio.quaberex.presentation.drivingRangeDetail.view

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.booking.drivingrange.BookDateAdapter
import app.booking.drivingrange.DrivingRangeAdapter
import app.booking.drivingrange.LessonDrivingRangeAdapter
import app.booking.drivingrange.ReviewAdapter
import com.naver.maps.map.j_2
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.LessonDrivingRangeType
import com.melterio.quaberex.data.entity.SubscribeStatus
import com.melterio.quaberex.presentation.subscribePass.view.SubscribePassActivity
import app.binding.DrivingRangeDetailBinding
import statusbar.StatusBarUtil
import toast.ToastUtils
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle as RxLiveData
import app.quaberex.util.toVisible
import app.quaberex.util.toVisibleObservable
import com.jakewharton.rxbinding3.view.scrollChangeEvents
import java.util.concurrent.TimeUnit

class DrivingRangeDetailActivity : AppCompatActivity(), j_2 {

    companion object

    private lateinit var binding: DrivingRangeDetailBinding

    val viewModel by viewModels<DrivingRangeDetailViewModel>()

    private val dateAdapter by lazy {
        BookDateAdapter(this, viewModel.dateAdapterCallback)
    }

    private val bookingAdapter by lazy {
        DrivingRangeAdapter(
            this,
            viewModel.callback
        )
    }

    private val reviewAdapter by lazy {
        // The shop id is read once, on first access to the adapter. If the LiveData is still null
        // at that moment, "" is passed, and later shop id changes never reach the adapter.
        ReviewAdapter(
            this,
            viewModel.shopIdLiveData.value ?: "",
            viewModel.callback
        )
    }

    private val nearDrivingRangeAdapter by lazy {
        LessonDrivingRangeAdapter(viewModel.callback)
    }

    /**
     * Registered as a property initializer so registration happens before the activity is started,
     * which the result API requires. The result itself is ignored.
     */
    private val subscribePassLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {}

    /** Subscribes to the view model's streams and keeps the views, adapters and header in sync. */
    private fun observeViewModel() {
        // An empty list only hides the container. The adapter keeps its previous items.
        viewModel += RxLiveData.toObservable(this, viewModel.nearDrivingRangeListLiveData)
            .subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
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

        // Both the toolbar like icon and the floating like button follow the same like state.
        viewModel += RxLiveData.toObservable(this, viewModel.likeLiveData)
            .subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe(
                {
                    binding.likeButton.setImageResource(if (it) R.drawable.icon_like_on else R.drawable.icon_like_off)
                    binding.blackLikeButton.setImageResource(if (it) R.drawable.btn_like_on else R.drawable.btn_like_off)
                },
                Throwable::printStackTrace
            )

        // Waits for all three sources before the header is drawn. For example, with 100 and
        // "9,900원" the line reads "100여개 매장을 월 9,900원에 이용하세요!", and "월 9,900원" is bold and
        // coloured.
        viewModel += iz.b_2.combineLatest(
            RxLiveData.toObservable(this, viewModel.drivingRangeLiveData),
            RxLiveData.toObservable(this, viewModel.shopCountConfigLiveData),
            RxLiveData.toObservable(this, viewModel.minPriceTextLiveData)
        )
            .subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe({
                binding.drivingRangeInfoContainer.firstTextView.text =
                    "${it.first.shop_name} 포함"
                val string =
                    "${it.second}여개 매장을 월 ${it.third}에 이용하세요!"
                val boldSubstring = "월 ${it.third}"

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

        viewModel += RxLiveData.toObservable(this, viewModel.tagListLiveData)
            .subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe({
                reviewAdapter.setHeaderValue(tagList = it)
            }, Throwable::printStackTrace)

        viewModel += RxLiveData.toObservable(this, viewModel.reviewInfoLiveData)
            .subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe(
                {

                    // Missing values are shown as a 0.0 score and "0개의 전체 후기".
                    val point = it.point ?: 0.0
                    val reviewCount = it.reviewcnt ?: 0
                    val reviewString = "${reviewCount}개의 전체 후기"

                    reviewAdapter.setHeaderValue(
                        score = point,
                        reviewCountText = reviewString,
                        tagSubList = it.review_evaluation_tag_info
                    )
                }, Throwable::printStackTrace
            )

        // The tab label carries the count only when it is positive, so 0 shows plain "후기".
        // Repeated counts are skipped.
        viewModel += viewModel.reviewCountSubject.subscribeOn(jz.b_2.io())
            .distinctUntilChanged().observeOn(iy.a_2.mainThread())
            .subscribe(
                {
                    binding.drivingRangeReviewTextView.text =
                        if (it > 0) "후기($it)" else "후기"
                }, { it.printStackTrace() }
            )

        // Unlike the tab label, the header text is refreshed on every emission, including repeats.
        viewModel += viewModel.reviewCountSubject.subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe(
                { reviewCount ->
                    val reviewString = "${reviewCount}개의 전체 후기"
                    reviewAdapter.setHeaderValue(reviewCountText = reviewString)
                    // The "all reviews" button needs at least 4 reviews. With 3 or fewer it stays
                    // hidden.
                    if (reviewCount >= 4) {
                        binding.drivingRangeReviewContainer.allShopReviewButton.isVisible = true
                    } else {
                        binding.drivingRangeReviewContainer.allShopReviewButton.isVisible = false
                    }
                }, { it.printStackTrace() }
            )

        // The empty-review placeholder is visible exactly when the emitted list is empty.
        viewModel += viewModel.reviewSubject.subscribeOn(jz.b_2.io())
            .map { it.isEmpty() }
            .toVisibleObservable()
            .observeOn(iy.a_2.mainThread())
            .subscribe(
                { binding.drivingRangeReviewContainer.noReviewContainer.visibility = it },
                { it.printStackTrace() }
            )
        // toList gives the adapter its own list instance, separate from the collection the subject
        // emitted.
        viewModel += viewModel.reviewSubject.subscribeOn(jz.b_2.io())
            .map { it.toList() }
            .observeOn(iy.a_2.mainThread())
            .subscribe({
                reviewAdapter.submitList(it)
                // The review section is hidden when the list is empty, which mirrors the
                // placeholder above.
                binding.drivingRangeReviewContainer.shopReviewContainer.isVisible =
                    it.isNotEmpty()
            }, Throwable::printStackTrace)

        viewModel += viewModel.bookSubject.subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe({
                SubscribePassActivity.startActivity(
                    subscribePassLauncher,
                    this@DrivingRangeDetailActivity,
                    SubscribePassActivity.ViewType.VIEW_TYPE_PASS_TICKET, "dr_detail", it
                )
            }, Throwable::printStackTrace)

        viewModel += viewModel.subscribeSubject.subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe({
                openSubscribePass()
            }, Throwable::printStackTrace)

        viewModel += RxLiveData.toObservable(this, viewModel.quaberexPassSubscribeInfoDataLiveData)
            .subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe({
                // Only IN_SUBSCRIBE hides the pass promo. WILL_END_SUBSCRIBE and every other
                // status show it.
                if (it.subscribeStatus == SubscribeStatus.IN_SUBSCRIBE) {
                    binding.drivingRangeInfoContainer.subscribeContainer.isVisible = false
                } else {
                    binding.drivingRangeInfoContainer.subscribeContainer.isVisible = true
                }

            }, Throwable::printStackTrace)

        // combineLatest stays silent until both the range type and the pass info have emitted,
        // then re-runs on every change of either.
        viewModel += iz.b_2.combineLatest(
            RxLiveData.toObservable(this, viewModel.lessonDrivingRangeTypeLiveData),
            RxLiveData.toObservable(this, viewModel.quaberexPassSubscribeInfoDataLiveData)
        )
            .subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe({
                if (it.first == LessonDrivingRangeType.LESSON_BOOK_DRIVING_RANGE) {
                    binding.drivingRangeBookTabContainer.isVisible = true
                    // WILL_END_SUBSCRIBE counts as subscribed here. The promo container below
                    // treats it differently.
                    if (it.second.subscribeStatus == SubscribeStatus.IN_SUBSCRIBE ||
                        it.second.subscribeStatus == SubscribeStatus.WILL_END_SUBSCRIBE
                    ) {
                        binding.layoutBook.setText("타석 예약하기")
                    } else {
                        binding.layoutBook.setText("연습패스 이용하기")
                    }
                    binding.bookContainer.isVisible = true
                } else {
                    // For non-lesson ranges the label is set only when IN_SUBSCRIBE. For any other
                    // status the text keeps whatever it held before.
                    if (it.second.subscribeStatus == SubscribeStatus.IN_SUBSCRIBE &&
                        it.first == LessonDrivingRangeType.DRIVING_RANGE
                    ) {
                        binding.layoutBook.setText("이용권 구매하기")
                    } else if (it.second.subscribeStatus == SubscribeStatus.IN_SUBSCRIBE &&
                        it.first == LessonDrivingRangeType.BOOKABLE_DRIVING_RANGE
                    ) {
                        binding.layoutBook.setText("예약하기")
                    }
                    binding.drivingRangeBookTabContainer.isVisible = false
                    binding.bookContainer.isVisible = true
                }
            }, Throwable::printStackTrace)
        viewModel += viewModel.toastSubject.subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe({
                ToastUtils.toast(this, it)
            }, Throwable::printStackTrace)

        // The share needs KakaoTalk installed (package com.kakao.talk). Otherwise only a toast is
        // shown.
        viewModel += viewModel.kakaoShareSubject.subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe({ deepLink ->
                if (AppUtils.isPackageInstalled(this, "com.kakao.talk")) {

                    shareKakaoLink(deepLink)

                } else {
                    ToastUtils.toast(this, "카카오톡 설치 후 이용해 주세요!")
                }
            }, Throwable::printStackTrace)
        viewModel += viewModel.progressSubject.subscribeOn(jz.b_2.io())
            .filter { it }
            .toVisibleObservable()
            .observeOn(iy.a_2.mainThread())
            .subscribe(
                { binding.progressContainer.visibility = it },
                { it.printStackTrace() }
            )

        viewModel += viewModel.bookUrlSubject.subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe({
                SubscribePassActivity.startActivityWithUrl(this, it)
            }, Throwable::printStackTrace)

        // Hiding the progress overlay waits one second after a false value, while showing it
        // (above) is immediate. A true that arrives during that second is still followed by the
        // delayed hide.
        viewModel += viewModel.progressSubject.subscribeOn(jz.b_2.io())
            .filter { !it }
            .delay(1000, TimeUnit.MILLISECONDS)
            .toVisibleObservable()
            .observeOn(iy.a_2.mainThread())
            .subscribe(
                { binding.progressContainer.visibility = it },
                { it.printStackTrace() }
            )

        viewModel += RxLiveData.toObservable(this, viewModel.drivingRangeVerticalItemLiveData)
            .subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe(
                { bookingAdapter.submitList(it) },
                Throwable::printStackTrace
            )

        viewModel += RxLiveData.toObservable(this, viewModel.selectedTimeLiveData)
            .subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe(
                { bookingAdapter.setSelectedTime(it) },
                Throwable::printStackTrace
            )

        viewModel += RxLiveData.toObservable(this, viewModel.policyTextLiveData)
            .subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe(
                {
                    // The same policy text is shown in both the info tab and the booking tab.
                    binding.drivingRangeInfoContainer.policyTextView.text = it
                    binding.drivingRangeBookLayout.policyTextView.text = it
                },
                Throwable::printStackTrace
            )

        viewModel += RxLiveData.toObservable(this, viewModel.drivingRangeLiveData)
            .subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe(
                {
                    bindDrivingRange(it)
                },
                Throwable::printStackTrace
            )

        viewModel += iz.b_2.combineLatest(
            RxLiveData.toObservable(this, viewModel.drivingRangeLiveData),
            RxLiveData.toObservable(this, viewModel.bookDateListLiveData)
        )
            .subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe(
                {
                    // Single-date mode applies only when bookable_days is present and at most 1. A
                    // null bookable_days is treated as multiple dates. In single-date mode the
                    // title shows the first book date, or "" when the list is empty.
                    val isSingleDate =
                        if (it.first.shopconfig?.bookable_days == null || it.first.shopconfig?.bookable_days!! > 1) false else true
                    binding.drivingRangeBookLayout.multipleDateContainer.isVisible = !isSingleDate
                    binding.drivingRangeBookLayout.singleDateTextView.isVisible = isSingleDate
                    binding.drivingRangeBookLayout.timeTitleTextView.text =
                        if (isSingleDate) it.second.firstOrNull()?.toDrivingRangeBookDateText()
                            ?: "" else "연습 시간"
                },
                Throwable::printStackTrace
            )

        viewModel += RxLiveData.toObservable(this, viewModel.bookDateListLiveData).subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe(
                { dateAdapter.submitList(it) },
                Throwable::printStackTrace
            )
        viewModel += RxLiveData.toObservable(this, viewModel.selectedBookDateLiveData).subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread())
            .subscribe(
                { dateAdapter.setSelectedBookDate(it) },
                Throwable::printStackTrace
            )

        // There is one subscription per tab (BOOK, INFO, REVIEW). Each shows or hides its own
        // container and indicator, so exactly one tab is bold and selected for any view type.
        viewModel += RxLiveData.toObservable(this, viewModel.viewTypeLiveData).subscribeOn(jz.b_2.io())
            .map { it == DrivingRangeDetailViewModel.ViewType.BOOK }
            .observeOn(iy.a_2.mainThread())
            .subscribe({
                binding.drivingRangeBookLayout.drivingRangeBookContainer.visibility = it.toVisible()
                binding.drivingRangeBookIndicator.visibility = it.toVisible()
                binding.drivingRangeBookTextView.isSelected = it
                binding.drivingRangeBookTextView.typeface = if (it) {
                    AppUtils.getSpoqaBoldTypeFace(this)
                } else AppUtils.getSpoqaRegularTypeFace(this)
            }, Throwable::printStackTrace)
        viewModel += RxLiveData.toObservable(this, viewModel.viewTypeLiveData).subscribeOn(jz.b_2.io())
            .map { it == DrivingRangeDetailViewModel.ViewType.INFO }
            .observeOn(iy.a_2.mainThread())
            .subscribe({
                binding.drivingRangeInfoContainer.drivingRangeInfoContainer.visibility = it.toVisible()
                binding.drivingRangeInfoIndicator.visibility = it.toVisible()
                binding.drivingRangeInfoTextView.isSelected = it
                binding.drivingRangeInfoTextView.typeface = if (it) {
                    AppUtils.getSpoqaBoldTypeFace(this)
                } else AppUtils.getSpoqaRegularTypeFace(this)
            }, Throwable::printStackTrace)
        viewModel += RxLiveData.toObservable(this, viewModel.viewTypeLiveData).subscribeOn(jz.b_2.io())
            .map { it == DrivingRangeDetailViewModel.ViewType.REVIEW }
            .observeOn(iy.a_2.mainThread())
            .subscribe({
                binding.drivingRangeReviewContainer.drivingRangeReviewContainer.visibility = it.toVisible()
                binding.drivingRangeReviewIndicator.visibility = it.toVisible()
                binding.drivingRangeReviewTextView.isSelected = it
                binding.drivingRangeReviewTextView.typeface = if (it) {
                    AppUtils.getSpoqaBoldTypeFace(this)
                } else AppUtils.getSpoqaRegularTypeFace(this)
            }, Throwable::printStackTrace)

        // Scroll offsets drive the toolbar fade-in and the floating buttons' elevation.
        val scrollSubject = kz.b_2.create<Int>()
        // Each scrollY is forwarded into scrollSubject, so both pipelines below read from it
        // instead of attaching their own scroll listener.
        viewModel += binding.scrollView
            .scrollChangeEvents()
            .subscribe({ scrollSubject.onNext(it.scrollY) }, Throwable::printStackTrace)

        // Maps the scroll offset onto a 0–1 fade over the first 300 px. For example, scrollY 150
        // gives 0.5 and 600 is capped at 1. Past 0.5 (more than 150 px) the status bar switches to
        // light mode.
        viewModel += scrollSubject.subscribeOn(jz.b_2.io())
            .map { (it / 300f).coerceIn(0f, 1f) }
            .distinctUntilChanged()
            .observeOn(iy.a_2.mainThread())
            .subscribe(
                {
                    binding.background.alpha = it
                    binding.shopNameTextViewOnToolBar.alpha = it
                    if (it > 0.5) StatusBarUtil.changeToLightStatusBar(this)
                    else StatusBarUtil.cancelLightStatusBar(this)
                },
                Throwable::printStackTrace
            )

        val headerElevationWidth = AppUtils.convertDpToPixel(4f, this)
        // Uses the same 150 px threshold as the fade. Above it the floating buttons lose their 4dp
        // elevation, and below it they keep it. distinctUntilChanged makes the views update only
        // when the threshold is crossed, not on every scroll pixel.
        viewModel += scrollSubject.subscribeOn(jz.b_2.io())
            .map { (it / 300f).coerceIn(0f, 1f) }
            .map { it > 0.5f }
            .map { if (it) 0f else headerElevationWidth.toFloat() }
            .distinctUntilChanged()
            .observeOn(iy.a_2.mainThread())
            .subscribe(
                {
                    binding.blackBackButtonOnDetail.elevation = it
                    binding.blackShareButton.elevation = it
                    binding.blackLikeButton.elevation = it
                },
                Throwable::printStackTrace
            )
    }
}
