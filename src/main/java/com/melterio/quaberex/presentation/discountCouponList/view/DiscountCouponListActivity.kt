/*
 * Shows the user's discount coupons and lets them type a coupon code to add. onCreate inflates the
 * binding, then bindViews wires the clicks and the list, then subscribeViewModel listens to the
 * view model's toast, result and coupon-list streams. Every subscription goes into one
 * CompositeDisposable, which onDestroy clears. A typed code is sent to
 * viewModel.onCreateCodeClicked, and a true result clears the field and hides the keyboard. The
 * coupon adapter's callback opens a notice dialog with fixed text.
 */
package com.melterio.quaberex.presentation.discountCouponList.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.binding.DiscountCouponListBinding
import app.coupon.DiscountCouponAdapter
import app.quaberex.util.ClickThrottle
import app.quaberex.util.ConfirmDialogSingle
import app.quaberex.util.IntentExtras
import app.quaberex.util.hideKeyboard
import app.quaberex.util.plusAssign
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.presentation.discountCouponList.viewModel.DiscountCouponListViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast
import org.jetbrains.anko.internals.AnkoInternals
import app.notice.NoticeAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class DiscountCouponListActivity : BaseActivity() {
    val viewModel by viewModel<DiscountCouponListViewModel>()
    private val disposables = CompositeDisposable()

    private lateinit var binding: DiscountCouponListBinding

    /**
     * The adapter is built when the activity is constructed, before onCreate, and bindViews
     * attaches it to the RecyclerView; its callback opens showNoticeDialog.
     */
    private val adapter: DiscountCouponAdapter = DiscountCouponAdapter {
        showNoticeDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be set before bindViews and subscribeViewModel run, because both read its
        // views; reading the lateinit field earlier would throw.
        binding = DiscountCouponListBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        bindViews()
        subscribeViewModel()
    }

    private fun subscribeViewModel() {
        disposables += viewModel
            .toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                this@DiscountCouponListActivity.toast(it)
            }) { it.printStackTrace() }

        // Only a true result resets the input; false leaves the typed code in place so the user
        // can correct it.
        disposables += viewModel
            .resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if(result) {
                    binding.addDiscountCouponEditText.setText("")
                    this@DiscountCouponListActivity.hideKeyboard()
                }
            }) { it.printStackTrace() }

        // The live data is turned into an observable tied to this activity; toMutableList gives
        // the adapter a new list instance on each emission.
        disposables += ClickThrottle
            .toObservable(this, viewModel.discountCouponListLiveData)
            .subscribeOn(Schedulers.io())
            .map{ list ->
                list.toMutableList()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                adapter.submitList(list)
            }){
                it.printStackTrace()
            }
    }

    private fun bindViews() {

        disposables += ClickThrottle.throttleClick(binding.discountCouponNoticeContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // These pairs become intent extras for WebViewActivity: the page URL, the title
                // shown and the URL type.
                val bundle = arrayOf(
                    "EDATA_WEB_URL" to "https://greenplay.example/notice/how_to_use_discount_coupon?inapp=true",
                    "EDATA_TITLE" to "쿠폰 사용 방법",
                    "URL_TYPE" to "internal",
                )
                startActivity(AnkoInternals.createIntent(this@DiscountCouponListActivity, WebViewActivity::class.java, bundle))
            }) { it.printStackTrace() }

        disposables += ClickThrottle.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ finish() }) { it.printStackTrace() }

        binding.discountCouponRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@DiscountCouponListActivity)
            adapter = this@DiscountCouponListActivity.adapter
        }

        // Surrounding whitespace is trimmed before the code is sent; an empty string is still
        // passed to the view model.
        disposables += ClickThrottle.throttleClick(binding.addDiscountCouponButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.onCreateCodeClicked(binding.addDiscountCouponEditText.text.toString().trim())
            }) {
                it.printStackTrace()
            }

        // Fills the field from the launching intent, so a code passed to startActivity appears
        // ready to submit; a missing extra leaves the field empty.
        binding.addDiscountCouponEditText.setText(intent.getStringExtra(IntentExtras.EDATA_DISCOUNT_COUPON) ?: "")
    }

    private fun showNoticeDialog() {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.layout_discount_coupon_alert, null, false)

        view.apply {
            val recyclerView = findViewById<RecyclerView>(R.id.noticeRecyclerview)
            recyclerView.layoutManager = LinearLayoutManager(this@DiscountCouponListActivity)
            recyclerView.adapter = NoticeAdapter().apply {
                submitList(
                    listOf(
                        "그린플레이 앱 내에서 결제시 사용 가능합니다.",
                        "다른 쿠폰과 중복 사용할 수 없습니다.",
                        "유효기간이 지나면 해당 쿠폰은 소멸됩니다.",
                        "본 이벤트는 회사 사정에 따라 변경되거나 조기 종료될 수 있습니다."
                    )
                )
            }
        }

        // The dialog's result is ignored; the subscription is kept only so that onDestroy disposes
        // it with the rest.
        disposables += ConfirmDialogSingle.Creator.build(
            this,
            view
        ).subscribe({

        }) { it.printStackTrace() }
    }

    companion object {
        /**
         * The coupon becomes the EDATA_DISCOUNT_COUPON extra that bindViews reads; the empty
         * default opens the screen with a blank field.
         */
        fun startActivity(activity: Activity, coupon: String = "") {
            val bundle = arrayOf(IntentExtras.EDATA_DISCOUNT_COUPON to coupon)
            activity.startActivity(
                AnkoInternals.createIntent(
                    activity,
                    DiscountCouponListActivity::class.java,
                    bundle
                )
            )
        }
    }

    override fun onDestroy() {
        // Clearing before super.onDestroy disposes all subscriptions, so no stream callback
        // touches the binding or adapter after the activity is gone.
        disposables.clear()
        super.onDestroy()
    }
}
