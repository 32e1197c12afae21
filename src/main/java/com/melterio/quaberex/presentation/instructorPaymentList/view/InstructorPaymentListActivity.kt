/*
 * Shows an instructor's payments in a RecyclerView, or an empty-state container when there are
 * none. onCreate inflates the binding, then setupViews attaches the adapter, back button and
 * scroll listener, and observeViewModel subscribes to the view model's id, amount and list
 * streams. Every subscription goes into viewDisposables, which onDestroy disposes. Chat clicks go
 * through the view model and come back on inquiryIdSubject, which opens the inquiry detail screen.
 */
package com.melterio.quaberex.presentation.instructorPaymentList.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding.InstructorPaymentListBinding
import app.quaberex.util.ClickThrottle as ClickThrottler
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import com.melterio.quaberex.data.entity.Payment
import com.melterio.quaberex.presentation.couponList.view.CouponListActivity
import com.melterio.quaberex.presentation.inquiryDetail.view.InquiryDetailActivity
import com.melterio.quaberex.presentation.instructorPaymentList.viewModel.InstructorPaymentListViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.PaymentListAdapter
import java.util.concurrent.TimeUnit

class InstructorPaymentListActivity : BaseActivity() {
    private lateinit var binding: InstructorPaymentListBinding

    private val viewDisposables = CompositeDisposable()

    val viewModel by viewModel<InstructorPaymentListViewModel>()

    /**
     * The first callback opens CouponListActivity with the id and an empty string. The second
     * passes only userId and id to the view model and ignores instructorName.
     */
    private val paymentAdapter = PaymentListAdapter(
        { id ->
            CouponListActivity.startActivity(this, id , "")
        },
        { userId, instructorName, id ->
            viewModel.onChatButtonClicked(userId,id)
        }
    )

    private fun observeViewModel() {
        // Errors are only printed, and an error also ends this subscription, so later chat clicks
        // would no longer open the detail screen.
        viewDisposables.add(viewModel.inquiryIdSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { id ->
                    InquiryDetailActivity.startActivity(this, id, "payment_list")
                },
                Throwable::printStackTrace
            ))
        ClickThrottler.toObservable(this, viewModel.instructorPaymentAmountLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    paymentAdapter.setPaymentAmount(it)
                },
                Throwable::printStackTrace
            )
            .let(viewDisposables::add)
        ClickThrottler.toObservable(this, viewModel.instructorPaymentListLiveData)
            .subscribeOn(Schedulers.io())
            .map {
                // Copies the emitted list so a mock entry can be inserted without changing the
                // list the view model holds.
                it.toMutableList()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val list: MutableList<Payment> = it
                    val listSize = list.size

                    if (listSize == 0) {
                        binding.instructorPaymetRecyclerView.visibility = View.GONE
                        binding.noItemContainer.visibility = View.VISIBLE
                    } else {
                        // Keep a mock payment as the first list entry
                        list.getOrNull(0)?.let {
                            if(it.isMockPayment) {} else list.add(0, Payment.mock())
                        }
                        // An empty emission skips submitList, so the adapter keeps its previous
                        // items while the RecyclerView is hidden.
                        paymentAdapter.submitList(list)
                        binding.noItemContainer.visibility = View.GONE
                        binding.instructorPaymetRecyclerView.visibility = View.VISIBLE
                    }
                },
                Throwable::printStackTrace
            )
            .let(viewDisposables::add)
    }

    private fun setupViews() {
        binding.instructorPaymetRecyclerView.apply {
            adapter = paymentAdapter
            layoutManager = LinearLayoutManager(this@InstructorPaymentListActivity)
        }
        ClickThrottler.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { finish() },
                Throwable::printStackTrace
            ).let(viewDisposables::add)

        // Load the next page once the list is scrolled close to its end
        binding.instructorPaymetRecyclerView.scrollEvents()
            .throttleLast(300L, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The result is -1 when no row is completely visible, and 0 when the layout
                    // manager is not a LinearLayoutManager.
                    val lastVisibleItemPosition = (binding.instructorPaymetRecyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: 0
                    val totalItemCount = paymentAdapter.itemCount

                    // With 20 items, including the mock, loading starts once position 14 is
                    // completely visible, because 14 > 13. With fewer than 7 items the threshold
                    // is negative, so any scroll event triggers a load, even one where the
                    // position is -1.
                    if ((lastVisibleItemPosition) > (totalItemCount - 7)) {
                        viewModel.loadPaymentList()
                    }
                },
                Throwable::printStackTrace
            ).let(viewDisposables::add)
    }

    override fun onDestroy() {
        // Disposing the composite also disposes any later additions to it, so it cannot be reused.
        viewDisposables.dispose()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before setupViews and observeViewModel, because both read
        // it.
        binding = InstructorPaymentListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
    }
}
