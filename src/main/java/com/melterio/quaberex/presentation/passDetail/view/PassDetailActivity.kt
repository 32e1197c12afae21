/*
 * Shows a pass's subscription state above its credit history list and opens the subscription, card
 * and expired-pass screens from it. onCreate inflates the binding, then wires the list and
 * throttled buttons in setupViews, then subscribes to three view-model LiveData streams turned
 * into observables in observeViewModel. onResume asks the view model to refresh the subscription
 * and reload the history, and those streams push the results into the views and adapter. Every Rx
 * subscription goes into one CompositeDisposable that is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.passDetail.view

import app.quaberex.util.plusAssign
import io.reactivex.disposables.CompositeDisposable
import ui.passdetail.PassDetailAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.QuaberexPassCreditHistory
import com.melterio.quaberex.data.entity.SubscribeStatus
import com.melterio.quaberex.presentation.card.retrieve.view.CardRetrieveActivity
import com.melterio.quaberex.presentation.expirationPassHistoryList.view.ExpirationPassHistoryListActivity
import com.melterio.quaberex.presentation.passDetail.viewModel.PassDetailViewModel
import com.melterio.quaberex.presentation.subscribePass.view.SubscribePassActivity
import app.binding.LayoutChangeSubscribeBottomSheetBinding
import app.binding.PassDetailBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.ClickThrottle as RxUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

class PassDetailActivity : BaseActivity() {

    private lateinit var binding: PassDetailBinding
    private val viewModel: PassDetailViewModel by viewModel()
    /**
     * Holds every subscription from setupViews and observeViewModel so that onDestroy can end them
     * all at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * A picked filter is only forwarded to the view model; the adapter's filter itself is set
     * solely by the selected-filter stream in observeViewModel.
     */
    private val adapter = PassDetailAdapter(
        filterCallBack = { viewModel.onCreditHistoryFilterSelected(it) },
        expirationCallBack = {
            startActivity<ExpirationPassHistoryListActivity>()
        }
    )

    private fun observeViewModel() {
        // Each stream observes on the main thread because its handler touches views or the
        // adapter; errors are only printed, so a failing stream stops updating the screen without
        // crashing it.
        disposables += RxUtils.toObservable(this, viewModel.subscribeInfoDataLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                binding.subscribeTextView.visibility =
                    if (data.getSubscribeStatus() == SubscribeStatus.IN_SUBSCRIBE || data.getSubscribeStatus() == SubscribeStatus.WILL_END_SUBSCRIBE) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                // WILL_END_SUBSCRIBE shows both the subscribe button and the re-subscribe
                // container, IN_SUBSCRIBE shows only the button, REFUNDED_SUBSCRIBE shows only the
                // container, and any other status hides both.
                binding.reSubscribeContainer.visibility =
                    if (data.getSubscribeStatus() == SubscribeStatus.WILL_END_SUBSCRIBE || data.getSubscribeStatus() == SubscribeStatus.REFUNDED_SUBSCRIBE) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                // Runs on every emission, after the visibility changes above.
                adapter.setSubscribeInfoData(data)

            }, { throwable -> throwable.printStackTrace() })

        disposables += RxUtils.toObservable(this, viewModel.creditHistoryLiveData)
            .subscribeOn(Schedulers.io())
            .map {
                // The list always starts with a header row
                it.toMutableList().apply {
                    // The header is added to a mutable copy, so the view model's list stays
                    // unchanged; three history entries become four rows with the header at
                    // position 0, and an empty history still yields one header row.
                    add(0, QuaberexPassCreditHistory.createHeader())
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                adapter.submitList(it)
            }, { throwable -> throwable.printStackTrace() })


        disposables += RxUtils.toObservable(this, viewModel.selectedCreditHistoryFilterLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                adapter.setFilter(it)
            }, { throwable -> throwable.printStackTrace() })
    }

    private fun setupViews() {
        // The adapter and layout manager are attached before observeViewModel starts, so the first
        // emitted list has a list view to show it.
        binding.creditHistoryRecyclerView.adapter = adapter
        binding.creditHistoryRecyclerView.layoutManager = LinearLayoutManager(this)

        disposables += RxUtils.throttleClick(binding.reSubscribeTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The last argument is "credit_history" here but "pass_detail" for every entry in
                // the bottom sheet, so the subscribe screen gets a different value depending on
                // where it was opened from.
                SubscribePassActivity.startActivity(
                    this@PassDetailActivity,
                    SubscribePassActivity.ViewType.VIEW_TYPE_PASS_MAIN,
                    "credit_history"
                )
            }, { it.printStackTrace() })


        disposables += RxUtils.throttleClick(binding.subscribeTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showSubscribeDialog()
            }, { it.printStackTrace() })

        disposables += RxUtils.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finish()
            }, { it.printStackTrace() })
    }

    /**
     * Builds a new bottom sheet on each call; each option starts its screen and then dismisses the
     * sheet, while the exit button only dismisses it.
     */
    private fun showSubscribeDialog() {
        val dialog = BottomSheetDialog(this)
        val layout =
            LayoutChangeSubscribeBottomSheetBinding.inflate(layoutInflater)
        layout.changeSubscribeTextView.setOnClickListener {
            SubscribePassActivity.startActivity(
                this@PassDetailActivity,
                SubscribePassActivity.ViewType.VIEW_TYPE_PASS_UPGRADE,
                "pass_detail"
            )
            dialog.dismiss()
        }
        layout.addCreditTextView.setOnClickListener {
            SubscribePassActivity.startActivity(
                this@PassDetailActivity,
                SubscribePassActivity.ViewType.VIEW_TYPE_PASS_CREDIT,
                "pass_detail"
            )
            dialog.dismiss()
        }
        layout.changePaymentTextView.setOnClickListener {
            CardRetrieveActivity.startActivity(this@PassDetailActivity)
            dialog.dismiss()
        }
        layout.unsubscribeTextView.setOnClickListener {
            SubscribePassActivity.startActivity(
                this@PassDetailActivity,
                SubscribePassActivity.ViewType.VIEW_TYPE_PASS_UNSUBSCRIBE,
                "pass_detail"
            )
            dialog.dismiss()
        }
        layout.exitButton.setOnClickListener {
            dialog.dismiss()
        }
        // The window may be null, so the background is set only when one exists.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(layout.root)
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be assigned before setupViews and observeViewModel, since both read it and
        // it is lateinit.
        binding = PassDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()

        // Called on every return to the foreground, not only on first creation, so a change made
        // on a screen opened from here is shown when the user comes back.
        viewModel.updateSubscribe()
        viewModel.loadCreditHistory(true)
    }

    override fun onDestroy() {
        // Cleared before super so no subscription outlives the activity's views.
        disposables.clear()
        super.onDestroy()
    }
}
