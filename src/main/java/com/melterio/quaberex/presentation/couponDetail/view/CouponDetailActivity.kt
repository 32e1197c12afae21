/*
 * Shows one coupon and lets it be confirmed as used at the shop. The coupon id arrives as an
 * intent extra and is handed to the view model in onCreate. onResume then asks the view model to
 * load the coupon and refresh the current date, and the LiveData it publishes is turned into Rx
 * observables that fill in the title, time, state label, D-day and use button. The use button is
 * selected only for an unused, active, unexpired coupon, and only then does a click open the
 * confirmation dialog that calls onUseClicked. Every subscription goes into one
 * CompositeDisposable that is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.couponDetail.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import app.base2.BaseActivity
import app.binding.CouponDetailBinding
import app.binding.RequestUseCouponPopupBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.CustomTypefaceSpan
import app.quaberex.util.IntentExtras
import app.quaberex.util.toVisibleObservable
import com.melterio.quaberex.presentation.couponDetail.viewModel.CouponDetailViewModel
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import io.reactivex.disposables.CompositeDisposable
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CouponDetailActivity : BaseActivity() {
    /**
     * Injected through Koin and tied to this activity's lifecycle.
     */
    val viewModel: CouponDetailViewModel by viewModel()
    private val disposables = CompositeDisposable()
    /**
     * Looked up only on first use, which happens when a used coupon is emitted.
     */
    private val vibrator by lazy {
        getSystemService(VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Assigned in onCreate before setupViews and bindViewModel read it.
     */
    private lateinit var binding: CouponDetailBinding

    companion object {
        /**
         * NEW_TASK lets callers start this screen from a non-Activity context.
         */
        fun startActivity(context: Context, couponId: Int) {
            val intent =
                context.intentFor<CouponDetailActivity>(IntentExtras.EDATA_COUPON_ID to couponId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CouponDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        bindViewModel()
    }

    private fun setupViews() {
        // 0 is both the default for a missing extra and the rejected id, so either case shows a
        // toast and closes the screen.
        val couponId = intent.getIntExtra(IntentExtras.EDATA_COUPON_ID, 0)
        if (couponId == 0) {
            toast("잘못된 접근입니다.")
            finish()
            return
        }

        // onCreate runs before onResume, so the id is set before the first loadCoupon call.
        viewModel.initCouponId(couponId)

        // Prints the error. In RxJava an error ends that subscription, so later clicks or values
        // on it are ignored.
        val logError: (Throwable) -> Unit = Throwable::printStackTrace

        ClickThrottle.throttleClick(binding.useButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

            }, logError)
            .run(disposables::add)

        ClickThrottle.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finish()
            }, logError)
            .run(disposables::add)

        // isSelected is set from coupon state in bindViewModel, so the dialog opens only for a
        // coupon that is unused, active and not past expDate.
        ClickThrottle.throttleClick(binding.useButton)
            .filter { binding.useButton.isSelected }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showRefundDialog()
            }, logError)
            .run(disposables::add)

        ClickThrottle
            .throttleClick(binding.shopTitleTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Before the coupon has loaded, the value is null and the click does nothing.
                viewModel.couponLiveData.value?.shop_id?.let {
                    ShopDetailActivity.startActivity(this, it, "쿠폰상세")
                }
            }, logError)
            .run(disposables::add)

        val spannableString =
            SpannableStringBuilder("반드시 사장님 혹은 매장 직원분이\n하단 ‘매장 사용 확정’ 버튼을 눌러주세요.")

        // The span covers exactly the three characters of the searched word, and the same pattern
        // is used for the second word.
        spannableString.setSpan(
            CustomTypefaceSpan(AppUtils.getSpoqaBoldTypeFace(this)),
            spannableString.indexOf("사장님"),
            spannableString.indexOf("사장님") + 3,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            CustomTypefaceSpan(AppUtils.getSpoqaBoldTypeFace(this)),
            spannableString.indexOf("직원분"),
            spannableString.indexOf("직원분") + 3,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.infoTextView.text = spannableString
    }

    private fun showRefundDialog() {
        val popupBinding = RequestUseCouponPopupBinding.inflate(layoutInflater)

        val dialog = AlertDialog.Builder(this)
            .setView(popupBinding.root)
            .create()

        val spannableString =
            SpannableStringBuilder("이용권 사용을 누르시면 사용처리 됩니다.\n사용처리 후에는 재발급되지 않습니다.")

        // Colors the text from the searched word to the end of the string.
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#ff5f6b")),
            spannableString.indexOf("재발급"),
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        popupBinding.refundCouponTextView.text = spannableString


        popupBinding.noButton.setOnClickListener {
            dialog.dismiss()
        }

        // Only this button calls onUseClicked. The no button or cancelling the dialog leaves the
        // coupon untouched.
        popupBinding.yesButton.setOnClickListener {
            viewModel.onUseClicked()
            dialog.dismiss()
        }

        dialog.show()

        // Applied after show(), once the window exists. The transparent background lets the popup
        // layout's own shape show, and the size is 312 by 214 dp converted to pixels.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            AppUtils.convertDpToPixel(312f, applicationContext),
            AppUtils.convertDpToPixel(214f, applicationContext)
        )
    }

    private fun bindViewModel() {
        val logError: (Throwable) -> Unit = Throwable::printStackTrace

        // Each LiveData is turned into an observable, and values are moved to the main thread
        // before they touch views.
        ClickThrottle.toObservable(this, viewModel.couponInfoLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.couponInfoTextView.text = it
            }, logError).run(disposables::add)

        ClickThrottle.toObservable(this, viewModel.couponLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.shopTitleTextView.text = it.shop_name
                val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)
                // Compares the coupon's expDate with the view model's current date. The state
                // labels below parse exp_date instead, so the two fields decide separate things.
                binding.useButton.isSelected =
                    !it.used && it.active && (it.expDate.after(viewModel.dateLiveData.value))

                // A time such as 10:30 in the name is shown separately from the title
                val regex = Regex("(?:[01]?\\d|2[0-3])(?::[0-5]\\d){1,2}")
                // Finds the first hour-like value from 0 to 23 followed by one or two colon-minute
                // groups, such as 9:00 or 21:30:00.
                val matched = regex.find(it.name)

                if (matched == null) {
                    binding.couponTitleTextView.text = it.name
                    binding.couponTimeTextView.visibility = View.GONE
                } else {
                    val index = it.name.indexOf(matched.value)

                    // For the name "Lunch set 11:30", the match sits at index 10, so the title is
                    // substring(0, 9) = "Lunch set", which drops the separating character, and the
                    // time view gets "11:30". Text after the time stays in the time view, and a
                    // name that starts with the time gets an empty title through coerceAtLeast(0).
                    binding.couponTitleTextView.text = it.name.substring(0, (index - 1).coerceAtLeast(0))
                    binding.couponTimeTextView.text = it.name.substring(index)

                    binding.couponTimeTextView.visibility = View.VISIBLE

                }


                // The animation plays again each time a used coupon is emitted.
                if (it.used) {
                    binding.pointLottieView.visibility = View.VISIBLE
                    binding.pointLottieView.playAnimation()
                } else {
                    binding.pointLottieView.visibility = View.GONE
                }

            }, logError).run(disposables::add)

        // A separate subscription lets the vibration be delayed 200 ms without holding back the
        // view updates. delay runs on the computation scheduler, hence the observeOn after it. The
        // phone vibrates once for 1000 ms at amplitude 200 out of 255.
        ClickThrottle.toObservable(this, viewModel.couponLiveData)
            .subscribeOn(Schedulers.io())
            .delay(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.used) {
                    val vibrationEffect =
                        VibrationEffect.createOneShot(1000, 200)
                    vibrator.vibrate(vibrationEffect)
                }
            }, logError).run(disposables::add)


        ClickThrottle.toObservable(this, viewModel.couponLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both views are hidden first so each branch below shows only the one it needs.
                binding.ddayTextView.visibility = View.GONE
                binding.stateTextView.visibility = View.GONE

                val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
                formatter.timeZone = TimeZone.getTimeZone("Asia/Seoul")
                // Only the day is parsed, so the expiry instant is midnight in Korea at the start
                // of exp_date.
                val expDate = formatter.parse(it.exp_date)
                // Branch order sets priority: used wins over refunded (inactive), which wins over
                // expired. Only otherwise is the coupon shown as usable.
                if (it.used) {
                    // trim drops the leading space when the date is null, so a null used_date
                    // gives "사용완료" rather than " 사용완료".
                    binding.useButton.text = "${it.used_date?.let(AppUtils::convertTimeToCouponDate) ?: ""} 사용완료".trim()
                    binding.stateTextView.text = "${it.used_date?.let(AppUtils::changeTimeToQuaberexTime) ?: ""} 사용완료".trim()
                    binding.stateTextView.visibility = View.VISIBLE
                } else if (!it.active) {
                    binding.useButton.text = "${it.refund_date?.let(AppUtils::convertTimeToCouponDate) ?: ""} 환불완료".trim()
                    binding.stateTextView.text = "${it.refund_date?.let(AppUtils::changeTimeToQuaberexTime) ?: ""} 환불완료".trim()
                    binding.stateTextView.visibility = View.VISIBLE
                } else if (expDate.before(viewModel.dateLiveData.value)) {
                    binding.useButton.text = "${it.exp_date?.let(AppUtils::convertTimeToCouponDate) ?: ""} 기간만료".trim()
                    binding.stateTextView.text = "${it.exp_date?.let(AppUtils::changeTimeToQuaberexTime) ?: ""} 기간만료".trim()
                    binding.stateTextView.visibility = View.VISIBLE
                } else {
                    binding.useButton.text = "매장 사용 확정"

                    // Prefixes the AppUtils.calculateDDay result with D-, so 3 becomes "D-3".
                    binding.ddayTextView.text =
                        "D-${AppUtils.calculateDDay(expDate, viewModel.dateLiveData.value)}"
                    binding.ddayTextView.visibility = View.VISIBLE

                }
            }, logError).run(disposables::add)

        // toVisibleObservable maps each progress value to a visibility constant, which is applied
        // straight to the progress container.
        viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(binding.progressContainer::setVisibility, logError)
            .run(disposables::add)

        viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                toast(it)
            }, logError)
            .run(disposables::add)
    }

    /**
     * Reloads on every return to the foreground so the state, expiry and D-day follow the current
     * date rather than the date the screen opened.
     */
    override fun onResume() {
        super.onResume()

        viewModel.loadCoupon()
        viewModel.updateDate()
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so no subscription writes to views of a destroyed
        // activity. clear keeps the composite reusable.
        disposables.clear()
        super.onDestroy()
    }
}
