/*
 * Shows the user's liked driving ranges in a RecyclerView and opens a detail screen on tap.
 * onCreate inflates the binding, wires the list and back button, then subscribes to the view
 * model's list stream; onResume asks the view model to reload, so the list refreshes each time the
 * screen comes back to the front. Lists are observed on the main thread and handed to the adapter,
 * and all subscriptions share one CompositeDisposable cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.likeDrivingRange.view

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding.LikeDrivingRangeBinding
import app.quaberex.util.ClickThrottle
import app.lesson.adapter.DrivingRangeAdapter
import app.quaberex.util.plusAssign
import com.melterio.quaberex.presentation.drivingRangeDetail.view.DrivingRangeDetailActivity
import com.melterio.quaberex.presentation.likeDrivingRange.viewModel.LikeDrivingRangeViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LikeDrivingRangeActivity : BaseActivity() {
    private lateinit var binding: LikeDrivingRangeBinding

    val viewModel: LikeDrivingRangeViewModel by viewModel()
    private val disposables = CompositeDisposable()
    /**
     * The first callback opens the detail screen for the tapped item, tagged with the source name;
     * the second does nothing.
     */
    private val lessonAdapter = DrivingRangeAdapter({
        DrivingRangeDetailActivity.startActivity(this, it, "like_driving_range_list")
    }, {

    })

    private fun observeLessonList() {
        disposables += ClickThrottle.toObservable(this, viewModel.lessonDrivingRangeListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                lessonAdapter.submitList(it)
            }, Throwable::printStackTrace)
    }

    private fun setupViews() {
        binding.likeDrivingRangeRecyclerView.apply {
            adapter = lessonAdapter
            layoutManager = LinearLayoutManager(this@LikeDrivingRangeActivity)
        }

        disposables += ClickThrottle.throttleClick(binding.backButton).observeOn(AndroidSchedulers.mainThread()).subscribe({
            finish()
        }, Throwable::printStackTrace)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned here before setupViews touches it.
        binding = LikeDrivingRangeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeLessonList()
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadLikeDrivingRangeList()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
