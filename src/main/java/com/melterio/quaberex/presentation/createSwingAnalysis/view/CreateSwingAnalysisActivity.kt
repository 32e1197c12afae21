/*
 * Runs one swing analysis: it reads a video URI from the launching intent, lets the user choose
 * pose, club and handedness, starts the analysis through the view model and then shows step
 * progress until the user moves on. onCreate inflates the binding, wires the lists and click
 * streams in setupRecyclerViews, then subscribes to the view model in bindViewModel. Taps on
 * options go to the view model, and the chosen values come back through its LiveData into each
 * adapter. The ExoPlayer is built in preparePlayer and torn down in releasePlayer, which share the
 * saved playback fields. Every Rx subscription is held in one CompositeDisposable that is cleared
 * in onDestroy.
 */
package com.melterio.quaberex.presentation.createSwingAnalysis.view

import swing.ui.SwingSelectionAdapter
import swing.ui.StepProgressAdapter as SwingStepTitleAdapter
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.SwingAnalysisSelection
import com.melterio.quaberex.presentation.createSwingAnalysis.viewModel.CreateSwingAnalysisViewModel
import com.melterio.quaberex.presentation.swingAnalysisDetail.view.SwingAnalysisDetailActivity
import app.binding.CreateSwingAnalysisBinding
import app.binding.SwingAnalysisFailedPopupBinding
import com.google.android.exoplayer2.upstream.DefaultDataSource.Factory
import org.jetbrains.anko.internals.AnkoInternals
import io.reactivex.android.schedulers.AndroidSchedulers
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer
import androidx.activity.result.ActivityResultLauncher
import io.reactivex.schedulers.Schedulers
import qiu.niorgai.StatusBarCompat
import org.jetbrains.anko.toast
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.ClickThrottle as RxUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.disposables.CompositeDisposable
import app.quaberex.util.plusAssign

class CreateSwingAnalysisActivity : BaseActivity() {
    /**
     * Lists every step name from IntentExtras.swingStepList except "SUMMARY"; completed steps are
     * marked later through setCompletedList in bindViewModel.
     */
    private val titleAdapter = SwingStepTitleAdapter().apply {
        submitList(IntentExtras.swingStepList.filter { it != "SUMMARY" })
    }
    /**
     * These adapters do not mark an item themselves: each tap goes to the view model, and the
     * selection is drawn only when the matching LiveData emits and setSelected is called in
     * bindViewModel.
     */
    private val poseAdapter = SwingSelectionAdapter { viewModel.onPoseSelected(it) }
    private val clubAdapter = SwingSelectionAdapter { viewModel.onClubTypeSelected(it) }
    private val directionAdapter = SwingSelectionAdapter { viewModel.onDirectionSelected(it) }

    val viewModel: CreateSwingAnalysisViewModel by viewModel()
    private val disposables = CompositeDisposable()

    private lateinit var binding: CreateSwingAnalysisBinding

