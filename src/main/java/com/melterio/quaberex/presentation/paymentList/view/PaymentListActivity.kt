/*
 * Shows a scrolling list of payments with a button to add a coupon, and sends each tapped payment
 * to a book detail screen or a coupon list depending on its pay type. onCreate inflates the
 * binding, wires the views and then subscribes to the view model's streams. Those streams update
 * the adapter and views on the main thread. onResume updates the date and calls loadCouponList
 * with true, while scrolling near the end of the list calls it with false. Every subscription goes
 * into one CompositeDisposable, which is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.paymentList.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding.PaymentListBinding
import app.quaberex.util.ClickThrottle
import app.quaberex.util.toVisibleObservable
import coupon.PaymentAdapter
import com.melterio.quaberex.data.entity.Payment
import com.melterio.quaberex.presentation.addCoupon.view.AddCouponActivity
import com.melterio.quaberex.presentation.book.bookDetail.view.BookDetailActivity
import com.melterio.quaberex.presentation.couponList.view.CouponListActivity
import com.melterio.quaberex.presentation.paymentList.viewModel.PaymentListViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast
import org.jetbrains.anko.internals.AnkoInternals
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.CompositeDisposable
import app.quaberex.util.plusAssign

class PaymentListActivity : BaseActivity() {

    val context by inject<Context>()
    val viewModel by viewModel<PaymentListViewModel>()

    private val disposables = CompositeDisposable()
    /**
     * Payments whose pay_type equals "shop-voucher" open the book detail screen with book_id
     * converted to a string; every other pay type opens the coupon list with the payment id.
     */
    private val paymentClickHandler: (Payment) -> Unit = { payment ->
        if (payment.pay_type == "shop-voucher") {
            BookDetailActivity.startActivity(this, payment.book_id.toString(), "payment list")
        } else {
            CouponListActivity.startActivity(this, payment.id, "list")
        }
    }

    /**
     * One adapter instance is shared by the list stream, the date stream and the paging check,
     * which reads its itemCount.
     */
    private val paymentAdapter = PaymentAdapter(context, paymentClickHandler)
    private lateinit var binding: PaymentListBinding

    /**
     * Clearing before super disposes every subscription, so no stream callback runs against the
     * binding after the activity is destroyed.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
         * activity, such as an application context.
         */
        fun startActivity(context: Context) {
            val intent = AnkoInternals.createIntent(context, PaymentListActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private fun observeViewModel() {
        // The visibility value produced by toVisibleObservable is applied to the add-coupon text
        // view on the main thread.
        disposables += ClickThrottle.toObservable(this, viewModel.openAddCouponButtonLiveData)
                .subscribeOn(Schedulers.io())
                .toVisibleObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ visibility ->
                    binding.addCouponTextView.visibility = visibility
                }, { it.printStackTrace() })

        disposables += viewModel.dateSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ date ->
                    paymentAdapter.setDate(date)
                }, { it.printStackTrace() })

        // Only the second element of each emitted pair is used, and only its Payment items are
        // kept. An empty result makes noCouponContainer visible, and any non-empty result hides
        // it.
        disposables += ClickThrottle.toObservable(this, viewModel.couponListLiveData)
                .subscribeOn(Schedulers.io())
                .map { it.second.filterIsInstance<Payment>() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    binding.noCouponContainer.visibility = if (list.isEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    paymentAdapter.submitList(list)
                }, { it.printStackTrace() })

        disposables += viewModel.toastSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ message ->
                    toast(message)
                }, { it.printStackTrace() })

        // Each signal is held for 500 ms on RxJava's default computation scheduler for delay, so
        // the jump to position 0 happens half a second after the signal.
        disposables += viewModel.scrollSubject
                .subscribeOn(Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding.couponRecyclerView.scrollToPosition(0)
                }, { it.printStackTrace() })
    }

    private fun setupViews() {
        // set recycler view
        binding.couponRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.couponRecyclerView.adapter = paymentAdapter
        binding.backButton.setOnClickListener {
            finish()
        }

        // set on click listener
        disposables += ClickThrottle.throttleClick(binding.backButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    finish()
                }, { it.printStackTrace() })
        // Opens AddCouponActivity with no extras.
        disposables += ClickThrottle.throttleClick(binding.addCouponTextView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AnkoInternals.internalStartActivity(this, AddCouponActivity::class.java)
                }, { it.printStackTrace() })

        // load the next page when the list is scrolled near its end
        disposables += binding.couponRecyclerView.scrollEvents()
                .throttleLast(300, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val layoutManager = binding.couponRecyclerView.layoutManager
                            as? LinearLayoutManager
                    // The fallback of 0 applies only when the cast fails. With no fully visible
                    // item, the call itself returns -1.
                    val lastVisibleItem = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
                    val itemCount = paymentAdapter.itemCount
                    // Paging triggers within the last three items. Example: with 20 items, a load
                    // is requested once the last fully visible position reaches 17. With an empty
                    // adapter the threshold is -3, so any scroll event requests a load.
                    if (lastVisibleItem >= itemCount - 3) {
                        viewModel.loadCouponList(false)
                    }
                }, { it.printStackTrace() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding has to be assigned here, before setupViews and observeViewModel, because both
        // read it.
        binding = PaymentListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, and the date is updated before the list load is
        // requested.
        viewModel.updateDate()
        viewModel.loadCouponList(true)
    }
}
