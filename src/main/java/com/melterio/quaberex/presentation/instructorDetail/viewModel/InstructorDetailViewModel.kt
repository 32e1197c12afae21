/*
 * Backs an instructor detail screen by loading an instructor and its related data through
 * repository singles and publishing the results to LiveData fields. One-shot UI events (toasts,
 * progress, share links, copied text, form URL, driving-range redirect) go out through
 * PublishSubjects. initInstructor is the entry point, and it sets instructorLiveData on the main
 * thread before calling helpers that read its id. Until an instructor has loaded, loadInstructor,
 * updateInstructorReview, likeButtonClicked, sharing and the form URL do nothing. Most chains
 * observe on the io scheduler and publish with postValue, while the instructor fetch observes on
 * the main thread and assigns value directly; every subscription is added to compositeDisposable.
 */
package com.melterio.quaberex.presentation.instructorDetail.viewModel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.repository.AppConfigRepository
import app.repository.InquiryRepository
import app.repository.LessonUseCase
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Appointment
import com.melterio.quaberex.data.entity.Inquiry
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.InstructorVideo
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.data.entity.ReviewInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers

/**
 * The context is kept for the ViewModel's whole lifetime and is used for clipboard access,
 * share-link generation, AgmGlobal.getKakaoId and analytics logging.
 */
