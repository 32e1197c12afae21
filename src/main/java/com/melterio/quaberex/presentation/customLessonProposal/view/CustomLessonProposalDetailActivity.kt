package com.melterio.quaberex.presentation.customLessonProposal.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import app.binding.CustomLessonProposalDetailBinding
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import com.bumptech.glide.Glide
import com.melterio.quaberex.presentation.customLessonProposal.viewModel.CustomLessonProposalDetailViewModel
import com.melterio.quaberex.presentation.inquiryDetail.view.InquiryDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Instructor's view of one custom-lesson request: the golfer's wishes, and a button that sends a
 * proposal, which opens the lesson inquiry it creates (or the one already made).
 */
class CustomLessonProposalDetailActivity : BaseActivity() {

    val viewModel: CustomLessonProposalDetailViewModel by viewModel()
    private lateinit var binding: CustomLessonProposalDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CustomLessonProposalDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val customLessonId = intent.getIntExtra(IntentExtras.EDATA_CUSTOM_LESSON_ID, 0)
        if (customLessonId == 0) {
            toast("잘못된 접근입니다.")
            finish()
            return
        }
        viewModel.initCustomLessonId(customLessonId)

        viewModel += ClickThrottle.throttleClick(binding.backButton)
            .subscribe({ finish() }, Throwable::printStackTrace)
        viewModel += ClickThrottle.throttleClick(binding.proposeButton)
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

        viewModel += ClickThrottle.toObservable(this, viewModel.instructorCustomLessonLiveData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ lesson ->
                binding.titleTextView.text = lesson.title ?: ""
                binding.userNameTextView.text = lesson.name ?: ""
                binding.contentTextView.text = lesson.content ?: ""
                binding.locationTextView.text = listOfNotNull(lesson.address_1, lesson.address_2).joinToString(", ")
                binding.proposedInstructorCountTextView.text = "${lesson.proposal_instructors ?: 0}"
                binding.stateTextView.text = listOfNotNull(lesson.age, lesson.score, lesson.possible_day, lesson.possible_time).joinToString(" · ")
                binding.proposeButton.isSelected = lesson.is_proposed != true
                Glide.with(this).load(lesson.user_thumbnail).into(binding.userProfileImageView)
                if (lesson.video_thumbnail != null) Glide.with(this).load(lesson.video_thumbnail).into(binding.thumbnailImageView)
            }, Throwable::printStackTrace)

        viewModel += viewModel.inquiryIdSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ InquiryDetailActivity.startActivity(this, it, "custom_lesson_proposal") }, Throwable::printStackTrace)
    }

    companion object {
        fun startActivity(context: Context, customLessonId: Int, source: String) {
            context.startActivity(
                AnkoInternals.createIntent(
                    context, CustomLessonProposalDetailActivity::class.java,
                    arrayOf(IntentExtras.EDATA_CUSTOM_LESSON_ID to customLessonId, IntentExtras.EDATA_SOURCE to source)
                ).apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
    }
}
