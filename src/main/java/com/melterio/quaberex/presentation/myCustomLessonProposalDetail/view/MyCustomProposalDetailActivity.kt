/*
 * Shows the instructors for one custom lesson, whose id comes from the launching intent. The view
 * model loads two lists: proposed instructors and a paged list of viewing instructors. Their
 * latest values are combined into one list, split by a divider row, and submitted to a single
 * adapter. Scrolling near the end asks the view model for the next page, and every Rx subscription
 * goes into one CompositeDisposable that is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.myCustomLessonProposalDetail.view

import android.os.Bundle
import android.util.Log
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding.MyCustomProposalDetailBinding
import app.quaberex.util.plusAssign
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.CustomLessonInstructor
import com.melterio.quaberex.presentation.inquiryDetail.view.InquiryDetailActivity
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.myCustomLessonProposalDetail.viewModel.MyCustomProposalDetailViewModel
import app.instructor.InstructorAdapter
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.toast
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.ClickThrottle as ClickThrottler
import app.quaberex.util.IntentExtras
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import qiu.niorgai.StatusBarCompat.setStatusBarColor
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals

class MyCustomProposalDetailActivity : BaseActivity() {
    private lateinit var binding: MyCustomProposalDetailBinding

    /**
     * The first callback opens InquiryDetailActivity and the second opens
     * InstructorDetailActivity, each with the adapter's argument and a source tag naming this
     * list.
     */
    private val instructorAdapter = InstructorAdapter({
        InquiryDetailActivity.startActivity(
            this@MyCustomProposalDetailActivity,
            it,
            "proposed_list",
            false
        )
    }, {
        InstructorDetailActivity.startActivity(
            this@MyCustomProposalDetailActivity,
            it,
            "",
            "",
            "proposed_instructor_list"
        )
    })

    val viewModel: MyCustomProposalDetailViewModel by viewModel()
    private val disposables = CompositeDisposable()

    private fun observeInstructorLists() {
        // combineLatest emits nothing until both sources have emitted once, then emits again on
        // each update of either, pairing it with the other's latest value.
        val d = Observables.combineLatest(
            ClickThrottler.toObservable(this, viewModel.proposedInstructorListLiveData),
            ClickThrottler.toObservable(this, viewModel.viewInstructorListLiveData)
        )
            .subscribeOn(Schedulers.io())
            .map {
                // Both lists shown in one adapter, separated by a divider row
                arrayListOf<CustomLessonInstructor>().apply {
                    addAll(it.first)
                    // The divider is always added, so 3 proposed and 5 viewing instructors give
                    // the adapter 9 items, with the divider at index 3.
                    add(CustomLessonInstructor(CustomLessonInstructor.VIEW_TYPE_DIVIDER))
                    addAll(it.second)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                instructorAdapter.submitList(it)
                isLoading = false
            }, {
                it.printStackTrace()
            })

        disposables += d
    }

    /**
     * Set false when a combined list is submitted and true when a further page is requested.
     */
    private var isLoading = false

    private fun initViews() {
        // 0 is the default when the extra is missing, and it is treated as an invalid id.
        val customLessonId = intent.getIntExtra(IntentExtras.EDATA_CUSTOM_LESSON_ID, 0)
        if (customLessonId == 0) {
            toast("잘못된 접근입니다!")
            finish()
        }

        viewModel.initCustomLessonId(customLessonId)

        binding.instructorRecyclerView.run {
            layoutManager = LinearLayoutManager(this@MyCustomProposalDetailActivity)
            adapter = instructorAdapter
        }

        // throttleLast passes on at most the latest scroll event in each 300 ms window, and
        // distinctUntilChanged drops an event equal to the one before it.
        val d1 = binding.instructorRecyclerView.scrollEvents()
            .throttleLast(300L, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("CUSTOM_LESSON_DEBUG", "scroll $isLoading")

                val layoutManager =
                    binding.instructorRecyclerView.layoutManager as? LinearLayoutManager
                // findLastCompletelyVisibleItemPosition gives -1 when no item is fully visible,
                // and 0 is used only when the layout manager is not a LinearLayoutManager.
                val pos = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
                val itemCount = instructorAdapter.itemCount

                // Load the next page once the last fully visible item is within 7 of the end
                if (pos >= itemCount - 7) {
                    // With 20 items, any last visible position from 13 on gets here. The count
                    // includes the divider row, so a list of 7 or fewer items requests a page on
                    // every scroll event.
                    Log.d("CUSTOM_LESSON_DEBUG", "isLoading : $isLoading")
                    isLoading = true
                    viewModel.loadViewInstructorList(false)
                }
            }, {
                it.printStackTrace()
            })

        disposables += d1

        val d2 = ClickThrottler.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finish()
            }, {
                it.printStackTrace()
            })

        disposables += d2

        // The view list is loaded with true here, while the scroll handler passes false.
        viewModel.loadProposedInstructorList()
        viewModel.loadViewInstructorList(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before initViews, which reads its views.
        binding = MyCustomProposalDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setStatusBarColor(this, ResourcesCompat.getColor(resources, R.color.white, null))

        AnalyticsTracker.logEvent(this, "lesson_custom_interest_pro_list_view")

        initViews()
        observeInstructorLists()
    }


    companion object {
        /**
         * Puts customLessonId under the extra key that initViews reads, so an id of 0 makes the
         * new screen close.
         */
        fun startActivity(activity: BaseActivity, customLessonId: Int) {
            AnkoInternals.internalStartActivity(
                activity,
                MyCustomProposalDetailActivity::class.java,
                arrayOf(IntentExtras.EDATA_CUSTOM_LESSON_ID to customLessonId)
            )
        }
    }

    override fun onDestroy() {
        // clear disposes every subscription, which stops the scroll, click and list callbacks that
        // reference this activity's views.
        disposables.clear()
        super.onDestroy()
    }
}
