/*
 * Shows a paged list of proposed custom lessons, with a notification-setting banner and buttons
 * for going back, opening push settings or proposing a lesson. onCreate inflates the layout, logs
 * a view event tagged with the launch source, wires the view listeners, then subscribes to two
 * view model streams. Scrolling near the end asks the view model for the next page. The
 * isLoadingMore flag blocks repeat requests until the list subscription receives a new list. Every
 * subscription is held in one CompositeDisposable, which is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.proposedCustomLessonList.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding.ProposedCustomLessonListBinding
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.toVisibleObservable
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.customLessonList.view.CustomLessonListActivity
import com.melterio.quaberex.presentation.customLessonProposal.view.CustomLessonProposalDetailActivity
import com.melterio.quaberex.presentation.proposedCustomLessonList.viewModel.ProposedCustomLessonListViewModel
import com.melterio.quaberex.presentation.pushSetting.view.PushSettingActivity
import ui.customlesson.CustomLessonAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import io.reactivex.disposables.CompositeDisposable
import app.quaberex.util.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals
import qiu.niorgai.StatusBarCompat

class ProposedCustomLessonListActivity : BaseActivity() {
    companion object {
        /**
         * Puts the caller's source into the EDATA_SOURCE extra, which onCreate reads for the
         * analytics event.
         */
        fun startActivity(activity: Activity, source: String) {
            AnkoInternals.internalStartActivity(
                activity,
                ProposedCustomLessonListActivity::class.java,
                arrayOf(IntentExtras.EDATA_SOURCE to source)
            )
        }
    }

    private lateinit var binding: ProposedCustomLessonListBinding
    /**
     * The adapter passes the tapped lesson's id, which opens the proposal detail screen with a
     * fixed source tag.
     */
    private val adapter = CustomLessonAdapter { id ->
        CustomLessonProposalDetailActivity.startActivity(this, id, "proposed_list_instructor")
    }
    /**
     * Set to true when a page request is sent and set back to false when the next list arrives.
     * This keeps the throttled scroll stream from requesting the same page again.
     */
    private var isLoadingMore = false
    val viewModel by viewModel<ProposedCustomLessonListViewModel>()
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ProposedCustomLessonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarCompat.setStatusBarColor(this, ResourcesCompat.getColor(resources, R.color.white, null))

        // A missing source extra is logged as an empty string.
        AnalyticsTracker.logEvent(this, "lesson_custom_suggest_list_view",
            "source" to (intent.getStringExtra(IntentExtras.EDATA_SOURCE) ?: ""))

        setupListeners()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, including the return from PushSettingActivity, so the banner
        // shows the current setting.
        viewModel.updateNotificationSetting()
    }

    private fun setupListeners() {
        with(binding) {
            // The scroll check below casts to LinearLayoutManager, so this manager type must stay
            // as it is.
            proposedCustomLessonRecyclerView.layoutManager = LinearLayoutManager(this@ProposedCustomLessonListActivity)
            proposedCustomLessonRecyclerView.adapter = adapter

            disposables += ClickThrottle.throttleClick(notificationSettingButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AnkoInternals.internalStartActivity(
                        this@ProposedCustomLessonListActivity,
                        PushSettingActivity::class.java,
                        emptyArray()
                    )
                }, {
                    it.printStackTrace()
                })

            disposables += ClickThrottle.throttleClick(backButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    finish()
                }, {
                    it.printStackTrace()
                })

            // Load the next page once the list is scrolled close to its end
            disposables += proposedCustomLessonRecyclerView.scrollEvents()
                .throttleLast(300, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Scroll events are sampled at most once every 300 ms before this check runs.
                    if (!isLoadingMore) {
                        val layoutManager = proposedCustomLessonRecyclerView.layoutManager as? LinearLayoutManager
                        // The next page is requested within 7 items of the end. With 20 items,
                        // that happens once the last fully visible position is at least 13. If no
                        // layout manager matches, the position counts as 0, which triggers a
                        // request only while the list has 7 or fewer items, including when it is
                        // empty.
                        if ((layoutManager?.findLastCompletelyVisibleItemPosition()
                                ?: 0) >= adapter.itemCount - 7
                        ) {
                            isLoadingMore = true
                            viewModel.loadProposedCustomLessonList(false)
                        }
                    }
                }, {
                    it.printStackTrace()
                })

            disposables += ClickThrottle.throttleClick(proposeCustomLessonButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // finish removes this screen from the back stack, so back from the lesson list
                    // does not return here.
                    CustomLessonListActivity.startActivity(this@ProposedCustomLessonListActivity, "pro_suggest_list")
                    finish()
                }, {
                    it.printStackTrace()
                })
        }
    }

    private fun observeViewModel() {
        // Each value emitted after toVisibleObservable is assigned straight to the container's
        // visibility.
        disposables += ClickThrottle.toObservable(this, viewModel.showNotificationSettingLiveData)
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.notificationSettingContainer.visibility = it
            }, {
                it.printStackTrace()
            })

        disposables += ClickThrottle.toObservable(this, viewModel.proposedCustomLessonListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toMutableList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                adapter.submitList(it)
                // An empty result hides the list and shows the no-lesson container instead.
                if (it.isNotEmpty()) {
                    binding.proposedCustomLessonRecyclerView.visibility = View.VISIBLE
                    binding.noCustomLessonContainer.visibility = View.GONE
                } else {
                    binding.proposedCustomLessonRecyclerView.visibility = View.GONE
                    binding.noCustomLessonContainer.visibility = View.VISIBLE
                }
                // Reset on every emission, including an empty one, so scrolling can request again.
                isLoadingMore = false
            }, {
                it.printStackTrace()
            })
    }

    override fun onDestroy() {
        // Clearing disposes all view and view model subscriptions before the views are torn down.
        disposables.clear()
        super.onDestroy()
    }
}
