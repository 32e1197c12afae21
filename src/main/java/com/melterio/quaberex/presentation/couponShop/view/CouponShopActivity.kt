/*
 * Shows a paged coupon shop list. onCreate inflates the binding, subscribes to the view model's
 * shop list stream, then wires up the RecyclerView and the back button. Each emitted list is
 * handed to the adapter on the main thread, and setup plus reaching the bottom of the list both
 * ask the view model for another page. Every subscription goes into one CompositeDisposable that
 * is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.couponShop.view

import app.shop.adapter.ShopAdapter
import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding.CouponShopBinding
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import com.melterio.quaberex.presentation.couponShop.viewModel.CouponShopViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.ClickThrottle

class CouponShopActivity : BaseActivity() {

    private lateinit var binding: CouponShopBinding

    /**
     * Collects the list, scroll and click subscriptions so onDestroy can dispose them all at once.
     */
    private val disposables = CompositeDisposable()

    val viewModel: CouponShopViewModel by viewModel()
    val context: Context by inject()

    // RecyclerView 관련
    val couponShopRecyclerAdapter: ShopAdapter by lazy { ShopAdapter(context = context) }

    private fun observeShopList() {
        viewModel.shopListSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // observeOn puts this on the main thread, so the adapter is only touched
                    // there.
                    couponShopRecyclerAdapter.addItem(itemList = it!!)
                },
                Throwable::printStackTrace
            )
            .let { disposables.add(it) }
    }

    private fun setupViews() {
        binding.couponShopRecyclerView.adapter = couponShopRecyclerAdapter
        binding.couponShopRecyclerView.layoutManager = LinearLayoutManager(context)

        // Load the next page once the list can no longer scroll down
        binding.couponShopRecyclerView.scrollEvents()
            .filter { !binding.couponShopRecyclerView.canScrollVertically(1) }
            .subscribe(
                { viewModel.loadMore() },
                Throwable::printStackTrace
            ).let { disposables.add(it) }

        ClickThrottle.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { finish() },
                Throwable::printStackTrace
            ).let{
                disposables.add(it)
            }


        // Requests the first page directly, since no scroll event has happened yet.
        viewModel.loadMore()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CouponShopBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Subscribing before setupViews calls loadMore lets the first page be observed even if the
        // subject does not replay earlier values.
        observeShopList()
        setupViews()
    }

    override fun onDestroy() {
        // Stops scroll, click and list events from reaching the finished activity.
        disposables.clear()
        super.onDestroy()
    }
}