class InstructorDetailViewModel (
    private val context: Context,
    private val lessonUseCase: LessonUseCase,
    private val inquiryUseCase: InquiryRepository,
    private val settingUseCase: AppConfigRepository,
    private val rxSharedPreferences: RxSharedPreferences
) : BaseViewModel() {

    internal val instructorLiveData = MutableLiveData<Instructor>() // 레슨정보
    internal val nearInstructorListLiveData = MutableLiveData<List<Instructor>>() // 근처 레슨
    internal val inquiryLiveData = MutableLiveData<Inquiry>() // 문의 정보
    internal val appointmentListLiveData = MutableLiveData<List<Appointment>>() // 문의 예약 목록
    /**
     * Starts as INFO from init; onInfoClicked and onReviewClicked post a new type only when it
     * differs from the current one.
     */
    internal val instructorViewTypeLiveData = MutableLiveData<ViewType>() // 화면 Type (INFO/REVIEW)
    /**
     * Holds 0 when the preference is absent and stays null until the preference observable first
     * emits; initInstructor treats null the same as 0.
     */
    internal val myInstructorIdLiveData = MutableLiveData<Int>() // 나의 INSTRUCTOR ID
    /**
     * Starts at 1000 from init; initInstructor replaces it with 100 for a default profile image
     * and 1500 otherwise.
     */
    internal val scrollValueLiveData = MutableLiveData<Float>()
    /**
     * Private because only onUrlCopyButtonClicked feeds it; the init subscription turns each
     * generated link into a clipboard copy plus a toast.
     */
    private val urlCopySubject = PublishSubject.create<String>()
    internal val kakaoShareSubject = PublishSubject.create<String>()
    internal val toastSubject = PublishSubject.create<String>()
    internal val progressSubject = PublishSubject.create<Boolean>()
    internal val instructorFormUrlSubject = PublishSubject.create<String>()
    internal val instructorReviewLiveData = MutableLiveData<List<Review>>()
    internal val tagListLiveData = MutableLiveData<List<String>>()
    internal val instructorReviewInfoLiveData = MutableLiveData<ReviewInfo>()
    /**
     * Id of the review currently being commented on; 0 means none is selected, and
     * onCreateCommentCompleted refuses to post while it is 0.
     */
    internal val selectedPostIdLiveData = MutableLiveData<Int>()
    internal val commentTextLiveData = MutableLiveData<String>()
    internal val instructorReviewPointLiveData = MutableLiveData<String>()
    /**
     * The first component is true when the state comes from the loaded instructor and false when
     * it comes from a like-button response; the second is whether the instructor is liked.
     */
    internal val likeLiveData = MutableLiveData<Pair<Boolean, Boolean>>()
    internal val instructorVideoListLiveData = MutableLiveData<List<InstructorVideo>>()
    internal val instructorEventPropertyLiveData = MutableLiveData<Map<String, Any>>()
    internal val copySubject = PublishSubject.create<CharSequence>()
    /**
     * Emits the requested instructor id, instead of filling the other fields, when the loaded
     * record has a driving_range_id.
     */
    internal val isDrivingRangeSubject = PublishSubject.create<Int>()
    internal val reviewCountLiveData = MutableLiveData<Int>()


    init {
        selectedPostIdLiveData.value = 0
        scrollValueLiveData.postValue(1000F)
        instructorViewTypeLiveData.postValue(ViewType.INFO)

        // asObservable emits the stored value first and then every later change, so
        // myInstructorIdLiveData keeps tracking the preference.
        compositeDisposable += rxSharedPreferences.getInteger(IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID, 0)
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

            .subscribe({
                myInstructorIdLiveData.postValue(it)
            }, {
                it.printStackTrace()
            })

        compositeDisposable += lessonUseCase.getReviewEvaluationTagListSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

            .map {
                // Null names become "" and are then dropped, so for example names [A, null, ""]
                // yield the tag list [A].
                it.map { it.name ?: "" }.filter { it.isNotEmpty() }
            }

            .subscribe({
                tagListLiveData.postValue(it)
            }, {
                it.printStackTrace()
            })

        compositeDisposable += this.urlCopySubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("링크복사", it)
                clipboard.setPrimaryClip(clip)
                toastSubject.onNext("클립보드에 복사되었습니다.")
            }, {
                it.printStackTrace()
            })

        compositeDisposable += settingUseCase.getInstructorReviewPointConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

            .subscribe({
                // Falls back to "1000" when the config value is null.
                instructorReviewPointLiveData.postValue(it.value ?: "1000")
            }, {
                it.printStackTrace()
            })

    }

    /**
     * @desc 문의 관련
     */
    private fun loadInquiry(inquiryId: Int) {
        // The inquiry detail and its appointment list are two independent requests and may arrive
        // in either order.
        compositeDisposable += inquiryUseCase.getInquiryDetailSingle(inquiryId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                inquiryLiveData.postValue(it)
            }, { it.printStackTrace() })

        compositeDisposable += inquiryUseCase.getInquiryAppointmentList(inquiryId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                appointmentListLiveData.postValue(it)
            }, { it.printStackTrace() })
    }

    /**
     * @desc 프로 정보 관련
     */

    private fun sendShopViewEvent(instructor: Instructor) {

        // instructor_type is "L" when academyinfo_set is null and "A" otherwise; the other values
        // are string templates, so null fields are sent as the text "null".
        sendEvent(
            "shop_view_lesson",
            "instructor_id" to "${instructor.id}",
            "instructor_name" to "${instructor.name}",
            "instructor_type" to (if (instructor.academyinfo_set == null) "L" else "A"),
            "instructor_addr1" to "${instructor.address}",
            "instructor_longtitude1" to "${instructor.longitude}",
            "instructor_latitude1" to "${instructor.latitude}",
            "instructor_addr2" to "${instructor.address_2}",
            "instructor_longtitude2" to "${instructor.longitude_2}",
            "instructor_latitude2" to "${instructor.latitude_2}"
        )

    }

    fun initInstructor(instructorId: Int) {
        compositeDisposable += lessonUseCase
            .getInstructorByInstructorId(instructorId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ instructor ->
                if (instructor.driving_range_id.isNullOrEmpty()) {
                    this.saveRecentInstructor(instructor)
                    this.scrollValueLiveData.value = if (instructor.isProfileDefaultImage()) 100f else 1500f
                    // Must be set before updateInstructorReview and loadNearInstructors, because
                    // both read the id from this LiveData; because this runs on the main thread,
                    // the direct assignment is visible to them at once.
                    instructorLiveData.value = instructor

                    // A null value (preference not yet emitted) counts as 0, so the hit is
                    // recorded and the last inquiry loaded unless a non-zero instructor id is
                    // stored.
                    val shouldHitView = myInstructorIdLiveData.value?.let { it == 0 } ?: true

                    if (shouldHitView) {
                        instructor.last_inquiry_id?.let { this.loadInquiry(it) }
                        instructor.id?.let { this.recordInstructorHit(it) }
                    }

                    likeLiveData.value = Pair(true, instructor.is_liked ?: false)

                    updateInstructorReview()

                    instructor.latitude?.let { latitude ->
                        instructor.longitude?.let { longitude ->
                            loadNearInstructors(latitude, longitude)
                        }
                    }

                    sendShopViewEvent(instructor)
                } else {
                    this.isDrivingRangeSubject.onNext(instructorId)
                }

            }, {
                it.printStackTrace()
            })

        // The video, event-property and review-info requests start alongside the instructor fetch
        // and do not depend on its outcome, so they run even in the driving-range case.
        compositeDisposable += lessonUseCase
            .getInstructorVideoListByInstructorIdSingle(instructorId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                instructorVideoListLiveData.postValue(it.results ?: listOf())
            }, {
                it.printStackTrace()
            })

        compositeDisposable += settingUseCase.getAmplitudeInstructorPropertySingle(instructorId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                instructorEventPropertyLiveData.postValue(it)
            }, {
                it.printStackTrace()
            })

        compositeDisposable += lessonUseCase.getInstructorReviewInfoSingle(instructorId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

            .subscribe({
                instructorReviewInfoLiveData.postValue(it)
            }, {
                it.printStackTrace()
            })

    }

    /**
     * Refetches the current instructor and all its related data; does nothing before the first
     * load.
     */
    fun loadInstructor() {
        instructorLiveData.value?.id?.let {
            initInstructor(it)
        }
    }

    /**
     * The request uses the current instructor's id; the coordinates only gate the call, which
     * initInstructor makes only when both latitude and longitude are non-null.
     */
    private fun loadNearInstructors(latitude: Double, longitude: Double) {

        instructorLiveData.value?.id?.let {
            compositeDisposable += lessonUseCase
                .getInstructorListV3ByInstructorIdSingle(it)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { it.results ?: listOf() }
                .map {
                    // Removes the current instructor from its own nearby list.
                    it.filter { it.id != instructorLiveData.value?.id }
                }
                .subscribe({
                    nearInstructorListLiveData.postValue(it)
                }, {
                    it.printStackTrace()
                })
        }


    }

    /**
     * @desc 좋아요 관련
     */

    fun likeButtonClicked() {
        // Does nothing until an instructor has loaded.
        instructorLiveData.value?.id?.let {
            compositeDisposable += lessonUseCase
                .postInstructorLike(it)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ response ->
                    when (response.Message) {
                        "liked" -> {
                            likeLiveData.postValue(Pair(false, true))
                        }
                        else -> {
                            likeLiveData.postValue(Pair(false, false))
                        }
                    }

                    // The local like list is refreshed after every toggle response, whichever way
                    // the toggle went.
                    updateLikeInstructor()

                }, {
                    it.printStackTrace()
                })
        }
    }

    private fun updateLikeInstructor() {
        compositeDisposable += lessonUseCase.getLikeInstructorList()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // Replaces the stored like list by deleting it first and then inserting the
                // fetched list.
                lessonUseCase.deleteLikeInstructor()
                lessonUseCase.insertLikeInstructor(it)
            }, { it.printStackTrace() })
    }

    /**
     * The response is ignored; errors are only printed.
     */
    private fun recordInstructorHit(instructorId: Int) {
        compositeDisposable += lessonUseCase
            .postInstructorHit(instructorId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({

            }, {
                it.printStackTrace()
            })
    }

    /**
     * @desc 최근 본 목록 관련
     */

    private fun saveRecentInstructor(instructor: Instructor) {
        compositeDisposable += lessonUseCase
            .insertRecentInstructorToLocal(instructor)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                this.onRecentInstructorSaved()
            }, {
                it.printStackTrace()
            })
    }

    private fun onRecentInstructorSaved() {

    }

    /**
     * @desc Share 관련
     */

    private class ShareLinkListener(private val subject: PublishSubject<String>) :
        CreateOneLinkHttpTask.ResponseListener {

        /**
         * Forwards the generated link into whichever subject was passed in, so the same listener
         * class serves both the kakao and the copy flows.
         */
        override fun onResponse(link: String) {
            subject.onNext(link)
        }

        /**
         * On error nothing is emitted, so the subject's subscriber receives no event at all.
         */
        override fun onResponseError(s: String?) {
        }
    }

    /**
     * Does nothing until an instructor has loaded; the link arrives asynchronously through
     * ShareLinkListener.
     */
    private fun shareInstructorLink(channel: String, subject: PublishSubject<String>) {
        instructorLiveData.value?.let {
            val builder = ShareInviteHelper.generateInviteUrl(context)
                .setCampaign("share instructor")
                .setChannel(channel)

            // The parameter key's case depends on the channel: "InstructorId" for the kakao
            // channel and "instructorId" for the copy channel.
            val key = when (channel == "aos_kakao_instructor") {
                true -> "InstructorId"
                else -> "instructorId"
            }

            builder
                .addParameter(key, it.id.toString())
                .generateLink(context, ShareLinkListener(subject))
        }
    }

    internal fun onKakaoLinkClicked() {
        shareInstructorLink("aos_kakao_instructor", kakaoShareSubject)
    }

    internal fun onUrlCopyButtonClicked() {
        shareInstructorLink("aos_copy_instructor", urlCopySubject)

    }

    /**
     * @desc Lesson Comment 관련
     */

    internal fun onCopyClicked(review: Review) {
        // Takes the first comment whose is_deleted is exactly false, so a null is_deleted is
        // skipped too; when no such comment exists, or its content is empty, nothing is copied and
        // no toast is shown.
        val content = review.comment_set
            .filter { it.is_deleted == false }
            .getOrNull(0)
            ?.content ?: ""

        if (content.isNotEmpty()) {
            copySubject.onNext(content)
            toastSubject.onNext("복사되었습니다!")
        }
    }

    fun onCreateCommentClicked(id: Int) {
        selectedPostIdLiveData.value = id
    }

    fun onTextChanged(text: String) {
        commentTextLiveData.value = text
    }

    fun onCreateCommentCompleted() {
        // Posts only when the text is non-empty and the selected post id is non-zero; because
        // elvis binds tighter than !=, this reads as (value ?: 0) != 0.
        if (commentTextLiveData.value.isNullOrEmpty().not() && selectedPostIdLiveData.value != null && selectedPostIdLiveData.value ?: 0 != 0) {
            compositeDisposable += lessonUseCase
                .postInstructorReviewComment(
                    AgmGlobal.getKakaoId(context),
                    commentTextLiveData.value ?: "",
                    selectedPostIdLiveData.value ?: 0
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    context.run {
                        AnalyticsTracker.logEvent(
                            context,
                            "lesson_inquiry_comment_complete_pro",
                            *AnalyticsTracker.makeInstructorProperty(instructorEventPropertyLiveData.value ?: mapOf())
                        )
                    }

                    // Resetting to 0 closes the comment input after a successful post, and the
                    // review list is then reloaded.
                    selectedPostIdLiveData.postValue(0)
                    updateInstructorReview()
                }, {
                    it.printStackTrace()
                })
        }
    }

    fun onDeleteCommentClicked(review: Review) {
        // Uses the same first-non-deleted-comment rule as onCopyClicked; an id of 0 means there is
        // nothing to delete.
        val commentId = review.comment_set
            .filter { it.is_deleted == false }
            .getOrNull(0)
            ?.id ?: 0

        if (commentId != 0) {
            progressSubject.onNext(true)

            compositeDisposable += lessonUseCase
                .deleteInstructorComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())

                .subscribe({
                    toastSubject.onNext("성공적으로 삭제 되었습니다!")
                    instructorLiveData.value?.id?.let {
                        // After a deletion the whole instructor is reloaded, not just the reviews;
                        // the progress indicator is hidden on both success and error.
                        initInstructor(it)
                    }
                    progressSubject.onNext(false)
                }, {
                    progressSubject.onNext(false)
                })
        }
    }

    fun onEditInstructorClicked() {

        compositeDisposable += settingUseCase.getInstructorFormUrlStatement()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ statement ->
                var url = statement.content

                instructorLiveData.value?.let { instructor ->
                    val tempUrl = url
                        .replace("{instructor_name}", instructor.name ?: "")
                        .replace("{sex}", if (instructor.sex == "M") "남자" else "여자")
                        .replace("{phone}", instructor.phone ?: "")
                        .replace("{address}", instructor.address ?: "")
                        .replace("{shop_name}", instructor.shop?.map { it.shop_name }?.reduceOrNull { acc, s -> "$acc, $s" } ?: "")
                        .replace("{shop_tel}", "")

                    url = tempUrl

                    // Each skill label's placeholder becomes "1" if the label appears in the
                    // comma-split skills and "0" otherwise. For example, skills "스윙 교정,필드 레슨" set
                    // those two placeholders to 1 and the other five to 0. Entries are compared
                    // exactly as split.
                    listOf("왕초보 기초", "주니어(아동)", "방향&거리", "필드 레슨", "좌타 전문", "스윙 교정", "어프로치&퍼팅")
                        .forEach {
                            url = (instructor.skills?.split(",") ?: listOf()).let { skills ->
                                when (skills.contains(it)) {
                                    true -> {
                                        url.replace("{$it}", "1")
                                    }
                                    else -> {
                                        url.replace("{$it}", "0")
                                    }
                                }
                            }
                        }

                    // A null category counts as "기타". The one label equal to the category becomes
                    // "1" and all others become "0", so an unlisted category leaves all five at
                    // "0".
                    listOf("KPGA 투어프로", "KPGA 프로", "KLPGA 투어프로", "KLPGA 프로", "기타")
                        .forEach {
                            url = (instructor.category ?: "기타").let { category ->
                                when (it == category) {
                                    true -> {
                                        url.replace("{$it}", "1")
                                    }
                                    else -> {
                                        url.replace("{$it}", "0")
                                    }
                                }
                            }
                        }

                    url = url
                        .replace("{instructor_number}", instructor.instructor_number ?: "")
                        .replace("{career}", instructor.career ?: "")

                    // Nothing is emitted when no instructor has loaded.
                    this.instructorFormUrlSubject.onNext(url)
                }
            }, {
                it.printStackTrace()
            })
    }

    /**
     * @desc Instructor Info/Review 관련
     */

    fun onInfoClicked() {
        // Leaving the review view clears the selected post and the comment text, so a half-written
        // comment is not kept.
        if (instructorViewTypeLiveData.value != ViewType.INFO) {
            onCreateCommentClicked(0)
            onTextChanged("")
            instructorViewTypeLiveData.postValue(ViewType.INFO)
        }
    }

    fun onReviewClicked() {
        if (instructorViewTypeLiveData.value != ViewType.REVIEW) {
            instructorViewTypeLiveData.postValue(ViewType.REVIEW)
        }
    }

    /**
     * The review count and the review results are posted to separate LiveData fields from the same
     * response; does nothing before an instructor has loaded.
     */
    fun updateInstructorReview() {
        instructorLiveData.value?.id?.let {
            compositeDisposable += lessonUseCase
                .getInstructorReviewSingle(it)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ response ->
                    reviewCountLiveData.postValue(response.count)
                    instructorReviewLiveData.postValue(response.results)
                }, {
                    it.printStackTrace()
                })
        }
    }

    enum class ViewType {
        INFO,
        REVIEW
    }

}
