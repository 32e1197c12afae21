/*
 * Shows one shop's events in a list. The shop ID arrives as an intent extra and is handed to the
 * view model, which is then asked to load. Each list the view model publishes is copied and passed
 * to the adapter on the main thread. Tapping an event opens its detail screen, and the exit button
 * closes this one. Every Rx subscription goes into one CompositeDisposable, which is cleared in
 * onDestroy.
 */
package com.melterio.quaberex.presentation.shopEventList.view

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding.ShopEventListBinding
import app.quaberex.util.ClickThrottle as ClickThrottler
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.shopevent.ui.ShopEventAdapter
import com.melterio.quaberex.presentation.shopEvent.view.ShopEventActivity
import com.melterio.quaberex.presentation.shopEventList.viewModel.ShopEventListViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShopEventListActivity : BaseActivity() {

    companion object {
        /**
         * Callers must pass a non-empty shop ID, because setupView finishes the screen when the
         * extra is null or empty.
         */
        fun startActivity(activity: Activity, shopId: String) {
            val intent = AnkoInternals.createIntent(
                activity,
                ShopEventListActivity::class.java,
                arrayOf(Pair(IntentExtras.EDATA_SHOP_ID, shopId))
            )
            activity.startActivity(intent)
        }
    }

    private lateinit var binding: ShopEventListBinding

    val viewModel: ShopEventListViewModel by viewModel()
    private val disposables = CompositeDisposable()

    /**
     * A null ID from the adapter callback is ignored, so no detail screen opens.
     */
    private val adapter: ShopEventAdapter = ShopEventAdapter(shopEventCallBack = {
        it?.let { id -> ShopEventActivity.startActivity(this, id) }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShopEventListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
        subscribeShopEvents()
    }

    private fun setupView() {
        val toolBarLayout = binding.quaberexToolBarLayout
        toolBarLayout.toolBarTitleTextView.text = "매장 이벤트"

        disposables += ClickThrottler.throttleClick(toolBarLayout.exitButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    finish()
                }, {
                    it.printStackTrace()
                }
            )
        val shopId = intent.getStringExtra(IntentExtras.EDATA_SHOP_ID)
        // Both a null and an empty ID lead to finish(). The recycler view setup below still runs
        // in that case, because finish() does not end this method.
        if (!shopId.isNullOrEmpty()) {
            viewModel.initShopId(shopId)
            viewModel.loadShopEvent()
        } else {
            finish()
        }

        with(this.binding.shopEventRecyclerView) {
            layoutManager = LinearLayoutManager(this@ShopEventListActivity)
            adapter = this@ShopEventListActivity.adapter
        }
    }

    private fun subscribeShopEvents() {
        disposables += ClickThrottler.toObservable(this, viewModel.shopEventListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toMutableList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    adapter.submitList(it)
                }, {
                    it.printStackTrace()
                }
            )
    }

    override fun onDestroy() {
        // Disposes the click and list subscriptions so their callbacks stop once the activity is
        // destroyed.
        disposables.clear()
        super.onDestroy()
    }
}
