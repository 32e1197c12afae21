/*
 * Shows the shops the user viewed recently, opens a detail screen for the tapped one, and lets the
 * user clear the list or leave. onCreate inflates the binding and then subscribes twice to the
 * view model's talriZoFlowable. One subscription feeds the adapter, and the other switches between
 * the list and the empty-state container. initViews attaches the adapter and wires throttled
 * clicks on the delete-all and exit buttons. All subscriptions share one CompositeDisposable,
 * which onDestroy clears.
 */
package com.melterio.quaberex.presentation.recent.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding.RecentBinding
import app.quaberex.util.ClickThrottle as ClickThrottler
import app.quaberex.util.plusAssign
import app.talrizo.TalriZoAdapter
import com.melterio.quaberex.presentation.drivingRangeDetail.view.DrivingRangeDetailActivity
import com.melterio.quaberex.presentation.recent.viewModel.RecentViewModel
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecentActivity : BaseActivity() {
    private lateinit var binding: RecentBinding
    val viewModel by viewModel<RecentViewModel>()
    private val disposables = CompositeDisposable()
    val context: Context by inject()

    /**
     * The lambda routes by category prefix. A category such as "DR-A1" opens the driving-range
     * detail with "recent_view_list", while a null or other category opens the shop detail.
     */
    private val adapter by lazy {
        TalriZoAdapter { shop ->
            val category = shop.category

            if (category != null && category.startsWith("DR-")) {
                // 드라이빙 레인지인 경우 DrivingRangeDetailActivity로 이동
                DrivingRangeDetailActivity.startActivity(this, shop.shop_id, "recent_view_list")
            } else {
                // 일반 매장인 경우 ShopDetailActivity로 이동
                ShopDetailActivity.startActivity(this, shop.shop_id, "최근 본 매장")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it is assigned before anything that reads it.
        binding = RecentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        observeRecentShops()
        initViews()
    }

    @SuppressLint("CheckResult")
    private fun observeRecentShops() {
        // subscribeOn moves upstream work to the io scheduler, and observeOn brings results back
        // to the main thread, where submitList and view changes must run.
        viewModel.talriZoFlowable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    adapter.submitList(it)
                },
                {
                    // An error ends this subscription, so the list stops updating and the error is
                    // only printed.
                    it.printStackTrace()
                }
            ).let {
                // The disposable is handed to disposables through +=, which onDestroy clears.
                disposables += it
            }

        // This is a second, separate subscription to the same flowable. For example, zero shops
        // hides recyclerView and shows noItemContainer.
        viewModel.talriZoFlowable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // 매장 목록이 비었으면 빈 화면 보여주기
                    if (it.isEmpty()) {
                        binding.recyclerView.isVisible = false
                        binding.noItemContainer.isVisible = true
                    } else {
                        // 목록이 있으면 리사이클러뷰 보여주기
                        binding.recyclerView.isVisible = true
                        binding.noItemContainer.isVisible = false
                    }
                },
                {
                    it.printStackTrace()
                }
            ).let {
                disposables += it
            }
    }

    @SuppressLint("CheckResult")
    private fun initViews() {

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@RecentActivity)
            // The qualifier is needed because a bare adapter inside apply would mean the
            // RecyclerView's own property.
            adapter = this@RecentActivity.adapter
        }

        // The throttled click stream is observed on the main thread because its handlers call the
        // view model and finish.
        ClickThrottler
            .throttleClick(binding.deleteAllButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // 매장 전체 삭제 클릭 시 처리
                    viewModel.onDeleteAllButtonClicked()
                },
                {
                    it.printStackTrace()
                },
            )
            .let {
                disposables += (it)
            }

        ClickThrottler
            .throttleClick(binding.exitButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // 버튼 클릭 시 액티비티 종료
                    finish()
                },
                {
                    it.printStackTrace()
                },
            )
            .let {
                disposables += (it)
            }
    }

    override fun onDestroy() {
        // clear() disposes every subscription so that no callback reaches this destroyed
        // activity's views.
        disposables.clear()
        super.onDestroy()
    }

}