    /**
     * player is non-null only between preparePlayer and releasePlayer; the three fields below
     * outlive it so the next preparePlayer resumes the same item at the same position and play
     * state.
     */
    private var player: ExoPlayer? = null
    private var playbackPosition: Long = 0
    private var windowIndex: Int = 0
    private var playWhenReady: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupRecyclerViews and bindViewModel run, since both read
        // views from it.
        binding = CreateSwingAnalysisBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarCompat.setStatusBarColor(this, Color.BLACK)
        setupRecyclerViews()
        bindViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Paired with releasePlayer in onStop, so the player is rebuilt each time the screen
        // returns to the foreground.
        preparePlayer()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after onCreate, so on every start this color replaces the black set in
        // onCreate.
        StatusBarCompat.setStatusBarColor(this, ResourcesCompat.getColor(resources, R.color.color0f0f0f, null))
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun onBackPressed() {
        // While loading, back sets RESULT_OK and finishes; in any other view type the default back
        // handling runs and no result is set here.
        viewModel.viewTypeLiveData.value?.takeIf { it == CreateSwingAnalysisViewModel.VIEW_TYPE_LOADING }
            ?: return super.onBackPressed()
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun setupRecyclerViews() {
        binding.poseRecyclerView.apply {
            // Each option starts unselected (third argument false); the display label is paired
            // with the code value the view model receives.
            poseAdapter.submitList(
                listOf(
                    SwingAnalysisSelection("정면", "FRONT", false),
                    SwingAnalysisSelection("측면", "SIDE", false),
                ),
            )
            adapter = poseAdapter
            layoutManager = LinearLayoutManager(this@CreateSwingAnalysisActivity, RecyclerView.HORIZONTAL, false)
        }
        binding.clubRecyclerView.apply {
            clubAdapter.submitList(
                listOf(
                    SwingAnalysisSelection("드라이버", "DRIVER", false),
                    SwingAnalysisSelection("아이언", "IRON", false),
                ),
            )
            adapter = clubAdapter
            layoutManager = LinearLayoutManager(this@CreateSwingAnalysisActivity, RecyclerView.HORIZONTAL, false)
        }
        binding.directionRecyclerView.apply {
            directionAdapter.submitList(
                listOf(
                    SwingAnalysisSelection("우타", "RIGHT", false),
                    SwingAnalysisSelection("좌타", "LEFT", false),
                ),
            )
            adapter = directionAdapter
            layoutManager = LinearLayoutManager(this@CreateSwingAnalysisActivity, RecyclerView.HORIZONTAL, false)
        }
        binding.analysisTitleRecyclerView.apply {
            adapter = titleAdapter
            // With no item animator, setCompletedList updates redraw without change animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(this@CreateSwingAnalysisActivity)
        }
        // The detail link only reacts once it is selected, which happens after at least one step
        // succeeds. RESULT_OK is set even when no result idx exists yet; in that case the screen
        // just finishes without opening the detail screen.
        disposables += RxUtils.throttleClick(binding.detailTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { binding.detailTextView.isSelected }
            .subscribe({
                setResult(Activity.RESULT_OK)

                val idx = viewModel.resultIdxLiveData.value

                if (idx != null) {
                    SwingAnalysisDetailActivity.startActivity(
                        this,
                        idx,
                        true,
                        "analysis_progress",
                    )
                }
                finish()
            }, Throwable::printStackTrace)

        disposables += RxUtils.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The analytics event is logged only when back is tapped during loading; the
                // screen finishes either way without setting a result.
                if (viewModel.viewTypeLiveData.value == CreateSwingAnalysisViewModel.VIEW_TYPE_LOADING) {
                    AnalyticsTracker.logEvent(this, "swing_analysis_progress_back_click")
                }
                finish()
            }, Throwable::printStackTrace)

        disposables += RxUtils.throttleClick(binding.analysisButton)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { binding.analysisButton.isSelected }
            .subscribe({
                viewModel.createSwingAnalysis()
            }, Throwable::printStackTrace)

        // The URI is read after the click streams are wired; with no URI the screen finishes at
        // once, otherwise it is passed to onVideoSelected.
        val uri = intent.getStringExtra(IntentExtras.EDATA_VIDEO_URI)

        if (uri != null) {
            viewModel.onVideoSelected(uri)
        } else {
            finish()
        }
    }

