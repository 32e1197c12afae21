/*
 * Shows the coupons bought with one payment and lets the user choose which to refund, either as
 * credit or back to the original payment method. Setup reads the payment id, book id and source
 * from the launching intent and hands them to CouponRefundViewModel, which loads the coupons. The
 * view then subscribes to the view model's subjects and LiveData (wrapped as observables) to fill
 * the list, keep the refund button and totals current, and react to the booking-cancel and finish
 * signals. All subscriptions go into one CompositeDisposable that is cleared in onDestroy. On
 * success the activity returns RESULT_OK to the launcher passed to the companion startActivity.
 */
package com.melterio.quaberex.presentation.couponRefund.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.quaberex.util.plusAssign
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.presentation.couponRefund.viewModel.CouponRefundViewModel
import coupon.CouponAdapter
import app.binding.ActivityCouponRefundBinding
import app.binding.LayoutCouponRefundPopupRemindBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.toast
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals

class CouponRefundActivity : BaseActivity() {

    private lateinit var binding: ActivityCouponRefundBinding

    val context: Context by inject()
    val viewModel: CouponRefundViewModel by viewModel()
    /**
     * Holds every Rx subscription made in initCouponSection and observeViewModel so they can all
     * be released together in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Sends each Int the adapter reports on a coupon tap to the view model, which owns the
     * selection state that later comes back through selectedCouponIdListLiveData.
     */
    private val couponSelectedListener: (Int) -> Unit = {
        viewModel.onCouponSelected(it)
    }

    /**
     * Built as a property initializer, so it reads the injected context while the activity is
     * being constructed, before onCreate runs.
     */
    val adapter: CouponAdapter = CouponAdapter(context, couponSelectedListener) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding =  ActivityCouponRefundBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initCouponSection()
        observeViewModel()

