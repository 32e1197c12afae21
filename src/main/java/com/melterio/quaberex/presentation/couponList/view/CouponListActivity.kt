/*
 * Shows the coupons and payment breakdown for a single payment, and lets the user open the related
 * shop or instructor, request a refund, or use selected coupons. onCreate inflates the binding,
 * then initViews reads the payment id and wires the click streams, and bindViewModel subscribes to
 * the view model's LiveData and subjects. onResume asks the view model to reload, so every later
 * emission re-renders the screen. Using coupons takes two steps: checkDistance is called first,
 * then a bottom sheet chosen by isInNearShopSubject confirms through onCouponUseButtonClicked. All
 * subscriptions share one CompositeDisposable, which is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.couponList.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.ParcelableSpan
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.quaberex.util.plusAssign
import com.bumptech.glide.Glide
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.data.entity.PaymentDetail
import com.melterio.quaberex.presentation.couponList.viewModel.CouponListViewModel
import com.melterio.quaberex.presentation.couponRefund.view.CouponRefundActivity
import com.melterio.quaberex.presentation.drivingRangeDetail.view.DrivingRangeDetailActivity
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.ClickThrottle as RxUtils
import app.quaberex.util.toVisibleObservable
import coupon.CouponAdapter
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.binding.ActivityCouponListBinding
import app.binding.LayoutCouponUsePopupBinding
import app.binding.NearShopCouponRemindPopupBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.schedulers.Schedulers
import app.base2.BaseActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.toast
import org.jetbrains.anko.internals.AnkoInternals
import com.bumptech.glide.request.RequestOptions
import java.util.concurrent.TimeUnit

class CouponListActivity : BaseActivity() {
    /**
     * Injected through Koin. It is used for the adapter, for Glide loads and for starting the
     * instructor and shop detail screens, while the driving-range and refund screens get the
     * activity itself.
     */
    val context: Context by inject()
    val viewModel: CouponListViewModel by viewModel()
    /**
     * Holds every click and view-model subscription made in initViews and bindViewModel so that
     * onDestroy can drop them together.
     */
    private val disposables = CompositeDisposable()
    private lateinit var binding: ActivityCouponListBinding

    /**
     * Forwards the Int the adapter reports for a tapped coupon to the view model. The resulting
     * selection comes back through selectedCouponIdListLiveData and is pushed to the adapter again
     * in bindViewModel.
     */
    private val couponSelectListener: (Int) -> Unit = {
        viewModel.onCouponSelected(it)
    }

    /**
     * Built as a field, so it exists before onCreate. The trailing lambda handles the adapter's QR
     * action by opening the coupon's qr_url in WebViewActivity as an internal page.
     */
    val adapter = CouponAdapter(context, couponSelectListener) { coupon ->
        AnkoInternals.internalStartActivity(
            this@CouponListActivity,
            WebViewActivity::class.java,
            "EDATA_WEB_URL" to coupon.qr_url.toString(),
            "EDATA_TITLE" to "QR코드",
            "URL_TYPE" to "internal"
        )
    }

    /**
     * Registered during construction, which satisfies the rule that result launchers must be
     * registered before the activity is started. The refund screen is launched through it, and
     * only RESULT_OK shows the completion message. The list itself refreshes because onResume
     * reloads it on return.
     */
    private val refundLauncher = registerForActivityResult(StartActivityForResult()) {

        if (it.resultCode == Activity.RESULT_OK) {
            AppUtils.showShortSneaker(
                binding.frameLayout,
                "환불이 완료되었습니다."
            )
        }
    }

    private fun initViews() {
        // The payment id may arrive as an Int or as a String, depending on which startActivity
        // overload was used. Each read returns its default (0 or null→"") when the extra is absent
        // or stored as the other type.
        val paymentIdInt = intent.getIntExtra(IntentExtras.EDATA_PAYMENT_ID, 0)
        val paymentIdString = intent.getStringExtra(IntentExtras.EDATA_PAYMENT_ID) ?: ""
        // An Int id of 0 counts as missing. With an Int id of 0 and no String id, the screen shows
        // a toast and closes instead of loading.
        if (paymentIdInt != 0 || paymentIdString.isEmpty() == false) {
            viewModel.initPaymentId(paymentIdInt, paymentIdString)
        } else {
            toast("잘못된 접근입니다.")
            finish()
        }

        binding.couponRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.couponRecyclerView.adapter = adapter

        disposables += RxUtils.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finish()
            }, { it.printStackTrace() })

        disposables += RxUtils.throttleClick(binding.shopContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Reads the latest payment at tap time. If nothing has loaded yet, both pay_type
                // checks fail and the else branch finds no shop_id, so nothing opens.
                val paymentDetail = viewModel.paymentLiveData.value
                if (paymentDetail?.pay_type == "dr_shop") {
                    // Driving-range payments open the driving-range detail with "payment_detail"
                    // as the source tag.
                    paymentDetail?.shop?.shop_id?.let { shopid ->
                        DrivingRangeDetailActivity.startActivity(
                            this@CouponListActivity,
                            shopid,
                            "payment_detail"
                        )
                    }
                } else if(paymentDetail?.pay_type == "lesson-coupon") {
                    // Lesson coupons open the instructor page. The instructor id is converted with
                    // toInt, unlike the shop ids.
                    paymentDetail?.instructor?.id?.let { instructorId ->
                        InstructorDetailActivity.startActivity(
                            context, instructorId.toInt(), "", "", "결제 상세"
                        )
                    }
                } else{
                    // Every other pay_type is treated as a regular shop payment.
                    paymentDetail?.shop?.shop_id?.let { shopId ->
                        ShopDetailActivity.startActivity(
                            context,
                            shopId,
                            "결제 상세"
                        )
                    }
                }
            }, { it.printStackTrace() })

        disposables += RxUtils.throttleClick(binding.holeInOneEventBannerLayout.holeInOneContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                startActivity(
                    AnkoInternals.createIntent(
                        this@CouponListActivity,
                        WebViewActivity::class.java,
                        "EDATA_WEB_URL" to AgmGlobal.holeInOneEventUrl,
                        "EDATA_TITLE" to "홀인원 이벤트"
                    )
                )
            }, { it.printStackTrace() })

        disposables += RxUtils.throttleClick(binding.couponRefundButton)
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                // isSelected is set in bindViewModel to whether the payment has any coupons, so
                // taps are dropped for payments without coupons.
                binding.couponRefundButton.isSelected
            }
            .subscribe({
                // Passes the payment id and the booking id to the refund screen. The booking id
                // becomes null when it is absent or not numeric, because of toIntOrNull.
                viewModel.paymentLiveData.value?.run {
                    CouponRefundActivity.startActivity(
                        this@CouponListActivity,
                        refundLauncher,
                        id,
                        viewModel.paymentLiveData.value?.book?.book_id?.toIntOrNull(),
                        "payment_detail"
                    )
                }
            }, { it.printStackTrace() })

        disposables += RxUtils.throttleClick(binding.couponUseTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                // isSelected is true only while at least one coupon is selected (see the
                // selectedCouponIdListLiveData subscription), so taps with an empty selection are
                // ignored.
                binding.couponUseTextView.isSelected
            }
            .subscribe({
                // No coupon is used here. A confirmation dialog appears only when
                // isInNearShopSubject emits, and that dialog calls onCouponUseButtonClicked.
                viewModel.checkDistance()
            }, { it.printStackTrace() })
    }

    /**
     * Formats the payment amounts with "%,d", treating every null field as 0. In a comma-grouping
     * locale, 12000 shows as "12,000".
     */
    private fun renderPaymentDetail(paymentDetail: PaymentDetail) {
        // Elvis binds tighter than the comparison, so this reads (refunded_amount ?: 0) > 0. The
        // refund row is shown only for a positive refund.
        if (paymentDetail.refunded_amount ?: 0 > 0) {
            binding.refundedAmountTextView.text =
                String.format("%,d", paymentDetail.refunded_amount ?: 0)
            binding.refundAmountContainer.visibility = View.VISIBLE
        } else {
            binding.refundAmountContainer.visibility = View.GONE
        }
        binding.priceTextView.text = String.format("%,d", paymentDetail.amount ?: 0)
        binding.pointTextView.text =
            String.format("%,d", paymentDetail.original_point ?: 0)
        binding.couponPriceTextView.text =
            String.format("%,d", paymentDetail.discount_by_coupon ?: 0)
        binding.quaberexMoneyPriceTextView.text =
            String.format("%,d", paymentDetail.discount_by_e_coupon ?: 0)
        // When point plus coupon plus e-coupon discounts cover the refunded amount, real_amount is
        // shown as is. Example: real 10000, refunded 500, point 1000 gives 1000 ≥ 500, so 10000 is
        // shown.
        if ((paymentDetail.original_point ?: 0) + (paymentDetail.discount_by_coupon
                ?: 0) + (paymentDetail.discount_by_e_coupon ?: 0) >= (paymentDetail.refunded_amount
                ?: 0)
        ) {
            binding.totalTextView.text =
                String.format("%,d", paymentDetail.real_amount ?: 0)
        } else {
            // Otherwise the refund is subtracted and the discounts are added back. Example: real
            // 10000, refunded 5000, point 1000, no coupons gives 10000 − 5000 + 1000 = 6000.
            binding.totalTextView.text = String.format(
                "%,d",
                (paymentDetail.real_amount ?: 0) - (paymentDetail.refunded_amount ?: 0) + (paymentDetail.original_point
                    ?: 0) + (paymentDetail.discount_by_coupon ?: 0) + (paymentDetail.discount_by_e_coupon
                    ?: 0)
            )
        }
    }

    /**
     * Bottom sheet shown when the distance check reports the user is not near the shop. Cancelling
     * logs shop_coupon_cancel_click with location=true.
     */
    private fun showNotNearDialog() {
        val dialog = BottomSheetDialog(this@CouponListActivity)
        val dialogBinding = NearShopCouponRemindPopupBinding.inflate(layoutInflater)

        dialogBinding.exitButton.setOnClickListener {
            AnalyticsTracker.logEvent(
                this@CouponListActivity,
                "shop_coupon_cancel_click",
                "location" to true
            )
            dialog.dismiss()
        }
        dialogBinding.notNearUseCouponButton.setOnClickListener {
            // The source tag from the launching intent is passed along, or an empty string when
            // none was given.
            viewModel.onCouponUseButtonClicked(intent.getStringExtra(IntentExtras.EDATA_SOURCE) ?: "")
            dialog.dismiss()
        }
        // Clears the window background so the layout's own shape shows. This is done before
        // setContentView and show.
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(dialogBinding.root)
        dialog.show()
    }

    /**
     * Same flow as showNotNearDialog, but with the near-shop layout. Cancelling logs
     * location=false.
     */
    private fun showNearDialog() {
        val dialog = BottomSheetDialog(this@CouponListActivity)
        val dialogBinding = LayoutCouponUsePopupBinding.inflate(layoutInflater)
        dialogBinding.exitButton.setOnClickListener {
            AnalyticsTracker.logEvent(
                this@CouponListActivity,
                "shop_coupon_cancel_click",
                "location" to false
            )
            dialog.dismiss()
        }
        dialogBinding.useCouponButton.setOnClickListener {
            viewModel.onCouponUseButtonClicked(intent.getStringExtra(IntentExtras.EDATA_SOURCE) ?: "")
            dialog.dismiss()
        }
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(dialogBinding.root)
        dialog.show()
    }

    private fun bindViewModel() {
        // combineLatest emits only after both the payment and the QR flag have produced a value,
        // and then again on each change of either one.
        disposables += Observables.combineLatest(
            RxUtils.toObservable(this, viewModel.paymentLiveData),
            viewModel.isQrSubject
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Refund is hidden for booked shop payments and for QR coupons
                if ((it.first.pay_type != "dr_shop" && it.first.pay_type != "lesson-coupon" && it.first.book?.book_id != null)
                    || it.second
                ) {
                    // This controls visibility only. Whether a tap on a visible button does
                    // anything is governed separately by isSelected.
                    binding.couponRefundButton.visibility = View.GONE
                } else {
                    binding.couponRefundButton.visibility = View.VISIBLE
                }

                // QR coupons hide the use button and its subtitle, because usage goes through the
                // adapter's QR action instead.
                if (it.second) {
                    binding.couponUseTextView.visibility = View.GONE
                    binding.couponUseSubTextView.visibility = View.GONE
                } else {
                    binding.couponUseTextView.visibility = View.VISIBLE
                    binding.couponUseSubTextView.visibility = View.VISIBLE
                }

            }, { it.printStackTrace() })

        // Main render of a loaded payment: the adapter data, the amounts, the date, the notice
        // texts and the header image.
        disposables += RxUtils.toObservable(this@CouponListActivity, viewModel.paymentLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The credit flag is set before submitList so that the adapter binds the new rows
                // with the correct mode.
                adapter.setIsCredit(it.is_credit ?: false)
                adapter.submitList(it.coupon_set)
                renderPaymentDetail(it)
                binding.dateTextView.text =
                    AppUtils.convertTimeToPaymentDate(it.reg_date)
                        .toString()
                // Driving-range payments get an extra once-per-day line in their notice and a
                // fixed seven-day refund rule.
                if (it.pay_type == "dr_shop") {
                    binding.couponNoticeTextView.text = "- 매장에 방문하셔서 이용권 페이지를 보여주세요.\n- 다른 할인쿠폰, 행사와 중복 사용이 불가능합니다.\n- 기타 문의 : 마이페이지 - 1:1 문의\n- 1인 1일 1회 사용 가능합니다."
                    if (!it.coupon_set.isNullOrEmpty()) {
                        // Only the first coupon's expDate is used. When it is present, the expiry
                        // line is prepended to the default notice; otherwise the default set just
                        // above stays.
                        it.coupon_set?.get(0)?.expDate?.let { expDate ->
                            binding.couponNoticeTextView.text =
                                "- 이용권 만료일 : " + AppUtils.convertExpirationTimeToCouponDate(
                                    expDate
                                ) + "까지 사용가능" + "\n- 매장에 방문하셔서 이용권 페이지를 보여주세요." + "\n- 다른 할인쿠폰, 행사와 중복 사용이 불가능합니다." + "\n- 기타 문의 : 마이페이지 - 1:1 문의" + "\n- 1인 1일 1회 사용 가능합니다."
                        }
                    }
                    binding.refundNoticeTextView.text =
                        "- 구매 일자 기준 7일 이내 환불 가능(미이용 시에만 해당)"
                } else {
                    binding.couponNoticeTextView.text =
                        "- 매장에 방문하셔서 이용권 페이지를 보여주세요.\n- 다른 할인쿠폰, 행사와 중복 사용이 불가능합니다.\n- 기타 문의 : 마이페이지 - 1:1 문의"
                    if (!it.coupon_set.isNullOrEmpty()) {
                        it.coupon_set?.get(0)?.expDate?.let { expDate ->
                            binding.couponNoticeTextView.text =
                                "- 이용권 만료일 : " + AppUtils.convertExpirationTimeToCouponDate(
                                    expDate
                                ) + "\n- 매장에 방문하셔서 이용권 페이지를 보여주세요." + "\n- 다른 할인쿠폰, 행사와 중복 사용이 불가능합니다." + "\n- 기타 문의 : 마이페이지 - 1:1 문의"
                        }
                    }
                    // A null cancelable_time shows the fixed rule text. Otherwise the minutes
                    // value is inserted into both lines, e.g. 30 gives "30분" twice. In both cases
                    // the second argument passed to setSpanText marks the phrase that gets the red
                    // colour span.
                    binding.refundNoticeTextView.text =
                        if (it.cancelable_time == null) AppUtils.setSpanText(
                            "- 이용 시작 시간 전까지 : 100% 환불\n- 이용 시작 시간 이후/노쇼 : 취소/환불 불가",
                            "취소/환불 불가", arrayOf<ParcelableSpan>(
                                AppUtils.getColorSpan(
                                    this,
                                    R.color.colorff5f6b
                                )
                            )
                        ) else android.text.SpannableStringBuilder(AppUtils.setSpanText(
                            "- 이용 시작 시간 ${it.cancelable_time}분 전까지 : 100% 환불\n- 이용 시작 시간 ${it.cancelable_time}분 이내 : 취소/환불 불가" + "\n",
                            "취소/환불 불가", arrayOf<ParcelableSpan>(
                                AppUtils.getColorSpan(
                                    this,
                                    R.color.colorff5f6b
                                )
                            )
                        )).append(
                            AppUtils.setSpanText(
                                "- 노쇼 시 : 취소/환불 불가", "취소/환불 불가", arrayOf<ParcelableSpan>(
                                    AppUtils.getColorSpan(
                                        this,
                                        R.color.colorff5f6b
                                    )
                                )
                            )
                        )
                }

                // Clips the image to its view outline, so a rounded background shape also rounds
                // the loaded picture.
                binding.shopImageView.clipToOutline = true
                if (it.pay_type == "lesson-coupon") {
                    binding.shopNameTextView.text = it.instructor?.name ?: ""
                    // Lesson coupons show the instructor, falling back to profile_image1 when
                    // there is no thumbnail. Other payments show the shop image, whose path is
                    // appended to CDN_URL.
                    Glide.with(context)
                        .load(it.instructor?.profile_thumbnail ?: it.instructor?.profile_image1)
                        .apply(RequestOptions.centerCropTransform())
                        .into(binding.shopImageView)
                } else {
                    binding.shopNameTextView.text = it.shop?.shop_name ?: ""
                    Glide.with(context)
                        .load(IntentExtras.CDN_URL + it.shop?.shop_image1)
                        .apply(RequestOptions.centerCropTransform())
                        .into(binding.shopImageView)
                }
                // The content stays hidden until the first payment has been rendered.
                binding.scrollView.visibility = View.VISIBLE
            }, { it.printStackTrace() })

        disposables += RxUtils.toObservable(this, viewModel.paymentLiveData)
            .subscribeOn(Schedulers.io())
            .map { paymentDetail ->
                paymentDetail.coupon_set?.isNotEmpty() == true
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Acts as the enable flag that the refund click filter in initViews checks.
                binding.couponRefundButton.isSelected = it
            }, { it.printStackTrace() })

        disposables += RxUtils.toObservable(this, viewModel.selectedCouponIdListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Tracks the selection size. For example, two selected coupons give the label "2장의
                // 이용권 사용하기", and zero restores the default label and disables taps via isSelected.
                binding.couponUseTextView.isSelected = it.size > 0
                binding.couponUseTextView.text = if (it.size == 0) "사용하기" else
                    "${it.size}장의 이용권 사용하기"
                adapter.setSelectedCouponIdList(it)
            }, { it.printStackTrace() })

        disposables += viewModel.toastSubject
            .subscribeOn(
                Schedulers.io()
            )
            .subscribeOn(
                Schedulers.io()
            )
            .throttleWithTimeout(
                300,
                TimeUnit.MILLISECONDS
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                AppUtils.showShortSneaker(binding.frameLayout, it)
            }, { it.printStackTrace() })

        disposables += viewModel.isQrSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Tells the adapter whether coupons use the QR display, matching the button hiding
                // done in the combineLatest subscription.
                adapter.setQr(it)
            }, { it.printStackTrace() })

        disposables += viewModel.isCreditSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Credit payments swap the regular price breakdown for the credit container. The
                // credit numbers come from quaberexPassCreditHistoryLiveData.
                if (it) {
                    binding.paymentInfoContainer.visibility = View.GONE
                    binding.creditPaymentInfoContainer.visibility = View.VISIBLE
                } else {
                    binding.paymentInfoContainer.visibility = View.VISIBLE
                    binding.creditPaymentInfoContainer.visibility = View.GONE
                }
            }, { it.printStackTrace() })

        disposables += viewModel.isInNearShopSubject.subscribeOn(Schedulers.io())
            .subscribeOn(
                Schedulers.io()
            )
            .throttleWithTimeout(
                300,
                TimeUnit.MILLISECONDS
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isNear ->
                if (isNear) {
                    showNearDialog()
                } else {
                    showNotNearDialog()
                }
            }, { it.printStackTrace() })

        disposables += RxUtils.toObservable(this, viewModel.quaberexPassCreditHistoryLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("CURRENT_CREDIT_HISTORY_DEBUG", it.toString())
                // The first line shows the sum of current and used credit. For example, current 30
                // and amount 20 show "50 크레딧", while the two lines below show each part.
                binding.creditTextview.text = "${it.memberCreditHistoryCurrentCredit + it.memberCreditHistoryAmountCredit} 크레딧"
                binding.currentTextView.text = "${it.memberCreditHistoryCurrentCredit} 크레딧"
                binding.amounTextview.text = "${it.memberCreditHistoryAmountCredit} 크레딧"
            }, { it.printStackTrace() })

        disposables += RxUtils.toObservable(this, viewModel.isHoleInOnePaidLiveData)
            .subscribeOn(Schedulers.io()).toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // toVisibleObservable produces the value that is assigned directly as the banner's
                // visibility.
                binding.holeInOneEventBannerLayout.holeInOneContainer.visibility = it
            }, { it.printStackTrace() })

        disposables += viewModel.progressSubject
            .subscribeOn(Schedulers.io()).toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The progress overlay visibility follows the view model's progress stream through
                // the same conversion as the banner.
                binding.progressContainer.visibility = it
            }, { it.printStackTrace() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initViews and bindViewModel run, because both read it
        // immediately.
        binding = ActivityCouponListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        bindViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the first one and the return from the refund screen,
        // so the screen shows current coupon and refund state.
        viewModel.loadCouponList()
    }

    companion object {
        /**
         * Stores the payment id as an Int extra. initViews reads it with getIntExtra, and 0 counts
         * as missing.
         */
        fun startActivity(context: Context, paymentId: Int, source: String) {
            context.startActivity(
                AnkoInternals.createIntent(
                    context,
                    CouponListActivity::class.java,
                    IntentExtras.EDATA_PAYMENT_ID to paymentId,
                    IntentExtras.EDATA_SOURCE to source

                ).apply {
                    // NEW_TASK allows callers to pass a non-Activity context, such as an
                    // application context.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )
        }

        /**
         * String-id variant. initViews reads it with getStringExtra, and an empty string counts as
         * missing.
         */
        fun startActivity(context: Context, paymentId: String, source: String) {
            context.startActivity(AnkoInternals.createIntent(
                context,
                CouponListActivity::class.java,
                IntentExtras.EDATA_PAYMENT_ID to paymentId,
                IntentExtras.EDATA_SOURCE to source
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })


        }
    }

    override fun onDestroy() {
        // Disposes every subscription before the views go away, so no late emission touches a
        // destroyed binding.
        disposables.clear()
        super.onDestroy()
    }
}