    private fun bindViewModel() {
        disposables += viewModel.failSubject
            .subscribeOn(Schedulers.io())
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showUploadDialog()
            }, Throwable::printStackTrace)

        disposables += RxUtils.toObservable(this, viewModel.successStepListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                titleAdapter.setCompletedList(it.toMutableList())
                // With n completed steps the text shows (n + 2) * 10 percent, and the bird's
                // horizontal bias is (n + 2) / 10, so both move together: 0 steps give 20% and
                // 0.2, and 3 steps give 50% and 0.5.
                binding.percentTextView.text = "${((it.size + 2) * 10)}%"
                val set = ConstraintSet()
                set.clone(binding.birdContainer)
                set.setHorizontalBias(
                    R.id.birdImageView,
                    ((it.size + 2)).toFloat() / 10,
                )
                val transition = ChangeBounds()
                transition.duration = 1000
                set.applyTo(binding.birdContainer)
                TransitionManager.beginDelayedTransition(binding.birdContainer, transition)
                // An empty success list keeps the detail link unselected, so its click filter
                // blocks navigation.
                binding.detailTextView.isSelected = it.isNotEmpty()
            }, Throwable::printStackTrace)

        disposables += RxUtils.toObservable(this, viewModel.viewTypeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The loading state swaps the form for the animated bird and changes the title.
                // The other branch only restores visibility and leaves the title text as it is.
                if (it == CreateSwingAnalysisViewModel.VIEW_TYPE_LOADING) {
                    Glide.with(this)
                        .load(R.drawable.ic_swing_analysis_processing_bird)
                        .into(binding.birdImageView)
                    binding.loadingContainer.visibility = View.VISIBLE
                    binding.scrollView.visibility = View.GONE
                    binding.analysisButton.visibility = View.GONE
                    binding.titleTextView.text = "내 스윙 분석 중"
                } else {
                    binding.loadingContainer.visibility = View.GONE
                    binding.scrollView.visibility = View.VISIBLE
                    binding.analysisButton.visibility = View.VISIBLE
                }
            }, Throwable::printStackTrace)

        disposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                toast(it)
            }, Throwable::printStackTrace)

        disposables += RxUtils.toObservable(this, viewModel.poseLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                poseAdapter.setSelected(it)
            }, Throwable::printStackTrace)

        disposables += RxUtils.toObservable(this, viewModel.clubTypeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                clubAdapter.setSelected(it)
            }, Throwable::printStackTrace)

        disposables += RxUtils.toObservable(this, viewModel.directionLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                directionAdapter.setSelected(it)
            }, Throwable::printStackTrace)

        disposables += RxUtils.toObservable(this, viewModel.selectedVideoLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A selected video enables the analysis button and rebuilds the media source for
                // it.
                binding.analysisButton.isSelected = true
                preparePlayer()
            }, Throwable::printStackTrace)
    }

    private fun preparePlayer() {
        // The player is built once and reused until releasePlayer clears it; it loops the current
        // item (REPEAT_MODE_ONE is 1) and is muted.
        if (player == null) {
            player = ExoPlayer.Builder(this).build()
        }
        player?.setRepeatMode(1)
        player?.setVolume(0f)

        binding.exoPlayerView.player = player
        // Returns early when no video is selected yet, leaving an empty player attached to the
        // view.
        val postUri = viewModel.selectedVideoLiveData.value?.video ?: return
        val dataSourceFactory = Factory(this)
        val mediaItem = MediaItem.Builder().setUri(postUri).build()
        val audioSource =
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        player?.setMediaSource(audioSource)
        // Restores the state saved in releasePlayer; on the first run windowIndex and
        // playbackPosition are 0 and playWhenReady is true, so the video starts from the beginning
        // and plays.
        player?.seekTo(windowIndex, playbackPosition)
        player?.prepare()
        player?.playWhenReady = playWhenReady
    }

    private fun releasePlayer() {
        player?.run {
            // The state is saved before release so onResume can continue from here; the qualified
            // this@ is needed because inside run a bare playWhenReady refers to the player's own
            // property.
            playbackPosition = this.currentPosition
            windowIndex = this.currentWindowIndex
            this@CreateSwingAnalysisActivity.playWhenReady = this.playWhenReady

            binding.exoPlayerView.player = null
            release()
            // Nulling the field makes the next preparePlayer build a new player.
            player = null
        }
    }

    private fun showUploadDialog() {
        // The failure dialog uses custom buttons in place of cancel: close sets RESULT_OK before
        // finishing, while upload finishes without setting a result.
        val dialogBinding = SwingAnalysisFailedPopupBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this)
            .setView(dialogBinding.root)
            .create()
        dialogBinding.root.setOnClickListener {
            // intentionally does nothing
        }
        dialogBinding.closeButton.setOnClickListener {
            dialog.dismiss()
            setResult(Activity.RESULT_OK)
            finish()
        }
        dialogBinding.uploadButton.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.show()
        // Cancel flags and window size are applied after show; with cancel off, neither back nor
        // an outside tap closes the dialog, so only the two buttons do.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The window is sized to 328 by 358 dp, converted to pixels for this device, on a
        // transparent background so the popup layout's own shape shows.
        dialog.window?.setLayout(
            AppUtils.convertDpToPixel(328f, this),
            AppUtils.convertDpToPixel(358f, this),
        )
    }

    companion object {
        /**
         * Builds an intent carrying videoUri under EDATA_VIDEO_URI and starts it through the
         * caller's launcher, which then receives whatever result this screen sets.
         */
        fun startActivityForResult(
            launcher: ActivityResultLauncher<Intent>,
            activity: BaseActivity,
            videoUri: String,
        ) {
            val intent = AnkoInternals.createIntent(
                activity,
                CreateSwingAnalysisActivity::class.java,
                IntentExtras.EDATA_VIDEO_URI to videoUri,
            )
            launcher.launch(intent)
        }
    }

    override fun onDestroy() {
        // Clearing before super disposes every Rx subscription made in setupRecyclerViews and
        // bindViewModel, so none of them touch the binding after the screen is destroyed.
        disposables.clear()
        super.onDestroy()
    }
}
