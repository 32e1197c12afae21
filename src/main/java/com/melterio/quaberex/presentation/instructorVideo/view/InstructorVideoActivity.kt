/*
 * Shows instructor videos in a vertical list that snaps one item per page, and plays the item that
 * scrolls into place. Intent extras written by one of the three startActivity helpers decide how
 * the view model fills the list: starting from a single video, as a fixed list opened at an index,
 * or in a default mode. The view model's list LiveData feeds the adapter, while scroll events
 * drive logging, playback and loading more items near the end. onCreate must inflate the binding
 * before setupFromIntent, which picks the list mode before observeVideoList subscribes.
 */
package com.melterio.quaberex.presentation.instructorVideo.view

import app.postmedia.MediaItemAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import com.melterio.quaberex.data.entity.InstructorVideo
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.instructorVideo.viewModel.InstructorVideoViewModel
import app.binding.ActivityInstructorVideoBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.viewModel
import qiu.niorgai.StatusBarCompat
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras

class InstructorVideoActivity : AppCompatActivity() {

    /**
     * Supplied by Koin through the viewModel delegate.
     */
    val viewModel: InstructorVideoViewModel by viewModel()
    private lateinit var binding: ActivityInstructorVideoBinding
    /**
     * Item callback: it opens the instructor detail screen for the given instructorId, passing two
     * empty strings and the fixed origin tag "video_detail".
     */
    private val adapter = MediaItemAdapter { instructorId ->
        InstructorDetailActivity.startActivity(this, instructorId, "", "", "video_detail")
    }
    private var source = ""
    /**
     * Stays 0 unless fixed list mode reads a position extra; the one-shot scroll in
     * observeVideoList reads it.
     */
    private var initialPosition = 0
    private val disposables = CompositeDisposable()
    /**
     * Kept so that both the walkthrough tap and onDestroy can cancel the infinite animations.
     */
    private val walkthroughAnimators = mutableListOf<ObjectAnimator>()

