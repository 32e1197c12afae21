/*
 * Backs an instructor review screen: it loads the member's own instructor id and the names of the
 * review evaluation tags, the review summary, and the instructor with their reviews, then
 * publishes each result to its own LiveData. Every request runs on the io scheduler, delivers with
 * postValue and is added to the inherited compositeDisposable. initInstructorId must run before
 * updateInstructorReview, which reads the stored instructorId. A comment is posted through a fixed
 * sequence: onCreateCommentClicked picks the post, onTextChanged stores the text, and
 * onCreateCommentCompleted sends it and reloads the reviews.
 */
package com.melterio.quaberex.presentation.instructorReviewList.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.repository.InquiryRepository
import app.repository.LessonUseCase
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Appointment
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.data.entity.ReviewEvaluationTag
import com.melterio.quaberex.data.entity.ReviewInfo
import io.reactivex.schedulers.Schedulers
import com.f2prateek.rx.preferences2.RxSharedPreferences

class InstructorReviewListViewModel(
    private val context: Context,
    private val rxSharedPreferences: RxSharedPreferences,
    private val lessonUseCase: LessonUseCase,
    private val inquiryUseCase: InquiryRepository,
) : BaseViewModel() {

    internal val tagListLiveData = MutableLiveData<List<String>>()
    internal val instructorReviewInfoLiveData = MutableLiveData<ReviewInfo>()
    internal val commentTextLiveData = MutableLiveData<String>()
    /**
     * Holds 0 when no post is selected; onCreateCommentCompleted stops on 0, and a successful post
     * sets it back to 0.
     */
    internal val selectedPostIdLiveData = MutableLiveData<Int>()
    internal val instructorLiveData = MutableLiveData<Instructor>()
    /**
     * True only when the last inquiry's detail has is_confirmed equal to true; a null or false
     * value posts false.
     */
    internal val reviewButtonSelectedLiveData = MutableLiveData<Boolean>()
    internal val instructorReviewLiveData = MutableLiveData<List<Review>>()
    internal val instructorReviewCountLiveData = MutableLiveData<Int>()
    /**
     * Comes from a preference that defaults to 0; while this is 0 or still unset,
     * updateInstructorReview also loads the last inquiry.
     */
    internal val myInstructorIdLiveData = MutableLiveData<Int>()
    internal val appointmentListLiveData = MutableLiveData<List<Appointment>>()

    /**
     * Stays 0 until initInstructorId runs, so an earlier updateInstructorReview would request
     * instructor 0.
     */
    private var instructorId = 0


    init {
        // Set with value rather than postValue so the "no selection" state of 0 exists at once
        // instead of null.
        selectedPostIdLiveData.value = 0

        // The preference observable emits the stored value and then every later change, so this
        // LiveData follows edits for as long as the subscription lives.
        compositeDisposable += rxSharedPreferences.getInteger(IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID, 0)
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ myInstructorIdLiveData.postValue(it) }, InstructorIdErrorPrinter)

        compositeDisposable += lessonUseCase.getReviewEvaluationTagListSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(TagNameExtractor)
            .subscribe({ tagListLiveData.postValue(it) }, TagListErrorPrinter)
    }

    /**
     * Turns null names into "" and then drops every empty name, so the names "A", null and "" give
     * just ["A"].
     */
    private object TagNameExtractor : (List<ReviewEvaluationTag>) -> List<String> {
        override fun invoke(it: List<ReviewEvaluationTag>): List<String> =
            it.map { tag -> tag.name ?: "" }
                .filter { name -> name.isNotEmpty() }
    }

    private object InstructorIdErrorPrinter : (Throwable) -> Unit {
        override fun invoke(p0: Throwable) {
            p0.printStackTrace()
        }
    }

    private object TagListErrorPrinter : (Throwable) -> Unit {
        override fun invoke(p0: Throwable) {
            p0.printStackTrace()
        }
    }

    /**
     * Loads only the review summary; the instructor and review list arrive when
     * updateInstructorReview is called.
     */
    fun initInstructorId(instructorId: Int) {
        this.instructorId = instructorId

        loadInstructorReviewInfo(instructorId)
    }

    /**
     * Fires two independent requests, so the appointments and the confirmation flag may arrive in
     * either order.
     */
    private fun loadInquiry(inquiryId: Int) {
        compositeDisposable += inquiryUseCase.getInquiryAppointmentList(inquiryId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ appointmentListLiveData.postValue(it) }, AppointmentErrorPrinter)

        compositeDisposable += inquiryUseCase.getInquiryDetailSingle(inquiryId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
            reviewButtonSelectedLiveData.postValue(it.is_confirmed == true)
            }, InquiryDetailErrorPrinter)
    }

    private object AppointmentErrorPrinter : (Throwable) -> Unit {
        override fun invoke(p0: Throwable) {
            p0.printStackTrace()
        }
    }

    private object InquiryDetailErrorPrinter : (Throwable) -> Unit {
        override fun invoke(p0: Throwable) {
            p0.printStackTrace()
        }
    }

    private fun loadInstructorReviewInfo(instructorId: Int) {
        compositeDisposable += lessonUseCase.getInstructorReviewInfoSingle(instructorId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ instructorReviewInfoLiveData.postValue(it) }, ReviewInfoErrorPrinter)
    }

    private object ReviewInfoErrorPrinter : (Throwable) -> Unit {
        override fun invoke(p0: Throwable) {
            p0.printStackTrace()
        }
    }

    fun onCreateCommentClicked(postId: Int) {
        selectedPostIdLiveData.value = postId
    }

    fun onCreateCommentCompleted() {
        val text = commentTextLiveData.value
        // Needs non-empty text and a selected post; text "hi" with post 0 returns without sending
        // anything.
        if (!text.isNullOrEmpty() && selectedPostIdLiveData.value != null) {
            val selectedPostId = selectedPostIdLiveData.value
            if (selectedPostId != null && selectedPostId == 0) return

            val kakaoId = AgmGlobal.getKakaoId(context)

            // The text and post id are read again from LiveData; the fallbacks only cover null,
            // which the check above has already excluded.
            compositeDisposable += lessonUseCase.postInstructorReviewComment(
                kakaoId,
                commentTextLiveData.value ?: "",
                selectedPostIdLiveData.value ?: 0
            )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // Uses the instructor from the last updateInstructorReview; if none has loaded
                    // yet, the event logs id 0 and an empty name.
                    val instructorProId = instructorLiveData.value?.id ?: 0
                    val instructorProName = instructorLiveData.value?.name ?: ""

                    AnalyticsTracker.logEvent(
                        context, "lesson_inquiry_comment_complete_pro",
                        "pro_id" to instructorProId.toString(),
                        "pro_name" to instructorProName
                    )

                    // Clears the selection so that another completion needs a new click; the
                    // comment text itself is kept.
                    selectedPostIdLiveData.postValue(0)

                    // Reloads the instructor and reviews so the new comment shows up.
                    updateInstructorReview()
                }, CommentErrorPrinter)
        }
    }

    private object CommentErrorPrinter : (Throwable) -> Unit {
        override fun invoke(p0: Throwable) {
            p0.printStackTrace()
        }
    }

    fun onDeleteCommentClicked(review: Review) {
        // Keeps only comments whose is_deleted is exactly false, so a null flag also excludes a
        // comment; the first one left is the one that gets deleted.
        val reviewComment = review.comment_set.filter { it.is_deleted == false }
        val commentId = reviewComment.getOrNull(0)?.id ?: 0
        // With no such comment, or one whose id is 0, no request is made.
        if (commentId == 0) return

        compositeDisposable += lessonUseCase.deleteInstructorComment(commentId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                updateInstructorReview()
            }, DeleteErrorPrinter)
    }

    private object DeleteErrorPrinter : (Throwable) -> Unit {
        override fun invoke(p0: Throwable) {
            p0.printStackTrace()
        }
    }

    fun onTextChanged(text: String) {
        // Uses value, so callers must be on the main thread.
        commentTextLiveData.value = text
    }

    internal fun updateInstructorReview() {
        compositeDisposable += lessonUseCase.getInstructorByInstructorId(instructorId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ instructor ->
                instructorLiveData.postValue(instructor)

                // Read when the instructor arrives; if the preference has not been delivered yet,
                // null is treated like 0.
                val myInstructorId = myInstructorIdLiveData.value
                if (myInstructorId == null || myInstructorId == 0) {
                    instructor.last_inquiry_id?.let {
                        loadInquiry(it.toInt())
                    }
                }
            }, InstructorErrorPrinter)

        compositeDisposable += lessonUseCase.getInstructorReviewSingle(instructorId, 100)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // The count is posted as the response gives it, so it does not include the head
                // entry added below. For example, 3 results become a list of 4 while count stays
                // at whatever the server sent.
                instructorReviewCountLiveData.postValue(it.count)
                val reviewList = it.results.toMutableList()
                // Placeholder entry at the head of the list
                reviewList.add(0, Review(true))

                instructorReviewLiveData.postValue(reviewList)
            }, ReviewErrorPrinter)
    }

    private object InstructorErrorPrinter : (Throwable) -> Unit {
        override fun invoke(p0: Throwable) {
            p0.printStackTrace()
        }
    }

    private object ReviewErrorPrinter : (Throwable) -> Unit {
        override fun invoke(p0: Throwable) {
            p0.printStackTrace()
        }
    }

}