        // If the source extra is missing, toString on the null String gives the text "null", so
        // the event is still logged with a value.
        AnalyticsTracker.logEvent(this, "shop_payment_refund_view",
            "source" to intent.getStringExtra(IntentExtras.EDATA_SOURCE).toString())
    }

    private fun initCouponSection() {

        // 0 is the default and is treated as no payment id. finish only schedules the close, so
        // the book id and click wiring below still run.
        val paymentId = intent.getIntExtra(IntentExtras.EDATA_PAYMENT_ID, 0)
        if (paymentId == 0) {
            toast("잘못된 접근입니다.")
            finish()
        } else {
            viewModel.initPaymentId(paymentId)
            viewModel.loadCoupon()
        }

        // A missing book id stays 0, which is the same value the companion startActivity passes
        // when bookId is null.
        val bookId = intent.getIntExtra(IntentExtras.EDATA_BOOK_ID, 0)
        viewModel.initBookId(bookId)

        binding.couponRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.couponRecyclerView.adapter = adapter

        disposables += ClickThrottle.throttleClick(binding.backButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    finish()

                }, {
                    it.printStackTrace()
                })

        disposables += ClickThrottle.throttleClick(binding.couponRefundButton)
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    binding.couponRefundButton.isSelected
                }
                .subscribe({

                    // A refund to credit skips the reminder sheet and never asks to cancel the
                    // booking. A false or still-null value opens the sheet instead.
                    when (viewModel.isCreditLiveData.value) {
                        true -> viewModel.onRefundButtonClicked(false)
                        else -> showCancelBottomSheet()
                    }
                }, {
                    it.printStackTrace()
                })
    }

    private fun observeViewModel() {

        disposables += viewModel.toastSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AppUtils.showShortSneaker(binding.frameLayout, it)
                }, {
                    it.printStackTrace()
                })

        // Only true emissions get through. Others are dropped before reaching the main thread.
        disposables += viewModel.cancelBookSubject
                .subscribeOn(Schedulers.io())
                .filter { it == true }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The web cancel page opens only for a successful, cancelable booking with a
                    // non-null book_id. The toast below shows whenever the state check passes,
                    // even when book_id is null.
                    if(viewModel.bookLiveData.value?.state == "success" &&
                            viewModel.bookLiveData.value?.cancelable == true) {
                        viewModel.bookLiveData.value?.book_id?.let {
                            this.startActivity(
                                    AnkoInternals.createIntent(
                                            this,
                                            WebViewActivity::class.java,
                                            arrayOf<Pair<String, Any?>>(
                                                    "EDATA_WEB_URL" to (AgmGlobal.serverUrl + "/book/${it}/item/cancel/?with_refund=true"),
                                                    "EDATA_TITLE" to "예약 취소",
                                                    "URL_TYPE" to "internal"
                                            )
                                    )
                            )
                        }
                        Toast.makeText(this@CouponRefundActivity, "예약도 꼭 취소 해주세요 :)", Toast.LENGTH_LONG).show()
                    }
                }, {
                    it.printStackTrace()
                })


        disposables += viewModel.finishSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it) {
                        // RESULT_OK reaches the ActivityResultLauncher that the companion
                        // startActivity used to open this screen. A false emission leaves the
                        // screen open.
                        setResult(RESULT_OK)
                        finish()
                    }
                }, {
                    it.printStackTrace()
                })

        disposables += ClickThrottle.toObservable(this, viewModel.isCreditLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    adapter.setIsCredit(it)
                }, {
                    it.printStackTrace()
                })

        disposables += ClickThrottle.toObservable(this, viewModel.couponListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The scroll view is revealed only once a coupon list has arrived.
                    adapter.submitList(it)
                    binding.scrollView.visibility = View.VISIBLE
                }, {
                    it.printStackTrace()
                })

        disposables += ClickThrottle.toObservable(this, viewModel.selectedCouponIdListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    adapter.setSelectedCouponIdList(it)
                }, {
                    it.printStackTrace()
                })

        // This is a second subscription to the same selection data as the one above. It turns the
        // selection into the button's selected state, and that state is what gates refund clicks.
        disposables += ClickThrottle.toObservable(this, viewModel.selectedCouponIdListLiveData)
                .subscribeOn(Schedulers.io())
                .map {
                    it.isNotEmpty()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding.couponRefundButton.isSelected = it
                }, {
                    it.printStackTrace()
                })

        disposables += ClickThrottle.toObservable(this, viewModel.isCreditLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Credit refunds show no notice. Card refunds show a notice about point
                    // deduction and processing time. The unit label also changes to match.
                    binding.refundNoticeTextView.text =
                            when (it) {
                                true -> ""
                                else -> "사용하신 포인트부터 차감됩니다.\n카드사 영업일 기준 최대 5일까지 소요될 수 있는점\n양해바랍니다"
                            }

                    binding.wonTextView.text =
                            when (it) {
                                true -> "크레딧"
                                else -> "원"
                            }

                }, {
                    it.printStackTrace()
                })


        // combineLatest emits only after both the selection and the credit flag have produced a
        // value, and then again on each later change of either.
        disposables += Observables.combineLatest(
                ClickThrottle.toObservable(this, viewModel.selectedCouponIdListLiveData),
                ClickThrottle.toObservable(this, viewModel.isCreditLiveData)
        )
                .subscribeOn(Schedulers.io())
                .map { pair ->
                    val selectedCouponIdList = pair.first
                    val isCredit = pair.second

                    // Sum of the credit or the amount of the selected coupons
                    viewModel.couponListLiveData.value?.filterTo(ArrayList()) {
                        // Keeps the loaded coupons whose id is in the selection. A null coupon
                        // list skips to the run block and gives 0.
                        selectedCouponIdList.contains(it.id)
                    }?.let { couponList ->
                        if (couponList.isNotEmpty()) {
                            // The empty case is handled separately because reduce throws on an
                            // empty list. For example, selected ids [3, 5] where coupon 3 has
                            // credit 1000 and coupon 5 has null credit give 1000 + 0 = 1000 in
                            // credit mode.
                            return@let couponList.map {
                                if (isCredit) {
                                    // A missing per-coupon value counts as 0, so it does not break
                                    // the sum.
                                    it.credit ?: 0
                                } else {
                                    it.amount ?: 0
                                }
                            }.reduce { acc, i ->
                                acc + i
                            }
                        } else {
                            return@let 0
                        }
                    } ?: run {
                        return@run 0
                    }
                }
                .map {
                    // The total is shown as a bare number, with no formatting, next to the unit
                    // label set by the credit subscription.
                    it.toString()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding.refundTextView.text = it
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * Reminder sheet shown before a non-credit refund. It lets the user choose whether the booking
     * should be cancelled as well.
     */
    private fun showCancelBottomSheet() {
        val dialog = BottomSheetDialog(this).apply {
            val contentViewBinding = LayoutCouponRefundPopupRemindBinding.inflate(this@CouponRefundActivity.layoutInflater)

            // For a successful, cancelable booking, the cancel option is shown and starts checked.
            // Tapping the container toggles it.
            if (viewModel.bookLiveData.value?.state == "success" && viewModel.bookLiveData.value?.cancelable == true) {
                contentViewBinding.bookCancelContainer.visibility = View.VISIBLE
                contentViewBinding.failFilterImageView.isSelected = true
                contentViewBinding.bookCancelContainer.setOnClickListener {
                    contentViewBinding.failFilterImageView.isSelected = !contentViewBinding.failFilterImageView.isSelected
                }
            } else {
                // When the booking cannot be cancelled, the option is hidden and forced off, so
                // the refund below always passes false.
                contentViewBinding.failFilterImageView.isSelected = false
                contentViewBinding.bookCancelContainer.visibility = View.GONE
            }
            contentViewBinding.exitButton.setOnClickListener {
                dismiss()
            }
            contentViewBinding.refundButton.setOnClickListener {
                // The toggle state decides whether the view model is asked to cancel the booking
                // along with the refund. The sheet closes right after the request is made.
                viewModel.onRefundButtonClicked(contentViewBinding.failFilterImageView.isSelected)
                dismiss()
            }

            // Makes the dialog window transparent so only the inflated layout's own background
            // shows.
            window?.setBackgroundDrawableResource(R.color.transparent)
            setContentView(contentViewBinding.root)
            show()
        }
    }


    companion object {
        val REQUEST_CODE_COUPON_REFUND = 412

        fun startActivity(activity: Activity, launcher: ActivityResultLauncher<Intent>, paymentId: Int, bookId: Int?, source: String) {
            val intent = AnkoInternals.createIntent(
                    activity,
                    CouponRefundActivity::class.java,
                    arrayOf<Pair<String, Any?>>(
                            IntentExtras.EDATA_PAYMENT_ID to paymentId,
                            IntentExtras.EDATA_BOOK_ID to (bookId ?: 0),
                            IntentExtras.EDATA_SOURCE to source,
                    )
            )

            launcher.launch(intent)
        }
    }

    override fun onDestroy() {
        // Disposing before super stops any late emission from touching views after the activity
        // begins tearing down. clear keeps the container usable, unlike dispose.
        disposables.clear()
        super.onDestroy()
    }
}