    private fun observeVideoList() {
        // Update RecyclerView when list changes
        disposables.add(
            ClickThrottle.toObservable(this, viewModel.instructorVideoListLiveData)
                .subscribeOn(Schedulers.io())
                .map { it.toMutableList() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { videoList -> adapter.setItemList(videoList) },
                    { t -> t.printStackTrace() }
                )
        )

        // Scroll to the desired initial position once
        disposables.add(
            ClickThrottle.toObservable(this, viewModel.instructorVideoListLiveData)
                .subscribeOn(Schedulers.io())
                .map { it.toMutableList() }
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Runs only for the first list emission because of take(1), so later list
                        // updates do not jump back to initialPosition.
                        binding.viewPager.apply {
                            layoutManager?.scrollToPosition(initialPosition)
                            scrollToPosition(initialPosition)
                        }
                    },
                    { t -> t.printStackTrace() }
                )
        )
    }

    private fun setupFromIntent() {
        // Makes the status bar translucent before any content setup.
        StatusBarCompat.translucentStatusBar(this, true)

        @Suppress("DEPRECATION")
        // Lấy video từ Intent
        val video = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(IntentExtras.EDATA_INSTRUCTOR_VIDEO, InstructorVideo::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(IntentExtras.EDATA_INSTRUCTOR_VIDEO) as? InstructorVideo
        }

        // Lấy danh sách video từ Intent
        val videoList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(IntentExtras.EDATA_INSTRUCTOR_VIDEO_URL_LIST, InstructorVideo::class.java)
        } else {
            intent.getParcelableArrayListExtra<InstructorVideo>(IntentExtras.EDATA_INSTRUCTOR_VIDEO_URL_LIST)
        } ?: emptyList()

        // The distance flag defaults to false; only the third startActivity helper writes it.
        viewModel.initDistance(intent.getBooleanExtra(IntentExtras.EDATA_DISTANCE, false))

        // A single video wins even if a list is also present. A list that is present but empty
        // falls through to the default mode, so its position extra is ignored.
        when {
            // Case 1: Có video cụ thể => paging mode bắt đầu từ video đó
            video != null -> {
                viewModel.setPagingListMode(video)
            }

            // Case 2: Có list video => fixed list mode and set initialPosition
            videoList.isNotEmpty() -> {
                viewModel.setFixedListMode(videoList)
                // The position is read only in this branch; for the other modes initialPosition
                // stays 0.
                initialPosition = intent.getIntExtra(IntentExtras.EDATA_INSTRUCTOR_VIDEO_POSITION, 0)
            }

            // Case 3: Không có gì => default mode
            else -> {
                viewModel.setPagingListMode()
            }
        }

        // Read here and captured by the scroll subscriber's lambda below.
        source = intent.getStringExtra(IntentExtras.EDATA_SOURCE).orEmpty()

        // Setup back button
        disposables.add(
            ClickThrottle.throttleClick(binding.backButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { finish() },
                    { t -> t.printStackTrace() }
                )
        )

        // Track video visibility changes
        disposables.add(
            binding.viewPager.scrollEvents()
                .map { (binding.viewPager.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { position ->
                        // Track video visibility
                        viewModel.instructorVideoListLiveData.value?.getOrNull(position)?.let {
                            // getOrNull skips logging when the position is out of range, for
                            // example NO_POSITION (-1) while nothing is visible.
                            viewModel.logInstructorVideo(it, source)
                        }
                        // Called before the new item is looked up and played.
                        binding.viewPager.resetVideoView()

                        // Start playing video
                        val viewHolder = binding.viewPager.findViewHolderForAdapterPosition(position)
                        // The view holder can be null if the item is not laid out yet; in that
                        // case nothing plays.
                        viewHolder?.itemView?.let { binding.viewPager.playVideo(it) }

                        // Load more videos when needed
                        val listSize = viewModel.instructorVideoListLiveData.value?.size ?: 0
                        // Example: with 10 items, reaching position 8 leaves 2, so more are
                        // requested; position 7 leaves 3 and does not. Because
                        // distinctUntilChanged drops repeated positions, each page triggers this
                        // at most once until the position changes.
                        val remainingItems = listSize - position
                        // A list of 0 or 1 items never triggers loading here.
                        if (listSize > 1 && remainingItems <= 2) {
                            viewModel.loadInstructorVideoList(false)
                        }
                    },
                    { t -> t.printStackTrace() }
                )
        )

        // Setup video pager
        binding.viewPager.apply {
            // Vertical, not reversed. Together with PagerSnapHelper this gives one-item-per-page
            // snapping.
            layoutManager = LinearLayoutManager(this@InstructorVideoActivity, LinearLayoutManager.VERTICAL, false)
            adapter = this@InstructorVideoActivity.adapter
            controller = false
            PagerSnapHelper().attachToRecyclerView(this)
            // Set before createPlayer is called.
            videoType = "HLS"
            createPlayer()
        }

        // Setup first watch walkthrough
        if (viewModel.needShowInstructorVideoWalkThrough()) {
            // Called once the check passes and before the overlay is shown.
            viewModel.setInstructorWalkThrough()
            binding.walkthroughContainer.visibility = View.VISIBLE
            disposables.add(
                ClickThrottle.throttleClick(binding.walkthroughContainer)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            binding.walkthroughContainer.visibility = View.GONE
                            // Stops both infinite bounce animations when the overlay is dismissed
                            // with a tap.
                            walkthroughAnimators.forEach { it.cancel() }
                        },
                        { t -> t.printStackTrace() }
                    )
            )

            ObjectAnimator.ofFloat(binding.walkthroughUpImageView, "translationY", 7f).apply {
                duration = 500
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
            }.also { walkthroughAnimators.add(it) }.start()

            ObjectAnimator.ofFloat(binding.walkthroughDownImageView, "translationY", -7f).apply {
                duration = 500
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
            }.also { walkthroughAnimators.add(it) }.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupFromIntent, which reads its views.
        binding = ActivityInstructorVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This must run before observeVideoList so the view model's mode and initialPosition are
        // set before the list observers subscribe.
        setupFromIntent()
        observeVideoList()
    }

    override fun onDestroy() {
        // The player is released before the subscriptions are cleared and the animators are
        // cancelled.
        binding.viewPager.releasePlayer()
        // clear disposes every subscription but keeps the container usable.
        disposables.clear()
        walkthroughAnimators.forEach { it.cancel() }
        super.onDestroy()
    }

    override fun onPause() {
        // Pauses playback before the framework's onPause runs; onResume resumes it before
        // super.onResume.
        binding.viewPager.pausePlayer()
        super.onPause()
    }

    override fun onResume() {
        binding.viewPager.resumePlayer()
        super.onResume()
    }

    companion object {
        /**
         * Opens fixed list mode at the given position. An empty list instead falls through to
         * default mode.
         */
        fun startActivity(activity: Activity, videoUrlList: List<InstructorVideo>, position: Int, source: String) {
            activity.startActivity(
                AnkoInternals.createIntent(
                    activity, InstructorVideoActivity::class.java, arrayOf(
                        IntentExtras.EDATA_INSTRUCTOR_VIDEO_URL_LIST to videoUrlList,
                        IntentExtras.EDATA_INSTRUCTOR_VIDEO_POSITION to position,
                        IntentExtras.EDATA_SOURCE to source,
                    )
                )
            )
        }

        /**
         * Opens paging mode starting from the given video.
         */
        fun startActivity(activity: Activity, video: InstructorVideo, source: String) {
            activity.startActivity(
                AnkoInternals.createIntent(
                    activity, InstructorVideoActivity::class.java, arrayOf(
                        IntentExtras.EDATA_INSTRUCTOR_VIDEO to video,
                        IntentExtras.EDATA_SOURCE to source
                    )
                )
            )
        }

        /**
         * Sends no video or list, so the activity uses default paging mode with the given distance
         * flag.
         */
        fun startActivity(activity: Activity, source: String, distance: Boolean? = false) {
            activity.startActivity(
                AnkoInternals.createIntent(
                    activity, InstructorVideoActivity::class.java, arrayOf(
                        IntentExtras.EDATA_SOURCE to source,
                        IntentExtras.EDATA_DISTANCE to distance
                    )
                )
            )
        }
    }
}
