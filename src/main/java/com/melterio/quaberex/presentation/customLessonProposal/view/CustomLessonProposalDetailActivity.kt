package com.melterio.quaberex.presentation.customLessonProposal.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import app.base2.BaseActivity
import app.binding.CustomLessonProposalDetailBinding
import app.lesson.TagAdapter
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.quaberex.util.toQuaberexTime
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayoutManager
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.customLessonProposal.viewModel.CustomLessonProposalDetailViewModel
import com.melterio.quaberex.presentation.inquiryDetail.view.InquiryDetailActivity
import com.melterio.quaberex.presentation.media.view.MediaActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Instructor's view of one custom-lesson request: the golfer's wishes, and a button that sends a
 * proposal, which opens the lesson inquiry it creates (or the one already made). Opened from an
 * inquiry's chat, it shows the request that the inquiry came from, to either side.
 */
class CustomLessonProposalDetailActivity : BaseActivity() {

    val viewModel: CustomLessonProposalDetailViewModel by viewModel()
    private val disposables = CompositeDisposable()
    private lateinit var binding: CustomLessonProposalDetailBinding
    private val tagAdapter = TagAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CustomLessonProposalDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val customLessonId = intent.getIntExtra(IntentExtras.EDATA_CUSTOM_LESSON_ID, 0)
        val inquiryId = intent.getIntExtra(IntentExtras.EDATA_INQUIRY_ID, 0)
        if (customLessonId == 0 && inquiryId == 0) {
            toast("잘못된 접근입니다.")
            finish()
            return
        }
        if (inquiryId != 0) viewModel.initInquiryId(inquiryId) else viewModel.initCustomLessonId(customLessonId)
        binding.tagRecyclerView.layoutManager = FlexboxLayoutManager(this)
        binding.tagRecyclerView.adapter = tagAdapter

        disposables += ClickThrottle.throttleClick(binding.backButton)
            .subscribe({ finish() }, Throwable::printStackTrace)
        disposables += ClickThrottle.throttleClick(binding.proposeButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val lesson = viewModel.instructorCustomLessonLiveData.value
                val inquiryId = lesson?.inquiry_id
                // A request already proposed on opens its inquiry instead of proposing again.
                if (lesson?.is_proposed == true && inquiryId != null) {
                    InquiryDetailActivity.startActivity(this, inquiryId, "custom_lesson_proposal")
                } else {
                    viewModel.onCreateProposalClicked()
                }
            }, Throwable::printStackTrace)
        // The request's video plays in the media viewer, as in the golfer's own list.
        disposables += ClickThrottle.throttleClick(binding.videoContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.instructorCustomLessonLiveData.value?.original_video?.let {
                    MediaActivity.startActivity(this, listOf(RemotePostMediaItem(Type.VIDEO, video = it)), 0, false)
                }
            }, Throwable::printStackTrace)
        // Only an instructor proposes.
        disposables += ClickThrottle.toObservable(this, viewModel.instructorIdLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.proposeButton.isVisible = it != 0 }, Throwable::printStackTrace)

        disposables += ClickThrottle.toObservable(this, viewModel.instructorCustomLessonLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ lesson ->
                binding.titleTextView.text = lesson.title ?: ""
                binding.userNameTextView.text = lesson.name ?: ""
                binding.contentTextView.text = lesson.content ?: ""
                binding.locationTextView.text = listOfNotNull(lesson.address_1, lesson.address_2).joinToString(", ")
                binding.proposedInstructorCountTextView.text = "${lesson.proposal_instructors ?: 0}"
                // When it was made, as the request lists show it.
                binding.createdTimeTextView.text = lesson.reg_date?.toQuaberexTime()
                // The request's state, as the request lists show it (its age, experience, days and hours are its tags).
                binding.stateTextView.text = if (lesson.is_opened == true) "제안 받는중" else "제안 종료됨"
                binding.proposeButton.isSelected = lesson.is_proposed != true
                Glide.with(this).load(lesson.user_thumbnail).into(binding.userProfileImageView)
                tagAdapter.submitList(lesson.tags.orEmpty())
                binding.tagRecyclerView.isVisible = !lesson.tags.isNullOrEmpty()
                // As in the golfer's list, the thumbnail shows only with a video to play.
                binding.videoContainer.isVisible = !lesson.video_thumbnail.isNullOrEmpty() && !lesson.original_video.isNullOrEmpty()
                if (binding.videoContainer.isVisible) Glide.with(this).load(lesson.video_thumbnail).into(binding.thumbnailImageView)
            }, Throwable::printStackTrace)

        disposables += viewModel.inquiryIdSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ InquiryDetailActivity.startActivity(this, it, "custom_lesson_proposal") }, Throwable::printStackTrace)
    }

    companion object {
        /** By the request's id, or (with [inquiryId]) by the inquiry that a proposal on it made. */
        fun startActivity(context: Context, customLessonId: Int, source: String, inquiryId: Int = 0) {
            context.startActivity(
                AnkoInternals.createIntent(
                    context, CustomLessonProposalDetailActivity::class.java,
                    arrayOf(IntentExtras.EDATA_CUSTOM_LESSON_ID to customLessonId, IntentExtras.EDATA_SOURCE to source, IntentExtras.EDATA_INQUIRY_ID to inquiryId)
                ).apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
