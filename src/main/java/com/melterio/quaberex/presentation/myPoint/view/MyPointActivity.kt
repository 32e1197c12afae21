/*
 * Shows the user's point balance, a point history list and a rotating banner, and lets the user
 * submit a code to the view model. onCreate inflates the binding, sets up views and click streams
 * in setupViews, then subscribes to the view model's streams in observeViewModel. onResume asks
 * the view model to load data, and the results flow back through those subscriptions into the
 * adapters and views. Every subscription goes into one CompositeDisposable that onDestroy clears.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.melterio.quaberex.presentation.myPoint.view

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.quaberex.util.plusAssign
import app.ui.list.BannerAdapter
import app.base2.BaseActivity
import app.binding.MyPointBinding
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.Member
import com.melterio.quaberex.data.entity.PointHistory
import com.melterio.quaberex.presentation.friendsInvitation.view.FriendsInvitationActivity
import com.melterio.quaberex.presentation.myPoint.viewModel.MyPointViewModel
import app.history.PointHistoryAdapter
import io.reactivex.disposables.CompositeDisposable
import com.opensooq.pluto.listeners.OnItemClickListener
import org.jetbrains.anko.toast
import org.koin.android.ext.android.getKoinScope
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.toVisibleObservable
import org.koin.androidx.viewmodel.resolveViewModel
import java.text.NumberFormat
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals

class MyPointActivity : BaseActivity() {

    // Resolved from the Koin scope on first access
    val context: Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<Context>(Context::class, null, null)
    }
    /**
     * Lazy with no locking, so first access must come from one thread; here it first happens in
     * observeViewModel during onCreate, on the main thread.
     */
    val viewModel: MyPointViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            MyPointViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }
    private val disposables = CompositeDisposable()
    /**
     * Every banner click opens FriendsInvitationActivity, whichever banner was tapped, and logs a
     * banner_click event. A null item logs its name as the string "null", because toString is
     * called on the nullable result.
     */
    private val bannerAdapter = BannerAdapter(
        itemList = ArrayList(),
        onItemClickListener = object:  OnItemClickListener<Banner> {
            override fun onItemClicked(item: Banner?, pos: Int) {
                AnkoInternals.internalStartActivity(this@MyPointActivity, FriendsInvitationActivity::class.java, emptyArray())
                AnalyticsTracker.logEvent(this@MyPointActivity, "banner_click",
                    "name" to (item?.name).toString(), "type" to "my-point-log")
            }
        }
    )
    /**
     * This initializer runs at construction and reads context, which resolves it from Koin at that
     * moment; context must stay declared above this line so its delegate exists first.
     */
    private val historyAdapter = PointHistoryAdapter(context)
    /**
     * Assigned in onCreate before setupViews and observeViewModel, whose callbacks all write to
     * it.
     */
    private lateinit var binding: MyPointBinding

    private fun observeViewModel() {
        // Each stream is subscribed on the io scheduler and observed on the main thread, since its
        // callbacks update adapters and views.
        disposables += ClickThrottle.toObservable(this, viewModel.bannerLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::acceptBanners, ::acceptBannersError)

        // The member is reduced to its point count before reaching the main thread.
        disposables += ClickThrottle.toObservable(this, viewModel.memberLiveData)
            .subscribeOn(Schedulers.io())
            .map(::mapToPoint)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::acceptPoint, ::acceptPointError)

        disposables += ClickThrottle.toObservable(this, viewModel.myPointHistoryLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::accept, ::acceptHistoryError)

        // toVisibleObservable turns the progress values into the Int visibility that
        // acceptProgress assigns to the progress bar.
        disposables += viewModel.progressSubject.subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::acceptProgress, ::acceptProgressError)

        disposables += viewModel.createPointResultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::acceptCreateResult, ::acceptCreateResultError)
    }

    /**
     * Replaces the whole banner list: clear, re-add in order, then one full refresh.
     */
    private fun acceptBanners(banners: List<Banner>) {
        bannerAdapter.clear()
        banners.forEach { banner -> bannerAdapter.add(banner) }
        bannerAdapter.notifyDataSetChanged()
    }

    private fun acceptBannersError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * A null point is shown as 0.
     */
    private fun mapToPoint(member: Member) :Int {
        return member.point ?: 0
    }

    private fun acceptPoint(point: Int) {
        // Groups digits with the Korean locale and appends a fixed suffix, so 12345 becomes
        // "12,345" followed by that suffix.
        binding.pointAmountTextView.text =
            "${NumberFormat.getInstance(Locale.KOREA).format(point)}원"
    }

    private fun acceptPointError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun accept(myPointHistory: List<PointHistory>?) {
        historyAdapter.setItems(myPointHistory!!)
    }

    private fun acceptHistoryError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun acceptProgress(visibility: Int) {
        binding.progressBar.visibility = visibility
    }

    private fun acceptProgressError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * On success the input is cleared and loadItem refetches, so the balance and history update.
     * The message in second is toasted in either case.
     */
    private fun acceptCreateResult(result: Pair<Boolean, String>) {
        if (result.first) {
            binding.createPointEditText.setText("")
            viewModel.loadItem()
        }
        toast(result.second)
    }

    private fun acceptCreateResultError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun setupViews() {
        // Passing lifecycle ties the banner view to this activity; banners then auto-cycle every
        // 3000 ms with the indicator hidden.
        binding.myPointBannerView.create(bannerAdapter, lifecycle = lifecycle)
        binding.myPointBannerView.apply {
            duration = 3000L
            startAutoCycle(3000L, true)
            setIndicatorVisibility(false)
        }
        binding.myPointHistoryRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@MyPointActivity)
            adapter = historyAdapter
        }

        // A promotion code passed in the intent pre-fills the input.
        intent.getStringExtra(IntentExtras.EDATA_PROMOTION_CODE)?.let {
            binding.createPointEditText.setText(it)
        }

        disposables += ClickThrottle.throttleClick(binding.createPointButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCreatePointClicked() }, ::acceptCreateClick)

        disposables += ClickThrottle.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onBackClicked() }, ::acceptBackClickError)
    }

    private fun onCreatePointClicked() {
        // Emptiness is checked on the trimmed text, but the untrimmed text is sent, so " AB1 "
        // goes through with its spaces while "   " only shows a toast.
        if(binding.createPointEditText.text.toString().trim().isNotEmpty()) {
            viewModel.onCreatePointButtonClicked(binding.createPointEditText.text.toString())
        } else {
            toast("코드를 입력해주세요.")
        }
    }

    private fun acceptCreateClick(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun onBackClicked() {
        finish()
    }

    private fun acceptBackClickError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyPointBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so data reloads whenever the screen returns;
        // the subscriptions made in onCreate receive the results.
        viewModel.loadItem()
    }

    override fun onDestroy() {
        // Disposes every subscription so no callback touches binding after destruction; it runs
        // before super.onDestroy.
        disposables.clear()
        super.onDestroy()
    }
}
