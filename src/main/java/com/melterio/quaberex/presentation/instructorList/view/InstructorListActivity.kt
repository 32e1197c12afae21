/*
 * Shows a paged list of instructors and routes taps to the detail, liked-instructor, inquiry and
 * map screens. onCreate inflates the binding, wires the click and scroll streams in setupViews,
 * then subscribes to the view model's instructor list and asks for a first load. Every
 * subscription goes into one CompositeDisposable, which is cleared in onDestroy. The isLoading
 * flag is shared between two places: the scroll handler sets it before requesting another page,
 * and the list observer clears it when any list arrives. A RESULT_OK from the detail screen
 * triggers the same reload call as the first load.
 */
package com.melterio.quaberex.presentation.instructorList.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import instructor.adapter.InstructorListAdapter
import app.base2.BaseActivity
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.instructorList.viewModel.InstructorListViewModel
import com.melterio.quaberex.presentation.lessonInquiry.view.LessonInquiryActivity
import com.melterio.quaberex.presentation.likeInstructor.view.LikeInstructorActivity
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import app.binding.InstructorListBinding
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import io.reactivex.disposables.CompositeDisposable
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InstructorListActivity : BaseActivity() {

    companion object {
        /**
         * Passes the caller's source string as an extra, which setupViews later logs.
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen.
         */
        fun startActivity(context: Context, source: String) {
            val intent = AnkoInternals.createIntent(
                context,
                InstructorListActivity::class.java,
                IntentExtras.EDATA_SOURCE to source
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private lateinit var binding : InstructorListBinding
    val viewModel : InstructorListViewModel by viewModel()
    val context: Context by inject()

    /**
     * The launcher is registered in a property initializer, so registration happens while the
     * activity is constructed, before it starts. Only RESULT_OK reloads, using the same true
     * argument as the first load in observeInstructorList.
     */
    private val activityResultLauncher =  registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.loadInstructorList(true)
        }
    }

    /**
     * Opens the detail screen through activityResultLauncher, so that screen's result reaches the
     * callback above. The source tag passed along is fixed.
     */
    private val instructorDetailListener = { i : Int, shopId : String, shopName : String, isApplied : Boolean ->
        InstructorDetailActivity.startActivityForResult(this, activityResultLauncher, i, shopId, shopName, "profile_instructor_list")
    }

    // インストラクター一覧
    val adapter: InstructorListAdapter by lazy {
        // Because the adapter is lazy, it is created on its first access, which happens in
        // setupViews.
        InstructorListAdapter(instructorDetailListener)
    }
    /**
     * Stays true from the moment a page request is sent until the observer receives the next list.
     * This stops repeated page requests while the user keeps scrolling.
     */
    private var isLoading : Boolean = false
    private val viewDisposables = CompositeDisposable()

    // レイアウト
    private fun setupViews() {

        binding.instructorListRecyclerView.adapter = adapter
        binding.instructorListRecyclerView.layoutManager = LinearLayoutManager(this)

        ClickThrottle.throttleClick(binding.instructorListBackButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Errors are only printed, and in RxJava an error ends that subscription.
                finish()
            }, {
                it.printStackTrace()
            }).apply { viewDisposables.add(this) }

        // 一覧のスクロールイベント
        binding.instructorListRecyclerView.scrollEvents()
            .throttleLast(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val layoutManager = binding.instructorListRecyclerView.layoutManager as? LinearLayoutManager
                // When no item is fully visible, findLastCompletelyVisibleItemPosition returns -1.
                // The safe cast only falls back to 0 if the layout manager is not linear.
                val lastPosition = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
                // ページング
                if (lastPosition >= adapter.itemCount - 7) {
                    if(!isLoading) {
                        isLoading = true
                        viewModel.loadInstructorList()
                    }
                }
            }, {
                it.printStackTrace()
            }).apply { viewDisposables.add(this) }

        // いいねボタン押下
        ClickThrottle.throttleClick(binding.likeContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                AnkoInternals.internalStartActivity(this, LikeInstructorActivity::class.java)
            }, {
                it.printStackTrace()
            }).apply { viewDisposables.add(this) }

        // レッスン問い合わせ一覧ボタン押下
        ClickThrottle.throttleClick(binding.inquiryListContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LessonInquiryActivity.startActivity(this, "instructor_list")
            }, {
                it.printStackTrace()
            }).apply { viewDisposables.add(this) }

        // Logs an analytics event, then opens ContainerActivity with view type "instructor". The
        // text link below opens the same screen without logging.
        ClickThrottle.throttleClick(binding.mapContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                AnalyticsTracker.logEvent(this, "profile_instructor_list_map_click")
                AnkoInternals.internalStartActivity(this, ContainerActivity::class.java,
                    IntentExtras.FLAG_VIEW_TYPE to "instructor")
            }, {
                it.printStackTrace()
            })
            .apply {
                viewDisposables.add(this)
            }

        ClickThrottle.throttleClick(binding.lessonProListTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                AnkoInternals.internalStartActivity(this, ContainerActivity::class.java,
                    IntentExtras.FLAG_VIEW_TYPE to "instructor")
            }, {
                it.printStackTrace()
            })
            .apply {
                viewDisposables.add(this)
            }

        // The extra is interpolated into a string, so a missing source is logged as the text
        // "null".
        AnalyticsTracker.logEvent(this, "lesson_list_view", "source" to "${intent.getStringExtra(IntentExtras.EDATA_SOURCE)}")
    }

    // インストラクター一覧監視
    private fun observeInstructorList() {

        ClickThrottle.toObservable(this, viewModel.getInstructorListLiveData())
                .subscribeOn(Schedulers.io())
                .map { it.toMutableList() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A non-empty list gets a title row at index 0, so adapter positions and
                    // itemCount run one higher than the view model's data.
                    if (it.size == 0) {
                        binding.instructorListRecyclerView.visibility = View.GONE
                        binding.mapContainer.visibility = View.GONE
                        binding.noInstructorListContainer.visibility = View.VISIBLE
                    }
                    else {
                        binding.noInstructorListContainer.visibility = View.GONE
                        binding.instructorListRecyclerView.visibility = View.VISIBLE
                        binding.mapContainer.visibility = View.VISIBLE
                        it.add(0, Instructor.getTitleHolder("레슨 프로"))
                    }
                    adapter.submitList(it)
                    // isLoading is cleared on every emission, including an empty one, so the next
                    // scroll near the end can request again.
                    isLoading = false
                }, {
                    it.printStackTrace()
                }).apply { viewDisposables.add(this) }

        // The load is requested after subscribing, so the first result is observed.
        viewModel.loadInstructorList(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = InstructorListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // setupViews runs first so the adapter is attached before any list is submitted.
        setupViews()

        observeInstructorList()
    }

    override fun onResume() {
        super.onResume()

        // Refreshes the unread inquiry count each time the screen returns to the foreground.
        viewModel.updateUnreadInquiryCount()
    }

    override fun onDestroy() {
        // clear disposes every subscription before the activity is torn down and leaves the
        // container reusable.
        viewDisposables.clear()
        super.onDestroy()
    }
}
