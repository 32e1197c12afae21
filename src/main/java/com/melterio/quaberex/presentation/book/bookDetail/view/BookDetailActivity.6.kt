package com.melterio.quaberex.presentation.book.bookDetail.view

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.contact.ContactMemberAdapter
import app.contact.ContentListAdapter
import app.contact.ShopListAdapter
import app.ui.list.BannerAdapter
import app.base2.BaseActivity
import app.binding.ActivityBookDetailBinding
import instructor.adapter.InstructorListAdapter
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.PriceFormatter
import app.quaberex.util.dayOfMonth
import app.quaberex.util.machineToAppScheme
import app.quaberex.util.machineToBrandLogo
import app.quaberex.util.month
import app.quaberex.util.toVisibleObservable
import app.quaberex.util.year
import com.bumptech.glide.Glide
import com.naver.maps.map.OnMapReadyCallback
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.ContactItem
import com.melterio.quaberex.data.entity.ContactRoundingMember
import com.melterio.quaberex.data.entity.KakaoRoundingMember
import com.melterio.quaberex.presentation.book.bookDetail.viewModel.BookDetailViewModel
import com.melterio.quaberex.presentation.book.view.BookActivity
import com.melterio.quaberex.presentation.repayment.view.RepaymentActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import rxandroid.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import schedulers.Schedulers
import org.jetbrains.anko.toast

/**
 * Booking detail screen: status, payment, members, shop and review sections driven by
 * BookDetailViewModel streams.
 */
class BookDetailActivity : BaseActivity(), OnMapReadyCallback {

    companion object

    private lateinit var binding: ActivityBookDetailBinding
    private val contentsAdapter = ContentListAdapter()
    private val instructorAdapter = InstructorListAdapter()
    private val aroundShopAdapter = ShopListAdapter()
    private lateinit var bannerAdapter: BannerAdapter

    private val observer =
        Observer<BaseViewModel.DialogStyle> { observerDialogStyle(it) }

    /**
     * The member adapter reports dialog requests through the same observer that shows dialog
     * styles.
     */
    private val contactMenu: ContactMemberAdapter = ContactMemberAdapter(observer)

    val viewModel: BookDetailViewModel by viewModels()

