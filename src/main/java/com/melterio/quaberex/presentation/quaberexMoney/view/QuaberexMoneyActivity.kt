/*
 * Shows a list of money usage entries, a formatted total and an optional banner, all fed by the
 * Koin-provided view model. onCreate inflates the binding, wires throttled clicks and subscribes
 * to three view model streams, and every subscription goes into one CompositeDisposable that
 * onDestroy clears. The add button starts AddQuaberexMoneyActivity through a result launcher, and
 * an OK result makes the view model reload the list, which then flows back through the list
 * subscription.
 */
package com.melterio.quaberex.presentation.quaberexMoney.view

import app.money.MoneyAdapter
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.quaberex.util.plusAssign
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.melterio.quaberex.presentation.addQuaberexMoney.view.AddQuaberexMoneyActivity
import com.melterio.quaberex.presentation.quaberexMoney.viewModel.QuaberexMoneyViewModel
import app.binding.QuaberexMoneyBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.browse
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.ClickThrottle as RxUtils
import app.quaberex.util.priceFormat

class QuaberexMoneyActivity : BaseActivity() {
    private lateinit var binding: QuaberexMoneyBinding
    private val adapter = MoneyAdapter()

    /**
     * Provided lazily by Koin, so the first access in observeViewModel or in a click handler
     * creates or fetches the instance.
     */
    val viewModel: QuaberexMoneyViewModel by viewModel()
    /**
     * Shared by setupViews and observeViewModel so that onDestroy can drop all six subscriptions
     * in one call.
     */
    private val disposables = CompositeDisposable()

    /**
     * Registered as a field initializer so it exists before the activity starts, which
     * registerForActivityResult requires. A cancelled or other result leaves the list as it was.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK)
                viewModel.loadQuaberexMoneyList()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupViews and observeViewModel, because both read binding and the
        // lateinit property would otherwise throw.
        binding = QuaberexMoneyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        observeViewModel()
    }

    /**
     * Each subscription is added to disposables with the += operator.
     */
    private fun observeViewModel() {
        RxUtils.toObservable(this, viewModel.quaberexMoneyListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                if (list.size > 0) {
                    adapter.submitList(list)
                    binding.noCouponUsageTextView.visibility = View.GONE
                    binding.quaberexMoneyUsageRecyclerView.visibility = View.VISIBLE
                } else {
                    binding.noCouponUsageTextView.visibility = View.VISIBLE
                    binding.quaberexMoneyUsageRecyclerView.visibility = View.GONE
                }
            }, {
                it.printStackTrace()
            })
            .apply { disposables += this }

        RxUtils.toObservable(this, viewModel.totalQuaberexMoneyAmountLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ amount ->
                binding.quaberexMoneyTextView.text = amount!!.priceFormat() + "원"
            }, {
                it.printStackTrace()
            })
            .apply { disposables += this }

        RxUtils.toObservable(this, viewModel.bannerLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The banner view is only made visible once a banner is emitted, so with no banner
                // value it keeps its layout visibility.
                Glide.with(this)
                    .load(it.image)
                    .priority(Priority.IMMEDIATE)
                    .into(binding.bannerImageView)
                binding.bannerImageView.visibility = View.VISIBLE
            }, {
                it.printStackTrace()
            })
            .apply { disposables += this }
    }

    private fun setupViews() {
        binding.quaberexMoneyUsageRecyclerView.adapter = adapter
        binding.quaberexMoneyUsageRecyclerView.layoutManager = LinearLayoutManager(this)

        RxUtils.throttleClick(binding.bannerImageView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { openBannerLink() },
                { it.printStackTrace() })
            .apply { disposables += this }

        RxUtils.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onBackClicked()
            }, {
                it.printStackTrace()
            })
            .apply { disposables += this }

        RxUtils.throttleClick(binding.addQuaberexMoneyButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                launchAddQuaberexMoney()
            }, {
                it.printStackTrace()
            })
            .apply { disposables += this }
    }

    private fun onBackClicked() {
        finish()
    }

    private fun launchAddQuaberexMoney() {
        resultLauncher.launch(intentFor<AddQuaberexMoneyActivity>())
    }

    private fun openBannerLink() {
        // Reads the banner value at click time, so a tap before any banner has loaded does
        // nothing. The true argument asks anko's browse to start the browser as a new task.
        viewModel.bannerLiveData.value?.let {
            browse(it.link, true)
        }
    }

    override fun onDestroy() {
        // Called before super so that no subscription can update the views after the activity is
        // torn down.
        disposables.clear()
        super.onDestroy()
    }
}
