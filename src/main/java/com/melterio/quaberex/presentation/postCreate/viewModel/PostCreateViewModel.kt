/*
 * Drives a review screen that creates or edits a review of a shop, an instructor lesson or a
 * driving range. The screen first fills in context through the setters and init functions, and
 * only then calls addButtonClicked or putButtonClicked. Those calls read the stored fields and
 * LiveData values when they build each request. Creating sends postPost, while editing zips
 * putPost with image deletions. If local media is selected and the response carries an id, both
 * paths go on to uploadMedia. Results come back through BehaviorSubjects and LiveData, mostly from
 * io threads, and compressed or picked video files are tracked so they can be deleted afterwards.
 */
package com.melterio.quaberex.presentation.postCreate.viewModel

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.IMediaItem
import com.melterio.quaberex.data.entity.LocalPostMediaItem
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.data.entity.ReviewEvaluationTag
import com.melterio.quaberex.data.entity.Type
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.io.File
import com.f2prateek.rx.preferences2.RxSharedPreferences
import app.repository.AppConfigRepository
import app.repository.LessonUseCase
import usecase.ShopUseCase
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.AppsFlyerTracker
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign

/**
 * Every Rx subscription is added to compositeDisposable, so pending requests are disposed together
 * with this ViewModel.
 */
