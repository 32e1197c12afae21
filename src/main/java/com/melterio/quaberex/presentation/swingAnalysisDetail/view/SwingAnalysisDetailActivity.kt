/*
 * Shows one swing analysis result, loaded by a numeric id or by a hash index from the intent, as a
 * strip of step titles above a detail panel. Each step's LiveData from
 * SwingAnalysisDetailViewModel is turned into an Rx stream by ClickThrottle.toObservable. When it
 * matches the current step, showStepResult fills the images and target lists and then calls
 * updateStepVisibility, which switches between the processing, failed, summary and per-step
 * layouts. The summary step plays the address step's HLS video in a muted, looping ExoPlayer that
 * is built on demand and released on stop or on moving to a loaded non-summary step. Share, delete
 * and save actions go to the view model, whose subjects call back here to copy, text or send a
 * link, and every subscription is held in one CompositeDisposable cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.swingAnalysisDetail.view

import app.quaberex.util.plusAssign
import io.reactivex.disposables.CompositeDisposable
import swing.analysis.adapter.SwingStepAdapter
import swing.analysis.adapter.TargetStepAdapter
import adapter.TargetTitleAdapter
import adapter.TitleStepAdapter
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.link.rx
import com.kakao.sdk.template.model.Link
import com.kakao.sdk.template.model.TextTemplate
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.SwingAnalysisStepResponse
import com.melterio.quaberex.data.entity.SwingAnalysisStepTarget
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import com.melterio.quaberex.presentation.media.view.MediaActivity
import com.melterio.quaberex.presentation.swingAnalysisDetail.viewModel.SwingAnalysisDetailViewModel
import com.melterio.quaberex.presentation.swingAnalysisTargetDetail.view.SwingAnalysisTargetDetailActivity
import com.melterio.quaberex.presentation.swingAnalysisVideoSelection.view.SwingAnalysisVideoSelectionActivity
import app.binding.LayoutRequestSwingAnalysisDeletePopupBinding
import app.binding.SwingAnalysisDeleteBottomSheetBinding
import app.binding.SwingAnalysisDetailBinding
import app.binding.SwingAnalysisFailedPopupBinding
import app.binding.SwingAnalysisShareTypeBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.sendSMS
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import qiu.niorgai.StatusBarCompat
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.quaberex.util.toSwingAnalysisTitle

class SwingAnalysisDetailActivity : BaseActivity() {
    /**
     * Assigned in onCreate before setupViews and observeViewModel, which both read it; touching it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: SwingAnalysisDetailBinding

    /**
     * Resolved lazily by Koin on first access; it holds the step data, the current step and the
     * subjects this screen reacts to.
     */
    val viewModel: SwingAnalysisDetailViewModel by viewModel()
    /**
     * Every Rx subscription made here, including the share request in shareViaKakao, is added to
     * this container and disposed together in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Non-null only between playSummaryVideo creating a player and releasePlayer clearing it.
     */
    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * These three are captured by releasePlayer from the player it is about to release.
     */
    private var playbackPosition = 0L
    private var currentWindowIndex = 0
    private var playWhenReady = true

    /**
     * Fed a true on every scroll change of swingAnalysisScrollView; the value itself is ignored,
     * because the pipeline in setupViews rereads scrollY on each emission.
     */
    private val scrollSubject = PublishSubject.create<Boolean>()

    /**
     * Looked up on first use, when a share text arrives from urlLinkSubject.
     */
    private val clipBoard by lazy { getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }

    /**
     * Set to true by showStepResult when a step with targets arrives and by updateStepVisibility
     * when the step's data exists; nothing here sets it back to false.
     */
    private var hasLoadedSteps = false

    /**
     * Renders one step's response. The summary step rebuilds the grouped summary list, and any
     * other step loads its three images and its target lists. Both paths end in
     * updateStepVisibility, which decides what is shown from the view model's data rather than
     * from response. Both the per-step subscriptions and the current-step subscription call this,
     * so the same step can be rendered twice in a row.
     */
    private fun showStepResult(step: String, response: SwingAnalysisStepResponse) {
        val data = response.data
        Log.d("SET_SWING_ANALYSIS_DEBUG","${step} : ${data?.originImageUrl}") 
        // Hidden up front; updateStepVisibility turns it back on if the view model still has no
        // data for this step.
        binding.swingAnalysisProcessingContainer.visibility = View.GONE

        // The literal has to match the step keys the view model emits; the same check is repeated
        // in playSummaryVideo, updateStepVisibility and the scroll pipeline.
        if (step == "SUMMARY") {
            response.data?.targets?.apply {
                // Matching is a case-sensitive substring test: a null status falls in neither
                // group, and a status containing both words is listed under both headers.
                val goods = filter { it.summaryStatus?.contains("good") == true }
                val bads = filter { it.summaryStatus?.contains("lack") == true }

                // The order is header, good targets, header, lacking targets. Both headers are
                // added even when their group is empty, so three good targets and no lacking ones
                // give five rows: a header, three targets and a lone second header.
                val list = mutableListOf<SwingAnalysisStepTarget>().also {
                    val good = SwingAnalysisStepTarget.createHeader("아주 좋아요", R.drawable.ic_target_summary_header_good)
                    it.add(good)
                    it.addAll(goods)

                    val bad = SwingAnalysisStepTarget.createHeader("조금 아쉬워요", R.drawable.ic_target_summary_header_lack)
                    it.add(bad)
                    it.addAll(bads)
                }

                // If targets is null the apply block is skipped, and the summary list keeps
                // whatever it showed before.
                summaryAdapter.submitList(list)
            }
        } else {
            // The three images are loaded at immediate priority with no animation, and each
            // request is tied to this activity's lifecycle through Glide.with(this). The
            // support-line and joint layers are toggled by the showSupportLine and showJoint
            // subscriptions, so loading them here does not make them visible.
            Glide.with(this)
                .load(data?.originImageUrl)
                .priority(Priority.IMMEDIATE)
                .dontAnimate()
                .apply(RequestOptions().centerCrop())
                .into(binding.swingAnalysisImageView)

            Glide.with(this)
                .load(data?.supportLineImageUrl)
                .priority(Priority.IMMEDIATE)
                .dontAnimate()
                .apply(RequestOptions().centerCrop())
                .into(binding.swingAnalysisSupportLineImageView)

            Glide.with(this)
                .load(data?.jointImageUrl)
                .priority(Priority.IMMEDIATE)
                .dontAnimate()
                .apply(RequestOptions().centerCrop())
                .into(binding.swingAnalysisJointImageView)

            // The rows receive every target, while the titles keep only non-empty names. For
            // example, targets A, unnamed and B give rows [A, unnamed, B] and titles [A, B].
            if (response.data?.targets.isNullOrEmpty().not()) {
                // A null name is mapped to an empty string and then dropped with the other empty
                // names, so the let block still runs, possibly with an empty list.
                response.data?.targets?.map { it.target ?: "" }?.filter { it.isNotEmpty() }?.let { targetList ->
                    viewModel.updateTargetList(targetList)

                    targetTitleAdapter.submitList(targetList)

                    // Preselects the first named title so the strip starts highlighted; when no
                    // target is named, nothing is selected.
                    val firstTitle = targetList.firstOrNull()
                    if (firstTitle != null) {
                        targetTitleAdapter.onTargetTitleSelected(firstTitle)
                    }

                    hasLoadedSteps = true
                }

                targetAdapter.submitList(response.data?.targets)
            } else {
                // A step without targets clears the previous step's titles and rows.
                viewModel.updateTargetList(emptyList())
                targetTitleAdapter.submitList(emptyList())
                targetAdapter.submitList(emptyList())
            }
        }

        // Runs last, so its visibility choice and its reset of scroll and motion state apply after
        // the lists have been submitted.
        updateStepVisibility(step)
    }

    /**
     * A tapped step title is logged and sent to the view model. The switch reaches this screen
     * only through currentStepLiveData, which then highlights the step and renders it.
     */
    private val titleAdapter =
        TitleStepAdapter { step -> 
            AnalyticsTracker.logEvent(this, "swing_analysis_result_step_click", "step" to step)
            viewModel.setCurrentStep(step) 
        }
    /**
     * Scrolls the page to the tapped title's row by summing the heights of the rows above it.
     */
    private val targetTitleAdapter = TargetTitleAdapter { target ->
        // The row of the tapped title's target: the title list leaves out unnamed targets, so its
        // indexes are not row indexes.
        targetAdapter.currentList.indexOfFirst { it.target == target }.let { targetIndex ->
            var scrollPosition = 0

            // When the name is not found, indexOfFirst gives -1, the loop runs zero times and the
            // page goes to the top. Heights come from getChildAt, which counts attached child
            // views, and a missing child adds 0. With rows of 300 and 200 px, tapping the third
            // row's title scrolls to 500.
            for (i in 0 until targetIndex) {
                val itemHeight =
                    (binding.targetRecyclerView.layoutManager as? LinearLayoutManager)?.getChildAt(i)?.height
                        ?: 0
                
                scrollPosition += itemHeight
            }

            // Moving the scroll view also fires its scroll listener, so the scroll pipeline in
            // setupViews recomputes the selected title from the new offset.
            binding.swingAnalysisScrollView.scrollTo(0, scrollPosition)

            // At offset 0 the motion layout returns to its start state; any other offset moves it
            // to its end state.
            if (scrollPosition == 0) {
                binding.motionLayout.transitionToStart()
            } else {
                binding.motionLayout.transitionToEnd()
            }
        }
    }

    /**
     * Opens the detail screen for a tapped row with the current step, or an empty string when no
     * step is set, and the target object.
     */
    private val targetAdapter = TargetStepAdapter { target ->
        AnalyticsTracker.logEvent(this, "swing_analysis_result_target_detail_click", "target" to (target.target ?: ""))
        SwingAnalysisTargetDetailActivity.startActivity(this, viewModel.currentStepLiveData.value ?: "", target)
    }

    /**
     * Summary rows report a step to jump to, which goes through the same setCurrentStep path as
     * the title strip but logs no analytics event.
     */
    private val summaryAdapter =
        SwingStepAdapter { step -> viewModel.setCurrentStep(step) }

    /**
     * Starts the muted, looping summary video only while the summary step is current. It is called
     * from onResume and from updateStepVisibility, and it returns early when a player is already
     * playing so those repeated calls do not restart the video.
     */
    private fun playSummaryVideo() {
        if (viewModel.currentStepLiveData.value == "SUMMARY") {
            if (exoPlayer?.isPlaying == true) return

            // A player released in onStop or on leaving the summary is null here and is rebuilt;
            // an existing paused player is reused and given a fresh media source.
            if (exoPlayer == null) {
                exoPlayer = SimpleExoPlayer.Builder(this@SwingAnalysisDetailActivity).build()
            }
            exoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
            exoPlayer?.volume = 0f
            binding.exoPlayerView.player = exoPlayer

            val response =
                viewModel.getSwingAnalysisStep("ADDRESS")
            // The video belongs to the address step. If that step or its URL is missing, the
            // method returns with the player built and attached to the view but with no media set.
            val videoUrl = response?.data?.videoUrl ?: return
            
            val factory = DefaultDataSourceFactory(this)
            val mediaItem = MediaItem.Builder()
                .setUri(videoUrl)
                .build()
            
            // HlsMediaSource parses HLS playlists, so videoUrl is expected to point to one;
            // DefaultDataSourceFactory supplies the data source that reads it.
            val mediaSource = HlsMediaSource.Factory(factory).createMediaSource(mediaItem)
            exoPlayer?.setMediaSource(mediaSource)
            exoPlayer?.prepare()
            // prepare() loads the source, and playWhenReady starts playback once enough is
            // buffered.
            exoPlayer?.playWhenReady = true
        }
    }

    /**
     * Wraps text, the value emitted by a share subject, in the IntentExtras share template. The
     * template is filled in order with the stored member name, one good line, one lacking line and
     * text. Each line uses the first target of its group, written as pose title, a dash, then the
     * target's title, and a missing target or field contributes an empty string, so a summary with
     * no good target yields " - ". Until the summary step has loaded, text is returned unchanged.
     */
    private fun buildShareText(text: String): String {
        return viewModel.summaryStepLiveData.value?.data?.targets?.let { targets ->
            val goods = targets.filter {
                // Status matching accepts both the lower-case and the upper-case form of each
                // word; a target whose status matches both words counts in both groups.
                it.summaryStatus?.contains("good") == true || it.summaryStatus?.contains("GOOD") == true
            }.getOrNull(0)

            val bads = targets.filter {
                it.summaryStatus?.contains("lack") == true || it.summaryStatus?.contains("LACK") == true
            }.getOrNull(0)

            val good = (goods?.summaryPose?.toSwingAnalysisTitle() ?: "") + " - " + (goods?.title ?: "")
            val bad = (bads?.summaryPose?.toSwingAnalysisTitle() ?: "") + " - " + (bads?.title ?: "")

            String.format(
                IntentExtras.SHARE_SWING_ANALYSIS_TEXT,
                PreferenceHelper.getPreferenceString(this, IntentExtras.PREF_QUABEREX_MEMBER_NAME, ""),
                good,
                bad,
                text
            )
        } ?: text
    }

    /**
     * Saves the player's position, window index and play flag, then detaches the player from the
     * view, releases it and clears the field, so the next playSummaryVideo builds a new player.
     * With no player it does nothing, so a second call has no effect.
     */
    private fun releasePlayer() {
        exoPlayer?.let { player ->
            playbackPosition = player.currentPosition
            currentWindowIndex = player.currentWindowIndex
            playWhenReady = player.playWhenReady
            // Detached before release so the view does not keep a reference to a released player.
            binding.exoPlayerView.player = null
            player.release()
            exoPlayer = null
        }
    }

    /**
     * setupViews runs first: it hands the id or hash to the view model and attaches the adapters
     * before observeViewModel starts rendering into them. If setupViews calls finish(),
     * observeViewModel still runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SwingAnalysisDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        observeViewModel()
    }

    /**
     * Bottom sheet behind the more button that offers delete and share; each choice opens its next
     * dialog and then dismisses this sheet.
     */
    private fun showMoreOptions() {
        val deleteDialog = BottomSheetDialog(this)
        val deleteSheetBinding = SwingAnalysisDeleteBottomSheetBinding.inflate(layoutInflater)

        deleteSheetBinding.deleteButton.setOnClickListener {
            showDeleteDialog()
            deleteDialog.dismiss()
        }

        deleteSheetBinding.swingAnalysisShareButton.setOnClickListener {
            showShareOptions()
            deleteDialog.dismiss()
        }

        // A transparent window background leaves only the inflated layout drawn.
        deleteDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        deleteDialog.setContentView(deleteSheetBinding.root)
        deleteDialog.show()
    }

    /**
     * Confirmation popup: yes asks the view model to delete and closes the popup, and the activity
     * finishes only when deleteSubject later emits.
     */
    private fun showDeleteDialog() {
        val deleteDialogBinding = LayoutRequestSwingAnalysisDeletePopupBinding.inflate(layoutInflater)
        val alertDialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setView(deleteDialogBinding.root)
            .create()

        deleteDialogBinding.yesButtonOnRequestPopup.setOnClickListener {
            viewModel.deleteSwingAnalysis()
            alertDialog.dismiss()
        }

        deleteDialogBinding.noButtonOnRequestPopup.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()
        // ColorDrawable(0) is fully transparent; the window is then sized to 328 by 169 dp
        // converted to pixels, after show().
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(0))
        alertDialog.window?.setLayout(
            AppUtils.convertDpToPixel(328f, this),
            AppUtils.convertDpToPixel(169f, this)
        )
    }

    /**
     * Offers four share routes. Copy link, SMS and the messenger route each log a category and ask
     * the view model, which answers on urlLinkSubject, smsSubject or kakaoSubject. The
     * phone-number route opens an input sheet instead, and the sheet closes after any choice.
     */
    private fun showShareOptions() {
        val shareDialog = BottomSheetDialog(this)
        val shareBinding = SwingAnalysisShareTypeBottomSheetBinding.inflate(layoutInflater)

        shareBinding.exitShareTypeImageView.setOnClickListener {
            shareDialog.dismiss()
        }

        shareBinding.copyLinkContainer.setOnClickListener {
            AnalyticsTracker.logEvent(this, "swing_analysis_result_share_click", "category" to "link")
            viewModel.onUrlCopyButtonClicked()
            shareDialog.dismiss()
        }

        shareBinding.smsContainer.setOnClickListener {
            AnalyticsTracker.logEvent(this, "swing_analysis_result_share_click", "category" to "sms")
            viewModel.onSmsButtonClicked()
            shareDialog.dismiss()
        }

        shareBinding.kakaoContainer.setOnClickListener {
            AnalyticsTracker.logEvent(this, "swing_analysis_result_share_click", "category" to "kakao")
            viewModel.onKakaoButtonClicked()
            shareDialog.dismiss()
        }

        shareBinding.phoneNumberContainer.setOnClickListener {
            AnalyticsTracker.logEvent(this, "swing_analysis_result_share_click", "category" to "biztalk")
            showPhoneNumberDialog()
            shareDialog.dismiss()
        }

        shareDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        shareDialog.setContentView(shareBinding.root)
        shareDialog.show()
    }

    /**
     * Shown when failSubject emits. Back presses and outside touches cannot cancel it, so the user
     * leaves through close, which finishes this screen, or through upload, which opens video
     * selection and then finishes.
     */
    private fun showUploadDialog() {
        val uploadDialogBinding = SwingAnalysisFailedPopupBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this)
            .setView(uploadDialogBinding.root)
            .create()

        uploadDialogBinding.root.setOnClickListener { }

        uploadDialogBinding.closeButton.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        uploadDialogBinding.uploadButton.setOnClickListener {
            dialog.dismiss()
            startActivity<SwingAnalysisVideoSelectionActivity>()
            finish()
        }

        dialog.show()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        // Sized after show() to 328 by 348 dp converted to pixels.
        dialog.window?.setLayout(
            AppUtils.convertDpToPixel(328f, this),
            AppUtils.convertDpToPixel(348f, this)
        )
    }

    /**
     * newInstance's result is null-checked, so when it is null nothing is shown; an entered number
     * goes to onPhoneNumberButtonClicked.
     */
    private fun showPhoneNumberDialog() {
        PhoneNumberInputBottomSheet.newInstance { phoneNumber ->
            viewModel.onPhoneNumberButtonClicked(phoneNumber)
        }?.show(supportFragmentManager, "swingAnalysisSharePhoneNumberBottomSheetDialogFramgment")
    }

    /**
     * Calls playSummaryVideo again on returning, because onStop released the player.
     */
    override fun onResume() {
        super.onResume()
        playSummaryVideo()
    }

    /**
     * Frees the player whenever the screen leaves view, so no video decodes in the background.
     */
    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    /**
     * Sets the status bar color every time the screen becomes visible.
     */
    override fun onStart() {
        super.onStart()

        StatusBarCompat.setStatusBarColor(
            this,
            ResourcesCompat.getColor(
                resources,
                com.melterio.quaberex.R.color.color0f0f0f,
                null
            )
        )
    }

    private fun setupViews() {
        Glide.with(this)
            .load(R.drawable.ic_swing_instructor_banner)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.instructorContainer)

        // The save button is only made visible on the hash path below; throttling drops rapid
        // repeat taps.
        disposables += ClickThrottle.throttleClick(binding.saveContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onSaveButtonClicked()
            }, { it.printStackTrace() })

        // Despite its name, this button opens the more-options sheet, which holds both delete and
        // share.
        disposables += ClickThrottle.throttleClick(binding.deleteButton).observeOn(AndroidSchedulers.mainThread()).subscribe({ showMoreOptions() }, { it.printStackTrace() })

        // The banner opens ContainerActivity with the instructor view type and closes this screen.
        disposables += ClickThrottle.throttleClick(binding.instructorContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                AnalyticsTracker.logEvent(this, "swing_analysis_result_banner_click")
                startActivity<ContainerActivity>(IntentExtras.FLAG_VIEW_TYPE to "instructor")
                finish()
            }, { it.printStackTrace() })

        // The clip label is a fixed string; the copied content is the full share message built by
        // buildShareText.
        disposables += viewModel.urlLinkSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            val clip = ClipData.newPlainText("링크복사", buildShareText(it))
            clipBoard.setPrimaryClip(clip)

            toast("클립보드에 복사되었습니다.")
        }, { it.printStackTrace() })

        // Maps the scroll offset to the index of the target item shown at that position.
        disposables += scrollSubject.subscribeOn(Schedulers.io()).filter { viewModel.currentStepLiveData.value != "SUMMARY" }.map {
            binding.swingAnalysisScrollView.scrollY.let { scrollPosition ->
                var index = 0
                var itemsTotalHeight = 0L

                // Walks the laid-out target rows, adding their heights until the sum passes the
                // scroll offset, and emits that row's index. With rows of 300 and 200 px and
                // scrollY 350, the sum is 300 (not past 350) and then 500, so the index is 1.
                // getChildAt counts attached child views, not adapter positions. Past the last
                // row the sum (a Long, so adding Int.MAX_VALUE cannot wrap) passes any offset,
                // and the index is the row count.
                while (true) {
                    val itemHeight =
                        (binding.targetRecyclerView.layoutManager as? LinearLayoutManager)?.getChildAt(index)?.height
                            ?: Int.MAX_VALUE

                    itemsTotalHeight += itemHeight

                    if (scrollPosition < itemsTotalHeight) break

                    index++
                }

                index
            }
        }.distinctUntilChanged().subscribeOn(AndroidSchedulers.mainThread()).subscribe({
            binding.targetTitleRecyclerView.smoothScrollToPosition(it)

            // Looks up the title of the row's target: the title list leaves out unnamed targets,
            // so its indexes are not row indexes. An unnamed target or no row gives an empty title.
            val title = targetAdapter.currentList.getOrNull(it)?.target ?: ""

            targetTitleAdapter.onTargetTitleSelected(title)
        }, { it.printStackTrace() })

        // Back simply finishes; there is no confirmation.
        disposables += ClickThrottle.throttleClick(binding.backButton).observeOn(AndroidSchedulers.mainThread()).subscribe({ finish() }, { it.printStackTrace() })

        // An id other than -1 takes priority: it loads by id, shows the delete button and hides
        // save. Otherwise a non-empty hash loads by hash and shows save. With neither, the screen
        // calls finish(), but the rest of setupViews still runs.
        val idx = intent.getIntExtra(IntentExtras.EDATA_SWING_ANALYSIS_ID, -1)
        val hash = intent.getStringExtra(IntentExtras.EDATA_SWING_ANALYSIS_HASH_IDX) ?: ""
        Log.d("ONELINK_DEBUG", "idx : $idx, hashIdx : $hash")

        if (idx != -1) {
            viewModel.setSwingAnalysisIdx(idx)
            binding.deleteButton.visibility = View.VISIBLE
            binding.saveContainer.visibility = View.GONE
        } else {
            if (hash.isEmpty()) {
                finish()
            } else {
                binding.saveContainer.visibility = View.VISIBLE
                viewModel.setSwingAnalysisHashIdx(hash)
            }
        }

        // Animated image for the processing state that updateStepVisibility shows while a step has
        // no data.
        Glide.with(this).load(R.drawable.ic_swing_analysis_processing_bird).into(binding.birdImageView)

        binding.titleRecyclerView.let {
            // The flag is set before the adapter is attached and receives any list.
            titleAdapter.needShowNewIndicator = intent.getBooleanExtra(IntentExtras.EDATA_NEED_SHOW_NEW_INDICATOR, false)

            it.adapter = titleAdapter
            it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        }

        binding.targetTitleRecyclerView.let {
            it.adapter = targetTitleAdapter
            // With no item animator, selection changes redraw the title items at once instead of
            // running change animations.
            it.itemAnimator = null
            it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        }

        // Each scroll change pushes one tick into scrollSubject.
        binding.swingAnalysisScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ -> scrollSubject.onNext(true) })

        binding.targetRecyclerView.let {
            it.adapter = targetAdapter
            it.layoutManager = LinearLayoutManager(this)
        }

        binding.summaryRecyclerView.let {
            it.adapter = summaryAdapter
            it.layoutManager = LinearLayoutManager(this)
        }

        // Opens the address step's video full screen as a one-item media list at position 0;
        // nothing happens when that step or its URL is missing.
        disposables += ClickThrottle.throttleClick(binding.videoDetailView).observeOn(AndroidSchedulers.mainThread()).subscribe({
            viewModel.getSwingAnalysisStep("ADDRESS")?.data?.videoUrl?.let { videoUrl ->
                MediaActivity.startActivity(this, listOf(RemotePostMediaItem(Type.VIDEO, video = videoUrl)), 0)
            }
        }, { it.printStackTrace() })

        // The subscriptions on showSupportLineLiveData and showJointLiveData in observeViewModel
        // are what change these overlays' visibility.
        disposables += ClickThrottle.throttleClick(binding.supportLineContainer).observeOn(AndroidSchedulers.mainThread()).subscribe({ viewModel.onSupportLineClicked() }, { it.printStackTrace() })
        disposables += ClickThrottle.throttleClick(binding.jointLineContainer).observeOn(AndroidSchedulers.mainThread()).subscribe({ viewModel.onJointClicked() }, { it.printStackTrace() })

        // Logged once per onCreate.
        AnalyticsTracker.logEvent(this, "swing_analysis_result_view")
    }

    /**
     * Subscribes to every view-model output. The nine per-step subscriptions each render their
     * step only while it is the current one. The last subscription renders whichever step becomes
     * current, from the data the view model already holds.
     */
    private fun observeViewModel() {
        disposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { toast(it) },
                { it.printStackTrace() }
            )

        // An empty number leaves the recipient to be chosen in the messaging app; a false result
        // shows a failure toast.
        disposables += viewModel.smsSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (sendSMS("", buildShareText(it)).not())
                toast("문자 전송에 실패했습니다.")
        }, { it.printStackTrace() })

        disposables += viewModel.kakaoSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Checks by package name that the messenger app is installed before building
                    // the share.
                    if (!AppUtils.isPackageInstalled(
                            this,
                            "com.kakao.talk"
                        )
                    ) {
                        toast("카카오톡 설치 후 이용해 주세요!")
                    } else {
                        // The same emitted value becomes both the link inside the message text and
                        // the link URL.
                        shareViaKakao(buildShareText(it), it)
                    }
                },
                {
                    it.printStackTrace()
                }
            )

        // A successful delete shows a toast and closes this screen.
        disposables += viewModel.deleteSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    toast("성공적으로 삭제되었습니다!")
                    finish()

                },
                {
                    it.printStackTrace()

                }
            )

        disposables += viewModel.failSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { showUploadDialog() },
                { it.printStackTrace() }
            )

        // Marks which step titles are complete.
        disposables += ClickThrottle.toObservable(this, viewModel.completedStepListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    titleAdapter.completedTitleList = it

                },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.toObservable(this, viewModel.stepTitleListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    titleAdapter.submitList(it)
                },
                { it.printStackTrace() }
            )

        // Only moves the highlight; rendering for the same LiveData happens in the last
        // subscription of this method.
        disposables += ClickThrottle.toObservable(this, viewModel.currentStepLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    titleAdapter.selectedStep = it
                },
                { it.printStackTrace() }
            )

        // isSelected updates the toggle's look, and the overlay image is shown or removed to
        // match.
        disposables += ClickThrottle.toObservable(this, viewModel.showJointLiveData)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.jointImageView.isSelected = it
                    binding.swingAnalysisJointImageView.visibility = if (it) View.VISIBLE else View.GONE
                },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.toObservable(this, viewModel.showSupportLineLiveData)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.supportLineImageView.isSelected = it
                    binding.swingAnalysisSupportLineImageView.visibility = if (it) View.VISIBLE else View.GONE
                },
                { it.printStackTrace() }
            )

        // The filter reads the current step when the data arrives, before observeOn.
        disposables += ClickThrottle.toObservable(this, viewModel.summaryStepLiveData)
            .subscribeOn(Schedulers.io())
            .filter { viewModel.currentStepLiveData.value == IntentExtras.SWING_STEP_SUMMARY }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    showStepResult(
                        IntentExtras.SWING_STEP_SUMMARY,
                        it
                    )
                },
                { it.printStackTrace() }
            )

        // For example, address data that arrives while TOP is current is dropped here; it is drawn
        // only when ADDRESS becomes current, through the current-step subscription at the end.
        disposables += ClickThrottle.toObservable(this, viewModel.addressStepLiveData)
            .subscribeOn(Schedulers.io())
            .filter { viewModel.currentStepLiveData.value == IntentExtras.SWING_STEP_ADDRESS }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    showStepResult(
                        IntentExtras.SWING_STEP_ADDRESS,
                        it
                    )
                },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.toObservable(this, viewModel.takeAwayStepLiveData)
            .subscribeOn(Schedulers.io())
            .filter { viewModel.currentStepLiveData.value == IntentExtras.SWING_STEP_TAKEAWAY }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    showStepResult(
                        IntentExtras.SWING_STEP_TAKEAWAY,
                        it
                    )
                },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.toObservable(this, viewModel.backSwingStepLiveData)
            .subscribeOn(Schedulers.io())
            .filter { viewModel.currentStepLiveData.value == IntentExtras.SWING_STEP_BACKSWING }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    showStepResult(
                        IntentExtras.SWING_STEP_BACKSWING,
                        it
                    )
                },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.toObservable(this, viewModel.topStepLiveData)
            .subscribeOn(Schedulers.io())
            .filter { viewModel.currentStepLiveData.value == IntentExtras.SWING_STEP_TOP }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    showStepResult(
                        IntentExtras.SWING_STEP_TOP,
                        it
                    )
                },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.toObservable(this, viewModel.downSwingStepLiveData)
            .subscribeOn(Schedulers.io())
            .filter { viewModel.currentStepLiveData.value == IntentExtras.SWING_STEP_DOWNSWING }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    showStepResult(
                        IntentExtras.SWING_STEP_DOWNSWING,
                        it
                    )
                },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.toObservable(this, viewModel.impactStepLiveData)
            .subscribeOn(Schedulers.io())
            .filter { viewModel.currentStepLiveData.value == IntentExtras.SWING_STEP_IMPACT }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    showStepResult(
                        IntentExtras.SWING_STEP_IMPACT,
                        it
                    )
                },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.toObservable(this, viewModel.followStepLiveData)
            .subscribeOn(Schedulers.io())
            .filter { viewModel.currentStepLiveData.value == IntentExtras.SWING_STEP_FOLLOW }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    showStepResult(
                        IntentExtras.SWING_STEP_FOLLOW,
                        it
                    )
                },
                { it.printStackTrace() }
            )

        disposables += ClickThrottle.toObservable(this, viewModel.finishStepLiveData)
            .subscribeOn(Schedulers.io())
            .filter { viewModel.currentStepLiveData.value == IntentExtras.SWING_STEP_FINISH }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    showStepResult(
                        IntentExtras.SWING_STEP_FINISH,
                        it
                    )
                },
                { it.printStackTrace() }
            )

        // Renders the newly current step from the data already held. A step with no data is passed
        // as an empty SwingAnalysisStepResponse, which clears a non-summary step's target lists
        // and lets updateStepVisibility show the processing state.
        disposables += ClickThrottle.toObservable(this, viewModel.currentStepLiveData)
            .subscribeOn(Schedulers.io())
            .map { step ->
                step to (viewModel.getSwingAnalysisStep(step) ?: SwingAnalysisStepResponse())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (step, response) ->
                    showStepResult(step, response)
                },
                { it.printStackTrace() }
            )
    }

    /**
     * Picks one of four layouts for step: failed if the view model lists it as failed, processing
     * if it has no data yet, and otherwise the summary or the per-step layout. The failed and
     * processing branches return early, so the reset at the end runs only for a loaded step.
     */
    private fun updateStepVisibility(step: String) {
        // The failed check comes first, so a failed step shows the failure view even if it also
        // has data.
        if (viewModel.failedStepListLiveData.value?.contains(step) == true) {
            binding.swingAnalysisProcessingContainer.visibility = View.GONE
            binding.summaryRecyclerView.visibility = View.GONE
            binding.targetTitleRecyclerView.visibility = View.GONE
            binding.targetRecyclerView.visibility = View.GONE
            binding.failContainer.visibility = View.VISIBLE
            return
        }

        if (viewModel.getSwingAnalysisStep(step) == null) {
            binding.swingAnalysisProcessingContainer.visibility = View.VISIBLE
            binding.summaryRecyclerView.visibility = View.GONE
            binding.targetTitleRecyclerView.visibility = View.GONE
            binding.targetRecyclerView.visibility = View.GONE
            binding.failContainer.visibility = View.GONE
            return
        } else {
            hasLoadedSteps = true
            binding.swingAnalysisProcessingContainer.visibility = View.GONE

            if (step == "SUMMARY") {
                binding.apply {
                    jointLineContainer.visibility = View.GONE
                    supportLineContainer.visibility = View.GONE
                    swingAnalysisImageView.visibility = View.GONE
                    // INVISIBLE rather than GONE keeps the background's space in the layout while
                    // the video is shown.
                    swingAnalysisBackgroundImageView.visibility = View.INVISIBLE
                    videoContainer.visibility = View.VISIBLE
                    summaryRecyclerView.visibility = View.VISIBLE
                    targetRecyclerView.visibility = View.GONE
                    targetTitleRecyclerView.visibility = View.GONE
                    failContainer.visibility = View.GONE
                }
                // Entering a loaded summary starts the video; moving to a loaded non-summary step
                // releases the player.
                playSummaryVideo()
            } else {
                binding.apply {
                    jointLineContainer.visibility = View.VISIBLE
                    supportLineContainer.visibility = View.VISIBLE
                    swingAnalysisImageView.visibility = View.VISIBLE
                    swingAnalysisBackgroundImageView.visibility = View.VISIBLE
                    videoContainer.visibility = View.GONE
                    summaryRecyclerView.visibility = View.GONE
                    targetRecyclerView.visibility = View.VISIBLE
                    targetTitleRecyclerView.visibility = View.VISIBLE
                    failContainer.visibility = View.GONE
                }
                releasePlayer()
            }
        }

        // A newly shown loaded step starts at the top: the motion layout goes back to its start
        // state, the title strip goes to its first item and the page scrolls to zero, which also
        // fires the scroll pipeline.
        binding.motionLayout.transitionToStart()
        binding.targetTitleRecyclerView.smoothScrollToPosition(0)
        binding.swingAnalysisScrollView.scrollTo(0, 0)
    }

    /**
     * Builds a text template that uses url for both of its link fields and asks the link client
     * for an intent, which is then started. The request is tracked in disposables, and errors are
     * only printed.
     */
    private fun shareViaKakao(shareText: String, url: String) {
        val defaultFeed = TextTemplate(shareText, Link(url, url))

        disposables += LinkClient.rx
            .defaultTemplate(this, defaultFeed)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { startActivity(it.intent) },
                { it.printStackTrace() }
            )
    }

    companion object {
        /**
         * Opens the screen by numeric id; setupViews then shows delete and hides save, and
         * needShowNewIndicator reaches the title adapter.
         */
        fun startActivity(
            activity: AppCompatActivity,
            id: Int,
            needShowNewIndicator: Boolean = false,
            source: String = ""
        ) {
            activity.intentFor<SwingAnalysisDetailActivity>(
                IntentExtras.EDATA_SWING_ANALYSIS_ID to id,
                IntentExtras.EDATA_NEED_SHOW_NEW_INDICATOR to needShowNewIndicator
            ).let {
                activity.startActivity(it)
            }
        }

        /**
         * Opens the screen by hash index. With no id extra, setupViews reads -1 and takes the hash
         * branch. FLAG_ACTIVITY_SINGLE_TOP delivers the intent to an instance already at the top
         * of the task instead of creating another.
         */
        fun startActivity(
            activity: AppCompatActivity,
            swingAnalysisHashIdx: String
        ) {
            activity.intentFor<SwingAnalysisDetailActivity>(
                IntentExtras.EDATA_SWING_ANALYSIS_HASH_IDX to swingAnalysisHashIdx
            ).let {
                it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivity(it)
            }
        }
    }

    override fun onDestroy() {
        // Disposes every subscription, including any pending share request, before the base
        // teardown.
        disposables.clear()
        super.onDestroy()
    }
}
