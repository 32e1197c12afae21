/*
 * Shows a scrolling list of shops fed by LikeViewModel's streams, along with a progress bar, an
 * empty-state panel, swipe-to-refresh and a back button. onCreate inflates the binding, subscribes
 * to the view model's subjects, then wires the views and requests the first load, so results flow
 * from the view model into the adapter and visibility flags. Every subscription goes into one
 * CompositeDisposable that is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.like.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.quaberex.util.plusAssign
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.melterio.quaberex.presentation.like.viewModel.LikeViewModel
import app.binding.LikeBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.shop.list.ShopListAdapter
import app.quaberex.util.ClickThrottle
import app.quaberex.util.toVisibleObservable

class LikeActivity : BaseActivity() {

    val viewModel: LikeViewModel by viewModel<LikeViewModel>()
    /**
     * Collects every subscription made here, so clearing it in onDestroy stops callbacks from
     * touching views of a destroyed activity.
     */
    private val disposables = CompositeDisposable()
    val context: Context by inject()

    private lateinit var binding: LikeBinding
    /**
     * Lazy, so the adapter is built on first access in setupViews, using the injected context.
     */
    private val adapter by lazy {
        ShopListAdapter(context)
    }

    /**
     * Each stream is observed on the main thread because its handler writes to views; errors are
     * only printed, and the stream ends after an error.
     */
    private fun subscribeObservables() {
        disposables += viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { visibility ->
                    binding.progressBar.visibility = visibility
                },
                { it.printStackTrace() }
            )

        disposables += viewModel.likeShopSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (fresh, shops) ->
                    if (fresh) {
                        adapter.setItems(shops)
                        binding.swipeRefreshLayout.isRefreshing = false
                    } else {
                        adapter.addItems(shops)
                    }
                },
                { it.printStackTrace() }
            )

        disposables += viewModel.noItemVisibleSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { isVisible ->
                    if (isVisible) {
                        binding.noItemContainer.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.GONE
                    } else {
                        binding.noItemContainer.visibility = View.GONE
                        binding.recyclerView.visibility = View.VISIBLE
                    }
                },
                { it.printStackTrace() }
            )
    }

    private fun setupViews() {
        with(binding) {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(this@LikeActivity)
                adapter = this@LikeActivity.adapter
            }
        }

        // Requests the first load; each swipe refresh below requests the same method again.
        viewModel.loadItemsFirstly()

        disposables += binding.swipeRefreshLayout.refreshes()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    viewModel.loadItemsFirstly()
                },
                { it.printStackTrace() }
            )

        // Back taps pass through ClickThrottle before finishing the activity.
        disposables += ClickThrottle.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    finish()
                },
                { it.printStackTrace() }
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be assigned before the next two calls, since both read it.
        binding = LikeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Subscribing before setupViews means the handlers already exist when the first load is
        // requested.
        subscribeObservables()
        setupViews()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