class PostCreateViewModel constructor(
    private val context: Context,
    private val shopUseCase: ShopUseCase,
    private val settingUseCase: AppConfigRepository,
    private val lessonUseCase: LessonUseCase,
    private val rxSharedPreferences: RxSharedPreferences
) : BaseViewModel() {

    /**
     * setPostType maps incoming strings through these type values, and loadReviewEvaluationTags
     * sends the same literals. The server category codes used by postPost and putPost are
     * separate: R is shop, L is lesson and D is driving range.
     */
    enum class PostType(val type: String) {
        SHOP("shop"),
        INSTRUCTOR("instructor"),
        DRIVING_RANGE("dr")
    }

    /**
     * When true, shop and driving-range creation also call setLike, and shop creation passes it as
     * postPost's last argument. loadHasBook then reports booked without a request, and a
     * successful post sets PREF_TOAST_FIRST_POST.
     */
    private var firstPost = false
    private var shopId: String? = null
    private var postId: String? = null
    /**
     * Starts at 10 through init and is sent unchanged to postPost and putPost, with no range check
     * here.
     */
    private var score: Int? = null
    /**
     * Sent with shop and driving-range posts. For driving range, postPost's last argument is
     * bookId.isNullOrEmpty(): null gives true and "123" gives false.
     */
    private var bookId: String? = null
    /**
     * Blocks a second add tap or delete tap while one is being handled. The post callbacks reset
     * it once postPost answers, even while uploadMedia is still running.
     */
    private var submitting = false
    /**
     * May mix remote items already on the server with local picks. Only LocalPostMediaItem entries
     * are uploaded.
     */
    internal val selectedImageLiveData = MutableLiveData<List<IMediaItem>>()
    // Keeps the latest value for the screen's subscription, made on an io thread after
    // setPostType's load may have emitted.
    internal val reviewEvaluationTagSubject = BehaviorSubject.create<List<ReviewEvaluationTag>>()
    /**
     * onTagClicked mutates this same set in place and then reassigns it, which is what notifies
     * observers.
     */
    internal val selectedReviewEvaluationTagLiveData =
        MutableLiveData<HashSet<ReviewEvaluationTag>>()
    /**
     * The subjects below are fed from io-thread callbacks, so subscribers receive on that thread
     * unless they switch. Each one replays its latest value to a late subscriber.
     */
    internal val progressSubject = BehaviorSubject.create<Boolean>()
    internal val toastSubject = BehaviorSubject.create<String>()
    internal val resultSubject = BehaviorSubject.create<Boolean>()
    internal val postSubject = BehaviorSubject.create<Review>()
    /**
     * Written both with postValue from checkHasAppointment on io and with value from loadHasBook
     * on the main thread.
     */
    internal val bookedLiveData = MutableLiveData<Boolean>()
    internal val postTypeLiveData = MutableLiveData<PostType>()
    internal val postNoticeLiveData = MutableLiveData<String?>()

    /**
     * Set only by initInstructorId. An instructor review sends nothing while this is null.
     */
    internal val instructorIdLiveData = MutableLiveData<Int?>()
    private val lessonIdLiveData = MutableLiveData<Int?>()

    /**
     * Ids of remote media the user removed while editing. putButtonClicked deletes them on the
     * server and clears them only when it goes on to upload.
     */
    private val deletedImageIds: MutableList<Int> = mutableListOf()

    /**
     * Holds the URIs of picked videos and of compressed files made for upload. Anything listed
     * here is deleted after an upload or when the ViewModel is cleared.
     */
    private val tempVideoUris = ArrayList<Uri>()

    init {
        setScore(10)
    }

    /**
     * The cleanup runs in its own CoroutineScope, so it can still be working after the ViewModel
     * is gone.
     */
    override fun onCleared() {
        deleteTempVideos()
        super.onCleared()
    }

    private fun addDeletedImageId(id: Int) {
        deletedImageIds.add(id)
    }

    /**
     * A null Message leaves bookedLiveData unchanged, and errors are only printed.
     */
    private fun checkHasAppointment(lessonId: Int) {
        compositeDisposable += lessonUseCase.getReviewPostHasAppointmentedSingle(lessonId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { response -> response?.Message?.let { bookedLiveData.postValue(it) } },
                { error -> error.printStackTrace() }
            )
    }

    /**
     * URIs with the file scheme are deleted through their path, and every other URI goes through
     * the ContentResolver. The Deferred is never awaited, and the list is cleared only after all
     * deletions have been tried.
     */
    private fun deleteTempVideos() {
        CoroutineScope(Dispatchers.Default).async {
            tempVideoUris.forEach {
                if (it.scheme == "file") {
                    it.path?.let { path -> File(path).delete() }
                } else {
                    context.contentResolver.delete(it, null, null)
                }
            }
            tempVideoUris.clear()
        }
    }

    /**
     * Posts under category D with no minimum text length. If shopId is null, only submitting is
     * reset and nothing is sent.
     */
    private fun postDrivingRangeReview(postText: String) {
        progressSubject.onNext(true)
        shopId?.let { shopId ->
            if (firstPost) {
                compositeDisposable += shopUseCase.setLike(shopId, AgmGlobal.getKakaoId(context))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                        {},
                        { it.printStackTrace() }
                    )
            }
            // Tag ids follow the HashSet's iteration order. The last argument is true only when no
            // bookId was set.
            compositeDisposable += shopUseCase.postPost(
                AgmGlobal.getKakaoId(context), null, null, postText,
                score, "D", shopId, selectedReviewEvaluationTagLiveData.value?.toMutableList()?.map { it.id },
                bookId,
                bookId.isNullOrEmpty()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { result ->
                        AppsFlyerTracker.trackEvent(
                            context,
                            "af_rate",
                            "af_content_id" to this@PostCreateViewModel.shopId.toString()
                        )
                        // If media is selected, uploadMedia sends the final toast, result and
                        // progress events; otherwise they are sent here.
                        val selectedMediaList = selectedImageLiveData.value
                        val reviewId = result.id
                        if (!selectedMediaList.isNullOrEmpty() && reviewId != null) {
                            uploadMedia(reviewId, selectedMediaList)
                        } else {
                            AnalyticsTracker.logEvent(context, "in_app_rating_event")
                            toastSubject.onNext("성공적으로 리뷰를 등록하였습니다.")
                            resultSubject.onNext(true)
                            progressSubject.onNext(false)
                        }
                        submitting = false
                    },
                    { error ->
                        error.printStackTrace()
                        toastSubject.onNext("리뷰 등록을 실패하였습니다.")
                        progressSubject.onNext(false)
                        submitting = false
                    }
                )
        } ?: run {
            submitting = false
        }
    }

    /**
     * Posts under category L with the instructor and lesson ids and no shop or bookId. This path
     * has no setLike call and no tracking event.
     */
    private fun postInstructorReview(postText: String) {
        progressSubject.onNext(true)
        instructorIdLiveData.value?.let { instructorId ->
            compositeDisposable += shopUseCase.postPost(
                AgmGlobal.getKakaoId(context), instructorId,
                lessonIdLiveData.value, postText,
                score, "L", null, selectedReviewEvaluationTagLiveData.value?.map { it.id }, null,
                null
            )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { result ->
                        val selectedMediaList = selectedImageLiveData.value
                        val reviewId = result.id
                        if (!selectedMediaList.isNullOrEmpty() && reviewId != null) {
                            uploadMedia(reviewId, selectedMediaList)
                            submitting = false
                        } else {
                            toastSubject.onNext("성공적으로 리뷰를 등록하였습니다.")
                            resultSubject.onNext(true)
                            progressSubject.onNext(false)
                            submitting = false
                        }
                    },
                    { error ->
                        error.printStackTrace()
                        toastSubject.onNext("리뷰 등록을 실패하였습니다.")
                        progressSubject.onNext(false)
                        submitting = false
                    }
                )
        } ?: run {
            submitting = false
        }
    }

    /**
     * Posts under category R, with firstPost as the last argument.
     */
    private fun postShopReview(postText: String) {
        progressSubject.onNext(true)
        shopId?.let { shopId ->
            if (firstPost) {
                compositeDisposable += shopUseCase.setLike(shopId, AgmGlobal.getKakaoId(context))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                        {},
                        { it.printStackTrace() }
                    )
            }
            compositeDisposable += shopUseCase.postPost(
                AgmGlobal.getKakaoId(context), null, null, postText,
                score, "R", shopId,
                selectedReviewEvaluationTagLiveData.value?.toMutableList()?.map { it.id },
                bookId, firstPost
            )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { result ->
                        AppsFlyerTracker.trackEvent(
                            context,
                            "af_rate",
                            "af_content_id" to this@PostCreateViewModel.shopId.toString()
                        )
                        val selectedMediaList = selectedImageLiveData.value
                        val reviewId = result.id
                        if (!selectedMediaList.isNullOrEmpty() && reviewId != null) {
                            uploadMedia(reviewId, selectedMediaList)
                        } else {
                            // A first post marks the first-post toast preference instead of
                            // logging the in-app rating event.
                            if (firstPost) {
                                rxSharedPreferences.getBoolean(IntentExtras.PREF_TOAST_FIRST_POST)
                                    .set(true)
                            } else {
                                AnalyticsTracker.logEvent(context, "in_app_rating_event")
                            }
                            toastSubject.onNext("성공적으로 리뷰를 등록하였습니다.")
                            resultSubject.onNext(true)
                            progressSubject.onNext(false)
                        }
                        submitting = false
                    },
                    { error ->
                        error.printStackTrace()
                        toastSubject.onNext("리뷰 등록을 실패하였습니다.")
                        progressSubject.onNext(false)
                        submitting = false
                    }
                )
        } ?: run {
            submitting = false
        }
    }

    /**
     * Reads postTypeLiveData.value when called, so it must run after the type is set. A null type
     * falls to "dr".
     */
    private fun loadReviewEvaluationTags() {
        compositeDisposable += shopUseCase.getReviewEvaluationTagListSingle(
            when (postTypeLiveData.value) {
                PostType.SHOP -> "shop"
                PostType.INSTRUCTOR -> "instructor"
                else -> "dr"
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { list -> reviewEvaluationTagSubject.onNext(list) },
                Throwable::printStackTrace
            )
    }

    /**
     * Compresses the video of every local item first, synchronously on the calling thread.
     * videoFiles holds one entry per local item, null when that item has no video, so index i
     * matches localImageList[i].
     */
    private fun uploadMedia(reviewId: Int, selectedImageList: List<IMediaItem>) {
        val localImageList = selectedImageList.filterIsInstance<LocalPostMediaItem>()
        val videoFiles = localImageList.map {
            it.video?.let { uri -> AppUtils.getCompressVideoFileByUri(context, uri) }
        }

        // Both the picked video's image URI and the compressed file are recorded for later
        // deletion.
        localImageList.filter { it.type == Type.VIDEO }.forEach { videoItem ->
            videoItem.image?.let { uri -> tempVideoUris.add(uri) }
        }
        videoFiles.filterNotNull().forEach { tempVideoUris.add(Uri.fromFile(it)) }

        // Items upload one after another through flatMap. An error at any step stops the chain,
        // and only the last response's Message decides the Boolean. Zero local items, or more than
        // three, skip uploading and yield true.
        val uploadSingle: Single<Boolean> = when (localImageList.size) {
            1 ->
                shopUseCase.postPostMedia(
                    reviewId, AppUtils.convertLocalMediaItemToMultipartBody(
                        context, localImageList[0], videoFiles[0]
                    )
                )
                    .subscribeOn(Schedulers.io())
                    .map { it.Message == "success" }
            2 ->
                shopUseCase.postPostMedia(
                    reviewId, AppUtils.convertLocalMediaItemToMultipartBody(
                        context, localImageList[0], videoFiles[0]
                    )
                )
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        shopUseCase.postPostMedia(
                            reviewId, AppUtils.convertLocalMediaItemToMultipartBody(
                                context, localImageList[1], videoFiles[1]
                            )
                        )
                            .subscribeOn(Schedulers.io())
                    }
                    .map { it.Message == "success" }
            3 ->
                shopUseCase.postPostMedia(
                    reviewId, AppUtils.convertLocalMediaItemToMultipartBody(
                        context, localImageList[0], videoFiles[0]
                    )
                )
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        shopUseCase.postPostMedia(
                            reviewId, AppUtils.convertLocalMediaItemToMultipartBody(
                                context, localImageList[1], videoFiles[1]
                            )
                        )
                            .subscribeOn(Schedulers.io())
                    }
                    .flatMap {
                        shopUseCase.postPostMedia(
                            reviewId, AppUtils.convertLocalMediaItemToMultipartBody(
                                context, localImageList[2], videoFiles[2]
                            )
                        )
                            .subscribeOn(Schedulers.io())
                    }
                    .map { it.Message == "success" }
            else -> Single.just(true)
        }
        // doOnEvent deletes the temporary videos on both success and error, before the subscriber
        // runs.
        compositeDisposable += uploadSingle
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnEvent { _, _ ->
                deleteTempVideos()
            }
            .subscribe(
                { result ->
                    if (result) {
                        // Set here as well because the create callbacks skip the preference when
                        // they hand off to this upload.
                        if (firstPost) {
                            rxSharedPreferences.getBoolean(IntentExtras.PREF_TOAST_FIRST_POST)
                                .set(true)
                        }
                        toastSubject.onNext("성공적으로 리뷰를 등록하였습니다.")
                    } else {
                        toastSubject.onNext("리뷰 등록을 실패하였습니다.")
                    }
                    // A non-success Message shows the failure text but still emits true on
                    // resultSubject. Only an error emits false.
                    progressSubject.onNext(false)
                    resultSubject.onNext(true)
                },
                { error ->
                    Log.d("ERROR_DEBUG", error.toString())
                    toastSubject.onNext("리뷰 등록을 실패하였습니다.")
                    progressSubject.onNext(false)
                    resultSubject.onNext(false)
                }
            )
    }

    /**
     * Shop text needs at least 5 characters and instructor text at least 10, while driving range
     * has no minimum. For example, "good" (4 characters) on a shop review shows the length
     * warning, resets submitting and sends nothing.
     */
    fun addButtonClicked(postText: String) {
        Log.d("POST_CREATE_DEBUG", "$postText")
        if (submitting) {
            return
        }
        submitting = true
        if (postTypeLiveData.value == PostType.SHOP) {
            if (postText.length < 5) {
                toastSubject.onNext("5글자 이상 작성해주세요!")
                submitting = false
                return
            } else {
                postShopReview(postText)
            }
        } else if (postTypeLiveData.value == PostType.INSTRUCTOR) {
            if (postText.length < 10) {
                toastSubject.onNext("10글자 이상 작성해주세요!")
                submitting = false
                return
            } else {
                postInstructorReview(postText)
            }
        } else if (postTypeLiveData.value == PostType.DRIVING_RANGE) {
            postDrivingRangeReview(postText)
        }
    }

    fun initFirstPost(firstPost: Boolean) {
        this.firstPost = firstPost
    }

    /**
     * Besides storing the ids, this starts the appointment check that fills bookedLiveData.
     */
    fun initInstructorId(instructorId: Int, lessonId: Int) {
        instructorIdLiveData.value = instructorId
        lessonIdLiveData.value = lessonId
        checkHasAppointment(lessonId)
    }

    /**
     * Requires shopId to be set first; without it and without firstPost, nothing happens. The
     * result is observed on the main thread, so value is assigned directly.
     */
    fun loadHasBook() {
        if (firstPost) {
            bookedLiveData.value = firstPost
        } else {
            shopId?.let {
                compositeDisposable += shopUseCase.getReviewPostHasBooked(
                    AgmGlobal.getKakaoId(context),
                    it
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response -> bookedLiveData.value = response.Message },
                        { error -> error.printStackTrace() }
                    )
            }
        }
    }

    /**
     * postId must be numeric because it is parsed with toInt. retry(3) resubscribes up to three
     * times, so there are at most four attempts. A final failure only hides the progress.
     */
    fun loadReviewForEdit() {
        progressSubject.onNext(true)
        postId?.let {
            compositeDisposable += shopUseCase.getPostDetailByPostId(
                it.toInt(), AgmGlobal.getKakaoId(context)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .retry(3)
                .subscribe(
                    { result ->
                        postSubject.onNext(result)
                        progressSubject.onNext(false)
                    },
                    { progressSubject.onNext(false) }
                )
        }
    }

    /**
     * Looks up the instructor's property map, then logs it together with the tag and the photo,
     * video and content flags as strings. Nothing is logged without an instructor id.
     */
    fun logInquiryReviewComplete(tag: String, hasPhoto: Boolean, hasVideo: Boolean, hasContent: Boolean) {
        instructorIdLiveData.value?.let {
            compositeDisposable += settingUseCase.getAmplitudeInstructorPropertySingle(it)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { map ->
                        AnalyticsTracker.logEvent(
                            context, "lesson_inquiry_review_complete_golfer",
                            *AnalyticsTracker.makeInstructorProperty(map),
                            "hashtag" to tag,
                            "review_photo" to hasPhoto.toString(),
                            "review_video" to hasVideo.toString(),
                            "content" to hasContent.toString()
                        )
                    },
                    { error -> error.printStackTrace() }
                )
        }
    }

    /**
     * Example: with [remote id 7, local] and index 0, deletedImageIds gains 7 and the list becomes
     * [local]. An out-of-range index leaves the list unchanged, but it is still reassigned.
     */
    fun onDeleteImageButtonClicked(index: Int) {
        if (submitting) {
            return
        }
        submitting = true
        val mediaList: MutableList<IMediaItem> = selectedImageLiveData.value?.toMutableList() ?: mutableListOf()
        if (mediaList.size > index) {
            val item = mediaList[index]
            if (item is RemotePostMediaItem) {
                item.id?.let { id -> addDeletedImageId(id.toInt()) }
            }
            mediaList.removeAt(index)
        }
        selectedImageLiveData.value = mediaList
        submitting = false
    }

    /**
     * Replaces the whole list, so the caller must pass every item it wants to keep.
     */
    fun onImageSelected(imageList: List<IMediaItem>) {
        selectedImageLiveData.value = imageList
    }

    /**
     * Toggles membership. A null set becomes a new set holding the tag.
     */
    fun onTagClicked(tag: ReviewEvaluationTag) {
        if (selectedReviewEvaluationTagLiveData.value != null && selectedReviewEvaluationTagLiveData.value?.contains(
                tag
            ) == true
        ) {
            val tmpSet: HashSet<ReviewEvaluationTag> = selectedReviewEvaluationTagLiveData.value ?: HashSet()
            tmpSet.remove(tag)
            selectedReviewEvaluationTagLiveData.value = tmpSet
        } else {
            val tmpSet: HashSet<ReviewEvaluationTag> = selectedReviewEvaluationTagLiveData.value ?: HashSet()
            tmpSet.add(tag)
            selectedReviewEvaluationTagLiveData.value = tmpSet
        }
    }

    /**
     * Applies the same length rules as creation but has no submitting guard. Nothing is sent
     * unless postId parses as an Int.
     */
    fun putButtonClicked(postText: String) {
        if (postTypeLiveData.value == PostType.SHOP) {
            if (postText.length < 5) {
                toastSubject.onNext("5글자 이상 작성해주세요!")
                return
            }
        } else if (postTypeLiveData.value == PostType.INSTRUCTOR) {
            if (postText.length < 10) {
                toastSubject.onNext("10글자 이상 작성해주세요!")
                return
            }
        }
        progressSubject.onNext(true)
        postId?.toIntOrNull()?.let { pId ->
            val reviewSingle =
                when (postTypeLiveData.value) {
                    PostType.SHOP -> shopUseCase.putPost(
                        pId,
                        AgmGlobal.getKakaoId(context),
                        postText,
                        score,
                        "R",
                        selectedReviewEvaluationTagLiveData.value?.map { it.id } ?: listOf()
                    )
                    PostType.INSTRUCTOR -> shopUseCase.putPost(
                        pId,
                        AgmGlobal.getKakaoId(context),
                        postText,
                        score,
                        "L",
                        selectedReviewEvaluationTagLiveData.value?.map { it.id } ?: listOf()
                    )
                    else -> shopUseCase.putPost(
                        pId,
                        AgmGlobal.getKakaoId(context),
                        postText,
                        score,
                        "D",
                        selectedReviewEvaluationTagLiveData.value?.map { it.id } ?: listOf()
                    )
                }
            // Deletions run one after another through andThen. Zero ids, or more than three, take
            // the else branch and delete nothing.
            val deleteImageIdsSingle = when (deletedImageIds.size) {
                1 -> shopUseCase.deletePostImage(pId, deletedImageIds[0]).toSingle { true }
                2 -> shopUseCase.deletePostImage(pId, deletedImageIds[0])
                    .andThen(shopUseCase.deletePostImage(pId, deletedImageIds[1])).toSingle { true }
                3 -> shopUseCase.deletePostImage(pId, deletedImageIds[0])
                    .andThen(shopUseCase.deletePostImage(pId, deletedImageIds[1]))
                    .andThen(shopUseCase.deletePostImage(pId, deletedImageIds[2])).toSingle { true }
                else -> Single.just(true)
            }
            // The put and the image deletions are zipped, so both must succeed before media upload
            // starts. An error in either one ends the progress and shows a failure toast.
            compositeDisposable += Singles.zip(reviewSingle, deleteImageIdsSingle)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { (postDetail) ->
                        // Upload Image
                        val selectedMediaList = selectedImageLiveData.value
                        // postDetail is the first value of the zipped pair, the putPost response.
                        // Its id decides whether media is uploaded.
                        val reviewId = postDetail.id
                        if (!selectedMediaList.isNullOrEmpty() && reviewId != null) {
                            uploadMedia(reviewId, selectedMediaList)
                            // Ids are cleared only on this path; the no-media branch keeps them
                            // for a later put.
                            deletedImageIds.clear()
                        } else {
                            // Editing without media emits the result with no toast.
                            progressSubject.onNext(false)
                            resultSubject.onNext(true)
                        }
                    },
                    { error ->
                        error.printStackTrace()
                        toastSubject.onNext("리뷰 등록을 실패하였습니다.")
                        progressSubject.onNext(false)
                    }
                )
        }
    }

    fun setBookId(bookId: String?) {
        this.bookId = bookId
    }

    fun setEvaluationTag(evaluationTagList: List<ReviewEvaluationTag>) {
        selectedReviewEvaluationTagLiveData.value = evaluationTagList.toHashSet()
    }

    fun setPostId(postId: String?) {
        this.postId = postId
    }

    /**
     * Unknown strings fall back to SHOP. The notice config is still requested with the raw string,
     * so "abc" loads shop tags but asks for the "abc" notice. Assigning value needs the main
     * thread.
     */
    fun setPostType(postType: String) {
        postTypeLiveData.value = when (postType) {
            PostType.INSTRUCTOR.type -> PostType.INSTRUCTOR
            PostType.DRIVING_RANGE.type -> PostType.DRIVING_RANGE
            else -> PostType.SHOP
        }
        // Runs after the assignment above, because the tag request reads postTypeLiveData.value.
        loadReviewEvaluationTags()

        compositeDisposable += settingUseCase.getReviewNoticeConfig(postType)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { postNoticeLiveData.postValue(it) },
                { it.printStackTrace() }
            )
    }

    /**
     * Not range-checked; any Int is sent as the review score.
     */
    fun setScore(score: Int) {
        this.score = score
    }

    fun setShopId(shopId: String) {
        this.shopId = shopId
    }
}
