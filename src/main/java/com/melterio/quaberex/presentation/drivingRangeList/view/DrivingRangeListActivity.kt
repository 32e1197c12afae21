/*
 * Shows the driving ranges published by DrivingRangeListViewModel in a RecyclerView, with a title
 * row added in front. Tapping a row opens the detail screen, and tapping the like container opens
 * LikeDrivingRangeActivity. onCreate binds the layout, wires the views, then starts observing.
 * Both Rx subscriptions go into one CompositeDisposable that onDestroy clears.
 */
package com.melterio.quaberex.presentation.drivingRangeList.view

import app.lesson.adapter.DrivingRangeAdapter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.quaberex.util.plusAssign
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.presentation.drivingRangeDetail.view.DrivingRangeDetailActivity
import com.melterio.quaberex.presentation.drivingRangeList.viewModel.DrivingRangeListViewModel
import com.melterio.quaberex.presentation.likeDrivingRange.view.LikeDrivingRangeActivity
import app.binding.DrivingRangeListBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.ClickThrottle as RxUtils

class DrivingRangeListActivity : BaseActivity() {
    val viewModel by viewModel<DrivingRangeListViewModel>()
    /**
     * Holds the list and click subscriptions so both can be dropped in one call.
     */
    private val disposables = CompositeDisposable()
    private lateinit var binding: DrivingRangeListBinding

    /**
     * Row taps pass the chosen item and a fixed source tag to the detail screen; requests do
     * nothing here.
     */
    private val drivingRangeAdapter = DrivingRangeAdapter(
        callBack = {
            DrivingRangeDetailActivity.startActivity(this, it, "profile_driving_range_list")
        },
        requestCallBack = {}
    )

    private fun observeDrivingRanges() {
        disposables += RxUtils.toObservable(this, viewModel.drivingRangeListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Copies the list so the title can go in without changing the list the
                    // LiveData holds; for example, 3 ranges become 4 rows with the title at index
                    // 0.
                    val items = it.toMutableList()
                    // The list starts with a title row.
                    items.add(0, LessonDrivingRange.getTitleHolder("연습장 목록"))
                    drivingRangeAdapter.submitList(items)
                },
                {
                    // Errors are only printed, so the adapter keeps whatever it showed last.
                    it.printStackTrace()
                }
            )
    }

    private fun setupViews() {
        binding.drivingRangeRecyclerView.adapter = drivingRangeAdapter
        binding.drivingRangeRecyclerView.layoutManager = LinearLayoutManager(this)
        // Clicks are delivered on the main thread because the handler starts an activity.
        disposables += RxUtils.throttleClick(binding.likeContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    startActivity<LikeDrivingRangeActivity>()
                },
                { it.printStackTrace() }
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned before setupViews reads it, or access throws
        // UninitializedPropertyAccessException.
        binding = DrivingRangeListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeDrivingRanges()
    }

    override fun onDestroy() {
        // Disposing here stops list and click callbacks from reaching a destroyed activity.
        disposables.clear()
        super.onDestroy()
    }
}