    /**
     * Wires every view-model stream to the views. Each subscription is added to viewModel with +=.
     */
    private fun observeViewModel() {

        //상세 화면 조회 로그
        viewModel += Observables.zip(
            ClickThrottle.toObservable(this, viewModel.shop),
            ClickThrottle.toObservable(this, viewModel.bookLiveData)
        )
            .subscribeOn(Schedulers.io())
            .take(1)
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    val properties = arrayListOf<Pair<String, String?>>().apply {
                        addAll(AnalyticsTracker.makeShopProperty(it.first))
                        add("book_id" to it.second.book_id.toString())
                        add("paid" to it.second.is_paid.toString())
                        add("people" to it.second.person.toString())
                        // "invited" is true whenever the booker's id differs from the current
                        // Kakao id, including when the booking has no user.
                        add("invited" to (it.second.user?.mem_id != AgmGlobal.getKakaoId(this@BookDetailActivity)).toString())
                        add("state" to it.second.state.toString())
                    }.toTypedArray()

                    AnalyticsTracker.logEvent(this, "book_detail_view", *properties)

                },
                { it.printStackTrace() }
            )

        //예약 공유하기 버튼 처리
        viewModel += viewModel.showShareBookInfoSubject
            .subscribeOn(Schedulers.io())
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    showShareDialog()

                },
                { it.printStackTrace() }
            )

        //초대 팝업 표시
        viewModel += viewModel.showInvitationPopupSubject
            .subscribeOn(Schedulers.io())
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it)
                        showConfirmDialog()
                },
                { it.printStackTrace() }
            )

        //강습프로
        viewModel += ClickThrottle.toObservable(this, viewModel.instructorListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // A list copy is submitted. An empty list hides the instructor title and list.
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
        viewModel += Observables.zip(
            ClickThrottle.toObservable(this, viewModel.bookLiveData),
            ClickThrottle.toObservable(this, viewModel.shop),
            ClickThrottle.toObservable(this, viewModel.isOpenScreenLoginButtonLiveData)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    var isSimulatorVisibility = false
                    if (it.first.state == "success") {
                        // The simulator login shows only for a successful booking whose machine
                        // maps to a non-empty app scheme and when the login-button flag is true.
                        // In every other case the container is hidden.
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
        viewModel += Observables.zip(
            ClickThrottle.toObservable(this, viewModel.bookLiveData),
            ClickThrottle.toObservable(this, viewModel.shop)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    var isNormalDutchPayVisibility = false
                    // The per-person split only appears for more than one person, so the division
                    // below never divides by zero. Integer division drops the remainder, so 50000
                    // over 3 people shows 16666 per person.
                    if ((it.first.person ?: 0) > 1) {
                        if (it.first.book_type == "U" && it.first.user?.mem_id == AgmGlobal.getKakaoId(this)) {
                            it.second?.let { payable ->
                                if (payable.payable == false) {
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
        viewModel += ClickThrottle.toObservable(this, viewModel.isCancellableLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.cancelButton.isSelected = it
                },
                { it.printStackTrace() }
            )

        //매장 정보 및 취소 가능 시간
        viewModel += ClickThrottle.toObservable(this, viewModel.bookLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { book ->
                    book.shop_id?.let { shopId ->
                        viewModel.loadAroundShop(shopId, book.shop_latitude, book.shop_longitude)
                        viewModel.loadShop(shopId)
                    }
                    // A missing user is passed as an empty member id.
                    viewModel.updateCancellableTime(book.cancelable ?: false, book.user?.mem_id ?: "")
                },
                { it.printStackTrace() }
            )

        viewModel += ClickThrottle.toObservable(this, viewModel.bookLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .filter { it.start_datetime != null }
            .subscribe(
                {
                    // The location date is requested on each booking emission that carries a start
                    // datetime.
                    viewModel.loadLocationDate()
                },
                { it.printStackTrace() }
            )

        // Driving data is requested once, on the first booking that reaches "success".
        viewModel += ClickThrottle.toObservable(this, viewModel.bookLiveData)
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
        viewModel += ClickThrottle.toObservable(this, viewModel.bookLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { book ->
                    binding.kakaoNameTextView.text = book.name
                    binding.shopNameTextView.text = book.shop_name
                    binding.shopBookInfoContainer.visibility = View.VISIBLE
                    // Members are shown as shared when the viewer is not the booker.
                    contactMenu.setIsShared(book.user?.mem_id != AgmGlobal.getKakaoId(context))
                    binding.dateTextView.text = AppUtils.changeBookDetailText(book.start_datetime ?: "")
                    binding.bookMapAddressTextView.text = book.shop_addr
                    binding.personnelTextView.text = "${book.person}명 / ${book.hole}홀"

                    // The order of these branches matters. Own U/IM bookings come first, then U/IM
                    // bookings made by someone else, then every type other than M and S (a null
                    // book_type also lands there), and only then M/S split by whether the viewer
                    // is the booker.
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
                    // This only hides payment sections when there is no merchant uid. Showing them
                    // is left to the payment-detail subscription.
                    if (book.merchant_uid.isNullOrEmpty()) {
                        binding.paymentLayout.couponContainer.visibility = View.GONE
                        binding.paymentLayout.paymentLayout.visibility = View.GONE
                    }
                    book.comment?.let { comment ->
                        if (comment.isNotEmpty()) {
                            var commentText = comment.trim().toString()
                            // After trimming, one leading slash is removed and the rest is trimmed
                            // again, so " / hi" becomes "hi". Empty or null comments leave the
                            // previous text in place.
                            if (commentText.startsWith("/")) {
                                commentText = commentText.replaceFirst("/", "").trim()
                            }
                            binding.commentTextView.text = commentText
                        }
                    }

                    // Hiding is offered only for the viewer's own U bookings that are not yet
                    // confirmed.
                    binding.hideBookButton.visibility =
                        if (book.state != "confirmed" && book.book_type == "U" && (book.user?.mem_id ?: "") == AgmGlobal.getKakaoId(this)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // With no start datetime, the booking counts as already started.
                    val isBeforeStart = book.start_datetime?.let { Date().before(AppUtils.convertTimeToDate(it)) } ?: false
                    // 라운드 시작 후 15일까지 리뷰 작성 가능, 남은 일수 계산
                    if ((book.start_datetime?.let { (AppUtils.convertTimeToDate(it).time + 1296000000 - Date().time) / 86400000 } ?: 0L) >= 0L
                        && !isBeforeStart && book.post == null && book.state == "success"
                    ) {
                        binding.reviewWrittableDdayTextView.text =
                            "D-${book.start_datetime?.let { (AppUtils.convertTimeToDate(it).time + 1296000000 - Date().time) / 86400000 }}"
                        binding.createPostContainer.visibility = View.VISIBLE
                    } else {
                        binding.createPostContainer.visibility = View.GONE
                    }

                    // The state text depends on the current time and the start date, which is null
                    // when there is no start datetime.
                    binding.bookStateTextView.text = AppUtils.convertStateToText(
                        book.state ?: "",
                        Date(),
                        book.start_datetime?.let { AppUtils.convertTimeToDate(it) }
                    )

                    when (book.state) {
                        "confirmed" -> {
                            Glide.with(this).load(2131231225).into(binding.bookStateImageView)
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
                            Glide.with(this).load(2131231226).into(binding.bookStateImageView)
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
                            // The re-book offer reads reBookableLiveData at this moment. It is
                            // decided again only when the booking re-emits, not when that value
                            // changes.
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
                            Glide.with(this).load(2131231227).into(binding.bookStateImageView)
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
                            binding.contentsRecyclerView.visibility = View.GONE
                            binding.instructorRecyclerView.visibility = View.GONE
                            binding.instructorListTitleTextView.visibility = View.GONE
                            Glide.with(this).load(2131231226).into(binding.bookStateImageView)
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
        viewModel += viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.progressContainer.visibility = it
                },
                { it.printStackTrace() }
            )

        //콘텐츠
        viewModel += viewModel.contentSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    contentsAdapter.submitList(it)
                },
                { it.printStackTrace() }
            )

        //배너
        viewModel += ClickThrottle.toObservable(this, viewModel.bannerLiveData)
            .subscribeOn(Schedulers.io())
            .filter { it.isNotEmpty() }
            .map { it.first() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Glide.with(this).load(it.image).into(binding.bannerView)
                },
                { it.printStackTrace() }
            )

        //추천 매장 (실패, 취소된 예약)
        viewModel += Observables.combineLatest(
            ClickThrottle.toObservable(this, viewModel.bookLiveData),
            viewModel.recommendedShopSubject
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Recommended shops appear only for failed or canceled bookings that have at
                    // least one recommendation. The shared caption is hidden otherwise.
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
        viewModel += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    toast(it)
                },
                { it.printStackTrace() }
            )

        //카카오톡 공유하기
        viewModel += viewModel.kakaoShareSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Log.d("KAKAO_LINK_DEBUG", it.toString())
                    // Sharing needs the KakaoTalk package installed. Otherwise only a toast is
                    // shown.
                    if (!AppUtils.isPackageInstalled(context, "com.kakao.talk")) {
                        toast("카카오톡 설치 후 이용해 주세요!")
                    } else {
                        shareKakaoLink(it)
                    }
                },
                { it.printStackTrace() }
            )

        //라운딩 멤버 (본인은 맨 앞, 9명 미만이면 추가 버튼)
        viewModel += ClickThrottle.toObservable(this, viewModel.bookLiveData)
            .subscribeOn(Schedulers.io())
            .map { book ->
                val list = ArrayList<ContactItem>()
                // Index 0 starts as the booker, marked by the trailing true flag.
                list.add(KakaoRoundingMember(book.user?.mem_name, book.user?.profile_image, book.user?.mem_id, true))
                book.rounding_members?.forEach { member ->
                    if (member.mem_id.startsWith("temp")) {
                        list.add(ContactRoundingMember(member.mem_name, member.profile_image, member.mem_phone))
                    } else if (member.mem_id == AgmGlobal.getKakaoId(context)) {
                        // The current user's own entry goes to index 0, ahead of the booker added
                        // above. Members whose id starts with "temp" become contact entries keyed
                        // by phone instead of Kakao members.
                        list.add(0, KakaoRoundingMember(member.mem_name, member.profile_image, member.mem_id))
                    } else {
                        list.add(KakaoRoundingMember(member.mem_name, member.profile_image, member.mem_id))
                    }
                }
                // The add-member slot is appended only when fewer than 9 entries exist and the
                // viewer is the booker. The booker entry always counts toward the 9.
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

        // This agrees with the state branches above: members are shown only for "confirmed" and
        // "success".
        viewModel += ClickThrottle.toObservable(this, viewModel.bookLiveData)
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
        viewModel += ClickThrottle.toObservable(this, viewModel.adBannerLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list ->
                    if (list.size > 0) {
                        // Items are cleared and re-added by index before a full refresh, so the
                        // adapter matches the latest list exactly.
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
        viewModel += viewModel.reBookSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The re-book screen replaces this one, so the activity finishes after
                    // logging.
                    BookActivity.startActivity(context, it.first, it.second)
                    AnalyticsTracker.logEvent(this, "booking_rebooking", "action" to "시간변경_다시 예약하기")
                    finish()
                },
                { it.printStackTrace() }
            )

        //예약 숨기기
        viewModel += viewModel.hideResultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The caller receives RESULT_OK with a flag asking it to show the hide-booking
                    // snackbar.
                    setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra(IntentExtras.EDATA_NEED_SHOW_HIDE_BOOK_SNACK_BAR, true)
                    )
                    finish()
                },
                { it.printStackTrace() }
            )

        //재결제 버튼 (라운드 종료일 자정까지)
        viewModel += ClickThrottle.toObservable(this, viewModel.paymentLiveData)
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
                    if (viewModel.bookLiveData.value?.state == "success" && isBeforeEnd && isRepayable) {
                        // The repay button needs a successful booking, a failed payment and a time
                        // before the end-of-day cutoff.
                        binding.paymentLayout.repaymentTextView.visibility = View.VISIBLE
                    } else {
                        binding.paymentLayout.repaymentTextView.visibility = View.GONE
                    }
                },
                { it.printStackTrace() }
            )

        // take(1) means the repayment screen opens automatically only for the first failed payment
        // seen, and only inside the same end-of-day window. Later failures rely on the repayment
        // button.
        viewModel += ClickThrottle.toObservable(this, viewModel.paymentLiveData)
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

        // Button taps are throttled. Nothing happens without a merchant uid.
        viewModel += ClickThrottle.throttleClick(binding.paymentLayout.repaymentTextView)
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
        viewModel += ClickThrottle.toObservable(this, viewModel.isHoleInOnePaidLiveData)
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.paymentLayout.holeInOneEventBannerLayout.holeInOneContainer.visibility = it
                },
                { it.printStackTrace() }
            )

        //결제 정보 (id -1: 현장 결제 대기)
        viewModel += ClickThrottle.toObservable(this, viewModel.paymentLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { detail ->
                    if (detail.id == -1) {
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
                        // The label depends only on the first pay_info entry. A null or empty list
                        // falls back to "이용권 금액".
                        if (detail.pay_info?.firstOrNull()?.content == "예약금") {
                            binding.paymentLayout.paymentContentTextView.text = "예약금"
                        } else {
                            binding.paymentLayout.paymentContentTextView.text = "이용권 금액"
                        }
                        binding.paymentLayout.postPaymentDivider.visibility = View.GONE
                        binding.paymentLayout.postPaymentInfoContainer.visibility = View.GONE
                        // The split-pay box is hidden for every result first, and only the
                        // "success" branch may show it again.
                        binding.dutchPayContainer.visibility = View.GONE
                        when (detail.result) {
                            "success" -> {
                                bindPaymentDetail(detail)
                                binding.paymentLayout.paymentTitleContainer.visibility = View.VISIBLE
                                binding.paymentLayout.paymentFailedContainer.visibility = View.GONE
                                binding.paymentLayout.postPaymentTextView.visibility = View.GONE
                                binding.paymentLayout.postPaymentNotiTextView.visibility = View.GONE
                                binding.paymentLayout.paymentInfoContainer.visibility = View.VISIBLE
                                // Coupons are not shown for shop-voucher payments.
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
                                // The split-pay box needs a successful payment, more than one
                                // person, a U booking in state "success", and the viewer as
                                // booker. Amounts follow the same integer division as above.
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
                                bindPaymentDetail(detail)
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
                                bindPaymentDetail(detail)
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
                                // Unknown result strings hide the whole payment section.
                                binding.paymentLayout.paymentLayout.visibility = View.GONE
                            }
                        }
                    }
                },
                { it.printStackTrace() }
            )
    }
}
