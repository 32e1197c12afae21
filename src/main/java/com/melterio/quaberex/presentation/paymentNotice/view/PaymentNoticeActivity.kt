/*
 * Shows a payment notice screen. onCreate inflates the view binding, attaches the terms adapter to
 * the list, then subscribes to three view-model LiveData streams bridged into Rx observables. Each
 * stream delivers on the main thread, where it updates the payment text, the coloured refund lines
 * or the terms list. All subscriptions share one CompositeDisposable that onDestroy clears.
 */
package com.melterio.quaberex.presentation.paymentNotice.view

import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding.PaymentNoticeBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle as RxUtils
import app.quaberex.util.plusAssign
import app.terms.TermsAdapter
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.paymentNotice.viewModel.PaymentNoticeViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaymentNoticeActivity : BaseActivity() {
    private lateinit var binding: PaymentNoticeBinding
    val viewModel by viewModel<PaymentNoticeViewModel>()
    /**
     * Holds every subscription made in bindObservables so onDestroy can drop them together.
     */
    private val disposables = CompositeDisposable()
    private val noticeAdapter = TermsAdapter()

    private fun bindObservables() {
        disposables += RxUtils.toObservable(this, viewModel.voucherPaymentNoticeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.voucherPaymentNoticeTextView.text = it }, Throwable::printStackTrace)

        disposables += RxUtils.toObservable(this, viewModel.voucherRefundNoticeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Each refund string is coloured with colorff5f6b, then the pieces are joined with
                // newlines. An empty list makes reduce throw, which goes to printStackTrace and
                // leaves the text unchanged.
                binding.voucherRefundNoticeTextView.text = it.map {
                    AppUtils.applyTextColor(
                        text = it,
                        color = ResourcesCompat.getColor(resources, R.color.colorff5f6b, null)
                    )
                }.reduce { acc, spanned -> acc.append("\n").append(spanned) }
            }, Throwable::printStackTrace)


        disposables += RxUtils.toObservable(this, viewModel.voucherTosNoticeLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toMutableList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ noticeAdapter.submitList(it) }, Throwable::printStackTrace)
    }

    private fun setupRecyclerView() {
        binding.voucherTosRecyclerView.adapter = noticeAdapter
        binding.voucherTosRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.binding = PaymentNoticeBinding.inflate(layoutInflater)
        setContentView(this.binding.root)
        // binding is assigned first because the recycler setup and every subscriber callback
        // dereference it.
        setupRecyclerView()
        bindObservables()
    }

    override fun onDestroy() {
        // Disposing the subscriptions before teardown stops callbacks from writing to views that
        // are being destroyed.
        disposables.clear()
        super.onDestroy()
    }

}
