package com.melterio.quaberex.presentation.instructorDetail.view

import app.ui.profile.InstructorAdapter
import app.ui.profile.InstructorReviewAdapter
import app.ui.profile.InstructorVideoAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.ParcelableSpan
import android.util.Log
import android.view.View
import app.base2.BaseActivity
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.data.entity.Review
import app.binding.InstructorDetailBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import util.RxUtil
import app.quaberex.util.priceFormat
import app.quaberex.util.toVisibleObservable

class InstructorDetailActivity : BaseActivity() {
    val viewModel: InstructorDetailViewModel by inject()
    private val commentSection = InstructorReviewAdapter()
    private val nearInstructorAdapter = InstructorAdapter()
    private val instructorVideoAdapter = InstructorVideoAdapter()
    /**
     * This must be assigned before observeViewModel runs. Several subscriptions, including the
     * click streams, read binding as soon as they are set up.
     */
    private lateinit var binding: InstructorDetailBinding

    /** Subscribes to the view model's streams and binds each emission to the screen's views. */
    private fun observeViewModel() {
        // Copied text replaces the current primary clip under the label "COPY_TEXT".
        viewModel += viewModel.copySubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("COPY_TEXT", it))
        }, {})

        // take(1) logs the view event once per subscription, even if the property value changes
        // later. A missing extra becomes the literal text "null", because toString is called on a
        // nullable String.
        viewModel += RxUtil.toObservable(this, viewModel.instructorEventPropertyLiveData).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).take(1).subscribe({
            val list: MutableList<Pair<String, Any>> = mutableListOf()
            list.addAll(AnalyticsTracker.makeInstructorProperty(it))


            list.add("shop_id" to intent.getStringExtra(IntentExtras.EDATA_SHOP_ID).toString())
            list.add("title" to intent.getStringExtra(IntentExtras.EDATA_SHOP_NAME).toString())
            // Skills are read from whatever instructor value is current when the event fires, not
            // from the emitted property.
            list.add("hashtag" to viewModel.instructorLiveData.value?.skills.toString())
            list.add("source" to intent.getStringExtra(IntentExtras.EDATA_SOURCE).toString())

            AnalyticsTracker.logEvent(this, "lesson_detail_view", *list.toTypedArray())
        }, {})

        viewModel += RxUtil.toObservable(this, viewModel.instructorVideoListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    instructorVideoAdapter.submitList(it)
                    binding.instructorInfoLayout.videoContainer.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                    // The empty-video notice shows only to the viewer whose own instructor id
                    // matches the lesson pro id extra. A missing extra defaults to 0.
                    binding.instructorInfoLayout.noVideoContainer.visibility = if (it.isEmpty() && viewModel.myInstructorIdLiveData.value?.toInt() == intent.getIntExtra(IntentExtras.EDATA_LESSON_PRO_ID, 0)) View.VISIBLE else View.GONE
                },
                {}
            )

        viewModel += RxUtil.toObservable(this, viewModel.likeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.likeButton.setImageResource(if (it.second) 2131231788 else 2131231789)
                    // The animation plays only when the first flag is false and the second is
                    // true. Both button images follow the second flag alone.
                    if (!it.first && it.second) {
                        binding.likeLottieView.visibility = View.VISIBLE
                        binding.likeLottieView.playAnimation()
                    }
                    binding.blackLikeButton.setImageResource(if (it.second) 2131231760 else 2131231885)
                },
                {})

        viewModel += RxUtil.toObservable(this, viewModel.instructorReviewPointLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // A null or non-numeric point string gives 0, so the sentence still renders.
                    // The colour and bold spans apply only to the formatted point substring.
                    val num = it.toIntOrNull() ?: 0
                    val point = "${priceFormat(num)}포인트"
                    val sentence = "첫 레슨 후기 작성 시 $point 지급!"
                    binding.instructorReviewLayout.noReviewNoticeTextView.text = AppUtils.setSpanText(sentence, point, arrayOf<ParcelableSpan>(AppUtils.getColorSpan(this, R.color.color415fce)), AppUtils.getPretendardBoldSpan(this))
                },
                {})

        viewModel += RxUtil.toObservable(this, viewModel.inquiryLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // A null is_confirmed counts as unconfirmed.
                    binding.instructorReviewLayout.createReviewTextView.isSelected = it.is_confirmed == true
                },
                {})

        viewModel += RxUtil.toObservable(this, viewModel.instructorLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    bindInstructor(it)
                },
                {}
            )

        viewModel += RxUtil.toObservable(this, viewModel.nearInstructorListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // An empty list leaves the adapter's previous contents in place and only hides
                    // the section.
                    when (it.size) {
                        0 -> {
                            binding.instructorInfoLayout.nearInstructorTitleTextView.visibility = View.GONE
                            binding.instructorInfoLayout.nearInstructorRecyclerView.visibility = View.GONE
                        }
                        else -> {
                            nearInstructorAdapter.submitList(it)
                            binding.instructorInfoLayout.nearInstructorTitleTextView.visibility = View.VISIBLE
                            binding.instructorInfoLayout.nearInstructorRecyclerView.visibility = View.VISIBLE
                        }
                    }
                },
                {}
            )

        viewModel += RxUtil.toObservable(this, viewModel.instructorViewTypeLiveData)
            .subscribeOn(Schedulers.io())
            .map { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { isIntroMode ->
                    if (isIntroMode) {
                        binding.instructorInfoLayout.run {
                            instructorDetailInfoContainer.visibility = View.VISIBLE
                        }
                        binding.instructorDetailInfoIndicator.visibility = View.VISIBLE
                        binding.instructorDetailInfoTextView.isSelected = true
                        binding.instructorDetailInfoTextView.typeface = AppUtils.getPretendardBold(this)
                    } else {
                        binding.instructorInfoLayout.instructorDetailInfoContainer.visibility = View.GONE
                        binding.instructorDetailInfoIndicator.visibility = View.GONE
                        binding.instructorDetailInfoTextView.isSelected = false
                        binding.instructorDetailInfoTextView.typeface = AppUtils.getPretendardRegular(this)
                    }
                    // This repeats the negated intro check, so exactly one of the info and review
                    // tabs is visible and bold at a time.
                    if (!isIntroMode) {
                        binding.instructorReviewLayout.run {
                            instructorDetailReviewContainer.visibility = View.VISIBLE
                        }
                        binding.instructorDetailReviewIndicator.visibility = View.VISIBLE
                        binding.instructorDetailReviewTextView.isSelected = true
                        binding.instructorDetailReviewTextView.typeface = AppUtils.getPretendardBold(this)
                    } else {
                        binding.instructorReviewLayout.instructorDetailReviewContainer.visibility = View.GONE
                        binding.instructorDetailReviewIndicator.visibility = View.GONE
                        binding.instructorDetailReviewTextView.isSelected = false
                        binding.instructorDetailReviewTextView.typeface = AppUtils.getPretendardRegular(this)
                    }
                },
                {}
            )

        viewModel += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    toast(it)
                },
                {}
            )

        // Progress events arrive already converted to a visibility constant and are assigned
        // directly.
        viewModel += viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.progressContainer.visibility = it
                },
                {}
            )

        // Each emitted URL opens a web view with a fixed title for editing lesson pro information.
        viewModel += viewModel.instructorFormUrlSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


            .subscribe(
                {
                    startActivity(
                        intentFor<WebViewActivity>(
                            "EDATA_WEB_URL" to it,
                            "EDATA_TITLE" to "레슨 프로 정보 수정"
                        )
                    )
                },
                {}
            )

        viewModel += RxUtil.toObservable(this, viewModel.reviewCountLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


            .subscribe(
                {
                    binding.instructorDetailReviewTextView.text = "후기($it)"
                },
                {}
            )

        // This sets the score, count text and evaluation summary, while the tag stream below sets
        // only the tag type. A missing point or count shows as 0.
        viewModel += RxUtil.toObservable(this, viewModel.instructorReviewInfoLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


            .subscribe(
                {
                    commentSection.setHeaderValue(it.point ?: 0.0, "${it.reviewcnt ?: 0}개의 전체 후기", reviewSummary = it.review_evaluation_tag_info)
                },
                {}
            )

        viewModel += RxUtil.toObservable(this, viewModel.tagListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


            .subscribe(
                {
                    commentSection.setHeaderValue(tagType = it)
                },
                {}
            )

        viewModel += viewModel.kakaoShareSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Sharing proceeds only when the messenger package checked here is installed;
                    // otherwise only a toast is shown.
                    when (AppUtils.isPackageInstalled(this, "com.kakao.talk")) {
                        true -> {
                            shareInstructorLink(it)
                        }
                        false -> {
                            toast("카카오톡 설치 후 이용해 주세요!")
                            return@subscribe
                        }
                    }
                },
                {}
            )

        viewModel += RxUtil.toObservable(this, viewModel.instructorReviewLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())


            .subscribe(
                {
                    // At most five reviews are shown, and a header row goes in front only when
                    // there is at least one, so the adapter never holds a lone header. With seven
                    // reviews it gets six rows: the header plus five reviews.
                    val list = it.take(5).toMutableList()
                    if (list.size > 0) {
                        list.add(0, Review(isHeader = true))
                    }
                    commentSection.submitList(list)

                    when (it.size) {
                        0 -> {
                            binding.instructorReviewLayout.noReviewContainer.visibility = View.VISIBLE
                            binding.instructorReviewLayout.reviewTitleTextView.visibility = View.GONE
                            binding.instructorReviewLayout.instructorReviewRecyclerView.visibility = View.GONE
                            binding.instructorReviewLayout.moreInstructorReviewTextView.visibility = View.GONE

                        }
                        else -> {
                            binding.instructorReviewLayout.noReviewContainer.visibility = View.GONE
                            binding.instructorReviewLayout.reviewTitleTextView.visibility = View.VISIBLE
                            binding.instructorReviewLayout.instructorReviewRecyclerView.visibility = View.VISIBLE
                            // This is 6 rather than 5 because the check runs on the full list, not
                            // the trimmed one. The link appears only when some reviews were cut
                            // off, so with exactly five reviews it stays hidden.
                            binding.instructorReviewLayout.moreInstructorReviewTextView.visibility = if (it.size >= 6) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }
                    }
                },
                {}
            )

        // combineLatest emits nothing until both the instructor and the selected post id have
        // emitted at least once. After that it re-runs whenever either changes.
        viewModel += Observables.combineLatest(RxUtil.toObservable(this, viewModel.instructorLiveData), RxUtil.toObservable(this, viewModel.selectedPostIdLiveData))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


            .subscribe(
                {
                    if (it.second != 0) {
                        binding.inquiryButton.visibility = View.GONE
                        binding.instructorBottomDivider.visibility = View.VISIBLE
                        Log.d("bottomDivider_DEBUG", "포스트O GONE")
                        binding.likeButton.visibility = View.GONE
                        binding.blackLikeButton.visibility = View.GONE
                        binding.createCommentContainer.visibility = View.VISIBLE
                        // Focus goes to the comment field before showSoftInput so that the
                        // keyboard attaches to it.
                        binding.commentEditText.requestFocus()

                        getInputMethodManager().showSoftInput(binding.commentEditText, 0)
                    } else {
                        binding.createCommentContainer.visibility = View.GONE
                        // When the own-instructor id is null, both comparisons are false or
                        // unequal, so the viewer is treated as someone else and the inquiry and
                        // like buttons show. They are hidden only when the id is non-zero and
                        // equals this instructor's id.
                        if (viewModel.myInstructorIdLiveData.value?.toInt() == 0 || it.first.id != viewModel.myInstructorIdLiveData.value?.toInt()) {
                            binding.inquiryButton.visibility = View.VISIBLE
                            binding.instructorBottomDivider.visibility = View.VISIBLE
                            binding.likeButton.visibility = View.VISIBLE
                            Log.d("bottomDivider_DEBUG", "포스트 본인아님 VISIBLE")


                        } else {
                            binding.inquiryButton.visibility = View.GONE
                            binding.instructorBottomDivider.visibility = View.GONE
                            Log.d("bottomDivider_DEBUG", "포스트 본인 GONE")
                            binding.likeButton.visibility = View.GONE
                        }
                        binding.blackLikeButton.visibility = View.VISIBLE
                    }
                },
                {}
            )

        viewModel += RxUtil.toObservable(this, viewModel.commentTextLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


            .subscribe(
                {
                    // Whitespace-only text leaves the send view unselected.
                    binding.addCommentTextView.isSelected = it.trim().isNotEmpty()
                },
                {}
            )

        // Clicks pass through only while the send view is selected, so blank comments are never
        // posted.
        viewModel += RxUtil.throttleClick(binding.addCommentTextView)
            .filter { binding.addCommentTextView.isSelected }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    viewModel.postComment()
                },
                {}
            )

        // Tapping "more" asks the view model to load the review list. The five-item cap above
        // still applies to what this screen shows.
        viewModel += RxUtil.throttleClick(binding.instructorReviewLayout.moreInstructorReviewTextView)
            .observeOn(AndroidSchedulers.mainThread())


            .subscribe(
                {
                    viewModel.getReviewList()
                },
                {}
            )
    }
}
