/*
 * Shows a paged list of lesson inquiries and opens the detail, push-setting, instructor-list and
 * web pages reached from it. onCreate builds the views and then subscribes to three view-model
 * streams: notification-setting visibility, the user's instructor id and the inquiry list. All of
 * these subscriptions share one CompositeDisposable with the click and scroll handlers, and
 * onDestroy clears it. onResume calls loadInquiryList(true), and scrolling near the end calls
 * loadInquiryList(false).
 */
package com.melterio.quaberex.presentation.lessonInquiry.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.quaberex.util.plusAssign
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import com.melterio.quaberex.presentation.inquiryDetail.view.InquiryDetailActivity
import com.melterio.quaberex.presentation.lessonInquiry.viewModel.LessonInquiryViewModel
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import com.melterio.quaberex.presentation.pushSetting.view.PushSettingActivity
import app.binding.LessonInquiryBinding
import app.ui.inquiry.InquiryAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.browse
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.ClickThrottle as ClickThrottler
import app.quaberex.util.IntentExtras
import app.quaberex.util.toVisibleObservable

class LessonInquiryActivity: BaseActivity() {

    companion object {
        /**
         * Launches the screen and logs the list-view analytics event, with the caller's source as
         * a parameter.
         */
        fun startActivity(activity: Activity, source: String) {
            activity.startActivity<LessonInquiryActivity>()
            AnalyticsTracker.logEvent(activity, "lesson_inquiry_list_view", "source" to source)
        }
    }

    private lateinit var binding: LessonInquiryBinding
    val viewModel: LessonInquiryViewModel by viewModel()
    private val disposables = CompositeDisposable()

    /**
     * A tapped item opens its detail screen, passing "inquiry_list" as the source.
     */
    val adapter = InquiryAdapter{
        InquiryDetailActivity.startActivity(this, it, "inquiry_list")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LessonInquiryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
    }

    private fun observeViewModel() {
        // The mapped value goes straight into visibility, so toVisibleObservable must emit a View
        // visibility constant.
        disposables += ClickThrottler.toObservable(this, viewModel.showNotificationSettingLiveData)
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.notificationSettingContainer.visibility = it
            }, { it.printStackTrace() })

        disposables += ClickThrottler.toObservable(this, viewModel.myInstructorIdLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The id is given to the adapter, which holds it for use when binding rows.
                adapter.myInstructorId = it
            }, { it.printStackTrace() })

        // Only the second part of each emitted pair is shown, copied into a mutable list before it
        // reaches submitList.
        disposables += ClickThrottler.toObservable(this, viewModel.inquiryListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.second.toMutableList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                adapter.submitList(it)
                // An empty list hides the recycler and shows the empty-state container, and a
                // non-empty list does the reverse.
                if (it.isNotEmpty()) {
                    binding.noItemContainer.visibility = View.GONE
                    binding.lessonInquiryRecyclerView.visibility = View.VISIBLE
                } else {
                    binding.noItemContainer.visibility = View.VISIBLE
                    binding.lessonInquiryRecyclerView.visibility = View.GONE
                }
            }, {
                it.printStackTrace()
            })
    }

    private fun setupViews() {
        binding.lessonInquiryRecyclerView.adapter = adapter
        binding.lessonInquiryRecyclerView.layoutManager = LinearLayoutManager(this)
        // Removing the item animator means list updates show no default add, remove or change
        // animations.
        binding.lessonInquiryRecyclerView.itemAnimator = null
        disposables += ClickThrottler.throttleClick(binding.notificationSettingButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openPushSettings() }, { it.printStackTrace() })
        disposables += ClickThrottler.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ finishActivity() }, { it.printStackTrace() })
        disposables += ClickThrottler.throttleClick(binding.lessonProListTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openInstructorList() }, { it.printStackTrace() })


        disposables += ClickThrottler.throttleClick(binding.lessonProAddContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openLessonProPage() }, { it.printStackTrace() })

        // Load the next page once the list is scrolled near its end
        disposables += binding.lessonInquiryRecyclerView.scrollEvents()
            .throttleLast(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
               // If the cast fails, the position falls back to 0. With an empty adapter this still
               // loads, because 0 >= 0 - 5.
               val layoutManager = binding.lessonInquiryRecyclerView.layoutManager as? LinearLayoutManager
               val lastVisiblePosition = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
               // Loading starts within five items of the end. For example, with 20 items a last
               // fully visible position of 15 or more triggers it. Scroll events are throttled to
               // one per 300 ms, so a long fling does not request a page on every frame.
               if (lastVisiblePosition >= (adapter.itemCount - 5)) {
                   viewModel.loadInquiryList(false)
               }
            }, { it.printStackTrace() })
    }

    private fun openInstructorList() {
        startActivity<ContainerActivity>(IntentExtras.FLAG_VIEW_TYPE to "instructor")
        // This screen is finished after the container opens, so pressing back there does not
        // return here.
        finish()
    }

    private fun openLessonProPage() {
        browse("https://owner.golf-app.example/lessonpro?utm_source=app&utm_medium=mypage&utm_campaign=inquiry_empty", true)
    }

    private fun openPushSettings() {
       startActivity<PushSettingActivity>()
    }

    private fun finishActivity() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Both calls run on every resume, not only on first creation, so the list and notification
        // setting refresh after returning from the detail or setting screens.
        viewModel.loadInquiryList(true)
        viewModel.updateNotificationSetting()
    }

    override fun onDestroy() {
        // The disposables are cleared before super.onDestroy, so no subscription can touch the
        // binding after the views go away.
        disposables.clear()
        super.onDestroy()
    }
}
